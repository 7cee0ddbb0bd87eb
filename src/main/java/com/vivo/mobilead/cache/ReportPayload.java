package com.vivo.mobilead.cache;

import com.nova.supergirl.StringDecryptor;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
    private String title;
    private String type = "";
    private String link;
    private String extra = "";
    private String id;

    public String getId() {
        return id;
    }

    public ReportPayload() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decrypt("", ""), title);
            json.put(StringDecryptor.decrypt("", ""), link);
            json.put(StringDecryptor.decrypt("", ""), type);
            json.put(StringDecryptor.decrypt("", ""), extra);

            return json;
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return null;
    }
}
