/*
 * Runnable that dispatches a decoded-name event on splash product a, posted 5 seconds after
 * display.
 */
package com.baidu.mobads.production.g;

import com.nova.supergirl.FixedKeyStringDecoder;

class b implements Runnable {
    final a a;

     b(a splashAd) {
        this.a = splashAd;
    }

    @Override
    public void run() {
        a.dispatchEvent(new com.baidu.mobads.openad.event.AdEvent(FixedKeyStringDecoder.decode("")));
    }
}
