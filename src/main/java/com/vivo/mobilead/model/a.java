package com.vivo.mobilead.model;

import com.nova.supergirl.StringDecryptor;

public class a {
    public static final String b = StringDecryptor.decrypt("", "");
    public static final String c = StringDecryptor.decrypt("", "");
}
