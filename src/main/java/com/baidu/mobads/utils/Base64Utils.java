/*
 * Decodes Base64 text with Android's default flags into a string in the platform charset.
 */
package com.baidu.mobads.utils;

import android.util.Base64;

public class Base64Utils {

    public String decodeStr(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT));
    }
}
