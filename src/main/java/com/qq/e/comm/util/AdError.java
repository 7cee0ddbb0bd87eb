/*
 * Immutable error code and message handed to the app; both are set once in the constructor and
 * only read afterwards.
 */
package com.qq.e.comm.util;

/**
 * 交给应用的错误：错误码和错误信息
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
