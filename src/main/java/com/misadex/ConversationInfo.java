package com.misadex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.rensavio.android.data.db.table.entity.RechentMessageEntity;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.model.bean.SearchMsgItemInfoBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveZhouxing;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 对话信息 最近会话
 */
public class ConversationInfo extends SqliteDao {
    public static Lock dbLock = new ReentrantLock();
    public static ConversationInfo instance;
    public static RecentMessageDao userDb;
    public static String dbUserId = null;
    public Gson gson = new Gson();
    public GsonParser jsonHelper = new GsonParser();
    public static String recentFixFlag = "";

    public ConversationInfo(SQLiteDatabase db, Context context) {
        super(db, context);
    }

    public static ConversationInfo getInstance(String _userId) {
        try {
            if (instance == null || dbUserId == null || !dbUserId.equals(_userId) || userDb == null) {
                if (dbLock != null)
                    dbLock.lock();

                try {
                    dbUserId = _userId;
                    instance = new ConversationInfo(UserIdentity.getInstance().getDatabase(_userId), ApplicationBase.instance);
                    userDb = new RecentMessageDao(_userId + "_users.db");
                } finally {
                    if (dbLock != null)
                        dbLock.unlock();
                }
            }
        } catch (Exception e) {
        }
        return instance;
    }

    /**
     * 转义SQL字符串中的单引号
     */
    private static String escapeSql(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * 查询单个群组最新的消息
     */
    public synchronized RecentMessage getLastRoomMessage(String roomID) {
        RecentMessage recentMessage = null;
        Cursor c = null;
        String sql = "SELECT * from tab_recent_message where roomID='" + escapeSql(roomID) + "' and (commType<3 or commType=6 or commType=7 or commType=8 or commType=10) order by _id desc limit 1";

        try {
            c = userDb.rawQuery(sql, null);

            while (c != null && c.moveToNext()) {
                String userId = c.getString(c.getColumnIndex("userid"));
                String userName = c.getString(c.getColumnIndex("showName"));
                String messageId = c.getString(c.getColumnIndex("msgID"));
                String roomId = c.getString(c.getColumnIndex("roomID"));
                String isatme = c.getString(c.getColumnIndex("isatme"));
                long createtime = c.getLong(c.getColumnIndex("createTime"));
                int newnum = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commtype = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                String gender = c.getString(c.getColumnIndex("gender"));
                long fileLength = c.getLong(c.getColumnIndex("fileLength"));
                String userextstr = c.getString(c.getColumnIndex("userExt"));
                String fromUserid = c.getString(c.getColumnIndex("fromUserid"));
                String chatRoomType = c.getString(c.getColumnIndex("chatRoomType"));
                int top = c.getInt(c.getColumnIndex("top"));

                recentMessage = new RecentMessage(messageId, message, userId, userName, newnum, createtime, commtype, distance, state, gender);
                recentMessage.setRoomID(roomId);
                if (StringUtils2.isNotEmpty(roomId) && roomId.equals(ApplicationBase.getUserFamilyRoomid())) {
                    recentMessage.setChatRoomType("myfamily");
                } else {
                    recentMessage.setChatRoomType(chatRoomType);
                }
                recentMessage.setFromUserid(fromUserid);
                recentMessage.setIsatme(isatme);
                recentMessage.setFlag_top(top);
                recentMessage.setFileLength(fileLength);

                if(!TextUtils.isEmpty(userextstr)){
                    recentMessage.setUserExt(gson.fromJson(userextstr, UserExt.class));
                }
            }
        } catch (Exception e) {
            AppLog2.logError("数据库", "getRecentRoomMsgByID 查询异常" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return recentMessage;
    }

    public synchronized RecentMessage getLastRoomMessageSimple(String roomID) {
        RecentMessage recentMessage = null;
        Cursor c = null;
        String sql = "SELECT * from tab_recent_message where roomID='" + escapeSql(roomID) + "' and (commType<3 or commType=6 or commType=8 or commType=7 or commType=10) order by _id desc limit 1";

        try {
            c = userDb.rawQuery(sql, null);

            while (c != null && c.moveToNext()) {
                String userId = c.getString(c.getColumnIndex("userid"));
                String userName = c.getString(c.getColumnIndex("showName"));
                String messageId = c.getString(c.getColumnIndex("msgID"));
                String roomId = c.getString(c.getColumnIndex("roomID"));
                String isatme = c.getString(c.getColumnIndex("isatme"));
                long createtime = c.getLong(c.getColumnIndex("createTime"));
                int newnum = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commtype = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                String gender = c.getString(c.getColumnIndex("gender"));
                long fileLength = c.getLong(c.getColumnIndex("fileLength"));
                String userextstr = c.getString(c.getColumnIndex("userExt"));
                String fromUserid = c.getString(c.getColumnIndex("fromUserid"));
                String chatRoomType = c.getString(c.getColumnIndex("chatRoomType"));
                int top = c.getInt(c.getColumnIndex("top"));

                recentMessage = new RecentMessage(messageId, message, userId, userName, newnum, createtime, commtype, distance, state, gender);
                recentMessage.setRoomID(roomId);
                recentMessage.setChatRoomType(chatRoomType);
                recentMessage.setFromUserid(fromUserid);
                recentMessage.setIsatme(isatme);
                recentMessage.setFlag_top(top);
                recentMessage.setFileLength(fileLength);

                if(!TextUtils.isEmpty(userextstr)){
                    recentMessage.setUserExt(gson.fromJson(userextstr, UserExt.class));
                }
            }
        } catch (Exception e) {
            AppLog2.logError("数据库", "getRecentRoomMsgByID 查询异常" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return recentMessage;
    }

    public synchronized LinkedList<RecentMessage> getRecentUserMessages() {
        LinkedList<RecentMessage> messages = new LinkedList<RecentMessage>();
        LinkedList<RecentMessage> recentMsgs = new LinkedList<RecentMessage>();
        String getRecentMessageSQL = "SELECT a.*,b.username, b.nickname, b.avatar,b.friendly,b.msglist_redheart_show,b.zhouxing from tab_recent_message a left join tab_user_detial b on a.userid=b.userid " +
                "where a.userid!='8000' and a.userid!='9000' and a.flag=0 and a.roomID='' group by a.userid order by a.createTime DESC";
        Cursor c = userDb.rawQuery(getRecentMessageSQL, null);

        while (c != null && c.moveToNext()) {
            String userId = c.getString(c.getColumnIndex("userid"));
            String userName = c.getString(c.getColumnIndex("showName"));
            String messageId = c.getString(c.getColumnIndex("msgID"));
            String roomId = c.getString(c.getColumnIndex("roomID"));
            String isatme = c.getString(c.getColumnIndex("isatme"));
            long createtime = c.getLong(c.getColumnIndex("createTime"));
            int newnum = c.getInt(c.getColumnIndex("newNum"));
            String message = c.getString(c.getColumnIndex("message"));
            int commtype = c.getInt(c.getColumnIndex("commType"));
            int state = c.getInt(c.getColumnIndex("state"));
            double distance = c.getDouble(c.getColumnIndex("distance"));
            int flag = c.getInt(c.getColumnIndex("flag"));
            String nickname = c.getString(c.getColumnIndex("nickname"));
            String avatar = c.getString(c.getColumnIndex("avatar"));
            String username = c.getString(c.getColumnIndex("username"));
            String gender = c.getString(c.getColumnIndex("gender"));
            String friendly = c.getString(c.getColumnIndex("friendly"));

            RecentMessage recentMessage = new RecentMessage(messageId, message, userId, userName, newnum, createtime, commtype, distance, state, gender);
            recentMessage.setRoomID(roomId);
            recentMessage.setIsatme(isatme);
            if (!StringHelper.isEmpty(username)) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserid(userId);
                userInfo.setUsername(username);
                userInfo.setAvatar(avatar);
                userInfo.setNickname(nickname);
                userInfo.setFriendly(friendly);
                userInfo.setZhouxing((List<LiveZhouxing>) new Gson().fromJson(c.getString(c.getColumnIndex("zhouxing")), new TypeToken<ArrayList<LiveZhouxing>>() {
                }.getType()));
                recentMessage.setUserInfo(userInfo);
            }
            recentMessage.setFlag(flag);
            messages.add(recentMessage);
        }

        if (c != null) {
            c.close();
        }
        recentMsgs.clear();
        return messages;
    }

    public synchronized List<SearchMsgItemInfoBean> getSearchMsgItems(String searchField) {
        List<SearchMsgItemInfoBean> items = new ArrayList<>();
        String getRecentMessageSQL = "SELECT b.userid,b.nickname, b.avatar,b.remarkName from tab_recent_message a left join tab_user_detial b on a.userid=b.userid where a.roomID='' order by a.createTime DESC ";
        Cursor c = userDb.rawQuery(getRecentMessageSQL, null);
        while (c != null && c.moveToNext()) {
            SearchMsgItemInfoBean item = new SearchMsgItemInfoBean();
            item.setUserid(c.getString(c.getColumnIndex("userid")));
            item.setAvatar(c.getString(c.getColumnIndex("avatar")));
            item.setNickname(c.getString(c.getColumnIndex("nickname")));
            item.setRemarkName(c.getString(c.getColumnIndex("remarkName")));
            item.setSearchField(searchField);
            items.add(item);
        }
        if (c != null) {
            c.close();
        }
        return items;
    }

    /**
     * 是否存在近期对话
     */
    public boolean hasRecentMessage(String userId) {
        return userDb.findByUserId(userId) != null;
    }

    /**
     * 近期对话修复标示
     */
    public final boolean isRecentMessageFixEnabled() {
        if (TextUtils.isEmpty(recentFixFlag)) {
            recentFixFlag = PreferenceManager2.getInstance().getBoolean3("im_KEY_RECENT_MESSAGE_FIX", true) ? "1" : "0";
        }
        return "1".equals(recentFixFlag);
    }

    /**
     * 插入或更新最近会话消息
     */
    public synchronized boolean saveRecentMessage(RecentMessage recentMessage) {
        if (recentMessage == null)
            return false;

        DebugLog.debugTag("RecentMessageDao", "save_recentMessage==" + recentMessage.toString());
        if (StringHelper.isEmpty(recentMessage.getRoomID())) {// 普通最近会话
            return userDb.saveOrUpdate(buildEntity(recentMessage, 1));
        } else {// 多人最近会话
            recentMessage.setNewNum(0);
            return userDb.saveOrUpdate(buildEntity(recentMessage, 2));
        }
    }

    public synchronized boolean saveRecentMessageAlt(RecentMessage recentMessage) {
        if (recentMessage == null)
            return false;

        DebugLog.debugTag("RecentMessageDao", "save_recentMessage==" + recentMessage.toString());
        if (StringHelper.isEmpty(recentMessage.getRoomID())) {// 普通最近会话
            return userDb.saveOrUpdate(buildEntityAlt(recentMessage, 1));
        } else {// 多人最近会话
            recentMessage.setNewNum(0);
            return userDb.saveOrUpdate(buildEntityAlt(recentMessage, 2));
        }
    }

    /**
     * 删除单人近期对话
     */
    public synchronized boolean deleteRecentMessage(String userId) {
        return userDb.deleteByUserId(userId);
    }

    /**
     * 更新最近会话的消息
     */
    public synchronized boolean updateRecentMessageField(String userid, String message) {
        return userDb.updateMessage(userid, message);
    }

    /**
     * 更新最近会话消息数
     */
    public synchronized boolean updateNewNum(String userid, int newnums) {
        return userDb.updateNewNum(userid, newnums);
    }

    /**
     * 清空近期对话表
     */
    public synchronized boolean clearRecentMessages() {
        return userDb.deleteAll();
    }

    /**
     * 更新最近会话的消息数 (a private chat's by user id, as ChatActivity and AudioCallController pass it, or a group's by room id)
     */
    public synchronized boolean updateRoomFlag(String userid, int newnums) {
        if (newnums == 0) {
            RecentMessageManager2.getInstance().removeMessage(userid, false);
        }
        return userDb.updateNewNum(userid, newnums) | userDb.updateRoomNewNum(userid, newnums);
    }

    /**
     * 标识最近会话为删除状态
     */
    public synchronized boolean markRecentMessageDeleted(String userId) {
        RechentMessageEntity rechentMessageEntity = userDb.findByUserId(userId);
        if (rechentMessageEntity == null || rechentMessageEntity.getState() == 3) {
            return false;
        }

        if (rechentMessageEntity.getState() == 4) {
            return false;
        }

        if (rechentMessageEntity.getState() == 22 || rechentMessageEntity.getState() == 23) {
            return false;
        }

        if (rechentMessageEntity.getCommType() == 3
                || rechentMessageEntity.getCommType() == 16) {
            return false;
        }
        RecentMessage message = new RecentMessage();
        message.setCommType(rechentMessageEntity.getCommType());
        if (StringUtils2.isNotEmpty(rechentMessageEntity.getUserExt())) {
            message.setUserExt(jsonHelper.fromJson(rechentMessageEntity.getUserExt(), UserExt.class));
        }
        if (MessageUtils.isVoiceComment(message) || MessageUtils.isTextComment(message)) {
            return false;
        }

        rechentMessageEntity.setState(3);
        return userDb.update(rechentMessageEntity);
    }

    /**
     * 删除群最近会话
     */
    public synchronized boolean deleteRoomMessages(String roomId) {
        return userDb.deleteByRoomId(roomId);
    }

    /**
     * 更新群最近会话的当前用户状态
     */
    public synchronized boolean updateRoomState(String roomId, int state) {
        return userDb.updateRoomState(roomId, state);
    }

    /**
     * 更新群最近会话的置顶状态
     */
    public synchronized boolean updateRoomTop(String roomId, int top) {
        return userDb.updateRoomTop(roomId, top);
    }

    /**
     * 更新群最近会话的置顶状态
     */
    public synchronized boolean updateRoomTopById(String roomId, int top) {
        return userDb.updateRoomTopById(roomId, top);
    }

    /**
     * 移除消息
     */
    public synchronized boolean removeMessage(String keyId) {

        return userDb.removeMessage(keyId);
    }

    public final RechentMessageEntity buildEntity(RecentMessage recentMessage, int dealCase) {
        if (recentMessage == null) {
            return null;
        }

        RechentMessageEntity rechentMessageEntity = null;
        if (dealCase == 1) {
            rechentMessageEntity = userDb.findByUserId(recentMessage.getUserid());
        } else if (dealCase == 2) {
            rechentMessageEntity = userDb.findByRoomId(recentMessage.getRoomID());
        }

        if (rechentMessageEntity == null) {
            rechentMessageEntity = new RechentMessageEntity();
            rechentMessageEntity.setMsgID(recentMessage.getMsgID());
            rechentMessageEntity.setRoomID(recentMessage.getRoomID());
            rechentMessageEntity.setChatRoomType(recentMessage.getChatRoomType());
            rechentMessageEntity.setIsatme(recentMessage.getIsatme());
            rechentMessageEntity.setShowName(recentMessage.getShowName());
            rechentMessageEntity.setMessage(recentMessage.getMessage());
            rechentMessageEntity.setCreateTime(String.valueOf(recentMessage.getCreateTime()));
            rechentMessageEntity.setCommType(recentMessage.getCommType());
            rechentMessageEntity.setState(recentMessage.getState());
            rechentMessageEntity.setDistance(String.valueOf(recentMessage.getDistance()));
            rechentMessageEntity.setUserid(recentMessage.getUserid());
            rechentMessageEntity.setGiftCancled(recentMessage.getGiftCancled());
            rechentMessageEntity.setMsgSendType(recentMessage.getMsgSendType());
            rechentMessageEntity.setAccostText(recentMessage.getAccostText());
            rechentMessageEntity.setFromUserid(recentMessage.getFromUserid());
            rechentMessageEntity.setLocalFileName(recentMessage.getLocalFileName());
            rechentMessageEntity.setNewNum(recentMessage.getNewNum());
            rechentMessageEntity.setFlag(recentMessage.getFlag());
            rechentMessageEntity.setUserExt((recentMessage.getUserExt()) != null ? gson.toJson(recentMessage.getUserExt()) : "");
            rechentMessageEntity.setFileLength(recentMessage.getFileLength());
            rechentMessageEntity.setMwStatus(recentMessage.getMwStatus());
            rechentMessageEntity.setShowTips(recentMessage.getShow());
        } else {
            rechentMessageEntity.setMsgID(recentMessage.getMsgID());
            rechentMessageEntity.setRoomID(recentMessage.getRoomID());
            rechentMessageEntity.setChatRoomType(recentMessage.getChatRoomType());
            rechentMessageEntity.setIsatme(recentMessage.getIsatme());
            rechentMessageEntity.setShowName(recentMessage.getShowName());
            rechentMessageEntity.setMessage(recentMessage.getMessage());
            rechentMessageEntity.setCreateTime(String.valueOf(recentMessage.getCreateTime()));
            rechentMessageEntity.setCommType(recentMessage.getCommType());
            rechentMessageEntity.setState(recentMessage.getState());
            rechentMessageEntity.setDistance(String.valueOf(recentMessage.getDistance()));
            rechentMessageEntity.setGiftCancled(recentMessage.getGiftCancled());
            rechentMessageEntity.setMsgSendType(recentMessage.getMsgSendType());
            rechentMessageEntity.setAccostText(recentMessage.getAccostText());
            rechentMessageEntity.setFromUserid(recentMessage.getFromUserid());
            rechentMessageEntity.setLocalFileName(recentMessage.getLocalFileName());
            rechentMessageEntity.setNewNum(recentMessage.getNewNum());
            rechentMessageEntity.setFileLength(recentMessage.getFileLength());
            rechentMessageEntity.setShowTips(recentMessage.getShow());
            rechentMessageEntity.setFlag(recentMessage.getFlag());
            if (StringUtils2.isNotEmpty(recentMessage.getMwStatus())) {
                rechentMessageEntity.setMwStatus(recentMessage.getMwStatus());
            }
            rechentMessageEntity.setUserExt((recentMessage.getUserExt()) != null ? gson.toJson(recentMessage.getUserExt()) : "");
        }

        if (StringHelper.isEmpty(rechentMessageEntity.getGender())) {
            MsUserInfoBean userInfo = new UserInfoStore().getUserInfo(rechentMessageEntity.getUserid());
            if (userInfo != null) {
                if (!StringHelper.isEmpty(userInfo.getGender())) {
                    rechentMessageEntity.setGender(userInfo.getGender());
                }
            }
        }
        recentMessage.setFlag_top(rechentMessageEntity.getTop());
        if ("1".equals(recentMessage.getSystem_accost_tag())) {
            rechentMessageEntity.setSystem_accost_tag(recentMessage.getSystem_accost_tag());
        }
        if ("1".equals(recentMessage.getSaccost_girl_replay())) {
            rechentMessageEntity.setSaccost_girl_replay(recentMessage.getSaccost_girl_replay());
        }
        if ("1".equals(recentMessage.getSaccost_boy_replay())) {
            rechentMessageEntity.setSaccost_boy_replay(recentMessage.getSaccost_boy_replay());
        }

        if(!"1".equals(rechentMessageEntity.getSaccost_boy_replay()) &&
                UserInfo.MAN.equals(rechentMessageEntity.getGender()) &&
                        !"1".equals(recentMessage.getCan_tag_saccost_boy_replay())
                    && (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()) ||
                        !AppConfig.getInstance().getLoginUserId().equals(recentMessage.getFromUserid()))){
            rechentMessageEntity.setSaccost_boy_replay("1");
        }

        return rechentMessageEntity;
    }

    public final RechentMessageEntity buildEntityAlt(RecentMessage recentMessage, int dealCase) {
        if (recentMessage == null) {
            return null;
        }

        RechentMessageEntity rechentMessageEntity = null;
        if (dealCase == 1) {
            rechentMessageEntity = userDb.findByUserId(recentMessage.getUserid());
        } else if (dealCase == 2) {
            rechentMessageEntity = userDb.findByRoomId(recentMessage.getRoomID());
        }

        if (rechentMessageEntity == null) {
            rechentMessageEntity = new RechentMessageEntity();
            rechentMessageEntity.setMsgID(recentMessage.getMsgID());
            rechentMessageEntity.setRoomID(recentMessage.getRoomID());
            rechentMessageEntity.setChatRoomType(recentMessage.getChatRoomType());
            rechentMessageEntity.setIsatme(recentMessage.getIsatme());
            rechentMessageEntity.setShowName(recentMessage.getShowName());
            rechentMessageEntity.setMessage(recentMessage.getMessage());
            rechentMessageEntity.setCreateTime(String.valueOf(recentMessage.getCreateTime()));
            rechentMessageEntity.setCommType(recentMessage.getCommType());
            rechentMessageEntity.setState(recentMessage.getState());
            rechentMessageEntity.setDistance(String.valueOf(recentMessage.getDistance()));
            rechentMessageEntity.setUserid(recentMessage.getUserid());
            rechentMessageEntity.setGiftCancled(recentMessage.getGiftCancled());
            rechentMessageEntity.setMsgSendType(recentMessage.getMsgSendType());
            rechentMessageEntity.setAccostText(recentMessage.getAccostText());
            rechentMessageEntity.setFromUserid(recentMessage.getFromUserid());
            rechentMessageEntity.setLocalFileName(recentMessage.getLocalFileName());
            rechentMessageEntity.setNewNum(recentMessage.getNewNum());
            rechentMessageEntity.setFlag(recentMessage.getFlag());
            rechentMessageEntity.setUserExt((recentMessage.getUserExt()) != null ? gson.toJson(recentMessage.getUserExt()) : "");
            rechentMessageEntity.setFileLength(recentMessage.getFileLength());
            rechentMessageEntity.setMwStatus(recentMessage.getMwStatus());
            rechentMessageEntity.setTop(recentMessage.getFlag_top());
        } else {
            rechentMessageEntity.setMsgID(recentMessage.getMsgID());
            rechentMessageEntity.setRoomID(recentMessage.getRoomID());
            rechentMessageEntity.setChatRoomType(recentMessage.getChatRoomType());
            rechentMessageEntity.setIsatme(recentMessage.getIsatme());
            rechentMessageEntity.setShowName(recentMessage.getShowName());
            rechentMessageEntity.setMessage(recentMessage.getMessage());
            rechentMessageEntity.setCreateTime(String.valueOf(recentMessage.getCreateTime()));
            rechentMessageEntity.setCommType(recentMessage.getCommType());
            rechentMessageEntity.setState(recentMessage.getState());
            rechentMessageEntity.setDistance(String.valueOf(recentMessage.getDistance()));
            rechentMessageEntity.setGiftCancled(recentMessage.getGiftCancled());
            rechentMessageEntity.setMsgSendType(recentMessage.getMsgSendType());
            rechentMessageEntity.setAccostText(recentMessage.getAccostText());
            rechentMessageEntity.setFromUserid(recentMessage.getFromUserid());
            rechentMessageEntity.setLocalFileName(recentMessage.getLocalFileName());
            rechentMessageEntity.setNewNum(recentMessage.getNewNum());
            rechentMessageEntity.setFileLength(recentMessage.getFileLength());
            rechentMessageEntity.setTop(recentMessage.getFlag_top());
            rechentMessageEntity.setFlag(recentMessage.getFlag());
            if (StringUtils2.isNotEmpty(recentMessage.getMwStatus())) {
                rechentMessageEntity.setMwStatus(recentMessage.getMwStatus());
            }
            rechentMessageEntity.setUserExt((recentMessage.getUserExt()) != null ? gson.toJson(recentMessage.getUserExt()) : "");
        }

        if (StringHelper.isEmpty(rechentMessageEntity.getGender())) {
            MsUserInfoBean userInfo = new UserInfoStore().getUserInfo(rechentMessageEntity.getUserid());
            if (userInfo != null) {
                if (!StringHelper.isEmpty(userInfo.getGender())) {
                    rechentMessageEntity.setGender(userInfo.getGender());
                }
            }
        }
        recentMessage.setFlag_top(rechentMessageEntity.getTop());
        if ("1".equals(recentMessage.getSystem_accost_tag())) {
            rechentMessageEntity.setSystem_accost_tag(recentMessage.getSystem_accost_tag());
        }
        if ("1".equals(recentMessage.getSaccost_girl_replay())) {
            rechentMessageEntity.setSaccost_girl_replay(recentMessage.getSaccost_girl_replay());
        }
        if ("1".equals(recentMessage.getSaccost_boy_replay())) {
            rechentMessageEntity.setSaccost_boy_replay(recentMessage.getSaccost_boy_replay());
        }

        if(!"1".equals(rechentMessageEntity.getSaccost_boy_replay()) &&
                UserInfo.MAN.equals(rechentMessageEntity.getGender()) &&
                !"1".equals(recentMessage.getCan_tag_saccost_boy_replay())
                && (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender()) ||
                !AppConfig.getInstance().getLoginUserId().equals(recentMessage.getFromUserid()))){
            rechentMessageEntity.setSaccost_boy_replay("1");
        }

        return rechentMessageEntity;
    }

    /**
     * 删除用户的消息
     */
    public synchronized boolean deleteUserMessages(String roomId) {
        RecentMessageManager2.getInstance().removeMessage(roomId, false);
        return userDb.deleteUserMessages(roomId);
    }

    /**
     * 清空用户的消息
     */
    public synchronized boolean clearAllMessages() {
        return userDb.clearAllMessages();
    }

    /**
     * 删除用户的最近会话
     */
    public synchronized boolean deleteUserMessage(String roomId) {
        return userDb.deleteUserMessage(roomId);
    }

    /**
     * 批量删除用户的消息
     */
    public synchronized void deleteUserMessagesBatch(ArrayList<String> roomIdArr) {
        userDb.deleteUserMessagesBatch(roomIdArr);
    }

    /**
     * 获取消息Id
     *
     * @return messageID
     */
    public String getMsgIdByUserId(String roomId) {
        RechentMessageEntity recentMessage = userDb.findByRoomId(roomId);
        if (recentMessage == null) {
            return null;
        }
        return recentMessage.getMsgID();
    }

    /**
     * 根据userid来查询最新未删除的一条最近会话
     */
    public RecentMessage findRecentMessageByUserid(String userid) {
        Cursor c = null;
        LinkedList<RecentMessage> recentMsgs = new LinkedList<RecentMessage>();
        String getRecentMessageSQL = "SELECT a.*,b.username, b.nickname, b.avatar,b.friendly,b.msglist_redheart_show from tab_recent_message a left join tab_user_detial b on a.userid=b.userid " +
                " where a.flag=0 and a.userid='" + escapeSql(userid)
                + "' and a.roomID=''" + " order by a._id desc";
        try {
            c = userDb.rawQuery(getRecentMessageSQL, null);

            while (c != null && c.moveToNext()) {
                String userId = c.getString(c.getColumnIndex("userid"));
                String userName = c.getString(c.getColumnIndex("showName"));
                String messageId = c.getString(c.getColumnIndex("msgID"));
                String roomId = c.getString(c.getColumnIndex("roomID"));
                String isatme = c.getString(c.getColumnIndex("isatme"));
                long createtime = c.getLong(c.getColumnIndex("createTime"));
                int newnum = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commtype = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                int flag = c.getInt(c.getColumnIndex("flag"));
                String nickname = c.getString(c.getColumnIndex("nickname"));
                String avatar = c.getString(c.getColumnIndex("avatar"));
                String username = c.getString(c.getColumnIndex("username"));
                String gender = c.getString(c.getColumnIndex("gender"));
                String friendly = c.getString(c.getColumnIndex("friendly"));
                String wheartshow = c.getString(c.getColumnIndex("msglist_redheart_show"));
                String chatRoomType = c.getString(c.getColumnIndex("chatRoomType"));
                long msgid = c.getLong(c.getColumnIndex("_id"));

                RecentMessage recentMessage = new RecentMessage(messageId, message, userId, userName, newnum, createtime, commtype, distance, state, gender);

                recentMessage.setRoomID(roomId);
                recentMessage.setChatRoomType(chatRoomType);
                recentMessage.setIsatme(isatme);
                recentMessage.setState(state);
                recentMessage.setLocalRecentMessageId((int) msgid);
                if (!StringHelper.isEmpty(username) || !StringHelper.isEmpty(nickname)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(userId);
                    userInfo.setUsername(username);
                    userInfo.setAvatar(avatar);
                    userInfo.setFriendly(friendly);
                    userInfo.setMsglist_redheart_show(wheartshow);
                    userInfo.setNickname(nickname);
                    recentMessage.setUserInfo(userInfo);
                }
                recentMessage.setFlag(flag);
                recentMsgs.add(recentMessage);
            }

            if (recentMsgs.size() > 0) {
                return recentMsgs.get(0);
            } else {
                return null;
            }

        } catch (Exception e) {
            AppLog2.logError("数据库", "RecentMessageDao findRecentMessageByUserid 异常：" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * 根据userid来查询最新未删除的一条最近会话
     */
    public RecentMessage findLatestMessageByUserid(String userid) {
        Cursor c = null;
        LinkedList<RecentMessage> recentMsgs = new LinkedList<RecentMessage>();
        String getRecentMessageSQL = "SELECT a.*,b.username, b.nickname, b.avatar,b.friendly,b.msglist_redheart_show from tab_recent_message a left join tab_user_detial b on a.userid=b.userid " +
                " where a.flag=0 and a.userid='" + escapeSql(userid)
                + "' and a.roomID=''" + " order by a._id desc";
        try {
            c = userDb.rawQuery(getRecentMessageSQL, null);

            while (c != null && c.moveToNext()) {
                String userId = c.getString(c.getColumnIndex("userid"));
                String userName = c.getString(c.getColumnIndex("showName"));
                String messageId = c.getString(c.getColumnIndex("msgID"));
                String roomId = c.getString(c.getColumnIndex("roomID"));
                String isatme = c.getString(c.getColumnIndex("isatme"));
                long createtime = c.getLong(c.getColumnIndex("createTime"));
                int newnum = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commtype = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                int flag = c.getInt(c.getColumnIndex("flag"));
                String nickname = c.getString(c.getColumnIndex("nickname"));
                String avatar = c.getString(c.getColumnIndex("avatar"));
                String username = c.getString(c.getColumnIndex("username"));
                String gender = c.getString(c.getColumnIndex("gender"));
                String friendly = c.getString(c.getColumnIndex("friendly"));
                String wheartshow = c.getString(c.getColumnIndex("msglist_redheart_show"));
                String chatRoomType = c.getString(c.getColumnIndex("chatRoomType"));

                RecentMessage recentMessage = new RecentMessage(messageId, message, userId, userName, newnum, createtime, commtype, distance, state, gender);
                recentMessage.setRoomID(roomId);
                recentMessage.setIsatme(isatme);
                recentMessage.setState(state);
                recentMessage.setChatRoomType(chatRoomType);
                if (!StringHelper.isEmpty(username) || !StringHelper.isEmpty(nickname)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(userId);
                    userInfo.setUsername(username);
                    userInfo.setAvatar(avatar);
                    userInfo.setFriendly(friendly);
                    userInfo.setMsglist_redheart_show(wheartshow);
                    userInfo.setNickname(nickname);
                    recentMessage.setUserInfo(userInfo);
                }
                recentMessage.setFlag(flag);
                recentMsgs.add(recentMessage);
            }

            if (recentMsgs.size() > 0) {
                return recentMsgs.get(0);
            } else {
                return null;
            }

        } catch (Exception e) {
            AppLog2.logError("数据库", "RecentMessageDao findRecentMessageByUserid 异常：" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * 获取未读消息总数，排除指定userid的未读消息数
     */
    public int getUnreadCountExcludeUser(String targetUserid) {
        int count = 0;
        Cursor c = null;
        try {
            String sql = "";
            if("1".equals(ApplicationBase.getAfterBean().getOptimize_count())){
                sql = "SELECT sum(newNum) as num FROM tab_recent_message where userid!='" + escapeSql(targetUserid) + "' and flag=0";
            }else {
                sql = "SELECT sum(newNum) as num FROM tab_recent_message where userid!='" + escapeSql(targetUserid) + "'";
            }
            c = userDb.rawQuery(sql, null);

            if (c != null && c.moveToFirst()) {
                count = c.getInt(c.getColumnIndex("num"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return count;
    }

    /**
     * 获取未读消息总数，排除指定userid的未读消息数
     * 模式4时另外排除8000和9000，模式5时为0
     */
    public int getTotalUnreadCount(String targetUserid) {
        if (ModeManager.getInstance().getMode() == 4) {
            int count = 0;
            Cursor c = null;
            try {
                String sql = "";
                if ("1".equals(ApplicationBase.getAfterBean().getOptimize_count())) {
                    sql = "SELECT sum(newNum) as num FROM tab_recent_message where userid!='" + escapeSql(targetUserid) + "' and userid!='8000' and userid!='9000' and flag=0";
                } else {
                    sql = "SELECT sum(newNum) as num FROM tab_recent_message where userid!='" + escapeSql(targetUserid) + "' and userid!='8000' and userid!='9000'";
                }
                c = userDb.rawQuery(sql, null);

                if (c != null && c.moveToFirst()) {
                    count = c.getInt(c.getColumnIndex("num"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            return count;
        }
        if (ModeManager.getInstance().getMode() == 5) {
            return 0;
        }
        return getUnreadCountExcludeUser(targetUserid);
    }

    /**
     * Marks a conversation as blacklisted (1) or not (0). The recent-message table has no own
     * column for it: the flag column is used, whose value 1 already keeps a conversation out of
     * list updates and unread sums (RecentMessageUtils, the "flag=0" queries).
     */
    public synchronized boolean setBlack(String userid, int black) {
        RechentMessageEntity entity = userDb.findByUserId(userid);
        if (entity == null) {
            return false;
        }
        entity.setFlag(black);
        return userDb.update(entity);
    }

    /** Stores the distance text shown for a conversation partner. */
    public synchronized boolean setDistance(String userid, String distance) {
        RechentMessageEntity entity = userDb.findByUserId(userid);
        if (entity == null) {
            return false;
        }
        entity.setDistance(distance);
        return userDb.update(entity);
    }

    /** Zeroes the unread count of every stored conversation. */
    public synchronized void clearNewNum() {
        java.util.List<String> userIds = new java.util.ArrayList<>();
        Cursor c = null;
        try {
            c = userDb.rawQuery("SELECT userid FROM tab_recent_message where newNum>0", null);
            while (c != null && c.moveToNext()) {
                userIds.add(c.getString(c.getColumnIndex("userid")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        for (String userId : userIds) {
            userDb.updateNewNum(userId, 0);
        }
    }

    /**
     * 获取用户未读消息数(普通会话)
     */
    public int getNewNumByUserid(String userid) {
        int accostNum = 0;
        Cursor c = null;
        try {
            String sql = "SELECT newNum FROM tab_recent_message where userid='" + escapeSql(userid) + "'";
            c = userDb.rawQuery(sql, null);

            if (c != null && c.moveToFirst()) {
                accostNum = c.getInt(c.getColumnIndex("newNum"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return accostNum;
    }

    /**
     * 根据userId查询最近会话
     */
    public synchronized RecentMessage getRecentMessageByUserId(String userId) {
        RecentMessage recentMessage = null;
        Cursor c = null;
        try {
            String getRecentMessageSQL = "SELECT a.*,b.username,b.remarkName," +
                    "b.remarkName, b.nickname, b.avatar,b.friendly,b.msglist_redheart_show,b.zhouxing from tab_recent_message a" +
                    " left join tab_user_detial b on a.userid=b.userid" +
                    " where a.userid='" + escapeSql(userId) + "'";
            c = userDb.rawQuery(getRecentMessageSQL, null);

            while (c != null && c.moveToFirst()) {
                String userid = c.getString(c.getColumnIndex("userid"));
                String nickName = c.getString(c.getColumnIndex("showName"));
                String remarkName = c.getString(c.getColumnIndex("remarkName"));
                String messageId = c.getString(c.getColumnIndex("msgID"));
                String roomId = c.getString(c.getColumnIndex("roomID"));
                String isatme = c.getString(c.getColumnIndex("isatme"));
                long createtime = c.getLong(c.getColumnIndex("createTime"));
                int newnum = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commtype = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                int flag = c.getInt(c.getColumnIndex("flag"));
                String nickname = c.getString(c.getColumnIndex("nickname"));
                String avatar = c.getString(c.getColumnIndex("avatar"));
                String friendly = c.getString(c.getColumnIndex("friendly"));
                String wheartshow = c.getString(c.getColumnIndex("msglist_redheart_show"));
                String username = c.getString(c.getColumnIndex("username"));
                String gender = c.getString(c.getColumnIndex("gender"));
                int top = c.getInt(c.getColumnIndex("top"));
                String giftCancled = c.getString(c.getColumnIndex("giftCancled"));
                String msgSendType = c.getString(c.getColumnIndex("msgSendType"));
                String accostText = c.getString(c.getColumnIndex("accostText"));
                String fromUserid = c.getString(c.getColumnIndex("fromUserid"));
                String localFileName = c.getString(c.getColumnIndex("localFileName"));
                String userExtStr = c.getString(c.getColumnIndex("userExt"));
                String system_accost_tag = c.getString(c.getColumnIndex("system_accost_tag"));
                String saccost_boy_replay = c.getString(c.getColumnIndex("saccost_boy_replay"));
                String saccost_girl_replay = c.getString(c.getColumnIndex("saccost_girl_replay"));


                recentMessage = new RecentMessage(messageId, message, userid, nickName, newnum, createtime, commtype, distance, state, gender);
                recentMessage.setGiftCancled(giftCancled);
                recentMessage.setMsgSendType(msgSendType);
                recentMessage.setAccostText(accostText);
                recentMessage.setFromUserid(fromUserid);
                recentMessage.setLocalFileName(localFileName);
                recentMessage.setRemark(remarkName);
                recentMessage.setFlag_top(top);
                recentMessage.setRoomID(roomId);
                recentMessage.setIsatme(isatme);
                recentMessage.setSystem_accost_tag(system_accost_tag);
                recentMessage.setSaccost_boy_replay(saccost_boy_replay);
                recentMessage.setSaccost_girl_replay(saccost_girl_replay);

                if (!TextUtils.isEmpty(userExtStr)) {
                    recentMessage.setUserExt(jsonHelper.fromJson(userExtStr, UserExt.class));
                }
                if (!StringHelper.isEmpty(username)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(userid);
                    userInfo.setUsername(username);
                    userInfo.setAvatar(avatar);
                    userInfo.setFriendly(friendly);
                    userInfo.setMsglist_redheart_show(wheartshow);
                    userInfo.setNickname(nickname);
                    userInfo.setZhouxing((List<LiveZhouxing>) new Gson().fromJson(c.getString(c.getColumnIndex("zhouxing")), new TypeToken<ArrayList<LiveZhouxing>>() {
                    }.getType()));
                    recentMessage.setUserInfo(userInfo);
                }
                recentMessage.setFlag(flag);
                break;
            }

        } catch (Exception e) {
            AppLog2.logError("数据库", "getRecentMessageByUserId 异常:" + userId);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return recentMessage;
    }

    /**
     * 获取所有最近会话列
     */
    public synchronized LinkedList<RecentMessage> getRecentMessageList() {
        return getRecentMessageListFiltered(false);
    }

    /**
     * 获取所有最近会话列表
     */
    public synchronized LinkedList<RecentMessage> getRecentMessageListFiltered(boolean filterSelf) {
        if ("0".equals(ApplicationBase.getAfterBean().getRecent_msg_user_ext_str()) || "2".equals(ApplicationBase.getAfterBean().getRecent_msg_user_ext_str())) {
            return queryRecentMessagesSql(filterSelf, false, 0, 0);
        } else {
            return queryRecentMessages(filterSelf, false);
        }
    }

    /**
     * 获取所有最近会话列
     */
    public synchronized LinkedList<RecentMessage> queryRecentMessages(boolean filterSelf, boolean requireUnread) {
        final boolean enableCount = TextUtils.equals("1", ApplicationBase.getAfterBean().getCan_upload_msg_list_count()) ?
                PreferenceManager2.getInstance().getBoolean3("im_KEY_RECENT_MESSAGE_UP_LOAD_COUNT"
                        + AppConfig.getInstance().getLoginUserId(), true) : false;

        Cursor c = null;
        LinkedList<RecentMessage> recentMsgs = new LinkedList<RecentMessage>();
        HashSet<String> hasUser = new HashSet<String>();
        String getRecentMessageSQL = "SELECT a.*,b.isfollowed,b.msglist_hollow_show,b.gender as user_gender,b.show_tree,b.is_red_name_list as user_is_red_name_list,b.car_icon,b.nobility_level,b.truenameverify,b.avatar_verify,b.username,b.registertime," +
                "b.remarkName, b.nickname, b.avatar,b.friendly,b.msglist_redheart_show,b.msglist_friendly,b.zhouxing,b.location,b.love_crystal_icon,b.love_looks_icon,b.vip," +
                "b.intimacy_level_list_icon,b.intimacy_reward from tab_recent_message a left join tab_user_detial b on a.userid=b.userid where a.flag=0 and a.roomID='' ";
        if (requireUnread) {
            getRecentMessageSQL = "SELECT a.*,b.isfollowed,b.msglist_hollow_show,b.gender as user_gender,b.show_tree,b.is_red_name_list as user_is_red_name_list,b.car_icon,b.nobility_level,b.truenameverify,b.avatar_verify,b.username,b.registertime," +
                    "b.remarkName, b.nickname, b.avatar,b.friendly,b.msglist_redheart_show,b.msglist_friendly,b.zhouxing,b.location,b.love_crystal_icon,b.love_looks_icon,b.vip," +
                    "b.intimacy_level_list_icon,b.intimacy_reward from tab_recent_message a left join tab_user_detial b on a.userid=b.userid where a.flag=0 and a.roomID='' ";
            getRecentMessageSQL = getRecentMessageSQL + " and a.newNum>0 ";
        }

        try {
            c = userDb.rawQuery(getRecentMessageSQL, null); //执行SQL 获得cursor数据库对象

            while (c != null && c.moveToNext()) {

                String userId = c.getString(c.getColumnIndex("userid"));
                String nickName = c.getString(c.getColumnIndex("showName"));
                String remarkName = c.getString(c.getColumnIndex("remarkName"));
                String messageId = c.getString(c.getColumnIndex("msgID"));
                String roomId = c.getString(c.getColumnIndex("roomID"));
                String isatme = c.getString(c.getColumnIndex("isatme"));
                long createtime = c.getLong(c.getColumnIndex("createTime"));
                int unreadCount = c.getInt(c.getColumnIndex("newNum"));
                String message = c.getString(c.getColumnIndex("message"));
                int commtype = c.getInt(c.getColumnIndex("commType"));
                int state = c.getInt(c.getColumnIndex("state"));
                double distance = c.getDouble(c.getColumnIndex("distance"));
                int flag = c.getInt(c.getColumnIndex("flag"));
                String nickname = c.getString(c.getColumnIndex("nickname"));
                String avatar = c.getString(c.getColumnIndex("avatar"));
                String registerTime = c.getString(c.getColumnIndex("registertime"));
                String friendly = c.getString(c.getColumnIndex("friendly"));
                String wheartshow = c.getString(c.getColumnIndex("msglist_redheart_show"));
                String msglist_friendly = c.getString(c.getColumnIndex("msglist_friendly"));
                String username = c.getString(c.getColumnIndex("username"));
                String gender = c.getString(c.getColumnIndex("gender"));
                int top = c.getInt(c.getColumnIndex("top"));
                String giftCancled = c.getString(c.getColumnIndex("giftCancled"));
                String msgSendType = c.getString(c.getColumnIndex("msgSendType"));
                String accostText = c.getString(c.getColumnIndex("accostText"));
                String fromUserid = c.getString(c.getColumnIndex("fromUserid"));
                String localFileName = c.getString(c.getColumnIndex("localFileName"));
                String userExtStr = c.getString(c.getColumnIndex("userExt"));
                String location = c.getString(c.getColumnIndex("location"));
                long fileLength = c.getLong(c.getColumnIndex("fileLength"));
                String mwStatus = c.getString(c.getColumnIndex("mwStatus"));
                String user_isrednamelist = c.getString(c.getColumnIndex("user_is_red_name_list"));
                String vip = c.getString(c.getColumnIndex("vip"));
                String avatar_verify = c.getString(c.getColumnIndex("avatar_verify"));
                String truenameverify = c.getString(c.getColumnIndex("truenameverify"));
                String nobility_level = c.getString(c.getColumnIndex("nobility_level"));
                String car_icon = c.getString(c.getColumnIndex("car_icon"));
                String system_accost_tag = c.getString(c.getColumnIndex("system_accost_tag"));
                String saccost_boy_replay = c.getString(c.getColumnIndex("saccost_boy_replay"));
                String saccost_girl_replay = c.getString(c.getColumnIndex("saccost_girl_replay"));
                String show_tree = c.getString(c.getColumnIndex("show_tree"));
                String msglist_hollow_show = c.getString(c.getColumnIndex("msglist_hollow_show"));
                String user_gender = c.getString(c.getColumnIndex("user_gender"));
                String isfollowed = c.getString(c.getColumnIndex("isfollowed"));
                String love_crystal_icon = c.getString(c.getColumnIndex("love_crystal_icon"));
                String love_looks_icon = c.getString(c.getColumnIndex("love_looks_icon"));
                String chatRoomType = c.getString(c.getColumnIndex("chatRoomType"));
                String intimacy_level_list_icon = c.getString(c.getColumnIndex("intimacy_level_list_icon"));
                String intimacy_reward = c.getString(c.getColumnIndex("intimacy_reward"));

                RecentMessage recentMessage = new RecentMessage(messageId, message, userId, nickName, unreadCount, createtime, commtype, distance, state, gender);
                recentMessage.setFileLength(fileLength);
                recentMessage.setGiftCancled(giftCancled);
                recentMessage.setMsgSendType(msgSendType);
                recentMessage.setAccostText(accostText);
                recentMessage.setFromUserid(fromUserid);
                recentMessage.setLocalFileName(localFileName);
                recentMessage.setRemark(remarkName);
                recentMessage.setSystem_accost_tag(system_accost_tag);
                recentMessage.setSaccost_boy_replay(saccost_boy_replay);
                recentMessage.setSaccost_girl_replay(saccost_girl_replay);

                if (!TextUtils.isEmpty(userExtStr)) {
                    if (ApplicationBase.getAfterBean().recentMsgUserExtStr()) {
                        recentMessage.setUserExtStr(userExtStr);
                    } else {
                        recentMessage.setUserExt(jsonHelper.fromJson(userExtStr, UserExt.class));
                    }
                }

                recentMessage.setFlag_top(top);
                recentMessage.setRoomID(roomId);
                recentMessage.setChatRoomType(chatRoomType);
                recentMessage.setIsatme(isatme);
                recentMessage.setMwStatus(mwStatus);

                if (isRecentMessageFixEnabled() || !StringHelper.isEmpty(username)) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(userId);
                    userInfo.setRegistertime(String.valueOf(StringUtils.toLong(registerTime)));
                    userInfo.setUsername(StringUtils2.nullToEmpty(username));
                    userInfo.setAvatar(avatar);
                    userInfo.setFriendly(friendly);
                    userInfo.setMsglist_redheart_show(wheartshow);
                    userInfo.setMsglist_friendly(msglist_friendly);
                    userInfo.setNickname(nickname);
                    userInfo.setLocation(location);
                    userInfo.setIntimacy_level_list_icon(intimacy_level_list_icon);
                    userInfo.setIntimacy_reward_str(intimacy_reward);
                    c.getString(c.getColumnIndex("zhouxing"));
                    userInfo.setAvatar_verify(avatar_verify);
                    userInfo.setTruenameverify(truenameverify);
                    userInfo.setNobility_level(nobility_level);
                    userInfo.setCar_icon(car_icon);
                    userInfo.setIs_red_name_list(user_isrednamelist);
                    userInfo.setVip(vip);
                    userInfo.setShow_tree(show_tree);
                    userInfo.setGender(user_gender);
                    userInfo.setMsglist_hollow_show(msglist_hollow_show);
                    userInfo.setIsfollowed(isfollowed);
                    userInfo.setLove_crystal_icon(love_crystal_icon);
                    userInfo.setLove_looks_icon(love_looks_icon);
                    recentMessage.setUserInfo(userInfo);
                }

                recentMessage.setFlag(flag);
                if (recentMessage.getCommType() == 20) {
                    continue;
                }
                if (!hasUser.add(userId)) {// 相同用户或者群组之前出现过，进行过滤
                    continue;
                }
                if (StringUtils2.isNotEmpty(recentMessage.getUserid())
                        || StringUtils2.isNotEmpty(recentMessage.getRoomID())) {
                    if (filterSelf) {
                        if (!TextUtils.equals(recentMessage.getUserid(), "8888")) {
                            recentMsgs.add(recentMessage);
                        }
                    } else {
                        recentMsgs.add(recentMessage);
                    }
                }

            }
            if (c != null && c.getCount() > 1000 && enableCount && !requireUnread) {
                PreferenceManager2.getInstance().putBooleanAsync("im_KEY_RECENT_MESSAGE_UP_LOAD_COUNT" + AppConfig.getInstance().getLoginUserId(), false);
                AppLog2.logError("消息列表数据库", "用户   " + AppConfig.getInstance().getLoginUserId() + "      消息条数  " + c.getCount());
            }
        } catch (Exception e) {
            AppLog2.logError("数据库", " getRecentMessageList 异常:" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return recentMsgs;
    }

    /**
     * 查询最近会话列表
     */
    public synchronized LinkedList<RecentMessage> queryRecentMessagesSql(boolean filterSelf, boolean requireUnread, int thisPage, int pageSize) {

        final boolean enableCount = TextUtils.equals("1", ApplicationBase.getAfterBean().getCan_upload_msg_list_count()) ?
                PreferenceManager2.getInstance().getBoolean3("im_KEY_RECENT_MESSAGE_UP_LOAD_COUNT"
                        + AppConfig.getInstance().getLoginUserId(), true) : false;
        Cursor c = null;
        final LinkedList<RecentMessage> recentMsgs = new LinkedList<RecentMessage>();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ")
                .append("a.msgID,")
                .append("a.roomID,")
                .append("a.isatme,")
                .append("a.top,")
                .append("a.showName,")
                .append("a.gender,")
                .append("a.newNum,")
                .append("a.message,")
                .append("a.state,")
                .append("a.distance,")
                .append("a.commType,")
                .append("a.createTime,")
                .append("a.userid,")
                .append("a.msgSendType,")
                .append("a.localFileName,")
                .append("a.accostText,")
                .append("a.giftCancled,")
                .append("a.fromUserid,")
                .append("a.flag,")
                .append("a.userExt,")
                .append("a.fileLength,")
                .append("a.mwStatus,")
                .append("a.saccost_girl_replay,")
                .append("a.saccost_boy_replay,")
                .append("a.system_accost_tag,")
                .append("a.chatRoomType,")
                .append("b.isfollowed,")
                .append("b.msglist_hollow_show,")
                .append("b.gender AS user_gender,")
                .append("b.show_tree,")
                .append("b.is_red_name_list AS user_is_red_name_list,")
                .append("b.car_icon,")
                .append("b.nobility_level,")
                .append("b.truenameverify,")
                .append("b.avatar_verify,")
                .append("b.username,")
                .append("b.registertime,")
                .append("b.remarkName,")
                .append("b.nickname,")
                .append("b.avatar,")
                .append("b.friendly,")
                .append("b.msglist_redheart_show,")
                .append("b.msglist_friendly,")
                .append("b.zhouxing,")
                .append("b.location,")
                .append("b.love_crystal_icon,")
                .append("b.love_looks_icon,")
                .append("b.vip,")
                .append("b.intimacy_level_list_icon,")
                .append("b.intimacy_reward ")

                .append("FROM ")
                .append("tab_recent_message")
                .append(" a ")

                .append("LEFT JOIN ")
                .append("tab_user_detial")
                .append(" b ")
                .append("ON a.userid = b.userid ")

                .append("WHERE a.flag = 0 ")
                .append("AND a.roomID = '' ");
        if (requireUnread) {
            sql.append("AND a.newNum > 0 ");
        }
        sql.append("AND NOT EXISTS (")
                .append("    SELECT 1 ")
                .append("    FROM ")
                .append("tab_recent_message")
                .append(" a2 ")
                .append("    WHERE a2.userid = a.userid ")
                .append("    AND a2.flag = 0 ")
                .append("    AND a2.roomID = '' ");
        if (requireUnread) {
            sql.append("    AND a2.newNum > 0 ");
        }
        String getRecentMessageSQL = sql
                .append("    AND a2.createTime > a.createTime ")
                .append(") ")
                .append("ORDER BY a.createTime DESC ")
                .append(pageSize > 0 ? "LIMIT " + pageSize + " OFFSET " + (thisPage * pageSize) : "")
                .toString();
        try {
            c = userDb.rawQuery(getRecentMessageSQL, null);
            if (c != null) {
                int userIdIndex = c.getColumnIndex("userid");
                int msgIdIndex = c.getColumnIndex("msgID");
                int roomIdIndex = c.getColumnIndex("roomID");
                int showNameIndex = c.getColumnIndex("showName");
                int isAtMeIndex = c.getColumnIndex("isatme");
                int createTimeIndex = c.getColumnIndex("createTime");
                int newNumIndex = c.getColumnIndex("newNum");
                int messageIndex = c.getColumnIndex("message");
                int commTypeIndex = c.getColumnIndex("commType");
                int stateIndex = c.getColumnIndex("state");
                int distanceIndex = c.getColumnIndex("distance");
                int genderIndex = c.getColumnIndex("gender");
                int topIndex = c.getColumnIndex("top");
                int flagIndex = c.getColumnIndex("flag");
                int giftCancledIndex = c.getColumnIndex("giftCancled");
                int msgSendTypeIndex = c.getColumnIndex("msgSendType");
                int accostTextIndex = c.getColumnIndex("accostText");
                int fromUseridIndex = c.getColumnIndex("fromUserid");
                int localFileNameIndex = c.getColumnIndex("localFileName");
                int userExtIndex = c.getColumnIndex("userExt");
                int fileLengthIndex = c.getColumnIndex("fileLength");
                int mwStatusIndex = c.getColumnIndex("mwStatus");
                int systemAccostTagIndex = c.getColumnIndex("system_accost_tag");
                int saccostBoyReplayIndex = c.getColumnIndex("saccost_boy_replay");
                int saccostGirlReplayIndex = c.getColumnIndex("saccost_girl_replay");
                int chatRoomTypeIndex = c.getColumnIndex("chatRoomType");
                int usernameIndex = c.getColumnIndex("username");
                int registerTimeIndex = c.getColumnIndex("registertime");
                int avatarIndex = c.getColumnIndex("avatar");
                int nickNameIndex = c.getColumnIndex("nickname");
                int remarkNameIndex = c.getColumnIndex("remarkName");
                int friendlyIndex = c.getColumnIndex("friendly");
                int wheartshowIndex = c.getColumnIndex("msglist_redheart_show");
                int msglistFriendlyIndex = c.getColumnIndex("msglist_friendly");
                int locationIndex = c.getColumnIndex("location");
                int intimacyLevelListIconIndex = c.getColumnIndex("intimacy_level_list_icon");
                int intimacyRewardIndex = c.getColumnIndex("intimacy_reward");
                int avatarVerifyIndex = c.getColumnIndex("avatar_verify");
                int truenameverifyIndex = c.getColumnIndex("truenameverify");
                int levelIndex = c.getColumnIndex("nobility_level");
                int carIconIndex = c.getColumnIndex("car_icon");
                int userRedNameListIndex = c.getColumnIndex("user_is_red_name_list");
                int vipIndex = c.getColumnIndex("vip");
                int showTreeIndex = c.getColumnIndex("show_tree");
                int userGenderIndex = c.getColumnIndex("user_gender");
                int hollowShowIndex = c.getColumnIndex("msglist_hollow_show");
                int isFollowIndex = c.getColumnIndex("isfollowed");
                int loveCrystalIconIndex = c.getColumnIndex("love_crystal_icon");
                int loveLooksIconIndex = c.getColumnIndex("love_looks_icon");

                while (c.moveToNext()) {
                    final String userId = c.getString(userIdIndex);
                    if (TextUtils.isEmpty(userId)) {
                        continue;
                    }
                    final String username = c.getString(usernameIndex);
                    if (!isRecentMessageFixEnabled() && StringHelper.isEmpty(username)) {
                        continue;
                    }
                    final int commType = c.getInt(commTypeIndex);
                    if (commType == 20) {
                        continue;
                    }
                    final boolean isGeneralYouId = TextUtils.equals(userId, "8888");
                    if (filterSelf && isGeneralYouId) {
                        continue;
                    }
                    final String roomId = c.getString(roomIdIndex);
                    final RecentMessage message = new RecentMessage(
                            c.getString(msgIdIndex),
                            c.getString(messageIndex),
                            userId,
                            c.getString(showNameIndex),
                            c.getInt(newNumIndex),
                            c.getLong(createTimeIndex),
                            commType,
                            c.getDouble(distanceIndex),
                            c.getInt(stateIndex),
                            c.getString(genderIndex));
                    message.setFileLength(c.getLong(fileLengthIndex));
                    message.setGiftCancled(c.getString(giftCancledIndex));
                    message.setMsgSendType(c.getString(msgSendTypeIndex));
                    message.setAccostText(c.getString(accostTextIndex));
                    message.setFromUserid(c.getString(fromUseridIndex));
                    message.setLocalFileName(c.getString(localFileNameIndex));
                    message.setRemark(c.getString(remarkNameIndex));
                    message.setSystem_accost_tag(c.getString(systemAccostTagIndex));
                    message.setSaccost_boy_replay(c.getString(saccostBoyReplayIndex));
                    message.setSaccost_girl_replay(c.getString(saccostGirlReplayIndex));
                    message.setFlag_top(c.getInt(topIndex));
                    message.setRoomID(roomId);
                    message.setChatRoomType(c.getString(chatRoomTypeIndex));
                    message.setIsatme(c.getString(isAtMeIndex));
                    message.setMwStatus(c.getString(mwStatusIndex));

                    final String userExt = c.getString(userExtIndex);
                    if (!TextUtils.isEmpty(userExt)) {
                        if ("0".equals(ApplicationBase.getAfterBean().getRecent_msg_user_ext_str())) {
                            message.setUserExtStr(userExt);
                        } else {
                            message.setUserExt(jsonHelper.fromJson(userExt, UserExt.class));
                        }
                    }

                    final UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(userId);
                    userInfo.setRegistertime(String.valueOf((long) StringUtils.toDouble(c.getString(registerTimeIndex), 0d)));
                    userInfo.setUsername(StringUtils2.nullToEmpty(username));
                    userInfo.setAvatar(c.getString(avatarIndex));
                    userInfo.setFriendly(c.getString(friendlyIndex));
                    userInfo.setMsglist_redheart_show(c.getString(wheartshowIndex));
                    userInfo.setMsglist_friendly(c.getString(msglistFriendlyIndex));
                    userInfo.setNickname(c.getString(nickNameIndex));
                    userInfo.setLocation(c.getString(locationIndex));
                    userInfo.setIntimacy_level_list_icon(c.getString(intimacyLevelListIconIndex));
                    userInfo.setIntimacy_reward_str(c.getString(intimacyRewardIndex));
                    userInfo.setAvatar_verify(c.getString(avatarVerifyIndex));
                    userInfo.setTruenameverify(c.getString(truenameverifyIndex));
                    userInfo.setNobility_level(c.getString(levelIndex));
                    userInfo.setCar_icon(c.getString(carIconIndex));
                    userInfo.setIs_red_name_list(c.getString(userRedNameListIndex));
                    userInfo.setVip(c.getString(vipIndex));
                    userInfo.setShow_tree(c.getString(showTreeIndex));
                    userInfo.setGender(c.getString(userGenderIndex));
                    userInfo.setMsglist_hollow_show(c.getString(hollowShowIndex));
                    userInfo.setIsfollowed(c.getString(isFollowIndex));
                    userInfo.setLove_crystal_icon(c.getString(loveCrystalIconIndex));
                    userInfo.setLove_looks_icon(c.getString(loveLooksIconIndex));
                    message.setUserInfo(userInfo);

                    message.setFlag(c.getInt(flagIndex));
                    recentMsgs.add(message);
                }
                if (c.getCount() > 1000 && enableCount && !requireUnread) {
                    PreferenceManager2.getInstance().putBooleanAsync("im_KEY_RECENT_MESSAGE_UP_LOAD_COUNT"
                            + AppConfig.getInstance().getLoginUserId(), false);
                    AppLog2.logError("消息列表数据库", "用户 "
                            + AppConfig.getInstance().getLoginUserId()
                            + " 消息条数 " + c.getCount());
                }
            }
        } catch (Exception e) {
            AppLog2.logError("数据库", "getRecentMessageList 异常:" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return recentMsgs;
    }

    /**
     * 查询所有未读的近期会话
     */
    public HashMap<String, Integer> getUnreadCountMap() {
        HashMap<String, Integer> unreadMap = new HashMap<String, Integer>();
        Cursor c = null;
        String sql = "select newNum,userid,commType from tab_recent_message where flag=0 and roomID='' and newNum>0";
        try {
            c = userDb.rawQuery(sql, null);
            while (c != null && c.moveToNext()) {
                String sessionid = c.getString(c.getColumnIndex("userid"));
                int newnum = c.getInt(c.getColumnIndex("newNum"));
                int commtype = c.getInt(c.getColumnIndex("commType"));
                if (commtype != 20 && StringUtils2.isNotEmpty(sessionid)) {
                    unreadMap.put(sessionid, newnum);
                }
            }
        } catch (Exception e) {
            AppLog2.logError("数据库", " getRecentMessageListUnread 异常:" + e.getLocalizedMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return unreadMap;
    }

    // ---- further names of the members above, as their callers use them ---------------------------

    public RecentMessage getRecentMessage(String userId) { return getRecentMessageByUserId(userId); }

    public RecentMessage findConversation(String userId) { return findRecentMessageByUserid(userId); }

    public boolean updateRecentMessage(RecentMessage recentMessage) { return saveRecentMessage(recentMessage); }

    /** Pins (1) or unpins (0) the conversation with userId. */
    public boolean setMessageTop(String userId, int top) { return updateRoomTopById(userId, top); }

    public boolean deleteByUserId(String userId) { return deleteRecentMessage(userId); }

    public boolean deleteByRoomId(String roomId) { return deleteRoomMessages(roomId); }

    public boolean setFlagTop(String roomId, int top) { return updateRoomTop(roomId, top); }

    public boolean setRoomTop(String roomId, int top) { return updateRoomTop(roomId, top); }

    public boolean setTop(String userId, int top) { return updateRoomTopById(userId, top); }

    public RecentMessage getRoomMessage(String roomId) { return getLastRoomMessage(roomId); }

    public RecentMessage getFamilyMessage(String roomId) { return getLastRoomMessage(roomId); }

    public RecentMessage getByRoomId(String roomId) { return getLastRoomMessage(roomId); }

    public RecentMessage queryByRoomId(String roomId) { return getLastRoomMessage(roomId); }

    public RecentMessage getRecentMessageCached(String userId) { return getRecentMessageByUserId(userId); }

    public RecentMessage findByUserId(String userId) { return findRecentMessageByUserid(userId); }

    public boolean updateMessage(RecentMessage recentMessage) { return saveRecentMessage(recentMessage); }

    public LinkedList<RecentMessage> getRecentList() { return getRecentMessageList(); }

    public boolean setNewNum(String userId, int newNum) { return updateNewNum(userId, newNum); }

    public int getUnreadCount(String userId) { return getNewNumByUserid(userId); }

    /** Pins (1) or unpins (0) a group conversation. */
    public boolean updateRoomTopFlag(String roomId, int top) { return updateRoomTop(roomId, top); }

    /** Pins (1) or unpins (0) a private conversation. */
    public boolean updateUserTopFlag(String userId, int top) { return updateRoomTopById(userId, top); }

    /** Drops the conversation with userId from the recent list. */
    public boolean removeConversation(String userId) { return deleteUserMessages(userId); }
}
