/*
 * Maps AppCacheOldEntity objects to the tab_app_cache table, keyed by an auto-incremented _id with
 * three nullable text columns, userid, ccc_data and chatroom_list. greenDAO's AbstractDao calls
 * bindValues to fill insert and update statements in column order, readEntity to turn cursor rows
 * back into entities starting at an offset, and updateKeyAfterInsert to hand the new row id to the
 * entity. No index or uniqueness is declared on userid, so several rows may carry the same value.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.AppCacheOldEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class AppCacheOldEntityDao extends AbstractDao<AppCacheOldEntity, Long> {

    public static final String TABLENAME = "tab_app_cache";

    public AppCacheOldEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained; every other column accepts NULL, which is what bindValues
        // leaves when a field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"userid\" TEXT,"
                + "\"ccc_data\" TEXT,"
                + "\"chatroom_list\" TEXT);");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AppCacheOldEntity entity) {
        // Resetting the reused statement keeps a skipped null field from inheriting the previous
        // entity's bound value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id is left unbound so SQLite chooses the row id on insert.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        String ccc_data = entity.getCcc_data();
        if (ccc_data != null) {
            stmt.bindString(3, ccc_data);
        }

        String chatroom_list = entity.getChatroom_list();
        if (chatroom_list != null) {
            stmt.bindString(4, chatroom_list);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload; both must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AppCacheOldEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }

        String ccc_data = entity.getCcc_data();
        if (ccc_data != null) {
            stmt.bindString(3, ccc_data);
        }

        String chatroom_list = entity.getChatroom_list();
        if (chatroom_list != null) {
            stmt.bindString(4, chatroom_list);
        }
    }

    @Override
    public Long getKey(AppCacheOldEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public AppCacheOldEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset plus 3 in table order; with offset 2, userid comes
        // from column 3 and chatroom_list from column 5.
        AppCacheOldEntity entity = new AppCacheOldEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ccc_data
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // chatroom_list
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);

    }

    @Override
    public final Long updateKeyAfterInsert(AppCacheOldEntity entity, long rowId) {
        // Storing rowId in the entity makes hasKey return true and lets later updates find the
        // row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AppCacheOldEntity.<br/>
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must equal the column positions in createTable and the bind indexes
         * minus one, for example ordinal 2 for ccc_data at bind slot 3.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Ccc_data = new Property(2, String.class, "ccc_data", false, "ccc_data");
        public final static Property Chatroom_list = new Property(3, String.class, "chatroom_list", false, "chatroom_list");
    }

    @Override
    public void readEntity(Cursor cursor, AppCacheOldEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCcc_data(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChatroom_list(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public boolean hasKey(AppCacheOldEntity entity) {
        return getKey(entity) != null;
    }

}
