/*
 * Persists ChatMessageEntity objects in tab_message, a 27-column table of an autoincrement _id,
 * nullable text columns such as msgID, roomID, body, fromUserid and toUserid, and NOT NULL int and
 * long columns. createChatMessageTable creates the table plus three ascending indexes, on msgID,
 * fromUserid and toUserid. bindValues copies an entity into a reused statement, binding column
 * ordinal n at parameter n+1. The two readEntity methods and readKey read the same columns back
 * from a cursor starting at an offset. After an insert, updateKeyAfterInsert writes the assigned
 * row id into the entity, and hasKey reports whether it has one.
 */
package com.rensavio.android.data.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rensavio.android.data.db.table.entity.ChatMessageEntity;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import com.misadex.DaoSession;
import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tab_message".
 */
public class ChatMessageEntityDao extends AbstractDao<ChatMessageEntity, Long> {

    public static final String TABLENAME = "tab_message";

    /**
     * Properties of entity ChatMessageEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 26 give each column's cursor offset in readEntity and, plus one, its
         * parameter index in bindValues, so adding a column means updating all of these together.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property MsgID = new Property(1, String.class, "msgID", false, "msgID");
        public final static Property RoomID = new Property(2, String.class, "roomID", false, "roomID");
        public final static Property Isatme = new Property(3, String.class, "isatme", false, "isatme");
        public final static Property ShowName = new Property(4, String.class, "showName", false, "showName");
        public final static Property State = new Property(5, int.class, "state", false, "state");
        public final static Property AudioVideoState = new Property(6, int.class, "audioVideoState", false, "audioVideoState");
        public final static Property CommType = new Property(7, int.class, "commType", false, "commType");
        /**
         * body and the other String properties map to TEXT columns that accept NULL.
         */
        public final static Property Body = new Property(8, String.class, "body", false, "body");
        /**
         * Times and fileLength are Java longs stored in INTEGER columns and read back with
         * getLong.
         */
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "createTime");
        public final static Property RetractTime = new Property(10, long.class, "retractTime", false, "retractTime");
        public final static Property MsgSendType = new Property(11, String.class, "msgSendType", false, "msgSendType");
        public final static Property LocalFileName = new Property(12, String.class, "localFileName", false, "localFileName");
        public final static Property FileLength = new Property(13, long.class, "fileLength", false, "fileLength");
        public final static Property UserExt = new Property(14, String.class, "userExt", false, "userExt");
        public final static Property AccostText = new Property(15, String.class, "accostText", false, "accostText");
        public final static Property GiftCancled = new Property(16, String.class, "giftCancled", false, "giftCancled");
        public final static Property FlowerNumber = new Property(17, int.class, "flowerNumber", false, "flowerNumber");
        public final static Property FromUserid = new Property(18, String.class, "fromUserid", false, "fromUserid");
        public final static Property ToUserid = new Property(19, String.class, "toUserid", false, "toUserid");
        /**
         * The property name is ack but the column is named ACK, matching the quoted name in the
         * CREATE TABLE statement.
         */
        public final static Property Ack = new Property(20, int.class, "ack", false, "ACK");
        public final static Property AckTime = new Property(21, long.class, "ackTime", false, "ackTime");
        public final static Property GameState = new Property(22, int.class, "gameState", false, "gameState");
        /**
         * realRead, like the other int properties, maps to an INTEGER NOT NULL column.
         */
        public final static Property RealRead = new Property(23, int.class, "realRead", false, "realRead");
        public final static Property ShowTips = new Property(24, String.class, "showTips", false, "showTips");
        public final static Property ServerId = new Property(25, String.class, "serverId", false, "serverId");
        public final static Property AccostImgUrl = new Property(26, String.class, "accostImgUrl", false, "accostImgUrl");
    }


    public ChatMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createChatMessageTable(Database db, boolean ifNotExists) {
        // The same prefix goes to the table and to each index. With ifNotExists true, a second
        // call leaves everything in place instead of failing on an existing table or index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tab_message\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"msgID\" TEXT," + // 1: msgID
                "\"roomID\" TEXT," + // 2: roomID
                "\"isatme\" TEXT," + // 3: isatme
                "\"showName\" TEXT," + // 4: showName
                "\"state\" INTEGER NOT NULL ," + // 5: state
                "\"audioVideoState\" INTEGER NOT NULL ," + // 6: audioVideoState
                "\"commType\" INTEGER NOT NULL ," + // 7: commType
                "\"body\" TEXT," + // 8: body
                "\"createTime\" INTEGER NOT NULL ," + // 9: createTime
                "\"retractTime\" INTEGER NOT NULL ," + // 10: retractTime
                "\"msgSendType\" TEXT," + // 11: msgSendType
                "\"localFileName\" TEXT," + // 12: localFileName
                "\"fileLength\" INTEGER NOT NULL ," + // 13: fileLength
                "\"userExt\" TEXT," + // 14: userExt
                "\"accostText\" TEXT," + // 15: accostText
                "\"giftCancled\" TEXT," + // 16: giftCancled
                "\"flowerNumber\" INTEGER NOT NULL ," + // 17: flowerNumber
                "\"fromUserid\" TEXT," + // 18: fromUserid
                "\"toUserid\" TEXT," + // 19: toUserid
                "\"ACK\" INTEGER NOT NULL ," + // 20: ack
                "\"ackTime\" INTEGER NOT NULL ," + // 21: ackTime
                "\"gameState\" INTEGER NOT NULL ," + // 22: gameState
                "\"realRead\" INTEGER NOT NULL ," + // 23: realRead
                "\"showTips\" TEXT," + // 24: showTips
                "\"serverId\" TEXT," + // 25: serverId
                "\"accostImgUrl\" TEXT);"); // 26: accostImgUrl
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_tab_message_msgID" +
                " ON \"tab_message\"" +
                " (\"msgID\" ASC);");
        // Indexes on fromUserid and toUserid let queries filtering on those columns avoid scanning
        // the whole table.
        db.execSQL("CREATE INDEX " + constraint + "IDX_tab_message_fromUserid" +
                " ON \"tab_message\"" +
                " (\"fromUserid\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_tab_message_toUserid" +
                " ON \"tab_message\"" +
                " (\"toUserid\" ASC);");
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ChatMessageEntity entity) {
        // Clearing is required because the statement is reused. The text fields below are bound
        // only when non-null, and an unbound parameter must fall back to NULL rather than to the
        // last message's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            // Leaving a null _id unbound makes the insert store NULL in the INTEGER PRIMARY KEY
            // column, and SQLite then picks the row id.
            stmt.bindLong(1, _id);
        }
 
        String msgID = entity.getMsgID();
        if (msgID != null) {
            // msgID binds at parameter 2; a null msgID leaves the column NULL, which the
            // non-unique msgID index still accepts.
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
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(5, showName);
        }
        // Primitive int columns are bound unconditionally with bindLong, which widens the int; a
        // primitive has no null, so the NOT NULL constraint is met.
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getAudioVideoState());
        stmt.bindLong(8, entity.getCommType());
 
        // body is the first text column after the three int columns, at parameter 9.
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }
        // createTime and retractTime are already longs and go to parameters 10 and 11, matching
        // ordinals 9 and 10.
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getRetractTime());
 
        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(12, msgSendType);
        }
 
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(13, localFileName);
        }
        stmt.bindLong(14, entity.getFileLength());
 
        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(15, userExt);
        }
 
        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(16, accostText);
        }
 
        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(17, giftCancled);
        }
        // flowerNumber is an int bound at 18 whatever its value, so 0 is stored as 0, not NULL.
        stmt.bindLong(18, entity.getFlowerNumber());
 
        String fromUserid = entity.getFromUserid();
        // fromUserid and toUserid, at parameters 19 and 20, feed the two user-id indexes.
        if (fromUserid != null) {
            stmt.bindString(19, fromUserid);
        }
 
        String toUserid = entity.getToUserid();
        if (toUserid != null) {
            stmt.bindString(20, toUserid);
        }
        // ack is ordinal 20, so it binds at parameter 21 and fills the column named ACK.
        stmt.bindLong(21, entity.getAck());
        stmt.bindLong(22, entity.getAckTime());
        stmt.bindLong(23, entity.getGameState());
        // gameState and realRead close the run of integer columns at parameters 23 and 24.
        stmt.bindLong(24, entity.getRealRead());
 
        String showTips = entity.getShowTips();
        if (showTips != null) {
            stmt.bindString(25, showTips);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(26, serverId);
        }
 
        String accostImgUrl = entity.getAccostImgUrl();
        if (accostImgUrl != null) {
            // accostImgUrl, ordinal 26, takes the last parameter, 27, so the statement must have
            // 27 placeholders.
            stmt.bindString(27, accostImgUrl);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ChatMessageEntity entity) {
        // Makes the same 27 bindings through greenDAO's DatabaseStatement wrapper. Any change to
        // the SQLiteStatement overload has to be mirrored here, or the two insert paths would
        // write different columns.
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
 
        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(5, showName);
        }
        stmt.bindLong(6, entity.getState());
        stmt.bindLong(7, entity.getAudioVideoState());
        stmt.bindLong(8, entity.getCommType());
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getRetractTime());
 
        String msgSendType = entity.getMsgSendType();
        if (msgSendType != null) {
            stmt.bindString(12, msgSendType);
        }
 
        String localFileName = entity.getLocalFileName();
        if (localFileName != null) {
            stmt.bindString(13, localFileName);
        }
        // fileLength, ordinal 13, binds at parameter 14 as a long with no null check.
        stmt.bindLong(14, entity.getFileLength());
 
        String userExt = entity.getUserExt();
        if (userExt != null) {
            stmt.bindString(15, userExt);
        }
 
        String accostText = entity.getAccostText();
        if (accostText != null) {
            stmt.bindString(16, accostText);
        }
 
        String giftCancled = entity.getGiftCancled();
        if (giftCancled != null) {
            stmt.bindString(17, giftCancled);
        }
        stmt.bindLong(18, entity.getFlowerNumber());
 
        String fromUserid = entity.getFromUserid();
        if (fromUserid != null) {
            stmt.bindString(19, fromUserid);
        }
 
        String toUserid = entity.getToUserid();
        if (toUserid != null) {
            stmt.bindString(20, toUserid);
        }
        // Binds the same int and long columns as the other overload, at parameters 21 to 24, with
        // no null check.
        stmt.bindLong(21, entity.getAck());
        stmt.bindLong(22, entity.getAckTime());
        stmt.bindLong(23, entity.getGameState());
        stmt.bindLong(24, entity.getRealRead());
 
        String showTips = entity.getShowTips();
        if (showTips != null) {
            stmt.bindString(25, showTips);
        }
 
        String serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindString(26, serverId);
        }
 
        String accostImgUrl = entity.getAccostImgUrl();
        if (accostImgUrl != null) {
            stmt.bindString(27, accostImgUrl);
        }
    }

    @Override
    public Long getKey(ChatMessageEntity entity) {
        // Returns the _id, or null for a null entity or one not yet inserted.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so it needs a non-null argument; otherwise
     * it gives the same answer as hasKey.
     */
    public boolean hasId(ChatMessageEntity entity) {
        return entity.get_id() != null;
    }

    @Override
    public ChatMessageEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which must match column
        // order. With offset 0 from a plain query on tab_message, body comes from column 8 and
        // accostImgUrl from column 26.
        ChatMessageEntity entity = new ChatMessageEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isatme
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showName
            cursor.getInt(offset + 5), // state
            cursor.getInt(offset + 6), // audioVideoState
            cursor.getInt(offset + 7), // commType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // body
            cursor.getLong(offset + 9), // createTime
            cursor.getLong(offset + 10), // retractTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // msgSendType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // localFileName
            cursor.getLong(offset + 13), // fileLength
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userExt
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // accostText
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // giftCancled
            cursor.getInt(offset + 17), // flowerNumber
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // fromUserid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // toUserid
            cursor.getInt(offset + 20), // ack
            cursor.getLong(offset + 21), // ackTime
            cursor.getInt(offset + 22), // gameState
            cursor.getInt(offset + 23), // realRead
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // showTips
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // serverId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // accostImgUrl
        );
        return entity;
    }
    
    @Override
    public final Long updateKeyAfterInsert(ChatMessageEntity entity, long rowId) {
        // rowId is the value the insert returned. For this table it equals the new _id, so the
        // entity can be updated or deleted by key afterwards.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the _id at offset+0, returning null for a NULL column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class write generated keys back into entities through
        // updateKeyAfterInsert after inserts.
        return true;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessageEntity entity, int offset) {
        // Refreshes an existing entity in place from the cursor. It uses the same offsets and null
        // handling as the constructor-based readEntity, so the two must stay in step.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsatme(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setAudioVideoState(cursor.getInt(offset + 6));
        entity.setCommType(cursor.getInt(offset + 7));
        entity.setBody(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Times are read with getLong, so values beyond the int range survive the round trip.
        entity.setCreateTime(cursor.getLong(offset + 9));
        entity.setRetractTime(cursor.getLong(offset + 10));
        entity.setMsgSendType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLocalFileName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileLength(cursor.getLong(offset + 13));
        entity.setUserExt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAccostText(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setGiftCancled(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFlowerNumber(cursor.getInt(offset + 17));
        entity.setFromUserid(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setToUserid(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setAck(cursor.getInt(offset + 20));
        entity.setAckTime(cursor.getLong(offset + 21));
        entity.setGameState(cursor.getInt(offset + 22));
        entity.setRealRead(cursor.getInt(offset + 23));
        entity.setShowTips(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setServerId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        // accostImgUrl, the 27th column, is read last, at offset 26.
        entity.setAccostImgUrl(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    }

    @Override
    public boolean hasKey(ChatMessageEntity entity) {
        // AbstractDao.save uses this to choose update over insert; a message with a null _id
        // counts as unsaved.
        return getKey(entity) != null;
    }

}
