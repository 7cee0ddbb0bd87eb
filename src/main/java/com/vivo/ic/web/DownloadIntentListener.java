package com.vivo.ic.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import static com.nova.supergirl.StringDecryptor.decrypt;

public class DownloadIntentListener implements DownloadListener {

    private Context context;

    public DownloadIntentListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        Intent i = new Intent(decrypt("BkQRRh1dOhtZCV4QWgYaP1ZEDkUbGiR9G2I=","g*u4r4^50"));
        if (!TextUtils.isEmpty(url)) {
            i.setData(Uri.parse(url));
            try {
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
