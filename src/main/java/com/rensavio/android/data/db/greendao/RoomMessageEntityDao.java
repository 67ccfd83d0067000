/*
 * Maps RoomMessageEntity objects to rows of tab_room_message for greenDAO's AbstractDao, using the
 * same scheme as the other DAOs here. Properties ordinals fix the column order, bindValues writes
 * slot ordinal + 1, and readEntity reads cursor column offset + ordinal. A null _id on insert is
 * filled from the SQLite row id by updateKeyAfterInsert. Unlike the recent-message table, the Java
 * property names differ from the snake_case column names, and createTable builds no index.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class RoomMessageEntityDao extends AbstractDao<RoomMessageEntity, Long> {

    public static final String TABLENAME = "tab_room_message";

    /**
     * Properties of entity RoomMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * The fifth argument is the SQL column, so a query built with RoomId filters on room_id
         * even though the entity field is roomId. createTable must use these same column names.
         */
        public final static Property RoomId = new Property(1, String.class, "roomId", false, "room_id");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "msg_id");
        public final static Property ExtJson = new Property(3, String.class, "extJson", false, "ext_json");
        /**
         * createTime and updateTime are long-typed and map to NOT NULL INTEGER columns. bindValues
         * always binds them, and readEntity reads them with getLong and no null check.
         */
        public final static Property CreateTime = new Property(4, long.class, "createTime", false, "create_time");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "update_time");
    }

    public RoomMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS text is used whenever ifNotExists is true, so calling this on an
        // existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns must appear in ordinal order because rows are read back by position.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_room_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"room_id\" TEXT," + // 1: roomId
                "\"msg_id\" TEXT," + // 2: msgId
                "\"ext_json\" TEXT," + // 3: extJson
                "\"create_time\" INTEGER NOT NULL ," + // 4: createTime
                "\"update_time\" INTEGER NOT NULL );"); // 5: updateTime
    }

    /**
     * Clears the statement, then binds slots 1 to 6. Null strings and a null _id are left unbound,
     * so they are stored as NULL, or, for _id on insert, as a new row id.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RoomMessageEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }

        String extJson = entity.getExtJson();
        if (extJson != null) {
            stmt.bindString(4, extJson);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getUpdateTime());
    }

    /**
     * Binds exactly as the SQLiteStatement overload does; both write paths must store the same
     * columns, so edit them together.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, RoomMessageEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }

        String extJson = entity.getExtJson();
        if (extJson != null) {
            stmt.bindString(4, extJson);
        }
        stmt.bindLong(5, entity.getCreateTime());
        stmt.bindLong(6, entity.getUpdateTime());
    }

    @Override
    public Long getKey(RoomMessageEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * With offset k, _id is read from column k and updateTime from column k + 5.
     */
    @Override
    public RoomMessageEntity readEntity(Cursor cursor, int offset) {
        RoomMessageEntity entity = new RoomMessageEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // extJson
                cursor.getLong(offset + 4), // createTime
                cursor.getLong(offset + 5) // updateTime
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    /**
     * Stores the row id SQLite assigned on insert in the entity, so hasKey then returns true, and
     * returns that id as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(RoomMessageEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Refreshes an existing instance in place, using the same column positions as the
     * constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, RoomMessageEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.getLong(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
    }

    /**
     * False for a null entity and for one not yet inserted with an assigned _id.
     */
    @Override
    public boolean hasKey(RoomMessageEntity entity) {
        return getKey(entity) != null;
    }

}
