/*
 * Keeps the logged-in user's recent-conversation list and per-peer chat history in step with the
 * server. Paging state for the list lives in recentBean, which is rebuilt whenever the login user
 * changes and is saved to preferences after each page. Each fetched page becomes RecentMessage
 * entries that a single background executor saves, merging the peer's user info into the store.
 * History is read from the local database first and fetched from the network only when that read
 * is empty; each network message is checked for a repeated id before being written to the
 * database. Per-peer flags in UserCacheStore, together with the shared historyFinished field,
 * decide whether a peer's history should be requested again.
 */
package com.misadex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.rensavio.im.data.msg.ObdaRioMessageType;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.data.ConnectBean;
import com.obdario.chat.data.HistoryMsgBean;
import com.obdario.chat.data.MsgcontentBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.MsfRecentBean;
import com.obdario.chat.entity.MsgHistoryBean;
import com.obdario.chat.entity.MsgListBean;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.common.util.DateUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

@SuppressLint("CheckResult")
public class RecentMessageManager {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed manager.
     */
    public static volatile RecentMessageManager instance = null;

    /**
     * One worker thread, so page saves queued by loadNextRecentPage run one at a time, in the
     * order they were queued, off the callback thread.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each creating a manager.
     */
    public static RecentMessageManager getInstance() {
        if (instance == null) {
            synchronized (RecentMessageManager.class) {
                if (instance == null) {
                    instance = new RecentMessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Serializes the paging state and the stored peer-id lists to and from JSON.
     */
    public GsonParser gson = new GsonParser();
    /**
     * Cached paging state of the message list; read it through getRecentBean, which replaces it
     * when it belongs to another user.
     */
    public MsfRecentBean recentBean;

    /**
     * Written from the last network history response (true when next_page is "0") and read by
     * shouldRequestNet; it is one flag shared by all peers.
     */
    public boolean historyFinished = false;

    /**
     * 设置消息记录是否已更新完成
     */
    public void setHistoryFinished(boolean historyFinished) {
        this.historyFinished = historyFinished;
    }


    /**
     * Both stores stay null until initStores runs and go back to null on resetState; mergeUserInfo
     * and saveRecentMessages create them lazily.
     */
    public ConversationInfo recentMessageStore = null;
    public UserInfoStore userInfoStore = null;

    /**
     * 合并用户信息，其他信息不为空才会更新
     */
    public final void mergeUserInfo(UserInfo userInfo) {
        // A null record is ignored, so nothing is written.
        if (userInfo == null) {
            return;
        }
        // Creates the stores on first use, or again after resetState.
        if (userInfoStore == null)
            initStores();
        UserInfo storeInfo = userInfoStore.getUserInfo(userInfo.getUserid());
        // Merge rule: each listed field of the incoming record overwrites the stored one only when
        // it is non-empty. For example, an incoming nickname "" with avatar "a.png" keeps the
        // stored nickname and replaces the avatar.
        if (storeInfo != null) {
            if (StringUtils2.isNotEmpty(userInfo.getUsername()))
                storeInfo.setUsername(userInfo.getUsername());
            if (StringUtils2.isNotEmpty(userInfo.getAge()))
                storeInfo.setAge(userInfo.getAge());
            if (StringUtils2.isNotEmpty(userInfo.getAvatar()))
                storeInfo.setAvatar(userInfo.getAvatar());
            if (StringUtils2.isNotEmpty(userInfo.getDistance()))
                storeInfo.setDistance(userInfo.getDistance());
            if (StringUtils2.isNotEmpty(userInfo.getGender()))
                storeInfo.setGender(userInfo.getGender());
            if (StringUtils2.isNotEmpty(userInfo.getNickname()))
                storeInfo.setNickname(userInfo.getNickname());
            if (StringUtils2.isNotEmpty(userInfo.getRemark()))
                storeInfo.setRemark(userInfo.getRemark());
            if (StringUtils2.isNotEmpty(userInfo.getMsglist_redheart_show()))
                storeInfo.setMsglist_redheart_show(userInfo.getMsglist_redheart_show());
            if (StringUtils2.isNotEmpty(userInfo.getMsglist_friendly()))
                storeInfo.setMsglist_friendly(StringUtils.valueOrEmpty(userInfo.getMsglist_friendly()));
            if (StringUtils2.isNotEmpty(userInfo.getFriendly()))
                storeInfo.setFriendly(StringUtils.valueOrEmpty(userInfo.getFriendly()));
            if (StringUtils2.isNotEmpty(userInfo.getLocation()))
                storeInfo.setLocation(StringUtils.valueOrEmpty(userInfo.getLocation()));
            if (StringUtils2.isNotEmpty(userInfo.getAvatar_verify()))
                storeInfo.setAvatar_verify(StringUtils.valueOrEmpty(userInfo.getAvatar_verify()));
            if (StringUtils2.isNotEmpty(userInfo.getTruenameverify()))
                storeInfo.setTruenameverify(StringUtils.valueOrEmpty(userInfo.getTruenameverify()));
            if (StringUtils2.isNotEmpty(userInfo.getNobility_level()))
                storeInfo.setNobility_level(StringUtils.valueOrEmpty(userInfo.getNobility_level()));
            if (StringUtils2.isNotEmpty(userInfo.getCar_icon()))
                storeInfo.setCar_icon(StringUtils.valueOrEmpty(userInfo.getCar_icon()));
            if (StringUtils2.isNotEmpty(userInfo.getIs_red_name_list()))
                storeInfo.setIs_red_name_list(StringUtils.valueOrEmpty(userInfo.getIs_red_name_list()));
            if (StringUtils2.isNotEmpty(userInfo.getShow_tree()))
                storeInfo.setShow_tree(StringUtils.valueOrEmpty(userInfo.getShow_tree()));
            if (StringUtils2.isNotEmpty(userInfo.getMsglist_hollow_show()))
                storeInfo.setMsglist_hollow_show(StringUtils.valueOrEmpty(userInfo.getMsglist_hollow_show()));
            if (StringUtils2.isNotEmpty(userInfo.getIsfollowed()))
                storeInfo.setIsfollowed(StringUtils.valueOrEmpty(userInfo.getIsfollowed()));
            if (StringUtils2.isNotEmpty(userInfo.getLove_crystal_icon()))
                storeInfo.setLove_crystal_icon(StringUtils.valueOrEmpty(userInfo.getLove_crystal_icon()));
            if (StringUtils2.isNotEmpty(userInfo.getLove_looks_icon()))
                storeInfo.setLove_looks_icon(StringUtils.valueOrEmpty(userInfo.getLove_looks_icon()));
            if (StringUtils2.isNotEmpty(userInfo.getVip()))
                storeInfo.setVip(userInfo.getVip());

            if (StringUtils2.isNotEmpty(userInfo.getIs_red_name_list()))
                storeInfo.setIs_red_name_list(userInfo.getIs_red_name_list());

            if (StringUtils2.isNotEmpty(userInfo.getIs_red_name()))
                storeInfo.setIs_red_name(userInfo.getIs_red_name());

            if (StringUtils2.isNotEmpty(userInfo.getIntimacy_level_list_icon()))
                storeInfo.setIntimacy_level_list_icon(userInfo.getIntimacy_level_list_icon());
            // From here on the stored record is what gets saved, so incoming fields that are not
            // in the list above are not carried over.
            userInfo = storeInfo;
        }
        // With no stored record for this user id, the incoming record is saved as it is.
        saveUserInfo(userInfo);
    }

    /**
     * Starts the tag request; the callback may be null, in which case both the result and the
     * error are dropped.
     */
    public void loadCommonTag(RecentTagCallback callback, String userId, String type) {
        new TagFetchTask(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean response) {
                if (callback != null) {
                    callback.onTagSelected(response);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        }, userId, type).execute();
    }

    /**
     * 保存用户信息到本地存储
     */
    public final void saveUserInfo(UserInfo userInfo) {
        // Relies on userInfoStore already existing, as mergeUserInfo makes sure before it calls
        // here. Any exception the store throws is caught and dropped, so the caller gets no signal
        // that the save failed.
        if (userInfo != null) {
            try {
                userInfoStore.saveUserInfo(userInfo);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 重置
     */
    public void resetState() {
        // Clearing these makes the next getRecentBean reload the paging state from preferences,
        // and the next mergeUserInfo or saveRecentMessages recreate the stores.
        recentMessageStore = null;
        recentBean = null;
        userInfoStore = null;
    }

    /**
     * 保存历史消息中已从服务端拉取最终数据的用户id
     */
    public void addNetUserHistory(String peerId) {
        // Blank ids are ignored.
        if (StringUtils2.isBlank(peerId))
            return;
        // The ids are kept as one JSON string array under a fixed key in UserCacheStore.
        String json = UserCacheStore.getInstance().getString("KEY_HISTORY_MSG_HAS_NET_USER");
        List<String> users = new ArrayList<>();
        if (StringUtils2.isNotEmpty(json)) {
            users = gson.fromJsonType(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        // Covers JSON that parses to null, so the append below always has a list to work on.
        if (users == null) {
            users = new ArrayList<>();
        }
        // There is no duplicate check, so calling this twice for the same peer stores the id
        // twice.
        users.add(peerId);
        json = gson.toJson(users);
        UserCacheStore.getInstance().putString("KEY_HISTORY_MSG_HAS_NET_USER", json);
    }

    /**
     * Test-and-record on a per-account id cache keyed by the stored userid. The first call with
     * "m1" returns false and records it, and a second call returns true. An empty id returns false
     * and is not recorded.
     */
    public final boolean isMessageSeenLocal(String msgID) {
        MessageIdCache store = MessageIdCache.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
        if (!StringUtils.isEmpty(msgID)) {
            if (store.contains(msgID)) {
                return true;
            }
            store.add(msgID);
        }
        return false;
    }

    /**
     * Same test-and-record as isMessageSeenLocal, but on the global MessageIdStore; a blank id
     * returns false and is not recorded.
     */
    public boolean isMessageSeen(String msgId) {
        if (StringUtils2.isBlank(msgId))
            return false;
        if (MessageIdStore.getInstance().contains(msgId)) {
            return true;
        }
        MessageIdStore.getInstance().add(msgId);
        return false;
    }


    /**
     * Fire-and-forget: the request runs at once and both outcomes are ignored.
     */
    public void sendMsgRequest(String from, String to, String type, String msgId) {
        new MsgSendRequest(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean response) {}

            @Override
            public void onFailure(ApiError error) {}
        }, from, to, type, msgId).execute();
    }

    /**
     * Builds the same request but does not execute it, so the caller decides when to run it.
     */
    public MsgSendRequest createMsgRequest(String from, String to, String type, String msgId) {
        return new MsgSendRequest(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean response) {}

            @Override
            public void onFailure(ApiError error) {}
        }, from, to, type, msgId);
    }

    /**
     * 未接通话，模拟通话记录的信息
     */
    public final void applyMissedCallInfo(ChatMessage chatMessage, MsgcontentBean msgcontentBean, String chatWithId) {
        // Only a "missed_call" command is rewritten; any other message is left untouched.
        // msgcontentBean must be non-null, which both callers check first.
        if ("missed_call".equals(msgcontentBean.getCmd())) {
            ConnectBean bean = msgcontentBean.getData();
            if (bean != null) {
                // "video" and "video_match" get comm type 16 and the video label, while "N", "R"
                // and "V" get comm type 3 and the voice label. Any other call type keeps its
                // earlier comm type and body but still gets the direction and state set below.
                String type = bean.getCall_type();
                if ("video".equals(type)) {
                    chatMessage.setCommType(16);
                    chatMessage.setBody("一对一视频");
                } else if ("video_match".equals(type)) {
                    chatMessage.setCommType(16);
                    chatMessage.setBody("一对一视频");
                } else if ("N".equals(type)) {
                    chatMessage.setCommType(3);
                    chatMessage.setBody("一对一语音");
                } else if ("R".equals(type)) {
                    chatMessage.setCommType(3);
                    chatMessage.setBody("一对一语音");
                } else if ("V".equals(type)) {
                    chatMessage.setCommType(3);
                    chatMessage.setBody("一对一语音");
                }
                // A missed call is always shown as received from chatWithId by the logged-in user,
                // whatever the original from and to ids were.
                chatMessage.setMsgSendType("receiver");
                chatMessage.setToUserid(AppConfig.getInstance().getLoginUserId());
                chatMessage.setFromUserid(chatWithId);
                chatMessage.setState(5);
            }

        }
    }

    /**
     * Background task that clears the requestNet flag for each listed peer.
     */
    public static class ResetNetRequestTask extends com.rensavio.obdario.commonlibrary.asynctask.AsyncTask<Void, Void, Void> {

        public List<String> userIds;

        public ResetNetRequestTask(List<String> userIds) {
            this.userIds = userIds;
        }

        @Override
        public Void doInBackground(Void... params) throws org.json.JSONException {
            // Runs on the task's background thread and writes the flags one peer at a time through
            // the singleton.
            for (String userId : userIds) {
                getInstance().setUserRequestNet(userId, false);
            }
            return null;
        }
    }

    /**
     * 重置已向网络检索完毕状态
     */
    public void resetPendingNetUsers() {
        // Reads the peer ids recorded by addNetUserHistory; the stored list is left in place after
        // the reset.
        String json = UserCacheStore.getInstance().getString("KEY_HISTORY_MSG_HAS_NET_USER");
        if (StringUtils2.isNotEmpty(json)) {
            List<String> list = gson.fromJsonType(json, new TypeToken<ArrayList<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                // A task is started only when the list parsed to at least one id.
                new ResetNetRequestTask(list).execute();
            }
        }
    }

    /**
     * Blank ids are ignored. A peer with no cache entry gets a new entry, so after this call the
     * flag is always stored.
     */
    public void setUserRequestNet(String peerId, boolean requestNet) {
        if (StringUtils2.isBlank(peerId))
            return;
        UserCacheExtEntity entity = UserCacheStore.getInstance().getUserCacheExt(peerId);
        if (entity == null) {
            entity = new UserCacheExtEntity();
        }
        entity.setRequestNet(requestNet);
        UserCacheStore.getInstance().putUserCacheExt(peerId, entity);
    }

    /**
     * Returns true when the peer's stored flag is set or historyFinished is true. With no cache
     * entry the result is historyFinished alone: for example, false before any history response
     * reported next_page "0". A blank id returns false.
     */
    public boolean shouldRequestNet(String peerId) {
        if (StringUtils2.isBlank(peerId))
            return false;
        UserCacheExtEntity entity = UserCacheStore.getInstance().getUserCacheExt(peerId);
        boolean requestNet;
        if (entity == null) {
            if (historyFinished) {
                requestNet = true;
            } else {
                requestNet = false;
            }
        } else {
            requestNet = entity.isRequestNet() || historyFinished;
        }
        return requestNet;
    }


    public void loadNextRecentPage() {
        final MsfRecentBean recent = getRecentBean();
        // Returns early while a request is in flight or after the last page, so repeated scroll
        // triggers send at most one request.
        if (recent.isLoading() || recent.isFinish()) {
            return;
        }
        // Set before the request starts so that overlapping calls hit the guard above; both
        // callbacks clear it again.
        recent.setLoading(true);
        new MsgHistoryTask(new ResultCallback7<MsgHistoryBean>() {
            @Override
            public void onSuccess(final MsgHistoryBean response) {
                recent.setLoading(false);
                // Skips a response that is empty or belongs to a different login user, for example
                // one that arrives after an account switch. Loading has already been cleared
                // above.
                if (null != response && null != response.getRealData() && AppConfig.getInstance().getLoginUserId().equals(response.getUserId())) {
                    // next_page "0" marks the last page. Otherwise the offset moves forward by one
                    // page: offset 0 with limit 20 becomes 20.
                    recent.setFinish("0".equals(response.getRealData().getNext_page()));
                    recent.setTimeStamp(response.getRealData().getTimestamp());
                    if (!recent.isFinish()) {
                        recent.setOffset(recent.getOffset() + recent.getLimit());
                    }
                    // Saves the updated paging state so that getRecentBean can restore it after
                    // restart.
                    PreferenceManager2.getInstance().putStringAsync("common_KEY_MSF_LIST_USER", gson.toJson(recent));
                    // Converting and saving run on the single executor, not on the callback
                    // thread.
                    executor.execute(() -> saveRecentMessages(convertMessages(response.getRealData().getList()), response.getUserId()));
                }
            }

            @Override
            public void onFailure(ApiError error) {
                recent.setLoading(false);
            }
        }, recent.getUserId(), recent.getOffset(), recent.getLimit(), recent.getTimeStamp()).execute();
    }

    /** The message list's paging state (getRecentBean under the name the list screen calls). */
    public MsfRecentBean getPageState() {
        return getRecentBean();
    }

    /**
     * 消息列表的请求参数
     */
    public MsfRecentBean getRecentBean() {
        // A cached bean for another user is replaced by a fresh one for the current login user, so
        // paging never carries over between accounts.
        if (recentBean != null) {
            if (!AppConfig.getInstance().getLoginUserId().equals(recentBean.getUserId())) {
                recentBean = new MsfRecentBean();
                recentBean.setUserId(AppConfig.getInstance().getLoginUserId());
            }
        } else {
            // When there is no cache, the bean is restored from preferences; blank JSON, JSON that
            // parses to null and a different stored user all fall back to a fresh bean for the
            // current user.
            String json = PreferenceManager2.getInstance().getStringWithDefault("common_KEY_MSF_LIST_USER", "");
            if (StringUtils2.isBlank(json)) {
                recentBean = new MsfRecentBean();
                recentBean.setUserId(AppConfig.getInstance().getLoginUserId());
            } else {
                recentBean = gson.fromJson(json, MsfRecentBean.class);
                if (recentBean == null) {
                    recentBean = new MsfRecentBean();
                    recentBean.setUserId(AppConfig.getInstance().getLoginUserId());
                }
                if (!AppConfig.getInstance().getLoginUserId().equals(recentBean.getUserId())) {
                    recentBean = new MsfRecentBean();
                    recentBean.setUserId(AppConfig.getInstance().getLoginUserId());
                }
            }
        }
        return recentBean;
    }

    /**
     * 接口json转化为RecentMessage
     */
    public final List<RecentMessage> convertMessages(List<MsgListBean> msgList) {
        // Null or empty input gives an empty list, never null.
        List<RecentMessage> recentMessages = new ArrayList<>();
        if (msgList == null || msgList.size() == 0)
            return recentMessages;
        for (MsgListBean msgListBean : msgList) {
            ChatMessage chatMessage = new ChatMessage();
            // An entry with no msg still produces a RecentMessage built from a blank ChatMessage,
            // carrying only new_num, flag_top and userinfo.
            if (msgListBean.getMsg() != null) {
                HistoryMsgBean msgBean = msgListBean.getMsg();
                chatMessage.setCreateTime(
                        DateUtil.getTimeLong("yyyy-MM-dd HH:mm:ss", msgBean.getTime()));
                chatMessage.setFromUserid(msgBean.getFromid());
                chatMessage.setToUserid(msgBean.getToid());
                if (null != msgBean.getMsgcontent()) {
                    MsgcontentBean msgcontentBean = msgBean.getMsgcontent();
                    chatMessage.setFileLength(StringUtils.parseInteger(msgcontentBean.getFilelength()));
                    chatMessage.setIs_chatters(msgcontentBean.getIs_chatters());
                    chatMessage.setLat(StringUtils.parseDecimal(msgcontentBean.getLat()));
                    chatMessage.setLon(StringUtils.parseDecimal(msgcontentBean.getLon()));
                    chatMessage.setBody(msgcontentBean.getMessage());
                    chatMessage.setMsgID(msgcontentBean.getMsgID());
                    chatMessage.setShowName(msgcontentBean.getNickname());
                    chatMessage.setAccostText(msgcontentBean.getAccostText());
                    chatMessage.setAccostImgUrl(msgcontentBean.getAccostImgUrl());
                    // Messages sent by the login user get state 3 with ack 1 if the server reports
                    // them read, otherwise state 2; received messages keep their default state
                    // here.
                    if (AppConfig.getInstance().getLoginUserId().equals(chatMessage.getFromUserid())) {
                        chatMessage.setMsgSendType("send");
                        if (msgcontentBean.getIs_read() == 1) {
                            chatMessage.setState(3);
                            chatMessage.setAck(1);
                        } else {
                            chatMessage.setState(2);
                        }
                    } else {
                        chatMessage.setMsgSendType("receiver");
                    }
                    // The type-specific states below override the read-state set above. "Sound"
                    // always gets state 0, and a received "Video" or "PrivateImage" that has been
                    // read gets state 6; unlike the history path, an unread private image keeps
                    // its earlier state.
                    if (StringUtils2.isNotEmpty(msgcontentBean.getMsgType())) {
                        chatMessage.setCommType(ObdaRioMessageType.getCommonType(msgcontentBean.getMsgType()));
                        if ("Sound".equals(msgcontentBean.getMsgType())) {
                            chatMessage.setState(0);
                        } else if ("Video".equals(msgcontentBean.getMsgType())) {
                            if ("receiver".equals(chatMessage.getMsgSendType()) && msgcontentBean.getIs_read() == 1) {
                                chatMessage.setState(6);
                            }
                        } else if ("PrivateImage".equals(msgcontentBean.getMsgType())) {
                            if ("receiver".equals(chatMessage.getMsgSendType())) {
                                if (msgcontentBean.getIs_read() == 1) {
                                    chatMessage.setState(6);
                                }
                            }
                        }
                    }

                    chatMessage.setUserExt(msgcontentBean.getUserExt());

                    // Passes the peer as chatWithId: the receiver when the login user sent the
                    // message, otherwise the sender.
                    applyMissedCallInfo(chatMessage, msgcontentBean,
                            AppConfig.getInstance().getLoginUserId().equals(chatMessage.getFromUserid()) ? chatMessage.getToUserid() : chatMessage.getFromUserid());

                }
            }


            // toRecentMessage sets newNum to 0, so the server's new_num is applied after it.
            // Unparsable counts become 0.
            RecentMessage recentMessage = toRecentMessage(chatMessage);
            recentMessage.setNewNum(StringUtils.parseInt(msgListBean.getNew_num(), 0));
            recentMessage.setFlag_top(StringUtils.parseInt(msgListBean.getFlag_top(), 0));
            recentMessage.setUserInfo(msgListBean.getUserinfo());
            recentMessages.add(recentMessage);
        }
        return recentMessages;
    }

    /**
     * Reads up to 20 local messages after timeStamp; a non-empty result is returned without
     * touching the network.
     */
    public final List<ChatMessage> loadMessageHistory(String chatWithId, String chatFromType, String timeStamp, final long createDate, final boolean isNext, final ChatMessage firstMsg) {
        //查询本地消息
        final List<ChatMessage> dbList = ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId())
                .getMessagesAfterTime(chatWithId, timeStamp, 20);
        if (ListUtil.isNotEmpty(dbList)) {
            return dbList;
        }
        // Only an empty local read that is paging forward, with the mode check passing, falls
        // through to the network; otherwise the empty list is returned.
        if (isNext && CommonUtils.useHMode()) {
            return fetchHistoryFromNet(chatWithId, chatFromType, createDate, firstMsg);
        }
        return dbList;
    }

    /**
     * 从网络拉取历史记录
     */
    public final List<ChatMessage> fetchHistoryFromNet(String chatWithId, String chatFromType, long createDate, final ChatMessage firstMsg) {
        //-----------------------------------本地没有则请求网络--------------------------
        if (createDate > 0) {
            // Integer division by 1000 before sending, so 5000 becomes 5; zero or negative values
            // are sent unchanged.
            createDate = createDate / 1000;
        }
        List<ChatMessage> messageList = new ArrayList<>();
        // The HTTP call returns its result directly and this method reads it at once, so the whole
        // fetch runs on the caller's thread.
        HttpClient.HttpResult httpResult = HttpApi.chatHistory(AppConfig.getInstance().getLoginUserId(), chatWithId, String.valueOf(createDate), String.valueOf(20));

        // Any failed or non-200 response skips parsing and returns an empty list.
        if (httpResult.success && httpResult.statusCode == 200) {
            final String result = httpResult.body;
            if (StringUtils2.isNotEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("next_page")) {
                        final JSONObject finalJsonObject = jsonObject;
                        // next_page "0" sets historyFinished for every peer, and the same test
                        // sets this peer's requestNet flag in a task posted to the main looper.
                        setHistoryFinished("0".equals(jsonObject.optString("next_page")));
                        new Handler(Looper.getMainLooper()).post(() -> setUserRequestNet(chatWithId, "0".equals(finalJsonObject.optString("next_page"))));
                    }
                    // has_next_pager "1" records the peer, so resetPendingNetUsers will later
                    // clear its flag.
                    if (jsonObject.has("has_next_pager")) {
                        if ("1".equals(jsonObject.optString("has_next_pager"))) {
                            addNetUserHistory(chatWithId);
                        }
                    }
                    if (jsonObject.has("data")) {
                        // The data field is decrypted first and then parsed as a list of history
                        // entries.
                        String data = DeviceUtils2.decryptServerText(jsonObject.optString("data"));
                        List<HistoryMsgBean> historyMsgBeanList = gson.fromJsonType(data, new TypeToken<ArrayList<HistoryMsgBean>>() {
                        }.getType());
                        if (null != historyMsgBeanList && historyMsgBeanList.size() > 0) {
                            // Stays true until the first message that survives the repeated-id
                            // check, so only that message is compared against firstMsg.
                            boolean isFirst = true;
                            for (HistoryMsgBean historyMsgBean : historyMsgBeanList) {
                                ChatMessage chatMessage = new ChatMessage();
                                chatMessage.setCreateTime(DateUtil.getTimeLong("yyyy-MM-dd HH:mm:ss", historyMsgBean.getTime()));
                                chatMessage.setFromUserid(historyMsgBean.getFromid());
                                chatMessage.setToUserid(historyMsgBean.getToid());
                                if (null != historyMsgBean.getMsgcontent()) {
                                    MsgcontentBean msgcontentBean = historyMsgBean.getMsgcontent();
                                    chatMessage.setFileLength(StringUtils.parseInteger(msgcontentBean.getFilelength()));
                                    chatMessage.setIs_chatters(msgcontentBean.getIs_chatters());
                                    chatMessage.setLat(StringUtils.parseDecimal(msgcontentBean.getLat()));
                                    chatMessage.setLon(StringUtils.parseDecimal(msgcontentBean.getLon()));
                                    chatMessage.setBody(msgcontentBean.getMessage());
                                    chatMessage.setMsgID(msgcontentBean.getMsgID());
                                    chatMessage.setShowName(msgcontentBean.getNickname());
                                    chatMessage.setAccostText(msgcontentBean.getAccostText());
                                    chatMessage.setAccostImgUrl(msgcontentBean.getAccostImgUrl());
                                    if (AppConfig.getInstance().getLoginUserId().equals(chatMessage.getFromUserid())) {
                                        chatMessage.setMsgSendType("send");
                                        if (msgcontentBean.getIs_read() == 1) {
                                            chatMessage.setState(3);
                                            chatMessage.setAck(1);
                                        } else {
                                            chatMessage.setState(2);
                                        }
                                    } else {
                                        chatMessage.setMsgSendType("receiver");
                                    }
                                    if (StringUtils2.isNotEmpty(msgcontentBean.getMsgType())) {
                                        chatMessage.setCommType(ObdaRioMessageType.getCommonType(msgcontentBean.getMsgType()));
                                        if ("Sound".equals(msgcontentBean.getMsgType())) {
                                            chatMessage.setState(0);
                                        } else if ("Video".equals(msgcontentBean.getMsgType())) {
                                            if ("receiver".equals(chatMessage.getMsgSendType()) && msgcontentBean.getIs_read() == 1) {
                                                chatMessage.setState(6);
                                            }
                                        } else if ("PrivateImage".equals(msgcontentBean.getMsgType())) {
                                            if ("receiver".equals(chatMessage.getMsgSendType())) {
                                                if (msgcontentBean.getIs_read() == 1) {
                                                    chatMessage.setState(6);
                                                } else {
                                                    chatMessage.setState(5);
                                                }
                                            }
                                        }
                                    }

                                    chatMessage.setUserExt(msgcontentBean.getUserExt());

                                    applyMissedCallInfo(chatMessage, msgcontentBean, chatWithId);

                                    // 添加一个能不依赖于服务端排序的id
                                    chatMessage.setServerId("" + (DateUtil.getTimeLong("yyyy-MM-dd HH:mm:ss", historyMsgBean.getTime()) + historyMsgBeanList.size() - historyMsgBeanList.indexOf(historyMsgBean)));

                                    // Checking also records the id as seen, so a message whose id
                                    // was already seen is dropped here and isFirst stays
                                    // unchanged.
                                    if (shouldSkipMessage(chatMessage.getMsgID(), msgcontentBean.getCmd(), historyMsgBean.getFromid()))
                                        continue;

                                    // Drops the first kept message when it and firstMsg both have
                                    // comm type 7 and the same non-empty body, so that message is
                                    // not shown twice at the page boundary.
                                    if (null != firstMsg && isFirst && firstMsg.getCommType() == 7 &&
                                            chatMessage.getCommType() == 7 &&
                                            StringUtils2.isNotEmpty(firstMsg.getBody()) &&
                                            StringUtils2.isNotEmpty(chatMessage.getBody()) &&
                                            firstMsg.getBody().equals(chatMessage.getBody())) {
                                        isFirst = false;
                                        continue;
                                    }
                                    isFirst = false;
                                    messageList.add(chatMessage);
                                    // Each kept message is also written to the local database, so
                                    // the next loadMessageHistory call finds it locally.
                                    ChatMessageDao.getInstance(AppConfig.getInstance().getLoginUserId()).addOrUpdateMessage(chatMessage);
                                }
                            }
                        }
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reverses the server order before returning; messages that were skipped are not in the
        // list.
        Collections.reverse(messageList);
        return messageList;
    }

    /**
     * The conversation store is bound to the user logged in when this runs, so it has to run again
     * after resetState or an account switch.
     */
    public final void initStores() {
        recentMessageStore = ConversationInfo.getInstance(AppConfig.getInstance().getLoginUserId());
        userInfoStore = new UserInfoStore();
    }

    public boolean isHistoryFinished() {
        return historyFinished;
    }

    /**
     * Same parameters and result as loadMessageHistory.
     */
    public List<ChatMessage> loadHistoryMessages(String chatWithId, String chatFromType, String timeStamp, final long createDate, final boolean isNext, final ChatMessage firstMsg) {
        return loadMessageHistory(chatWithId, chatFromType, timeStamp, createDate, isNext, firstMsg);
    }

    /**
     * An empty or null list does nothing, and neither does a list for a user other than the
     * current login; an exception from the login check is treated the same way.
     */
    public void saveRecentMessages(List<RecentMessage> recentMessageList, String userid) {
        if (recentMessageList == null || recentMessageList.size() == 0)
            return;
        try {
            if (!AppConfig.getInstance().getLoginUserId().equals(userid))
                return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        //如果列表已经被初始化，则直接update
        RecentMsgFragment fragment = ConnectionManager.getInstance().getRecentMsgFragment();
        // The target list is either the fragment's live list or a copy read from the store.
        List<RecentMessage> list = new LinkedList<>();
        if (fragment != null && fragment.recentMessages != null) {
            // The fragment's live list is only touched on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(() -> saveRecentMessages(recentMessageList, userid));
                return;
            }
            list = fragment.recentMessages;
        } else {
            if (recentMessageStore == null)
                initStores();
            // Without a live fragment list, saving works against the stored, unfiltered list.
            list = recentMessageStore.getRecentMessageListFiltered(false);
        }
        if (list != null) {
            for (RecentMessage recentMessage : recentMessageList) {
                // Entries the list already holds, by RecentMessage equality, are skipped; new ones
                // have their user info merged, are saved and are appended to the list.
                if (!list.contains(recentMessage)) {
                    //保存用户
                    mergeUserInfo(recentMessage.getUserInfo());
                    recentMessageStore.saveRecentMessageAlt(recentMessage);
                    list.add(recentMessage);
                }
            }
        } else {
            for (RecentMessage recentMessage : recentMessageList) {
                //保存用户
                mergeUserInfo(recentMessage.getUserInfo());
                recentMessageStore.saveRecentMessageAlt(recentMessage);
            }
        }
        // Listeners are notified through both a broadcast and an event, even when every entry was
        // already present.
        ApplicationBase.appContext.sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
        EventBus2.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0079"));
    }

    public final boolean shouldSkipMessage(String msgID, String msgType, String extraFlag) {
        // The check mode comes from preferences and defaults to "1".
        String checkMode = PreferenceManager2.getInstance().getStringWithDefault("common_KEY_CHECK_NEW_MESSAGE_ID", "1");
        // Mode "0" uses the per-account local id cache.
        if ("0".equals(checkMode)) return isMessageSeenLocal(msgID);
        // Mode "2" checks only "ClientMsg" and "missed_call" commands whose extraFlag, the sender
        // id passed in, does not contain "roomchat"; every other message is kept.
        if ("2".equals(checkMode)) {
            if ("ClientMsg".equals(msgType) || "missed_call".equals(msgType)) {
                if (extraFlag == null || !extraFlag.contains("roomchat")) {
                    return isMessageSeen(msgID);
                }
            }
            return false;
        }
        // Any other mode, including the default, checks every message against the global store.
        return isMessageSeen(msgID);
    }

    /**
     * Copies a chat message into a list entry. Null or empty text fields become "", a missing gift
     * flag becomes "0", and newNum starts at 0.
     */
    public static RecentMessage toRecentMessage(ChatMessage chatMessage) {
        RecentMessage recentMessage = new RecentMessage();
        recentMessage.setMsgID(chatMessage.getMsgID());
        recentMessage.setRoomID(chatMessage.getRoomID());
        // 聊天室类型字段：根据当前聊天室填充
        if (StringUtils2.isNotEmpty(chatMessage.getRoomID())
                && chatMessage.getRoomID().equals(ChatRoomManager.getInstance().getCurrentRoomId())) {
            // Only the room the user is in now is looked up, so a message from any other room gets
            // no room type.
            ChatRoomEntity room = ChatRoomManager.getInstance().getCurrentRoom();
            if (room != null) {
                recentMessage.setChatRoomType(ChatRoomManager.getInstance().normalizeRoomType(room.getType()));
            }
        }
        recentMessage.setIsatme(chatMessage.getIsatme());
        recentMessage.setMessage(chatMessage.getBody());
        // The entry is keyed by the chat peer worked out from the message, not by the sender.
        recentMessage.setUserid(CommonUtils.getChatPeerId(chatMessage));
        recentMessage.setState(chatMessage.getState());
        recentMessage.setShowName(chatMessage.getShowName());
        recentMessage.setFileLength(chatMessage.getFileLength());
        recentMessage.setFromUserid(TextUtils.isEmpty(chatMessage.getFromUserid()) ? "" : chatMessage.getFromUserid());
        recentMessage.setAccostText(TextUtils.isEmpty(chatMessage.getAccostText()) ? "" : chatMessage.getAccostText());
        recentMessage.setLocalFileName(TextUtils.isEmpty(chatMessage.getLocalFileName()) ? "" : chatMessage.getLocalFileName());
        recentMessage.setMsgSendType(TextUtils.isEmpty(chatMessage.getMsgSendType()) ? "" : chatMessage.getMsgSendType());
        recentMessage.setGiftCancled(TextUtils.isEmpty(chatMessage.getGiftCancled()) ? "0" : chatMessage.getGiftCancled());
        recentMessage.setNewNum(0);
        recentMessage.setCreateTime(chatMessage.getCreateTime());
        recentMessage.setCommType(chatMessage.getCommType());
        // Distance from the message's coordinates to the app's current location.
        recentMessage.setDistance(ChatFlags.getDistance(chatMessage.getLat(), chatMessage.getLon(), ApplicationBase.latitude, ApplicationBase.longitude));
        recentMessage.setUserExt(chatMessage.getUserExt());
        // A system_accost of "1" sets the tag; the two reply fields are copied whenever userExt is
        // present.
        if (chatMessage.getUserExt() != null) {
            if ("1".equals(chatMessage.getUserExt().getSystem_accost())) {
                recentMessage.setSystem_accost_tag("1");
            }
            recentMessage.setSaccost_girl_replay(chatMessage.getUserExt().getSaccost_girl_replay());
            recentMessage.setSaccost_boy_replay(chatMessage.getUserExt().getSaccost_boy_replay());
        }
        return recentMessage;
    }

    /**
     * Fire-and-forget sync request; both outcomes are ignored.
     */
    public void syncMessageState() {
        new MsgSyncRequest(new ResultCallback7<CommonTagBean>() {
            @Override
            public void onSuccess(CommonTagBean response) {
            }

            @Override
            public void onFailure(ApiError error) {
            }
        }).execute();
    }

    /**
     * Server sync of a conversation's pin state ("1" pin, "2" unpin) of a private chat (userId;
     * the callers pass no room): the message pin request (user_message_top.php, to and type) that
     * loadCommonTag sends; the local state is written by the callers.
     */
    public void syncChatTop(String roomId, String userId, String state) {
        // Sends userId with state as the tag request type, through loadCommonTag with a null
        // callback, so the result and any error are dropped.
        loadCommonTag(null, userId, state);
    }
}
