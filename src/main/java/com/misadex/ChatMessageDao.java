/*
 * Reads and writes one user's chat messages, sending calls to userDb (a ChatMessageDBDao built
 * with the name userId + "_users.db") when useGreenDao is true, or to raw queries on table
 * tab_message otherwise. getInstance must be called first with the current user id. It rebuilds
 * the static instance and userDb whenever that id changes, so all callers share one pair per user.
 * Reads come back as ChatMessageEntity rows, which toMessage and its list helpers convert, parsing
 * the userExt JSON and optionally dropping commType 20 rows; writes go back through toEntity.
 * Several search, unread-count and id-list methods use userDb whatever the flag says.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.entity.ChatMessageEntity;
import com.google.gson.Gson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DateSearchBean;
import com.obdario.chat.entity.ImageVideoSearchBean;
import com.obdario.chat.entity.RedPacket;
import com.obdario.chat.entity.SummonBean;
import com.obdario.chat.model.bean.SearchMsgBean;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 聊天消息 数据库操作
 */
public class ChatMessageDao extends SqliteDao {
    /**
     * Shared object handed out by getInstance; it is replaced, not reused, whenever the requested
     * user id differs from currentUserId.
     */
    public static ChatMessageDao instance;

    /**
     * Held only while getInstance assigns currentUserId, instance and userDb, so another caller
     * cannot interleave those three writes; getInstance skips locking only if this field is set to
     * null.
     */
    public static Lock dbLock = new ReentrantLock();// 锁对象
    /**
     * User id that instance and userDb were last built for; it is null until the first getInstance
     * call, which forces a build.
     */
    public static String currentUserId = null;
    /**
     * Chooses the backend for every method that checks it: true, the initial value, sends the call
     * to userDb, and false uses the tab_message SQL branch. Methods that only have a userDb branch
     * then return null, return false or do nothing.
     */
    public boolean useGreenDao = true;

    /**
     * Per-user store behind the useGreenDao branch; it is static, so every ChatMessageDao object
     * uses the one built last by getInstance.
     */
    public static ChatMessageDBDao userDb;

    /**
     * Passes the per-user SQLiteDatabase and the context to SqliteDao, whose inherited query,
     * rawQuery, insert, update, delete and execSql helpers serve the tab_message branches.
     */
    public ChatMessageDao(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    /**
     * Rebuilds the pair when there is no instance, when no user is recorded, when userId differs
     * from currentUserId, or when userDb is null; otherwise the cached instance comes back
     * untouched. For example, calling with "a" and then "a" again builds once, and a later call
     * with "b" replaces both instance and userDb. An exception from UserIdentity or the
     * ChatMessageDBDao constructor is printed, and the previous instance, possibly null, is
     * returned.
     */
    public static ChatMessageDao getInstance(String userId) {
        try {
            if (instance == null || currentUserId == null || !currentUserId.equals(userId) || userDb == null) {
                if (dbLock != null) {
                    dbLock.lock();// 得到锁
                }
                try {
                    // currentUserId is written before either object is built, so if construction
                    // throws, the recorded id already names the new user; the next call with that
                    // id rebuilds only because instance or userDb is null.
                    currentUserId = userId;
                    // The SQLite handle from UserIdentity backs the tab_message branches, while
                    // userDb gets its own name built from the user id, so each user id gets a
                    // separate userDb.
                    instance = new ChatMessageDao(UserIdentity.getInstance().getDatabase(userId), ApplicationBase.instance);
                    userDb = new ChatMessageDBDao(userId + "_users.db");
                } finally {
                    if (dbLock != null) {
                        dbLock.unlock();// 释放锁
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }


    /**
     * 获取id以后的消息
     *
     * @param myUserid
     * @param id
     * @param limit
     * @param isSend
     */
    public LinkedList<ChatMessage> getMessagesBefore(String myUserid, long id, int limit, boolean isSend) {
        AppLog.debugTag("ChatMessageDao", "新 getChatMessageBeforeList");
        // Delegates to userDb.getMessagesAfterId with the same four arguments and drops commType
        // 20 rows while converting (isSilent true); when useGreenDao is false the caller gets
        // null, not an empty list.
        if (useGreenDao) {
            LinkedList<ChatMessageEntity> list = userDb.getMessagesAfterId(myUserid, id, limit, isSend);
            return toMessageListFiltered(list, true);
        }
        return null;
    }

    /**
     * 获取id之前的消息，id小于0时从最新一条开始
     *
     * @param myUserid
     * @param id
     * @param limit
     * @param isSend
     */
    public LinkedList<ChatMessage> getMessagesBeforeOrLatest(String myUserid, long id, int limit, boolean isSend) {
        AppLog.debugTag("ChatMessageDao", "新 getChatMessageBeforeList");
        if (useGreenDao) {
            LinkedList<ChatMessageEntity> list;

            // A negative id means "no anchor". Replacing it with Long.MAX_VALUE puts every stored
            // id before it, so the page starts at the newest message; for example, -1 becomes
            // 9223372036854775807. This conversion keeps commType 20 rows (isSilent false).
            if (id < 0) {
                id = Long.MAX_VALUE;
            }

            list = userDb.getMessagesBeforeId(myUserid, id, limit, isSend);
            return toMessageListFiltered(list, false);
        }
        return null;
    }

    /**
     * 根据id获取消息
     *
     * @param entityId
     */
    public ChatMessage getMessageByEntityId(String entityId) {
        // Looks up by the entity id string through userDb; toMessage turns a null entity into
        // null, so an unknown id returns null.
        if (useGreenDao) {
            AppLog.debugTag("ChatMessageDao", "使用GreenDao");
            ChatMessageEntity entity = userDb.getMessageById(entityId);
            return toMessage(entity);
        }
        return null;
    }

    /**
     * 通过MsgId查找消息
     */
    public ChatMessage getMessageByMsgId(String msgId) {
        // The userDb lookup by msgID returns null when nothing matches, because toMessage passes a
        // null entity through.
        if (useGreenDao) {
            AppLog.debugTag("ChatMessageDao", "使用GreenDao");
            ChatMessageEntity entity = userDb.getMessageByMsgId(msgId);
            return toMessage(entity);
        }

        // SQL branch: each row matching msgID is mapped by hand and pushed to the front, so when
        // several rows share a msgID the one returned at index 0 is the last row the cursor
        // produced. An exception closes the cursor and keeps whatever was collected so far; an
        // empty list gives null.
        LinkedList<ChatMessage> chatMessageList = new LinkedList<ChatMessage>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * from tab_message where msgID=?";
            cursor = rawQuery(sql, new String[]{msgId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String jsonStr = "";
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    chatMessage.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    chatMessage.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    chatMessage.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    chatMessage.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    chatMessage.setState(cursor.getInt(cursor.getColumnIndex("state")));

                    chatMessage.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    chatMessage.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    chatMessage.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    chatMessage.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    // userExt is stored as JSON text; only a column that StringUtils.isEmpty
                    // rejects is parsed with Gson, so an empty column leaves the message without a
                    // UserExt instead of an empty object.
                    jsonStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtils.isEmpty(jsonStr)) {
                        Gson gson = new Gson();
                        UserExt userExt = gson.fromJson(jsonStr, UserExt.class);
                        chatMessage.setUserExt(userExt);
                    }
                    chatMessage.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    chatMessage.setAccostImgUrl(cursor.getString(cursor.getColumnIndex("accostImgUrl")));
                    chatMessage.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    chatMessage.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    chatMessage.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));

                    chatMessage.setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    chatMessage.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    chatMessage.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    chatMessage.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    chatMessage.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    chatMessageList.addFirst(chatMessage);
                }
            }

            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
        }

        if (chatMessageList.size() > 0) {
            ChatMessage chatMessage = chatMessageList.get(0);
            return chatMessage;
        } else
            return null;
    }

    /**
     * Reads only the createTime of the message with msgId. The SQL branch returns 0 when no row
     * matches and closes the cursor on both outcomes.
     */
    public synchronized long getCreateTimeByMsgId(String msgId) {
        if (useGreenDao) {
            return userDb.getMessageCreateTime(msgId);
        } else {
            Cursor cursor = this.query("tab_message", new String[]{"createTime"}, "msgID=?", new String[]{msgId}, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                long createTime = cursor.getLong(cursor.getColumnIndex("createTime"));
                cursor.close();
                return createTime;
            } else if (cursor != null) {
                cursor.close();
            }
            return 0;
        }
    }

    /**
     * 去掉不需要显示的消息
     */
    public LinkedList<ChatMessage> removeHiddenMessages(LinkedList<ChatMessage> dbMessagesList) {
        // When ListUtil2.isEmpty accepts the input, that same list object is returned. Otherwise a
        // new list keeps the input order and leaves out every message that
        // MessageUtils.isKitMessage accepts.
        if (ListUtil2.isEmpty(dbMessagesList)) {
            return dbMessagesList;
        }
        LinkedList<ChatMessage> messages = new LinkedList<>();
        for (int i = 0; i < dbMessagesList.size(); i++) {
            ChatMessage chatMessage = dbMessagesList.get(i);
            if (MessageUtils.isKitMessage(chatMessage)) {
                continue;
            }
            messages.add(chatMessage);
        }
        return messages;
    }

    public LinkedList<ChatMessage> getChatMessagesByUser(String userId) {
        if (useGreenDao) {
            // userDb.getImageMessages supplies the rows, and conversion drops commType 20 rows.
            LinkedList<ChatMessageEntity> entityList = userDb.getImageMessages(userId);
            return toMessageListFiltered(entityList, true);
        }
        Cursor cursor = null;
        LinkedList<ChatMessage> chatMessageList = new LinkedList<ChatMessage>();
        try {
            // SQL branch: rows where userId is either sender or receiver and commType is 1, newest
            // _id first; add appends, so the list keeps that newest-first order.
            cursor = this.query("tab_message", null, "(fromUserid=? or toUserid=?) and commType=1", new String[]{userId, userId}, null, null, "_id desc", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String jsonStr = "";
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    chatMessage.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    chatMessage.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    chatMessage.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    chatMessage.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    chatMessage.setState(cursor.getInt(cursor.getColumnIndex("state")));

                    chatMessage.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    chatMessage.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    chatMessage.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    chatMessage
                            .setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    chatMessage.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    jsonStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtils.isEmpty(jsonStr)) {
                        Gson gson = new Gson();
                        UserExt userExt = gson.fromJson(jsonStr, UserExt.class);
                        chatMessage.setUserExt(userExt);
                    }
                    chatMessage.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    chatMessage.setAccostImgUrl(cursor.getString(cursor.getColumnIndex("accostImgUrl")));
                    chatMessage.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    chatMessage.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    chatMessage.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    chatMessage.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    chatMessage.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    chatMessage.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    chatMessage.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    if (chatMessage.getCommType() != 20) {
                        chatMessageList.add(chatMessage);
                    }
                }
            }

            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
        }
        return chatMessageList;
    }

    /**
     * @param otherId
     * @param timestamp
     */
    @SuppressLint("SimpleDateFormat")
    public synchronized List<ChatMessage> getMessagesByMonth(
            String otherId,
            long timestamp) {
        // 超过100条后，只继续加入与最后一条同月的消息
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // Pages through searchImageVideo from page 0 until a page reports no more data. The first
        // 100 image and video messages are taken unconditionally; after that a message is added
        // only if its yyyy-MM string equals that of the last collected message. For example, if
        // the 100th message falls in month M, later messages from M keep being appended, and the
        // first message from another month ends that page's loop.
        List<ChatMessage> currentList = new ArrayList<>();
        int page = 0;
        ImageVideoSearchBean imageVideoSearch;
        String nextMsgTime;
        String lastMsgTime;
        do {
            imageVideoSearch = searchImageVideo(otherId, page, timestamp);
            List<ChatMessage> searchMessageList = imageVideoSearch.getSearchMessage();
            for (ChatMessage chatMessage : searchMessageList) {
                if (currentList.size() < 100) {
                    currentList.add(chatMessage);
                } else {
                    ChatMessage lastMessage = currentList.get(currentList.size() - 1);
                    nextMsgTime = sdf.format(chatMessage.getCreateTime());
                    lastMsgTime = sdf.format(lastMessage.getCreateTime());
                    if (nextMsgTime.equals(lastMsgTime)) {
                        currentList.add(chatMessage);
                    } else {
                        // break leaves only the for loop; the do-while still fetches the next page
                        // while hasData is true, and its messages are checked against the last
                        // collected message in the same way.
                        break;
                    }
                }
            }
            page++;
        }
        // 如果有下一页
        while (imageVideoSearch.isHasData());
        return currentList;
    }

    public final synchronized ImageVideoSearchBean searchImageVideo(String userId, int page, long timestamp) {
        ImageVideoSearchBean imageVideoSearch = new ImageVideoSearchBean();
        List<ChatMessage> searchMessageList = new ArrayList<>();
        // Fetches one page from userDb.getMessagePageByTime for this user, page index and
        // timestamp, using CommonUtils.useHMode() as the flag; a null page returns hasData false
        // with an empty list.
        LinkedList<ChatMessageEntity> entityList = userDb.getMessagePageByTime(userId, page, timestamp, CommonUtils.useHMode());
        if (entityList == null) {
            imageVideoSearch.setHasData(false);
            imageVideoSearch.setSearchMessage(searchMessageList);
            return imageVideoSearch;
        }
        // hasData is judged on the raw page before filtering: a page of 100 rows that contains no
        // images or videos still tells the caller to request the next page, while 99 rows stops
        // paging.
        boolean isHasData = entityList.size() >= 100;
        LinkedList<ChatMessage> messageList = toMessageList(entityList);
        if (ListUtil2.isNotEmpty(messageList)) {
            for (ChatMessage chatMessage : messageList) {
                // 撤回后的消息不显示
                if (chatMessage.getUserExt() == null || chatMessage.getUserExt().retract == 0) {
                    // 图片
                    if (chatMessage.getCommType() == 1) {
                        // An image is kept when it has no UserExt or its image_type is 0; any
                        // other image_type is left out.
                        if (chatMessage.getUserExt() == null || chatMessage.getUserExt().getImage_type() == 0) {
                            searchMessageList.add(chatMessage);
                        }
                    }
                    // 视频消息
                    if (chatMessage.getCommType() == 10) {
                        // A commType 10 row is kept only when MessageUtils reports it as a type-33
                        // message that is not a burn video.
                        if (MessageUtils.isType33Message(chatMessage) && !MessageUtils.isBurnVideoMessage(chatMessage)) {
                            searchMessageList.add(chatMessage);
                        }
                    }
                }
            }
        }
        imageVideoSearch.setHasData(isHasData);
        imageVideoSearch.setSearchMessage(searchMessageList);
        return imageVideoSearch;
    }

    /**
     * @param myUserId
     * @param showFormat
     */
    public LinkedList<ChatMessage> getMessagesByUserAndFlag(String myUserId, boolean showFormat) {

        // Delegates to userDb.getNonRoomMessages with showFormat as its second argument;
        // conversion keeps commType 20 rows, and a false useGreenDao gives null.
        if (useGreenDao) {
            LinkedList<ChatMessageEntity> list = userDb.getNonRoomMessages(myUserId, showFormat);
            return toMessageListFiltered(list, false);
        }
        return null;
    }

    /**
     * 分页获取消息，结果按时间正序
     */
    public LinkedList<ChatMessage> getMessagePage(String myUserId, String otherId, int offset, int limit) {
        AppLog.debugTag("ChatMessageDao", "getMessageArray:");

        if (useGreenDao) {
            // toMessageListReversed prepends each converted row, reversing userDb's order and
            // dropping commType 20: rows delivered as ids 9, 8, 7 come back as 7, 8, 9.
            LinkedList<ChatMessageEntity> list = userDb.getMessagePage(myUserId, otherId, offset, limit);
            return toMessageListReversed(list, true);
        }

        LinkedList<ChatMessage> rstList = new LinkedList<>();
        Cursor cursor = null;
        try {
            // The two ints are concatenated into SQLite's "limit offset,count" form: offset 20
            // with limit 10 skips the 20 newest rows and returns the next 10. The WHERE matches
            // fromUserid against myUserId or toUserid against otherId.
            String sql = "SELECT * from tab_message where fromUserid=? or toUserid=? order by _id desc limit "
                    + offset + "," + limit;
            cursor = rawQuery(sql, new String[]{myUserId, otherId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));

                    chatMessage.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    chatMessage.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    chatMessage.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));

                    chatMessage.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    chatMessage.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    chatMessage.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    chatMessage.setBody(cursor.getString(cursor.getColumnIndex("body")));

                    chatMessage.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    chatMessage.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));

                    String jsonStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtils.isEmpty(jsonStr)) {
                        Gson gson = new Gson();
                        UserExt userExt = gson.fromJson(jsonStr, UserExt.class);
                        chatMessage.setUserExt(userExt);
                    }
                    chatMessage.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    chatMessage.setAccostImgUrl(cursor.getString(cursor.getColumnIndex("accostImgUrl")));
                    chatMessage.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    chatMessage.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    chatMessage
                            .setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    chatMessage.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    chatMessage.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    chatMessage.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    chatMessage.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    chatMessage.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    // Rows arrive newest _id first, so addFirst leaves rstList oldest to newest;
                    // commType 20 rows are skipped.
                    if (chatMessage.getCommType() != 20)
                        rstList.addFirst(chatMessage);
                }
            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null)
                cursor.close();
        }

        return rstList;
    }

    /**
     * @param msgId
     * @return ChatMessage
     */
    public ChatMessage loadMessageByMsgId(String msgId) {
        // The userDb lookup matches getMessageByMsgId. The SQL branch creates the ChatMessage
        // before querying, so when no row matches, or the query throws, it returns an empty
        // ChatMessage rather than null, and it reads only the first matching row.
        if (useGreenDao) {
            ChatMessageEntity entity = userDb.getMessageByMsgId(msgId);
            return toMessage(entity);
        }
        Cursor cursor = null;
        ChatMessage chatMessage = null;
        try {
            chatMessage = new ChatMessage();
            cursor = this.query("tab_message", null, "msgID=?", new String[]{msgId}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    String jsonStr = "";
                    chatMessage.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    chatMessage.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    chatMessage.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    chatMessage.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    chatMessage.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    chatMessage.setState(cursor.getInt(cursor.getColumnIndex("state")));
                    chatMessage.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    chatMessage.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    chatMessage.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    chatMessage.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    jsonStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtils.isEmpty(jsonStr)) {
                        Gson gson = new Gson();
                        UserExt userExt = gson.fromJson(jsonStr, UserExt.class);
                        chatMessage.setUserExt(userExt);
                    }
                    chatMessage.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    chatMessage.setAccostImgUrl(cursor.getString(cursor.getColumnIndex("accostImgUrl")));

                    chatMessage.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    chatMessage.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    chatMessage
                            .setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    chatMessage.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    chatMessage.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    chatMessage.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    chatMessage.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    chatMessage.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                }
            }

            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
        }
        return chatMessage;
    }

    /**
     * @param myUserId
     * @param otherId
     */
    public int getMinMessageId(final String myUserId, final String otherId) {
        // Returns the smallest row id of the conversation. In the SQL branch minId stays 0 when
        // the query throws or returns no row, and the finally block closes the cursor on every
        // path.
        if (useGreenDao) {
            return userDb.getMessageByMsgMinId(myUserId, otherId);
        }
        Cursor cursor = null;
        int minId = 0;
        try {
            cursor = this.query("tab_message", new String[]{"min(_id)"}, "fromUserid=? or toUserid=?", new String[]{myUserId, otherId}, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToNext()) {
                    minId = cursor.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return minId;
    }

    public synchronized List<SearchMsgBean> searchMessages(String userId, String key) {
        List<SearchMsgBean> searchBeans = new ArrayList<>();
        try {
            // No search runs unless UserInfoStore returns a profile for userId. That profile
            // supplies the names and avatar for messages from the other side, while messages whose
            // fromUserid equals the logged-in id use the local user's profile. Any exception,
            // including one from a null login id or a null local profile, is swallowed, and the
            // beans built so far are returned.
            UserInfoStore userInfoStore = new UserInfoStore();
            UserInfo remoteProfile = userInfoStore.getUserInfo(userId);
            if (remoteProfile != null) {
                String myUserId = AppConfig.getInstance().getLoginUserId();
                UserInfo selfProfile = ApplicationBase.getUserInfo();
                // The search always goes to userDb with isRemark false; hidden kit messages are
                // removed before beans are built, so the result can be shorter than what userDb
                // matched.
                LinkedList<ChatMessageEntity> entityList = userDb.searchMessagesByBody(userId, key, false);
                LinkedList<ChatMessage> messages = toMessageList(entityList);

                messages = removeHiddenMessages(messages);
                if (ListUtil2.isNotEmpty(messages)) {
                    SearchMsgBean searchBean;
                    for (int i = 0; i < messages.size(); i++) {
                        ChatMessage chatMessage = messages.get(i);
                        searchBean = new SearchMsgBean();
                        searchBean.setUserid(userId);
                        searchBean.set_id(chatMessage.getDbLongId());
                        searchBean.setMsg(chatMessage.getBody());
                        searchBean.setRemarkName(myUserId.equals(chatMessage.getFromUserid()) ? selfProfile.getRemark() : remoteProfile.getRemark());
                        searchBean.setNickname(myUserId.equals(chatMessage.getFromUserid()) ? selfProfile.getNickname() : remoteProfile.getNickname());
                        searchBean.setAvatar(myUserId.equals(chatMessage.getFromUserid()) ? selfProfile.getAvatar() : remoteProfile.getAvatar());
                        searchBean.setSearchField(key);
                        searchBean.setFromUserid(chatMessage.getFromUserid());
                        searchBean.setToUserid(chatMessage.getToUserid());
                        searchBean.setCreateTime(chatMessage.getCreateTime() + "");
                        searchBeans.add(searchBean);
                    }
                }
            }
        } catch (Exception e) {
        }
        return searchBeans;
    }

    /**
     * @param saerchMsgItemInfo
     * @param userId
     * @param key
     * @param isRemark
     * @return 匹配的消息条数
     */
    public synchronized int fillSearchResult(SearchMsgItemInfoBean saerchMsgItemInfo, String userId, String key, boolean isRemark) {
        // Each visible match overwrites the single item in turn. The item ends up holding the
        // body, id and createTime of the last message in userDb's order, while the count grows 1,
        // 2, 3 and is finally set to messages.size(). With three matches the item shows the third
        // and 3 is returned; with none the item is untouched and 0 is returned.
        if (useGreenDao) {
            int count = 0;
            LinkedList<ChatMessageEntity> entityList = userDb.searchMessagesByBody(userId, key, isRemark);
            LinkedList<ChatMessage> messages = toMessageList(entityList);
            messages = removeHiddenMessages(messages);
            if (ListUtil2.isNotEmpty(messages)) {
                for (int i = 0; i < messages.size(); i++) {
                    saerchMsgItemInfo.setMsg(messages.get(i).getBody());
                    saerchMsgItemInfo.set_id(messages.get(i).getDbLongId());
                    saerchMsgItemInfo.setCreateTime(String.valueOf(messages.get(i).getCreateTime()));
                    count += 1;
                    saerchMsgItemInfo.setCount(count);
                }
                count = messages.size();
            }
            return count;
        }
        int count = 0;
        Cursor cursor = null;
        try {
            // The key is wrapped in % so LIKE matches it anywhere in body. Only rows with an empty
            // roomID and commType 7 are counted, newest createTime first; the item takes the first
            // row and the total row count.
            String searchKey = "%" + key + "%";
            String sql = "SELECT createTime,body from tab_message where (fromUserid=? or toUserid=?) and roomID= ''"
                    + " and commType = 7"
                    + " and body like ? order by createTime desc;";
            cursor = rawQuery(sql, new String[]{userId, userId, searchKey});
            if (cursor != null) {
                count = cursor.getCount();
                if (count > 0) {
                    if (cursor.moveToFirst()) {
                        saerchMsgItemInfo.setMsg(cursor.getString(cursor.getColumnIndex("body")));
                        saerchMsgItemInfo.setCreateTime(cursor.getString(cursor.getColumnIndex("createTime")));
                        saerchMsgItemInfo.setCount(count);
                    }
                }
            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    /**
     * @param userId
     * @return LinkedList<ChatMessage>
     * @Description: 获取该用户发送失败的消息
     */
    @Deprecated
    public LinkedList<ChatMessage> getFailedMessages(String userId, boolean isFormat) {
        if (useGreenDao) {
            // Delegates to userDb.getNewMessagesByUserid with isFormat and drops commType 20 rows
            // during conversion.
            LinkedList<ChatMessageEntity> list = userDb.getNewMessagesByUserid(userId, isFormat);
            return toMessageListFiltered(list, true);
        }
        LinkedList<ChatMessage> rstList = new LinkedList<ChatMessage>();
        Cursor cursor = null;
        try {
            // SQL branch: rows sent by userId whose state is 5, or whose state is 0 with commType
            // 2; addFirst reverses the cursor order, and commType 20 rows are skipped.
            String sql = "SELECT * from tab_message where (state=5 or (state=0 and commType=2)) and fromUserid=?";
            cursor = rawQuery(sql, new String[]{userId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String jsonStr = "";
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    chatMessage.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    // 群
                    chatMessage.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    // @我
                    chatMessage.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    // 群组名称
                    chatMessage.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    chatMessage.setState(cursor.getInt(cursor.getColumnIndex("state")));

                    chatMessage.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    chatMessage.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    chatMessage.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    chatMessage.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    jsonStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtils.isEmpty(jsonStr)) {
                        Gson gson = new Gson();
                        UserExt userExt = gson.fromJson(jsonStr, UserExt.class);
                        chatMessage.setUserExt(userExt);
                    }
                    chatMessage.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    chatMessage.setAccostImgUrl(cursor.getString(cursor.getColumnIndex("accostImgUrl")));
                    chatMessage.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    chatMessage.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    chatMessage.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));

                    chatMessage.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    chatMessage
                            .setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    chatMessage.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    chatMessage.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    chatMessage.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    if (chatMessage.getCommType() != 20)
                        rstList.addFirst(chatMessage);
                }
            }
            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
        }
        return rstList;
    }

    /**
     * 查询单聊未读数
     *
     * @param otherId 对方id
     */
    public synchronized int getNewCountByUserid(String otherId) {
        int newCount = 0;
        try {
            // Counted by userDb whatever useGreenDao says, with CommonUtils.useHMode() as the
            // second argument; an exception is logged and reported as 0 unread.
            newCount = userDb.countUnreadMessages(otherId, CommonUtils.useHMode());
        } catch (Exception e) {
            AppLog2.logWithTag("数据库", "getNewCountByUseridReal 查询异常" + e.getLocalizedMessage());
        }
        return newCount;
    }

    /**
     * 查询群聊未读数
     *
     * @param roomID
     */
    public synchronized int getNewCountByRoom(String roomID) {
        // A blank room id returns 0 before any query runs.
        if (StringUtils2.isBlank(roomID)) {
            return 0;
        }
        //未读数
        int unReadCount = 0;
        Cursor unReadCursor = null;
        try {
            //用来查询 未读 数据库
            String sql = "SELECT state from tab_message where ((state=5 and commType!=2) or (state=0 and commType=2)) and roomID=?";

            // With useGreenDao true the same SQL runs on userDb's underlying database. A row
            // counts when it has state 5 and a commType other than 2, or state 0 with commType 2,
            // and the result is the number of returned rows; three such rows give 3.
            if (useGreenDao) {
                unReadCursor = userDb.dao.getDatabase().rawQuery(sql, new String[]{roomID});
            } else {
                if (!StringUtils.isNullOrEmpty(roomID)) {
                    unReadCursor = rawQuery(sql, new String[]{roomID});
                }
            }

            if (unReadCursor != null) {
                unReadCount = unReadCursor.getCount();
            }

        } catch (Exception e) {
            AppLog2.logWithTag("数据库", "ChatMessageDao getNewCount_Room 异常:" + e.getLocalizedMessage());
        } finally {
            if (unReadCursor != null) {
                unReadCursor.close();
            }
        }

        return unReadCount;
    }

    /**
     * 获取该用户发送的消息
     *
     * @param userId
     */
    public LinkedList<ChatMessage> getSentMessages(String userId) {
        if (useGreenDao) {
            // Delegates to userDb.getNotCallMessagesByUserid; conversion keeps commType 20 rows.
            LinkedList<ChatMessageEntity> list = userDb.getNotCallMessagesByUserid(userId);
            return toMessageList(list);
        }
        Cursor cursor = null;
        LinkedList<ChatMessage> chatMessageList = new LinkedList<ChatMessage>();
        try {
            // SQL branch: rows sent by userId except commType 3, newest _id first, with no
            // commType 20 filtering.
            cursor = this.query("tab_message", null, "(fromUserid=?) and commType!=3", new String[]{userId}, null, null, "_id desc", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String jsonStr = "";
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.set_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                    chatMessage.setMsgID(cursor.getString(cursor.getColumnIndex("msgID")));
                    chatMessage.setRoomID(cursor.getString(cursor.getColumnIndex("roomID")));
                    chatMessage.setIsatme(cursor.getString(cursor.getColumnIndex("isatme")));
                    chatMessage.setShowName(cursor.getString(cursor.getColumnIndex("showName")));
                    chatMessage.setState(cursor.getInt(cursor.getColumnIndex("state")));

                    chatMessage.setCommType(cursor.getInt(cursor.getColumnIndex("commType")));
                    chatMessage.setBody(cursor.getString(cursor.getColumnIndex("body")));
                    chatMessage.setCreateTime(cursor.getLong(cursor.getColumnIndex("createTime")));
                    chatMessage.setMsgSendType(cursor.getString(cursor.getColumnIndex("msgSendType")));
                    jsonStr = cursor.getString(cursor.getColumnIndex("userExt"));
                    if (!StringUtils.isEmpty(jsonStr)) {
                        Gson gson = new Gson();
                        UserExt userExt = gson.fromJson(jsonStr, UserExt.class);
                        chatMessage.setUserExt(userExt);
                    }
                    chatMessage.setAccostText(cursor.getString(cursor.getColumnIndex("accostText")));
                    chatMessage.setAccostImgUrl(cursor.getString(cursor.getColumnIndex("accostImgUrl")));
                    chatMessage.setGiftCancled(cursor.getString(cursor.getColumnIndex("giftCancled")));
                    chatMessage.setLocalFileName(cursor.getString(cursor.getColumnIndex("localFileName")));
                    chatMessage
                            .setFlowerNumber(cursor.getInt(cursor.getColumnIndex("flowerNumber")));
                    chatMessage.setFileLength(cursor.getLong(cursor.getColumnIndex("fileLength")));
                    chatMessage.setFromUserid(cursor.getString(cursor.getColumnIndex("fromUserid")));
                    chatMessage.setToUserid(cursor.getString(cursor.getColumnIndex("toUserid")));
                    chatMessage.setAck(cursor.getInt(cursor.getColumnIndex("ack")));
                    chatMessage.setAckTime(cursor.getLong(cursor.getColumnIndex("ackTime")));
                    chatMessageList.add(chatMessage);
                }
            }

            if (cursor != null)
                cursor.close();

        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
        }
        return chatMessageList;
    }

    /**
     * 获取serverId之前的消息
     *
     * @param myUserid
     * @param serverId
     * @param limit
     */
    public LinkedList<ChatMessage> getMessagesBeforeTime(String myUserid, String serverId, int limit) {
        if (useGreenDao) {
            LinkedList<ChatMessageEntity> list;
            // A blank serverId becomes the decimal string of Long.MAX_VALUE, so the query starts
            // from the newest message; the value is still passed to userDb as a String, and
            // conversion keeps commType 20 rows.
            if (StringUtils2.isBlank(serverId)) {
                serverId = String.valueOf(Long.MAX_VALUE);
            }
            list = userDb.getMessagesBeforeServerId(myUserid, serverId, limit);
            return toMessageListFiltered(list, false);
        }
        return null;
    }

    /**
     * 获取serverId之后的消息
     *
     * @param myUserid
     * @param serverId
     * @param limit
     */
    public LinkedList<ChatMessage> getMessagesAfterTime(String myUserid, String serverId, int limit) {
        if (useGreenDao) {
            LinkedList<ChatMessageEntity> list;
            // The same blank-to-Long.MAX_VALUE substitution applies before
            // userDb.getServerMessagesAfterId is asked for the page.
            if (StringUtils2.isBlank(serverId)) {
                serverId = String.valueOf(Long.MAX_VALUE);
            }
            list = userDb.getServerMessagesAfterId(myUserid, serverId, limit);
            return toMessageListFiltered(list, false);
        }
        return null;
    }

    /**
     * 只处理 commType 为 2、9、10 的消息
     *
     * @param chatMsg
     */
    public synchronized void removeSendingMessage(ChatMessage chatMsg) {
        if (chatMsg == null) {
            return;
        }

        // Null messages and commType values other than 2, 9 and 10 return at once. For those three
        // types userDb.markMessageRead is called with the msgID, and any exception is swallowed,
        // so the caller cannot see a failure.
        if (chatMsg.getCommType() != 2 && chatMsg.getCommType() != 9 && chatMsg.getCommType() != 10) {
            return;
        }
        try {
            userDb.markMessageRead(chatMsg.getMsgID());
        } catch (Exception e) {
        }
    }

    public synchronized void deleteOldMessages(String toUserId) {
        try {
            // The whole effect comes from userDb.markAsRead(toUserId, useHMode()); this method
            // deletes nothing itself, and exceptions are swallowed.
            userDb.markAsRead(toUserId, CommonUtils.useHMode());
        } catch (Exception e) {
        }
    }


    /**
     * resend a message
     *
     * @param msgId
     */
    public synchronized void resendMessage(String msgId) {
        // The order matters: the stored copy is loaded, then removed, then its _ID is zeroed and
        // createTime set to now before saveMessage inserts it again. The resent message therefore
        // gets a new row and sorts as the newest. In the SQL branch loadMessageByMsgId never
        // returns null, so an unknown msgId still reaches delete and save.
        ChatMessage chatMessage = loadMessageByMsgId(msgId);
        if (chatMessage != null) {
            deleteMessage(msgId);
            chatMessage.set_ID(0);
            chatMessage.setCreateTime(System.currentTimeMillis());
            saveMessage(chatMessage);
        }
    }

    public void deleteRoomMessages(String roomId) {
        if (useGreenDao) {
            // Blank room ids are ignored; with useGreenDao false the method does nothing.
            if (StringUtils2.isBlank(roomId)) {
                return;
            }
            userDb.deleteMessagesByRoomId(roomId);
        }
    }

    /**
     * @param msgId
     * @param value
     */
    public synchronized void updateAudioVideoState(String msgId, int value) {
        if (useGreenDao) {
            // Writes through userDb.updateGameState; with useGreenDao false nothing is written.
            userDb.updateGameState(msgId, value);
        }
    }

    /**
     * 更新消息内容
     */
    public synchronized boolean updateBody(String msgId, String body) {
        if (useGreenDao) {
            return userDb.updateBody(msgId, body);
        }
        // SQL branch, shared by the other single-column updates below: success means the UPDATE
        // touched at least one row with this msgID, so an unknown msgID gives 0 rows and false.
        ContentValues contentValues = new ContentValues();
        contentValues.put("body", body);
        int updatedRows = update("tab_message", contentValues, "msgID=?", new String[]{msgId});
        if (updatedRows > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新花的个数
     *
     * @param msgId
     * @param flowerNumber
     */
    public synchronized boolean updateFlowerNumber(String msgId, int flowerNumber) {
        if (useGreenDao) {
            // The userDb branch returns the store's own result for the new flower count.
            return userDb.updateFlowerNumber(msgId, flowerNumber);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("flowerNumber", flowerNumber);
        int updatedRows = update("tab_message", contentValues, "msgID=?", new String[]{msgId});
        if (updatedRows > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 更新 giftCancled 字段
     */
    public synchronized boolean updateGiftCancled(String msgId, String giftCancled) {
        try {
            if (useGreenDao) {
                // Unlike updateBody, any exception from either branch is caught here and reported
                // as false.
                return userDb.updateGiftCancelled(msgId, giftCancled);
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("giftCancled", giftCancled);
            int updatedRows = update("tab_message", contentValues, "msgID=?", new String[]{msgId});
            if (updatedRows > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }


    public synchronized boolean updateState(String msgId, int state) {
        try {
            if (useGreenDao) {
                // Exceptions from either branch become false, so false can mean "no such msgID" or
                // "write failed".
                return userDb.updateState(msgId, state);
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("state", state);
            int updatedRows = update("tab_message", contentValues, "msgID=?", new String[]{msgId});
            if (updatedRows > 0) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

    }

    /*
     * 更新状态与文件长度
     */
    public synchronized boolean updateStateAndFileLength(String msgId, int state, long fileLength) {
        if (useGreenDao) {
            return userDb.updateFileState(msgId, state, fileLength);
        }
        ContentValues contentValues = new ContentValues();
        // Both columns change in one UPDATE, so state and fileLength never disagree for a matched
        // row.
        contentValues.put("state", state);
        contentValues.put("fileLength", fileLength);
        int updatedRows = update("tab_message", contentValues, "msgID=?", new String[]{msgId});
        if (updatedRows > 0) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized boolean saveMessage(final ChatMessage chatMessage) {

        if (useGreenDao) {
            if (chatMessage == null) {
                return false;
            }
            try {
                // toEntity with isSilent true leaves _id unset, so insert assigns a new row. The
                // returned row id is written back to chatMessage as dbLongId, success means a
                // positive id, and any exception becomes false.
                ChatMessageEntity entity = toEntity(chatMessage, true);
                long rowId = userDb.insert(entity);
                chatMessage.setDbLongId(rowId);
                return rowId > 0;
            } catch (Exception e) {
                return false;
            }
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("msgID", chatMessage.getMsgID());
        contentValues.put("roomID", chatMessage.getRoomID());
        // 消息中是否有我
        contentValues.put("isatme", chatMessage.getIsatme());
        contentValues.put("showName", chatMessage.getShowName());
        contentValues.put("state", chatMessage.getState());
        contentValues.put("commType", chatMessage.getCommType());
        contentValues.put("body", chatMessage.getBody());
        contentValues.put("createTime", chatMessage.getCreateTime());
        contentValues.put("msgSendType", chatMessage.getMsgSendType());
        // A missing UserExt is stored as an empty string; otherwise Gson serialises it to JSON,
        // which the read paths parse back.
        UserExt userExt = chatMessage.getUserExt();
        if (userExt == null) {
            contentValues.put("userExt", "");
        } else {

            Gson gson = new Gson();
            String jsonStr = gson.toJson(userExt);
            contentValues.put("userExt", jsonStr);
        }
        contentValues.put("accostText", chatMessage.getAccostText());
        contentValues.put("giftCancled", chatMessage.getGiftCancled());
        contentValues.put("flowerNumber", chatMessage.getFlowerNumber());

        contentValues.put("localFileName", chatMessage.getLocalFileName());
        contentValues.put("fileLength", chatMessage.getFileLength());
        contentValues.put("fromUserid", chatMessage.getFromUserid());
        contentValues.put("toUserid", chatMessage.getToUserid());

        contentValues.put("ack", chatMessage.getAck());
        contentValues.put("ackTime", chatMessage.getAckTime());
        // insert returns a Long that is unboxed here; rowId above 0 counts as success.
        long rowId = insert("tab_message", contentValues).longValue();
        if (rowId > 0) {
            return true;
        } else {
            return false;
        }

    }

    /*
     * 更新状态与本地文件名
     */
    public synchronized boolean updateStateAndLocalFile(String msgId, int state, String fileName) {

        if (useGreenDao) {
            // The userDb branch writes state and the local file name together through
            // updateLocalFileState.
            return userDb.updateLocalFileState(msgId, state, fileName);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", state);
        contentValues.put("localFileName", fileName);
        int updatedRows = update("tab_message", contentValues, "msgID=?", new String[]{msgId});
        if (updatedRows > 0) {
            return true;
        } else {
            return false;
        }
    }


    public void addOrUpdateMessage(ChatMessage message) {
        if (message == null) {
            AppLog2.reportException("ChatMessageDao addOrUpdate失败,ChatMessage 竟然为空");
            return;
        }

        AppLogs.e("ChatMessageDao", "entering=========addOrUpdate");
        // msgID must be non-empty because every update method here matches rows by msgID. Null
        // messages and empty ids are reported through AppLog2 and skipped.
        if (TextUtils.isEmpty(message.getMsgID())) {
            AppLog2.reportException("ChatMessageDao addOrUpdate失败,getMsgID 为空:" + message.toString());
            return;
        }
        try {
            // This method is not synchronized and does not check useGreenDao: it always writes
            // through userDb.saveOrUpdate, and conversion or save exceptions are swallowed.
            ChatMessageEntity entity = toEntity(message, true);
            userDb.saveOrUpdate(entity);

        } catch (Exception e) {
        }
    }

    public synchronized boolean updateAck(String msgId, int ack) {
        try {
            if (useGreenDao) {
                return userDb.updateAck(msgId, ack);
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("ack", ack);
            // The SQL branch also stamps ackTime with the current time, so one call records both
            // the ack value and when it changed.
            contentValues.put("ackTime", System.currentTimeMillis());
            int updatedRows = update("tab_message", contentValues, "msgID=?", new String[]{msgId});
            if (updatedRows > 0) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

    }

    public synchronized boolean updateMsgStatus(String msgId, int ack) {
        try {
            // Always calls userDb.hasMoreMessages with msgId and ack and returns its boolean; any
            // exception becomes false.
            return userDb.hasMoreMessages(msgId, ack);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * @param msgId
     * @param url
     * @return boolean
     * @Description: 更新图片视频消息时更新本地的文件名
     */
    public synchronized boolean updateLocalFileName(String msgId, String url) {
        if (useGreenDao) {
            // The userDb branch returns updateLocalFileName's result; the SQL branch writes the
            // url into the localFileName column.
            return userDb.updateLocalFileName(msgId, url);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("localFileName", url);
        int updatedRows = update("tab_message", contentValues, "msgID=?", new String[]{msgId});
        if (updatedRows > 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * @param msgId
     * @return 该消息是否未读
     */
    public synchronized boolean isMessageUnread(String msgId) {
        Cursor unReadCursor = null;
        try {
            //用来查询 未读 数据库
            String sql = "SELECT state from tab_message where ( (state=5 and commType!=2) " +
                    "or (state=5 and commType!=10) or (state=0 and commType=2) or (state=0 and commType=10)) and msgID=?";
            // Always runs on userDb's database. Together the two state 5 clauses accept any state
            // 5 row, since a commType cannot be both 2 and 10, while state 0 counts only for
            // commType 2 or 10. One matching row returns true; an exception is logged and gives
            // false.
            unReadCursor = userDb.dao.getDatabase().rawQuery(sql, new String[]{msgId});
            int unReadCount = 0;
            if (unReadCursor != null) {
                unReadCount = unReadCursor.getCount();
            }

            if (unReadCount > 0) {
                return true;
            }

        } catch (Exception e) {
            AppLog2.logWithTag("数据库", "checkMsgUnread 查询异常" + e.getLocalizedMessage());
        } finally {
            if (unReadCursor != null) {
                unReadCursor.close();
            }
        }
        return false;
    }


    /**
     * @param msgId
     * @param fileName
     */
    public synchronized boolean updateFileName(String msgId, String fileName) {
        if (useGreenDao) {
            // Same column as updateLocalFileName; the userDb branch goes through
            // updateLocalFileNameByMsgId.
            return userDb.updateLocalFileNameByMsgId(msgId, fileName);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("localFileName", fileName);
        int updatedRows = update("tab_message", contentValues, "msgID=?", new String[]{msgId});
        if (updatedRows > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 把该用户发来的未读消息标记为已读
     */
    public synchronized void markFromUserRead(String fromuserid) {
        try {
            // Moves rows from fromuserid with state 5 to state 6, except commType 2 and 9. The id
            // is embedded as a quoted literal, so each ' is doubled to stay inside the quotes: o'k
            // becomes 'o''k'. A null id becomes the text null through String.valueOf.
            String sql = "update tab_message set state=6 where state=5 and commType!=2 and commType!=9 and fromUserid='"
                    + String.valueOf(fromuserid).replace("'", "''") + "'";
            if (useGreenDao) {
                // With useGreenDao true the raw statement runs on userDb's database, and
                // userDb.clearCache runs afterwards only when ChatFlags.sendEnabled is true;
                // exceptions in either branch are swallowed.
                userDb.dao.getDatabase().execSQL(sql);
                if (ChatFlags.sendEnabled) {
                    userDb.clearCache();
                }
            } else {
                execSql(sql);
            }
        } catch (Exception e) {
        }
    }

    public synchronized boolean updateStateByRoom(String roomId, int state) {
        if (useGreenDao) {
            // Sets the state of every message in the room, not just unread ones; the SQL branch
            // reports true when at least one row changed.
            return userDb.updateRoomMessageState(roomId, state);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("state", state);
        int updatedRows = update("tab_message", contentValues, "roomID=?", new String[]{roomId});
        if (updatedRows > 0) {
            return true;
        } else {
            return false;
        }
    }

    public synchronized void deleteMessages(ArrayList<String> ids) {
        if (useGreenDao) {
            // Only the userDb branch exists; with useGreenDao false the ids are ignored.
            userDb.deleteMessagesByUserIds(ids);
        }
    }

    public synchronized void ackReceivedMessages(String myUserId) {
        if (useGreenDao) {
            // The userDb branch delegates to updateFriendAck and returns at once.
            userDb.updateFriendAck(myUserId);
            return;
        }
        // Sets ack to 1 on rows addressed to myUserId, except commType 2, 9 and 10 and rows with
        // state 4. The id is quoted as in markFromUserRead, and the statement still runs on
        // userDb's database.
        String sql = "update tab_message set ack=1 where commType!=2 and commType!=9 and commType!=10 and state!=4 and toUserid='"
                + String.valueOf(myUserId).replace("'", "''") + "'";
        userDb.dao.getDatabase().execSQL(sql);
    }

    public final ChatMessageEntity toEntity(ChatMessage message, boolean isSilent) {
        if (message == null) {
            return null;
        }
        ChatMessageEntity entity = new ChatMessageEntity();
        // isSilent true leaves the entity's _id at its default, so an insert gets a fresh row;
        // false copies dbLongId so a save can target the existing row.
        if (!isSilent) {
            entity.set_id(message.getDbLongId());
        }

        entity.setMsgID(message.getMsgID());
        entity.setRoomID(message.getRoomID());
        entity.setIsatme(message.getIsatme());
        entity.setShowName(message.getShowName());
        entity.setState(message.getState());
        entity.setAudioVideoState(message.getAudioVideoState());
        entity.setCommType(message.getCommType());

        entity.setBody(message.getBody());
        entity.setCreateTime(message.getCreateTime());
        entity.setMsgSendType(message.getMsgSendType());
        entity.setShowTips(message.getShow());
        // A null UserExt becomes an empty string, which toMessage later turns back into no
        // UserExt.
        UserExt userExt = message.getUserExt();
        if (userExt == null) {
            entity.setUserExt("");
        } else {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(userExt);
            entity.setUserExt(jsonStr);
        }
        entity.setAccostText(message.getAccostText());
        entity.setAccostImgUrl(message.getAccostImgUrl());
        entity.setGiftCancled(message.getGiftCancled());
        entity.setFlowerNumber(message.getFlowerNumber());
        entity.setLocalFileName(message.getLocalFileName());
        entity.setFileLength(message.getFileLength());
        entity.setFromUserid(message.getFromUserid());
        entity.setToUserid(message.getToUserid());
        entity.setAck(message.getAck());
        entity.setAckTime(message.getAckTime());
        entity.setGameState(message.getGameState());
        entity.setRealRead(message.getRealRead());
        entity.setServerId(message.getServerId());
        return entity;
    }

    /**
     * 更新召唤消息的回复状态与提示内容
     */
    public synchronized boolean updateSummonMessages(String toUserid, long msgCreateTime, UserInfo remoteProfile) {
        if (useGreenDao) {
            GsonParser jsonParser = new GsonParser();
            // Rewrites the UserExt JSON of received rows that userDb.getMessagesAfterTime returns
            // for toUserid and msgCreateTime, then saves every changed row in one updateMessages
            // call. Returns true whenever rows were found, even if the batch update throws;
            // returns false when there are no rows or useGreenDao is false.
            List<ChatMessageEntity> entityList = userDb.getMessagesAfterTime(toUserid, msgCreateTime);
            if (entityList != null && entityList.size() > 0) {
                List<ChatMessageEntity> chatMessageEntities = new ArrayList<>();
                for (ChatMessageEntity chatMessageEntity : entityList) {
                    UserExt ext = null;
                    if (!TextUtils.isEmpty(chatMessageEntity.getUserExt())) {
                        ext = new GsonParser().fromJson(chatMessageEntity.getUserExt(), UserExt.class);
                    }

                    // A missing or empty userExt becomes a fresh UserExt, so the branches below
                    // can read and set fields without null checks; it is written back only if the
                    // row is queued.
                    if (ext == null) {
                        ext = new UserExt();
                    }

                    // Summon branch: rows that carry a summon, were not sent by this side
                    // ("send"), and are not yet marked isReply "1".
                    if (ext.getSummon() != null && !TextUtils.equals(chatMessageEntity.getMsgSendType(), "send")
                            && !TextUtils.equals(ext.getIsReply(), "1")) {
                        SummonBean summon = ext.getSummon();
                        long createTime = chatMessageEntity.getCreateTime();
                        // summon.getTime() is in seconds: with "30", a row at least 30000 ms old
                        // takes this branch unless successType is already "1". Its tips, if
                        // present and not kit type 34 or 36, get status "0" and freshly resolved
                        // content. The row is then marked replied and queued, and continue skips
                        // the later branches.
                        if (System.currentTimeMillis() - createTime >= StringUtils.parseInt(summon.getTime()) * 1000L
                                && !"1".equals(summon.getSuccessType())) {
                            if (StringUtils2.isNotEmpty(ext.getMsgTips())) {
                                UserInfo.MessageTips tips = jsonParser.fromJson(ext.getMsgTips(),
                                        UserInfo.MessageTips.class);
                                if (tips != null && !MessageUtils.isKitExtOfType(ext, "34") &&
                                        !MessageUtils.isKitExtOfType(ext, "36") &&
                                        !MessageUtils.isKitExtOfType(ext, "36")) {
                                    String resolveContent = TipsManager.getInstance()
                                            .resolveContent(ext, tips, chatMessageEntity.getCommType(), ext.getType(),
                                                    chatMessageEntity.getCreateTime(), remoteProfile);
                                    tips.setStatus("0");
                                    tips.setContent(resolveContent);
                                    ext.setMsgTips(jsonParser.toJson(tips));
                                }
                            }
                            ext.setIsReply("1");
                            chatMessageEntity.setUserExt(new GsonParser().toJson(ext));
                            chatMessageEntities.add(chatMessageEntity);
                            continue;
                        }
                        // Rows younger than the summon time, or already successful, get
                        // successType "1". Tips already at status "0" with an image move to status
                        // "1" with re-resolved content, and the row is marked replied and queued.
                        summon.setSuccessType("1");
                        if (StringUtils2.isNotEmpty(ext.getMsgTips())) {
                            UserInfo.MessageTips tips = jsonParser.fromJson(ext.getMsgTips(),
                                    UserInfo.MessageTips.class);
                            if (tips != null
                                    && !MessageUtils.isKitExtOfType(ext, "34") &&
                                    !MessageUtils.isKitExtOfType(ext, "36") &&
                                    !MessageUtils.isKitExtOfType(ext, "36")
                                    && "0".equals(tips.getStatus()) && StringUtils2.isNotEmpty(tips.getImage())) {
                                String resolveContent = TipsManager.getInstance()
                                        .resolveContent(ext, tips, chatMessageEntity.getCommType(), ext.getType(),
                                                chatMessageEntity.getCreateTime(), remoteProfile);
                                tips.setStatus("1");
                                tips.setContent(resolveContent);
                                ext.setMsgTips(jsonParser.toJson(tips));
                            }
                        }
                        ext.setIsReply("1");
                        chatMessageEntity.setUserExt(jsonParser.toJson(ext));
                        chatMessageEntities.add(chatMessageEntity);
                        continue;
                    }

                    // Received rows without a summon that are not yet replied: tips with an image
                    // get re-resolved content unless commType is 16 or 3 or the ext is kit type 34
                    // or 36. Every such row is marked isReply "1" and queued, even when its tips
                    // stay unchanged.
                    if (!TextUtils.equals(ext.getIsReply(), "1") && !TextUtils.equals(chatMessageEntity.getMsgSendType(), "send")) {
                        if (StringUtils2.isNotEmpty(ext.getMsgTips())
                                && chatMessageEntity.getCommType() != 16 && chatMessageEntity.getCommType() != 3) {
                            UserInfo.MessageTips tips = jsonParser.fromJson(ext.getMsgTips(),
                                    UserInfo.MessageTips.class);
                            if (tips != null
                                    && StringUtils2.isNotEmpty(tips.getImage())
                                    && !MessageUtils.isKitExtOfType(ext, "34") &&
                                    !MessageUtils.isKitExtOfType(ext, "36") &&
                                    !MessageUtils.isKitExtOfType(ext, "36")) {
                                String resolveContent = TipsManager.getInstance()
                                        .resolveContent(ext, tips, chatMessageEntity.getCommType(), ext.getType(),
                                                chatMessageEntity.getCreateTime(), remoteProfile);
                                tips.setContent(resolveContent);
                                ext.setMsgTips(jsonParser.toJson(tips));
                            }
                        }
                        ext.setIsReply("1");
                        chatMessageEntity.setUserExt(new GsonParser().toJson(ext));
                        chatMessageEntities.add(chatMessageEntity);
                    }
                }

                // An exception from the batch update is ignored, so the caller cannot tell a
                // failed save from a successful one.
                try {
                    if (chatMessageEntities.size() > 0) {
                        userDb.updateMessages(chatMessageEntities);
                    }
                } catch (Exception e) {
                }
                return true;
            }
        }
        return false;
    }

    public final ChatMessage toMessage(ChatMessageEntity entity) {
        if (entity == null) {
            return null;
        }
        ChatMessage chatMessage = new ChatMessage();
        try {
            // _ID is an int: an entity id beyond the int range, such as 3000000000, makes parseInt
            // throw and leaves _ID at its default, while dbLongId below always keeps the full
            // long.
            chatMessage.set_ID(Integer.parseInt(String.valueOf(entity.get_id())));
        } catch (Exception e) {
        }
        chatMessage.setDbLongId(entity.get_id());
        chatMessage.setMsgID(entity.getMsgID());
        chatMessage.setRoomID(entity.getRoomID());
        chatMessage.setIsatme(entity.getIsatme());
        chatMessage.setShowName(entity.getShowName());
        chatMessage.setState(entity.getState());
        chatMessage.setAudioVideoState(entity.getAudioVideoState());
        chatMessage.setCommType(entity.getCommType());

        chatMessage.setBody(entity.getBody());
        chatMessage.setCreateTime(entity.getCreateTime());
        chatMessage.setMsgSendType(entity.getMsgSendType());
        // Only a null userExt is skipped. An empty string goes to Gson, which returns null for
        // empty input, so a message saved by toEntity without a UserExt comes back without one.
        if (entity.getUserExt() != null) {
            Gson gson = new Gson();
            UserExt userExt = gson.fromJson(entity.getUserExt(), UserExt.class);
            chatMessage.setUserExt(userExt);
        }
        chatMessage.setAccostText(entity.getAccostText());
        chatMessage.setAccostImgUrl(entity.getAccostImgUrl());

        chatMessage.setGiftCancled(entity.getGiftCancled());
        chatMessage.setFlowerNumber(entity.getFlowerNumber());
        chatMessage.setLocalFileName(entity.getLocalFileName());
        chatMessage.setFileLength(entity.getFileLength());
        chatMessage.setFromUserid(entity.getFromUserid());

        chatMessage.setToUserid(entity.getToUserid());
        chatMessage.setAck(entity.getAck());
        chatMessage.setAckTime(entity.getAckTime());
        chatMessage.setGameState(entity.getGameState());
        chatMessage.setRealRead(entity.getRealRead());
        chatMessage.setShow(entity.getShowTips());
        chatMessage.setServerId(entity.getServerId());
        return chatMessage;
    }

    public synchronized boolean updateServerState(String msgId, int state) {
        boolean isSuccess = false;
        try {
            if (useGreenDao) {
                // Only the useGreenDao branch writes, through userDb.resendWithState; otherwise,
                // or after an exception, isSuccess stays false.
                return userDb.resendWithState(msgId, state);
            }
        } catch (Exception e) {
        }

        return isSuccess;
    }

    public final LinkedList<ChatMessage> toMessageList(LinkedList<ChatMessageEntity> entityList) {
        // Keeps every row, commType 20 included, by passing isSilent false.
        return toMessageListFiltered(entityList, false);
    }

    public synchronized boolean updateStateWithTime(String msgId, int state, long time) {
        if (useGreenDao) {
            // Writes only through userDb.resendWithFileLength, passing time as its third argument;
            // with useGreenDao false the result is false.
            return userDb.resendWithFileLength(msgId, state, time);
        }
        return false;
    }

    public final LinkedList<ChatMessage> toMessageListFiltered(LinkedList<ChatMessageEntity> entityList, boolean isSilent) {
        LinkedList<ChatMessage> rstList = new LinkedList<>();
        // Keeps the input order. With isSilent true, rows of commType 20 are dropped, so types 7,
        // 20, 1 become 7, 1. A null or empty input gives a new empty list, never null.
        if (ListUtil2.isNotEmpty(entityList)) {
            for (ChatMessageEntity entity : entityList) {
                if (isSilent) {
                    if (entity.getCommType() != 20) {
                        rstList.add(toMessage(entity));
                    }
                } else {
                    rstList.add(toMessage(entity));
                }
            }
        }
        return rstList;
    }

    public synchronized boolean updateRetractTime(String msgId, long time) {
        if (useGreenDao) {
            return userDb.updateRetractTime(msgId, time);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("retractTime", time);
        // The SQL branch writes the retractTime column and reports true when at least one row
        // matched msgID.
        return update("tab_message", contentValues, "msgID=?", new String[]{msgId}) > 0 ? true : false;
    }

    public final LinkedList<ChatMessage> toMessageListReversed(LinkedList<ChatMessageEntity> entityList, boolean isSilent) {
        LinkedList<ChatMessage> rstList = new LinkedList<>();
        // Same filter as toMessageListFiltered, but addFirst reverses the order: entities A, B, C
        // become C, B, A.
        if (ListUtil2.isNotEmpty(entityList)) {
            for (ChatMessageEntity entity : entityList) {
                if (isSilent) {
                    if (entity.getCommType() != 20) {
                        rstList.addFirst(toMessage(entity));
                    }
                } else {
                    rstList.addFirst(toMessage(entity));
                }
            }
        }
        return rstList;
    }


    public synchronized boolean deleteMessagesByUser(String userId) {
        if (useGreenDao) {
            // Removes the whole conversation in both directions; the SQL branch reports true when
            // at least one row was deleted.
            return userDb.deleteMessagesByUserid(userId);
        } else {
            return delete("tab_message", "fromUserid=? or toUserid=?", new String[]{userId, userId}) > 0;
        }
    }

    public synchronized boolean clearRoomMessages(String roomId) {
        if (useGreenDao) {
            // Only the userDb branch deletes; with useGreenDao false the result is false and
            // nothing changes.
            return userDb.deleteMessagesByRoomId(roomId);
        }
        return false;
    }

    /**
     * @param msgId
     */
    public synchronized boolean deleteMessage(String msgId) {
        if (useGreenDao) {
            return userDb.deleteMessageByMsgId(msgId);
        } else {
            return delete("tab_message", "msgID=?", new String[]{msgId}) > 0;
        }
    }


    public synchronized int deleteOtherMessages(String msgId) {
        if (useGreenDao) {
            // Removes every message whose msgID differs from the given one. The userDb branch
            // returns 1 however many rows went, while the SQL branch returns the real deleted-row
            // count.
            userDb.deleteMessageByMsgIdNotEqual(msgId);
            return 1;
        } else {
            return delete("tab_message", "msgID!=?", new String[]{msgId});
        }
    }

    public synchronized void deleteOutdatedMessages(String ownerId) {
        try {
            // Delegates to userDb.markExpiredSendFailed with the owner id and
            // CommonUtils.useHMode(); exceptions are swallowed.
            userDb.markExpiredSendFailed(ownerId, CommonUtils.useHMode());
        } catch (Exception e) {
        }
    }

    /**
     * 获取搜索的聊天日期列表
     *
     * @return DateSearchBean
     */
    @SuppressLint("SimpleDateFormat")
    public synchronized List<DateSearchBean> getDateSearchBeans(String toUserId) {
        List<DateSearchBean> dateSearchBeans = new ArrayList<>();
        long minTime = 0;
        // Builds one DateSearchBean per calendar day, from the day of the earliest eligible
        // message through today. Each bean carries the row id chosen for that day, or 0 when the
        // day has no message. userDb.getNonRoomMessages supplies the rows with
        // CommonUtils.useHMode() as its flag.
        LinkedList<ChatMessageEntity> entityList = userDb.getNonRoomMessages(toUserId, CommonUtils.useHMode());
        // key: date, value: msgId
        HashMap<String, Long> hashMap = new HashMap<>();
        // 获取每一天列表中对应的消息Id
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (ListUtil2.isNotEmpty(entityList)) {
            String dateTmp;
            for (ChatMessageEntity entity : entityList) {
                // Skipped rows: commType 20; commType 6 rows whose userExt text contains
                // "type":"21" and that were either sent, or received with a blank accostText; and
                // any row with createTime 0.
                if (entity.getCommType() == 20 ||
                        (entity.getCommType() == 6 &&
                                StringUtils2.isNotEmpty(entity.getUserExt()) && entity.getUserExt().contains("\"type\":\"21\"") && ("send".equals(entity.getMsgSendType())
                                || "receiver".equals(entity.getMsgSendType()) && StringUtils2.isBlank(entity.getAccostText()))) || entity.getCreateTime() == 0) {
                    continue;
                }
                // minTime tracks the earliest kept createTime, with 0 meaning "not set yet".
                if (minTime == 0 || entity.getCreateTime() < minTime) {
                    minTime = entity.getCreateTime();
                }
                dateTmp = simpleDateFormat.format(new Date(entity.getCreateTime()));
                Long msgIdTmp = hashMap.get(dateTmp);
                // The first row of a day, or a day whose stored id is 0, claims the slot. After
                // that, a row with a serverId replaces the stored id only when its _id is larger,
                // and a row without one only when its _id is smaller. For example, a day holding
                // 40 takes 55 from a row with a serverId, but from a row without one only a
                // smaller id such as 12.
                if (msgIdTmp == null || msgIdTmp == 0) {
                    hashMap.put(dateTmp, entity.get_id());
                } else {
                    // 有serverId的取较大的id，否则取较小的id
                    if (StringUtils2.isNotEmpty(entity.getServerId())) {
                        if (entity.get_id() > msgIdTmp) {
                            hashMap.put(dateTmp, entity.get_id());
                        }
                    } else {
                        if (entity.get_id() < msgIdTmp) {
                            hashMap.put(dateTmp, entity.get_id());
                        }
                    }
                }
            }
        }

        // When no row survived the filter, no days are listed.
        if (minTime != 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(minTime);
            // 明天0点时间
            long maxTime = System.currentTimeMillis();
            String dateTmp;
            // Formatting now plus 24 hours as yyyy-MM-dd and parsing it back gives local midnight
            // at the start of tomorrow, which is the exclusive end. If parsing fails, the end
            // stays at the current time.
            dateTmp = simpleDateFormat.format(maxTime + 24 * 60 * 60 * 1000);
            try {
                Date date = simpleDateFormat.parse(dateTmp);
                if (date != null) {
                    maxTime = date.getTime();
                }
            } catch (Exception e) {
                // 解析日期异常
            }
            // 遍历第一条消息到当前的日期
            while (calendar.getTimeInMillis() < maxTime) {
                // The calendar keeps the time of day of the earliest message and advances one day
                // per step. For example, a first message two days ago at 15:00 gives steps on day
                // -2, day -1 and today, all before tomorrow's midnight, and then stops, producing
                // three beans.
                dateTmp = simpleDateFormat.format(calendar.getTime());
                calendar.add(Calendar.DATE, 1);
                DateSearchBean dateSearchBean = new DateSearchBean();
                Long msgIdTmp = hashMap.get(dateTmp);
                if (msgIdTmp == null) {
                    msgIdTmp = 0L;
                }
                dateSearchBean.setDate(dateTmp);
                dateSearchBean.setMsgId(msgIdTmp);
                dateSearchBeans.add(dateSearchBean);
            }
        }

        return dateSearchBeans;
    }

    /**
     * 获取该聊天界面对方未抢的红包
     *
     * @param otherId
     */
    public List<RedPacket> getUnplayedRedPackets(String otherId) {
        List<RedPacket> redPackets = new ArrayList<>();
        if (useGreenDao) {
            List<ChatMessageEntity> messageList = userDb.getRedPackets(otherId);
            if (ObjectUtils.isNotEmpty(messageList)) {
                for (ChatMessageEntity entity : messageList) {
                    // Each row's body is parsed as RedPacket JSON and tagged with the row's msgID;
                    // a body that parses to null is logged and left out.
                    RedPacket redPacket = new Gson().fromJson(entity.getBody(), RedPacket.class);
                    if (redPacket != null && entity != null) {
                        redPacket.setMsgId(entity.getMsgID());
                        redPackets.add(redPacket);
                    } else {
                        AppLog2.logWithTag("DBDAO", "redPacket为空");
                    }
                }
            }
            return redPackets;
        }

        // 查询对方“未抢”的红包
        Cursor cursor = null;
        try {
            // SQL branch: rows from otherId with commType 17 and localFileName 'unplay', oldest
            // _id first. A body that fails to parse, or parses to null, ends the loop through the
            // catch, and the packets read so far are returned.
            String sql = "SELECT * from tab_message where commType='17' and localFileName='unplay' and fromUserid=? order by _id asc";
            cursor = rawQuery(sql, new String[]{otherId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    RedPacket redPacket = new Gson().fromJson(
                            cursor.getString(cursor.getColumnIndex("body")), RedPacket.class);
                    redPacket.setMsgId(cursor.getString(cursor.getColumnIndex("msgID")));
                    redPackets.add(redPacket);
                }
            }
            if (cursor != null)
                cursor.close();

        } catch (Exception ex) {
            if (cursor != null)
                cursor.close();
        }
        return redPackets;
    }


    /*
     * 获取数据库里所有消息ID
     */
    public synchronized List<String> getMsgIdList(String myUserid, boolean displayUnread) {
        try {
            // Uses userDb whatever useGreenDao says; an exception gives null rather than an empty
            // list.
            return userDb.getMessageIds(myUserid, displayUnread);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 根据包id寻找该用户的红包聊天消息
     */
    public RedPacket findRedPacket(String fromUserId, String packageId) {
        // Blank arguments return null at once.
        if (StringUtils2.isBlank(fromUserId) || StringUtils2.isBlank(packageId)) {
            return null;
        }
        if (useGreenDao) {
            // Scans the sender's red-packet rows in userDb's order and returns the first whose
            // parsed packetsid equals packageId, tagged with its msgID. No match, or useGreenDao
            // false, gives null.
            List<ChatMessageEntity> messageList = userDb.getRedPackets(fromUserId);
            if (ObjectUtils.isNotEmpty(messageList)) {
                for (ChatMessageEntity entity : messageList) {
                    RedPacket redPacket = new Gson().fromJson(entity.getBody(), RedPacket.class);
                    if (redPacket != null && packageId.equals(redPacket.getPacketsid()) && entity != null) {
                        redPacket.setMsgId(entity.getMsgID());
                        return redPacket;
                    }
                }
            }
        }
        return null;
    }

    // ---- further names of the members above, as their callers use them ---------------------------

    public boolean updateMessageState(String msgId, int state) { return updateState(msgId, state); }

    /**
     * These forwarders add no logic: behaviour, locking and return values are those of the method
     * each one calls.
     */
    public ChatMessage queryByMsgId(String msgId) { return getMessageByMsgId(msgId); }

    /**
     * Both unread counts come from getNewCountByUserid, which asks userDb regardless of
     * useGreenDao.
     */
    public int countUnread(String userId) { return getNewCountByUserid(userId); }

    public int getUnreadCount(String userId) { return getNewCountByUserid(userId); }

    public void markRead(String fromUserId) { markFromUserRead(fromUserId); }

    public long getMessageTime(String msgId) { return getCreateTimeByMsgId(msgId); }

    /**
     * Overloads the two-argument insert that saveMessage's SQL branch calls; a single ChatMessage
     * argument routes to saveMessage.
     */
    public boolean insert(ChatMessage message) { return saveMessage(message); }

    /**
     * Sits beside the four-argument update used by the SQL branches; a single ChatMessage argument
     * goes to addOrUpdateMessage, which always writes through userDb.
     */
    public void update(ChatMessage message) { addOrUpdateMessage(message); }

    public boolean deleteByUserId(String userId) { return deleteMessagesByUser(userId); }

    public void deleteByRoomId(String roomId) { deleteRoomMessages(roomId); }

    public void deleteByRoomId(String roomId, int flag) { deleteRoomMessages(roomId); }

    /**
     * Forwards to updateStateAndLocalFile, so state and local file name change together.
     */
    public boolean updateStateAndFile(String msgId, int state, String fileName) { return updateStateAndLocalFile(msgId, state, fileName); }

    /** Marks the messages from userId read. */
    public void updateReadState(String userId, boolean hMode) { markFromUserRead(userId); }
}
