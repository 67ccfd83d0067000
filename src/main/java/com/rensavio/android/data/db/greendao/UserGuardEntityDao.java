/*
 * Persists UserGuardEntity objects in the SQLite table named by TABLENAME, which has an
 * autoincrementing integer _id and one TEXT column for each String field. AbstractDao runs the
 * inserts, updates and queries and calls back into this class. bindValues copies an entity into
 * statement slots 1 to 14, readEntity fills one from cursor columns offset to offset + 13, and
 * updateKeyAfterInsert stores the new row id. Values are matched by position, not by name, so the
 * Properties ordinals, the CREATE TABLE column order, the bind slots and the cursor offsets must
 * stay in the same order.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.misadex.DaoSession;
import com.rensavio.android.data.db.table.entity.UserGuardEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserGuardEntity rows to table tab_user_guard; column order, bind slots and cursor offsets follow the fields.
 */
public class UserGuardEntityDao extends AbstractDao<UserGuardEntity, Long> {

    /**
     * Quoted into the CREATE and DROP statements below, so both always act on the same table.
     */
    public static final String TABLENAME = "tab_user_guard";

    /**
     * Properties of entity UserGuardEntity.
     */
    public static class Properties {
        /**
         * The ordinal, the first argument, is the column position. _id is ordinal 0 and is the
         * only property with the primary-key flag set to true, so it is read at offset + 0 and
         * bound to slot 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Every other property is a String stored in TEXT. Ordinal n maps to cursor offset + n and
         * to bind slot n + 1, so anonymity (1) binds slot 2 and watch_type (13) binds slot 14.
         */
        public final static Property Anonymity = new Property(1, String.class, "anonymity", false, "anonymity");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "avatar");
        public final static Property Friendly = new Property(3, String.class, "friendly", false, "friendly");
        public final static Property Is_angel = new Property(4, String.class, "is_angel", false, "is_angel");
        public final static Property K_word = new Property(5, String.class, "k_word", false, "k_word");
        public final static Property Nickname = new Property(6, String.class, "nickname", false, "nickname");
        public final static Property Relation_userid = new Property(7, String.class, "relation_userid", false, "relation_userid");
        public final static Property Userid = new Property(8, String.class, "userid", false, "userid");
        public final static Property Username = new Property(9, String.class, "username", false, "username");
        public final static Property Watch_honor = new Property(10, String.class, "watch_honor", false, "watch_honor");
        public final static Property Watch_honor_level = new Property(11, String.class, "watch_honor_level", false, "watch_honor_level");
        public final static Property Watch_name = new Property(12, String.class, "watch_name", false, "watch_name");
        public final static Property Watch_type = new Property(13, String.class, "watch_type", false, "watch_type");
    }

    /**
     * Hands the table metadata and the session to AbstractDao; this class keeps no fields of its
     * own.
     */
    public UserGuardEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists true an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating over an existing table then fails with an
        // SQL error instead of being skipped.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order must match the Properties ordinals because reads are positional. INTEGER
        // PRIMARY KEY AUTOINCREMENT lets SQLite pick the id when an insert leaves it NULL, and it
        // keeps the ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"anonymity\" TEXT," +
                "\"avatar\" TEXT," +
                "\"friendly\" TEXT," +
                "\"is_angel\" TEXT," +
                "\"k_word\" TEXT," +
                "\"nickname\" TEXT," +
                "\"relation_userid\" TEXT," +
                "\"userid\" TEXT," +
                "\"username\" TEXT," +
                "\"watch_honor\" TEXT," +
                "\"watch_honor_level\" TEXT," +
                "\"watch_name\" TEXT," +
                "\"watch_type\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails rather than doing nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * Copies the entity into a prepared DatabaseStatement by position. The SQLiteStatement
     * overload below must keep the same slots and the same null handling.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserGuardEntity entity) {
        // Removes values bound for an earlier entity, so a reused statement cannot carry a value
        // into a field that is null on this one.
        stmt.clearBindings();
        Long idValue = entity.get_id();
        // A null id leaves slot 1 as NULL, so SQLite assigns the key on insert; an id that is
        // already set is written as given.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String anonymityValue = entity.getAnonymity();
        // Null strings are skipped, which leaves the slot NULL after clearBindings; an empty
        // string is still bound as a real value.
        if (anonymityValue != null) {
            stmt.bindString(2, anonymityValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            stmt.bindString(3, avatarValue);
        }
        String friendlyValue = entity.getFriendly();
        if (friendlyValue != null) {
            stmt.bindString(4, friendlyValue);
        }
        String is_angelValue = entity.getIs_angel();
        if (is_angelValue != null) {
            stmt.bindString(5, is_angelValue);
        }
        String k_wordValue = entity.getK_word();
        if (k_wordValue != null) {
            stmt.bindString(6, k_wordValue);
        }
        String nicknameValue = entity.getNickname();
        if (nicknameValue != null) {
            stmt.bindString(7, nicknameValue);
        }
        String relation_useridValue = entity.getRelation_userid();
        if (relation_useridValue != null) {
            stmt.bindString(8, relation_useridValue);
        }
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(9, useridValue);
        }
        String usernameValue = entity.getUsername();
        if (usernameValue != null) {
            stmt.bindString(10, usernameValue);
        }
        String watch_honorValue = entity.getWatch_honor();
        if (watch_honorValue != null) {
            stmt.bindString(11, watch_honorValue);
        }
        String watch_honor_levelValue = entity.getWatch_honor_level();
        if (watch_honor_levelValue != null) {
            stmt.bindString(12, watch_honor_levelValue);
        }
        String watch_nameValue = entity.getWatch_name();
        if (watch_nameValue != null) {
            stmt.bindString(13, watch_nameValue);
        }
        String watch_typeValue = entity.getWatch_type();
        if (watch_typeValue != null) {
            // Slot 14 is the last column. A new field needs a Property ordinal, a column, a slot
            // in both overloads and a cursor offset, all in the same position.
            stmt.bindString(14, watch_typeValue);
        }
    }

    /**
     * Same mapping for the platform SQLiteStatement; any change to the overload above must be
     * repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserGuardEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String anonymityValue = entity.getAnonymity();
        if (anonymityValue != null) {
            stmt.bindString(2, anonymityValue);
        }
        String avatarValue = entity.getAvatar();
        if (avatarValue != null) {
            stmt.bindString(3, avatarValue);
        }
        String friendlyValue = entity.getFriendly();
        if (friendlyValue != null) {
            stmt.bindString(4, friendlyValue);
        }
        String is_angelValue = entity.getIs_angel();
        if (is_angelValue != null) {
            stmt.bindString(5, is_angelValue);
        }
        String k_wordValue = entity.getK_word();
        if (k_wordValue != null) {
            stmt.bindString(6, k_wordValue);
        }
        String nicknameValue = entity.getNickname();
        if (nicknameValue != null) {
            stmt.bindString(7, nicknameValue);
        }
        String relation_useridValue = entity.getRelation_userid();
        if (relation_useridValue != null) {
            stmt.bindString(8, relation_useridValue);
        }
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(9, useridValue);
        }
        String usernameValue = entity.getUsername();
        if (usernameValue != null) {
            stmt.bindString(10, usernameValue);
        }
        String watch_honorValue = entity.getWatch_honor();
        if (watch_honorValue != null) {
            stmt.bindString(11, watch_honorValue);
        }
        String watch_honor_levelValue = entity.getWatch_honor_level();
        if (watch_honor_levelValue != null) {
            stmt.bindString(12, watch_honor_levelValue);
        }
        String watch_nameValue = entity.getWatch_name();
        if (watch_nameValue != null) {
            stmt.bindString(13, watch_nameValue);
        }
        String watch_typeValue = entity.getWatch_type();
        if (watch_typeValue != null) {
            stmt.bindString(14, watch_typeValue);
        }
    }

    /**
     * Reads only the key column at offset + 0 and returns null when that column is NULL.
     */
    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity and fills it through the three-argument overload, so the column mapping
     * is written only once.
     */
    @Override
    protected final UserGuardEntity readEntity(Cursor cursor, int offset) {
        UserGuardEntity entity = new UserGuardEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Overwrites every field of the given entity from columns starting at offset. With offset 5,
     * for example, _id comes from column 5 and watch_type from column 18. A NULL column becomes a
     * null field, never an empty string.
     */
    @Override
    protected final void readEntity(Cursor cursor, UserGuardEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAnonymity(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFriendly(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_angel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setK_word(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNickname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRelation_userid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUsername(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWatch_honor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWatch_honor_level(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWatch_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWatch_type(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * Writes the row id returned by the insert into _id and returns it as the key. Because _id is
     * an INTEGER PRIMARY KEY, it is the rowid, so the two values agree.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserGuardEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * A null entity and an entity whose id is not yet set both give null.
     */
    @Override
    protected final Long getKey(UserGuardEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    /**
     * Expects a non-null entity because it calls get_id directly. It returns true once an id is
     * set, for example after updateKeyAfterInsert or readEntity.
     */
    @Override
    protected final boolean hasKey(UserGuardEntity entity) {
        return entity.get_id() != null;
    }

    /**
     * Returns true so that AbstractDao treats the entity as changeable in place, which
     * updateKeyAfterInsert needs in order to set _id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
