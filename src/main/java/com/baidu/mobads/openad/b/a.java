package com.baidu.mobads.openad.b;

import android.content.Context;
import android.os.Environment;

import com.baidu.mobads.event.AdEventManager;
import com.baidu.mobads.openad.interfaces.download.IOAdDownloader;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.utils.DownloadPathUtils;
import com.nova.supergirl.FixedKeyStringDecoder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;

public class a extends Observable implements IOAdDownloader, Runnable {
    protected String d;
    protected URL b;
    protected URL c;
    protected String g;
    protected int h;
    protected DownloadStatus i;
    protected volatile int j;
    protected Context context;
    protected int reportedProgress;
    protected int e;
    protected ArrayList<BlockWorker> l;
    private String title;
    private String packageName;
    protected Boolean f = Boolean.TRUE;
    g m = null;
    private boolean pausedManually = false;

    public a(Context context, URL url, String saveDir, String fName, int threadCount, String title, String packageName) {
        this.context = context;
        this.b = url;
        this.d = saveDir;
        this.e = threadCount;
        if (fName != null && fName.trim().length() > 0) {
            this.g = fName;
        } else {
            String fullPath = url.getFile();
            this.g = fullPath.substring(fullPath.lastIndexOf('/') + 1);
        }
        h = -1;
        i = DownloadStatus.NONE;
        j = 0;
        reportedProgress = 0;
        this.title = title;
        this.packageName = packageName;
        l = new ArrayList<BlockWorker>();
    }

    private HttpURLConnection b(HttpURLConnection connection) {
        try {
            int response = connection.getResponseCode();
            // Follow redirects until the server answers with something else
            while (response == HttpURLConnection.HTTP_MOVED_TEMP || response == HttpURLConnection.HTTP_MOVED_PERM) {
                String location = connection.getHeaderField(FixedKeyStringDecoder.decode(""));
                connection.disconnect();
                b = new URL(location);
                connection = (HttpURLConnection) b.openConnection();
                connection.setConnectTimeout(10000);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty(FixedKeyStringDecoder.decode(""),
                        FixedKeyStringDecoder.decode(""));
                response = connection.getResponseCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connection;
    }

    protected void a() {
        setChanged();
        notifyObservers();
    }

    protected synchronized void a(int i) {
        j += i;
        int progress = (int) getProgress();
        if (reportedProgress < progress) {
            reportedProgress = progress;
            a();
        }
    }

    protected void a(DownloadStatus status) {
        this.i = status;
        a();
    }

    protected void a(HttpURLConnection connection) throws InterruptedException {
        String target = c.toString();
        String file = d + g;
        String tempPath = file + FixedKeyStringDecoder.decode("");
        if (l.size() == 0) {
            File dir = new File(d);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            List<h> blocks = null;
            File tempFile = new File(tempPath);
            if (f && tempFile.exists() && tempFile.length() == h) {
                try {
                    m = new g(context);
                    List<h> savedBlocks = m.b(target, tempPath);
                    if (savedBlocks != null && savedBlocks.size() > 0) {
                        blocks = new ArrayList<h>();
                        HashSet<Integer> indexes = new HashSet<Integer>();
                        for (h block : savedBlocks) {
                            if (!indexes.contains(block.c())) {
                                indexes.add(block.c());
                                blocks.add(block);
                                XAdSDKFoundationFacade.getInstance().getAdLogger().d(
                                        FixedKeyStringDecoder.decode(""),
                                        FixedKeyStringDecoder.decode("") + block.d()
                                                + FixedKeyStringDecoder.decode("") + block.e()
                                                + FixedKeyStringDecoder.decode("") + block.a());
                            }
                        }
                    }
                } catch (Exception e) {
                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), e);
                }
            }
            if (blocks == null || blocks.size() <= 0) {
                if (tempFile.exists()) {
                    tempFile.delete();
                }
                try {
                    tempFile.createNewFile();
                    RandomAccessFile raf = new RandomAccessFile(tempFile, FixedKeyStringDecoder.decode(""));
                    try {
                        raf.setLength(h);
                    } finally {
                        raf.close();
                    }
                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(
                            "")
                            + System.currentTimeMillis());
                } catch (Exception e) {
                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                            FixedKeyStringDecoder.decode(""));
                    a(DownloadStatus.ERROR);
                    return;
                }
                blocks = new ArrayList<h>();
                if (e > 1) {
                    // Split the file into consecutive blocks, one per thread
                    int step = Math.round((float) h / e / 102400.0F) * 102400;
                    int end = -1;
                    int id = 0;
                    while (end < h) {
                        int start = end + 1;
                        end += step;
                        if (end >= h) {
                            end = h;
                        }
                        blocks.add(new h(++id, target, tempPath, start, end, 0));
                    }
                } else {
                    blocks.add(new h(1, target, tempPath, 0, h, 0));
                }
            }
            for (h block : blocks) {
                BlockWorker worker = new BlockWorker(block.c(), c, block.f(), block.d(), block.e(), block.a());
                if (block.d() == 0 && block.a() == 0) {
                    worker.a(connection);
                }
                l.add(worker);
            }
        }
        j = 0;
        if (f) {
            for (int i = 0; i < l.size(); i++) {
                j += l.get(i).f;
            }
        }
        reportedProgress = (int) getProgress();
        a(DownloadStatus.DOWNLOADING);
        XAdSDKFoundationFacade.getInstance().getAdLogger().d(
                FixedKeyStringDecoder.decode(""),
                FixedKeyStringDecoder.decode(
                        "")
        );
        for (int i = 0; i < l.size(); i++) {
            if (!l.get(i).a()) {
                l.get(i).b();
            }
        }
        for (int i = 0; i < l.size(); i++) {
            if (!l.get(i).a()) {
                l.get(i).d();
            }
        }
        if (this.i == DownloadStatus.DOWNLOADING) {
            boolean isAllFinished = true;
            for (int i = 0; i < l.size(); i++) {
                if (!l.get(i).a()) {
                    isAllFinished = false;
                    break;
                }
            }
            if (isAllFinished) {
                a(l);
                a(DownloadStatus.COMPLETED);
            } else {
                a(DownloadStatus.ERROR);
            }
        } else if (this.i != DownloadStatus.ERROR) {
            if (this.i == DownloadStatus.CANCELLED) {
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                        FixedKeyStringDecoder.decode(""));
            } else if (this.i == DownloadStatus.PAUSED) {
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                        FixedKeyStringDecoder.decode(""));
            }
        } else {
            a(DownloadStatus.ERROR);
        }
        if (this.i != DownloadStatus.COMPLETED) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                    FixedKeyStringDecoder.decode(""));
            if (f) {
                try {
                    if (m == null) m = new g(context);
                    List<h> blocks = new ArrayList<h>();
                    for (BlockWorker worker : this.l) {
                        blocks.add(new h(worker.a, target, tempPath, worker.d, worker.e, worker.f));
                        XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                                FixedKeyStringDecoder.decode("") + worker.d
                                        + FixedKeyStringDecoder.decode("") + worker.e
                                        + FixedKeyStringDecoder.decode("") + worker.f);
                    }
                    if (m.a(target, tempPath)) m.b(blocks);
                    else m.a(blocks);
                } catch (Exception e) {
                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), e);
                }
            }
        }
    }

    protected void a(ArrayList<BlockWorker> blocks) {
        XAdSDKFoundationFacade.getInstance().getIoUtils().renameFile(
                d + g + FixedKeyStringDecoder.decode(""), d + g);
    }

    protected void b() {
        synchronized (this) {
            this.i = DownloadStatus.ERROR;
            for (int i = 0; i < l.size(); i++) {
                if (!l.get(i).a()) {
                    l.get(i).c();
                }
            }
        }
    }

    @Override
    public void cancel() {
        try {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                    FixedKeyStringDecoder.decode("") + this.i);
            if (this.i == DownloadStatus.PAUSED || this.i == DownloadStatus.DOWNLOADING) {
                // 暂停状态下，如果点击了取消，也要做对应的线程停止
                if (l != null) {
                    for (int i = 0; i < l.size(); i++) {
                        if (!l.get(i).a()) {
                            l.get(i).c();
                        }
                    }
                }
                a(DownloadStatus.CANCELLED);
            }
        } catch (Exception e) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                    FixedKeyStringDecoder.decode(""));
            AdEventManager.getInstance().report(
                    FixedKeyStringDecoder.decode("") + e.toString());
        }
    }

    @Override
    public int getFileSize() {
        return h;
    }

    @Override
    public String getOutputPath() {
        return d + g;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public float getProgress() {
        return Math.abs((((float) j) / h) * 100);
    }

    @Override
    public DownloadStatus getState() {
        return i;
    }

    @Override
    public String getTargetURL() {
        if (c == null) {
            return null;
        } else {
            return c.toString();
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getURL() {
        return b.toString();
    }

    @Override
    public boolean isPausedManually() {
        return pausedManually;
    }

    @Override
    public void pause() {
        try {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                    FixedKeyStringDecoder.decode("") + this.i);
            if (this.i == DownloadStatus.DOWNLOADING || this.i == DownloadStatus.ERROR || this.i == DownloadStatus.NONE) {
                if (l != null) {
                    for (int i = 0; i < l.size(); i++) {
                        if (!l.get(i).a()) {
                            l.get(i).c();
                        }
                    }
                }
                a(DownloadStatus.PAUSED);
            }
        } catch (Exception e) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                    FixedKeyStringDecoder.decode(""));
            AdEventManager.getInstance().report(
                    FixedKeyStringDecoder.decode("") + e.toString());
        }
    }

    @Override
    public void removeObservers() {
        deleteObservers();
    }

    @Override
    public void resume() {
        try {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                    FixedKeyStringDecoder.decode("") + i);
            // 只有暂停、错误和取消状态才能重新启动
            if (i == DownloadStatus.PAUSED || i == DownloadStatus.ERROR
                    || i == DownloadStatus.CANCELLED) {
                this.a(DownloadStatus.INITING);
                this.setPausedManually(true);
                new Thread(this).start();
            }
        } catch (Exception e) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                    FixedKeyStringDecoder.decode(""));
            AdEventManager.getInstance().report(
                    FixedKeyStringDecoder.decode("") + e.toString());
        }
    }

    public class BlockWorker implements Runnable {
        protected Thread h;

        protected int a;
        protected URL b;
        protected String c;
        protected int d;
        protected int e;
        protected int f;
        protected boolean g;
        private HttpURLConnection l;
        private volatile boolean j = false;
        private volatile int k = 0;

        public BlockWorker(int id, URL url, String filePath, int rangeStart, int rangeEnd, int bytesDone) {
            this.a = id;
            this.b = url;
            this.c = filePath;
            this.d = rangeStart;
            this.e = rangeEnd;
            this.f = bytesDone;
            g = false;
        }

        public void a(HttpURLConnection connection) {
            this.l = connection;
        }

        public boolean a() {
            return g;
        }

        public synchronized void b() {
            j = false;
            h = new Thread(this);
            h.start();
        }

        public synchronized void c() {
            j = true;
            k++;
        }

        public void d() throws InterruptedException {
            Thread thread = h;
            if (thread != null) {
                thread.join();
            } else {
                XAdSDKFoundationFacade.getInstance().getAdLogger().w(FixedKeyStringDecoder.decode(""),
                        FixedKeyStringDecoder.decode(
                                ""));
            }
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            BufferedInputStream in = null;
            RandomAccessFile raf = null;
            int generation = k;
            try {
                if (d + f >= e) {
                    g = true;
                } else {
                    if (this.l == null) {
                        connection = (HttpURLConnection) b.openConnection();
                        if (a.this.f) {
                            connection.setRequestProperty(FixedKeyStringDecoder.decode(""),
                                    FixedKeyStringDecoder.decode("") + (d + f)
                                            + FixedKeyStringDecoder.decode("") + e);
                        } else {
                            f = 0;
                        }
                        connection.connect();
                        int responseCode = connection.getResponseCode();
                        if (generation != this.k) {
                            return;
                        }
                        if (responseCode / 100 != 2) {
                            a.this.b();
                            return;
                        }
                        if (FixedKeyStringDecoder.decode("").equals(connection.getContentType())) {
                            a.this.b();
                            return;
                        }
                    } else {
                        // A connection handed over by the task is already connected and is read as is
                        connection = this.l;
                        this.l = null;
                    }
                    in = new BufferedInputStream(connection.getInputStream());
                    int start = d + f;
                    XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                            FixedKeyStringDecoder.decode("") + start);

                    raf = new RandomAccessFile(c, FixedKeyStringDecoder.decode(""));
                    raf.seek(start);
                    byte[] buffer = new byte[102400];
                    int len = 0;
                    while (a.this.i == DownloadStatus.DOWNLOADING && (len = in.read(buffer, 0, 102400)) != -1 && start < e) {
                        if (generation != k) {
                            break;
                        }
                        raf.write(buffer, 0, len);
                        f += len;
                        start += len;
                        a.this.a(len);
                        synchronized (this) {
                            if (j) {
                                break;
                            }
                        }
                    }
                    if (start >= e) {
                        g = true;
                    }
                }
            } catch (Exception e) {
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                        e.getMessage());
                if (generation == k) {
                    a.this.b();
                }
            } finally {
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                        FixedKeyStringDecoder.decode("") + a + FixedKeyStringDecoder.decode("")
                                + generation + FixedKeyStringDecoder.decode("") + g);
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception e) {
                        XAdSDKFoundationFacade.getInstance().getAdLogger().w(
                                FixedKeyStringDecoder.decode(""), e.getMessage());
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        XAdSDKFoundationFacade.getInstance().getAdLogger().w(
                                FixedKeyStringDecoder.decode(""), e.getMessage());
                    }
                }
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                        XAdSDKFoundationFacade.getInstance().getAdLogger().w(
                                FixedKeyStringDecoder.decode(""), e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        if (c != null && h > 0) {
            try {
                a((HttpURLConnection) null);
                return;
            } catch (Exception e) {
                a(DownloadStatus.ERROR);
                XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""), e);
                return;
            }
        }
        HttpURLConnection connection = null;
        try {
            connection = XAdSDKFoundationFacade.getInstance().getURIUitls().getHttpURLConnection(b);
            connection.setRequestProperty(FixedKeyStringDecoder.decode(""),
                    FixedKeyStringDecoder.decode(""));
            connection.setConnectTimeout(10000);
            connection.setInstanceFollowRedirects(true);
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                connection.setInstanceFollowRedirects(false);
                connection = b(connection);
                responseCode = connection.getResponseCode();
            }
            if (responseCode / 100 != 2) {
                a(DownloadStatus.ERROR);
                return;
            }
            if (FixedKeyStringDecoder.decode("").equals(connection.getContentType())) {
                a(DownloadStatus.ERROR);
                return;
            }
            int size = connection.getContentLength();
            if (size <= 0) {
                a(DownloadStatus.ERROR);
                return;
            } else if (size < 5120000) {
                e = 1;
            }
            c = connection.getURL();
            if (!FixedKeyStringDecoder.decode("").equals(Environment.getExternalStorageState())) {
                a(DownloadStatus.ERROR);
                return;
            }

            String dir = DownloadPathUtils.getDownloadDir(context);
            String name = XAdSDKFoundationFacade.getInstance().getCommonUtils().getMD5(c.toString())
                    + FixedKeyStringDecoder.decode("");
            d = dir;
            g = name;
            String fullPath = dir + name;
            File file = new File(fullPath);
            if (file.exists()) { // Handle the file exists case automatically.
                a(DownloadStatus.COMPLETED);
                return;
            }
            if (connection.getHeaderField(FixedKeyStringDecoder.decode("")) == null
                    && (connection.getHeaderField(FixedKeyStringDecoder.decode("")) == null
                    || connection.getHeaderField(FixedKeyStringDecoder.decode(""))
                    .equalsIgnoreCase(FixedKeyStringDecoder.decode("")))) {
                f = Boolean.FALSE;
                e = 1;
            }
            if (h == -1) {
                h = size;
            }
            a(connection);
        } catch (Exception e) {
            a(DownloadStatus.ERROR);
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    XAdSDKFoundationFacade.getInstance().getAdLogger().w(
                            FixedKeyStringDecoder.decode(""), e.getMessage());
                }
            }
        }
    }

    @Override
    public void setPausedManually(boolean paused) {
        this.pausedManually = paused;
    }

    @Override
    public void start() {
        XAdSDKFoundationFacade.getInstance().getAdLogger().d(FixedKeyStringDecoder.decode(""),
                FixedKeyStringDecoder.decode("") + i);
        if (i == DownloadStatus.NONE) {
            this.a(DownloadStatus.INITING);
            this.setPausedManually(true);
            new Thread(this).start();
        }
    }

}
