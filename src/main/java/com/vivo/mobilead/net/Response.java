/*
 * Holds an answer as its raw body stream and header map, both fixed at construction;
 * Request.parseResponse reads it.
 */
package com.vivo.mobilead.net;

import java.io.InputStream;
import java.util.Map;

public class Response {
    public final InputStream content;
    public final Map<String, String> headers;

    public Response(InputStream content, Map<String, String> headers) {
        this.content = content;
        this.headers = headers;
    }
}
