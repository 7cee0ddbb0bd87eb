/*
 * A slot's product type and its attributes as a JSON object.
 */
package com.baidu.mobads.interfaces;

import org.json.JSONObject;

public interface IXAdProdInfo {
    String getProdType();

    JSONObject getAttribute();
}
