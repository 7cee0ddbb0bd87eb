/*
 * Reports one request's return code, time cost and request and response sizes to a URL built from
 * the record itself. send keeps about one record in rate, then submits a bodyless request at low
 * priority through the shared NetworkClientImpl with no callback.
 */
package com.qq.gdt.comm.services;

import com.qq.e.comm.net.NetworkClient;
import com.qq.e.comm.net.NetworkClientImpl;
import com.qq.e.comm.net.rr.Request;

import java.util.Random;

/**
 * 上报一次请求的返回码和耗时；记录按其采样率抽样发送到记录给出的地址
 */
public class RetCodeService {
    private static final RetCodeService INSTANCE = new RetCodeService();
    private final Random random = new Random();

    public static RetCodeService getInstance() {
        return INSTANCE;
    }

    public void send(RetCodeInfo info) {
        // Rate 1 or less sends every record; with rate 10, nextInt(10) yields 0 to 9 and only 0
        // passes, so about one in ten is sent.
        if (info.rate > 1 && random.nextInt(info.rate) != 0) {
            return;
        }
        // A null body means the request goes out as a GET.
        NetworkClientImpl.getInstance().submit(new Request(info.toUrl(), null), NetworkClient.Priority.Low, null);
    }

    public static class RetCodeInfo {
        final String host;
        final String path;
        final String params;
        final int retCode;
        final int timeCost;
        final int reqSize;
        final int rspSize;
        final int rate;

        /**
         * @param rate 采样率：每 rate 条发送一条
         */
        public RetCodeInfo(String host, String path, String params, int retCode, int timeCost,
                           int reqSize, int rspSize, int rate) {
            this.host = host;
            this.path = path;
            this.params = params;
            this.retCode = retCode;
            this.timeCost = timeCost;
            this.reqSize = reqSize;
            this.rspSize = rspSize;
            this.rate = rate;
        }

        /**
         * params is appended unchanged after rsp, so it must begin with & to add parameters: host
         * h, path /r, code 0, time 120, req 10, rsp 20, params &x=1 give
         * h/r?code=0&time=120&req=10&rsp=20&x=1.
         */
        String toUrl() {
            return host + path + "?code=" + retCode + "&time=" + timeCost + "&req=" + reqSize
                    + "&rsp=" + rspSize + params;
        }
    }
}
