/*
 * Ad kinds an app can ask for, each carrying the fixed integer code that getValue returns.
 */
package com.baidu.mobads;

public enum AdSize {
    Banner(0),
    InterstitialGame(6),
    InterstitialForVideoBeforePlay(8),
    FeedNative(13),
    FeedH5TemplateNative(14);

    private final int value;

    AdSize(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
