/*
 * Maps ChatUserExtCacheEntity objects to rows of the tab_msg_ext_cache SQLite table through
 * greenDAO's AbstractDao, keyed by a nullable Long id. createTable builds the four-column schema.
 * The bindValues overloads copy an entity's fields into statement parameters, and the readEntity
 * overloads copy a cursor row into a new or existing entity. After an insert, the base class calls
 * updateKeyAfterInsert so the entity carries its assigned row id, which getKey and hasKey then
 * report. Column order must agree across Properties, the CREATE statement, the bind indices and
 * the cursor offsets.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.ChatUserExtCacheEntity;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import com.misadex.DaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class ChatUserExtCacheEntityDao extends AbstractDao<ChatUserExtCacheEntity, Long> {

    public static final String TABLENAME = "tab_msg_ext_cache";

    /**
     * Properties of entity ChatUserExtCacheEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the column's position, so offset + ordinal reads it from a
         * cursor and ordinal + 1 is its bind index; FromId, at ordinal 3, binds at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AnimationIndex = new Property(1, int.class, "animationIndex", false, "ANIMATION_INDEX");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property FromId = new Property(3, String.class, "fromId", false, "FROM_ID");
    }


    public ChatUserExtCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing schema does nothing instead of raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_msg_ext_cache\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ANIMATION_INDEX\" INTEGER NOT NULL ," + // 1: animationIndex
                "\"USER_ID\" TEXT," + // 2: userId
                "\"FROM_ID\" TEXT);"); // 3: fromId
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ChatUserExtCacheEntity entity) {
        // Clearing resets every parameter to NULL, so a field skipped below by its null check is
        // stored as NULL rather than keeping a value from an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT primary key assign a new
        // row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAnimationIndex());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(4, fromId);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ChatUserExtCacheEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAnimationIndex());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(4, fromId);
        }
    }

    @Override
    public Long getKey(ChatUserExtCacheEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public ChatUserExtCacheEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 2, animationIndex
        // comes from column 3 and userId from column 4. animationIndex uses getInt with no null
        // check, relying on the NOT NULL column.
        ChatUserExtCacheEntity entity = new ChatUserExtCacheEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // animationIndex
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // fromId
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ChatUserExtCacheEntity entity, long rowId) {
        // rowId is the row id the insert produced; writing it back lets a later update or delete
        // of this same instance find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, ChatUserExtCacheEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnimationIndex(cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public boolean hasKey(ChatUserExtCacheEntity entity) {
        return getKey(entity) != null;
    }

}
