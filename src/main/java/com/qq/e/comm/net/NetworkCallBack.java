/*
 * Result callback for a submitted request: either the response or the exception that stopped it.
 */
package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;
import com.qq.e.comm.net.rr.Response;

public interface NetworkCallBack {

    void onResponse(Request request, Response response);

    void onException(Exception e);
}
