/*
 * Maps DataEntity objects, which carry only a nullable Long id, to the single-column DATA_ENTITY
 * table through greenDAO's AbstractDao. Binding writes the id if it is set, and reading restores
 * it from the cursor. After an insert, the base class passes the new row id to
 * updateKeyAfterInsert so the entity holds its key.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.DataEntity;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import com.misadex.DaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class DataEntityDao extends AbstractDao<DataEntity, Long> {

    public static final String TABLENAME = "DATA_ENTITY";

    /**
     * Properties of entity DataEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }


    public DataEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has only the AUTOINCREMENT key, so an insert with the id left NULL stores a
        // row whose only content is its newly assigned id.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DataEntity entity) {
        // Clearing resets parameter 1 to NULL, so an entity without an id does not reuse an id
        // bound by an earlier use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DataEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long getKey(DataEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** @inheritdoc */
    @Override
    public DataEntity readEntity(Cursor cursor, int offset) {
        // Only column offset + 0 is read, and a NULL there gives an entity with a null id.
        DataEntity entity = new DataEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DataEntity entity, long rowId) {
        // Stores the insert's row id in the entity, after which hasKey returns true for it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, DataEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    public boolean hasKey(DataEntity entity) {
        // False for a null entity or one whose id is still null.
        return getKey(entity) != null;
    }

}
