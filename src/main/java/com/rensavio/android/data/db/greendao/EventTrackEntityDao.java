/*
 * Persists EventTrackEntity objects in the SQLite table tab_event_track for greenDAO's generic
 * AbstractDao, which runs every insert, update, query and delete and calls back into this class
 * for the per-entity work. Writes go through one of the two bindValues overloads, which copy the
 * fields into a prepared statement; reads go through readKey and readEntity, which copy a cursor
 * row back. updateKeyAfterInsert, getKey and hasKey let the base class track the Long primary key
 * held in _id. Properties, createTable, both bindValues overloads and readEntity must list the six
 * columns in the same order.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.misadex.DaoSession;
import com.rensavio.android.data.db.table.entity.EventTrackEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps EventTrackEntity rows to table tab_event_track; column order, bind slots and cursor offsets follow the fields.
 */
public class EventTrackEntityDao extends AbstractDao<EventTrackEntity, Long> {

    public static final String TABLENAME = "tab_event_track";

    /**
     * Properties of entity EventTrackEntity.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor offset used in readEntity and one less than the bind slot, so
         * EventNum at ordinal 3 binds to slot 4.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property EventId = new Property(1, String.class, "eventId", false, "eventId");
        public final static Property CommonKey = new Property(2, String.class, "commonKey", false, "commonKey");
        public final static Property EventNum = new Property(3, int.class, "eventNum", false, "eventNum");
        public final static Property Timestamp = new Property(4, String.class, "timestamp", false, "timestamp");
        public final static Property Json = new Property(5, String.class, "json", false, "json");
    }

    public EventTrackEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists true an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the prefix is empty, and creating over an existing table makes
        // execSQL fail rather than being ignored.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so it is SQLite's rowid; AUTOINCREMENT keeps ids of deleted
        // rows from being handed out again. eventNum is NOT NULL because it maps to a primitive
        // int.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"eventId\" TEXT," +
                "\"commonKey\" TEXT," +
                "\"eventNum\" INTEGER NOT NULL," +
                "\"timestamp\" TEXT," +
                "\"json\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EventTrackEntity entity) {
        // Statements are reused across rows, so old bindings are cleared first; otherwise a field
        // that is null now would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long idValue = entity.get_id();
        // A null id leaves slot 1 NULL, so on insert SQLite picks the next rowid.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String eventIdValue = entity.getEventId();
        if (eventIdValue != null) {
            stmt.bindString(2, eventIdValue);
        }
        String commonKeyValue = entity.getCommonKey();
        if (commonKeyValue != null) {
            stmt.bindString(3, commonKeyValue);
        }
        // eventNum is a primitive, so it is bound for every entity.
        stmt.bindLong(4, entity.getEventNum());
        String timestampValue = entity.getTimestamp();
        if (timestampValue != null) {
            stmt.bindString(5, timestampValue);
        }
        String jsonValue = entity.getJson();
        if (jsonValue != null) {
            stmt.bindString(6, jsonValue);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but on a raw Android SQLiteStatement; the two
     * must stay identical or rows would differ by which path wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EventTrackEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String eventIdValue = entity.getEventId();
        if (eventIdValue != null) {
            stmt.bindString(2, eventIdValue);
        }
        String commonKeyValue = entity.getCommonKey();
        if (commonKeyValue != null) {
            stmt.bindString(3, commonKeyValue);
        }
        stmt.bindLong(4, entity.getEventNum());
        String timestampValue = entity.getTimestamp();
        if (timestampValue != null) {
            stmt.bindString(5, timestampValue);
        }
        String jsonValue = entity.getJson();
        if (jsonValue != null) {
            stmt.bindString(6, jsonValue);
        }
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final EventTrackEntity readEntity(Cursor cursor, int offset) {
        EventTrackEntity entity = new EventTrackEntity();
        // Fills a fresh entity through the three-argument overload so both read paths share one
        // column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, EventTrackEntity entity, int offset) {
        // Column n of the entity sits at offset + n; with offset 2, eventNum is read from column
        // 5. Nullable columns are checked with isNull so SQL NULL becomes Java null.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEventId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommonKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No isNull check: the column is NOT NULL and the target is a primitive int.
        entity.setEventNum(cursor.getInt(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJson(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(EventTrackEntity entity, long rowId) {
        // Since _id aliases the rowid, the insert's row id is the new key; storing it lets the
        // same object be updated or deleted afterwards.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(EventTrackEntity entity) {
        // Returns null for a null entity or for one whose id is not yet set.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected final boolean hasKey(EventTrackEntity entity) {
        // Unlike getKey this dereferences entity, so it needs a non-null argument.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class run update calls for this entity.
        return true;
    }
}
