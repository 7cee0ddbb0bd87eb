/*
 * Null input to parse is rejected with AdException code 103, and anything else is passed to the
 * subclass's parseBody. So parseBody receives only non-null JSON when called through parse.
 */
package com.vivo.mobilead.response;

import com.nova.supergirl.StringDecryptor;
import com.vivo.mobilead.error.AdException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser extends ParserBase {
    /**
     * Returns Object, so each caller must cast to the result type of the subclass it used.
     */
    protected abstract Object parseBody(JSONObject json) throws AdException, JSONException;

    public Object parse(JSONObject json) throws AdException, JSONException {
        if (json != null) {
            return parseBody(json);
        }
        throw new AdException(103, StringDecryptor.decrypt("", ""));
    }
}
