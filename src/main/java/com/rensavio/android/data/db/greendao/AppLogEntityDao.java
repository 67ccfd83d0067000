/*
 * Saves AppLogEntity rows in tab_log through greenDAO's AbstractDao, with an auto-incremented _id,
 * a NOT NULL integer STATE and nullable JSON, EXT, TIME and TITLE text. Both bindValues overloads
 * write the fields into statement slots 1 to 6 in column order, the readEntity methods read them
 * back from the cursor at offset plus 0 to 5, and updateKeyAfterInsert puts the new row id into
 * the entity. The position of STATE, third between JSON and EXT, has to stay the same in
 * createTable, binding, reading and Properties.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.AppLogEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class AppLogEntityDao extends AbstractDao<AppLogEntity, Long> {

    public static final String TABLENAME = "tab_log";

    public AppLogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TIME is a TEXT column, so values are compared and sorted as strings, not as numbers.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"JSON\" TEXT,"
                + "\"STATE\" INTEGER NOT NULL ,"
                + "\"EXT\" TEXT,"
                + "\"TIME\" TEXT,"
                + "\"TITLE\" TEXT);");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AppLogEntity entity) {
        // The statement is reused; clearing it makes skipped null fields go in as NULL rather than
        // as values from the previous entity.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String JSON = entity.getJson();
        if (JSON != null) {
            stmt.bindString(2, JSON);
        }
        // STATE is a primitive int bound without a null check, as its NOT NULL column requires,
        // and is widened to long for binding.
        stmt.bindLong(3, entity.getState());

        String EXT = entity.getExt();
        if (EXT != null) {
            stmt.bindString(4, EXT);
        }

        String TIME = entity.getTime();
        if (TIME != null) {
            stmt.bindString(5, TIME);
        }

        String TITLE = entity.getTitle();
        if (TITLE != null) {
            stmt.bindString(6, TITLE);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload; edit both together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AppLogEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String JSON = entity.getJson();
        if (JSON != null) {
            stmt.bindString(2, JSON);
        }
        stmt.bindLong(3, entity.getState());

        String EXT = entity.getExt();
        if (EXT != null) {
            stmt.bindString(4, EXT);
        }

        String TIME = entity.getTime();
        if (TIME != null) {
            stmt.bindString(5, TIME);
        }

        String TITLE = entity.getTitle();
        if (TITLE != null) {
            stmt.bindString(6, TITLE);
        }
    }

    @Override
    public Long getKey(AppLogEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public AppLogEntity readEntity(Cursor cursor, int offset) {
        // With offset 0, STATE is column 2; getInt is used without isNull because the column is
        // NOT NULL.
        AppLogEntity entity = new AppLogEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // JSON
                cursor.getInt(offset + 2), // STATE
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // EXT
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TIME
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // TITLE
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);

    }

    @Override
    public final Long updateKeyAfterInsert(AppLogEntity entity, long rowId) {
        // Copies the generated row id into the entity so that hasKey becomes true and updates or
        // deletes address this row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AppLogEntity.<br/>
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
        /**
         * State is declared int.class at ordinal 2, matching the getInt read and the third bind
         * slot.
         */
        public final static Property State = new Property(2, int.class, "state", false, "STATE");
        public final static Property Ext = new Property(3, String.class, "ext", false, "EXT");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
    }

    @Override
    public void readEntity(Cursor cursor, AppLogEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.getInt(offset + 2));
        entity.setExt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public boolean hasKey(AppLogEntity entity) {
        return getKey(entity) != null;
    }

}
