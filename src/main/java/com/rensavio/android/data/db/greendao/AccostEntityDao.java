/*
 * Maps AccostEntity objects to rows of the tab_accost table for greenDAO's AbstractDao, keyed by
 * the auto-incremented _id column. createTable builds the table and a unique index on BLOG_ID.
 * bindValues writes an entity's fields into a statement by position, readEntity rebuilds the
 * fields from cursor columns at the same positions, and updateKeyAfterInsert copies the new row id
 * back into the entity. The column order in createTable, the bind indexes, the cursor offsets and
 * the Properties ordinals all follow one sequence, so adding or moving a column means changing all
 * of them together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class AccostEntityDao extends AbstractDao<AccostEntity, Long> {

    public static final String TABLENAME = "tab_accost";

    public AccostEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix is "IF NOT EXISTS ", so a second call on an existing
        // schema leaves the table and index as they are; with false a second call fails because
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"USER_ID\" TEXT,"
                + "\"BLOG_ID\" TEXT,"
                + "\"ACCOST_TYPE\" TEXT,"
                + "\"CALL_TIME\" INTEGER NOT NULL ,"
                + "\"CALL_TIME_FIRST\" INTEGER NOT NULL );");
        // The unique index makes an insert fail when another row already holds the same BLOG_ID;
        // SQLite treats NULLs as distinct, so several rows may still leave BLOG_ID null.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_" + TABLENAME + "_BLOG_ID ON \"" + TABLENAME + "\" (\"BLOG_ID\" ASC);");

    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AccostEntity entity) {
        // Clearing first matters because the statement is reused: a null field below is simply not
        // bound, and without this reset it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null _id stays unbound, so the insert stores NULL into the INTEGER PRIMARY KEY and
        // SQLite assigns the next row id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String USER_ID = entity.getUser_id();
        if (USER_ID != null) {
            stmt.bindString(2, USER_ID);
        }

        String BLOG_ID = entity.getBlog_id();
        if (BLOG_ID != null) {
            stmt.bindString(3, BLOG_ID);
        }

        String ACCOST_TYPE = entity.getAccost_type();
        if (ACCOST_TYPE != null) {
            stmt.bindString(4, ACCOST_TYPE);
        }
        // The two call-time fields are primitive longs bound without null checks, matching their
        // NOT NULL columns.
        stmt.bindLong(5, entity.getCall_time());
        stmt.bindLong(6, entity.getCall_time_first());
    }

    /**
     * Same binding as the DatabaseStatement overload; any column change must be made in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, AccostEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String USER_ID = entity.getUser_id();
        if (USER_ID != null) {
            stmt.bindString(2, USER_ID);
        }

        String BLOG_ID = entity.getBlog_id();
        if (BLOG_ID != null) {
            stmt.bindString(3, BLOG_ID);
        }

        String ACCOST_TYPE = entity.getAccost_type();
        if (ACCOST_TYPE != null) {
            stmt.bindString(4, ACCOST_TYPE);
        }
        stmt.bindLong(5, entity.getCall_time());
        stmt.bindLong(6, entity.getCall_time_first());
    }

    @Override
    public Long getKey(AccostEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public AccostEntity readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so with offset 3 the _id comes from column 3 and
        // CALL_TIME_FIRST from column 8; nullable columns become null fields when the cursor value
        // is NULL.
        AccostEntity entity = new AccostEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // USER_ID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BLOG_ID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ACCOST_TYPE
                cursor.getLong(offset + 4), // CALL_TIME
                cursor.getLong(offset + 5) // CALL_TIME_FIRST
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);

    }

    @Override
    public final Long updateKeyAfterInsert(AccostEntity entity, long rowId) {
        // Writes the generated row id into the entity so that hasKey returns true and later
        // updates or deletes through this DAO find the row by its key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AccostEntity.<br/>
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Blog_id = new Property(2, String.class, "blog_id", false, "BLOG_ID");
        public final static Property Accost_type = new Property(3, String.class, "accost_type", false, "ACCOST_TYPE");
        public final static Property Call_time = new Property(4, long.class, "call_time", false, "CALL_TIME");
        public final static Property Call_time_first = new Property(5, long.class, "call_time_first", false, "CALL_TIME_FIRST");
    }

    @Override
    public void readEntity(Cursor cursor, AccostEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlog_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccost_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCall_time(cursor.getLong(offset + 4));
        entity.setCall_time_first(cursor.getLong(offset + 5));
    }

    @Override
    public boolean hasKey(AccostEntity entity) {
        return getKey(entity) != null;
    }

}
