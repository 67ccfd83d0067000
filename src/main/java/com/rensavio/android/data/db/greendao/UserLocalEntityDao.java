/*
 * Stores UserLocalEntity objects in a three-column table: an autoincrementing _id plus userid and
 * isShowMessagePopup, both TEXT. AbstractDao calls bindValues to copy an entity into statement
 * slots 1 to 3, readEntity to fill one from cursor columns offset to offset + 2, and
 * updateKeyAfterInsert to record the new row id. Matching is by position, so the Properties
 * ordinals, the column order, the slots and the offsets must stay aligned.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.misadex.DaoSession;
import com.rensavio.android.data.db.table.entity.UserLocalEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps UserLocalEntity rows to table tab_user_local; column order, bind slots and cursor offsets follow the fields.
 */
public class UserLocalEntityDao extends AbstractDao<UserLocalEntity, Long> {

    public static final String TABLENAME = "tab_user_local";

    /**
     * Properties of entity UserLocalEntity.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "userid");
        /**
         * isShowMessagePopup is kept as a String in TEXT, not as a boolean, so a read returns
         * exactly the text that was stored, or null.
         */
        public final static Property IsShowMessagePopup = new Property(2, String.class, "isShowMessagePopup", false, "isShowMessagePopup");
    }

    public UserLocalEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists true an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is unique; userid has no UNIQUE constraint, so several rows may share one
        // userid.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"userid\" TEXT," +
                "\"isShowMessagePopup\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLocalEntity entity) {
        // Clearing first keeps a null field on this entity from picking up a value bound for an
        // earlier entity on a reused statement.
        stmt.clearBindings();
        Long idValue = entity.get_id();
        // A null id leaves slot 1 as NULL, so SQLite chooses the key.
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(2, useridValue);
        }
        String isShowMessagePopupValue = entity.getIsShowMessagePopup();
        if (isShowMessagePopupValue != null) {
            stmt.bindString(3, isShowMessagePopupValue);
        }
    }

    /**
     * Must match the DatabaseStatement overload above, slot for slot.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLocalEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String useridValue = entity.getUserid();
        if (useridValue != null) {
            stmt.bindString(2, useridValue);
        }
        String isShowMessagePopupValue = entity.getIsShowMessagePopup();
        if (isShowMessagePopupValue != null) {
            stmt.bindString(3, isShowMessagePopupValue);
        }
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final UserLocalEntity readEntity(Cursor cursor, int offset) {
        UserLocalEntity entity = new UserLocalEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, UserLocalEntity entity, int offset) {
        // With offset 0, _id, userid and isShowMessagePopup come from columns 0, 1 and 2; NULL
        // columns become null fields.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsShowMessagePopup(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserLocalEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid is the _id, so storing it here makes the entity
        // match its row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(UserLocalEntity entity) {
        // Returns null both for a null entity and for one not yet saved.
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected final boolean hasKey(UserLocalEntity entity) {
        // Dereferences the entity, so a null argument is not accepted here, unlike in getKey.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao change the entity in place, as updateKeyAfterInsert does with set_id.
        return true;
    }
}
