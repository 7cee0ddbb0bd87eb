package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.nova.supergirl.StringDecryptor;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheStore {
    private SQLiteDatabase database;
    private AdDatabaseHelper dbHelper;
    private AtomicInteger openCount = new AtomicInteger();
    private static volatile CacheStore instance;
    private HandlerThread thread;
    private Handler handler;

    public static CacheStore getInstance() {
        if(instance == null) {
            synchronized (CacheStore.class) {
                if(instance == null) {
                    instance = new CacheStore();
                }
            }
        }

        return instance;
    }

    public synchronized void init(Context context) {
        dbHelper = new AdDatabaseHelper(context.getApplicationContext());
        thread = new HandlerThread(StringDecryptor.decrypt("", ""));
        thread.start();
        handler = new Handler(thread.getLooper());
    }


    private synchronized SQLiteDatabase openDatabase() {
        if (dbHelper == null) {
            VADLog.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            return null;
        } else if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            VADLog.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        } else if (database == null) {
            VADLog.w(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
        } else if (openCount.decrementAndGet() == 0) {
            database.close();
            database = null;
        }
    }

    private ContentValues toContentValues(CacheEntry entry) {
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decrypt("", ""), entry.getKey());
        values.put(StringDecryptor.decrypt("", ""), entry.getType());
        values.put(StringDecryptor.decrypt("", ""), entry.getTime());
        values.put(StringDecryptor.decrypt("", ""), entry.getState());
        values.put(StringDecryptor.decrypt("", ""), entry.getValue());
        values.put(StringDecryptor.decrypt("", ""), entry.getTag());
        values.put(StringDecryptor.decrypt("", ""), entry.getSource());
        values.put(StringDecryptor.decrypt("", ""), entry.getRetryCount());
        values.put(StringDecryptor.decrypt("", ""), entry.getPriority());

        if (!TextUtils.isEmpty(entry.getExtra())) {
            values.put(StringDecryptor.decrypt("", ""), entry.getExtra());
        }

        return values;
    }

    public void insert(final CacheEntry entry) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(entry == null) {
                    return;
                }

                try {
                    VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + entry.getKey() + StringDecryptor.decrypt("", "") + entry.getValue() + StringDecryptor.decrypt("", "") + entry.getExtra());
                    SQLiteDatabase db = openDatabase();
                    long rowId = db.insert(StringDecryptor.decrypt("", ""), null, toContentValues(entry));
                    entry.setId(rowId);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase();
                }
            }
        });

    }

    public List<CacheEntry> loadAll() {
        List<CacheEntry> entries = new ArrayList<CacheEntry>();
        Cursor cursor = null;
        try {
            cursor = queryRecords(openDatabase());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("", "")));
                    if(retryCount<0) {
                        retryCount = 5;
                    }
                    retryCount++;

                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("", "")));
                    String key = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("", "")));
                    String value = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("", "")));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("", "")));
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("", "")));
                    String tag = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("", "")));
                    String source = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("", "")));
                    String extra = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("", "")));
                    int priority = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("", "")));
                    int state = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decrypt("", "")));

                    CacheEntry entry = new CacheEntry(key, value, time, type, state, id);
                    entry.setTag(tag);
                    entry.setSource(source);
                    entry.setExtra(extra);
                    entry.setRetryCount(retryCount);
                    entry.setPriority(priority);

                    entries.add(entry);
                }
            } else {
                VADLog.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""));
            }
        } catch (Exception exception) {
            VADLog.e(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", ""), exception);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception cursorClose) {
                    cursorClose.printStackTrace();
                }
            }
            closeDatabase();
        }

        VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + entries.size());
        return entries;
    }


    public void update(final CacheEntry entry) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(entry == null) {
                    return;
                }

                try {
                    VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + entry.getKey() + StringDecryptor.decrypt("", "") + entry.getValue() + StringDecryptor.decrypt("", "") + entry.getId() + StringDecryptor.decrypt("", "") + entry.getState());
                    SQLiteDatabase db = openDatabase();

                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decrypt("", ""), entry.getState());
                    String whereClause = StringDecryptor.decrypt("", "") + entry.getId();
                    int count = db.update(StringDecryptor.decrypt("", ""), values, whereClause, null);
                    boolean success = count > 0;
                    VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + entry.getId() + StringDecryptor.decrypt("", "") + success);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    public void delete(final CacheEntry entry) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(entry == null) {
                    return;
                }
                try {
                    VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + entry.getKey() + StringDecryptor.decrypt("", "") + entry.getValue() + StringDecryptor.decrypt("", "") + entry.getId() + StringDecryptor.decrypt("", "") + entry.getState());
                    SQLiteDatabase db = openDatabase();

                    ContentValues values = new ContentValues();
                    int state = 2;
                    values.put(StringDecryptor.decrypt("", ""), state);
                    String whereClause = StringDecryptor.decrypt("", "") + entry.getId();
                    int count = db.delete(StringDecryptor.decrypt("", ""), whereClause, null);
                    boolean success = count > 0;
                    VADLog.d(StringDecryptor.decrypt("", ""), StringDecryptor.decrypt("", "") + entry.getId() + StringDecryptor.decrypt("", "") + success);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    private Cursor queryRecords(SQLiteDatabase db) {
        String selection = new StringBuffer()
                .append(StringDecryptor.decrypt("", ""))
                .append(StringDecryptor.decrypt("", ""))
                .toString();
        // 执行查询
        return db.query(StringDecryptor.decrypt("", ""), null, selection, null, null, null, null);
    }
}
