/*
 * Declares the control and query surface of one download. Observers are told of changes, start,
 * pause, resume and cancel drive it, and getters report its state, progress, size, addresses,
 * title and package. A manual-pause flag can also be set and read.
 */
package com.baidu.mobads.openad.interfaces.download;

import java.util.Observer;

public interface IOAdDownloader {
    void addObserver(Observer observer);

    void removeObservers();

    void start();

    void pause();

    void resume();

    void cancel();

    DownloadStatus getState();

    float getProgress();

    int getFileSize();

    String getURL();

    String getTargetURL();

    String getOutputPath();

    String getTitle();

    String getPackageName();

    boolean isPausedManually();

    void setPausedManually(boolean paused);

    /**
     * Each status carries a numeric code, from -1 for not started up to 5 for paused, and a short
     * readable message.
     */
    enum DownloadStatus {
        NONE(-1, "not started"),
        INITING(0, "starting"),
        DOWNLOADING(1, "downloading"),
        CANCELLED(2, "cancelled"),
        COMPLETED(3, "completed"),
        ERROR(4, "failed"),
        PAUSED(5, "paused");

        private final int code;
        private final String message;

        DownloadStatus(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
