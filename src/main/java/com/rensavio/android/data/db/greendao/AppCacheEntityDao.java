/*
 * Persists AppCacheEntity rows in tab_app_cache_db, a three-column table of an auto-incremented
 * _id plus KEY and JSON text, through greenDAO's AbstractDao. bindValues fills slots 1 to 3,
 * readEntity reads the same three columns from offset, and updateKeyAfterInsert stores the new row
 * id in the entity.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class AppCacheEntityDao extends AbstractDao<AppCacheEntity, Long> {

    public static final String TABLENAME = "tab_app_cache_db";

    public AppCacheEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY has no unique index, so nothing here stops several rows from holding the same KEY; a
        // lookup by KEY may return more than one row.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"KEY\" TEXT,"
                + "\"JSON\" TEXT);");
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AppCacheEntity entity) {
        // Clearing the reused statement first means a null KEY or JSON, which is skipped below, is
        // inserted as NULL rather than a previous entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        // entity.getKey() is the KEY column string, not the DAO key; the DAO key returned by
        // getKey(entity) below is _id.
        String KEY = entity.getKey();
        if (KEY != null) {
            stmt.bindString(2, KEY);
        }

        String JSON = entity.getJson();
        if (JSON != null) {
            stmt.bindString(3, JSON);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AppCacheEntity entity) {
        // Same binding as the DatabaseStatement overload above; the two must change together.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String KEY = entity.getKey();
        if (KEY != null) {
            stmt.bindString(2, KEY);
        }

        String JSON = entity.getJson();
        if (JSON != null) {
            stmt.bindString(3, JSON);
        }
    }

    @Override
    public Long getKey(AppCacheEntity entity) {
        // Returns null both for a null entity and for one whose _id is still null, so hasKey
        // treats both as having no key.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public AppCacheEntity readEntity(Cursor cursor, int offset) {
        // With offset 0 the three fields come from columns 0, 1 and 2; NULL columns become null
        // fields.
        AppCacheEntity entity = new AppCacheEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // KEY
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // JSON
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);

    }

    @Override
    public final Long updateKeyAfterInsert(AppCacheEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity AppCacheEntity.<br/>
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Json = new Property(2, String.class, "json", false, "JSON");
    }

    @Override
    public void readEntity(Cursor cursor, AppCacheEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public boolean hasKey(AppCacheEntity entity) {
        return getKey(entity) != null;
    }

}
