/*
 * Maps DynamicDraftEntity rows to the tab_dynamic_draft table through greenDAO's AbstractDao,
 * keyed by a nullable Long _id. Each row holds five String columns and one non-null long,
 * voiceTime. Entities go in through bindValues, come out through readEntity, and receive their row
 * id through updateKeyAfterInsert after an insert. The six columns keep one order across
 * Properties, the CREATE statement, bind indices 1 to 6 and cursor offsets 0 to 5, and changing a
 * column means changing all four places.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import com.misadex.DaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

public class DynamicDraftEntityDao extends AbstractDao<DynamicDraftEntity, Long> {

    public static final String TABLENAME = "tab_dynamic_draft";

    /**
     * Properties of entity DynamicDraftEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property VideoPath = new Property(1, String.class, "videoPath", false, "VIDEO_PATH");
        public final static Property VoicePath = new Property(2, String.class, "voicePath", false, "VOICE_PATH");
        /**
         * voiceTime is the only primitive field, so it is bound and read without null checks,
         * unlike the String columns.
         */
        public final static Property VoiceTime = new Property(3, long.class, "voiceTime", false, "VOICE_TIME");
        public final static Property PicPathJson = new Property(4, String.class, "picPathJson", false, "PIC_PATH_JSON");
        public final static Property DynamicDesc = new Property(5, String.class, "dynamicDesc", false, "DYNAMIC_DESC");
    }


    public DynamicDraftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and VOICE_TIME carry constraints; the four TEXT columns accept NULL, which is
        // how a null String field is stored.
        db.execSQL("CREATE TABLE " + constraint + "\"tab_dynamic_draft\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"VIDEO_PATH\" TEXT," + // 1: videoPath
                "\"VOICE_PATH\" TEXT," + // 2: voicePath
                "\"VOICE_TIME\" INTEGER NOT NULL ," + // 3: voiceTime
                "\"PIC_PATH_JSON\" TEXT," + // 4: picPathJson
                "\"DYNAMIC_DESC\" TEXT);"); // 5: dynamicDesc
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DynamicDraftEntity entity) {
        // Clearing first matters because null String fields are skipped rather than bound; without
        // it a reused statement could carry over another draft's path or description.
        stmt.clearBindings();
 
        Long get_id = entity.get_id();
        if (get_id != null) {
            stmt.bindLong(1, get_id);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(2, videoPath);
        }
 
        String voicePath = entity.getVoicePath();
        if (voicePath != null) {
            stmt.bindString(3, voicePath);
        }
        // Bound unconditionally at index 4, since getVoiceTime returns a primitive and the column
        // is NOT NULL.
        stmt.bindLong(4, entity.getVoiceTime());
 
        String picPathJson = entity.getPicPathJson();
        if (picPathJson != null) {
            stmt.bindString(5, picPathJson);
        }
 
        String dynamicDesc = entity.getDynamicDesc();
        if (dynamicDesc != null) {
            stmt.bindString(6, dynamicDesc);
        }
    }

    /**
     * Mirror of the overload above for greenDAO's DatabaseStatement; a column change needs both
     * updated in the same way.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, DynamicDraftEntity entity) {
        stmt.clearBindings();
 
        Long get_id = entity.get_id();
        if (get_id != null) {
            stmt.bindLong(1, get_id);
        }
 
        String videoPath = entity.getVideoPath();
        if (videoPath != null) {
            stmt.bindString(2, videoPath);
        }
 
        String voicePath = entity.getVoicePath();
        if (voicePath != null) {
            stmt.bindString(3, voicePath);
        }
        stmt.bindLong(4, entity.getVoiceTime());
 
        String picPathJson = entity.getPicPathJson();
        if (picPathJson != null) {
            stmt.bindString(5, picPathJson);
        }
 
        String dynamicDesc = entity.getDynamicDesc();
        if (dynamicDesc != null) {
            stmt.bindString(6, dynamicDesc);
        }
    }

    @Override
    public Long getKey(DynamicDraftEntity entity) {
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
    public DynamicDraftEntity readEntity(Cursor cursor, int offset) {
        // Column positions are relative to offset; with offset 3, voiceTime is read from column 6
        // and dynamicDesc from column 8.
        DynamicDraftEntity entity = new DynamicDraftEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // voicePath
            cursor.getLong(offset + 3), // voiceTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picPathJson
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // dynamicDesc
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
    public final Long updateKeyAfterInsert(DynamicDraftEntity entity, long rowId) {
        // The row id from the insert becomes _id, so getKey and hasKey report it from then on.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, DynamicDraftEntity entity, int offset) {
        // Overwrites every field of an existing instance, setting a field to null where the row
        // holds NULL, so no stale value survives a refresh.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVoicePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVoiceTime(cursor.getLong(offset + 3));
        entity.setPicPathJson(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDynamicDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public boolean hasKey(DynamicDraftEntity entity) {
        return getKey(entity) != null;
    }

}
