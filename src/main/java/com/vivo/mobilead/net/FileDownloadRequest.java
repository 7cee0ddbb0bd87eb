package com.vivo.mobilead.net;

import com.nova.supergirl.StringDecryptor;
import com.vivo.mobilead.error.AdException;
import com.vivo.mobilead.util.CacheFileUtils;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class FileDownloadRequest extends Request {

    private String fileNamePrefix;
    private String fileNameSuffix;
    private static byte[] lock = new byte[]{};


    public FileDownloadRequest(String url, String fileNamePrefix, String fileNameSuffix, Callback callback) {
        super(1, url, callback);
        this.fileNamePrefix = fileNamePrefix;
        this.fileNameSuffix = fileNameSuffix;
    }

    @Override
    public Object parseResponse(Response response) throws AdException {
        return download(response);
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    /***
     * 下载文件
     * @param response
     * @return
     */
    public DownloadResult download(Response response) throws AdException {
        synchronized (lock) {
            final DownloadResult result = new DownloadResult();
            File tmpFile = null;
            try {
                String name = fileNamePrefix + StringDecryptor.decrypt("", "")
                        + fileNameSuffix + StringDecryptor.decrypt("", "") + System.currentTimeMillis();
                tmpFile = new File(CacheFileUtils.getExpiringCacheDir(), name);
                if (!tmpFile.getParentFile().exists()) {
                    boolean tmpDirCreated = tmpFile.getParentFile().mkdirs();
                    VADLog.d(StringDecryptor.decrypt("", ""),
                            StringDecryptor.decrypt("", "") + tmpDirCreated);
                }
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                VADLog.d(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "")
                                + tmpFile.getAbsolutePath());
                HttpUtils.copyStream(response.content, new FileOutputStream(tmpFile));
                File file = new File(CacheFileUtils.getCacheDir(), fileNamePrefix);
                if (!file.getParentFile().exists()) {
                    boolean dirCreated = file.getParentFile().mkdirs();
                    VADLog.d(StringDecryptor.decrypt("", ""),
                            StringDecryptor.decrypt("", "") + dirCreated);
                }
                if (file.exists()) {
                    file.delete();
                }

                boolean renameResult = new File(CacheFileUtils.getExpiringCacheDir(), name).renameTo(file);
                VADLog.d(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", "") + name
                                + StringDecryptor.decrypt("", "") + file
                                + StringDecryptor.decrypt("", "") + renameResult);
                if (!renameResult) {
                    throw new AdException(102);
                }

            } catch (Throwable e) {
                VADLog.e(StringDecryptor.decrypt("", ""),
                        StringDecryptor.decrypt("", ""), e);
                throw new AdException(102);
            }
            result.success = true;
            return result;
        }
    }


    public static class DownloadResult {

        public Boolean success;

    }
}
