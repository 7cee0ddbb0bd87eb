/*
 * Keeps the byte ranges of downloads in a local SQLite table, one row per block, matched by id,
 * url and path. a(url, path) tells whether any rows exist for a download, and b(url, path) reads
 * them back as h objects. a(List) inserts a fresh set of blocks, and b(List) rewrites only the
 * done column of rows already saved. All four methods are synchronized on the helper, so calls
 * from different threads run one at a time.
 */
package com.baidu.mobads.openad.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the blocks of stopped downloads so that they may resume from them.
 */
public class g extends SQLiteOpenHelper {

    public g(Context context) {
        // Schema version 1. onUpgrade is empty, so raising this number would leave the existing
        // table as it is.
        super(context, "download_blocks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no key or unique constraint, so inserting the same blocks twice leaves
        // duplicate rows, and b(url, path) then returns each block twice.
        db.execSQL("CREATE TABLE blocks (id INTEGER, url TEXT, path TEXT, start INTEGER, end INTEGER, done INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether blocks are saved for this download. */
    public synchronized boolean a(String url, String path) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM blocks WHERE url = ? AND path = ?", new String[]{url, path});
        try {
            // An empty cursor yields false before column 0 is read.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** The saved blocks of this download. */
    public synchronized List<h> b(String url, String path) {
        List<h> blocks = new ArrayList<h>();
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, start, end, done FROM blocks WHERE url = ? AND path = ?", new String[]{url, path});
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the SELECT order: id, start, end, done. The url and path
                // come from the arguments rather than being read back.
                blocks.add(new h(cursor.getInt(0), url, path, cursor.getInt(1), cursor.getInt(2), cursor.getInt(3)));
            }
        } finally {
            cursor.close();
        }
        return blocks;
    }

    /** Saves new blocks. */
    public synchronized void a(List<h> blocks) {
        SQLiteDatabase db = getWritableDatabase();
        for (h block : blocks) {
            ContentValues values = new ContentValues();
            values.put("id", block.c());
            values.put("url", block.b());
            values.put("path", block.f());
            values.put("start", block.d());
            values.put("end", block.e());
            values.put("done", block.a());
            // Each insert runs on its own, outside any transaction. Its return value is not
            // checked, so the loop goes on with the next block.
            db.insert("blocks", null, values);
        }
    }

    /** Updates the progress of saved blocks. */
    public synchronized void b(List<h> blocks) {
        SQLiteDatabase db = getWritableDatabase();
        for (h block : blocks) {
            ContentValues values = new ContentValues();
            values.put("done", block.a());
            // Rows are matched by id, url and path together, so block ids only need to be unique
            // within one download. A block with no saved row updates nothing.
            db.update("blocks", values, "id = ? AND url = ? AND path = ?",
                    new String[]{String.valueOf(block.c()), block.b(), block.f()});
        }
    }
}
