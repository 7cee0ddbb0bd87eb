/*
 * Causes an ad request can fail with, from bad parameters to container errors.
 */
package com.baidu.mobads.interfaces.error;

public enum XAdErrorCode {
    REQUEST_PARAM_ERROR,
    REQUEST_TIMEOUT,
    NETWORK_ERROR,
    RESPONSE_PARSE_ERROR,
    CONTAINER_ERROR
}
