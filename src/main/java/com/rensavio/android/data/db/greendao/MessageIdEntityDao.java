/*
 * Stores MessageIdEntity objects in a two-column SQLite table through greenDAO's AbstractDao. The
 * static createTable and dropTable manage the schema. bindValues copies an entity's _id and
 * messageid into statement slots 1 and 2, and readEntity copies cursor columns offset + 0 and
 * offset + 1 back into an entity. The base class drives these callbacks; after an insert it passes
 * the new row id to updateKeyAfterInsert, which stores it in _id so that later getKey, hasKey and
 * update calls see the key.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.misadex.DaoSession;
import com.rensavio.android.data.db.table.entity.MessageIdEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps MessageIdEntity rows to table tab_message_id; column order, bind slots and cursor offsets follow the fields.
 */
public class MessageIdEntityDao extends AbstractDao<MessageIdEntity, Long> {

    public static final String TABLENAME = "tab_message_id";

    /**
     * Properties of entity MessageIdEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor index read at offset + 0 and, plus one, bind slot 1. The
         * true flag marks this as the primary key the base class uses for loads, updates and
         * deletes.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Messageid = new Property(1, String.class, "messageid", false, "messageid");
    }

    public MessageIdEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists true an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"messageid\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageIdEntity entity) {
        // greenDAO reuses one prepared statement, so every slot is reset to NULL first. A null
        // messageid then skips slot 2 and goes in as NULL rather than as the previous entity's
        // string. A null _id likewise leaves slot 1 NULL, and SQLite assigns the next
        // AUTOINCREMENT id.
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String messageidValue = entity.getMessageid();
        if (messageidValue != null) {
            stmt.bindString(2, messageidValue);
        }
    }

    /**
     * Copy of the overload above for Android's raw SQLiteStatement. The base class takes this path
     * for a plain SQLiteDatabase, so both overloads must bind the same slots.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageIdEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String messageidValue = entity.getMessageid();
        if (messageidValue != null) {
            stmt.bindString(2, messageidValue);
        }
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final MessageIdEntity readEntity(Cursor cursor, int offset) {
        MessageIdEntity entity = new MessageIdEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, MessageIdEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageIdEntity entity, long rowId) {
        // rowId is the id SQLite gave the INTEGER PRIMARY KEY column. For example, the first
        // insert into a table that has never held rows returns 1, and _id becomes 1.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(MessageIdEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected final boolean hasKey(MessageIdEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
