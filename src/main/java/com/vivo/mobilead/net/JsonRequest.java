package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.nova.supergirl.StringDecryptor;
import com.vivo.mobilead.error.AdException;
import com.vivo.mobilead.response.BaseParser;
import com.vivo.mobilead.util.VADLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends Request {
    protected HashMap<String, String> params;
    private String cachedUrl;
    private BaseParser parser;

    public JsonRequest(int method, String url, HashMap<String, String> params, Callback
            callback, BaseParser parser) {
        super(method, url, callback);
        this.params = params;
        this.parser = parser;
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        RequestParams.addCommonParams(this.params);
    }

    @Override
    public Object parseResponse(Response response) throws AdException {
        try {
            byte[] body = new byte[0];
            try {
                // 读取响应
                body = HttpUtils.readAll(response.content);
            } catch (IOException e) {
                e.printStackTrace();
                throw new AdException(101);
            }
            // 解析json 数据时候用到响应编码字符集
            String encoding = HttpUtils.parseCharset(response.headers,
                    StringDecryptor.decrypt("", ""));
            String jsonString = new String(body, encoding);
            JSONObject responsJson;
            try {
                String decryPassJson = HttpUtils.passthrough(jsonString);
                responsJson = new JSONObject(decryPassJson);
                VADLog.d(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "") + decryPassJson);
            } catch (JSONException e) {
                VADLog.e(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""), e);
                throw new AdException(104);
            } catch (Exception e) {
                VADLog.e(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""), e);
                throw new AdException(104);
            }
            Object entity = null;
            if (parser != null) {
                entity = parser.parse(responsJson);
            }
            return entity;
        } catch (UnsupportedEncodingException | JSONException e) {
            VADLog.e(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""), e);
            throw new AdException(102);
        }
    }

    @Override
    public String getUrl() {
        if (TextUtils.isEmpty(cachedUrl)) {
            String baseUrl = super.getUrl();
            if (getMethod() == 1) {
                String url = HttpUtils.signUrl(RequestParams.appendParams(baseUrl, params));
                VADLog.d(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "") + url);
                cachedUrl = url;
            } else {
                cachedUrl = baseUrl;
                HttpUtils.signParams(cachedUrl, params);
            }
        }
        return cachedUrl;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
