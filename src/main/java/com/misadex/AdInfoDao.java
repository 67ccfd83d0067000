package com.misadex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The splash-ad table (adinfo, in the "1000000000" database) under the name the start screen
 * and the call receiver use; the queries are AdInfoStore's.
 */
public class AdInfoDao extends AdInfoStore {

    /**
     * Adds no queries of its own; the database and context go to AdInfoStore.
     */
    public AdInfoDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }
}
