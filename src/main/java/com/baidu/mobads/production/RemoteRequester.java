/*
 * Performs one ad request over HTTP on a new thread and reads the body as UTF-8 text. It posts the
 * result to the main thread, where the text is parsed into the response class c and handed to the
 * slot's handleResponse. A network or parse failure is instead reported through the slot's
 * notifyError. The slot therefore hears of success or failure only on the main thread, and each
 * send starts its own thread.
 */
package com.baidu.mobads.production;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.interfaces.error.XAdErrorCode;
import com.baidu.mobads.openad.request.AdRequest;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.vo.c;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

/**
 * Sends a slot's request to the ad service and hands the answer to the slot.
 */
public class RemoteRequester {
    private final BaseAdProduction slot;
    /**
     * Posting through the main looper runs handleResponse and notifyError on the same thread as
     * the slot's timeout runnable, so the two never run at once.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemoteRequester(BaseAdProduction slot) {
        this.slot = slot;
    }

    // fetches the answer on a worker thread; the slot hears of it on the main thread
    public void send(final AdRequest request, final int timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = XAdSDKFoundationFacade.getInstance().getURIUitls()
                            .getHttpURLConnection(new URL(request.getUrl()));
                    // The same value bounds connecting and each read separately, so a whole
                    // request can take longer than it.
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    int code = connection.getResponseCode();
                    // Any status outside 200 to 299 becomes an exception and is reported as a
                    // network error, like a failed connection; for example 404 / 100 = 4.
                    if (code / 100 != 2) {
                        throw new IOException("HTTP " + code);
                    }
                    final String text = read(connection.getInputStream());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleAnswer(request, text);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            slot.notifyError(XAdErrorCode.NETWORK_ERROR, e.toString());
                        }
                    });
                } finally {
                    // Disconnects whether or not the request worked. A null connection means
                    // opening it failed.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read blocks until at least one byte arrives or the stream ends, so n > 0 means data
            // and -1 ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes the whole body at once, so a multi-byte character split across two reads
            // still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            // Closes the stream even when reading throws.
            in.close();
        }
    }

    // the answer's text: read into the slot's response, or an error
    public void handleAnswer(AdRequest request, String text) {
        c response;
        try {
            // If the constructor of c throws JSONException, the slot gets a parse error and
            // handleResponse is never called.
            response = new c(text);
        } catch (JSONException e) {
            slot.notifyError(XAdErrorCode.RESPONSE_PARSE_ERROR, e.getMessage());
            return;
        }
        slot.handleResponse(response);
    }
}
