/*
 * Maps TaskBlogEntity objects to rows of the tab_task_blog SQLite table for greenDAO's
 * AbstractDao, which calls the methods here. createTable lays out sixteen columns in the order of
 * the Property ordinals. The two bindValues overloads write an entity into a prepared statement at
 * 1-based index ordinal+1, while the readEntity pair and readKey read a cursor at column
 * offset+ordinal. After an insert, updateKeyAfterInsert copies the SQLite row id into the entity,
 * and getKey and hasKey report that _id. Column positions are shared by createTable, both binders
 * and both readers, so all five must change together.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.TaskBlogEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

public class TaskBlogEntityDao extends AbstractDao<TaskBlogEntity, Long> {

    /**
     * The same name is spelled out again inside createTable's SQL, so renaming the table means
     * changing both.
     */
    public static final String TABLENAME = "tab_task_blog";

    /**
     * Properties of entity TaskBlogEntity.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in createTable and its cursor offset in readEntity,
         * and one less than its bind index, so _id is ordinal 0, cursor column offset+0 and bind
         * index 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Publictime = new Property(1, String.class, "publictime", false, "publictime");
        public final static Property Description = new Property(2, String.class, "description", false, "description");
        public final static Property SoundTime = new Property(3, String.class, "soundTime", false, "soundTime");
        public final static Property SoundPath = new Property(4, String.class, "soundPath", false, "soundPath");
        /**
         * The three int properties upstate, retrytime and picnums back NOT NULL columns, which is
         * why readEntity reads them without an isNull check.
         */
        public final static Property Upstate = new Property(5, int.class, "upstate", false, "upstate");
        public final static Property Retrytime = new Property(6, int.class, "retrytime", false, "retrytime");
        public final static Property Picnums = new Property(7, int.class, "picnums", false, "picnums");
        public final static Property NetBlogId = new Property(8, String.class, "netBlogId", false, "netBlogId");
        public final static Property Width = new Property(9, String.class, "width", false, "width");
        public final static Property Height = new Property(10, String.class, "height", false, "height");
        public final static Property Share = new Property(11, String.class, "share", false, "share");
        public final static Property Video_url = new Property(12, String.class, "video_url", false, "video_url");
        public final static Property Video_time = new Property(13, String.class, "video_time", false, "video_time");
        public final static Property TaskBlogId = new Property(14, String.class, "taskBlogId", false, "taskBlogId");
        public final static Property TopicType = new Property(15, String.class, "topicType", false, "topicType");
    }


    /**
     * Hands config and session to AbstractDao; this class adds only the column mapping on top.
     */
    public TaskBlogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so a repeat call on an
        // existing table does nothing. With false, a second call fails because the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with NULL there gets a new
        // row id that SQLite does not reuse. Only the three int columns are NOT NULL; every TEXT
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_task_blog\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"publictime\" TEXT," + // 1: publictime
                "\"description\" TEXT," + // 2: description
                "\"soundTime\" TEXT," + // 3: soundTime
                "\"soundPath\" TEXT," + // 4: soundPath
                "\"upstate\" INTEGER NOT NULL ," + // 5: upstate
                "\"retrytime\" INTEGER NOT NULL ," + // 6: retrytime
                "\"picnums\" INTEGER NOT NULL ," + // 7: picnums
                "\"netBlogId\" TEXT," + // 8: netBlogId
                "\"width\" TEXT," + // 9: width
                "\"height\" TEXT," + // 10: height
                "\"share\" TEXT," + // 11: share
                "\"video_url\" TEXT," + // 12: video_url
                "\"video_time\" TEXT," + // 13: video_time
                "\"taskBlogId\" TEXT," + // 14: taskBlogId
                "\"topicType\" TEXT);"); // 15: topicType
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TaskBlogEntity entity) {
        // Null fields below are skipped rather than bound. Clearing first makes each skipped
        // parameter NULL instead of a value left over from the previous entity bound to a reused
        // statement.
        stmt.clearBindings();

        // A null _id leaves parameter 1 unbound, that is NULL, which on insert lets SQLite assign
        // the row id.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String publictime = entity.getPublictime();
        if (publictime != null) {
            stmt.bindString(2, publictime);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String soundTime = entity.getSoundTime();
        if (soundTime != null) {
            stmt.bindString(4, soundTime);
        }

        String soundPath = entity.getSoundPath();
        if (soundPath != null) {
            stmt.bindString(5, soundPath);
        }
        // Primitive ints are bound unconditionally at indexes 6 to 8 (ordinals 5 to 7), keeping
        // the NOT NULL columns filled.
        stmt.bindLong(6, entity.getUpstate());
        stmt.bindLong(7, entity.getRetrytime());
        stmt.bindLong(8, entity.getPicnums());

        String netBlogId = entity.getNetBlogId();
        if (netBlogId != null) {
            stmt.bindString(9, netBlogId);
        }

        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(10, width);
        }

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(11, height);
        }

        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(12, share);
        }

        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(13, video_url);
        }

        String video_time = entity.getVideo_time();
        if (video_time != null) {
            stmt.bindString(14, video_time);
        }

        String taskBlogId = entity.getTaskBlogId();
        if (taskBlogId != null) {
            stmt.bindString(15, taskBlogId);
        }

        String topicType = entity.getTopicType();
        if (topicType != null) {
            // topicType has ordinal 15, so it binds at index 16, the last of the sixteen
            // parameters.
            stmt.bindString(16, topicType);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, but through the DatabaseStatement wrapper; the two
     * must change together or the two paths will write different columns.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, TaskBlogEntity entity) {
        // Cleared for the same reason as in the other overload, so skipped null fields read as
        // NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String publictime = entity.getPublictime();
        if (publictime != null) {
            stmt.bindString(2, publictime);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }

        String soundTime = entity.getSoundTime();
        if (soundTime != null) {
            stmt.bindString(4, soundTime);
        }

        String soundPath = entity.getSoundPath();
        if (soundPath != null) {
            stmt.bindString(5, soundPath);
        }
        stmt.bindLong(6, entity.getUpstate());
        stmt.bindLong(7, entity.getRetrytime());
        stmt.bindLong(8, entity.getPicnums());

        String netBlogId = entity.getNetBlogId();
        if (netBlogId != null) {
            stmt.bindString(9, netBlogId);
        }

        String width = entity.getWidth();
        if (width != null) {
            stmt.bindString(10, width);
        }

        String height = entity.getHeight();
        if (height != null) {
            stmt.bindString(11, height);
        }

        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(12, share);
        }

        String video_url = entity.getVideo_url();
        if (video_url != null) {
            stmt.bindString(13, video_url);
        }

        String video_time = entity.getVideo_time();
        if (video_time != null) {
            stmt.bindString(14, video_time);
        }

        String taskBlogId = entity.getTaskBlogId();
        if (taskBlogId != null) {
            stmt.bindString(15, taskBlogId);
        }

        String topicType = entity.getTopicType();
        if (topicType != null) {
            stmt.bindString(16, topicType);
        }
    }

    /**
     * Returns null both for a null entity and for one whose _id is unset, such as a new entity
     * before its insert.
     */
    @Override
    public Long getKey(TaskBlogEntity entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Returning true lets AbstractDao run updates for this entity type; the _id primary key is the
     * row an update targets.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Builds a new entity from the row starting at column offset. Offset 0 reads columns 0 to 15,
     * while a query that puts n other columns first passes offset n. TEXT and _id columns become
     * null on SQL NULL; the int columns go straight through getInt because the schema forbids NULL
     * there.
     */
    @Override
    public TaskBlogEntity readEntity(Cursor cursor, int offset) {
        TaskBlogEntity entity = new TaskBlogEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // publictime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // soundTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // soundPath
                cursor.getInt(offset + 5), // upstate
                cursor.getInt(offset + 6), // retrytime
                cursor.getInt(offset + 7), // picnums
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // netBlogId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // width
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // height
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // share
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // video_url
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // video_time
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // taskBlogId
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // topicType
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset+0, turning SQL NULL into a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * rowId is the value SQLite assigned on insert, and with INTEGER PRIMARY KEY that is the _id
     * itself. For an insert that produced row 7, the entity's _id becomes 7 and 7 is returned as
     * its key.
     */
    @Override
    public final Long updateKeyAfterInsert(TaskBlogEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    /**
     * Overwrites every field of an existing entity instead of constructing one. The column mapping
     * must stay identical to the constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, TaskBlogEntity entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPublictime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoundTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoundPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpstate(cursor.getInt(offset + 5));
        entity.setRetrytime(cursor.getInt(offset + 6));
        entity.setPicnums(cursor.getInt(offset + 7));
        entity.setNetBlogId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWidth(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHeight(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShare(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVideo_url(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVideo_time(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTaskBlogId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTopicType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    public boolean hasKey(TaskBlogEntity entity) {
        // True only when _id is non-null: false for a fresh entity not yet inserted, true after
        // updateKeyAfterInsert has run.
        return getKey(entity) != null;
    }

}
