/*
 * Holds two address constants, each computed once by StringDecryptor.decrypt when the class
 * initializes.
 */
package com.vivo.mobilead.model;

import com.nova.supergirl.StringDecryptor;

public class AdUrls {
    public static final String CONFIG_URL = StringDecryptor.decrypt("", "");
    public static final String AD_LIST_URL = StringDecryptor.decrypt("", "");
}
