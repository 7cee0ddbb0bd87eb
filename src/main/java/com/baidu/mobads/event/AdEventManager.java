package com.baidu.mobads.event;

import android.content.Context;

import com.baidu.mobads.command.AdApkTask;
import com.baidu.mobads.interfaces.IXAdInstanceInfo;
import com.baidu.mobads.interfaces.IXAdProdInfo;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's event reporter: sends exceptions, crashes, download results and download logs to the ad service's log address.
 */
public class AdEventManager {
    // the ad service's log address: not part of this build, so each report ends on its error path
    private static final String LOG_URL = "";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final AdEventManager instance = new AdEventManager();

    public static AdEventManager getInstance() {
        return instance;
    }

    public void report(String msg) {
        send("type", "exception", "message", msg);
    }

    public void reportCrash(String stackTrace, String errPkg, String errTicket) {
        send("type", "crash", "package", errPkg, "ticket", errTicket, "stack", stackTrace);
    }

    public void onDownloadCompleted(Context context, AdApkTask task) {
        // task must not be null; an unknown size is reported as -1.
        send("type", "download", "status", "completed", "package", task.packageName, "queryKey", task.getQk(),
                "adId", task.getAdId(), "size", String.valueOf(task.fileSize));
    }

    public void onDownloadFailed(AdApkTask task) {
        send("type", "download", "status", "failed", "package", task.packageName, "queryKey", task.getQk(),
                "adId", task.getAdId(), "url", task.targetUrl);
    }

    /** Reports an event of a slot's ad: the ad, the slot's product and attributes, and the extra values. */
    public void reportAdEvent(Context context, String type, IXAdInstanceInfo ad, IXAdProdInfo prod, HashMap<String, String> extra) {
        // A null ad or product sends empty strings rather than failing; a null attribute is sent
        // as the text "null".
        List<String> pairs = new ArrayList<String>(Arrays.asList("type", type,
                "queryKey", ad == null ? "" : ad.getQueryKey(), "adId", ad == null ? "" : ad.getAdId(),
                "prodType", prod == null ? "" : prod.getProdType(),
                "attribute", prod == null ? "" : String.valueOf(prod.getAttribute())));
        if (extra != null) {
            // Extra pairs follow the fixed ones, in HashMap order, so their order in the query can
            // vary.
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                pairs.add(entry.getKey());
                pairs.add(entry.getValue());
            }
        }
        send(pairs.toArray(new String[0]));
    }

    public void reportAdEvent(Context context, String type, IXAdInstanceInfo ad, IXAdProdInfo prod, String... values) {
        HashMap<String, String> extra = new HashMap<String, String>();
        for (int i = 0; i < values.length; i++) {
            // Values are keyed by position: ("a", "b") sends v0=a and v1=b.
            extra.put("v" + i, values[i]);
        }
        reportAdEvent(context, type, ad, prod, extra);
    }

    /** Sends the key and value pairs to the log address. */
    public void send(String... pairs) {
        // Pairs must come in key, value order; an odd count throws on the last key and the whole
        // report is dropped. Only values are URL-encoded, and a null value is sent as "null".
        StringBuilder url = new StringBuilder(LOG_URL).append('?');
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                url.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(pairs[i + 1]), "UTF-8"));
            }
        } catch (Exception e) {
            return;
        }
        XAdSDKFoundationFacade.getInstance().getURIUitls().pintHttpInNewThread(url.toString());
    }
}
