package com.vivo.mobilead.error;

import java.io.InputStream;
import java.util.Map;

public class Response2 {
    public final InputStream content;
    public final Map<String, String> headers;

    public Response2(InputStream content, Map<String, String> headers) {
        this.content = content;
        this.headers = headers;
    }
}
