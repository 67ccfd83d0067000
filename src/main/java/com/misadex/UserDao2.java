package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The account's user cache (UserCache) under the name the message lists and accost views hold it
 * by; UserCache.getInstance builds this class, so both names give the same instance.
 */
public class UserDao2 extends UserCache {

    public UserDao2(SQLiteDatabase database, Context context) {
        super(database, context);
    }

    public static UserDao2 getInstance(String uid) {
        // The cast holds only because UserCache.getInstance builds UserDao2; anything else built
        // there would throw ClassCastException here.
        return (UserDao2) UserCache.getInstance(uid);
    }

    public boolean containsUser(String userId) {
        return hasUser(userId);
    }
}
