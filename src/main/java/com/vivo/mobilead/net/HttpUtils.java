package com.vivo.mobilead.net;

import android.text.TextUtils;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ic.VLog;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtils extends BaseTask {
    public static String signUrl(String url) {
        String resultUrl = url;
        String signature;
        HashMap mapParams = parseParams(url);

        try {
            signature = ParamSigner.sign(StringDecryptor.decrypt("", ""), url, mapParams);
            VADLog.d(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "") + signature);
            resultUrl = HttpUtils.appendParam(url, StringDecryptor.decrypt("", ""), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultUrl;
    }


    /**
     * 替换链接中的宏
     *
     * @param url URL
     * @return Url
     */
    public static String replacePlaceholders(String url, long timestamp, float x, float y) {
        if (url.contains(StringDecryptor.decrypt("", ""))) {
            url = url.replace(StringDecryptor.decrypt("", ""), urlEncode(String.valueOf(timestamp)));
        }

        if (url.contains(StringDecryptor.decrypt("", ""))) {
            url = url.replace(StringDecryptor.decrypt("", ""), DeviceUtils.getImei());
        }

        if (url.contains(StringDecryptor.decrypt("", ""))) {
            url = url.replace(StringDecryptor.decrypt("", ""), String.valueOf(x));
        }

        if (url.contains(StringDecryptor.decrypt("", ""))) {
            url = url.replace(StringDecryptor.decrypt("", ""), String.valueOf(y));
        }

        return url;
    }


    /***
     * 给url添加参数
     */
    public static String appendParam(String url, String key, String value) {
        return url.contains(StringDecryptor.decrypt("", ""))
                ? url
                + StringDecryptor.decrypt("", "") + key + StringDecryptor.decrypt("", "")
                + urlEncode(value)
                : url
                + StringDecryptor.decrypt("", "") + key + StringDecryptor.decrypt("", "")
                + urlEncode(value);
    }

    /**
     * 从http 的头部取出参数值
     *
     * @param headers     头部
     * @param defaultCharset 若没有，默认返回的值
     * @return 参数值
     */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        String param = headers.get(StringDecryptor.decrypt("", ""));
        if (param != null) {
            String[] parts = param.split(StringDecryptor.decrypt("", ""));
            for (int i = 1; i < parts.length; i++) {
                String[] p = parts[i].trim().split(StringDecryptor.decrypt("", ""));
                if (p.length == 2 && p[0].equals(StringDecryptor.decrypt("", ""))) {
                    return p[1];
                }
            }
        }
        return defaultCharset;
    }


    /**
     * 从url的参数中抽取处参数
     *
     * @param url 需要解析的连接
     */
    private static HashMap parseParams(String url) {

        HashMap mParamsKeyVal = new HashMap<String, String>();
        String subParamStr = "";
        if (url.contains(StringDecryptor.decrypt("", ""))) {
            try {
                subParamStr = url.split(StringDecryptor.decrypt("", ""))[1];
            } catch (Exception e) {
                subParamStr = "";
                e.printStackTrace();
            }
        } else {
            subParamStr = url;
        }
        if (TextUtils.isEmpty(subParamStr)
                || subParamStr.contains(StringDecryptor.decrypt("", "")) == false) {
            VLog.e(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""));
            return mParamsKeyVal;
        }
        String[] params = subParamStr.split(StringDecryptor.decrypt("", ""));
        for (int i = 0; i < params.length; i++) {
            String[] keyAndValues = params[i].split(StringDecryptor.decrypt("", ""));
            String key = "";
            String value = "";
            if (keyAndValues.length > 1) {
                if (TextUtils.isEmpty(keyAndValues[1])) {
                    keyAndValues[1] = "";
                }
                value = keyAndValues[1];
                try {
                    // 解码值
                    value = URLDecoder.decode(value, StringDecryptor.decrypt("", ""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                key = keyAndValues[0];
            } else if (keyAndValues.length == 1) {
                key = keyAndValues[0];
                value = "";
            } else {
                continue;
            }

            mParamsKeyVal.put(key, value);
        }
        return mParamsKeyVal;
    }

    /**
     * 将头部的数据展开
     */
    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        Map<String, String> waitReturn = new HashMap<String, String>();
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, List<String>> entrySet : headers.entrySet()) {
                if (entrySet.getKey() != null) {
                    waitReturn.put(entrySet.getKey(), entrySet.getValue().get(0));
                }
            }
        }
        return waitReturn;
    }


    private static final int STREAM_BUFFER_LENGTH = 1024;

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[STREAM_BUFFER_LENGTH];
        try {
            int len = in.read(buffer, 0, STREAM_BUFFER_LENGTH);
            while (len != -1) {
                out.write(buffer, 0, len);
                len = in.read(buffer, 0, STREAM_BUFFER_LENGTH);
            }
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
        }
    }

    /***
     * 计算url和参数的签名结果并放入params中
     * @param url
     */
    public static void signParams(String url, Map<String, String> params) {
        String signature;
        try {
            signature = ParamSigner.sign(StringDecryptor.decrypt("", ""), url, params);
            VADLog.d(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", "") + signature);
            params.put(StringDecryptor.decrypt("", ""), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通道接收所有字节
     *
     * @param in 输入流
     * @return 获取所有字节
     */
    public static byte[] readAll(InputStream in) throws IOException {
        final int BUF_LENGTH = 8192;
        byte[] buf = new byte[BUF_LENGTH];

        int oneReadNum;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            oneReadNum = in.read(buf, 0, buf.length);
            while (oneReadNum != -1) {
                baos.write(buf, 0, oneReadNum);
                oneReadNum = in.read(buf, 0, buf.length);
            }
        } finally {
            baos.flush();
        }
        if (baos.toByteArray() != null) {
            return baos.toByteArray();
        } else {
            return new byte[0];
        }
    }


    public static String passthrough(String jsonString) {
        return jsonString;
    }

    /**
     * 对字符串进行URL编码
     *
     * @param seed 原字符串
     * @return 转码后的字符串
     */
    public static String urlEncode(String seed) {
        String encoded = seed;
        try {
            encoded = URLEncoder.encode(seed, StringDecryptor.decrypt("", ""));
        } catch (Exception e) {
            VADLog.e(StringDecryptor.decrypt("", ""),
                    StringDecryptor.decrypt("", ""), e);
        }
        return encoded;
    }



}
