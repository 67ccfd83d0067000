package com.obdario.chat.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.obdario.chat.adapter.RecentMessageNewAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentmessageUpdate;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.entity.RecentMsgLikeMeBean;
import com.obdario.common.entity.VideoMatchBean;
import com.obdario.common.model.bean.DeleteRecentChatResult;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.activity.FamilySettingActivity;
import com.obdario.user.model.UserInfo;
import com.misadex.AppUtils;
import com.misadex.ResponseParser;
import com.misadex.AppLog;
import com.misadex.BuglyHelper;
import com.misadex.BroadcastActions;
import com.misadex.ListUtils;
import com.misadex.StringUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.RecentMessageDisplay;
import com.misadex.ChatRoomManager;
import com.misadex.CheckListener;
import com.misadex.TypeMarker2;
import com.misadex.ResultCallback4;
import com.misadex.UserInfoDao;
import com.misadex.RecentMessageManager;
import com.misadex.EventMessage;
import com.misadex.RecentTagCallback;
import com.misadex.EventSubscriber;
import com.misadex.CustomObdarioDialog;
import com.misadex.AccostRepository;
import com.misadex.RecentMessageDao2;
import com.misadex.CacheManager;
import com.misadex.EventTracker;
import com.misadex.EmptyUtils;
import com.misadex.GsonParser;
import com.misadex.MessageUtils;
import com.misadex.ChatManager;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.MatchSessionManager;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@TypeMarker2
public class RecentMsgFragment extends BaseRecentMsgFragment implements ChatManager.MessageListener, ResultCallback4, AsyncTaskCallback2, AsyncTaskCallback, View.OnClickListener, RecentTagCallback, CheckListener {
    public RecentMessageNewAdapter adapter;
    public RoomListBean roomListBean;
    public UserInfoDao userDao;
    public CustomObdarioDialog buttonDialog;
    public List<ChatRoomEntity> chatRoomList;
    public RecyclerView recyclerView2;
    public CustomObdarioDialog confirmDialog;
    public int unreadCount;
    public LinkedList<RecentMessage> recentMessages = new LinkedList<>();
    /**
     * The primary list of recent open message records to display in the UI.
     */
    public LinkedList<RecentMessage> displayMessageList = new LinkedList<>();
    public LinkedList<RecentMessage> pendingMessages = new LinkedList<>();
    public RecentMessageDao2 messageStore = null;
    /** 标记当前 Fragment 是否可见 */
    public boolean visibleToUser = false;
    public boolean firstRoomLoad = true;
    public boolean isRefreshEnabled = true;
    public RecentMessage hallMessage = new RecentMessage();
    public RecentMessage favoriteMessage = new RecentMessage();
    public boolean adRequested = false;
    /** 不可见时已读状态有变更 */
    public boolean readStateChangedWhileHidden = false;

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            case "EVENT_CODE_0004": {
                // Remove the pending entries first and re-add them at index 0 afterwards, so each
                // appears exactly once and always sits at the top of the list, however many times
                // this event fires.
                recentMessages.removeAll(pendingMessages);

                refreshHeaderInfo();

                recentMessages.addAll(0, pendingMessages);
                refreshAdapter();
                // 如果当前切换聊天室没有打开，清除聊天室。
                if (!ChatRoomManager.getInstance().isChatRoomEnabled()) {
                    ChatRoomEntity currentRoom = ChatRoomManager.getInstance().getCurrentRoom();
                    if (currentRoom != null) {
                        String type = currentRoom.getType();
                        // A current room is cleared only when the switch matching its type is off.
                        // Types other than "myhall" and "visitfamily" keep their current room.
                        if ("myhall".equals(type)) {
                            if (!ChatRoomManager.getInstance().isMyRoomSwitchOn()) {
                                ChatRoomManager.getInstance().setCurrentRoom(null);
                            }
                        } else if ("visitfamily".equals(type)) {
                            if (!ChatRoomManager.getInstance().isMessageListEnabled()) {
                                ChatRoomManager.getInstance().setCurrentRoom(null);
                            }
                        }
                    }
                    // When the chat room switch is off, the list is always rebuilt. When it is on,
                    // it is rebuilt only if the event carries Boolean true.
                    reloadMessageList();
                } else {
                    if (event.getValue() instanceof Boolean && (boolean) event.getValue()) {
                        AppLog.info("RecentMsgFragment", "after数据变更，刷新数据");
                        reloadMessageList();
                    }
                }
                return;
            }
            case "chat_EVENT_CODE_004": //刷新家族列表
                updateFamilyItem();
                return;
            case "chat_EVENT_CODE_002": {
                /* 如果当前界面不可见，则直接丢弃不作处理 */
                if (!visibleToUser) return;
                // Only a LinearLayoutManager can report the first visible position. Any other
                // layout manager ends the event silently.
                RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) return;
                int i = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                AppLog.print("RecentMsgFragment", "i=====firstItemPosition=====" + i);
                // Adapter positions count the header row, but displayMessageList does not, so the
                // header is subtracted here and added back when scrolling.
                if (adapter.getHeaderView() != null) { // 考虑header头布局的情况
                    i = i - 1;
                }
                i = i < 0 ? 0 : i;
                // The search starts one past the first visible row, or one past the last jumped-to
                // index if that is further down. For example, with a header and first visible
                // position 3, i becomes 2 and then 3; if unreadCount is 5, the search starts at 6.
                i++;
                i = unreadCount >= i ? unreadCount + 1 : i;
                // If the start index is already past the end, the event does nothing, and
                // unreadCount is not reset.
                if (i < 0 || displayMessageList.size() <= i) return;
                // 跳到下一个有未读消息的会话，没有更多时回到顶部
                boolean bool = true;
                for (;i < displayMessageList.size();i++) {
                    if (displayMessageList.get(i).getNewNum() <= 0) continue;
                    scrollToPosition(recyclerView2, adapter.getHeaderView() != null ? i+1 : i);
                    unreadCount = i;
                    AppLog.print("RecentMsgFragment", "i=====" + i);
                    // The jump cycles. Finding the last row, or finding no unread row at all,
                    // resets unreadCount to 0 and scrolls to the top, so the next tap starts from
                    // the beginning.
                    bool = i >= displayMessageList.size() - 1;
                    break;
                }
                if (bool){
                    unreadCount = 0;
                    scrollToPosition(recyclerView2, 0);
                }
                return;
            }
            case "EVENT_CODE_0037":
                isFeatureEnabled();
                return;
            case "EVENT_CODE_0038"://刷新家族红点
                refreshFamilyUnread();
                getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                return;
            case "EVENT_CODE_0043": { //家族置顶
                if (event.getValue() instanceof FamilySettingActivity.FamilyRoomState) {
                    FamilySettingActivity.FamilyRoomState familyRoomState = (FamilySettingActivity.FamilyRoomState)event.getValue();
                    if (StringUtils.isNotBlank(familyRoomState.getRoomId())) {
                        // Only the first entry with a matching room ID is updated. The pin flag is
                        // written both to the store and to the in-memory message, so the list and
                        // a later reload agree.
                        for (RecentMessage message : recentMessages) {
                            if (!familyRoomState.getRoomId().equals(message.getRoomID())) continue;
                            if (familyRoomState.isChecked()) {
                                setChatTop(message, true);
                                messageStore.setFlagTop(message.getRoomID(), 1);
                                message.setFlag_top(1);
                            }else {
                                setChatTop(message, false);
                                messageStore.setFlagTop(message.getRoomID(), 0);
                                message.setFlag_top(0);
                            }
                            refreshAdapter();
                            // Returning right after refreshAdapter means the iteration over
                            // recentMessages never continues after the list may have been redrawn.
                            return;
                        }
                    }
                }
                return;
            }
            case "match_EVENT_CODE_001": {
                if (MatchSessionManager.getInstance().getCurrentMatch() == null) return;
                showCoupleMatchEntry(true);
                // Only type "3" builds a message locally. Its msgID is the user ID followed by the
                // current millis, which keeps IDs from repeated matches with the same user
                // distinct.
                if ("3".equals(MatchSessionManager.getInstance().getCurrentMatch().getType())) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setFromUserid(MatchSessionManager.getInstance().getCurrentMatch().getUserid());
                    chatMessage.setMsgID(MatchSessionManager.getInstance().getCurrentMatch().getUserid() + System.currentTimeMillis());
                    chatMessage.setCreateTime(System.currentTimeMillis());
                    chatMessage.setBody("");
                    chatMessage.setShowName("");
                    chatMessage.setCommType(7);
                    RecentMessage recentMessage = AccostRepository.buildRecentMessage(chatMessage, false);
                    recentMessage.setMwStatus("3");
                    messageStore.saveRecentMessage(recentMessage);
                    // The send time is cached under the user ID prefixed with "6", before the
                    // message is sent.
                    CacheManager.getInstance().putString("6" + MatchSessionManager.getInstance().getCurrentMatch().getUserid(), String.valueOf(System.currentTimeMillis()));
                    sendChatMessage(chatMessage);
                }
                return;
            }
            case "EVENT_CODE_0059": { // 删除聊天
                if (event.getValue() instanceof String) {
                    String userid = (String) event.getValue();
                    if (EmptyUtils.isNotEmpty(recentMessages)) {
                        for (RecentMessage message : recentMessages) {
                            if (StringUtils2.nullToEmpty(userid).equals(message.getUserid())) {
                                // Removing inside the for-each is followed at once by return, so
                                // the iterator is never advanced after the change. Only the first
                                // matching user entry is removed.
                                recentMessages.remove(message);
                                refreshAdapter();
                                return;
                            }
                        }
                    }
                }
                return;
            }
            case "EVENT_CODE_0060":
                if (event.getValue() instanceof RecentmessageUpdate) {
                    RecentmessageUpdate rrupdate = (RecentmessageUpdate) event.getValue();
                    applyUpdate(rrupdate);
                }
                return;
            case "EVENT_CODE_0066":
                if (event.getValue() instanceof String && "news_list".equals((String) event.getValue())) {
                    adRequested = true;
                    endRefreshing();
                }
                return;
            case "EVENT_CODE_0070": {
                if (event.getValue() instanceof String) {
                    String userId = (String) event.getValue();
                    // The entry is read from the store for the logged-in user rather than from the
                    // in-memory lists, so it is found even if the list has not loaded it yet.
                    RecentMessage recentMessage  = RecentMessageDao2.getInstance(UserSession.getInstance().getLoginUserId()).getRecentMessageByUserId(userId);
                    if (recentMessage != null) {
                        applyUpdate(new RecentmessageUpdate(recentMessage.getUserid(), 2, recentMessage));
                    }
                }
                return;
            }
            case "EVENT_CODE_0079":
                refreshAdapter();
                return;
            case "chat_EVENT_CODE_018": {
                if(!AppUtils.isMessageReadEnabled()){
                    return;
                }
                if (event.getValue() instanceof String) {
                    String message_user_id = (String) event.getValue();
                    if (StringUtils2.isNullOrBlank(message_user_id))return;
                    if(EmptyUtils.isEmpty(displayMessageList))return;
                    RecentMessage message = null;
                    int position = -1;
                    // Both branches use the same filter and pick the first real chat row for the
                    // user. States 4, 22 and 23 and special, type-6 and dice entries are skipped.
                    // Only the indexed branch records position.
                    if (isLargeList()) {
                        for (RecentMessage msg : displayMessageList) {
                            if (StringUtils2.nullToEmpty(message_user_id).equals(msg.getUserid())
                                    && msg.getState() != 4
                                    && msg.getState() != 22
                                    && msg.getState() != 23
                                    && !isSpecialMessage(msg)
                                    && !MessageUtils.isRecentType6Message(msg)
                                    && !MessageUtils.isRecentSpecialDiceMessage(msg)
                            ) {
                                message = msg;
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < displayMessageList.size(); i++) {
                            if(StringUtils2.nullToEmpty(message_user_id).equals(displayMessageList.get(i).getUserid())
                                    && displayMessageList.get(i).getState() != 4
                                    && displayMessageList.get(i).getState() != 22
                                    && displayMessageList.get(i).getState() != 23
                                    && !isSpecialMessage(displayMessageList.get(i))
                                    && !MessageUtils.isRecentType6Message(displayMessageList.get(i))
                                    && !MessageUtils.isRecentSpecialDiceMessage(displayMessageList.get(i))
                            ){
                                message = displayMessageList.get(i);
                                position = i;
                                break;
                            }
                        }
                    }
                    if (null != message) {
                        if (message.getState() == 3) {
                            AppLog.print("RecentMsgFragment","已读:已经是已读，不需要更新");
                            return;
                        } else {
                            AppLog.print("RecentMsgFragment","已读:不是已读，需要更新");
                            message.setState(3);
                            // While the fragment is hidden, the state is changed in memory only,
                            // and the flag records that a redraw is still owed once it becomes
                            // visible.
                            if(!visibleToUser){
                                AppLog.print("RecentMsgFragment","已读:不可见，不需要更新");
                                readStateChangedWhileHidden = true;
                            }
                            //要求可见
                            if (this.adapter != null && visibleToUser) {
                                // The large-list branch leaves position at -1, so the index is
                                // looked up again here. The +1 assumes a header row occupies
                                // adapter position 0.
                                int potion = position >= 0 ? position : displayMessageList.indexOf(message);
                                int potion1 = (potion + 1);
                                if (displayMessageList.size() > potion) {
                                    try {
                                        adapter.notifyItemChanged(potion1);
                                        AppLog.print("RecentMsgFragment","已读:真正更新列表ui");
                                    }catch (Exception ex) {
                                        BuglyHelper.logWithTag("消息列表", " 异常：" + ex.getLocalizedMessage());
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case "chat_EVENT_CODE_022": {
                if (event.getValue() instanceof String) {
                    String recentUserId = (String) event.getValue();
                    if (StringUtils2.isBlank(recentUserId)) return;
                    if (EmptyUtils.isEmpty(recentMessages)) return;
                    RecentMessage recentMessage = null;
                    if (isLargeList()) {
                        for (RecentMessage message : recentMessages) {
                            if (recentUserId.equals(message.getUserid())) {
                                recentMessage = message;
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < recentMessages.size(); i++) {
                            if (recentUserId.equals(recentMessages.get(i).getUserid())) {
                                recentMessage = recentMessages.get(i);
                                break;
                            }
                        }
                    }
                    if (recentMessage != null) {
                        // The server is asked to delete history only for user IDs that pass
                        // isValueOver10000. The config switch "1" selects "single_all", and
                        // anything else selects "single_conversation". The local entry is deleted
                        // in every case.
                        if (AccostRepository.isValueOver10000(recentMessage.getUserid())) {
                            if (ApplicationBase.getMsgListCfg() != null && "1".equals(ApplicationBase.getMsgListCfg().getDel_history_message_switch())) {
                                RecentMessageManager.getInstance().sendMsgRequest(UserSession.getInstance().getLoginUserId(), recentMessage.getUserid(), "single_all", "");
                            } else {
                                RecentMessageManager.getInstance().sendMsgRequest(UserSession.getInstance().getLoginUserId(), recentMessage.getUserid(), "single_conversation", "");
                            }
                        }
                        deleteMessage(recentMessage, "chat");
                    }
                }
                return;
            }
            case "EVENT_CODE_0088": { //清空聊天室的消息
                if (event.getValue() instanceof String) {
                    String id = (String) event.getValue();
                    if (StringUtils2.isBlank(id)) return;
                    if(EmptyUtils.isEmpty(recentMessages)) return;
                    RecentMessage recentMessage = null;
                    if (isLargeList()) {
                        for (RecentMessage message : recentMessages) {
                            // A room entry matches only when both its room ID equals the event ID
                            // and its chat room type is a chat room type. A plain conversation
                            // sharing the ID is left alone.
                            if(message != null
                                    && id.equals(message.getRoomID())
                                    && ChatRoomManager.getInstance().isChatRoomType(message.getChatRoomType())){
                                recentMessage = message;
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < recentMessages.size(); i++) {
                            if(recentMessages.get(i) != null
                                    && id.equals(recentMessages.get(i).getRoomID())
                                    && ChatRoomManager.getInstance().isChatRoomType(recentMessages.get(i).getChatRoomType())){
                                recentMessage = recentMessages.get(i);
                                break;
                            }
                        }
                    }
                    if (recentMessage != null) {
                        deleteMessage(recentMessage, "recent");
                    }
                }
                break;
            }
            case "chat_EVENT_CODE_039":
                break;
            case "chat_EVENT_CODE_037":
                if (event.getValue() instanceof String) {
                    try {
                        // Value "1" dismisses buttonDialog, and any other string dismisses
                        // confirmDialog. Either dialog may be null.
                        if ("1".equals(event.getValue())) {
                            if (buttonDialog != null) {
                                buttonDialog.dismiss();
                            }
                            return;
                        }
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }
                }
                return;
            case "chat_EVENT_CODE_046": {
                if (event.getValue() instanceof DeleteRecentChatResult) {
                    DeleteRecentChatResult deleteRecentChatResult = (DeleteRecentChatResult) event.getValue();
                    // Blank user IDs are skipped. The list is redrawn and the count broadcast is
                    // sent once, after all removals, and only when the result list is non-empty.
                    if (deleteRecentChatResult.getMessageList() != null && deleteRecentChatResult.getMessageList().size() > 0) {
                        for (RecentMessage message:deleteRecentChatResult.getMessageList()) {
                            String userId = message.getUserid();
                            if (StringUtils2.isBlank(userId)) continue;

                            removeUserRecent(userId);
                        }
                        refreshAdapter();
                        getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                        return;
                    }
                }
                return;
            }
            case "chat_EVENT_CODE_054": {
                Object value = event.getValue();
                if (value instanceof VideoMatchBean) {
                    VideoMatchBean videoMatchBean = (VideoMatchBean) value;
                    showVideoMatchEntry(videoMatchBean.getMsg_info(), false);
                    updateVideoMatchFloat(videoMatchBean.getFloat_info());
                }
                return;
            }
            case "chat_EVENT_CODE_057": {
                if (displayMessageList == null || displayMessageList.isEmpty() || !(event.getValue() instanceof String) || this.adapter == null) return;
                try {
                    String jsonStr = (String) event.getValue();
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String friend_id = jsonObject.optString("friend_id");
                    // For "all", one JSONObject is reused with friend_id rewritten for each entry,
                    // and the whole list is redrawn once at the end. Entries whose result has no
                    // user ID keep their old info.
                    if ("all".equals(friend_id)) {
                        for (RecentMessage recentMessage : displayMessageList) {
                            jsonObject.put("friend_id", recentMessage.getUserid());
                            UserInfo userInfo = RecentMessageDisplay.applyIntimacyReward(userDao, jsonObject);
                            if (userInfo == null || TextUtils.isEmpty(userInfo.getUserid())) {
                                continue;
                            }
                            recentMessage.setUserInfo(userInfo);
                        }
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
                // This is reached for a single friend ID, or when the JSON failed to parse. The
                // raw string is passed on, and only the first matching row is updated, using a
                // header-adjusted position.
                UserInfo infos = RecentMessageDisplay.applyIntimacyReward(userDao, (String) event.getValue());
                if (infos==null || TextUtils.isEmpty(infos.getUserid()))  return;
                for (int i = 0; i < displayMessageList.size(); i++) {
                    RecentMessage recentMessage = displayMessageList.get(i);
                    if (!TextUtils.equals(recentMessage.getUserid(), infos.getUserid())) continue;
                    recentMessage.setUserInfo(infos);
                    adapter.notifyItemChanged(adapter.getHeaderView() != null ? i + 1 : i);
                    return;
                }
                return;
            }
            default:
                return;
        }
        // 喜欢我的入口
        if (event.getValue() instanceof RecentMsgLikeMeBean) {
            // The entry is rebuilt with user ID "5", no sorting and view type 7 only if it has
            // been set to null. Otherwise the existing object is reused, so the list keeps the
            // same instance.
            if (favoriteMessage == null) {
                favoriteMessage = new RecentMessage();
                favoriteMessage.setUserid("5");
                favoriteMessage.topSortNumber = 0;
                favoriteMessage.enableSort = false;
                favoriteMessage.viewType = 7;
            }
            RecentMsgLikeMeBean likeMeBean = (RecentMsgLikeMeBean) event.getValue();
            favoriteMessage.setNewNum(likeMeBean.getNewMsgNum());
            favoriteMessage.setShowName(likeMeBean.getName());
            favoriteMessage.setMessage(likeMeBean.getDesc());
            favoriteMessage.setLogoUrl(new GsonParser().toJson(likeMeBean.getAvatarList()));
            if (!recentMessages.contains(favoriteMessage)) {
                recentMessages.add(0, favoriteMessage);
            }
            if (!pendingMessages.contains(favoriteMessage)) {
                pendingMessages.add(0, favoriteMessage);
            }
            reloadList();
        }
    }

    // ── Fragment Lifecycle ────────────────────────────────────────────────────

    @Override
    public void onPause() {
        super.onPause();

        AppLog.printWithTag("RecentMsgFragment", "聊天室日志", "onPause");
        // Once visibleToUser is false, read-state events stop notifying the adapter and only set
        // readStateChangedWhileHidden.
        visibleToUser = false;
        visibleListener.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleToUser = true;
        EventTracker.onEvent("xiaoxi");
        visibleListener.setVisible(true);
        AppLog.printWithTag("RecentMsgFragment", "聊天室日志", "onResume");
        sendOpenStateBroadcast();

        // The first resume always requests the list. Later resumes reuse the cached room list and
        // request again only when that cache is blank.
        if (firstRoomLoad) {
            requestMsgList(false);
        } else {
            String chatRoomListCache = getChatRoomListCache();
            if (!StringUtils.isBlank(chatRoomListCache)) {
                ResponseParser responseParser = new ResponseParser();
                roomListBean = responseParser.parseRoomList(chatRoomListCache);
                // An unparsable cache returns early, so the avatar refresh, family load,
                // active-time report and sync check below are skipped on this resume.
                if (null == roomListBean) {
                    return;
                }
                chatRoomList = roomListBean.getData();
                if (ListUtils.isNotEmptyList(chatRoomList)) {
                    int userCount = 0;
                    // With any switch on, the count comes from the saved square total. Otherwise
                    // it is the sum of user counts over "hall" rooms whose count is non-blank.
                    if (ChatRoomManager.getInstance().isAnySwitchOn(false)) {
                        String savedStr = PreferenceHelper2.getInstance().getString4("chat_KEY_CHAT_SQUARE_TOTAL_COUNT");
                        if (StringUtils2.isNotEmpty(savedStr)) {
                            userCount = StringUtils.toInt(savedStr);
                        }
                    } else {
                        for (int i = 0; i < chatRoomList.size(); i++) {
                            ChatRoomEntity roomEntity = chatRoomList.get(i);
                            if (null != roomEntity && "hall".equals(roomEntity.getType())
                                    && !StringUtils.isBlank(roomEntity.getUsers().getCount())) {
                                userCount = userCount + (Integer.parseInt(roomEntity.getUsers().getCount()));
                            }
                        }
                    }
                    if (hallMessage != null) {
                        // 人数在 ±1% 范围内随机浮动
                        Random random = new Random();
                        // Random jitter of about ±1%. For example, with 1000 users percent1 is 20,
                        // nextInt gives 0 to 19, and next ranges from -9 to +10. Below 50 users
                        // percent1 is 0 and the count is not changed.
                        double percent = userCount * 0.02;
                        int percent1 =  (int) (percent);
                        int next = 0;
                        if (percent1 > 0) next = random.nextInt(percent1) + 1 - percent1 / 2;

                        AppLog.print("RecentMsgFragment", "percent:" + percent1 + ",next:" + next);
                        AppLog.print("RecentMsgFragment", "userCount 之前:" + userCount);
                        userCount += next;
                        // Clamped so the jitter never shows a negative count.
                        if (userCount < 0){
                            userCount = 0;
                        }
                        AppLog.print("RecentMsgFragment", "userCount 之后:" + userCount);
                        // The hall text is not overwritten while the hall entry carries isatme
                        // "1", so that message stays visible.
                        if (!"1".equals(hallMessage.getIsatme())) {
                            hallMessage.setMessage("已有" + userCount + "人在这里嗨~");

                            reloadList();
                        }
                    }
                }
            } else {
                requestMsgList(false);
            }
        }

        // The flag is cleared only once the list has entries, so the avatar check is retried on
        // each resume until messages exist and then runs just once.
        if (isRefreshEnabled) {
            if (null != recentMessages && recentMessages.size() > 0) {
                for (RecentMessage recentMessage : recentMessages) {
                    requestAvatarIfMissing(recentMessage);
                }
                isRefreshEnabled = false;
            }
        }
        tryLoadFamily();

        AccostRepository.reportActiveTime();
        checkMessageSync();
    }
}
