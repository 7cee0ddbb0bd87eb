package com.vivo.mobilead.b;

import com.nova.supergirl.StringDecryptor;
import com.vivo.ad.model.AdError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class l {

    public static class f implements Callable {
        private final String a_3 = StringDecryptor.decrypt("", "");
        private l.e c;
        private com.vivo.mobilead.b.e b;

        public f(String adTag, l.e listener) {
            this.c = listener;
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt("", ""), adTag);
            this.b = new com.vivo.mobilead.b.e(2, com.vivo.mobilead.model.a.b, params, null, new com.vivo.mobilead.c.d());
        }

        public com.vivo.mobilead.model.b a() {
            Long startTime = System.currentTimeMillis();
            com.vivo.mobilead.b.a httpRequest = new com.vivo.mobilead.b.a(this.b);

            try {
                com.vivo.mobilead.model.b config = (com.vivo.mobilead.model.b)httpRequest.a();
                if(this.c != null) {
                    this.c.onGet(config);
                }

                return config;
            } catch (com.vivo.mobilead.b.b e) {
                if(this.c != null) {
                    this.c.onFail(e.a(), e.b());
                }

                return null;
            }
        }

        @Override
        public Object call() {
            return this.a();
        }
    }

    public static class b implements Callable {
        private final String a_3 = StringDecryptor.decrypt("", "");
        private com.vivo.ad.model.a b;
        private l.a c;

        public b(com.vivo.ad.model.a ad, l.a listener) {
            this.b = ad;
            this.c = listener;
        }

        public Integer a() {
            if(this.b == null || this.b.f() == null || this.b.f().d() == null || this.b.f().d().size() == 0) {
                if(this.c != null) {
                    this.c.a(new AdError(105, StringDecryptor.decrypt("", "")), 0L);
                }

                return Integer.valueOf(1);
            }

            Long startTime = System.currentTimeMillis();
            if(!com.vivo.ad.a.a.a().a(this.b.f())) {
                if(this.c != null) {
                    this.c.a(this.b);
                }

                return Integer.valueOf(0);
            } else {
                Iterator iterator = this.b.f().d().iterator();

                while(iterator.hasNext()) {
                    String url = (String)iterator.next();
                    g request = new g(url, com.vivo.ad.a.a.a().d(url), this.b.b(), null);
                    com.vivo.mobilead.b.a httpRequest = new com.vivo.mobilead.b.a(request);

                    try {
                        httpRequest.a(4);
                        com.vivo.ad.a.a.a().a(url);
                    } catch (com.vivo.mobilead.b.b e) {
                        if(this.c != null) {
                            this.c.a(new AdError(105, e.b()), System.currentTimeMillis() - startTime.longValue());
                        }

                        return Integer.valueOf(1);
                    }
                }

                if(this.c != null) {
                    this.c.a(this.b);
                }

                return Integer.valueOf(0);
            }
        }

        @Override
        public Object call() {
            return this.a();
        }
    }

    public static class c implements Callable {
        private final String a_3 = StringDecryptor.decrypt("", "");
        private l.d c;
        private com.vivo.mobilead.b.e b;

        public c(String positionId, l.d listener) {
            this.c = listener;
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptor.decrypt("", ""), positionId);
            this.b = new com.vivo.mobilead.b.e(2, com.vivo.mobilead.model.a.c, params, null, new com.vivo.mobilead.c.a());
        }

        public List<com.vivo.ad.model.a> a() {
            com.vivo.mobilead.b.a httpRequest = new com.vivo.mobilead.b.a(this.b);

            try {
                List list = (List)httpRequest.a();
                if(this.c != null) {
                    this.c.a(list);
                }

                return list;
            } catch (com.vivo.mobilead.b.b e) {
                if(this.c != null) {
                    this.c.a(e.a(), e.b());
                }

                return null;
            }
        }

        @Override
        public Object call() {
            return this.a();
        }
    }

    public interface e {
        void onGet(com.vivo.mobilead.model.b config);

        void onFail(int code, String message);
    }

    public interface d {
        void a(List<com.vivo.ad.model.a> ads);

        void a(int code, String message);
    }

    public interface a {
        void a(com.vivo.ad.model.a ad);

        void a(AdError error, long elapsed);
    }
}
