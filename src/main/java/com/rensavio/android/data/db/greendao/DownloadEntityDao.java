/*
 * Maps DownloadEntity records to the downloads table through greenDAO's AbstractDao, keyed by a
 * nullable Long _id. Each record holds a fileUrl, a filePath and a non-null downloadId.
 * createTable builds the table and a unique index on fileUrl. bindValues fills statement
 * parameters from an entity, readEntity fills entities from cursor rows, and updateKeyAfterInsert
 * stores the assigned row id back on the entity.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.DownloadEntity;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import com.misadex.DaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadEntityDao extends AbstractDao<DownloadEntity, Long> {

    public static final String TABLENAME = "downloads";

    /**
     * Properties of entity DownloadEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property FileUrl = new Property(1, String.class, "fileUrl", false, "fileUrl");
        public final static Property FilePath = new Property(2, String.class, "filePath", false, "filePath");
        public final static Property DownloadId = new Property(3, long.class, "downloadId", false, "downloadId");
    }


    public DownloadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"downloads\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"fileUrl\" TEXT," + // 1: fileUrl
                "\"filePath\" TEXT," + // 2: filePath
                "\"downloadId\" INTEGER NOT NULL );"); // 3: downloadId
        // The unique index makes an insert with an already stored fileUrl fail with a constraint
        // error, so each URL has at most one row; SQLite treats NULLs as distinct here, so several
        // rows may have a null fileUrl. The same IF NOT EXISTS prefix keeps a repeated call from
        // failing on the existing index.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_downloads_fileUrl ON \"downloads\"" +
                " (\"fileUrl\" ASC);");
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DownloadEntity entity) {
        // Clearing resets all four parameters to NULL, so a null fileUrl or filePath is stored as
        // NULL rather than a value left from an earlier bind.
        stmt.clearBindings();
 
        Long get_id = entity.get_id();
        if (get_id != null) {
            stmt.bindLong(1, get_id);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(2, fileUrl);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        // downloadId is a primitive long, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(4, entity.getDownloadId());
    }

    /**
     * Mirrors the SQLiteStatement overload for greenDAO's DatabaseStatement; both must bind the
     * same indices in the same way.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DownloadEntity entity) {
        stmt.clearBindings();
 
        Long get_id = entity.get_id();
        if (get_id != null) {
            stmt.bindLong(1, get_id);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(2, fileUrl);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(3, filePath);
        }
        stmt.bindLong(4, entity.getDownloadId());
    }

    @Override
    public Long getKey(DownloadEntity entity) {
        if(entity != null) {
            return entity.get_id();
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
    public DownloadEntity readEntity(Cursor cursor, int offset) {
        // Values are read by position from offset; with offset 0, fileUrl is column 1 and
        // downloadId is column 3. downloadId uses getLong with no null check because its column
        // cannot hold NULL.
        DownloadEntity entity = new DownloadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // filePath
            cursor.getLong(offset + 3) // downloadId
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
    public final Long updateKeyAfterInsert(DownloadEntity entity, long rowId) {
        // Writes the insert's row id into _id so the instance can afterwards be updated or deleted
        // by key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFilePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadId(cursor.getLong(offset + 3));
    }

    @Override
    public boolean hasKey(DownloadEntity entity) {
        return getKey(entity) != null;
    }

}
