/*
 * Stores CallRightEntity objects in the call_right table, which holds an autoincrement _id, a
 * nullable userid and two int columns, right and ifFlicked, declared NOT NULL. The create method
 * builds the table, and bindValues fills statement parameters 1 to 4 from an entity. The
 * readEntity methods and readKey read the columns back from a cursor at an offset. The base class
 * passes each new row id to updateKeyAfterInsert, and hasKey decides from _id whether an entity
 * has been stored.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.CallRightEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "call_right".
 */
public class CallRightEntityDao extends AbstractDao<CallRightEntity, Long> {

    public static final String TABLENAME = "call_right";

    /**
     * Properties of entity CallRightEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        /**
         * right and ifFlicked are primitive ints, which is why their columns are NOT NULL and no
         * null checks appear for them below.
         */
        public final static Property Right = new Property(2, int.class, "right", false, "right");
        public final static Property IfFlicked = new Property(3, int.class, "ifFlicked", false, "ifFlicked");
    }


    public CallRightEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createCallRightTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every name is double-quoted, which lets a column be called right even though RIGHT is an
        // SQL keyword.
        db.execSQL("CREATE TABLE " + constraint + "\"call_right\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"right\" INTEGER NOT NULL ," + // 2: right
                "\"ifFlicked\" INTEGER NOT NULL );"); // 3: ifFlicked
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CallRightEntity entity) {
        // Clearing stops a null userid from inheriting the previous entity's binding on this
        // reused statement.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        // The ints are widened and bound with bindLong on every call, so an entity with right 0
        // writes 0 rather than NULL.
        stmt.bindLong(3, entity.getRight());
        stmt.bindLong(4, entity.getIfFlicked());
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CallRightEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        // Binds parameters 3 and 4 unconditionally, as the other overload does; the two overloads
        // must stay identical.
        stmt.bindLong(3, entity.getRight());
        stmt.bindLong(4, entity.getIfFlicked());
    }

    @Override
    public Long getKey(CallRightEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public CallRightEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, right and ifFlicked come from columns 2 and 3 through getInt with no
        // isNull check, relying on the NOT NULL schema.
        CallRightEntity entity = new CallRightEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.getInt(offset + 2), // right
            cursor.getInt(offset + 3) // ifFlicked
        );
        return entity;
    }
    
    @Override
    public final Long updateKeyAfterInsert(CallRightEntity entity, long rowId) {
        // Writes the id SQLite assigned, so later updates and deletes by key reach this row.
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
    public void readEntity(Cursor cursor, CallRightEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRight(cursor.getInt(offset + 2));
        entity.setIfFlicked(cursor.getInt(offset + 3));
    }

    @Override
    public boolean hasKey(CallRightEntity entity) {
        return getKey(entity) != null;
    }

}
