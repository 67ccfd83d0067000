/*
 * Builds, stores and announces chat messages for the logged-in user, and turns server JSON records
 * and push payloads into ChatMessage objects or display text. Most send methods follow one path:
 * wrap a payload in a UserExt with a type code, build a ChatMessage with buildChatMessage, persist
 * it to the message DAO and the recent-conversation store, post "chat_EVENT_CODE_006" on
 * EventBus2, then pass it to uploadLongText. The single shared instance holds mutable state: two
 * DAO fields bound to the login user id, a per-room unread count cache, a per-key last-use
 * timestamp map and a pending count. release nulls the DAO fields, so methods that use them call
 * checkDao or checkRecentDao first. Only onMessageReceived and saveRoomMessage are synchronized.
 */
package com.misadex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.entity.BoomLightMessage;
import com.obdario.chat.entity.CallInviteBean;
import com.obdario.chat.entity.CallInviteServerBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.ChatMessageSampleEntity;
import com.obdario.chat.entity.FamilyInvitedInfoEntity;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.InviteMessageEntity;
import com.obdario.chat.entity.LoveTreeEntity;
import com.obdario.chat.entity.NeedGiftChatBean;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.SummonBean;
import com.obdario.chat.model.bean.BoomLightBean;
import com.obdario.chat.model.bean.ChatBoxResultBean;
import com.obdario.chat.model.bean.MsgUserData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.live.entity.UserExt;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天模块业务逻辑封装类。
 * <p>
 * 负责聊天消息的构建、发送、存储与解析，以及推送文案的生成。
 * </p>
 */
public class ConfigManager {

    // 单例实例
    public static volatile ConfigManager instance;
    /**
     * Holds whatever getFamilyInfo last read; each call to that method overwrites it, so the field
     * is only as current as the latest call.
     */
    public FamilyInfo familyInfo;
    // 内存消息计数缓存
    public Map<String, Long> memoryCountCache = new HashMap<>();
    /**
     * Used by parseMessageList to read each record's userExt, where a parse failure is caught and
     * logged for that record only.
     */
    public Gson gson = new Gson();
    /**
     * Shared parser used by parseMessage and saveSummonMessageId; the other methods here create
     * their own JsonParser each time.
     */
    public JsonParser jsonUtil = new JsonParser();
    // 按key记录上次使用的时间戳，用于间隔判断
    public Map<String, Long> timeCache = new HashMap<>();
    /**
     * Plain counter that is only set and read through setPendingCount and getPendingCount; nothing
     * else in this class changes it.
     */
    public int pendingCount = 0;
    // 最近消息数据库访问对象
    public ConversationInfo recentMessageDao = ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId());
    // 聊天消息数据库访问对象
    public ChatMessageDao messageDao = ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId());

    /**
     * 获取单例实例（双重检查锁定）
     * @return ConfigManager单例
     */
    public static ConfigManager getInstance() {
        // Double-checked locking: the field is volatile, so the second check inside the lock sees
        // an instance published by another thread, and only one manager is built until release
        // clears the reference.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    // Construction also binds both DAO fields to the login user id read at this
                    // moment; they stay tied to that user until release nulls them and checkDao or
                    // checkRecentDao reload them.
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 释放资源，清除缓存。包括内存计数缓存、时间缓存、单例引用和DAO引用。
     */
    public void release() {
        // Emptying the maps means getMemoryCount falls back to the database for every room and
        // canUse treats every key as a first use.
        if (memoryCountCache != null) memoryCountCache.clear();
        if (timeCache != null) timeCache.clear();
        // Only the static reference is dropped; the next getInstance builds a new manager, while
        // the DAO fields nulled below are reloaded only in methods that call checkDao or
        // checkRecentDao.
        instance = null;
        recentMessageDao = null;
        messageDao = null;
    }

    /**
     * Returns false whatever the state of the manager.
     */
    public boolean isDisabled() {
        return false;
    }

    /**
     * 缓存名片消息。将用户信息卡片转化为UserExt对象保存到本地缓存中。
     * @param to_userid 目标用户ID
     * @param userExt 用户信息扩展对象
     */
    public void cacheInfoCard(String to_userid, UserExt userExt){
        //本地加个缓存
        UserCacheExtEntity entity = UserCacheStore.getInstance().getEntity(to_userid);
        // Reuses an existing cache entity so other data stored on it, such as the spouse matching
        // value, is kept; only the info-card JSON is replaced.
        if (entity == null) {
            entity = new UserCacheExtEntity();
        }
        // Changes the caller's UserExt in place: its type becomes "11", the same type
        // buildSendMessage stamps, before it is serialized into the cache that
        // buildInfoCardMessage later reads.
        userExt.setType("11");
        entity.setInfoCardJsonData(new JsonParser().toJson(userExt));
        UserCacheStore.getInstance().saveEntity(to_userid, entity);
    }

    // ======================== 消息存储 ========================

    /**
     * 将聊天消息保存到本地数据库并更新最近会话。
     * @param chatMessage 聊天消息对象
     */
    public final void saveMessage(ChatMessage chatMessage) {
        // Looks up both stores for the current login id on every call instead of using the
        // messageDao and recentMessageDao fields, so it needs no checkDao or checkRecentDao call
        // even after release.
        ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId()).saveMessage(chatMessage);
        // Built with flag false; the receive paths onMessageReceived and saveRoomMessage pass true
        // instead.
        RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
        ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId()).saveRecentMessage(recentMessage);
        // CallUtil receives the same recent entry right after it is stored.
        CallUtil.updateRecentMessage(recentMessage);
    }

    // ======================== 骰子消息 ========================

    /**
     * 发送骰子消息
     * @param bean ChatBoxResultBean 骰子结果实体
     */
    public void sendDiceMessage(ChatBoxResultBean bean) {
        // The message id comes from the server bean, not from generateMsgId, so a blank id, sender
        // or receiver produces no message at all.
        if (bean == null || StringUtils2.isBlank(bean.getNew_msgid()) || StringUtils2.isBlank(bean.getUserid_from()) || StringUtils2.isBlank(bean.getUserid_to())) {
            return;
        }

        // Type "10" tags the dice result inside the UserExt.
        UserExt userExt = new UserExt();
        userExt.setType("10");
        userExt.setSpecialDice(bean);

        String from_userid = bean.getUserid_from();
        String to_userid = bean.getUserid_to();
        String from_username = StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname());

        ChatMessage chatMessage = new ChatMessage();
        String msgID = bean.getNew_msgid();
        chatMessage.setBody(StringUtils2.nullToEmpty("[骰子]"));
        // Assembled by hand instead of through buildChatMessage: the creation time is the local
        // clock, state is 2, commType is 7 and the send type is "receive", with sender and
        // receiver taken from the bean rather than from the login id.
        chatMessage.setCreateTime(System.currentTimeMillis());
        chatMessage.setMsgID(msgID);
        chatMessage.setRoomID("");
        chatMessage.setState(2);
        chatMessage.setCommType(7);
        chatMessage.setFromUserid(from_userid);
        chatMessage.setToUserid(to_userid);
        chatMessage.setMsgSendType("receive");
        chatMessage.setShowName(from_username);
        chatMessage.setLocalFileName("");
        chatMessage.setFileLength(0);
        chatMessage.setUserExt(userExt);

        // Stored and announced locally only; unlike most senders here, nothing is passed to
        // uploadLongText.
        saveMessage(chatMessage);
        EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_006", chatMessage);
        EventBus2.getInstance().sendEvent(eventMessage);
    }

    // ======================== 光电消息 ========================

    /**
     * 发送光电消息
     * @param toUserid 目标用户ID
     * @param scene 场景
     * @param mainDataBean 光电消息数据bean
     */
    public void sendBoomLightMessage(String toUserid, String scene, BoomLightBean.DataBean mainDataBean) {
        // messageDao is used directly further down, so both fields are reloaded first in case
        // release nulled them.
        checkRecentDao();
        checkDao();
        // The card carries the bean's "to" texts and button labels, while the message body below
        // uses getFrom_msg.
        BoomLightMessage boomLightMessage = new BoomLightMessage();
        boomLightMessage.setTitle(mainDataBean.getTo_msg());
        boomLightMessage.setTag(mainDataBean.getTo_tag());
        boomLightMessage.setGold(mainDataBean.getGold());
        boomLightMessage.setScene(scene);
        boomLightMessage.setWait_button_text(mainDataBean.getTo_wait_button_text());
        boomLightMessage.setResponse_button_text(mainDataBean.getTo_response_button_text());

        UserExt userExt = new UserExt();
        userExt.setType("26");
        userExt.setBoom_light(boomLightMessage);
        // Tips are stored as a JSON string in msgTips, and only when the bean has them.
        if (mainDataBean.getMessage_tips() != null){
            userExt.setMsgTips(new JsonParser().toJson(mainDataBean.getMessage_tips()));
        }
        String showname = StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname());
        String body = mainDataBean.getFrom_msg();

        ChatMessage chatMessage = buildChatMessage(showname, body, toUserid, userExt, null);

        // Instead of the saveMessage helper, this path writes the recent entry through a fresh
        // ConversationInfo lookup and the message row through addOrUpdateMessage on the field.
        RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
        ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId()).saveRecentMessage(recentMessage);
        CallUtil.updateRecentMessage(recentMessage);

        messageDao.addOrUpdateMessage(chatMessage);
        EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_006", chatMessage);
        EventBus2.getInstance().sendEvent(eventMessage);
        // The saved message itself is uploaded, unlike sendInviteMessage and sendCallInvite, which
        // upload a copy.
        uploadLongText(chatMessage);
    }

    // ======================== 邀约消息 ========================

    /**
     * 邀约留言
     * @param userId 用户ID
     * @param message 邀约消息（含发送方与接收方信息）
     */
    public void sendInviteMessage(String userId, DynamicInviteResult.InviteMessage message) {
        // Two versions are made: the local message carries the sender-side tag from
        // message.getFrom(), and the uploaded copy carries the receiver-side tag from
        // message.getTo(); the content is the same in both.
        UserExt userExt = new UserExt();
        userExt.setType("2");
        InviteMessageEntity inviteMessageEntity = new InviteMessageEntity();
        inviteMessageEntity.setContent(message.getContent());
        inviteMessageEntity.setTag(message.getFrom().getTag());
        inviteMessageEntity.setTag_text(message.getFrom().getTag_text());
        userExt.setInvitedEntity(inviteMessageEntity);
        ChatMessage chatMessage = buildChatMessage(StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname()), inviteMessageEntity.getContent(), userId, userExt, null);
        saveMessage(chatMessage);
        EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_006", chatMessage);
        EventBus2.getInstance().sendEvent(eventMessage);

        // copyMessage normally returns a new object, so replacing its UserExt leaves the saved
        // message alone; if the JSON round trip in copyMessage yields null it returns this same
        // object, and the setUserExt below then replaces the saved message's UserExt too.
        ChatMessage chatMessageSampleEntity = copyMessage(chatMessage);
        UserExt userExtTo = new UserExt();
        userExtTo.setType("2");
        InviteMessageEntity inviteMessageEntityTo = new InviteMessageEntity();
        inviteMessageEntityTo.setContent(message.getContent());
        inviteMessageEntityTo.setTag(message.getTo().getTag());
        inviteMessageEntityTo.setTag_text(message.getTo().getTag_text());
        userExtTo.setInvitedEntity(inviteMessageEntityTo);
        chatMessageSampleEntity.setUserExt(userExtTo);
        uploadLongText(chatMessageSampleEntity);
    }

    // ======================== 间隔判断 ========================

    /**
     * 判断同一key距离上次使用是否已超过配置的间隔（秒），并记录本次使用时间。
     * @param key 缓存key
     * @return 首次使用或已超过间隔返回true
     */
    public boolean canUse(String key) {
        // A blank key returns false and is never recorded in the cache.
        boolean blank = StringUtils2.isBlank(key);
        boolean canUse = false;
        if (blank) {
            return false;
        }
        // Interval in seconds from preferences, defaulting to 1800; a stored value that is not a
        // number makes Long.parseLong throw NumberFormatException out of this method.
        long interval = Long.parseLong(PreferenceManager2.getInstance().getString("dynamic_blog_new_interval", String.valueOf(1800)));
        AppLog.debugTag("ChatModuleManager", "interval:" + interval);
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, Long> cache = timeCache;
        // A null cache is recreated with this key as its first entry, which counts as a first use.
        if (cache == null) {
            (timeCache = new HashMap<>()).put(key, currentTimeMillis);
            return true;
        }
        // First use of a key always returns true and records the time.
        if (cache.get(key) == null) {
            timeCache.put(key, currentTimeMillis);
            return true;
        }
        long cacheTime = timeCache.get(key).longValue();
        AppLog.debugTag("ChatModuleManager", "cacheTime" + cacheTime);
        // Strictly greater than the interval in milliseconds: with 1800 seconds the limit is
        // 1,800,000 ms, so a key last used at 0 and asked again at 1,900,000 returns true, while
        // at exactly 1,800,000 it returns false.
        if (currentTimeMillis - cacheTime > interval * 1000L) {
            canUse = true;
        }
        // The timestamp is refreshed even when the answer is false, so calls every 20 minutes
        // against a 30 minute interval keep moving the window and never return true after the
        // first call.
        timeCache.put(key, currentTimeMillis);
        AppLog.debugTag("ChatModuleManager", "canUse:" + canUse);
        return canUse;
    }

    // ======================== 公共构建方法 ========================

    /**
     * 构建名片消息，优先使用本地缓存的名片数据，没有时生成新的并写入缓存。
     * @param to_userid 目标用户ID
     * @param createTime 创建时间
     * @return ChatMessage 对象
     */
    public ChatMessage buildInfoCardMessage(String to_userid, long createTime) {
        // Three outcomes: a cached card that parses is sent with the stored spouse matching laid
        // over it; a missing entity, empty JSON or JSON that parses to null leads to a fresh type
        // "11" card that is then cached.
        UserCacheExtEntity entity = UserCacheStore.getInstance().getEntity(to_userid);
        String spouseMatching;
        if (entity != null) {
            String infoCardJsonData = entity.getInfoCardJsonData();
            // Read before the JSON check, so it is also applied to the fresh card when the cached
            // JSON is empty or does not parse.
            spouseMatching = entity.getSpouseMatching();
            if (StringUtils2.isNotEmpty(infoCardJsonData)) {
                UserExt cachedExt = new JsonParser().fromJson(infoCardJsonData, UserExt.class);
                if (cachedExt != null) {
                    if (StringUtils2.isNotEmpty(spouseMatching)) {
                        cachedExt.setSpouseMatching(spouseMatching);
                    }
                    // The cached path returns without rewriting the cache.
                    return buildSendMessage(to_userid, cachedExt, createTime);
                }
            }
        } else {
            spouseMatching = null;
        }
        UserExt userExt = new UserExt();
        if (StringUtils2.isNotEmpty(spouseMatching)) {
            userExt.setSpouseMatching(spouseMatching);
        }
        userExt.setType("11");
        ChatMessage chatMessage = buildSendMessage(to_userid, userExt, createTime);
        if (entity == null) {
            entity = new UserCacheExtEntity();
        }
        // Serialized after buildSendMessage ran, so the stored card includes the spouse matching
        // value and type "11".
        entity.setInfoCardJsonData(new JsonParser().toJson(userExt));
        UserCacheStore.getInstance().saveEntity(to_userid, entity);
        return chatMessage;
    }

    /**
     * Copies the twelve scalar fields into a ChatMessageSampleEntity, sends it through a JSON
     * round trip and rebuilds a new ChatMessage from the result. The UserExt is never put on the
     * sample entity; every caller here sets its own UserExt on the returned copy.
     */
    public final ChatMessage copyMessage(ChatMessage chatMessage) {
        ChatMessageSampleEntity sampleEntity = new ChatMessageSampleEntity();
        sampleEntity.setMsgID(chatMessage.getMsgID());
        sampleEntity.setBody(chatMessage.getBody());
        sampleEntity.setCreateTime(chatMessage.getCreateTime());
        sampleEntity.setRoomID(chatMessage.getRoomID());
        sampleEntity.setState(chatMessage.getState());
        sampleEntity.setCommType(chatMessage.getCommType());
        sampleEntity.setFromUserid(chatMessage.getFromUserid());
        sampleEntity.setToUserid(chatMessage.getToUserid());
        sampleEntity.setMsgSendType(chatMessage.getMsgSendType());
        sampleEntity.setShowName(chatMessage.getShowName());
        sampleEntity.setLocalFileName(chatMessage.getLocalFileName());
        sampleEntity.setFileLength(chatMessage.getFileLength());
        JsonParser jsonParser = new JsonParser();
        ChatMessageSampleEntity sampleEntityTo = jsonParser.fromJson(jsonParser.toJson(sampleEntity), ChatMessageSampleEntity.class);
        // If the round trip produces null, the input object itself is returned, so later changes
        // to the result also change the input.
        if (sampleEntityTo == null){
            return chatMessage;
        }

        ChatMessage chatMessageTo = new ChatMessage();
        chatMessageTo.setMsgID(sampleEntityTo.getMsgID());
        chatMessageTo.setBody(sampleEntityTo.getBody());
        chatMessageTo.setCreateTime(sampleEntityTo.getCreateTime());
        chatMessageTo.setRoomID(sampleEntityTo.getRoomID());
        chatMessageTo.setState(sampleEntityTo.getState());
        chatMessageTo.setCommType(sampleEntityTo.getCommType());
        chatMessageTo.setFromUserid(sampleEntityTo.getFromUserid());
        chatMessageTo.setToUserid(sampleEntityTo.getToUserid());
        chatMessageTo.setMsgSendType(sampleEntityTo.getMsgSendType());
        chatMessageTo.setShowName(sampleEntityTo.getShowName());
        chatMessageTo.setLocalFileName(sampleEntityTo.getLocalFileName());
        chatMessageTo.setFileLength(sampleEntityTo.getFileLength());
        // Takes whatever UserExt the rebuilt sample entity holds, since none was set on it before
        // serialization.
        chatMessageTo.setUserExt(sampleEntityTo.getUserExt());
        return chatMessageTo;
    }

    /**
     * 构建卡片消息。
     * @param to_userid 目标用户ID
     * @param userExt 用户信息扩展
     * @param createTime 创建时间
     * @return ChatMessage 对象
     */
    public ChatMessage buildSendMessage(String to_userid, UserExt userExt, long createTime) {
        // Overwrites the type of the passed UserExt to "11" whatever it was before.
        userExt.setType("11");
        String from_userid = AppConfig.getInstance().getLoginUserId();
        String from_username = StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname());
        ChatMessage chatMessage = new ChatMessage();
        String msgID = generateMsgId();
        // Card messages have an empty body, state 2 and commType 8; onMessageReceived and
        // saveRoomMessage skip commType 8, and buildPushContent gives it a fixed text.
        chatMessage.setBody("");
        chatMessage.setCreateTime(createTime);
        chatMessage.setMsgID(msgID);
        chatMessage.setRoomID("");
        chatMessage.setState(2);
        chatMessage.setCommType(8);
        chatMessage.setFromUserid(from_userid);
        chatMessage.setToUserid(to_userid);
        chatMessage.setMsgSendType("send");
        chatMessage.setShowName(from_username);
        chatMessage.setLocalFileName("");
        chatMessage.setFileLength(0);
        chatMessage.setUserExt(userExt);

        return chatMessage;
    }

    /**
     * 构建聊天消息对象。
     * @param from_username 发送方昵称
     * @param body 消息内容
     * @param to_userid 目标用户ID
     * @param userExt 用户信息扩展
     * @param room_id 房间ID（私聊传空）
     * @return ChatMessage 对象
     */
    public ChatMessage buildChatMessage(String from_username, String body, String to_userid, UserExt userExt, String room_id) {
        // Defaults for an outgoing message: generated id, local clock, state 0, commType 7 and the
        // login id as sender; callers such as sendInvitedMessage and sendGameMessage overwrite the
        // id or state afterwards.
        ChatMessage chatMessage = new ChatMessage();
        String msgID = generateMsgId();
        chatMessage.setBody(StringUtils2.nullToEmpty(body));
        chatMessage.setCreateTime(System.currentTimeMillis());
        chatMessage.setMsgID(msgID);
        chatMessage.setRoomID(StringUtils2.nullToEmpty(room_id));
        chatMessage.setState(0);
        chatMessage.setCommType(7);
        chatMessage.setFromUserid(AppConfig.getInstance().getLoginUserId());
        chatMessage.setToUserid(StringUtils2.nullToEmpty(to_userid));
        chatMessage.setMsgSendType("send");
        chatMessage.setShowName(StringUtils2.nullToEmpty(from_username));
        chatMessage.setLocalFileName("");
        chatMessage.setFileLength(0);
        chatMessage.setUserExt(userExt);
        // Without a network the state is set to 4 up front, the same value the download error path
        // in downloadVoice sets.
        if (!AppInfo2.isNetAvailable(true)) chatMessage.setState(4);

        return chatMessage;
    }

    // ======================== 私有方法 ========================

    /**
     * 下载语音消息的音频文件到本地。
     * @param chatMessage 聊天消息对象
     * @param hasReaded 是否已读
     */
    public final void downloadVoice(final ChatMessage chatMessage, final boolean hasReaded) {
        // The message body is passed to HttpApi.getGeturl to get the address to download from.
        String filePath = HttpApi.getGeturl(chatMessage.getBody());
        // State 11 is written both to the object and to the DAO row before the download begins.
        chatMessage.setState(11);
        checkDao();
        messageDao.updateState(chatMessage.getMsgID(), 11);
        // The callbacks only change the in-memory message; nothing in them writes to the DAO.
        FileDownloader2 fileDownloader = new FileDownloader2(filePath, new DownloadCallback() {
            @Override
            public void onSuccess(String savedFilePath) {
                if ("send".equals(chatMessage.getMsgSendType())) {
                    chatMessage.setState(2);
                    chatMessage.setLocalFileName(savedFilePath);
                } else {
                    // A sent voice returns to state 2; a received one gets 6 if already read,
                    // otherwise 5, and both keep the saved file path.
                    chatMessage.setState(hasReaded ? 6 : 5);
                    chatMessage.setLocalFileName(savedFilePath);
                }
            }

            @Override
            public void onError(int errorCode) {
                chatMessage.setState(4);
            }

            @Override
            public void onProgress(int progress) {
            }
        }, true);
        // Only commType 2 gets an explicit path: an .amr file named after the message id inside
        // FileCacheManager.audioDir; other types keep the downloader's own path.
        if (chatMessage.getCommType() == 2) {
            fileDownloader.setSavePath(FileCacheManager.audioDir + "/" + chatMessage.getMsgID() + ".amr");
        }
        // Started after the save path is set, so the path applies to this download.
        fileDownloader.start();
    }

    /**
     * 生成消息ID。
     * 格式：{@code userId + 当前时间戳 + 随机数}，随机数范围为[1000, 9999]。
     * @return 生成的消息ID
     */
    public String generateMsgId() {
        // nextInt(9000) plus 1000 gives 1000 to 9999, so the suffix is always four digits; for
        // login id "42", time 123456 and number 4821 the id is "421234564821". Two ids made in the
        // same millisecond differ only by this suffix.
        Random ran = new Random();
        int num = ran.nextInt(9999 - 1000 + 1) + 1000;
        return AppConfig.getInstance().getLoginUserId() + System.currentTimeMillis() + "" + num;
    }

    //获取当前用户的家族信息
    public FamilyInfo getFamilyInfo(){
        // Reads the user info on every call, so hasFamilyRoom and isCurrentRoom, which call this
        // several times, re-read it each time.
        familyInfo = ApplicationBase.getUserInfo().getFamily();
        return familyInfo;
    }


    /**
     * 增加Room的Memory里面count缓存
     *
     * @param roomID
     */
    public void increaseMemoryCount(String roomID) {
        AppLog.debugTag("ChatModuleManager", "内存缓存 +1");
        // The starting value comes from getMemoryCount, which falls back to the database when the
        // cache holds nothing or 0; with an empty cache and a database count of 3, the cache ends
        // at 4.
        long num = getMemoryCount(roomID);
        num++;
        memoryCountCache.put(roomID, num);
    }
    /**
     * 重置Memory 的未读数
     *
     * @param roomID
     */
    public void resetMemoryCount(String roomID) {
        // Stores 0 instead of removing the key, but getMemoryCount treats 0 like a missing entry
        // and asks the database again, so a reset room reads back the database count.
        memoryCountCache.put(roomID, 0L);
    }

    /**
     * 获取Memory的未读消息数量，内存中没有时从数据库读取
     *
     * @param roomID
     * @return
     */
    public int getMemoryCount(String roomID) {
        long num = 0;
        // A cached 0 and a missing key both lead to the database query below.
        Long value = memoryCountCache.get(roomID);
        AppLog.debugTag("ChatModuleManager", "内存缓存 num:" + value);
        if (value != null)
            num = value;
        if (num == 0) {
            num = ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId()).getNewCountByRoom(roomID);
        }
        AppLog.debugTag("ChatModuleManager", "最终 num:" + num);
        // The cache holds longs, so larger values are clamped before narrowing to int.
        if (num > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        return (int) num;
    }

    /** 收到消息后，保存到数据库 */
    public synchronized void onMessageReceived(ChatMessage chatMessage) {
        // CommType 8 and 20 are dropped entirely: no recent entry, no count and no stored row.
        if (chatMessage.getCommType() == 8 || chatMessage.getCommType() == 20) {
            return;
        }
        RecentMessage msgRecent = CommonUtils.buildRecentMessage(chatMessage, true);
        // For a room message, the recent entry's userid becomes "-" plus the sender, and with a
        // non-blank room id its fromUserid becomes "roomchat_<room>_<sender>": room "88" and
        // sender "u5" give "-u5" and "roomchat_88_u5". The message's own sender is then cleared
        // before it is stored.
        if (msgRecent != null && StringUtils2.isNotEmpty(msgRecent.getRoomID())) {
            msgRecent.setUserid("-" + msgRecent.getFromUserid());
            if(!StringUtils2.isNullOrBlank(chatMessage.getRoomID())) {
                msgRecent.setFromUserid("roomchat_" + chatMessage.getRoomID() + "_" + chatMessage.getFromUserid());

            }
            chatMessage.setFromUserid("");
        }
        checkRecentDao();
        // If the recent store already holds this message id under the room id, the message is
        // neither saved nor counted again.
        String oldMsgId = recentMessageDao.getMsgIdByUserId(chatMessage.getRoomID());
        // 与最近会话中的最后一条是同一消息时不重复保存
        if (StringUtils2.isNotEmpty(oldMsgId) && oldMsgId.equals(chatMessage.getMsgID())) {
            return;

        }
        // Order is recent entry, then unread count, then the message row.
        recentMessageDao.saveRecentMessage(msgRecent);
        // Goes through getInstance(), so after release the count lands in the new manager's cache
        // rather than this one's.
        getInstance().increaseMemoryCount(chatMessage.getRoomID());
        checkDao();
        messageDao.saveMessage(chatMessage);
        return;
    }

    /** 将群聊消息保存到最近会话 */
    public synchronized boolean saveRoomMessage(ChatMessage chatMessage) {
        // Room-only counterpart of onMessageReceived with the same filters and roomchat rewrite
        // plus a room type filter; it writes only the recent entry, with no count and no message
        // row, and returns true only when that entry is saved.
        if (StringUtils2.isBlank(chatMessage.getRoomID())) {
            return false;
        }
        if (chatMessage.getCommType() == 8 || chatMessage.getCommType() == 20) {
            return false;
        }
        RecentMessage msgRecent = CommonUtils.buildRecentMessage(chatMessage, true);
        msgRecent.setUserid("-" + msgRecent.getFromUserid());
        if(!StringUtils2.isNullOrBlank(chatMessage.getRoomID())) {
            msgRecent.setFromUserid("roomchat_"+ chatMessage.getRoomID() + "_" + chatMessage.getFromUserid());

        }
        //检测chattype
        if (!"chat".equals(msgRecent.getChatRoomType())
                && !"visitfamily".equals(msgRecent.getChatRoomType())) {
            // Only "chat" and "visitfamily" rooms pass; this check comes before the sender is
            // cleared, so a rejected message keeps its fromUserid.
            return false;
        }
        // Cleared before the duplicate check, so a duplicate that returns false below has already
        // lost its sender on the caller's object.
        chatMessage.setFromUserid("");

        checkRecentDao();
        String oldMsgId = recentMessageDao.getMsgIdByUserId(chatMessage.getRoomID());
        if (StringUtils2.isNotEmpty(oldMsgId) && oldMsgId.equals(chatMessage.getMsgID())) {
            return false;

        }
        recentMessageDao.saveRecentMessage(msgRecent);
        return true;
    }


    /**
     * 取历史消息中的第一条，刷新最近会话
     *
     * @param userid
     * @param roomid
     */
    public void refreshRecentMessage(String userid, String roomid) {
        // Uses the DAO for the userid argument rather than the login id, and takes the first
        // element of the list the DAO returns.
        LinkedList<ChatMessage> list = ChatMessageDao.getInstance(userid).getMessagesByUserAndFlag(roomid, CommonUtils.useHMode());
        if (ListUtil.isNotEmpty(list)) {
            RecentMessage m = CommonUtils.buildRecentMessage(list.get(0), true);
            // Writes through the recentMessageDao field directly, so it requires that field to be
            // set.
            recentMessageDao.saveRecentMessage(m);
        }
    }

    /**
     * 判断家族群的RoomId是否存在
     *
     * @return
     */
    public boolean hasFamilyRoom() {
        // True only when family info exists and its room id is not empty by StringUtils.isEmpty;
        // getFamilyInfo is read twice here.
        if (getFamilyInfo() == null || (StringUtils.isEmpty(getFamilyInfo().getMessageroomid())))
            return false;
        else
            return true;
    }


    //看自己是不是当前正在进入的roomid
    public boolean isCurrentRoom(String roomid){
        // Only the family room id is compared, so any other room id, or a null one, gives false.
        if (getFamilyInfo() == null ){
            return false;
        }
        if (StringUtils2.isBlank(getFamilyInfo().getMessageroomid())){
            return false;
        }
        if (getFamilyInfo().getMessageroomid().equals(roomid)){
            return true;
        }
        return false;
    }


    //判断房间显示
    public boolean isChatRoomShown(){
        // The flag must be "1"; when it was never stored the default "0" keeps the room hidden.
        return "1".equals(PrefsUtils.getString("msglist_chatroom_show", "0"));
    }

    //判断群聊显示
    public boolean isFamilyListShown(){
        // A missing family list config counts as hidden.
        return ApplicationBase.getAfterBean().getFamily_list() != null && "1".equals(ApplicationBase.getAfterBean().getFamily_list().getIs_show());
    }

    //判断亲友显示
    public boolean isIntimacyListShown(){
        return ApplicationBase.getAfterBean().getIntimacy_list() != null && "1".equals(ApplicationBase.getAfterBean().getIntimacy_list().getIs_show());
    }
    /**
     * parseMessage returns null for non-ClientMsg commands and for types other than Image, gift
     * and RedPacket, so those are skipped silently; any exception is logged and not rethrown.
     */
    public void insertLocalMessage(JSONObject jb) {
        try {
            ChatMessage msg = parseMessage(jb);
            if (msg != null){
                saveMessage(msg);

                EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_006", msg);
                EventBus2.getInstance().sendEvent(eventMessage);
            }
        } catch (Exception e) {
            AppLog.errorTag("ChatModuleManager", "insertLocalMessage error " + e.getLocalizedMessage());
        }
    }


    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    public int getPendingCount() {
        return pendingCount;
    }
    /**
     * 数据类型转换
     */
    public List<ChatMessage> parseMessageList(JSONArray jsonRecords , int flag) throws JSONException {
        // Null or empty input returns null, not an empty list.
        if (jsonRecords == null)
            return null;
        if (jsonRecords.length() <= 0)
            return null;
        List<ChatMessage> messageList = new ArrayList<>();
        // Iterates from the last record to the first, so the output order is reversed: records a,
        // b, c come out as c, b, a, minus any that are not ClientMsg.
        for (int i = jsonRecords.length() - 1; i >= 0; i--) {
            JSONObject jobj = jsonRecords.getJSONObject(i);
            // getJSONObject and getString throw JSONException when "msgcontent" or "cmd" is
            // missing, which aborts the whole list.
            JSONObject msgJson = jobj.getJSONObject("msgcontent");
            if (!"ClientMsg".equals(msgJson.getString("cmd")))
                continue;
            ChatMessage msg = new ChatMessage();
            msg.setFromUserid(jobj.getString("fromid"));
            // The sender is compared with the stored "userid" preference: a match marks the
            // message sent with state 2, otherwise it is "receiver" and the state keeps its
            // default.
            String to_userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            if (to_userid.equals(msg.getFromUserid())) {
                msg.setMsgSendType("send");
                msg.setState(2);
            }else {
                msg.setMsgSendType(("receiver"));
            }
            // A userExt that fails to parse is logged and the message is kept without it.
            if (msgJson.has("userExt")) {
                String userExt = msgJson.optString("userExt");
                UserExt useExt = null;
                try{
                    useExt = this.gson.fromJson(userExt, UserExt.class);
                } catch(Exception error) {
                    AppLogs.e("ChatModuleManager","error--"+error.getLocalizedMessage());
                }
                if (useExt != null) {
                    msg.setUserExt(useExt);
                }
            }
            // "Text" maps to 0, "LongText" to 7, "Image" to 1, "Sound" to 2, "gift" to 6 and
            // "Tips" to 8; other types keep the default commType. The multi-game check reads the
            // UserExt, which is why it is parsed above first.
            String chatType = msgJson.optString("MsgType");
            if ("Text".equals(chatType)) {
                msg.setCommType(0);
            } else if ("LongText".equals(chatType)) {
                msg.setCommType(7);
                if (MessageUtils.isMultiGameMessage(msg)) {
                    msg.setGameState(1);
                }
            } else if ("Image".equals(chatType)) {
                msg.setCommType(1);
            } else if ("Sound".equals(chatType)) {
                msg.setCommType(2);
            } else if ("gift".equals(chatType)) {
                msg.setCommType(6);
            } else if ("Tips".equals(chatType)) {
                msg.setCommType(8);
            }
            msg.setBody(msgJson.optString("Message"));
            // The timestamp is in seconds: 1500 becomes 1,500,000 ms, and a missing value becomes
            // 0.
            msg.setCreateTime(msgJson.optLong("createTime") * 1000);
            // An empty length gives 0; a non-numeric one makes Long.parseLong throw
            // NumberFormatException, which is not covered by the throws clause.
            msg.setFileLength(StringUtils.isEmpty(msgJson.optString("filelength")) ? 0 : Long.parseLong(msgJson.optString("filelength")));
            String nickname = msgJson.optString("nickname");

            // Newlines are stripped from the nickname; a blank nickname leaves the show name
            // unset.
            if (StringUtils.isNotBlank(nickname))
                msg.setShowName(nickname.replace("\n", ""));
            // Flag 0 assigns the user's family room id; any other flag leaves the room id unset.
            if (flag == 0) {
                msg.setRoomID(ApplicationBase.getUserFamilyRoomid());
            }
            msg.setMsgID(msgJson.optString("MsgID"));
            // 语音消息获取音频文件
            if (msg.getCommType() == 2) {
                downloadVoice(msg, false);
            }
            messageList.add(msg);
        }
        return messageList;
    }

    /**
     * 数据类型转换
     */
    public ChatMessage parseMessage(JSONObject msgJson) throws JSONException {
        // Null or empty input returns null.
        if (msgJson == null)
            return null;
        if (msgJson.length() <= 0)
            return null;

        // A missing "cmd" throws JSONException, which insertLocalMessage catches.
        if (!"ClientMsg".equals(msgJson.getString("cmd")))
            return null;

        ChatMessage msg = new ChatMessage();
        if (msgJson.has("userExt")) {
            String userExt = msgJson.optString("userExt");
            UserExt useExt = jsonUtil.fromJson(userExt, UserExt.class);
            if (useExt != null) {
                msg.setUserExt(useExt);
            }
        }
        // 只处理自己发的图片、礼物和红包
        String msgType = msgJson.optString("MsgType");
        // Only Image, gift and RedPacket produce a message, and each is treated as sent by the
        // login user with state 2; every other type returns null.
        if ("Image".equals(msgType) || "gift".equals(msgType) || "RedPacket".equals(msgType)) {
            msg.setCommType(ObdaRioMessageType.getCommonType(msgType));
            msg.setFromUserid(AppConfig.getInstance().getLoginUserId());
            msg.setToUserid(msgJson.optString("to_userid"));
            msg.setMsgSendType("send");
            msg.setState(2);
            msg.setBody(msgJson.optString("Message"));
            msg.setLat(msgJson.optDouble("Lat", 0));
            msg.setLon(msgJson.optDouble("Lon", 0));
            // Reads "created_at" in seconds, unlike the "createTime" key in parseMessageList.
            msg.setCreateTime(msgJson.optLong("created_at") * 1000);
            msg.setFileLength(StringUtils.parseLong(msgJson.optString("filelength")));
            // When user info is absent the show name stays unset.
            if (ApplicationBase.getUserInfo() != null)
                msg.setShowName(StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname()));
            msg.setMsgID(msgJson.optString("MsgID"));
        } else {
            return null;
        }
        return msg;
    }

    /**
     * 将Push中的文字内容，进行解释翻译
     */
    public String buildPushContent(int commtype, String text, String extras, UserExt userExt) {
        // For 0 and 7 the text is rebuilt from the UserExt; the listed codes get fixed texts; any
        // other code returns text unchanged. For example, commtype 1 with image_type 2 gives
        // "发来一个[动画表情]".
        switch (commtype) {
            case 0:
            case 7: {
                // A temporary message exists only so the MessageUtils checks can read its commType
                // and UserExt.
                ChatMessage message = new ChatMessage();
                message.setCommType(commtype);
                message.setUserExt(userExt);
                String content = text;
                if (userExt != null) {
                    // type为1 时取动态的内容
                    if ("1".equals(userExt.getType())) {
                        UserExt.Blog blog = userExt.getBlog();
                        if (blog != null) {
                            content = blog.getContent();
                        }
                    } else if (MessageUtils.isH5GameMessage(message)) {
                        String gameName = "";
                        if (userExt.getH5Game() != null) {
                            gameName = StringUtils2.nullToEmpty(message.getUserExt().getH5Game().getGameName());
                        }
                        // A blank game name falls back to "游戏", giving "邀请你一起玩游戏".
                        content = "邀请你一起玩" + (StringUtils2.isBlank(gameName) ? "游戏" : gameName);
                    } else if (MessageUtils.isPositionMessage(message)) {
                        content = "[位置]";
                    } else if (MessageUtils.isChatBoxMessage(message)) {
                        content = "快来和我一起摇骰子吧";
                    } else if (MessageUtils.isKitMessage(message)) {//玩法推送文案
                        String text1 = MessageUtils.getKitDisplayText(message.getUserExt().getType(), MessageUtils.getKitContent(message.getUserExt()), true);
                        // Empty kit display text leaves content as the original text.
                        if (StringUtils2.isNotEmpty(text1)) {
                            content = "发来一条[" + text1 + "]";
                        }
                    } else if (MessageUtils.isFamilyInviteMessage(message)) {//家族邀请消息
                        if (message.getUserExt() != null && message.getUserExt().getFamilyInvite() != null) {
                            FamilyInvitedInfoEntity invitedInfoEntity = message.getUserExt().getFamilyInvite();
                            // A non-empty invite title replaces the content; otherwise the content
                            // stays as it was.
                            content = TextUtils.isEmpty(invitedInfoEntity.getTitle()) ? content : invitedInfoEntity.getTitle();
                        }
                    }
                }
                // Every 0 and 7 result, including unchanged text, passes through
                // ChatManager.formatPushText; the other cases do not.
                text = ChatManager.formatPushText(content);
                break;
            }
            case 1:
                int image_type = 0;
                if (userExt != null) {
                    image_type = userExt.getImage_type();
                }
                // Without a UserExt, image_type stays 0 and the plain image text is used.
                if (image_type == 2) {
                    text = "发来一个[动画表情]";
                } else {
                    text = "发来一张[图片]";
                }
                break;
            case 2:
                text = "发来一条[语音]";
                break;
            case 3:
                text = "[通话]：";
                break;
            // These eight codes share one generic text.
            case 4:
            case 8:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 20:
                text = "发来一条会会消息";
                break;
            case 5:
                text = "送来[鲜花]";
                break;
            case 6:
                // A gift with non-empty extras becomes a greeting, using the server-configured
                // label when one is set and a fixed text otherwise.
                if (!TextUtils.isEmpty(extras)) {
                    if (StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getMessage_list_receive_like())) {
                        text = "[" + ApplicationBase.getAfterBean().getMessage_list_receive_like() + "]";
                    } else {
                        text = "[对方向你打招呼]";
                    }
                } else {
                    text = "发来一个[礼物]";
                }
                break;
            case 9:
                text = "发来一张[私照]";
                break;
            case 10:
                text = "发来一段[小视频]";
                break;
            case 11:
                text = "发来一条[真心话]";
                break;
            case 12:
                if (StringUtils.isNotBlank(text)) {
                    try {
                        // The text is parsed as JSON and its title used; a null parse gives the
                        // generic text, an exception gives "活动通知", and org.json's optString gives
                        // "" when title is missing.
                        JSONObject obj = ResponseParser.parseJsonObject(text, false);
                        if (obj == null) {
                            text = "发来一条会会消息";
                            break;
                        }
                        text = obj.optString("title");
                    } catch (Exception error) {
                        error.printStackTrace();
                        text = "活动通知";
                    }
                } else {
                    text = "活动通知";
                }
                break;
            case 17:
                text = "发来一个[红包]";
                break;
            case 18:
                text = "请求一个礼物";
                break;
            // Unknown codes return the text unchanged.
            default:
                 break;
        }
        AppLog.debugTag("ChatModuleManager", "push内容：" + text);
        return text;
    }

    /**
     * Only fills a null field; a non-null field bound to an earlier login id is kept as is.
     */
    public final void checkDao() {
        if (messageDao == null) {
            messageDao = ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId());
        }
    }

    /**
     * Same rule as checkDao, for the recent-conversation store.
     */
    public final void checkRecentDao() {
        if (recentMessageDao == null) {
            recentMessageDao = ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId());
        }
    }

    /**
     * 保存召唤消息id
     * @param to_userid 召唤用户id
     * @param msgId 召唤msgID
     */
    public void saveSummonMessageId(String to_userid, String msgId) {
        try {
            // The key is login id plus "chat__KEY_SUMMON_MESSAGE_" plus the target user, and the
            // value is a JSON array of message ids.
            String summonCache = PreferenceManager2.getInstance().getString4(AppConfig.getInstance().getLoginUserId() + "chat__KEY_SUMMON_MESSAGE_" + to_userid);
            // TypeToken keeps the generic list type for deserialization despite erasure.
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> summonList = (ArrayList<String>) jsonUtil.fromJsonType(summonCache, type);
            if (summonList == null) {
                summonList = new ArrayList<>();
            }
            // Ids are appended without a duplicate check: a stored list holding "a" plus "b"
            // becomes a list holding "a" and "b". If any step throws, the stack trace is printed
            // and the stored value is left unchanged.
            summonList.add(msgId);
            PreferenceManager2.getInstance().putStringSync(AppConfig.getInstance().getLoginUserId() + "chat__KEY_SUMMON_MESSAGE_" + to_userid, jsonUtil.toJson(summonList));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送召唤消息
     * @param to_userid 发给谁
     * @param bean 召唤信息
     * @param messagID 需要删除的旧消息id
     */
    public void sendSummonMessage(final String to_userid, final SummonBean bean, String messagID) {
        // Type "27" summon messages follow the recent, row, id list, event and upload order;
        // sendNeedGiftMessage uses the same order.
        if (bean == null) {
            return;
        }
        checkRecentDao();
        checkDao();
        UserExt userExt = new UserExt();
        userExt.setType("27");
        userExt.setSummon(bean);
        if (bean.getMessage_tips() != null){
            userExt.setMsgTips(new JsonParser().toJson(bean.getMessage_tips()));
        }

        String showname = StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname());
        String body = bean.getMsg();

        ChatMessage chatMessage = buildChatMessage(showname, body, to_userid, userExt, null);

        RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
        ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId()).saveRecentMessage(recentMessage);
        CallUtil.updateRecentMessage(recentMessage);

        messageDao.addOrUpdateMessage(chatMessage);
        saveSummonMessageId(to_userid, chatMessage.getMsgID());
        EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_006", chatMessage);
        EventBus2.getInstance().sendEvent(eventMessage);
        // The new message is already stored and announced before the old one goes:
        // "chat_EVENT_CODE_028" carries the old id and user, then the old row is deleted.
        if (StringUtils2.isNotEmpty(messagID)) {
            MsgUserData msgUserData = new MsgUserData();
            msgUserData.setMsgId(messagID);
            msgUserData.setUserId(to_userid);
            EventMessage eventMessageUserMsgSummon = new EventMessage("chat_EVENT_CODE_028", msgUserData);
            EventBus2.getInstance().sendEvent(eventMessageUserMsgSummon);

            messageDao.deleteMessage(messagID);
        }
        uploadLongText(chatMessage);
    }

    /**
     * 发送需要礼物的消息
     * @param to_userid 发给谁
     * @param bean 消息内容
     */
    public void sendNeedGiftMessage(final String to_userid, final NeedGiftChatBean bean) {
        if (bean == null) {
            return;
        }
        checkRecentDao();
        checkDao();
        UserExt userExt = new UserExt();
        userExt.setType("28");
        userExt.setNeed_gift_bean(bean);

        String showname = StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname());
        String body = bean.getPush_content();

        ChatMessage chatMessage = buildChatMessage(showname, body, to_userid, userExt, null);

        RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
        ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId()).saveRecentMessage(recentMessage);
        CallUtil.updateRecentMessage(recentMessage);
        messageDao.addOrUpdateMessage(chatMessage);
        // Need-gift ids are recorded under the same summon key as summon messages.
        saveSummonMessageId(to_userid, chatMessage.getMsgID());
        EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_006", chatMessage);
        EventBus2.getInstance().sendEvent(eventMessage);
        uploadLongText(chatMessage);
    }

    /**
     * 更新需要礼物消息的信息
     * @param bean 更新的bean
     * @param messageId 消息ID
     */
    public void updateNeedGift(NeedGiftChatBean bean, String messageId) {
        // Exits silently when the bean is null, the id blank, the message missing or its UserExt
        // null; otherwise it replaces the bean in place, re-saves the row and posts
        // "chat_EVENT_CODE_053", with no upload.
        if (bean == null || StringUtils2.isBlank(messageId)) {
            return;
        }
        checkDao();
        ChatMessage message = messageDao.getMessageByMsgId(messageId);
        if (message == null) {
            return;
        }
        if (message.getUserExt() == null) {
            return;
        }
        message.getUserExt().setNeed_gift_bean(bean);
        messageDao.addOrUpdateMessage(message);

        EventMessage eventMessageUserMsgSummon = new EventMessage("chat_EVENT_CODE_053", message);
        EventBus2.getInstance().sendEvent(eventMessageUserMsgSummon);
    }


    /**
     * 发送type为17的消息
     * @param to_userid 发给谁
     * @param message 信息
     * @return 聊天消息
     */
    public ChatMessage sendRedPacketMessage(final String to_userid, final String message) {
        // Type "17" message that is saved and uploaded but posts no event; it is returned so the
        // caller can handle display.
        UserExt userExt = new UserExt();
        userExt.setType("17");

        String showname = StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname());
        String body = message;

        ChatMessage chatMessage = buildChatMessage(showname, body, to_userid, userExt, null);

        saveMessage(chatMessage);
        uploadLongText(chatMessage);
        return chatMessage;
    }

    /**
     * 发送礼物
     * @param gift 礼物
     * @param number 礼物个数
     */
    public void sendGift(Gift gift, String number, String comefrom, String to_userid, Context mContext){
        // Flow: find a live Context, check the balance twice, deduct locally, then start
        // SendGiftIntentService.
        if(gift == null){
            return;
        }
        // A destroyed context is swapped for the tracked current activity; with no such activity
        // the gift is dropped silently.
        if (ActivityUtil.isContextDestroyed(mContext)) {
            WeakReference<Activity> currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            if (currentActivity == null) {
                return;
            } else {
                if (currentActivity.get() == null) {
                    return;
                }
                mContext = currentActivity.get();
            }
        }
        float myMoney = (float) CommonUtils.getGoldCoinFloat();
        // Price "10" with number "3" costs 30; a balance of 25, or any balance at or below 0,
        // opens the common dialog instead.
        float giftMoney = StringUtils.parseFloat(gift.getPrice())*StringUtils.parseInt(number);
        if(myMoney<=0 ||myMoney < giftMoney){
            CommonUtils.openCommonDialog(mContext);
            return;
        }
        //礼物余额不足逻辑判断
        if (FragmentFactory.getInstance().checkInsufficientBalance(mContext,gift,number, CommonUtils.getGoldCoin())) {
            return;
        }
        // An empty number counts as 1 for the deduction: balance 100 and price "10" leave 90,
        // saved as the string "90.0".
        int realNumber = StringUtils.isEmpty(number) ? 1 : StringUtils.parseInt(number);
        //扣钱
        myMoney = myMoney - StringUtils.parseFloat(gift.getPrice()) * realNumber;
        // The new balance is saved locally and on the user info before the service starts; nothing
        // here restores it.
        CommonUtils.saveGoldCoin(myMoney + "");
        ApplicationBase.getUserInfo().setGold(myMoney + "");
        gift.setIndexFrom(1);

        //如果是权益赠送的，走Comefrom
        if ("intimate_imprint".equals(comefrom)) {
            gift.setComefrom(comefrom);
            gift.setIndexFrom(0);
        }

        // The raw number string is passed to the service, not realNumber, with an empty blog id
        // and scene "0".
        mContext.startService(new Intent(mContext, SendGiftIntentService.class).putExtra("gift", gift).putExtra("userId", to_userid).putExtra("mBlog_id", "").putExtra("key_comefrom", comefrom).putExtra("key_from_scene", "0").putExtra("gift_number", number));
    }

    // ======================== 其他消息类型 ========================

    /**
     * 发送通话呼叫
     * @param serverBean CallInviteServerBean.DataBean
     * @param to_userid 发给谁
     */
    public void sendCallInvite(CallInviteServerBean.DataBean serverBean, String to_userid) {
        if (serverBean == null) {
            return;
        }
        // Six display fields are copied from the server bean into the invite card.
        CallInviteBean careBean = new CallInviteBean();
        careBean.setMessage(serverBean.getMessage());
        careBean.setPush_content(serverBean.getPush_content());
        careBean.setTag_title(serverBean.getTag_title());
        careBean.setTag_type(serverBean.getTag_type());
        careBean.setTag_url(serverBean.getTag_url());
        careBean.setTitle(serverBean.getTitle());
        UserExt userExt = new UserExt();
        userExt.setType("25");
        userExt.setCallInvite(careBean);

        String body = StringUtils2.nullToEmpty(serverBean.getSender_body());
        String showname = StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname());

        ChatMessage chatMessage = buildChatMessage(showname, body, to_userid, userExt, null);

        saveMessage(chatMessage);
        EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_006", chatMessage);
        EventBus2.getInstance().sendEvent(eventMessage);

        // The uploaded copy gets a new UserExt that shares the same careBean object as the saved
        // message.
        ChatMessage chatMessageSampleEntity = copyMessage(chatMessage);
        UserExt userExtTo = new UserExt();
        userExtTo.setType("25");
        userExtTo.setCallInvite(careBean);
        chatMessageSampleEntity.setUserExt(userExtTo);
        uploadLongText(chatMessageSampleEntity);
    }

    /**
     * 发送语音/视频通话邀约消息
     * @param to_userid 发给谁
     * @param body 消息内容
     * @param type 邀约类型 audio/video
     */
    public void sendAudioVideoInvite(String to_userid, String body, String type) {
        // Any type other than "audio" or "video" sends nothing; "audio" maps to "23" and "video"
        // to "24".
        if (!"audio".equals(type) && !"video".equals(type)) return;
        UserExt userExt = new UserExt();
        userExt.setType("audio".equals(type) ? "23" : "24");

        String showname = StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname());
        ChatMessage chatMessage = buildChatMessage(showname, body, to_userid, userExt, null);
        saveMessage(chatMessage);
        EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_006", chatMessage);
        EventBus2.getInstance().sendEvent(eventMessage);

        // The copy carries a fresh UserExt holding only the type.
        ChatMessage chatMessageSampleEntity = copyMessage(chatMessage);
        UserExt userExtTo = new UserExt();
        userExtTo.setType("audio".equals(type) ? "23" : "24");
        chatMessageSampleEntity.setUserExt(userExtTo);
        uploadLongText(chatMessageSampleEntity);
    }

    /**
     * 保存邀约消息并通知界面
     * @param to_userid 发给谁
     * @param messageType 消息类型
     * @param body 消息内容
     * @param msgid 消息ID
     * @param inviteMessageEntity 邀约消息实体
     */
    public void sendInvitedMessage(String to_userid, String messageType, String body, String msgid, InviteMessageEntity inviteMessageEntity) {
        if (inviteMessageEntity == null) {
            return;
        }
        checkRecentDao();
        checkDao();
        UserExt userExt = new UserExt();
        userExt.setType(messageType);
        userExt.setInvitedEntity(inviteMessageEntity);

        String showname = StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname());

        // The server id and state 2 replace the generated id and any offline state 4 set by
        // buildChatMessage; nothing is uploaded here.
        ChatMessage chatMessage = buildChatMessage(showname, body, to_userid, userExt, null);
        chatMessage.setMsgID(msgid);
        chatMessage.setState(2);

        saveMessage(chatMessage);
        EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_006", chatMessage);
        EventBus2.getInstance().sendEvent(eventMessage);
    }

    /**
     * 以LongText类型发送消息
     * @param msg 聊天消息对象
     */
    public void uploadLongText(ChatMessage msg) {
        // Serialized with "LongText" and "1" and sent to the message's toUserid; the room id is
        // not used for addressing here.
        String msgAttr = ChatFlags.buildChatMessageJson(msg, "LongText", "1");
        ChatFlags.sendMessageByType("LongText", msgAttr, msg.getToUserid());
    }

    /**
     * 发送情侣树消息
     * @param to_userid 发给谁
     * @param loveTreeEntity 情侣树信息
     */
    public void sendLoveTreeMessage(String to_userid, LoveTreeEntity loveTreeEntity) {
        UserExt userExt = new UserExt();
        userExt.setType("3");
        userExt.setLoveTreeEntity(loveTreeEntity);

        String showname = StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname());
        // The body is the love tree's subtitle.
        String body = loveTreeEntity.getSubtitle();

        ChatMessage chatMessage = buildChatMessage(showname, body, to_userid, userExt, null);

        saveMessage(chatMessage);
        EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_006", chatMessage);
        EventBus2.getInstance().sendEvent(eventMessage);
        uploadLongText(chatMessage);
    }

    // ======================== 游戏消息 ========================

    /**
     * 发送游戏消息
     * @param to_userid 发给谁
     * @param message 游戏信息
     * @param msgid 消息ID
     * @return 聊天消息
     */
    public ChatMessage sendGameMessage(String to_userid, GameEntity.Game message, String msgid) {
        // A null game returns null without sending anything.
        if (message == null) {
            return null;
        }
        UserExt userExt = new UserExt();
        userExt.setType("5");
        // Mutates the caller's game object: gamestatus becomes "3" before it is attached.
        message.setGamestatus("3");
        userExt.setH5Game(message);

        String showname = StringUtils2.nullToEmpty(ApplicationBase.getUserInfo().getNickname());
        // The body is a fixed text asking the reader to upgrade; the game itself travels in the
        // type "5" UserExt.
        String body = "此条消息仅支持高版本查看，请升级版本";

        ChatMessage chatMessage = buildChatMessage(showname, body, to_userid, userExt, null);
        // The caller's id replaces the generated one before saving, announcing and uploading.
        chatMessage.setMsgID(msgid);
        saveMessage(chatMessage);
        EventMessage eventMessage = new EventMessage("chat_EVENT_CODE_006", chatMessage);
        EventBus2.getInstance().sendEvent(eventMessage);
        uploadLongText(chatMessage);
        return chatMessage;
    }
}
