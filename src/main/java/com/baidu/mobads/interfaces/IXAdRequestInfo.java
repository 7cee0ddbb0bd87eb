package com.baidu.mobads.interfaces;

public interface IXAdRequestInfo {
    String getApid();

    int getApt();

    int getAdWidth();

    int getAdHeight();
}
