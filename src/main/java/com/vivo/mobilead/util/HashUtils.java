/*
 * Returns the string's hashCode as unsigned hex, so "a" (97) gives 61; null text throws.
 */
package com.vivo.mobilead.util;

public class HashUtils {

    public static String hash(String text) {
        return Integer.toHexString(text.hashCode());
    }
}
