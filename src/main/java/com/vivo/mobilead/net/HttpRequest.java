package com.vivo.mobilead.net;

import android.net.Uri;

import com.nova.supergirl.StringDecryptor;
import com.vivo.mobilead.error.AdException;
import com.vivo.ic.BaseLib;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpRequest extends BaseTask {
    private Request request;

    public HttpRequest(Request request) {
        this.request = request;
    }


    private HttpURLConnection openConnection(String urlString) throws IOException {
        URL url = new URL(urlString);
        return (HttpURLConnection) url.openConnection();
    }


    public Object doRequest() throws AdException {
        // 先判断网络是否可用
        if (NetUtils.isConnectNull(BaseLib.getContext())) {
            throw new AdException(101);
        }
        String realUrl = request.getUrl();
        VADLog.d(StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "") + realUrl
                        + StringDecryptor.decrypt("", ""));
        int method = request.getMethod();
        HttpURLConnection urlConnection = null;
        // Create the form content

        Uri.Builder builder = new Uri.Builder();
        if (method == 2) {
            Map params = request.getParams();
            if (params == null) {
                params = new HashMap<String, String>();
            }
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                String val = (String) entry.getValue();
                builder.appendQueryParameter(key, val);
            }
        }
        String data = builder.build().getEncodedQuery();
        if (data == null) {
            data = "";
        }
        VADLog.d(StringDecryptor.decrypt("", ""),
                StringDecryptor.decrypt("", "") + realUrl);
        OutputStream out = null;
        InputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;

        try {
            urlConnection = openConnection(realUrl);
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setReadTimeout(10 * 1000);
            if (method == 2) {
                urlConnection.setDoOutput(true); // Sets the doOutput flag
                // to true
                urlConnection.setFixedLengthStreamingMode(data.getBytes().length);
                urlConnection.setRequestMethod(StringDecryptor.decrypt("", ""));
                out = urlConnection.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(out);
                bufferedOutputStream.write(data.getBytes(request.getParamsEncoding()));
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                out.close();
            } else if (method == 1) {
                urlConnection.setRequestMethod(StringDecryptor.decrypt("", ""));
            }
            Map<String, String> headers = HttpUtils.flattenHeaders(urlConnection.getHeaderFields());
            VADLog.d(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "")
                            + urlConnection.getResponseCode());
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = urlConnection.getInputStream();
            } else {
                VADLog.d(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "") + false);
                throw new AdException(101);
            }
            try {
                return request.parseResponse(new Response(inputStream, headers));
            } catch (AdException e) {
                throw e;
            }
        } catch (EOFException e) {
            VADLog.e(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""), e);
            throw new AdException(101);
        } catch (IOException e) {
            VADLog.e(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""), e);
            throw new AdException(101);
        } finally {
            try {
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (out != null) {
                    out.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public Object execute(int maxRetries) throws AdException {
        if (maxRetries <= 0) {
            throw new AdException(101);
        }
        AdException error = null;
        for (int attempt = 0; attempt < maxRetries; attempt++) {
            VADLog.d(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "") + attempt);
            try {
                return doRequest();
            } catch (AdException e) {
                error = e;
            }
        }
        throw error;
    }
}
