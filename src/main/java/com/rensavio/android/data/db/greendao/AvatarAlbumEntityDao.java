/*
 * Maps AvatarAlbumEntity objects to and from rows of tab_avatar_album, a table with an
 * autoincrement _id and two nullable text columns, userid and avatar_album. createAvatarAlbumTable
 * builds the table, and bindValues copies an entity into a reused statement. readEntity and
 * readKey rebuild values from cursor columns starting at an offset, while updateKeyAfterInsert and
 * hasKey tie the database-assigned _id to the entity. Property ordinals, statement indexes and
 * cursor offsets must stay aligned across all of them.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.AvatarAlbumEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_avatar_album".
 */
public class AvatarAlbumEntityDao extends AbstractDao<AvatarAlbumEntity, Long> {

    public static final String TABLENAME = "tab_avatar_album";

    /**
     * Properties of entity AvatarAlbumEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key. Each ordinal is the column's cursor offset in
         * readEntity and one less than its parameter index in bindValues.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        public final static Property Avatar_album = new Property(2, String.class, "avatar_album", false, "avatar_album");
    }


    public AvatarAlbumEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createAvatarAlbumTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "tab_avatar_album" (...)
        // and does nothing on an existing table; with false it fails when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_avatar_album\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"avatar_album\" TEXT);"); // 2: avatar_album
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AvatarAlbumEntity entity) {
        // The statement is reused, so its bindings are cleared first; otherwise a null field
        // skipped below would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id stays unbound, so the insert writes NULL into the key column and SQLite
        // assigns the next key.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String avatar_album = entity.getAvatar_album();
        if (avatar_album != null) {
            stmt.bindString(3, avatar_album);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AvatarAlbumEntity entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String avatar_album = entity.getAvatar_album();
        if (avatar_album != null) {
            stmt.bindString(3, avatar_album);
        }
    }

    @Override
    public Long getKey(AvatarAlbumEntity entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public AvatarAlbumEntity readEntity(Cursor cursor, int offset) {
        // With offset 3, as when this entity's columns follow others in a cursor, _id is read from
        // column 3, userid from 4 and avatar_album from 5; NULL columns become null fields.
        AvatarAlbumEntity entity = new AvatarAlbumEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // avatar_album
        );
        return entity;
    }
    
    @Override
    public final Long updateKeyAfterInsert(AvatarAlbumEntity entity, long rowId) {
        // Puts the inserted row id into the entity, so an entity inserted as row 7 afterwards has
        // _id 7.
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
    public void readEntity(Cursor cursor, AvatarAlbumEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar_album(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public boolean hasKey(AvatarAlbumEntity entity) {
        return getKey(entity) != null;
    }

}
