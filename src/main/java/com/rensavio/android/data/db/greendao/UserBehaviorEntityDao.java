/*
 * Maps UserBehaviorEntity objects to the UserBehavior table through greenDAO's AbstractDao,
 * keeping at most one row per non-null toUserId through a unique index created along with the
 * table. createTable defines nine columns in the order of the Property ordinals. The bindValues
 * overloads write an entity at index ordinal+1, and the readEntity pair read a cursor at
 * offset+ordinal. After an insert, updateKeyAfterInsert stores SQLite's row id in _id, which
 * getKey and hasKey report.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.UserBehaviorEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class UserBehaviorEntityDao extends AbstractDao<UserBehaviorEntity, Long> {

    /**
     * The same name appears inside createTable's CREATE TABLE and CREATE INDEX strings, and all
     * three must agree.
     */
    public static final String TABLENAME = "UserBehavior";

    /**
     * Properties of entity UserBehaviorEntity.
     */
    public static class Properties {
        /**
         * The ordinal gives the cursor position and the bind index minus one: toUserId is ordinal
         * 1, cursor column offset+1 and bind index 2.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ToUserId = new Property(1, String.class, "toUserId", false, "toUserId");
        /**
         * inputWay, isReply and replyType are ints stored in NOT NULL columns, so readEntity reads
         * them without an isNull check.
         */
        public final static Property InputWay = new Property(2, int.class, "inputWay", false, "inputWay");
        public final static Property Draft = new Property(3, String.class, "draft", false, "draft");
        public final static Property IsReply = new Property(4, int.class, "isReply", false, "isReply");
        public final static Property ReplyType = new Property(5, int.class, "replyType", false, "replyType");
        public final static Property ReplyName = new Property(6, String.class, "replyName", false, "replyName");
        public final static Property ReplyContent = new Property(7, String.class, "replyContent", false, "replyContent");
        public final static Property ReplyExt = new Property(8, String.class, "replyExt", false, "replyExt");
    }


    public UserBehaviorEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also goes into the index statement. With ifNotExists true both
        // statements tolerate a second call; with false the table statement fails if the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The unique index on toUserId makes a second insert with an already stored toUserId fail
        // with a constraint error. SQLite treats NULLs as distinct there, so several rows may have
        // a null toUserId.
        db.execSQL("CREATE TABLE " + constraint + "\"UserBehavior\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"toUserId\" TEXT," + // 1: toUserId
                "\"inputWay\" INTEGER NOT NULL ," + // 2: inputWay
                "\"draft\" TEXT," + // 3: draft
                "\"isReply\" INTEGER NOT NULL ," + // 4: isReply
                "\"replyType\" INTEGER NOT NULL ," + // 5: replyType
                "\"replyName\" TEXT," + // 6: replyName
                "\"replyContent\" TEXT," + // 7: replyContent
                "\"replyExt\" TEXT);"); // 8: replyExt
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_UserBehavior_toUserId ON \"UserBehavior\"" +
                " (\"toUserId\" ASC);");
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserBehaviorEntity entity) {
        // Cleared first because skipped null strings must end up NULL, not carry the previous
        // entity's values.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(2, toUserId);
        }
        // The ints are bound unconditionally at indexes 3, 5 and 6, in between the nullable
        // strings.
        stmt.bindLong(3, entity.getInputWay());

        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(4, draft);
        }
        stmt.bindLong(5, entity.getIsReply());
        stmt.bindLong(6, entity.getReplyType());

        String replyName = entity.getReplyName();
        if (replyName != null) {
            stmt.bindString(7, replyName);
        }

        String replyContent = entity.getReplyContent();
        if (replyContent != null) {
            stmt.bindString(8, replyContent);
        }

        String replyExt = entity.getReplyExt();
        if (replyExt != null) {
            stmt.bindString(9, replyExt);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserBehaviorEntity entity) {
        // Uses the same indexes and the same clearing as the SQLiteStatement overload, through the
        // DatabaseStatement wrapper.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String toUserId = entity.getToUserId();
        if (toUserId != null) {
            stmt.bindString(2, toUserId);
        }
        stmt.bindLong(3, entity.getInputWay());

        String draft = entity.getDraft();
        if (draft != null) {
            stmt.bindString(4, draft);
        }
        stmt.bindLong(5, entity.getIsReply());
        stmt.bindLong(6, entity.getReplyType());

        String replyName = entity.getReplyName();
        if (replyName != null) {
            stmt.bindString(7, replyName);
        }

        String replyContent = entity.getReplyContent();
        if (replyContent != null) {
            stmt.bindString(8, replyContent);
        }

        String replyExt = entity.getReplyExt();
        if (replyExt != null) {
            stmt.bindString(9, replyExt);
        }
    }

    /**
     * Returns null for a null entity or for one whose _id is unset.
     */
    @Override
    public Long getKey(UserBehaviorEntity entity) {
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

    @Override
    public UserBehaviorEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+8. The int columns at offset+2, offset+4 and offset+5
        // skip the isNull check because the schema makes them NOT NULL.
        UserBehaviorEntity entity = new UserBehaviorEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // toUserId
                cursor.getInt(offset + 2), // inputWay
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // draft
                cursor.getInt(offset + 4), // isReply
                cursor.getInt(offset + 5), // replyType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // replyName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // replyContent
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // replyExt
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * The row id is the INTEGER PRIMARY KEY, so an insert landing on row 3 sets _id to 3 and
     * returns 3.
     */
    @Override
    public final Long updateKeyAfterInsert(UserBehaviorEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, UserBehaviorEntity entity, int offset) {
        // Refills an existing entity with the same column mapping as the constructor-based
        // readEntity above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInputWay(cursor.getInt(offset + 2));
        entity.setDraft(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsReply(cursor.getInt(offset + 4));
        entity.setReplyType(cursor.getInt(offset + 5));
        entity.setReplyName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReplyContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReplyExt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public boolean hasKey(UserBehaviorEntity entity) {
        // False while _id is null, as for a new entity before its insert.
        return getKey(entity) != null;
    }

}
