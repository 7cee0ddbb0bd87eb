/*
 * Downloads a URL into one file over a single connection, writing to a .tmp file first and
 * renaming it when the stream ends. It passes DownloadStatus values and chunk lengths to the
 * inherited a methods: DOWNLOADING at start, each chunk's length, then COMPLETED or ERROR. The
 * read loop checks i before each chunk, so a status change made elsewhere stops it.
 */
package com.baidu.mobads.openad.b;

import android.content.Context;

import com.baidu.mobads.utils.XAdSDKFoundationFacade;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download on one connection into a single file, for small files.
 */
public class f extends a {
    private final boolean useCaches;

    public f(Context context, URL url, String outputFolder, String fileName, boolean useCaches) {
        this(context, url, outputFolder, fileName, null, useCaches);
    }

    public f(Context context, URL url, String outputFolder, String fileName, String packageName, boolean useCaches) {
        // Passes a thread count of 1 and a null title to the parent.
        super(context, url, outputFolder, fileName, 1, null, packageName);
        this.useCaches = useCaches;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = XAdSDKFoundationFacade.getInstance().getURIUitls().getHttpURLConnection(b);
            // Ten-second connect timeout; no read timeout is set here.
            connection.setConnectTimeout(10000);
            connection.setUseCaches(useCaches);
            // Any status outside 200 to 299 ends with ERROR before a file is touched: 404 / 100 =
            // 4, while 206 / 100 = 2 passes.
            if (connection.getResponseCode() / 100 != 2) {
                a(DownloadStatus.ERROR);
                return;
            }
            // After the response, getURL gives the address the connection ended at, which differs
            // from the requested one after a redirect.
            c = connection.getURL();
            // getContentLength gives -1 when the server sends no length.
            h = connection.getContentLength();
            j = 0;
            new File(d).mkdirs();
            // The body goes to a .tmp file so the final name appears only once the whole body has
            // arrived.
            File temp = new File(d + g + ".tmp");
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            a(DownloadStatus.DOWNLOADING);
            byte[] buffer = new byte[8192];
            int len;
            // Stops at the end of the stream or as soon as i is no longer DOWNLOADING.
            while (i == DownloadStatus.DOWNLOADING && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                a(len);
            }
            // Closed before the rename so all bytes are flushed; closing it again in the finally
            // block does no harm.
            out.close();
            // If the loop ended because i changed, the temp file stays and no final status is set
            // here.
            if (i == DownloadStatus.DOWNLOADING) {
                // renameTo reports failure by returning false rather than throwing, which maps to
                // ERROR.
                if (temp.renameTo(new File(d + g))) {
                    a(DownloadStatus.COMPLETED);
                } else {
                    a(DownloadStatus.ERROR);
                }
            }
        } catch (Exception e) {
            // Any connection or I/O failure, including a bad URL or an unwritable folder, maps to
            // ERROR.
            a(DownloadStatus.ERROR);
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (Exception ignored) {
            }
            if (connection != null) {
                // Released on every path, including the early return on a bad status.
                connection.disconnect();
            }
        }
    }
}
