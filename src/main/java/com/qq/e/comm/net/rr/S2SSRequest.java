/*
 * Builds a request whose body is gzip-compressed by CommUtil and marked with a Content-Encoding:
 * gzip header.
 */
package com.qq.e.comm.net.rr;

import com.qq.ads.comm.CommUtil;

/**
 * 服务器间的POST请求，请求体以gzip压缩
 */
public class S2SSRequest extends Request {

    public S2SSRequest(String url, byte[] data) {
        super(url, CommUtil.gzipCompress(data));
        addHeader("Content-Encoding", "gzip");
    }
}
