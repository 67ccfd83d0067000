package com.misadex;

import android.database.sqlite.SQLiteDatabase;

/**
 * The per-user SQLite databases ("<id>_users.db") under the name most callers use; the opened
 * databases are the ones UserIdentity keeps, so both names share one handle per file.
 */
public class DatabaseManager {
    public static final DatabaseManager instance = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return instance;
    }

    public SQLiteDatabase getDatabase(String userId) {
        return UserIdentity.getInstance().getDatabase(userId);
    }

    public SQLiteDatabase getUserDb(String userId) {
        return getDatabase(userId);
    }
}
