/*
 * Holds a slot's product type and an optional JSON attribute object that goes with its reports.
 * The type starts as the slot type's value, and only code in this package can change it
 * afterwards. AdRequestInfo.setAdType uses that to keep the type here equal to its own.
 */
package com.baidu.mobads.vo;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdProdInfo;

import org.json.JSONObject;

/**
 * A slot's product info: its type and the attributes its reports carry.
 */
public class b implements IXAdProdInfo {
    private String prodType;
    private JSONObject attribute;
    private boolean implementing;

    public b(IXAdConstants4PDK.SlotType slotType) {
        this.prodType = slotType.getValue();
    }

    @Override
    public String getProdType() {
        return prodType;
    }

    /**
     * Package-private, so only same-package code such as AdRequestInfo.setAdType can change the
     * type.
     */
    void setProdType(String prodType) {
        this.prodType = prodType;
    }

    @Override
    public JSONObject getAttribute() {
        // Null until a(JSONObject) is called.
        return attribute;
    }

    public void a(JSONObject attribute) {
        this.attribute = attribute;
    }

    public void a(boolean implementing) {
        this.implementing = implementing;
    }
}
