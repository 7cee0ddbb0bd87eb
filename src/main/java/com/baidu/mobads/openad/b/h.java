package com.baidu.mobads.openad.b;

/**
 * A saved block of a download: its range in the file and the bytes already written.
 */
public class h {
    /**
     * Tells the blocks of one download apart; with url and path it picks the row in g.
     */
    private final int id;
    private final String url;
    private final String path;
    private final int start;
    private final int end;
    private final int done;

    public h(int id, String url, String path, int start, int end, int done) {
        this.id = id;
        this.url = url;
        this.path = path;
        this.start = start;
        this.end = end;
        this.done = done;
    }

    public int a() {
        return done;
    }

    public String b() {
        return url;
    }

    public int c() {
        return id;
    }

    public int d() {
        return start;
    }

    public int e() {
        // start and end are the block's range; done counts the bytes written within it.
        return end;
    }

    public String f() {
        return path;
    }
}
