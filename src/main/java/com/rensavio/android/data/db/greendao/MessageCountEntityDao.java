/*
 * Maps MessageCountEntity objects to and from rows of tab_message_count for greenDAO's
 * AbstractDao. Each row has an autoincrement _id key and one nullable messageid TEXT column with
 * no uniqueness rule, so the same messageid may be stored in several rows. Property ordinals 0 and
 * 1 give the cursor offsets for both readEntity overloads, and those ordinals plus one are the
 * parameter indices for both bindValues overloads.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.MessageCountEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class MessageCountEntityDao extends AbstractDao<MessageCountEntity, Long> {

    public static final String TABLENAME = "tab_message_count";

    /**
     * Properties of entity 消息数量实体.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property _id =new Property(0, Long.class, "_id", true, "_id");
        public final static Property Messageid =new Property(1, String.class, "messageid", false, "messageid");
    };


    public MessageCountEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists; with true an
        // existing table is kept as it is.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"tab_message_count\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"messageid\" TEXT);");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL _id comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public MessageCountEntity readEntity(Cursor cursor, int offset) {
        // Reads two consecutive columns starting at offset; a NULL messageid becomes null.
        MessageCountEntity entity = new MessageCountEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // messageid
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MessageCountEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowid equals _id; for example, the first insert
        // into a newly created table stores 1.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageCountEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final void bindValues(SQLiteStatement stmt, MessageCountEntity entity) {
        // Clearing leaves a null messageid as NULL rather than the previous entity's value, and a
        // null _id lets SQLite assign the key.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String messageid = entity.getMessageid();
        if (messageid != null) {
            stmt.bindString(2, messageid);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, MessageCountEntity entity) {
        // Mirrors the SQLiteStatement overload; keep both binding messageid at parameter 2.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String messageid = entity.getMessageid();
        if (messageid != null) {
            stmt.bindString(2, messageid);
        }
    }

    @Override
    public void readEntity(Cursor cursor, MessageCountEntity entity, int offset) {
        // Overwrites both fields of an existing instance in place.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public boolean hasKey(MessageCountEntity entity) {
        // False for a null entity or one whose _id is unset.
        return getKey(entity) != null;
    }

}
