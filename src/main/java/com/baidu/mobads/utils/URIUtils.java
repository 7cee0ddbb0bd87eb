/*
 * URL helpers for the ad SDK: taking the file name from a path, opening an HttpURLConnection,
 * sending a fire-and-forget request on its own thread, and switching http to https when the
 * platform's network security policy forbids cleartext. The background request opens its
 * connection through getHttpURLConnection, so both share the same way of connecting.
 */
package com.baidu.mobads.utils;

import android.security.NetworkSecurityPolicy;

import com.baidu.mobads.interfaces.utils.IXAdURIUitls;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class URIUtils implements IXAdURIUitls {

    @Override
    public String getFileName(String path) {
        // "a/b/c.apk" gives "c.apk". A path with no slash has lastIndexOf -1, so the whole path is
        // returned, and a trailing slash gives "".
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public HttpURLConnection getHttpURLConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    /** Requests the url on a new thread and ignores the answer. */
    @Override
    public void pintHttpInNewThread(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = getHttpURLConnection(new URL(url));
                    connection.setConnectTimeout(10000);
                    // Reading the response code makes the request go out. The body is never read.
                    connection.getResponseCode();
                } catch (Exception e) {
                    // a failed ping is dropped
                } finally {
                    if (connection != null) {
                        // Runs on success and on failure, releasing the connection either way.
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /** The url on https where the app may not use cleartext http. */
    @Override
    public String replaceURLWithSupportProtocol(String url) {
        if (url != null && url.startsWith("http:")
                && !NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()) {
            return "https:" + url.substring(5);
        }
        return url;
    }
}
