/*
 * Reads an integer status field from the response. On status 1 it hands a nested object to
 * AdConfigManager.parseConfig and returns whatever that produces; any other status raises an
 * error.
 */
package com.vivo.mobilead.response;

import android.util.Log;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ic.json.JsonUtils;
import com.vivo.mobilead.error.AdException;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

public class SingleAdParser extends BaseParser {
    @Override
    protected Object parseBody(JSONObject json) throws AdException {
        if (json != null) {
            // Logs the whole response JSON before any field is read.
            Log.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + json);
            int code = JsonUtils.getInt(StringDecryptor.decrypt("", ""), json);
            String msg = JsonUtils.optString(StringDecryptor.decrypt("", ""), json);
            VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + code + StringDecryptor.decrypt("", "") + msg);
            if (code == 1) {
                JSONObject adObj = JsonUtils.optJSONObject(StringDecryptor.decrypt("", ""), json);
                // Only the log tag depends on whether the nested object exists. A null adObj is
                // still passed to parseConfig.
                VADLog.d(adObj == null ? StringDecryptor.decrypt("", "") : StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
                return AdConfigManager.getInstance().parseConfig(adObj);
            }
            // Any status other than 1 throws with the response's code but a fixed message, unlike
            // AdListParser, which passes the response message on.
            throw new AdException(code, StringDecryptor.decrypt("", ""));
        }
        // Returns null instead of throwing for null input. Through BaseParser.parse this branch is
        // never reached, because parse throws code 103 first.
        return null;
    }
}
