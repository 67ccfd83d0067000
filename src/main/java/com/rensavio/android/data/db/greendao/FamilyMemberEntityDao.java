/*
 * Stores FamilyMemberEntity objects in the SQLite table tab_family_member for greenDAO's
 * AbstractDao, which runs each insert, update, query and delete and calls these overrides for the
 * per-entity mapping. Writing copies the seventeen fields into statement slots 1 to 17 through one
 * of two bindValues overloads; reading copies cursor columns offset to offset + 16 back through
 * readEntity. The Long key in _id comes from SQLite's rowid, is written onto the entity after
 * insert and is reported by getKey and hasKey. Properties, createTable, both bindValues overloads
 * and readEntity must keep the same column order, or values land in the wrong fields.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.misadex.DaoSession;
import com.rensavio.android.data.db.table.entity.FamilyMemberEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps FamilyMemberEntity rows to table tab_family_member; column order, bind slots and cursor offsets follow the fields.
 */
public class FamilyMemberEntityDao extends AbstractDao<FamilyMemberEntity, Long> {

    /**
     * Name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "tab_family_member";

    /**
     * Properties of entity FamilyMemberEntity.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 16 match the column order; ordinal n is bind slot n + 1 and cursor column
         * offset + n, so Reason at ordinal 14 binds to slot 15.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Roomid through Reason are all String and nullable; only Status and Timestamp are
         * primitive int.
         */
        public final static Property Roomid = new Property(1, String.class, "roomid", false, "roomid");
        public final static Property Role = new Property(2, String.class, "role", false, "role");
        public final static Property Role_name = new Property(3, String.class, "role_name", false, "role_name");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "avatar");
        public final static Property Userid = new Property(5, String.class, "userid", false, "userid");
        public final static Property Nickname = new Property(6, String.class, "nickname", false, "nickname");
        public final static Property Gender = new Property(7, String.class, "gender", false, "gender");
        public final static Property Age = new Property(8, String.class, "age", false, "age");
        public final static Property Tuhao_honor = new Property(9, String.class, "tuhao_honor", false, "tuhao_honor");
        public final static Property Charm_honor = new Property(10, String.class, "charm_honor", false, "charm_honor");
        public final static Property Xingguang_level = new Property(11, String.class, "xingguang_level", false, "xingguang_level");
        public final static Property Xingguang_icon = new Property(12, String.class, "xingguang_icon", false, "xingguang_icon");
        public final static Property Dedicate = new Property(13, String.class, "dedicate", false, "dedicate");
        public final static Property Reason = new Property(14, String.class, "reason", false, "reason");
        /**
         * Status and Timestamp are int, so their columns are NOT NULL and they carry no null
         * checks when bound or read.
         */
        public final static Property Status = new Property(15, int.class, "status", false, "status");
        public final static Property Timestamp = new Property(16, int.class, "timestamp", false, "timestamp");
    }

    public FamilyMemberEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists true an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the prefix is empty, and creating over an existing table makes
        // execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every quoted column name equals the Property column name; _id as INTEGER PRIMARY KEY is
        // the rowid alias and AUTOINCREMENT stops ids of deleted rows from coming back.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"roomid\" TEXT," +
                "\"role\" TEXT," +
                "\"role_name\" TEXT," +
                "\"avatar\" TEXT," +
                "\"userid\" TEXT," +
                "\"nickname\" TEXT," +
                "\"gender\" TEXT," +
                "\"age\" TEXT," +
                "\"tuhao_honor\" TEXT," +
                "\"charm_honor\" TEXT," +
                "\"xingguang_level\" TEXT," +
                "\"xingguang_icon\" TEXT," +
                "\"dedicate\" TEXT," +
                "\"reason\" TEXT," +
                "\"status\" INTEGER NOT NULL," +
                "\"timestamp\" INTEGER NOT NULL);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false a missing table makes the DROP fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FamilyMemberEntity entity) {
        // The base class reuses prepared statements, so earlier bindings are cleared; otherwise a
        // field that is null now, say avatar, would be written with the previous member's avatar.
        stmt.clearBindings();
        Long idValue = entity.get_id();
        // A null id leaves slot 1 NULL, and SQLite then assigns the next rowid on insert; a set id
        // is written as given.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        // Each nullable String is bound only when set; a null one stays NULL after clearBindings.
        String roomidValue = entity.getRoomid();
        if (roomidValue != null) {
            stmt.bindString(2, roomidValue);
        }
        String roleValue = entity.getRole();
        if (roleValue != null) {
            stmt.bindString(3, roleValue);
        }
        String role_nameValue = entity.getRole_name();
        if (role_nameValue != null) {
            stmt.bindString(4, role_nameValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            stmt.bindString(5, avatarValue);
        }
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(6, useridValue);
        }
        String nicknameValue = entity.getNickname();
        if (nicknameValue != null) {
            stmt.bindString(7, nicknameValue);
        }
        String genderValue = entity.getGender();
        if (genderValue != null) {
            stmt.bindString(8, genderValue);
        }
        String ageValue = entity.getAge();
        if (ageValue != null) {
            stmt.bindString(9, ageValue);
        }
        // tuhao_honor, charm_honor, xingguang_level and xingguang_icon are kept as text like the
        // other string fields, with no parsing here.
        String tuhao_honorValue = entity.getTuhao_honor();
        if (tuhao_honorValue != null) {
            stmt.bindString(10, tuhao_honorValue);
        }
        String charm_honorValue = entity.getCharm_honor();
        if (charm_honorValue != null) {
            stmt.bindString(11, charm_honorValue);
        }
        String xingguang_levelValue = entity.getXingguang_level();
        if (xingguang_levelValue != null) {
            stmt.bindString(12, xingguang_levelValue);
        }
        String xingguang_iconValue = entity.getXingguang_icon();
        if (xingguang_iconValue != null) {
            stmt.bindString(13, xingguang_iconValue);
        }
        String dedicateValue = entity.getDedicate();
        if (dedicateValue != null) {
            stmt.bindString(14, dedicateValue);
        }
        String reasonValue = entity.getReason();
        if (reasonValue != null) {
            stmt.bindString(15, reasonValue);
        }
        // Status and timestamp are int, widened by bindLong; they are bound for every entity since
        // their columns are NOT NULL.
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getTimestamp());
    }

    /**
     * Same slots as the DatabaseStatement overload, for a raw Android SQLiteStatement; the base
     * class may use either, so both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FamilyMemberEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String roomidValue = entity.getRoomid();
        if (roomidValue != null) {
            stmt.bindString(2, roomidValue);
        }
        String roleValue = entity.getRole();
        if (roleValue != null) {
            stmt.bindString(3, roleValue);
        }
        String role_nameValue = entity.getRole_name();
        if (role_nameValue != null) {
            stmt.bindString(4, role_nameValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            stmt.bindString(5, avatarValue);
        }
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(6, useridValue);
        }
        String nicknameValue = entity.getNickname();
        if (nicknameValue != null) {
            stmt.bindString(7, nicknameValue);
        }
        String genderValue = entity.getGender();
        if (genderValue != null) {
            stmt.bindString(8, genderValue);
        }
        String ageValue = entity.getAge();
        if (ageValue != null) {
            stmt.bindString(9, ageValue);
        }
        String tuhao_honorValue = entity.getTuhao_honor();
        if (tuhao_honorValue != null) {
            stmt.bindString(10, tuhao_honorValue);
        }
        String charm_honorValue = entity.getCharm_honor();
        if (charm_honorValue != null) {
            stmt.bindString(11, charm_honorValue);
        }
        String xingguang_levelValue = entity.getXingguang_level();
        if (xingguang_levelValue != null) {
            stmt.bindString(12, xingguang_levelValue);
        }
        String xingguang_iconValue = entity.getXingguang_icon();
        if (xingguang_iconValue != null) {
            stmt.bindString(13, xingguang_iconValue);
        }
        String dedicateValue = entity.getDedicate();
        if (dedicateValue != null) {
            stmt.bindString(14, dedicateValue);
        }
        String reasonValue = entity.getReason();
        if (reasonValue != null) {
            stmt.bindString(15, reasonValue);
        }
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getTimestamp());
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, at offset itself; a NULL there reads as a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final FamilyMemberEntity readEntity(Cursor cursor, int offset) {
        // Delegates to the three-argument overload, so a fresh object and a reused one are filled
        // by the same mapping.
        FamilyMemberEntity entity = new FamilyMemberEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, FamilyMemberEntity entity, int offset) {
        // Entity column n is read from cursor column offset + n; with offset 0, userid is column 5
        // and timestamp column 16, and with offset 3 they move to 8 and 19.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // String columns are checked with isNull so SQL NULL comes back as Java null rather than
        // going through getString.
        entity.setRoomid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRole(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRole_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGender(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTuhao_honor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCharm_honor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setXingguang_level(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setXingguang_icon(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDedicate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReason(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // The int columns skip isNull because NOT NULL keeps a value in every row.
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setTimestamp(cursor.getInt(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(FamilyMemberEntity entity, long rowId) {
        // Since _id aliases the rowid, the rowId from the insert is the key; storing it on the
        // entity lets later update or delete calls find the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(FamilyMemberEntity entity) {
        // Null both for a null entity and for one whose id is unset.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected final boolean hasKey(FamilyMemberEntity entity) {
        // Reads entity directly, so unlike getKey it needs a non-null argument; false means no id
        // is set yet.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update calls on this entity type.
        return true;
    }
}
