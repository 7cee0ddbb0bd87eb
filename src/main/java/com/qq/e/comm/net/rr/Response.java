/*
 * Wraps an HTTP status code and raw body; getStringContent gunzips the body when the recorded
 * Content-Encoding is gzip and decodes the result as UTF-8.
 */
package com.qq.e.comm.net.rr;

import com.qq.ads.comm.CommUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * HTTP响应：状态码和响应体，gzip的响应体在读取时解压
 */
public class Response {
    private final int statusCode;
    private final byte[] content;
    private final String contentEncoding;

    public Response(int statusCode, byte[] content, String contentEncoding) {
        this.statusCode = statusCode;
        this.content = content;
        this.contentEncoding = contentEncoding;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStringContent() throws IOException {
        // Only an encoding equal to gzip in any letter case decompresses; a null encoding compares
        // false and the raw bytes are used.
        byte[] data = "gzip".equalsIgnoreCase(contentEncoding) ? CommUtil.gzipDecompress(content) : content;
        // A null here means gzip decompression gave nothing, or the body itself was null.
        if (data == null) {
            throw new IOException("Bad gzip content");
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
