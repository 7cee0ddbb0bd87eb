/*
 * Gives the apid that an ad request was made for.
 */
package com.baidu.mobads.interfaces;

public interface IXAdRequestInfo {
    String getApid();
}
