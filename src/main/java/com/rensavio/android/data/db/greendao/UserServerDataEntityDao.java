/*
 * Maps UserServerDataEntity objects to rows of the SQLite table tab_user_server_data, so that the
 * greenDAO AbstractDao base class can insert, load and refresh them. The Properties ordinals, the
 * column order in createTable, the statement bind indexes (ordinal plus one) and the cursor
 * offsets (offset plus ordinal) all describe the same four columns. A change to any one of them
 * must be made to all of them. On insert, bindValues copies entity fields into the statement.
 * Afterwards, updateKeyAfterInsert writes the generated row id back into the entity. On load,
 * readEntity builds a new entity or overwrites an existing one from a cursor row.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.UserServerDataEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_user_server_data".
 */
public class UserServerDataEntityDao extends AbstractDao<UserServerDataEntity, Long> {

    /**
     * Must match the quoted table name used in createTable.
     */
    public static final String TABLENAME = "tab_user_server_data";

    /**
     * Properties of entity UserServerDataEntity.
     */
    public static class Properties {
        /**
         * The true flag marks _id as the primary key. Each ordinal is the column's position
         * relative to the offset that readEntity and readKey receive.
         */
        public static final Property _id = new Property(0, Long.class, "_id", true, "_id");
        public static final Property Userid = new Property(1, String.class, "userid", false, "userid");
        public static final Property Key = new Property(2, String.class, "key", false, "key");
        public static final Property JsonData = new Property(3, String.class, "jsonData", false, "jsonData");
    }


    /**
     * Table and column metadata arrive through config. The base class keeps both config and the
     * session.
     */
    public UserServerDataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeated calls leave an existing table alone. With false, SQLite
        // raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite assign _id when it is bound as NULL. The other three columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_user_server_data\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"userid\" TEXT," + // 1: userid
                "\"key\" TEXT," + // 2: key
                "\"jsonData\" TEXT);"); // 3: jsonData
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserServerDataEntity entity) {
        // The statement is reused across entities. A null field leaves its slot unbound, and
        // SQLite reads an unbound slot as NULL. Without this clear, the previous entity's value
        // would stay in that slot.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // When _id is null, slot 1 stays NULL and SQLite generates the id on insert.
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(4, jsonData);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserServerDataEntity entity) {
        // Same binding as the SQLiteStatement overload, applied through the DatabaseStatement
        // wrapper. Both overloads must stay in step.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
 
        String jsonData = entity.getJsonData();
        if (jsonData != null) {
            stmt.bindString(4, jsonData);
        }
    }

    @Override
    public Long getKey(UserServerDataEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public UserServerDataEntity readEntity(Cursor cursor, int offset) {
        // The offset lets the entity be read from a wider cursor, such as a join. For example,
        // with offset 2, _id is read from column 2 and jsonData from column 5. The isNull checks
        // keep SQL NULL as Java null, where getLong would return 0.
        UserServerDataEntity entity = new UserServerDataEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // jsonData
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset rule as readEntity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Long updateKeyAfterInsert(UserServerDataEntity entity, long rowId) {
        // Stores the row id that SQLite produced so the entity now counts as persisted, then
        // returns that id as the key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows the base class to refresh an existing instance through the
        // three-argument readEntity.
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, UserServerDataEntity entity, int offset) {
        // Every field is overwritten, including with null, so no stale value survives a refresh.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJsonData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public boolean hasKey(UserServerDataEntity entity) {
        // False for a null entity or a null _id, which marks the entity as not yet inserted.
        return getKey(entity) != null;
    }

}
