package com.misadex;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database table tab_friend_new: the friend list (user id and the first letter it is sorted under),
 * which UserDbHelper.getAllFriends reads.
 */
public class FriendTableCreator extends BaseTable {

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true this can run on a database that already has the table. With false,
        // a second create makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_friend_new\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"userid\" TEXT," +
                "\"firstLetter\" TEXT);");
    }
}
