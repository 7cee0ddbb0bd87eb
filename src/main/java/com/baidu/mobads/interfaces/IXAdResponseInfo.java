/*
 * An ad response: its primary ad and the list of ads.
 */
package com.baidu.mobads.interfaces;

import java.util.ArrayList;

public interface IXAdResponseInfo {
    IXAdInstanceInfo getPrimaryAdInstanceInfo();

    ArrayList<IXAdInstanceInfo> getAdInstanceList();
}
