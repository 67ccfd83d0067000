/*
 * Maps FriendNewEntity objects to and from rows of tab_friend_new for greenDAO's AbstractDao. Each
 * row has an autoincrement _id key plus nullable userid and firstLetter TEXT columns. Property
 * ordinals 0 to 2 set the cursor offsets read by both readEntity overloads, and those ordinals
 * plus one are the parameter indices bound by both bindValues overloads. After an insert, the new
 * rowid is written back through updateKeyAfterInsert.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.FriendNewEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class FriendNewEntityDao extends AbstractDao<FriendNewEntity, Long> {

    public static final String TABLENAME = "tab_friend_new";

    /**
     * Properties of entity FriendNewEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property _id =new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid =new Property(1, String.class, "userid", false, "userid");
        /**
         * The column keeps the mixed-case firstLetter spelling used in createTable; ordinal 2
         * means it is read at offset + 2 and bound as parameter 3.
         */
        public final static Property FirstLetter =new Property(2, String.class, "firstLetter", false, "firstLetter");
    };


    public FriendNewEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails when the table already exists; with true an
        // existing table is kept unchanged.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"tab_friend_new\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"userid\" TEXT,\"firstLetter\" TEXT);");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL key is returned as null rather than whatever getLong
        // gives for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public FriendNewEntity readEntity(Cursor cursor, int offset) {
        // Reads three consecutive columns starting at offset, so this entity's columns may follow
        // others in a joined row.
        FriendNewEntity entity = new FriendNewEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // firstLetter
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(FriendNewEntity entity, long rowId) {
        // The rowid of an INTEGER PRIMARY KEY table equals its _id, so this gives the inserted
        // entity its stored key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FriendNewEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final void bindValues(SQLiteStatement stmt, FriendNewEntity entity) {
        // Clearing first leaves any field skipped below as NULL instead of the value bound for a
        // previous entity; a null _id lets SQLite assign the key on insert.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(3, firstLetter);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, FriendNewEntity entity) {
        // Mirrors the SQLiteStatement overload; keep both in step so column positions match.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String firstLetter = entity.getFirstLetter();
        if (firstLetter != null) {
            stmt.bindString(3, firstLetter);
        }
    }

    @Override
    public void readEntity(Cursor cursor, FriendNewEntity entity, int offset) {
        // Overwrites all three fields of an existing instance in place, NULL columns with null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFirstLetter(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public boolean hasKey(FriendNewEntity entity) {
        // False for a null entity or one whose _id is still unset.
        return getKey(entity) != null;
    }

}
