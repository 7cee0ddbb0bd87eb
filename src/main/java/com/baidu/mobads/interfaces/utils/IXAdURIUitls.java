/*
 * URL helpers: a file name from a path, opening HTTP connections, firing a request on a new
 * thread, and rewriting a URL to a supported protocol.
 */
package com.baidu.mobads.interfaces.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public interface IXAdURIUitls {
    String getFileName(String path);

    HttpURLConnection getHttpURLConnection(URL url) throws IOException;

    void pintHttpInNewThread(String url);

    String replaceURLWithSupportProtocol(String url);
}
