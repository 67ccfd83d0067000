/*
 * Maps SoundTranslateEntity objects to rows of tab_user_sound_translate for greenDAO's
 * AbstractDao. The row is a Long key plus three TEXT columns, bound at slot ordinal + 1 and read
 * at cursor column offset + ordinal. createTable also builds an ascending, non-unique index on
 * mid. A null _id on insert is left for SQLite to fill, then copied into the entity by
 * updateKeyAfterInsert, after which hasKey returns true.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.SoundTranslateEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 语音翻译dao类
 */

public class SoundTranslateEntityDao extends AbstractDao<SoundTranslateEntity, Long> {

    /**
     * This name is also written literally in createTable and in the index statement, so a rename
     * must change all of them.
     */
    public static final String TABLENAME = "tab_user_sound_translate";

    /**
     * Properties of entity SoundTranslateEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only _id is the primary key. Every property here is an object type, so each may be null,
         * and each bind is guarded by a null check.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true,"_id");

        public final static Property Mid = new Property(1, String.class, "mid", false, "mid");
        public final static Property Content = new Property(2, String.class, "content", false, "content");
        public final static Property Userid = new Property(3, String.class, "userid", false, "userid");
    }

    public SoundTranslateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS applies to both the table and the mid index, so repeating the call on an
        // existing schema does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_sound_translate\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"mid\" TEXT," + // 1: mid
                "\"content\" TEXT," + // 2: content
                "\"userid\" TEXT);"); // 3: userid
        // The index on mid is not unique, so several rows may share one mid value.
        db.execSQL("CREATE INDEX " + constraint + "IDX_tab_user_sound_translate_mid" + " ON \"tab_user_sound_translate\"" +
                " (\"mid\" ASC);");
    }

    /**
     * Clears the statement and binds up to four slots. Any null field, including _id, is left
     * unbound and stored as NULL; for _id, SQLite then assigns a row id on insert.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SoundTranslateEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload slot for slot; both must change together.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, SoundTranslateEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(4, userid);
        }
    }

    /**
     * Returns null both for a null entity and for one whose _id is unset.
     */
    @Override
    public Long getKey(SoundTranslateEntity entity) {
        if (entity != null) {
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
     * Positions are relative to offset: with offset 0, _id is column 0 and userid is column 3.
     */
    @Override
    public SoundTranslateEntity readEntity(Cursor cursor, int offset) {
        SoundTranslateEntity entity = new SoundTranslateEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // userid
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Writes the row id SQLite assigned on insert into the entity and returns it as the key.
     */
    @Override
    public final Long updateKeyAfterInsert(SoundTranslateEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Overwrites all four fields of an existing instance using the same positions and null
     * handling as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, SoundTranslateEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public boolean hasKey(SoundTranslateEntity entity) {
        return getKey(entity) != null;
    }

}
