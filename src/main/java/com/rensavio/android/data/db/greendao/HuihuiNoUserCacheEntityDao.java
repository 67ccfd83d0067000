/*
 * Maps HuihuiNoUserCacheEntity objects to and from rows of huihui_no_user_cache_db for greenDAO's
 * AbstractDao. Each row has an autoincrement _id key, a KEY text column that createTable marks
 * UNIQUE, and a JSON text column. Property ordinals 0 to 2 set the cursor offsets for both
 * readEntity overloads, and those ordinals plus one are the parameter indices for both bindValues
 * overloads. The rowid from an insert is stored back through updateKeyAfterInsert.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.HuihuiNoUserCacheEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class HuihuiNoUserCacheEntityDao extends AbstractDao<HuihuiNoUserCacheEntity, Long> {

    public static final String TABLENAME = "huihui_no_user_cache_db";

    /**
     * Properties of entity HuihuiNoUserCacheEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property _id =new Property(0, Long.class, "_id", true, "_id");
        /**
         * The property name key and the column name KEY differ in case; the columnName, KEY, is
         * the one written into SQL.
         */
        public final static Property Key =new Property(1, String.class, "key", false, "KEY");
        public final static Property Json =new Property(2, String.class, "json", false, "JSON");
    };


    public HuihuiNoUserCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // UNIQUE on KEY makes a plain insert of a second row with an existing KEY fail with a
        // constraint error. Rows with a NULL KEY don't conflict, since SQLite treats NULLs as
        // distinct for UNIQUE. IF NOT EXISTS keeps an existing table unchanged.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"huihui_no_user_cache_db\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"KEY\" TEXT UNIQUE ,\"JSON\" TEXT);");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public HuihuiNoUserCacheEntity readEntity(Cursor cursor, int offset) {
        // Reads three consecutive columns from offset; a NULL KEY or JSON column becomes a null
        // field.
        HuihuiNoUserCacheEntity entity = new HuihuiNoUserCacheEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // json
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(HuihuiNoUserCacheEntity entity, long rowId) {
        // The rowid equals the INTEGER PRIMARY KEY _id, so this gives the inserted entity its
        // stored key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HuihuiNoUserCacheEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final void bindValues(SQLiteStatement stmt, HuihuiNoUserCacheEntity entity) {
        // Clearing makes skipped fields NULL; a null key is therefore written as NULL, which the
        // UNIQUE rule lets repeat.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, HuihuiNoUserCacheEntity entity) {
        // Mirrors the SQLiteStatement overload; both must bind KEY at 2 and JSON at 3.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String json = entity.getJson();
        if (json != null) {
            stmt.bindString(3, json);
        }
    }

    @Override
    public void readEntity(Cursor cursor, HuihuiNoUserCacheEntity entity, int offset) {
        // Overwrites all three fields of an existing instance in place, NULL columns with null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public boolean hasKey(HuihuiNoUserCacheEntity entity) {
        // False for a null entity or one with no _id yet.
        return getKey(entity) != null;
    }

}
