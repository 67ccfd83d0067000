/*
 * Creates the SQLite table tab_msg_ext_cache with an autoincrement _id, a required integer
 * animation index, and user and sender ids stored as text. ifNotExists adds IF NOT EXISTS, so the
 * call can run again without failing.
 */
package com.misadex;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database table tab_msg_ext_cache.
 *
 */
public class ChatUserExtCacheTable extends BaseTable {

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_msg_ext_cache\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ANIMATION_INDEX\" INTEGER NOT NULL ," + // 1: animation_index
                "\"USER_ID\" TEXT," + // 2: user_id
                "\"FROM_ID\" TEXT);"); // 3: from_id

        AppLog.debugTag("OldChatUserExtCacehDao","创建表完成");
    }


}
