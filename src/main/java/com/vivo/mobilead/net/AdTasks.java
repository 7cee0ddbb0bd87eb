package com.vivo.mobilead.net;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ad.cache.FileCacheManager;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.error.AdException;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.response.AdListParser;
import com.vivo.mobilead.response.SingleAdParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class AdTasks {

    /**
     * Fetches the config for one tag. The listener hears the outcome and the same value is
     * returned, or null on failure.
     */
    public static class ConfigTask implements Callable {
        private final String a_3 = StringDecryptor.decrypt("", "");
        private ConfigListener listener;
        private JsonRequest request;

        public ConfigTask(String adTag, ConfigListener listener) {
            this.listener = listener;
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt("", ""), adTag);
            // Method 2 makes HttpRequest send params as a form body. JsonRequest adds common
            // params here, and adds the signature when the URL is first built.
            this.request = new JsonRequest(2, com.vivo.mobilead.model.AdUrls.CONFIG_URL, params, null, new SingleAdParser());
        }

        public AdConfig a() {
            HttpRequest httpRequest = new HttpRequest(this.request);

            try {
                // Makes a single attempt, with no retries.
                AdConfig config = (AdConfig)httpRequest.doRequest();
                if(this.listener != null) {
                    this.listener.onGet(config);
                }

                return config;
            } catch (AdException e) {
                if(this.listener != null) {
                    this.listener.onFail(e.getCode(), e.getMessage());
                }

                return null;
            }
        }

        @Override
        public Object call() {
            return this.a();
        }
    }

    public static class MaterialTask implements Callable {
        private final String a_3 = StringDecryptor.decrypt("", "");
        private AdModel ad;
        private MaterialListener listener;

        public MaterialTask(AdModel ad, MaterialListener listener) {
            this.ad = ad;
            this.listener = listener;
        }

        /**
         * Returns 0 when all material is in place and 1 on any failure. A non-null listener gets
         * exactly one callback on every path.
         */
        public Integer a() {
            // A null ad, material or URL list, or an empty list, fails at once with error 105 and
            // 0 ms elapsed.
            if(this.ad == null || this.ad.getMaterial() == null || this.ad.getMaterial().getUrls() == null || this.ad.getMaterial().getUrls().size() == 0) {
                if(this.listener != null) {
                    this.listener.a(new AdError(105, StringDecryptor.decrypt("", "")), 0L);
                }

                return Integer.valueOf(1);
            }

            Long startTime = System.currentTimeMillis();
            // Nothing left to fetch, so success is reported without touching the network.
            if(!FileCacheManager.getInstance().hasUncached(this.ad.getMaterial())) {
                if(this.listener != null) {
                    this.listener.a(this.ad);
                }

                return Integer.valueOf(0);
            } else {
                // URLs are fetched one at a time. The first failure ends the loop, and later URLs
                // are not attempted.
                Iterator iterator = this.ad.getMaterial().getUrls().iterator();

                while(iterator.hasNext()) {
                    String url = (String)iterator.next();
                    // The cache manager names the target from the URL; the ad id goes into the
                    // temporary name.
                    FileDownloadRequest request = new FileDownloadRequest(url, FileCacheManager.getInstance().toFileName(url), this.ad.getAdId(), null);
                    HttpRequest httpRequest = new HttpRequest(request);

                    try {
                        // Up to 4 attempts per URL before the task gives up.
                        httpRequest.execute(4);
                        // Recorded only after the download returned, so a failed URL is never
                        // marked as cached.
                        FileCacheManager.getInstance().recordFile(url);
                    } catch (AdException e) {
                        if(this.listener != null) {
                            // Elapsed time counts from the task start, so it covers all earlier
                            // downloads as well as the failing one.
                            this.listener.a(new AdError(105, e.getMessage()), System.currentTimeMillis() - startTime.longValue());
                        }

                        return Integer.valueOf(1);
                    }
                }

                if(this.listener != null) {
                    this.listener.a(this.ad);
                }

                return Integer.valueOf(0);
            }
        }

        @Override
        public Object call() {
            return this.a();
        }
    }

    /**
     * Same shape as ConfigTask, but parses a list of ads; returns null on failure.
     */
    public static class AdListTask implements Callable {
        private final String a_3 = StringDecryptor.decrypt("", "");
        private AdListListener listener;
        private JsonRequest request;

        public AdListTask(String positionId, AdListListener listener) {
            this.listener = listener;
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt("", ""), positionId);
            this.request = new JsonRequest(2, com.vivo.mobilead.model.AdUrls.AD_LIST_URL, params, null, new AdListParser());
        }

        public List<AdModel> a() {
            HttpRequest httpRequest = new HttpRequest(this.request);

            try {
                List list = (List)httpRequest.doRequest();
                if(this.listener != null) {
                    this.listener.a(list);
                }

                return list;
            } catch (AdException e) {
                if(this.listener != null) {
                    this.listener.a(e.getCode(), e.getMessage());
                }

                return null;
            }
        }

        @Override
        public Object call() {
            return this.a();
        }
    }

    public interface ConfigListener {
        void onGet(AdConfig config);

        void onFail(int code, String message);
    }

    /**
     * Both methods are named a, so the overload is picked by argument types.
     */
    public interface AdListListener {
        void a(List<AdModel> ads);

        void a(int code, String message);
    }

    public interface MaterialListener {
        void a(AdModel ad);

        void a(AdError error, long elapsed);
    }
}
