/*
 * Maps GiftDownloadEntity objects to and from rows of gift_downloads for greenDAO's AbstractDao.
 * The autoincrement _id key is followed by four nullable TEXT columns and then a state column.
 * state is declared INTEGER NOT NULL and held as a primitive int, so it is read and bound without
 * the null handling the other columns get. Property ordinals 0 to 5 give the cursor offsets for
 * both readEntity overloads, and those ordinals plus one are the parameter indices for both
 * bindValues overloads. After an insert, the new rowid reaches the entity through
 * updateKeyAfterInsert.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.GiftDownloadEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class GiftDownloadEntityDao extends AbstractDao<GiftDownloadEntity, Long> {

    public static final String TABLENAME = "gift_downloads";

    /**
     * Properties of entity GiftDownloadEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property _id =new Property(0, Long.class, "_id", true, "_id");
        public final static Property Gift_id =new Property(1, String.class, "gift_id", false, "gift_id");
        public final static Property Gift_type =new Property(2, String.class, "gift_type", false, "gift_type");
        public final static Property Gift_anim_zip =new Property(3, String.class, "gift_anim_zip", false, "gift_anim_zip");
        public final static Property Time_stamp =new Property(4, String.class, "time_stamp", false, "time_stamp");
        /**
         * Typed int.class rather than a wrapper, so the field cannot hold null; this matches the
         * NOT NULL on its column in createTable.
         */
        public final static Property State =new Property(5, int.class, "state", false, "state");
    };


    public GiftDownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if gift_downloads exists; with true an
        // existing table is left as it is.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"gift_downloads\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"gift_id\" TEXT,\"gift_type\" TEXT,\"gift_anim_zip\" TEXT,\"time_stamp\" TEXT,\"state\" INTEGER NOT NULL );");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class store the key assigned on insert through
        // updateKeyAfterInsert.
        return true;
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so a NULL _id yields null rather than a value getLong picks for
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public GiftDownloadEntity readEntity(Cursor cursor, int offset) {
        // Builds an entity from six columns starting at offset. The first five turn NULL into
        // null, while state at offset + 5 is read directly with getInt, relying on the NOT NULL
        // column always holding a value.
        GiftDownloadEntity entity = new GiftDownloadEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gift_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gift_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gift_anim_zip
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time_stamp
            cursor.getInt(offset + 5) // state
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GiftDownloadEntity entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowid is the _id, so the entity now carries its
        // stored key; for example, the first insert into a newly created table sets _id to 1.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GiftDownloadEntity entity) {
        // A null entity yields null rather than throwing.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final void bindValues(SQLiteStatement stmt, GiftDownloadEntity entity) {
        // Clearing resets all six parameters to NULL, so a null text field below stays NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String gift_id = entity.getGift_id();
        if (gift_id != null) {
            stmt.bindString(2, gift_id);
        }
 
        String gift_type = entity.getGift_type();
        if (gift_type != null) {
            stmt.bindString(3, gift_type);
        }
 
        String gift_anim_zip = entity.getGift_anim_zip();
        if (gift_anim_zip != null) {
            stmt.bindString(4, gift_anim_zip);
        }
 
        String time_stamp = entity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindString(5, time_stamp);
        }
        // state is bound on every call as parameter 6, outside any null check; an int state of 2
        // is widened and bound as the long 2.
        stmt.bindLong(6, entity.getState());
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, GiftDownloadEntity entity) {
        // Mirrors the SQLiteStatement overload, including the unconditional state binding; keep
        // both in step.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String gift_id = entity.getGift_id();
        if (gift_id != null) {
            stmt.bindString(2, gift_id);
        }
 
        String gift_type = entity.getGift_type();
        if (gift_type != null) {
            stmt.bindString(3, gift_type);
        }
 
        String gift_anim_zip = entity.getGift_anim_zip();
        if (gift_anim_zip != null) {
            stmt.bindString(4, gift_anim_zip);
        }
 
        String time_stamp = entity.getTime_stamp();
        if (time_stamp != null) {
            stmt.bindString(5, time_stamp);
        }
        stmt.bindLong(6, entity.getState());
    }

    @Override
    public void readEntity(Cursor cursor, GiftDownloadEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGift_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGift_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGift_anim_zip(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime_stamp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // state is set without a null check, as in the constructor path; the NOT NULL constraint
        // keeps this column from ever being NULL.
        entity.setState(cursor.getInt(offset + 5));
    }

    @Override
    public boolean hasKey(GiftDownloadEntity entity) {
        // True only when the entity is non-null and its _id has been set.
        return getKey(entity) != null;
    }

}
