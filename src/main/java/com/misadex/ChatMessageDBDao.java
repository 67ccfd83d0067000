/*
 * Reads and writes chat message rows through the greenDAO ChatMessageEntityDao held in the dao
 * field, which every method uses. Queries pick rows by FromUserid/ToUserid, mostly with an empty
 * RoomID; group rows are handled by RoomID. Most list queries return null rather than an empty
 * list when nothing matches. Lookups by MsgID go through getMessageByMsgId, which also removes a
 * duplicated MsgID copy, and the update and resend methods build on it before writing the changed
 * entity back. Resends delete a row and reinsert it with a cleared _id and a fresh CreateTime, so
 * it gets a new key; synchronized methods share the instance's monitor, while the others take no
 * lock.
 */
package com.misadex;

import org.greenrobot.greendao.query.QueryBuilder;

import com.rensavio.android.data.db.greendao.ChatMessageEntityDao;
import com.rensavio.android.data.db.table.entity.ChatMessageEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * 聊天Message数据库操作类
 */
public class ChatMessageDBDao extends BaseDao<ChatMessageEntity> {

    /**
     * Taken from the DaoManager singleton when the instance is created. Every query and write in
     * this class goes through it, and the static getDao accessor hands it to the transaction
     * Runnable in deleteMessagesByUserIds.
     */
    public ChatMessageEntityDao dao = DaoManager.getInstance().getChatMessageEntityDao();

    /**
     * The userid is only passed on to BaseDao; the queries here take the id they filter on as a
     * method argument instead.
     */
    public ChatMessageDBDao(String userid) {
        super(userid);
    }

    /**
     * Static accessor for an instance's dao field, used by the anonymous Runnable in
     * deleteMessagesByUserIds to reach the enclosing instance's dao.
     */
    public static ChatMessageEntityDao getDao(ChatMessageDBDao chatMessageDBDao){
        return chatMessageDBDao.dao;
    }



    /**
     * 查询最近一条消息.
     *
     * @param isServerKeyShow 为true时只查询没有ServerId的消息
     */
    public LinkedList<ChatMessageEntity> getRecentMessages(String userid, boolean isServerKeyShow) {
        // An empty user id returns null before any query is built.
        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        // Conditions added with where and whereOr are ANDed together, so the query becomes
        // (FromUserid = userid OR ToUserid = userid) AND RoomID = '' AND CommType is neither 8 nor
        // 20.
        queryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(userid));
        queryBuilder.where(queryBuilder.and(ChatMessageEntityDao.Properties.RoomID.eq(""), ChatMessageEntityDao.Properties.CommType.notEq(8), ChatMessageEntityDao.Properties.CommType.notEq(20)));
        // With the flag set, a further (ServerId = '' OR ServerId IS NULL) term keeps only rows
        // that have no server id.
        if (isServerKeyShow) {
            queryBuilder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        // Newest CreateTime first with limit 1 picks the single latest row, so the returned list
        // holds one entity, or the method returns null when nothing matches.
        queryBuilder.orderDesc(ChatMessageEntityDao.Properties.CreateTime);
        queryBuilder.limit(1);
        List<ChatMessageEntity> messages = queryBuilder.list();
        if (ObjectUtils.isEmpty(messages)) {
            return null;
        }
        Collections.reverse(messages);
        return new LinkedList<ChatMessageEntity>(messages);
    }

    public LinkedList<ChatMessageEntity> getMessagePage(String userid, String fromId, int page, int count) {
        String sql = "SELECT * from " + "tab_message" + " where fromUserid='" + userid + "'"
                + " or toUserid='" + fromId + "'" + " order by _id desc limit " + page + "," + count;
        AppLog.logWithCategory("ChatMessageDBDao", "数据库", "getMessageArray :" + userid);
        // Either id being empty returns null before the query runs; the log line above is written
        // in both cases.
        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        if (StringUtils2.isEmpty(fromId)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder1 = this.dao.queryBuilder();
        // Matches rows sent by userid OR received by fromId, newest _id first.
        queryBuilder1.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(fromId));
        queryBuilder1.orderDesc(ChatMessageEntityDao.Properties._id);
        // page is used directly as a row offset and is not multiplied by count: page 40 with count
        // 20 skips the 40 newest matching rows and returns the next 20.
        queryBuilder1.offset(page);
        queryBuilder1.limit(count);
        List<ChatMessageEntity> messageList = queryBuilder1.list();
        if (ObjectUtils.isEmpty(messageList)) {
            return null;
        }
        return new LinkedList<ChatMessageEntity>(messageList);
    }

    /**
     * 根据本地消息ID获取消息.
     *
     * @param messageId 消息ID
     * @return 消息
     */
    public synchronized ChatMessageEntity getMessageById(String messageId) {
        if (StringUtils2.isEmpty(messageId)) {
            return null;
        }
        ChatMessageEntity entity = null;

        try {
            QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
            // unique() throws a DaoException when more than one row matches, which sends control
            // to the recovery branch below.
            queryBuilder.where(ChatMessageEntityDao.Properties._id.eq(messageId));
            entity = queryBuilder.build().unique();
        } catch (Exception ex) {
            // Only a DaoException triggers recovery; any other exception leaves entity null.
            if (ex instanceof DaoException) {
                QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
                queryBuilder.where(ChatMessageEntityDao.Properties._id.eq(messageId));
                // Ascending _id puts the oldest copy first. With rows 4 and 9, the method deletes
                // row 4 and returns row 9.
                queryBuilder.orderAsc(ChatMessageEntityDao.Properties._id);
                List<ChatMessageEntity> listMessage = queryBuilder.build().list();
                // If the retry finds zero or one row, entity stays null. With three or more copies
                // only the first is deleted, so a later call reaches this branch again.
                if (ObjectUtils.isNotEmpty(listMessage) && listMessage.size() > 1) {
                    AppLog2.logError("DBDAO", "ChatMessageDBDao getMessageById " +
                            "异常数据:" + listMessage.size() + "条->{" + messageId + "},error:" + ex.getLocalizedMessage());
                    this.dao.deleteByKey(listMessage.get(0).get_id());
                    entity = listMessage.get(listMessage.size() - 1);
                }
            }
        }

        return entity;
    }

    /**
     * 根据消息唯一ID获取消息.
     *
     * @param msgId 消息ID
     * @return 消息
     */
    public synchronized ChatMessageEntity getMessageByMsgId(String msgId) {
        if (StringUtils2.isEmpty(msgId)) {
            return null;
        }
        ChatMessageEntity entity = null;
        try {
            QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
            queryBuilder.where(ChatMessageEntityDao.Properties.MsgID.eq(msgId));
            // MsgID is the lookup key for saveOrUpdate, the field setters and the resend methods,
            // so this is where a duplicated MsgID is repaired. synchronized keeps two calls on the
            // same instance from both running the repair.
            entity = queryBuilder.build().unique();
        } catch (Exception ex) {
            if (ex instanceof DaoException) {
                QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
                queryBuilder.where(ChatMessageEntityDao.Properties.MsgID.eq(msgId));
                // Same repair as getMessageById. For example, a MsgID shared by _id 12 and 30
                // loses row 12 and returns row 30.
                queryBuilder.orderAsc(ChatMessageEntityDao.Properties._id);
                List<ChatMessageEntity> listMessage = queryBuilder.build().list();
                if (ObjectUtils.isNotEmpty(listMessage) && listMessage.size() > 1) {
                    AppLog2.logError("DBDAO", "ChatMessageDBDao getMessageByMsgId " +
                            "异常数据:" + listMessage.size() + "条->{" + msgId + "},error:" + ex.getLocalizedMessage());
                    this.dao.deleteByKey(listMessage.get(0).get_id());
                    entity = listMessage.get(listMessage.size() - 1);
                }
            }
        }

        return entity;
    }

    public int getMessageByMsgMinId(String userid, String fromId) {
        if (StringUtils2.isEmpty(userid)) {
            return 0;
        }
        AppLog.logWithCategory("ChatMessageDBDao", "数据库", "getMessageByMsgMinId :" + userid);
        QueryBuilder<ChatMessageEntity> queryBuilder1 = this.dao.queryBuilder();
        queryBuilder1.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(userid));
        // Ascending _id puts the user's oldest sent or received row first, so the result is the
        // smallest local _id, or 0 when there are none or userid is empty.
        queryBuilder1.orderAsc(ChatMessageEntityDao.Properties._id);
        List<ChatMessageEntity> messageList = queryBuilder1.list();
        if (messageList != null && messageList.size() > 0) {
            // The long key is turned into an int through its string form, so a key beyond the int
            // range makes parseInt throw NumberFormatException.
            return Integer.parseInt(String.valueOf(messageList.get(0).get_id()));
        }
        return 0;
    }

    /**
     * 按正文搜索消息.
     */
    public LinkedList<ChatMessageEntity> searchMessagesByBody(String userid, String keyword, boolean isServerKeyShow) {
        // The log line is written before the empty-userid check.
        AppLog.logWithCategory("ChatMessageDBDao", "数据库", "getMsgCountByField:" + userid);
        // The text is wrapped in wildcards, so "abc" becomes "%abc%". A null keyword gives "%null%".
        String searchText = "%" + keyword + "%";
        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        queryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(userid));
        // Matches only rows with CommType 7 and an empty RoomID whose Body contains the keyword
        // anywhere, with the user as sender or recipient.
        queryBuilder.where(queryBuilder.and(ChatMessageEntityDao.Properties.RoomID.eq(""), ChatMessageEntityDao.Properties.CommType.eq(7), ChatMessageEntityDao.Properties.Body.like(searchText)));
        // Newest CreateTime first, with no limit, so every match is loaded.
        queryBuilder.orderDesc(ChatMessageEntityDao.Properties.CreateTime);
        List<ChatMessageEntity> messages = queryBuilder.list();
        if (ObjectUtils.isEmpty(messages)) {
            return null;
        }
        return new LinkedList<ChatMessageEntity>(messages);
    }

    /**
     * 获取指定用户的新消息.
     *
     * @param isServerKeyShow 为true时只查询没有ServerId的消息
     */
    public LinkedList<ChatMessageEntity> getNewMessagesByUserid(String userid, boolean isServerKeyShow) {
        AppLog.logWithCategory("ChatMessageDBDao", "数据库", "getNewChatMessageByUserid :" + userid);

        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        // Builds (State = 5 OR (State = 0 AND CommType = 2)) AND FromUserid = userid. Only
        // messages sent by that user count, and CommType 2 rows are picked at State 0 as well as
        // at State 5.
        queryBuilder.whereOr(ChatMessageEntityDao.Properties.State.eq(5),
                queryBuilder.and(ChatMessageEntityDao.Properties.State.eq(0), ChatMessageEntityDao.Properties.CommType.eq(2)));
        queryBuilder.where(ChatMessageEntityDao.Properties.FromUserid.eq(userid));
        if (isServerKeyShow) {
            queryBuilder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        List<ChatMessageEntity> messages = queryBuilder.list();
        if (ObjectUtils.isEmpty(messages)) {
            return null;
        }
        return new LinkedList<ChatMessageEntity>(messages);
    }

    /**
     * 获取指定用户发来的CommType不为3的消息.
     */
    public LinkedList<ChatMessageEntity> getNotCallMessagesByUserid(String userid) {
        AppLog.logWithCategory("ChatMessageDBDao", "数据库", "getNotCallChatMessageByUserid :" + userid);
        QueryBuilder<ChatMessageEntity> queryBuilder1 = this.dao.queryBuilder();
        // A where with two conditions ANDs them: the sender is userid and CommType is not 3. There
        // is no empty-id check, so an empty userid still runs the query.
        queryBuilder1.where(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.CommType.notEq(3));
        List<ChatMessageEntity> messageList = queryBuilder1.list();
        if (messageList != null && messageList.size() > 0) {
            // Each matching id is logged before the list is returned; an empty result gives null.
            for (ChatMessageEntity entity : messageList) {
                AppLog.log("ChatMessageDBDao", "ID:" + entity.get_id());
            }
            return new LinkedList<ChatMessageEntity>(messageList);
        } else {
            return null;
        }
    }

    /**
     * 获取某聊天未读消息数目
     */
    public int countUnreadMessages(String userid, boolean isServerKeyShow) {
        QueryBuilder<ChatMessageEntity> queryBuilder1 = this.dao.queryBuilder();
        // Two kinds of row count as unread. The first is State 5 when CommType is not 2, 9 or 10.
        // The second is RealRead other than 1 when CommType is 2, 9 or 10. markAsRead sets
        // RealRead for exactly the second kind, which removes those rows from this count.
        queryBuilder1.whereOr(queryBuilder1.and(ChatMessageEntityDao.Properties.State.eq(5), ChatMessageEntityDao.Properties.CommType.notEq(2), ChatMessageEntityDao.Properties.CommType.notEq(9), ChatMessageEntityDao.Properties.CommType.notEq(10)), queryBuilder1.and(ChatMessageEntityDao.Properties.RealRead.notEq(1), queryBuilder1.or(ChatMessageEntityDao.Properties.CommType.eq(2), ChatMessageEntityDao.Properties.CommType.eq(9), ChatMessageEntityDao.Properties.CommType.eq(10))));
        // Only messages sent by userid are counted.
        queryBuilder1.where(ChatMessageEntityDao.Properties.FromUserid.eq(userid));
        if (isServerKeyShow) {
            queryBuilder1.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        // The database counts the rows without loading entities, and the long result is narrowed
        // to int.
        return (int) queryBuilder1.count();
    }

    public LinkedList<ChatMessageEntity> getServerMessagesAfterId(String userid, String minId, int count) {
        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        try {
            QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
            queryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(userid));
            queryBuilder.where(ChatMessageEntityDao.Properties.ServerId.notEq(""));
            queryBuilder.where(ChatMessageEntityDao.Properties.RoomID.eq(""));
            // ServerId must be non-empty and greater than minId as the database compares them. The
            // result runs forward from minId in ServerId order, with at most count rows.
            queryBuilder.where(ChatMessageEntityDao.Properties.ServerId.gt(minId));
            queryBuilder.orderAsc(ChatMessageEntityDao.Properties.ServerId);
            queryBuilder.limit(count);
            List<ChatMessageEntity> messageList = queryBuilder.list();
            if (ObjectUtils.isEmpty(messageList)) {
                return null;
            }
            return new LinkedList<ChatMessageEntity>(messageList);
        } catch (Exception ex) {
            AppLog.logWithCategory("ChatMessageDBDao", "数据库", "");
            AppLog2.logError("数据库", "getServerMessageAfterListById 查询异常:" + ex.getLocalizedMessage());
        }
        return null;
    }

    public LinkedList<ChatMessageEntity> getMessagesBeforeServerId(String userid, String maxId, int count) {
        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        try {
            QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
            queryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(userid));
            queryBuilder.where(ChatMessageEntityDao.Properties.ServerId.notEq(""));
            queryBuilder.where(ChatMessageEntityDao.Properties.RoomID.eq(""));
            queryBuilder.where(ChatMessageEntityDao.Properties.ServerId.lt(maxId));
            // Descending order with the limit takes the count rows just below maxId. For example,
            // with ServerIds 3 to 9, maxId 8 and count 3, the query yields 7, 6, 5.
            queryBuilder.orderDesc(ChatMessageEntityDao.Properties.ServerId);
            queryBuilder.limit(count);
            List<ChatMessageEntity> messageList = queryBuilder.list();
            if (ObjectUtils.isEmpty(messageList)) {
                return null;
            }
            // Reversing restores ascending order, so that example returns 5, 6, 7.
            Collections.reverse(messageList);
            return new LinkedList<ChatMessageEntity>(messageList);
        } catch (Exception ex) {
            AppLog.logWithCategory("ChatMessageDBDao", "数据库", "");
            AppLog2.logError("数据库", "getChatMessageBeforeListById 查询异常:" + ex.getLocalizedMessage());
        }
        return null;
    }

    @Override
    public synchronized long insert(ChatMessageEntity entity) {
        // A null entity returns 0 without touching the database. saveOrUpdate reads 0 as failure
        // because it tests for a key above 0.
        if (entity == null) {
            return 0;
        }
        // greenDAO returns the row id of the newly inserted row.
        long key = this.dao.insert(entity);
        AppLog.logWithCategory("ChatMessageDBDao", "数据库", "entity:" + entity.getBody() + ",key:" + key);
        return key;
    }

    @Override
    public synchronized long insertOrReplace(ChatMessageEntity entity) {
        // Inserts a new row, or replaces the row that has the same primary key, and returns its
        // row id. The resend methods call the dao directly rather than this wrapper.
        return this.dao.insertOrReplace(entity);
    }

    /**
     * 避免会话记录重复，消息已存在则进行更新.
     *
     * @param entity 会话
     * @return 是否存储成功
     */
    public synchronized boolean saveOrUpdate(ChatMessageEntity entity) {
        if (entity == null) {
            return false;
        }
        // The lookup is by MsgID. The synchronized getMessageByMsgId reenters this instance's
        // monitor, so the lookup and the write form one step against other synchronized methods of
        // this instance.
        ChatMessageEntity existEntity = getMessageByMsgId(entity.getMsgID());
        if (existEntity != null) {
            // Copying the stored _id makes the write hit the existing row instead of adding a
            // second row with the same MsgID.
            entity.set_id(existEntity.get_id());
            // For CommType 20 the incoming CreateTime replaces the stored one. For every other
            // type the original CreateTime is kept, so re-saving a message does not move it in
            // time-ordered queries.
            if (entity.getCommType() != 20) {
                entity.setCreateTime(existEntity.getCreateTime());
            }
            // Goes through the overriding update, which writes only when the entity carries a key;
            // the key was just copied.
            update(entity);
            return true;
        } else {
            // A new message counts as saved when insert returns a key above 0.
            if (insert(entity) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将数据库的会话消息全部标记已读.
     *
     * @param fromId 消息来源ID
     */
    public void markAsRead(String fromId, boolean isServerKeyShow) {
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        // Selects RealRead other than 1 with CommType 2, 9 or 10. These are the same rows as the
        // second branch of countUnreadMessages, now limited to one sender. Rows of other types are
        // left unchanged.
        queryBuilder.where(queryBuilder.and(ChatMessageEntityDao.Properties.RealRead.notEq(1),
                queryBuilder.or(ChatMessageEntityDao.Properties.CommType.eq(2), ChatMessageEntityDao.Properties.CommType.eq(9), ChatMessageEntityDao.Properties.CommType.eq(10))));
        queryBuilder.where(ChatMessageEntityDao.Properties.FromUserid.eq(fromId));
        if (isServerKeyShow) {
            queryBuilder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }

        List<ChatMessageEntity> messages = queryBuilder.list();
        if (ListUtil.isNotEmpty(messages)) {
            for (ChatMessageEntity entity : messages) {
                entity.setRealRead(1);
            }
            // All changed rows are written in one transaction.
            this.dao.updateInTx(messages);
        }
    }

    /**
     * 将某条消息标记已读.
     *
     * @param msgId 消息ID
     */
    public void markMessageRead(String msgId) {
        // Only the single row found by MsgID is changed; an unknown MsgID does nothing.
        ChatMessageEntity entity = getMessageByMsgId(msgId);
        if (entity != null) {
            entity.setRealRead(1);
            this.dao.update(entity);
        }
    }

    /**
     * 将发给指定用户、超过24小时仍未收到ACK的发送消息状态更新为6.
     */
    public void markExpiredSendFailed(String userid, boolean isServerKeyShow) {
        // 86,400,000 ms is 24 hours. With a clock of 100,000,000 the cutoff is 13,600,000, and
        // rows with CreateTime at or below it qualify.
        long expiredTime = System.currentTimeMillis() - (1000 * 60 * 60 * 24);
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        // All six conditions must hold: CommType 10, State not already 6, MsgSendType 'send', Ack
        // 0, addressed to userid, and older than the cutoff. Excluding State 6 keeps rows that are
        // already marked out of the rewrite.
        queryBuilder.where(queryBuilder.and(ChatMessageEntityDao.Properties.CommType.eq(10),
                ChatMessageEntityDao.Properties.State.notEq(6),
                ChatMessageEntityDao.Properties.MsgSendType.eq("send"),
                ChatMessageEntityDao.Properties.Ack.eq(0),
                ChatMessageEntityDao.Properties.ToUserid.eq(userid),
                ChatMessageEntityDao.Properties.CreateTime.le(expiredTime)));
        if (isServerKeyShow) {
            queryBuilder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        List<ChatMessageEntity> messages = queryBuilder.list();
        if (ListUtil.isNotEmpty(messages)) {
            for (ChatMessageEntity entity : messages) {
                // State 6 is the value that the resend methods turn back into 5.
                entity.setState(6);
            }
            this.dao.updateInTx(messages);
        }
    }

    public void resendMessage(String msgId) {
        try {
            // getMessage looks the row up by MsgID and can itself delete a duplicate copy.
            ChatMessageEntity entity = getMessage(msgId);
            if (entity == null) {
                return;
            }
            // The row is deleted by its current key before that key is cleared, because delete
            // works through the entity's key.
            this.dao.delete(entity);

            // A null _id makes insertOrReplace insert a fresh row. The database assigns a new key,
            // and with CreateTime set to now, _id- and time-ordered queries place the message
            // among the newest.
            entity.set_id(null);
            entity.setCreateTime(System.currentTimeMillis());
            // Only State 6 is reset to 5; any other state is kept as it was.
            if (entity.getState() == 6) {
                entity.setState(5);
            }
            this.dao.insertOrReplace(entity);
        } catch (Exception ex) {

        }
    }

    /**
     * 更新游戏信息状态.
     *
     * @param msgId     会话ID
     * @param gameState 游戏状态
     */
    public void updateGameState(String msgId, int gameState) {
        // This finds the row by MsgID through getMessage, changes one field and writes it with
        // dao.update, as the other single-field setters below do. An unknown MsgID leaves the
        // table unchanged.
        ChatMessageEntity entity = getMessage(msgId);
        if (entity == null) {
            return;
        }
        entity.setGameState(gameState);
        this.dao.update(entity);
    }

    /**
     * 更新会话的正文.
     *
     * @param msgId 会话ID
     * @param body  会话内容
     */
    public boolean updateBody(String msgId, String body) {
        // Returns false only when no message has this MsgID.
        ChatMessageEntity entity = getMessage(msgId);
        if (entity == null) {
            return false;
        }
        entity.setBody(body);
        this.dao.update(entity);
        return true;
    }

    /**
     * 更新鲜花消息的鲜花数目.
     *
     * @param msgId   会话ID
     * @param number  鲜花数目
     */
    public boolean updateFlowerNumber(String msgId, int number) {
        // The number is stored as given, without range checks.
        ChatMessageEntity entity = getMessage(msgId);
        if (entity == null) {
            return false;
        }
        entity.setFlowerNumber(number);
        this.dao.update(entity);
        return true;
    }

    /**
     * 更新礼物消息是否取消.
     *
     * @param msgId     会话ID
     * @param giftTaked 礼物是否取消
     */
    public boolean updateGiftCancelled(String msgId, String giftTaked) {
        ChatMessageEntity entity = getMessage(msgId);
        if (entity == null) {
            return false;
        }
        // The string is stored as passed, with no parsing.
        entity.setGiftCancled(giftTaked);
        this.dao.update(entity);
        return true;
    }

    /**
     * 更新会话状态.
     *
     * @param msgId 会话消息ID
     * @param state 修改后的状态
     */
    public boolean updateState(String msgId, int state) {
        // This calls getMessageByMsgId directly, unlike most setters here. getMessage delegates to
        // the same method, so the lookup is identical.
        ChatMessageEntity entity = getMessageByMsgId(msgId);
        if (entity != null) {
            entity.setState(state);
            this.dao.update(entity);
            return true;
        }
        return false;
    }

    /**
     * 更新文件消息状态及文件大小.
     *
     * @param msgId      会话ID
     * @param state      会话状态
     * @param fileLength 会话文件大小
     */
    public boolean updateFileState(String msgId, int state, long fileLength) {
        ChatMessageEntity entity = getMessage(msgId);
        if (entity == null) {
            return false;
        }
        // Length and state change together and are written in a single update.
        entity.setFileLength(fileLength);
        entity.setState(state);
        this.dao.update(entity);
        return true;
    }

    /**
     * 更新会话消息的状态及本地文件名.
     *
     * @param msgId     会话ID
     * @param state     会话状态
     * @param localFileName 本地文件名
     */
    public boolean updateLocalFileState(String msgId, int state, String localFileName) {
        ChatMessageEntity entity = getMessage(msgId);
        if (entity == null) {
            return false;
        }
        // The file name and state are written in one update.
        entity.setLocalFileName(localFileName);
        entity.setState(state);
        this.dao.update(entity);
        return true;
    }

    /**
     * 更新会话ACK消息状态.
     *
     * @param msgId 会话ID
     * @param ack   ACK状态
     * @return 是否更新成功
     */
    public boolean updateAck(String msgId, int ack) {
        ChatMessageEntity entity = getMessage(msgId);
        if (entity == null) {
            return false;
        }
        entity.setAck(ack);
        // AckTime is stamped with the current time in milliseconds whenever the ack is written,
        // whatever the ack value is.
        entity.setAckTime(System.currentTimeMillis());
        this.dao.update(entity);
        return true;
    }

    /**
     * 更新本地文件名.
     */
    public boolean updateLocalFileName(String msgId, String localFileName) {
        ChatMessageEntity entity = getMessage(msgId);
        if (entity == null) {
            return false;
        }
        // Only the local file name changes; state and other fields keep their stored values.
        entity.setLocalFileName(localFileName);
        this.dao.update(entity);
        return true;
    }

    /**
     * 根据消息ID更新本地文件名.
     */
    public boolean updateLocalFileNameByMsgId(String msgId, String localFileName) {
        ChatMessageEntity entity = getMessageByMsgId(msgId);
        if (entity != null) {
            entity.setLocalFileName(localFileName);
            this.dao.update(entity);
            return true;
        }
        return false;
    }

    public boolean updateRoomMessageState(String roomId, int state) {
        if (StringUtils2.isEmpty(roomId)) {
            return false;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        try {
            queryBuilder.where(ChatMessageEntityDao.Properties.RoomID.eq(roomId));
            // Skipping rows that already hold the target state means only rows that actually
            // change are rewritten.
            queryBuilder.where(ChatMessageEntityDao.Properties.State.notEq(state));
            List<ChatMessageEntity> listMessage = queryBuilder.list();
            if (ObjectUtils.isNotEmpty(listMessage)) {
                for (ChatMessageEntity entity : listMessage) {
                    AppLog.log("ChatMessageDBDao", "body:" + entity.getBody());
                    entity.setState(state);
                }
                // Every changed row of the room is written in one transaction.
                this.dao.updateInTx(listMessage);
            }
            // Returns true even when no row needed changing. It returns false only for an empty
            // roomId or when the query or write throws.
            return true;
        } catch (Exception ex) {
            AppLog2.logError("数据库", "ChatMessageDBDao updataRoomMessageState" + ex.getLocalizedMessage());
        }
        return false;
    }

    @Override
    public synchronized boolean update(ChatMessageEntity entity) {
        if (entity == null) {
            return false;
        }
        // hasKey checks that the entity carries a key, so an entity that was never inserted
        // returns false and nothing is written.
        if (this.dao.hasKey(entity)) {
            this.dao.update(entity);
            return true;
        }
        return false;
    }

    public synchronized boolean updateMessages(List<ChatMessageEntity> list) {
        // A null or empty list returns false. Otherwise every entity is written in one transaction
        // and true is returned.
        if (ListUtil.isEmpty(list)) {
            return false;
        }
        this.dao.updateInTx(list);
        return true;
    }

    /**
     * 将发给指定用户的消息ACK置为1.
     */
    public void updateFriendAck(String toUserid) {
        QueryBuilder<ChatMessageEntity> queryBuilder1 = this.dao.queryBuilder();
        try {
            // Rows are matched by recipient here, not by sender.
            queryBuilder1.where(ChatMessageEntityDao.Properties.ToUserid.eq(toUserid));
            // The varargs where ANDs all five conditions: CommType is not 2, 9 or 10, State is not
            // 4, and Ack is not already 1.
            queryBuilder1.where(ChatMessageEntityDao.Properties.CommType.notEq(2),
                    ChatMessageEntityDao.Properties.CommType.notEq(9),
                    ChatMessageEntityDao.Properties.CommType.notEq(10),
                    ChatMessageEntityDao.Properties.State.notEq(4),
                    ChatMessageEntityDao.Properties.Ack.notEq(1)
            );
            List<ChatMessageEntity> listMessage = queryBuilder1.list();
            if (ObjectUtils.isNotEmpty(listMessage)) {
                for (ChatMessageEntity entity : listMessage) {
                    entity.setAck(1);
                }
                this.dao.updateInTx(listMessage);
            }
        } catch (Exception ex) {
            // Errors are logged and not rethrown, so callers see no failure.
            AppLog2.logError("数据库", "ChatMessageDBDao updateFriendAck" + ex.getLocalizedMessage());
        }
    }

    public boolean resendWithState(String msgId, int state) {
        ChatMessageEntity entity = getMessageByMsgId(msgId);
        if (entity != null) {
            // The new state is set before the delete, so a state of 6 is set and then reset to 5
            // before the reinsert.
            entity.setState(state);
            this.dao.delete(entity);
            if (entity.getState() == 6) {
                entity.setState(5);
            }
            // The key is cleared only after the delete. This lets insertOrReplace add a new row
            // with a fresh key and the current CreateTime, as in resendMessage.
            entity.set_id(null);
            entity.setCreateTime(System.currentTimeMillis());
            this.dao.insertOrReplace(entity);
            // Returns false only when the MsgID is unknown; an exception from the dao reaches the
            // caller.
            return true;
        }
        return false;
    }

    public boolean resendWithFileLength(String msgId, int state, long totalLength) {
        ChatMessageEntity entity = getMessage(msgId);
        if (entity == null) {
            return false;
        }
        // FileLength and state are set on the entity before the delete, so they are carried into
        // the reinserted row. A state of 6 is stored as 5.
        entity.setFileLength(totalLength);
        entity.setState(state);
        this.dao.delete(entity);

        if (entity.getState() == 6) {
            entity.setState(5);
        }
        entity.set_id(null);
        entity.setCreateTime(System.currentTimeMillis());
        this.dao.insertOrReplace(entity);
        return true;
    }

    public boolean hasMoreMessages(String userid, int count) {
        QueryBuilder<ChatMessageEntity> queryBuilder1 = this.dao.queryBuilder();
        queryBuilder1.where(ChatMessageEntityDao.Properties.CommType.notEq(20));
        queryBuilder1.where(queryBuilder1.or(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(userid)));
        // Counts every row the user sent or received except CommType 20, room rows included, and
        // compares strictly. For example, 21 rows with count 20 gives true, while 20 rows gives
        // false.
        return queryBuilder1.count() > count;
    }

    /**
     * 更新消息撤回时间.
     *
     * @param msgId         消息ID
     * @param retractTimeMs 撤回时间
     * @return 是否更新成功
     */
    public boolean updateRetractTime(String msgId, long retractTimeMs) {
        ChatMessageEntity entity = getMessageByMsgId(msgId);
        if (entity != null) {
            // The retract time is stored in milliseconds as passed; an unknown MsgID returns
            // false.
            entity.setRetractTime(retractTimeMs);
            this.dao.update(entity);
            return true;
        }
        return false;
    }

    public void clearCache() {
        try {
            if (this.dao != null) {
                // detachAll empties the dao's identity scope, so later queries build fresh
                // entities from the database. The delete methods here leave loaded entities
                // attached, and this call drops those stale copies.
                this.dao.detachAll();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failure is printed and logged but not rethrown.
            AppLog2.logError("数据库", "clearCache 清除缓存异常:" + ex.getLocalizedMessage());
        }
    }

    public boolean deleteMessagesByUserid(String userid) {
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        queryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(userid));
        // The delete runs directly in SQL with no empty check. It removes every row the user sent
        // or received, room rows included, and always returns true.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    public boolean deleteMessageByMsgId(String msgId) {
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        queryBuilder.where(ChatMessageEntityDao.Properties.MsgID.eq(msgId));
        // Every row with this MsgID is removed, duplicates included; loaded entities stay cached
        // until clearCache runs.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * 通过聊天组ID去删除聊天记录.
     *
     * @param roomId 聊天组ID
     * @return 是否删除成功
     */
    public boolean deleteMessagesByRoomId(String roomId) {
        if (StringUtils2.isEmpty(roomId)) {
            return false;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder = dao.queryBuilder();
        // Deletes every row of the room in one statement and returns true whether or not rows
        // existed.
        queryBuilder.where(ChatMessageEntityDao.Properties.RoomID.eq(roomId));
        queryBuilder.orderDesc(ChatMessageEntityDao.Properties._id);
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        return true;
    }

    /**
     * 删除除指定消息ID外的所有消息.
     */
    public void deleteMessageByMsgIdNotEqual(String msgId) {
        if (StringUtils2.isEmpty(msgId)) {
            return;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder1 = this.dao.queryBuilder();
        // Deletes every row in the table whose MsgID differs, across all users and rooms, leaving
        // only rows carrying msgId. Rows whose MsgID is NULL are kept, because a SQL comparison
        // with NULL is never true.
        queryBuilder1.where(ChatMessageEntityDao.Properties.MsgID.notEq(msgId));
        queryBuilder1.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public synchronized void deleteMessagesByUserIds(final ArrayList<String> userIds) {
        // An empty list, a missing dao or a missing session returns without deleting anything.
        if (ListUtil2.isEmpty(userIds)) {
            return;
        }
        if (this.dao == null) {
            return;
        }
        if (this.dao.getSession() == null) {
            return;
        }
        // The delete runs inside a session transaction.
        this.dao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {
                try {
                    QueryBuilder<ChatMessageEntity> queryBuilder = ChatMessageDBDao.getDao(ChatMessageDBDao.this).queryBuilder();
                    // IN matches rows where either the sender or the recipient is any listed id.
                    queryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.in(userIds), ChatMessageEntityDao.Properties.ToUserid.in(userIds));
                    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    AppLog2.logError("数据库", "ChatMessageDBDao deleteAllMessageList" + ex.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * 获取全部的红包信息.
     *
     * @param userid 用户ID
     * @return 会话列表
     */
    public List<ChatMessageEntity> getRedPackets(String userid) {
        List<ChatMessageEntity> messageList = null;
        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        // Red-packet rows are CommType 17 addressed to userid, newest _id first.
        queryBuilder.where(ChatMessageEntityDao.Properties.CommType.eq(17), ChatMessageEntityDao.Properties.ToUserid.eq(userid));
        queryBuilder.orderDesc(ChatMessageEntityDao.Properties._id);
        try {
            messageList = queryBuilder.list();
        } catch (Exception ex) {
            AppLog2.logError("数据库", "ChatMessageDBDao getAllRedPacket:" + ex.getLocalizedMessage());
        }
        // Unlike most list methods here, an empty result returns an empty list, while a query
        // failure returns null.
        return messageList;
    }

    /**
     * 获取非聊天组ID的会话列表.
     */
    public LinkedList<ChatMessageEntity> getNonRoomMessages(String userid, boolean isServerKeyShow) {
        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> mDaoQueryBuilder = this.dao.queryBuilder();
        mDaoQueryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(userid));
        mDaoQueryBuilder.where(ChatMessageEntityDao.Properties.RoomID.eq(""));
        // Oldest _id first, with no limit.
        mDaoQueryBuilder.orderAsc(ChatMessageEntityDao.Properties._id);
        // Here the ServerId filter applies when isServerKeyShow is false. This is the reverse of
        // getRecentMessages, getNewMessagesByUserid and countUnreadMessages, which filter when the
        // flag is true.
        if (!isServerKeyShow) {
            mDaoQueryBuilder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        List<ChatMessageEntity> messages = mDaoQueryBuilder.list();
        if (ObjectUtils.isEmpty(messages)) {
            return null;
        }
        return new LinkedList<ChatMessageEntity>(messages);
    }

    /**
     * 获取全部未打开的红包信息.
     *
     * @param userid 用户ID
     * @return 会话列表
     */
    public List<ChatMessageEntity> getUnplayedRedPackets(String userid) {
        List<ChatMessageEntity> messageList = null;
        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        // A where with two arguments ANDs them: (CommType 17 AND LocalFileName 'unplay') AND
        // FromUserid = userid. For these rows LocalFileName holds the 'unplay' marker.
        queryBuilder.where(
                queryBuilder.and(ChatMessageEntityDao.Properties.CommType.eq(17),
                        ChatMessageEntityDao.Properties.LocalFileName.eq("unplay")),
                ChatMessageEntityDao.Properties.FromUserid.eq(userid));
        queryBuilder.orderAsc(ChatMessageEntityDao.Properties._id);
        try {
            messageList = queryBuilder.list();
        } catch (Exception ex) {
            AppLog2.logError("数据库", "ChatMessageDBDao getAllUnPlayRedPacket:" + ex.getLocalizedMessage());
        }
        // As in getRedPackets, an empty result is an empty list and a failure is null.
        return messageList;
    }

    /**
     * 获取指定用户发来的State为5的消息ID.
     *
     * @param userId 用户ID
     * @return 消息ID列表
     */
    public List<String> getMessageIds(String userId, boolean isServerKeyShow) {
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        // Takes State 5 rows from the sender and leaves out CommTypes 2, 3, 8, 9, 10 and 20.
        queryBuilder.where(
                queryBuilder.and(ChatMessageEntityDao.Properties.State.eq(5),
                        ChatMessageEntityDao.Properties.CommType.notEq(2),
                        ChatMessageEntityDao.Properties.CommType.notEq(9),
                        ChatMessageEntityDao.Properties.CommType.notEq(10),
                        ChatMessageEntityDao.Properties.CommType.notEq(20),
                        ChatMessageEntityDao.Properties.CommType.notEq(3),
                        ChatMessageEntityDao.Properties.CommType.notEq(8)));
        queryBuilder.where(ChatMessageEntityDao.Properties.FromUserid.eq(userId));
        if (isServerKeyShow) {
            queryBuilder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        List<ChatMessageEntity> messages = queryBuilder.list();
        // Never returns null: no match gives an empty list, and the ids follow the order the
        // database returns.
        List<String> msgIds = new ArrayList<>();
        if (ListUtil.isNotEmpty(messages)) {
            for (ChatMessageEntity massage : messages) {
                msgIds.add(massage.getMsgID());
            }
        }
        return msgIds;
    }

    /**
     * 根据ID上拉消息.
     *
     * @param userid            用户ID
     * @param searchLongId      起始ID
     * @param count             数目
     * @param isShowValidScreen 为true时只查询没有ServerId的消息
     * @return 会话列表
     */
    public LinkedList<ChatMessageEntity> getMessagesAfterId(String userid, long searchLongId, int count, boolean isShowValidScreen) {
        AppLog.logWithCategory("ChatMessageDBDao", "数据库", "新上拉 getChatMessageBeforeList :" + userid + ",lastId:" + searchLongId);
        AppLog.logWithCategory("ChatMessageDBDao", "消息排序", "getChatMessageAfterListById searchLongId:" + searchLongId);
        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        queryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(userid));
        queryBuilder.where(queryBuilder.and(ChatMessageEntityDao.Properties.RoomID.eq(""),
                ChatMessageEntityDao.Properties._id.gt(searchLongId)));
        // When isShowValidScreen is set, only rows with an empty or null ServerId are kept.
        if (isShowValidScreen) {
            queryBuilder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        queryBuilder.orderAsc(ChatMessageEntityDao.Properties._id);
        queryBuilder.limit(count);

        List<ChatMessageEntity> messages = queryBuilder.list();
        if (ObjectUtils.isEmpty(messages)) {
            return null;
        }
        return new LinkedList<ChatMessageEntity>(messages);
    }

    /**
     * 根据时间戳上拉消息.
     *
     * @param userId     用户ID
     * @param timeStamp  时间戳
     * @return 会话列表
     */
    public LinkedList<ChatMessageEntity> getMessagesAfterTime(String userId, long timeStamp) {
        AppLog.logWithCategory("ChatMessageDBDao", "数据库", "上拉 getChatMessageAfterList :" + userId);
        if (StringUtils2.isEmpty(userId)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        queryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userId), ChatMessageEntityDao.Properties.ToUserid.eq(userId));
        // Takes rows with CreateTime strictly after timeStamp and an empty RoomID. No ordering or
        // limit is set, so the list can be any size and follows the database's default order.
        queryBuilder.where(queryBuilder.and(ChatMessageEntityDao.Properties.RoomID.eq(""),
                ChatMessageEntityDao.Properties.CreateTime.gt(timeStamp)));

        List<ChatMessageEntity> messages = queryBuilder.list();
        if (ObjectUtils.isEmpty(messages)) {
            return null;
        }
        return new LinkedList<ChatMessageEntity>(messages);
    }

    /**
     * 根据ID下拉消息.
     *
     * @param userid            用户ID
     * @param searchLongId      最大ID
     * @param count             数目
     * @param isShowValidScreen 为true时只查询没有ServerId的消息
     */
    public LinkedList<ChatMessageEntity> getMessagesBeforeId(String userid, long searchLongId, int count, boolean isShowValidScreen) {
        AppLog.logWithCategory("ChatMessageDBDao", "数据库", "新下拉 getChatMessageBeforeList :" + userid + ",lastId:" + searchLongId);
        AppLog.logWithCategory("ChatMessageDBDao", "消息排序", "getChatMessageBeforeListById searchLongId:" + searchLongId);
        if (StringUtils2.isEmpty(userid)) {
            return null;
        }

        try {
            QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
            queryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(userid));
            queryBuilder.where(queryBuilder.and(ChatMessageEntityDao.Properties.RoomID.eq(""), ChatMessageEntityDao.Properties._id.lt(searchLongId)));
            if (isShowValidScreen) {
                queryBuilder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
            }
            // Mirrors getMessagesAfterId: descending _id below searchLongId, with the limit, takes
            // the nearest older rows. With ids 1 to 100, searchLongId 80 and count 10, the query
            // yields 79 down to 70.
            queryBuilder.orderDesc(ChatMessageEntityDao.Properties._id);
            queryBuilder.limit(count);

            List<ChatMessageEntity> messages = queryBuilder.list();
            if (ObjectUtils.isEmpty(messages)) {
                return null;
            }
            // Reversing returns those rows oldest first, so that example gives 70 to 79.
            Collections.reverse(messages);
            return new LinkedList<ChatMessageEntity>(messages);
        } catch (Exception ex) {
            AppLog.logWithCategory("ChatMessageDBDao", "数据库", "");
            AppLog2.logError("数据库", "getChatMessageBeforeListById 查询异常:" + ex.getLocalizedMessage());
        }
        return null;
    }

    public ChatMessageEntity getMessage(String msgId) {
        // Alias for getMessageByMsgId; the setters and resend methods reach the duplicate repair
        // through it.
        return getMessageByMsgId(msgId);
    }

    public long getMessageCreateTime(String msgId) {
        ChatMessageEntity entity = getMessage(msgId);
        if (entity == null) {
            // 0 stands for an unknown MsgID, so it cannot be told apart from a stored CreateTime
            // of 0.
            return 0;
        }
        return entity.getCreateTime();
    }


    /**
     * 获取图片消息.
     *
     * @param userid 用户ID
     * @return 会话列表
     */
    public LinkedList<ChatMessageEntity> getImageMessages(String userid) {
        AppLog.logWithCategory("ChatMessageDBDao", "数据库", "getImageChatMessageByUserid :" + userid);

        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        try {
            QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
            queryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid), ChatMessageEntityDao.Properties.ToUserid.eq(userid));
            // The filter comes to CommType = 1 with the user as sender or recipient, newest _id
            // first and no limit.
            queryBuilder.where(
                    queryBuilder.and(ChatMessageEntityDao.Properties.CommType.eq(1),
                            ChatMessageEntityDao.Properties.CommType.eq(1)));
            queryBuilder.orderDesc(ChatMessageEntityDao.Properties._id);
            List<ChatMessageEntity> messages = queryBuilder.list();
            if (ObjectUtils.isEmpty(messages)) {
                return null;
            }
            return new LinkedList<ChatMessageEntity>(messages);
        } catch (Exception ex) {
            AppLog2.logErrorMessage("ChatMessageDBDao getImageChatMessageByUserid" + ex.getMessage());
        }
        return null;
    }

    /**
     * 按创建时间倒序分页查询CommType为1或10的消息，每页100条.
     */
    public LinkedList<ChatMessageEntity> getMessagePageByTime(String userid, int page, long currentMsgCreateTime,
                                                              boolean isServerKeyShow) {
        if (StringUtils2.isEmpty(userid)) {
            return null;
        }
        QueryBuilder<ChatMessageEntity> queryBuilder = this.dao.queryBuilder();
        queryBuilder.whereOr(ChatMessageEntityDao.Properties.FromUserid.eq(userid),
                ChatMessageEntityDao.Properties.ToUserid.eq(userid));
        // Combined filter: the user as sender or recipient, CommType 1 or 10, an empty RoomID, and
        // no ServerId when the flag is false.
        queryBuilder.whereOr(ChatMessageEntityDao.Properties.CommType.eq(1),
                ChatMessageEntityDao.Properties.CommType.eq(10));
        queryBuilder.where(ChatMessageEntityDao.Properties.RoomID.eq(""));
        if (!isServerKeyShow) {
            queryBuilder.whereOr(ChatMessageEntityDao.Properties.ServerId.eq(""), ChatMessageEntityDao.Properties.ServerId.isNull());
        }
        // A cutoff of 0 or less disables the time filter. Otherwise only rows created strictly
        // before it are paged, so rows created later do not shift the pages.
        if (currentMsgCreateTime > 0) {
            queryBuilder.where(ChatMessageEntityDao.Properties.CreateTime.lt(currentMsgCreateTime));
        }
        queryBuilder.limit(100);
        // Page 0 covers rows 1–100. Page 2 skips 200 rows and returns rows 201–300 of the
        // CreateTime-descending order.
        queryBuilder.offset(page * 100);
        queryBuilder.orderDesc(ChatMessageEntityDao.Properties.CreateTime);
        List<ChatMessageEntity> messageList = queryBuilder.list();
        if (ObjectUtils.isEmpty(messageList)) {
            return null;
        }
        return new LinkedList<ChatMessageEntity>(messageList);
    }

}
