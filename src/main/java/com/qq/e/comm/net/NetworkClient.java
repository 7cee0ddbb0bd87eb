/*
 * Contract for sending requests in the background at High, Mid or Low priority, with an optional
 * callback.
 */
package com.qq.e.comm.net;

import com.qq.e.comm.net.rr.Request;

/**
 * 按优先级在后台发送请求
 */
public interface NetworkClient {

    enum Priority {
        High, Mid, Low
    }

    /** 以普通优先级发送，不关心结果 */
    void submit(Request request);

    void submit(Request request, Priority priority, NetworkCallBack callBack);
}
