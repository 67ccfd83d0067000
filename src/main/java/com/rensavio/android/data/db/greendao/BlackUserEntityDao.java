/*
 * Converts BlackUserEntity objects to and from rows of tab_user_black, whose columns are an
 * autoincrement _id plus the nullable text columns userid and datetime. The static create method
 * makes the table, and the bindValues overloads fill one statement parameter per column. The
 * readEntity methods and readKey read the columns back from a cursor at an offset. After an
 * insert, updateKeyAfterInsert receives the new row id, and hasKey reports whether _id is set.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.BlackUserEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_user_black".
 */
public class BlackUserEntityDao extends AbstractDao<BlackUserEntity, Long> {

    public static final String TABLENAME = "tab_user_black";

    /**
     * Properties of entity BlackUserEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        /**
         * datetime is kept as a String in a TEXT column; this class applies no date format to it.
         */
        public final static Property Datetime = new Property(2, String.class, "datetime", false, "datetime");
    }


    public BlackUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createBlackUserTable(Database db, boolean ifNotExists) {
        // An empty prefix gives a plain CREATE TABLE, which raises an SQL error when
        // tab_user_black already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_black\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"datetime\" TEXT);"); // 2: datetime
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BlackUserEntity entity) {
        stmt.clearBindings();
 
        // Parameter indexes start at 1, so _id (ordinal 0) binds at 1 and datetime (ordinal 2)
        // binds at 3.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(3, datetime);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BlackUserEntity entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement. Clearing
        // matters here for the same reason, since a null userid or datetime is simply not bound.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(3, datetime);
        }
    }

    @Override
    public Long getKey(BlackUserEntity entity) {
        // A null entity yields null rather than an exception, so hasKey(null) is false.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public BlackUserEntity readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, so a NULL userid or datetime maps to
        // a null field.
        BlackUserEntity entity = new BlackUserEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // datetime
        );
        return entity;
    }
    
    @Override
    public final Long updateKeyAfterInsert(BlackUserEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, BlackUserEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDatetime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public boolean hasKey(BlackUserEntity entity) {
        return getKey(entity) != null;
    }

}
