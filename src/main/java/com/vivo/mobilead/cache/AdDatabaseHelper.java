package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static com.nova.supergirl.StringDecryptor.decrypt;
import com.vivo.mobilead.util.VADLog;

public class AdDatabaseHelper extends SQLiteOpenHelper {
    public AdDatabaseHelper(Context context) {
        this(context.getApplicationContext(), decrypt("",""));
    }

    public AdDatabaseHelper(Context context, String name) {
        this(context, name, 4);
    }

    public AdDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public AdDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void dropTables(SQLiteDatabase database) {
        try {
            database.execSQL(decrypt("",""));
        } catch (Exception e) {
            e.printStackTrace();
            VADLog.e(decrypt("",""), decrypt("","") + e);
        }
    }

    private void createTables(SQLiteDatabase database) {
        database.execSQL(decrypt("",""));
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        VADLog.i(decrypt("",""), decrypt("",""));
        try {
            createTables(database);
        } catch (Exception e) {
            e.printStackTrace();
            VADLog.e(decrypt("",""), decrypt("",""));
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        VADLog.i(decrypt("",""), decrypt("","") + oldVersion + decrypt("","") + newVersion);
        if (newVersion < oldVersion) {
            dropTables(database);
            onCreate(database);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        VADLog.i(decrypt("",""), decrypt("","") + oldVersion + decrypt("","") + newVersion);
        if (newVersion > oldVersion) {
            dropTables(database);
            onCreate(database);
        }
    }
}
