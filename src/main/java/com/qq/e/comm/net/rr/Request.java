/*
 * Holds an HTTP request's URL, optional body and headers; per the class comment a body means POST
 * and none means GET, and subclasses add headers through the protected addHeader.
 */
package com.qq.e.comm.net.rr;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP请求：有请求体时以POST发送，否则GET
 */
public class Request {
    private final String url;
    private final byte[] postData;
    /**
     * getHeaders returns this map itself, so callers that change it change the request.
     */
    private final Map<String, String> headers = new HashMap<String, String>();

    public Request(String url, byte[] postData) {
        this.url = url;
        this.postData = postData;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getPostData() {
        return postData;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    protected void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
