/*
 * Maps LocalMessageIdEntity objects to and from rows of tab_local_message_id for greenDAO's
 * AbstractDao. Each row has an autoincrement _id key and nullable msgID, localKey and localType
 * TEXT columns. createTable also builds an ascending index on msgID, so queries filtered on that
 * column can use it instead of scanning the table. Property ordinals 0 to 3 set the cursor offsets
 * for both readEntity overloads, and those ordinals plus one are the parameter indices for both
 * bindValues overloads. After an insert, the new rowid is stored via updateKeyAfterInsert.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.LocalMessageIdEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class LocalMessageIdEntityDao extends AbstractDao<LocalMessageIdEntity, Long> {

    public static final String TABLENAME = "tab_local_message_id";

    /**
     * Properties of entity LocalMessageIdEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property _id =new Property(0, Long.class, "_id", true, "_id");
        public final static Property MsgID =new Property(1, String.class, "msgID", false, "msgID");
        public final static Property LocalKey =new Property(2, String.class, "localKey", false, "localKey");
        public final static Property LocalType =new Property(3, String.class, "localType", false, "localType");
    };


    public LocalMessageIdEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table and its msgID index. */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both statements, so the table and its index follow the same rule. With
        // true, existing objects are kept. With false, an existing table makes the first execSQL
        // throw before the index is attempted.
        String constraint;
        if (ifNotExists) {
            constraint = "IF NOT EXISTS ";
        } else {
            constraint = "";
        }
        db.execSQL("CREATE TABLE " + constraint
                + "\"tab_local_message_id\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"msgID\" TEXT,\"localKey\" TEXT,\"localType\" TEXT);");
        // The index is created after the table because it refers to it. It is not UNIQUE, so
        // several rows may share a msgID.
        db.execSQL("CREATE INDEX " + constraint + "IDX_tab_local_message_id_msgID ON \"tab_local_message_id\" (\"msgID\" ASC);");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class write the inserted rowid into the entity.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL _id yields null rather than a getLong result for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public LocalMessageIdEntity readEntity(Cursor cursor, int offset) {
        // Reads four consecutive columns from offset, so this entity's columns can follow others
        // in a joined row.
        LocalMessageIdEntity entity = new LocalMessageIdEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // localType
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(LocalMessageIdEntity entity, long rowId) {
        // The rowid of an INTEGER PRIMARY KEY table is its _id, so the entity now holds its stored
        // key.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalMessageIdEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final void bindValues(SQLiteStatement stmt, LocalMessageIdEntity entity) {
        // Clearing leaves each skipped null field as NULL rather than a value from an earlier
        // entity; a null _id lets SQLite pick the key on insert.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }
 
        String localKey = entity.getLocalKey();
        if (localKey != null) {
            stmt.bindString(3, localKey);
        }
 
        String localType = entity.getLocalType();
        if (localType != null) {
            stmt.bindString(4, localType);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, LocalMessageIdEntity entity) {
        // Mirrors the SQLiteStatement overload; both must bind msgID, localKey and localType at 2,
        // 3 and 4.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }
 
        String localKey = entity.getLocalKey();
        if (localKey != null) {
            stmt.bindString(3, localKey);
        }
 
        String localType = entity.getLocalType();
        if (localType != null) {
            stmt.bindString(4, localType);
        }
    }

    @Override
    public void readEntity(Cursor cursor, LocalMessageIdEntity entity, int offset) {
        // Refills an existing instance in place, overwriting all four fields.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public boolean hasKey(LocalMessageIdEntity entity) {
        // True only for a non-null entity whose _id is set.
        return getKey(entity) != null;
    }

}
