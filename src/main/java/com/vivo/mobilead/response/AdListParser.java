/*
 * Turns a response JSON into a list of AdModel objects. It first checks an integer status field,
 * and only a status of 1 lets parsing go on; then it builds one AdModel per element of an array
 * field.
 */
package com.vivo.mobilead.response;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.json.JsonUtils;
import com.vivo.mobilead.error.AdException;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends BaseParser {
    private String tag = StringDecryptor.decrypt("", "");

    @Override
    protected Object parseBody(JSONObject json) throws AdException, JSONException {
        if (json != null) {
            int code = JsonUtils.getInt(StringDecryptor.decrypt("", ""), json);
            String msg = JsonUtils.optString(StringDecryptor.decrypt("", ""), json);
            VADLog.d(tag, StringDecryptor.decrypt("", "") + code + StringDecryptor.decrypt("", "") + msg);
            // Any status other than 1 throws AdException carrying the response's own code and
            // message.
            if (code != 1) {
                throw new AdException(code, msg);
            }
            JSONArray array = JsonUtils.optJSONArray(StringDecryptor.decrypt("", ""), json);
            List<AdModel> models = new ArrayList<>();
            // A missing array falls through to error 102, while a present but empty array returns
            // an empty list.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException if an element is not an object, which
                    // aborts the whole list.
                    models.add(new AdModel(array.getJSONObject(i)));
                }
                return models;
            }
        }
        // Reached when json is null or the array field is absent.
        throw new AdException(102, StringDecryptor.decrypt("", ""));
    }
}
