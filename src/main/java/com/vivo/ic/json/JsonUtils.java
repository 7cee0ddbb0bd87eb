package com.vivo.ic.json;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json对象解析的工具类
 */
public class JsonUtils {
    private static int parseIntSafe(String raw, int defaultValue) {
        if (TextUtils.isEmpty(raw)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(raw);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int optInt(String key, JSONObject jsonObj, int defaultValue) {
        String valueStr = optString(key, jsonObj);
        return parseIntSafe(valueStr, defaultValue);
    }



    private static long parseLongSafe(String raw, long defaultValue) {
        if (TextUtils.isEmpty(raw)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(raw);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long optLong(String key, JSONObject jsonObj, long defaultValue) {
        String valueStr = optString(key, jsonObj);
        return parseLongSafe(valueStr, defaultValue);
    }



    public static JSONArray optJSONArray(String key, JSONObject jsonObj) {
        if (TextUtils.isEmpty(key) || jsonObj == null) {
            return null;
        }

        if (jsonObj.isNull(key)) {
            // 如果 key 对应的 value 是 null, 那么也返回 null
            return null;
        }

        JSONArray jsonArray = null;
        try {
            jsonArray = jsonObj.getJSONArray(key);
        } catch (JSONException e) {
        }

        return jsonArray;
    }


    public static JSONObject optJSONObject(String key, JSONObject jsonObj) {
        if (TextUtils.isEmpty(key) || jsonObj == null) {
            return null;
        }

        if (jsonObj.isNull(key)) {
            // 如果 key 对应的 value 是 null, 那么也返回 null
            return null;
        }

        JSONObject obj = null;
        try {
            obj = jsonObj.getJSONObject(key);
        } catch (JSONException e) {
        }

        return obj;
    }


    public static String optString(String key, JSONObject jsonObj) {
        if (TextUtils.isEmpty(key) || jsonObj == null) {
            return null;
        }

        if (jsonObj.isNull(key)) {
            // 如果 key 对应的 value 是 null, 那么也返回 null
            return null;
        }

        String value = null;
        try {
            value = jsonObj.getString(key);
        } catch (JSONException e) {
        }

        return value;
    }

    public static List<String> optStringList(String key, JSONObject jsonObj) {
        if (TextUtils.isEmpty(key) || jsonObj == null || jsonObj.isNull(key)) {
            return null;
        }

        List<String> resultList = new ArrayList<>();
        try {
            org.json.JSONArray temp = jsonObj.getJSONArray(key);
            for (int i = 0; i < temp.length(); i++) {
                resultList.add(temp.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultList;
    }

    /**
     * 获取对应整型
     */
    public static int getInt(String key, JSONObject jsonObject) {
        return optInt(key, jsonObject, Integer.MIN_VALUE);
    }

    /**
     * 获取对应长整型
     */
    public static long getLong(String key, JSONObject jsonObject) {
        return optLong(key, jsonObject, Long.MIN_VALUE);
    }

}
