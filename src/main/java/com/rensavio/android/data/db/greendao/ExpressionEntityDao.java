/*
 * Stores ExpressionEntity objects in the SQLite table tab_expression on behalf of greenDAO's
 * AbstractDao, which drives every insert, update, load and delete and calls these overrides for
 * the per-entity work. The two bindValues overloads copy the eleven fields into statement slots 1
 * to 11; readEntity copies them back from cursor columns offset to offset + 10. After an insert,
 * updateKeyAfterInsert writes the generated row id into _id, which getKey and hasKey then report.
 * Properties, createTable, both bindValues overloads and readEntity have to keep one column order.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.misadex.DaoSession;
import com.rensavio.android.data.db.table.entity.ExpressionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ExpressionEntity rows to table tab_expression; column order, bind slots and cursor offsets follow the fields.
 */
public class ExpressionEntityDao extends AbstractDao<ExpressionEntity, Long> {

    public static final String TABLENAME = "tab_expression";

    /**
     * Properties of entity ExpressionEntity.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 10; ordinal n is cursor column offset + n and bind slot n + 1, so
         * ExtJson at ordinal 7 binds to slot 8.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ImageUrl = new Property(1, String.class, "imageUrl", false, "imageUrl");
        public final static Property ImageThumb = new Property(2, String.class, "imageThumb", false, "imageThumb");
        public final static Property ExpressId = new Property(3, String.class, "expressId", false, "expressId");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "fileName");
        public final static Property LocalPath = new Property(5, String.class, "localPath", false, "localPath");
        /**
         * expressType, time, createTime and updateTime are primitives, which is why their columns
         * are NOT NULL and why they are bound and read without null checks.
         */
        public final static Property ExpressType = new Property(6, int.class, "expressType", false, "expressType");
        public final static Property ExtJson = new Property(7, String.class, "extJson", false, "extJson");
        public final static Property Time = new Property(8, long.class, "time", false, "time");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "createTime");
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "updateTime");
    }

    public ExpressionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists true an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the prefix is empty, so an existing table makes the CREATE
        // fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here matches the Property ordinals; _id as INTEGER PRIMARY KEY is the rowid
        // alias, and AUTOINCREMENT prevents a deleted row's id from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"imageUrl\" TEXT," +
                "\"imageThumb\" TEXT," +
                "\"expressId\" TEXT," +
                "\"fileName\" TEXT," +
                "\"localPath\" TEXT," +
                "\"expressType\" INTEGER NOT NULL," +
                "\"extJson\" TEXT," +
                "\"time\" INTEGER NOT NULL," +
                "\"createTime\" INTEGER NOT NULL," +
                "\"updateTime\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpressionEntity entity) {
        // Cleared first because the base class reuses prepared statements; a field that is null
        // now would otherwise carry over the last entity's binding.
        stmt.clearBindings();
        Long idValue = entity.get_id();
        // Leaving slot 1 NULL for a new entity lets SQLite assign the next rowid on insert.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String imageUrlValue = entity.getImageUrl();
        if (imageUrlValue != null) {
            stmt.bindString(2, imageUrlValue);
        }
        String imageThumbValue = entity.getImageThumb();
        if (imageThumbValue != null) {
            stmt.bindString(3, imageThumbValue);
        }
        String expressIdValue = entity.getExpressId();
        if (expressIdValue != null) {
            stmt.bindString(4, expressIdValue);
        }
        String fileNameValue = entity.getFileName();
        if (fileNameValue != null) {
            stmt.bindString(5, fileNameValue);
        }
        String localPathValue = entity.getLocalPath();
        if (localPathValue != null) {
            stmt.bindString(6, localPathValue);
        }
        // From here the primitive fields are bound unconditionally, with expressType widened to
        // long.
        stmt.bindLong(7, entity.getExpressType());
        String extJsonValue = entity.getExtJson();
        if (extJsonValue != null) {
            stmt.bindString(8, extJsonValue);
        }
        // time, createTime and updateTime are longs bound as they are into slots 9 to 11.
        stmt.bindLong(9, entity.getTime());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getUpdateTime());
    }

    /**
     * Mirror of the DatabaseStatement overload for a plain Android SQLiteStatement; any column
     * change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpressionEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String imageUrlValue = entity.getImageUrl();
        if (imageUrlValue != null) {
            stmt.bindString(2, imageUrlValue);
        }
        String imageThumbValue = entity.getImageThumb();
        if (imageThumbValue != null) {
            stmt.bindString(3, imageThumbValue);
        }
        String expressIdValue = entity.getExpressId();
        if (expressIdValue != null) {
            stmt.bindString(4, expressIdValue);
        }
        String fileNameValue = entity.getFileName();
        if (fileNameValue != null) {
            stmt.bindString(5, fileNameValue);
        }
        String localPathValue = entity.getLocalPath();
        if (localPathValue != null) {
            stmt.bindString(6, localPathValue);
        }
        stmt.bindLong(7, entity.getExpressType());
        String extJsonValue = entity.getExtJson();
        if (extJsonValue != null) {
            stmt.bindString(8, extJsonValue);
        }
        stmt.bindLong(9, entity.getTime());
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getUpdateTime());
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns; it is null only if that column
        // holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final ExpressionEntity readEntity(Cursor cursor, int offset) {
        // Creates the object and delegates to the three-argument overload so both read paths use
        // one mapping.
        ExpressionEntity entity = new ExpressionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, ExpressionEntity entity, int offset) {
        // With offset 0 the row's eleven columns are 0 to 10; with offset 4, localPath at ordinal
        // 5 comes from column 9.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImageUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageThumb(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpressId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocalPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Primitive columns skip isNull; NOT NULL guarantees a stored value.
        entity.setExpressType(cursor.getInt(offset + 6));
        entity.setExtJson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExpressionEntity entity, long rowId) {
        // The insert's row id is the _id because _id aliases the rowid; writing it back lets the
        // caller update or delete the object later.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(ExpressionEntity entity) {
        // Null for a null entity and for an entity whose id is unset.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected final boolean hasKey(ExpressionEntity entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument; false means no id is
        // set.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class apply update calls to ExpressionEntity rows.
        return true;
    }
}
