package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.RechentMessageEntity;
import com.misadex.ColumnInfo;
import com.misadex.DatabaseWrapper;
import com.misadex.StatementWrapper;
import com.misadex.DaoSession;
import com.misadex.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps RechentMessageEntity rows to the tab_recent_message table, keyed by the auto-increment _id
 * column.
 */
public class RechentMessageEntityDao extends AbstractDao<RechentMessageEntity, Long> {

    public static final String TABLENAME = "tab_recent_message";

    /**
     * Properties of entity RechentMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here must match the column position in createTable, the 1-based bind index
         * minus one in bindValues, and the cursor offset in readEntity; reordering one without the
         * others shifts every value into the wrong field.
         */
        public final static ColumnInfo _id = new ColumnInfo(0, Long.class, "_id", true, "_id");
        public final static ColumnInfo MsgID = new ColumnInfo(1, String.class, "msgID", false, "msgID");
        public final static ColumnInfo RoomID = new ColumnInfo(2, String.class, "roomID", false, "roomID");
        public final static ColumnInfo Isatme = new ColumnInfo(3, String.class, "isatme", false, "isatme");
        /**
         * Primitive int properties map to NOT NULL columns, so a row can never store null for top,
         * weight, newNum, state, commType or flag.
         */
        public final static ColumnInfo Top = new ColumnInfo(4, int.class, "top", false, "top");
        public final static ColumnInfo Weight = new ColumnInfo(5, int.class, "weight", false, "weight");
        public final static ColumnInfo ShowName = new ColumnInfo(6, String.class, "showName", false, "showName");
        public final static ColumnInfo Gender = new ColumnInfo(7, String.class, "gender", false, "gender");
        public final static ColumnInfo NewNum = new ColumnInfo(8, int.class, "newNum", false, "newNum");
        public final static ColumnInfo Message = new ColumnInfo(9, String.class, "message", false, "message");
        public final static ColumnInfo State = new ColumnInfo(10, int.class, "state", false, "state");
        public final static ColumnInfo Distance = new ColumnInfo(11, String.class, "distance", false, "distance");
        public final static ColumnInfo CommType = new ColumnInfo(12, int.class, "commType", false, "commType");
        public final static ColumnInfo CreateTime = new ColumnInfo(13, String.class, "createTime", false, "createTime");
        public final static ColumnInfo Userid = new ColumnInfo(14, String.class, "userid", false, "userid");
        public final static ColumnInfo MsgSendType = new ColumnInfo(15, String.class, "msgSendType", false, "msgSendType");
        public final static ColumnInfo LocalFileName = new ColumnInfo(16, String.class, "localFileName", false, "localFileName");
        public final static ColumnInfo AccostText = new ColumnInfo(17, String.class, "accostText", false, "accostText");
        public final static ColumnInfo GiftCancled = new ColumnInfo(18, String.class, "giftCancled", false, "giftCancled");
        public final static ColumnInfo FromUserid = new ColumnInfo(19, String.class, "fromUserid", false, "fromUserid");
        public final static ColumnInfo Flag = new ColumnInfo(20, int.class, "flag", false, "flag");
        public final static ColumnInfo UserExt = new ColumnInfo(21, String.class, "userExt", false, "userExt");
        /**
         * fileLength is the only long-typed primitive here; it is bound with bindLong and read
         * with getLong so values beyond int range survive a round trip.
         */
        public final static ColumnInfo FileLength = new ColumnInfo(22, long.class, "fileLength", false, "fileLength");
        public final static ColumnInfo MwStatus = new ColumnInfo(23, String.class, "mwStatus", false, "mwStatus");
        public final static ColumnInfo Saccost_girl_replay = new ColumnInfo(24, String.class, "saccost_girl_replay", false, "saccost_girl_replay");
        public final static ColumnInfo Saccost_boy_replay = new ColumnInfo(25, String.class, "saccost_boy_replay", false, "saccost_boy_replay");
        public final static ColumnInfo System_accost_tag = new ColumnInfo(26, String.class, "system_accost_tag", false, "system_accost_tag");
        public final static ColumnInfo Is_red_name_list = new ColumnInfo(27, String.class, "is_red_name_list", false, "is_red_name_list");
        public final static ColumnInfo ChatRoomType = new ColumnInfo(28, String.class, "chatRoomType", false, "chatRoomType");
        public final static ColumnInfo ShowTips = new ColumnInfo(29, String.class, "showTips", false, "showTips");
    }

    public RechentMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(DatabaseWrapper db, boolean ifNotExists) {
        // With ifNotExists true the table and both indexes are created only if absent, so calling
        // this on an existing database is harmless; with false a second call fails on the existing
        // table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSql("CREATE TABLE " + constraint + "\"tab_recent_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"msgID\" TEXT," + // 1: msgID
                "\"roomID\" TEXT," + // 2: roomID
                "\"isatme\" TEXT," + // 3: isatme
                "\"top\" INTEGER NOT NULL ," + // 4: top
                "\"weight\" INTEGER NOT NULL ," + // 5: weight
                "\"showName\" TEXT," + // 6: showName
                "\"gender\" TEXT," + // 7: gender
                "\"newNum\" INTEGER NOT NULL ," + // 8: newNum
                "\"message\" TEXT," + // 9: message
                "\"state\" INTEGER NOT NULL ," + // 10: state
                "\"distance\" TEXT," + // 11: distance
                "\"commType\" INTEGER NOT NULL ," + // 12: commType
                "\"createTime\" TEXT," + // 13: createTime
                "\"userid\" TEXT," + // 14: userid
                "\"msgSendType\" TEXT," + // 15: msgSendType
                "\"localFileName\" TEXT," + // 16: localFileName
                "\"accostText\" TEXT," + // 17: accostText
                "\"giftCancled\" TEXT," + // 18: giftCancled
                "\"fromUserid\" TEXT," + // 19: fromUserid
                "\"flag\" INTEGER NOT NULL ," + // 20: flag
                "\"userExt\" TEXT," + // 21: userExt
                "\"fileLength\" INTEGER NOT NULL ," + // 22: fileLength
                "\"mwStatus\" TEXT," + // 23: mwStatus
                "\"saccost_girl_replay\" TEXT," + // 24: saccost_girl_replay
                "\"saccost_boy_replay\" TEXT," + // 25: saccost_boy_replay
                "\"system_accost_tag\" TEXT," + // 26: system_accost_tag
                "\"is_red_name_list\" TEXT," + // 27: is_red_name_list
                "\"chatRoomType\" TEXT," + // 28: chatRoomType
                "\"showTips\" TEXT);"); // 29: showTips
        // The index on msgID serves lookups by message id; it shares the same IF NOT EXISTS guard
        // as the table.
        db.execSql("CREATE INDEX " + constraint + "IDX_tab_recent_message_msgID" + " ON \"tab_recent_message\"" +
                " (\"msgID\" ASC);");
        // The index on fromUserid serves lookups by sender.
        db.execSql("CREATE INDEX " + constraint + "IDX_tab_recent_message_fromUserid" + " ON \"tab_recent_message\"" +
                " (\"fromUserid\" ASC);");
    }

    /**
     * Binding order follows the column order of createTable: bind index n holds column n-1, e.g.
     * showName (column 6) goes to index 7.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, RechentMessageEntity entity) {
        // Clearing first matters because the statement is reused; a null field is skipped rather
        // than bound, and only a cleared slot is then sent as SQL NULL instead of the previous
        // entity's value.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // A null _id is left unbound so SQLite assigns the next AUTOINCREMENT value on insert.
            stmt.bindLong(1, _id);
        }

        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }

        String roomID = entity.getRoomID();
        if (roomID != null) {
            stmt.bindString(3, roomID);
        }

        String isatme = entity.getIsatme();
        if (isatme != null) {
            stmt.bindString(4, isatme);
        }
        // Primitive fields are always bound, so the NOT NULL columns always receive a value, zero
        // by default.
        stmt.bindLong(5, entity.getTop());
        stmt.bindLong(6, entity.getWeight());

        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(7, showName);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        stmt.bindLong(9, entity.getNewNum());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(10, message);
        }
        stmt.bindLong(11, entity.getState());

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(12, distance);
        }
        stmt.bindLong(13, entity.getCommType());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(15, userid);
        }

        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(16, msgSendType);
        }

        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(17, localFileName);
        }

        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(18, accostText);
        }

        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(19, giftCancled);
        }

        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(20, fromUserid);
        }
        stmt.bindLong(21, entity.getFlag());

        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(22, userExt);
        }
        stmt.bindLong(23, entity.getFileLength());

        String mwStatus = entity.getMwStatus();
        if (mwStatus != null) {
            stmt.bindString(24, mwStatus);
        }

        String saccost_girl_replay = entity.getSaccost_girl_replay();
        if (saccost_girl_replay != null) {
            stmt.bindString(25, saccost_girl_replay);
        }

        String saccost_boy_replay = entity.getSaccost_boy_replay();
        if (saccost_boy_replay != null) {
            stmt.bindString(26, saccost_boy_replay);
        }

        String system_accost_tag = entity.getSystem_accost_tag();
        if (system_accost_tag != null) {
            stmt.bindString(27, system_accost_tag);
        }

        String is_red_name_list = entity.getIs_red_name_list();
        if (is_red_name_list != null) {
            stmt.bindString(28, is_red_name_list);
        }

        String chatRoomType = entity.getChatRoomType();
        if (chatRoomType != null) {
            stmt.bindString(29, chatRoomType);
        }

        String showTips = entity.getShowTips();
        if (showTips != null) {
            stmt.bindString(30, showTips);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload; any column change must be made in both methods
     * identically.
     */
    @Override
    public final void bindValues(StatementWrapper stmt, RechentMessageEntity entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String msgID = entity.getMsgID();
        if (msgID != null) {
            stmt.bindString(2, msgID);
        }

        String roomID = entity.getRoomID();
        if (roomID != null) {
            stmt.bindString(3, roomID);
        }

        String isatme = entity.getIsatme();
        if (isatme != null) {
            stmt.bindString(4, isatme);
        }
        stmt.bindLong(5, entity.getTop());
        stmt.bindLong(6, entity.getWeight());

        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(7, showName);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(8, gender);
        }
        stmt.bindLong(9, entity.getNewNum());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(10, message);
        }
        stmt.bindLong(11, entity.getState());

        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(12, distance);
        }
        stmt.bindLong(13, entity.getCommType());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(14, createTime);
        }

        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(15, userid);
        }

        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(16, msgSendType);
        }

        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(17, localFileName);
        }

        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(18, accostText);
        }

        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(19, giftCancled);
        }

        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(20, fromUserid);
        }
        stmt.bindLong(21, entity.getFlag());

        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(22, userExt);
        }
        stmt.bindLong(23, entity.getFileLength());

        String mwStatus = entity.getMwStatus();
        if (mwStatus != null) {
            stmt.bindString(24, mwStatus);
        }

        String saccost_girl_replay = entity.getSaccost_girl_replay();
        if (saccost_girl_replay != null) {
            stmt.bindString(25, saccost_girl_replay);
        }

        String saccost_boy_replay = entity.getSaccost_boy_replay();
        if (saccost_boy_replay != null) {
            stmt.bindString(26, saccost_boy_replay);
        }

        String system_accost_tag = entity.getSystem_accost_tag();
        if (system_accost_tag != null) {
            stmt.bindString(27, system_accost_tag);
        }

        String is_red_name_list = entity.getIs_red_name_list();
        if (is_red_name_list != null) {
            stmt.bindString(28, is_red_name_list);
        }

        String chatRoomType = entity.getChatRoomType();
        if (chatRoomType != null) {
            stmt.bindString(29, chatRoomType);
        }

        String showTips = entity.getShowTips();
        if (showTips != null) {
            stmt.bindString(30, showTips);
        }
    }

    /**
     * A null entity yields a null key, and so does an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(RechentMessageEntity entity) {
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

    @Override
    public RechentMessageEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so absent text stays null; NOT NULL integer
        // columns are read directly because they never hold null.
        RechentMessageEntity entity = new RechentMessageEntity(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isatme
                cursor.getInt(offset + 4), // top
                cursor.getInt(offset + 5), // weight
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // showName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gender
                cursor.getInt(offset + 8), // newNum
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // message
                cursor.getInt(offset + 10), // state
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // distance
                cursor.getInt(offset + 12), // commType
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createTime
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userid
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // msgSendType
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // localFileName
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // accostText
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // giftCancled
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // fromUserid
                cursor.getInt(offset + 20), // flag
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // userExt
                cursor.getLong(offset + 22), // fileLength
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // mwStatus
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // saccost_girl_replay
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // saccost_boy_replay
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // system_accost_tag
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // is_red_name_list
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // chatRoomType
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29) // showTips
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a row whose _id column is null, matching getKey for unsaved entities.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    @Override
    public final Long updateKeyAfterInsert(RechentMessageEntity entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
}
