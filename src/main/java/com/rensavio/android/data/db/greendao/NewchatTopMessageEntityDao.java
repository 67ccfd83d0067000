/*
 * Stores NewchatTopMessageEntity objects in a six-column table through greenDAO's AbstractDao.
 * Because fromUserid is unique, the table holds at most one row per non-null sender id.
 * createTable and dropTable manage the schema. bindValues writes _id, title, body, text,
 * fromUserid and tag into slots 1 to 6, and readEntity reads them back from offset to offset + 5.
 * updateKeyAfterInsert stores the row id SQLite assigns, so Properties ordinals, column order,
 * slots and cursor indexes must all move together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.misadex.DaoSession;
import com.rensavio.android.data.db.table.entity.NewchatTopMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NewchatTopMessageEntity rows to table tab_newchat_top_message; column order, bind slots and cursor offsets follow the fields.
 */
public class NewchatTopMessageEntityDao extends AbstractDao<NewchatTopMessageEntity, Long> {

    public static final String TABLENAME = "tab_newchat_top_message";

    /**
     * Properties of entity NewchatTopMessageEntity.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property Body = new Property(2, String.class, "body", false, "body");
        public final static Property Text = new Property(3, String.class, "text", false, "text");
        /**
         * Ordinal 4 means bind slot 5 and cursor index offset + 4. This is the one column with a
         * UNIQUE constraint.
         */
        public final static Property FromUserid = new Property(4, String.class, "fromUserid", false, "fromUserid");
        public final static Property Tag = new Property(5, String.class, "tag", false, "tag");
    }

    public NewchatTopMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table; with ifNotExists true an existing table is kept. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // UNIQUE on fromUserid makes a plain insert of a second row with the same non-null
        // fromUserid fail with a constraint error. insertOrReplace instead deletes the old row and
        // writes the new one. SQLite allows any number of rows with a null fromUserid. With
        // ifNotExists false, an existing table makes this statement throw.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"title\" TEXT," +
                "\"body\" TEXT," +
                "\"text\" TEXT," +
                "\"fromUserid\" TEXT UNIQUE," +
                "\"tag\" TEXT);");
    }

    /** Drops the table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewchatTopMessageEntity entity) {
        // Clearing resets every slot to NULL. A null fromUserid therefore stays NULL even if the
        // statement last held another entity's value, and that NULL never conflicts with the
        // UNIQUE constraint.
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String titleValue = entity.getTitle();
        if (titleValue != null) {
            stmt.bindString(2, titleValue);
        }
        String bodyValue = entity.getBody();
        if (bodyValue != null) {
            stmt.bindString(3, bodyValue);
        }
        String textValue = entity.getText();
        if (textValue != null) {
            stmt.bindString(4, textValue);
        }
        String fromUseridValue = entity.getFromUserid();
        if (fromUseridValue != null) {
            stmt.bindString(5, fromUseridValue);
        }
        String tagValue = entity.getTag();
        if (tagValue != null) {
            stmt.bindString(6, tagValue);
        }
    }

    /**
     * Same slot layout as the DatabaseStatement overload. The base class takes this raw path when
     * the database is a plain Android SQLiteDatabase, so a change to one overload must be copied
     * to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewchatTopMessageEntity entity) {
        stmt.clearBindings();
        Long idValue = entity.get_id();
        if (idValue != null) {
            stmt.bindLong(1, idValue);
        }
        String titleValue = entity.getTitle();
        if (titleValue != null) {
            stmt.bindString(2, titleValue);
        }
        String bodyValue = entity.getBody();
        if (bodyValue != null) {
            stmt.bindString(3, bodyValue);
        }
        String textValue = entity.getText();
        if (textValue != null) {
            stmt.bindString(4, textValue);
        }
        String fromUseridValue = entity.getFromUserid();
        if (fromUseridValue != null) {
            stmt.bindString(5, fromUseridValue);
        }
        String tagValue = entity.getTag();
        if (tagValue != null) {
            stmt.bindString(6, tagValue);
        }
    }

    @Override
    protected final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final NewchatTopMessageEntity readEntity(Cursor cursor, int offset) {
        NewchatTopMessageEntity entity = new NewchatTopMessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected final void readEntity(Cursor cursor, NewchatTopMessageEntity entity, int offset) {
        // Cursor indexes follow the Properties ordinals. With offset 0, column 4 is fromUserid and
        // column 5 is tag; a non-zero offset shifts all six together.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBody(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromUserid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewchatTopMessageEntity entity, long rowId) {
        // When _id was bound NULL and insertOrReplace removed a row with the same fromUserid,
        // rowId is the id of the newly written row, not of the removed one.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    protected final Long getKey(NewchatTopMessageEntity entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    protected final boolean hasKey(NewchatTopMessageEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
