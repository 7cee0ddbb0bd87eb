package com.baidu.mobads.a;

/**
 * Timing marks of the splash ad (ms since the epoch), carried by its show report.
 */
public class a {
    /**
     * Static and shared by the whole process; each new splash overwrites the earlier marks.
     */
    public static long l;
    public static long m;
    public static long n;
    public static long o;
    public static long p;
    // the container was asked to load
    public static long q;
    // the ad was shown
    public static long r;
}
