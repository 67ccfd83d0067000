/*
 * Maps TaskUpEntity objects to rows of tab_task_blog_up through greenDAO's AbstractDao.
 * createTable defines eleven columns, the bindValues overloads write an entity into a statement at
 * index ordinal+1, and the readEntity pair build or refill an entity from a cursor at
 * offset+ordinal. The column order is shared by createTable, both binders and both readers, so
 * adding or moving a column means editing all five. After an insert, updateKeyAfterInsert stores
 * the assigned row id in _id, which getKey and hasKey then report.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.TaskUpEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class TaskUpEntityDao extends AbstractDao<TaskUpEntity, Long> {

    /**
     * This literal is repeated in createTable's SQL, and the two have to agree.
     */
    public static final String TABLENAME = "tab_task_blog_up";

    /**
     * Properties of entity TaskUpEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0 is column 0 in createTable and readEntity and bind index 1. Every later
         * property follows the same rule, so filelengh at ordinal 10 binds at index 11.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property TaskType = new Property(1, String.class, "taskType", false, "taskType");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "localPath");
        public final static Property NetPath = new Property(3, String.class, "netPath", false, "netPath");
        /**
         * Four int properties, ordinals 4 to 7, back the NOT NULL INTEGER columns; the other
         * properties are nullable.
         */
        public final static Property Upstate = new Property(4, int.class, "upstate", false, "upstate");
        public final static Property IsFirstBlog = new Property(5, int.class, "isFirstBlog", false, "isFirstBlog");
        public final static Property Filetype = new Property(6, int.class, "filetype", false, "filetype");
        public final static Property TaskUploadCount = new Property(7, int.class, "taskUploadCount", false, "taskUploadCount");
        public final static Property Width = new Property(8, String.class, "width", false, "width");
        public final static Property Height = new Property(9, String.class, "height", false, "height");
        public final static Property Filelengh = new Property(10, String.class, "filelengh", false, "filelengh");
    }


    public TaskUpEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes a repeat call do nothing on an existing table; false makes it
        // fail there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id means a NULL _id at insert gets a fresh row id that is not reused.
        // width, height and filelengh are TEXT columns, so they keep whatever string the entity
        // holds.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_task_blog_up\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"taskType\" TEXT," + // 1: taskType
                "\"localPath\" TEXT," + // 2: localPath
                "\"netPath\" TEXT," + // 3: netPath
                "\"upstate\" INTEGER NOT NULL ," + // 4: upstate
                "\"isFirstBlog\" INTEGER NOT NULL ," + // 5: isFirstBlog
                "\"filetype\" INTEGER NOT NULL ," + // 6: filetype
                "\"taskUploadCount\" INTEGER NOT NULL ," + // 7: taskUploadCount
                "\"width\" TEXT," + // 8: width
                "\"height\" TEXT," + // 9: height
                "\"filelengh\" TEXT);"); // 10: filelengh
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TaskUpEntity entity) {
        // Null string fields are skipped, so bindings are cleared first; otherwise a reused
        // statement would carry the previous entity's values into those slots.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(2, taskType);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }

        String netPath = entity.getNetPath();
        if (netPath != null) {
            stmt.bindString(4, netPath);
        }
        // The ints are bound without a null check at indexes 5 to 8, filling the four NOT NULL
        // columns.
        stmt.bindLong(5, entity.getUpstate());
        stmt.bindLong(6, entity.getIsFirstBlog());
        stmt.bindLong(7, entity.getFiletype());
        stmt.bindLong(8, entity.getTaskUploadCount());

        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(9, width);
        }

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(10, height);
        }

        String filelengh = entity.getFilelengh();
        if (filelengh != null) {
            stmt.bindString(11, filelengh);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TaskUpEntity entity) {
        // Mirrors the SQLiteStatement overload for the DatabaseStatement wrapper, clearing first
        // for the same reason. Its indexes must stay in step with that overload.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String taskType = entity.getTaskType();
        if (taskType != null) {
            stmt.bindString(2, taskType);
        }

        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }

        String netPath = entity.getNetPath();
        if (netPath != null) {
            stmt.bindString(4, netPath);
        }
        stmt.bindLong(5, entity.getUpstate());
        stmt.bindLong(6, entity.getIsFirstBlog());
        stmt.bindLong(7, entity.getFiletype());
        stmt.bindLong(8, entity.getTaskUploadCount());
        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(9, width);
        }
        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(10, height);
        }

        String filelengh = entity.getFilelengh();
        if (filelengh != null) {
            stmt.bindString(11, filelengh);
        }
    }

    /**
     * Returns null for a null entity or for one whose _id is unset.
     */
    @Override
    public Long getKey(TaskUpEntity entity) {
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

    /**
     * Constructs an entity from columns offset to offset+10. Nullable columns map SQL NULL to
     * null, while the NOT NULL int columns at offset+4 to offset+7 are read directly with getInt.
     */
    @Override
    public TaskUpEntity readEntity(Cursor cursor, int offset) {
        TaskUpEntity entity = new TaskUpEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localPath
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // netPath
                cursor.getInt(offset + 4), // upstate
                cursor.getInt(offset + 5), // isFirstBlog
                cursor.getInt(offset + 6), // filetype
                cursor.getInt(offset + 7), // taskUploadCount
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // width
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // height
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // filelengh
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only _id at offset+0 is read; SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * With _id as INTEGER PRIMARY KEY, the row id is the key, so an insert that lands at row 12
     * sets _id to 12 and returns 12.
     */
    @Override
    public final Long updateKeyAfterInsert(TaskUpEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Refills an existing entity using the same column mapping as the constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, TaskUpEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTaskType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNetPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpstate(cursor.getInt(offset + 4));
        entity.setIsFirstBlog(cursor.getInt(offset + 5));
        entity.setFiletype(cursor.getInt(offset + 6));
        entity.setTaskUploadCount(cursor.getInt(offset + 7));
        entity.setWidth(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHeight(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFilelengh(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    public boolean hasKey(TaskUpEntity entity) {
        // False until _id is set, for example for a new entity before its first insert.
        return getKey(entity) != null;
    }

}
