package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the app's private SQLite files by name (the per-user "<uid>_users.db" that
 * UserIdentity caches).
 */
public class DatabaseFactory {

    private static final DatabaseFactory INSTANCE = new DatabaseFactory();

    public static DatabaseFactory getInstance() {
        return INSTANCE;
    }

    public SQLiteDatabase openDatabase(Context context, String name) {
        return context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }
}
