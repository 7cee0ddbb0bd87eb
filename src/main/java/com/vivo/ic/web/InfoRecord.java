/*
 * Collects seven string values through separate setters and turns them into one JSON object whose
 * keys come from StringDecryptor.decrypt. Nothing is validated when a value is set; toJsonObject
 * reads all fields at the moment it is called.
 */
package com.vivo.ic.web;

import com.nova.supergirl.StringDecryptor;

import java.util.HashMap;

import org.json.JSONObject;

public class InfoRecord {
    private String pkgName;
    private String version;
    private String userId;
    private String deviceId;
    private String token;
    private String channel;
    /**
     * Only written by setExtra and only read in toJsonObject, which reads the field directly.
     */
    private String extra;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Fills a HashMap and hands it to the JSONObject(Map) constructor, one entry per field. Any
     * exception while decrypting keys or building the object is printed and makes the method
     * return null, so callers must check the result before using it.
     */
    public JSONObject toJsonObject() {
        HashMap<String, String> map = new HashMap<>();
        try {
            map.put(StringDecryptor.decrypt("",""), getPkgName());
            map.put(StringDecryptor.decrypt("",""), getVersion());
            map.put(StringDecryptor.decrypt("",""), getUserId());
            map.put(StringDecryptor.decrypt("",""), getDeviceId());
            map.put(StringDecryptor.decrypt("",""), getToken());
            map.put(StringDecryptor.decrypt("",""), getChannel());
            map.put(StringDecryptor.decrypt("",""), extra);
            return new JSONObject(map);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
