/*
 * Persists UserLoginEntity objects in a table with an autoincrementing integer _id and nine TEXT
 * columns; every non-key value, including the login time, is a String. AbstractDao does the SQL
 * work and calls back into this class. bindValues copies the fields to slots 1 to 10, readEntity
 * restores them from cursor columns offset to offset + 9, and updateKeyAfterInsert writes the new
 * row id into the entity. The Properties ordinals, the CREATE TABLE column order, the bind slots
 * and the cursor offsets are matched by position and must be changed together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.misadex.DaoSession;
import com.rensavio.android.data.db.table.entity.UserLoginEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserLoginEntity rows to table tab_user_login; column order, bind slots and cursor offsets follow the fields.
 */
public class UserLoginEntityDao extends AbstractDao<UserLoginEntity, Long> {

    public static final String TABLENAME = "tab_user_login";

    /**
     * Properties of entity UserLoginEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true makes _id the key, read at offset + 0
         * and bound to slot 1. Each later ordinal n maps to offset + n and slot n + 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Avatar = new Property(1, String.class, "avatar", false, "avatar");
        public final static Property Gender = new Property(2, String.class, "gender", false, "gender");
        public final static Property Isblank = new Property(3, String.class, "isblank", false, "isblank");
        public final static Property LoginUserName = new Property(4, String.class, "loginUserName", false, "loginUserName");
        public final static Property Token = new Property(5, String.class, "token", false, "token");
        public final static Property UserCountry = new Property(6, String.class, "userCountry", false, "userCountry");
        public final static Property UserPassword = new Property(7, String.class, "userPassword", false, "userPassword");
        public final static Property Userid = new Property(8, String.class, "userid", false, "userid");
        /**
         * userloginTime is stored as text like the other fields, so any SQL ordering or comparison
         * on it compares strings, not numbers.
         */
        public final static Property UserloginTime = new Property(9, String.class, "userloginTime", false, "userloginTime");
    }

    /**
     * Only passes config and session on to AbstractDao; this class has no fields of its own.
     */
    public UserLoginEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists true an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so the CREATE then fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Nothing here is UNIQUE except _id, so more than one row may hold the same userid or
        // loginUserName.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"avatar\" TEXT," +
                "\"gender\" TEXT," +
                "\"isblank\" TEXT," +
                "\"loginUserName\" TEXT," +
                "\"token\" TEXT," +
                "\"userCountry\" TEXT," +
                "\"userPassword\" TEXT," +
                "\"userid\" TEXT," +
                "\"userloginTime\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP fails on a missing table.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * Binds the entity by position into a DatabaseStatement. The SQLiteStatement overload below
     * must use the same slots and the same null handling.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLoginEntity entity) {
        // Clears values from an earlier entity so that a reused statement cannot carry one into a
        // field that is null here.
        stmt.clearBindings();
        Long idValue = entity.get_id();
        // A null id leaves slot 1 as NULL and SQLite assigns the key; an id that is already set is
        // inserted as given.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            // Each null String is skipped and stays NULL; an empty string is bound as a real
            // value.
            stmt.bindString(2, avatarValue);
        }
        String genderValue = entity.getGender();
        if (genderValue != null) {
            stmt.bindString(3, genderValue);
        }
        String isblankValue = entity.getIsblank();
        if (isblankValue != null) {
            stmt.bindString(4, isblankValue);
        }
        String loginUserNameValue = entity.getLoginUserName();
        if (loginUserNameValue != null) {
            stmt.bindString(5, loginUserNameValue);
        }
        String tokenValue = entity.getToken();
        if (tokenValue != null) {
            stmt.bindString(6, tokenValue);
        }
        String userCountryValue = entity.getUserCountry();
        if (userCountryValue != null) {
            stmt.bindString(7, userCountryValue);
        }
        String userPasswordValue = entity.getUserPassword();
        if (userPasswordValue != null) {
            stmt.bindString(8, userPasswordValue);
        }
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(9, useridValue);
        }
        String userloginTimeValue = entity.getUserloginTime();
        if (userloginTimeValue != null) {
            stmt.bindString(10, userloginTimeValue);
        }
    }

    /**
     * Same mapping for the platform SQLiteStatement; keep it in step with the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLoginEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            stmt.bindString(2, avatarValue);
        }
        String genderValue = entity.getGender();
        if (genderValue != null) {
            stmt.bindString(3, genderValue);
        }
        String isblankValue = entity.getIsblank();
        if (isblankValue != null) {
            stmt.bindString(4, isblankValue);
        }
        String loginUserNameValue = entity.getLoginUserName();
        if (loginUserNameValue != null) {
            stmt.bindString(5, loginUserNameValue);
        }
        String tokenValue = entity.getToken();
        if (tokenValue != null) {
            stmt.bindString(6, tokenValue);
        }
        String userCountryValue = entity.getUserCountry();
        if (userCountryValue != null) {
            stmt.bindString(7, userCountryValue);
        }
        String userPasswordValue = entity.getUserPassword();
        if (userPasswordValue != null) {
            stmt.bindString(8, userPasswordValue);
        }
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(9, useridValue);
        }
        String userloginTimeValue = entity.getUserloginTime();
        if (userloginTimeValue != null) {
            stmt.bindString(10, userloginTimeValue);
        }
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset + 0 and gives null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final UserLoginEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and lets the three-argument overload fill it, so the offsets are
        // defined once.
        UserLoginEntity entity = new UserLoginEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, UserLoginEntity entity, int offset) {
        // Overwrites every field from columns starting at offset. With offset 3, for example, _id
        // comes from column 3 and userloginTime from column 12. NULL columns become null fields.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvatar(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGender(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsblank(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoginUserName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserPassword(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserloginTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserLoginEntity entity, long rowId) {
        // The returned rowid is the _id of an INTEGER PRIMARY KEY table, so the entity now carries
        // its row's key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(UserLoginEntity entity) {
        // Returns null for a null entity and for an entity that has not been inserted yet.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected final boolean hasKey(UserLoginEntity entity) {
        // Needs a non-null entity because get_id is called on it directly.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true so that AbstractDao treats the entity as changeable, which
        // updateKeyAfterInsert needs to write _id back.
        return true;
    }
}
