package com.vivo.mobilead.net;

import com.nova.supergirl.StringDecryptor;
import com.vivo.mobilead.util.VADLog;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class ParamSigner {

    /**
     * The digest covers the upper-cased method, the URL path and the sorted query, joined by
     * carriage returns. Host and any query in urlString are left out, so "get" and "GET" sign the
     * same. A malformed urlString throws before anything is hashed.
     */
    public static String sign(String method, String urlString, Map<String, String> params) throws Exception {
        URL url = new URL(urlString);
        VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + url.getPath());
        return Md5Utils.md5(method.toUpperCase() + "\r" + url.getPath() + "\r" + sortedQuery(params));
    }

    /**
     * Only values are URL-encoded, keys go in as given. The TreeMap orders pairs by key, so the
     * output does not depend on the input map's iteration order.
     */
    private static String sortedQuery(Map<String, String> params) throws Exception {
        TreeMap sorted = new TreeMap();

        try {
            Iterator iterator = params.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry entry = (Entry)iterator.next();
                String key = (String)entry.getKey();
                String value = URLEncoder.encode((String)entry.getValue(), StringDecryptor.decrypt("", ""));
                sorted.put(key, value);
            }

            StringBuilder query = new StringBuilder();
            Iterator sortedIterator = sorted.entrySet().iterator();

            while(true) {
                // A fixed suffix always follows the last pair; an empty map yields the suffix
                // alone.
                if(!sortedIterator.hasNext()) {
                    query.append(StringDecryptor.decrypt("", "")).append(StringDecryptor.decrypt("", "")).append(StringDecryptor.decrypt("", "")).append(StringDecryptor.decrypt("", ""));
                    return query.toString();
                }

                Entry entry = (Entry)sortedIterator.next();
                // The separator goes only between pairs, never before the first.
                if(query.length() > 0) {
                    query.append(StringDecryptor.decrypt("", ""));
                }

                query.append((String)entry.getKey());
                query.append(StringDecryptor.decrypt("", ""));
                query.append((String)entry.getValue());
            }
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
    }
}
