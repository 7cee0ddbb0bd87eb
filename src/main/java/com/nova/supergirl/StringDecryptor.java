package com.nova.supergirl;

/**
 * Stands where the files hide their strings: it decodes nothing and hands back the text it is given.
 */
public class StringDecryptor {

    /**
     * The key is ignored, and the text comes back unchanged.
     */
    public static String decrypt(String text, String key) {
        return text;
    }
}
