package com.vivo.mobilead.net;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ic.BaseLib;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Tells whether a URL answers with a success or redirect status.
 */
public class ReachabilityProbe extends BaseTask {

    private HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection)url.openConnection();
    }

    /**
     * Returns false without any request when there is no connection. Any failure, from a bad URL
     * to a timeout, also ends as false rather than an exception.
     */
    public boolean isReachable(String url) {
        if(NetUtils.isConnectNull(BaseLib.getContext())) {
            return false;
        } else {
            boolean reachable = false;
            HttpURLConnection connection = null;

            try {
                connection = this.openConnection(new URL(url));
                // Connect and read are capped at 10 seconds each, so one call can block its thread
                // for about 20 seconds.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(false);
                connection.setUseCaches(false);
                connection.setRequestMethod(StringDecryptor.decrypt("", ""));
                int code = connection.getResponseCode();
                VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + code);
                // Redirect codes count as reachable, as well as 2xx.
                if(code >= 200 && code <= 399) {
                    reachable = true;
                }
            } catch (EOFException e1) {
                VADLog.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e1);
            } catch (IOException e2) {
                VADLog.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e2);
            } catch (Exception e3) {
                VADLog.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), e3);
            } finally {
                // Always released, whether the request succeeded or failed.
                if(connection != null) {
                    connection.disconnect();
                }

            }

            return reachable;
        }
    }
}
