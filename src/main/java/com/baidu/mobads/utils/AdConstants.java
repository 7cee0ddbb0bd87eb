/*
 * Supplies fixed codes for requests and tracker parameters as instance methods, so callers need an
 * instance rather than static constants.
 */
package com.baidu.mobads.utils;

/**
 * The values the slots put in their requests and tracker reports.
 */
public class AdConstants {

    /**
     * The requested action types count up from 1 for none to 3 for download.
     * getExtraSupportedActionType returns the next one, 4.
     */
    public String getSupportedActionType4RequestingNone() {
        return "1";
    }

    public String getSupportedActionType4RequestingLandingPage() {
        return "2";
    }

    public String getSupportedActionType4RequestingDownload() {
        return "3";
    }

    public String getExtraSupportedActionType() {
        return "4";
    }

    public int getAdCreativeTypeImage() {
        return 2;
    }

    /**
     * Key under which tracker reports carry progress; the next method gives the key for the
     * tracker list.
     */
    public String feedsTrackerParameterKeyProgress() {
        return "progress";
    }

    public String feedsTrackerParameterKeyList() {
        return "trackers";
    }
}
