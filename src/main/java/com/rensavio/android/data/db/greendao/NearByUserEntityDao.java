/*
 * Stores NearByUserEntity objects in a four-column table through greenDAO's AbstractDao. _id is an
 * auto-assigned key; userid, tag and signsound_show are nullable text. A column's position in
 * Properties, in CREATE TABLE, in the bind slots (ordinal + 1) and in the cursor indexes (offset +
 * ordinal) must stay the same in all four places. The base class calls bindValues on insert and
 * update, readEntity when loading, and updateKeyAfterInsert to store the new row id in _id.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.misadex.DaoSession;
import com.rensavio.android.data.db.table.entity.NearByUserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NearByUserEntity rows to table tab_nearlist; column order, bind slots and cursor offsets follow the fields.
 */
public class NearByUserEntityDao extends AbstractDao<NearByUserEntity, Long> {

    public static final String TABLENAME = "tab_nearlist";

    /**
     * Properties of entity NearByUserEntity.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * A query built from one of these Property constants uses the column name, which is the
         * last argument. In this table that name equals the property name for all four fields.
         */
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Tag = new Property(2, String.class, "tag", false, "tag");
        public final static Property Signsound_show = new Property(3, String.class, "signsound_show", false, "signsound_show");
    }

    public NearByUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists true an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL or UNIQUE, so the same userid can appear in several rows, each
        // with its own _id.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"userid\" TEXT," +
                "\"tag\" TEXT," +
                "\"signsound_show\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NearByUserEntity entity) {
        // On update the base class binds these four slots and then the key at slot 5 (column count
        // plus one) for the WHERE clause. Reordering the slots here would write values into the
        // wrong columns.
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(2, useridValue);
        }
        String tagValue = entity.getTag();
        if (tagValue != null) {
            stmt.bindString(3, tagValue);
        }
        String signsound_showValue = entity.getSignsound_show();
        if (signsound_showValue != null) {
            stmt.bindString(4, signsound_showValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NearByUserEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(2, useridValue);
        }
        String tagValue = entity.getTag();
        if (tagValue != null) {
            stmt.bindString(3, tagValue);
        }
        String signsound_showValue = entity.getSignsound_show();
        if (signsound_showValue != null) {
            stmt.bindString(4, signsound_showValue);
        }
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // The base class can read the key first and reuse an entity it already holds in its
        // identity scope before calling readEntity. A NULL in that column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final NearByUserEntity readEntity(Cursor cursor, int offset) {
        NearByUserEntity entity = new NearByUserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, NearByUserEntity entity, int offset) {
        // Example with offset 0 and row (7, "u1", NULL, "1"): _id becomes 7 and userid becomes
        // "u1". tag stays null through the isNull check. signsound_show becomes "1".
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSignsound_show(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(NearByUserEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(NearByUserEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected final boolean hasKey(NearByUserEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
