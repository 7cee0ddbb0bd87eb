package com.nova.supergirl;

/**
 * Stands where the files hide their strings: it decodes nothing and hands back the text it is given.
 */
public class FixedKeyStringDecoder {

    /**
     * Returns its argument unchanged, null included.
     */
    public static String decode(String text) {
        return text;
    }
}
