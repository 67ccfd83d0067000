package com.obdario.chat.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.adapter.RecentMessageNewAdapter;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.view.RecentMsgHeaderView;
import com.obdario.common.entity.ClearMessageListBean;
import com.obdario.common.entity.VideoMatchBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserBehavior;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ApiError;
import com.misadex.AppConfig;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BeautyConfigLoader;
import com.misadex.BroadcastActions;
import com.misadex.BuglyHelper;
import com.misadex.ChatManager;
import com.misadex.ChatMessageDao;
import com.misadex.ChatRoomManager;
import com.misadex.CheckListener;
import com.misadex.CommonUtils;
import com.misadex.ConnectionManager;
import com.misadex.DatabaseManager;
import com.misadex.EmptyUtils;
import com.misadex.ImageLoaderManager;
import com.misadex.ListUtils;
import com.misadex.NotificationUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.RecentMessageDao2;
import com.misadex.RecentMessageManager;
import com.misadex.RecentMessageManager2;
import com.misadex.RecentTagCallback;
import com.misadex.ResultCallback4;
import com.misadex.StatisticsManager;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.SvgaManager;
import com.misadex.TypeMarker2;
import com.misadex.UserBehaviorManager;
import com.misadex.UserDao2;
import com.misadex.UserInfoDao;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@TypeMarker2
public class RecentMsgFragment extends BaseRecentMsgFragment implements ChatManager.ChatListener, ResultCallback4, AsyncTaskCallback2, AsyncTaskCallback, View.OnClickListener, RecentTagCallback, CheckListener {
    public RecentMessageNewAdapter adapter;
    public RensaVioSVGAImageView floatIconView;
    public ImageView floatImageView;
    /**
     * 关闭浮层视图
     */
    public ImageView floatCloseView;
    public View floatView;
    public RecyclerView recyclerView2;
    public String familyId;
    //消息列表，用来保存RecentMessage对象
    public LinkedList<RecentMessage> recentMessages = new LinkedList<>();
    //消息列表，用于列表显示，是recentMessages的子集
    public LinkedList<RecentMessage> displayMessageList = new LinkedList<>();
    public LinkedList<RecentMessage> pendingMessages = new LinkedList<>();
    public ChatMessageDao chatDao = null;
    public UserDao2 cacheStore;
    public UserInfoDao userDao;
    public RecentMessageDao2 messageStore = null;
    public String assignRoomId = "";
    public int unreadCount;
    public boolean cleanMsgPending, isAudioCalling = false, isDndOpen = false;
    public RecentMsgHeaderView headerView = null;
    public boolean topFlag = false;
    public static RecentMsgFragment instance;
    public RecentMessage noticeMessage = null;
    /**
     * Default upper bound of ids per report. It can be replaced by a positive report_max from
     * config.
     */
    public int maxReportCount = 500;//服务端最大的接受大小
    public final Object listLock = new Object();

    /**
     * 根据类型筛选聊天列表
     */
    public final void filterMessagesByType() {
        String loginUserId = AppConfig.getInstance().getLoginUserId();
        displayMessageList.clear();

        // Connection type 4 shows received conversations and 5 shows sent ones. Any other type
        // shows the full list.
        switch (ConnectionManager.getInstance().getConnectionType()) {
            case 4:
                for (RecentMessage message : recentMessages) {
                    if (message != null
                            && (!StringUtils2.isBlank(message.getRoomID()) || CommonUtils.isValueOver10000(message.getUserid()))
                            && message.enableSort
                            && !StringUtils2.isNotEmpty(message.getRoomID())) {
                        // Comm types 3 and 16 are classed by sender: the "received" view keeps
                        // only those not sent by the login user.
                        if (message.getCommType() == 3 || message.getCommType() == 16) {
                            if (!loginUserId.equals(message.getFromUserid())) {
                                displayMessageList.add(message);
                            }
                        } else if ("receiver".equals(message.getMsgSendType())) {
                            displayMessageList.add(message);
                        } else if (StringUtils2.isNotEmpty(message.getRoomID()) && StringUtils2.isNotEmpty(message.getFromUserid())) {
                            String[] strings = message.getFromUserid().split("_");
                            // A fromUserid with at least three underscore-separated parts is
                            // reduced to its third part. For example, "a_b_c" gives "c". Otherwise
                            // the whole value is used.
                            String fromUserId = EmptyUtils.isNotEmpty(strings) && strings.length >= 3 ? strings[2] : message.getFromUserid();

                            if (!loginUserId.equals(fromUserId)) {
                                displayMessageList.add(message);
                            }
                        }
                    }
                }
                break;

            case 5:
                for (RecentMessage message : recentMessages) {
                    if (message != null
                            && (!StringUtils2.isBlank(message.getRoomID()) || CommonUtils.isValueOver10000(message.getUserid()))
                            && message.enableSort
                            && !StringUtils2.isNotEmpty(message.getRoomID())) {
                        if (message.getCommType() == 3 || message.getCommType() == 16) {
                            if (loginUserId.equals(message.getFromUserid())) {
                                displayMessageList.add(message);
                            }
                        } else if ("send".equals(message.getMsgSendType())) {
                            displayMessageList.add(message);
                        } else if (StringUtils2.isNotEmpty(message.getRoomID()) && StringUtils2.isNotEmpty(message.getFromUserid())) {
                            String[] strings = message.getFromUserid().split("_");
                            String fromUserId = EmptyUtils.isNotEmpty(strings) && strings.length >= 3 ? strings[2] : message.getFromUserid();

                            if (loginUserId.equals(fromUserId)) {
                                displayMessageList.add(message);
                            }
                        }
                    }
                }

                // Only in the sent view, and only when the manager is available, are its messages
                // cleared after filtering.
                if (!RecentMessageManager2.getInstance().isAvailable()) {
                    return;
                }
                RecentMessageManager2.getInstance().clearMessages();
                break;

            default:
                displayMessageList.addAll(recentMessages);
                break;
        }
    }

    /**
     * 加载最近消息列表
     */
    public final void reloadMessageList() {
        if (messageStore == null) {
            // assignRoomId is filled with the stored login user id, and both DAOs are opened for
            // that user.
            chatDao = ChatMessageDao.getInstance(assignRoomId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            messageStore = RecentMessageDao2.getInstance(assignRoomId);
        }

        if (messageStore == null) {
            return;
        }

        LinkedList<RecentMessage> tempList = messageStore.getRecentMessageListFiltered(true);
        if (ListUtils.isNotEmpty(tempList)) {
            // 不为空，清空 recentMessages 实例
            if (recentMessages != null) {
                recentMessages.clear();
            } else {
                recentMessages = new LinkedList<>();
            }
            // Pending messages go in ahead of the stored ones. Final order comes from the sort in
            // refreshAdapter.
            recentMessages.addAll(pendingMessages);
            recentMessages.addAll(tempList);
        } else {
            recentMessages.clear();
            recentMessages.addAll(pendingMessages);
        }
        // When the top notice switch is "1", conversations from 8000 are taken out of the list and
        // kept in noticeMessage so the header can show their unread count.
        if (TextUtils.equals("1", ApplicationBase.getAfterBean().getMessage_list_top_show())) {
            Iterator<RecentMessage> iterator = recentMessages.iterator();
            while (iterator.hasNext()) {
                RecentMessage message = iterator.next();
                if ("8000".equals(message.getFromUserid())) {
                    iterator.remove();
                }
            }
            noticeMessage = messageStore.getRecentMessageByUserId("8000");
        }
        refreshVisitFamilyEntry();
        refreshAdapter();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        handleErrorAction(error);
    }

    public boolean checkedFlag = false;

    public final void updateVideoMatchFloat(final VideoMatchBean.FloatInfoBean floatinfo) {
        if (floatinfo != null && floatView != null) {
            // The float is shown only when the server says "1" and checkedFlag has not been set.
            if (TextUtils.equals("1", floatinfo.getIs_show()) && !checkedFlag) {
                floatView.setVisibility(View.VISIBLE);
                if (StringUtils2.isNotEmpty(floatinfo.getIcon())) {
                    floatIconView.setVisibility(View.VISIBLE);
                    SvgaManager.getInstance().loadSvga(floatIconView.getContext(), floatinfo.getIcon(), floatIconView);
                } else {
                    floatIconView.setVisibility(View.GONE);
                }
                if (StringUtils2.isNotEmpty(floatinfo.getSub_icon())) {
                    floatImageView.setVisibility(View.VISIBLE);
                    ImageLoaderManager.getInstance().display(floatImageView.getContext(), floatinfo.getSub_icon(), floatImageView);
                } else {
                    floatImageView.setVisibility(View.GONE);
                }
                floatCloseView.setVisibility(TextUtils.equals("1", floatinfo.getShow_close()) ? View.VISIBLE : View.GONE);
                floatCloseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing hides the float and marks first resume, then reports the close
                        // to the server.
                        RecentMsgFragment.getFloatView(RecentMsgFragment.this).setVisibility(View.GONE);
                        RecentMsgFragment.setFirstResume(RecentMsgFragment.this, true);
                        CommonUtils.requestUpload("close_video_match_float", "0");
                        StatisticsManager.getInstance().onEvent("message_click_video_right_close", "消息");
                    }
                });
                floatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BeautyConfigLoader.handleUrl(floatinfo.getTag(), v.getContext());
                        StatisticsManager.getInstance().onEvent("message_click_video_right", "消息");
                    }
                });
            } else {
                floatView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResult(int resultCode, Map result) {
        switch (resultCode) {
            case 2:
                // The application context is used here, so FLAG_ACTIVITY_NEW_TASK is added to
                // start the activity from outside an activity context.
                Intent intent = new Intent(getActivity().getApplicationContext(), BoySearchingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * 清理超过设定时间且亲密度不高的会话
     */
    public synchronized void cleanExpiredMessages() {
        int agoClearHour = CommonUtils.getAgoClearHour();
        double intimacyLevel = CommonUtils.getClearIntimacy();
        boolean deleteSendByMe = isDeleteSendByMe();

        // A value of -1 for either setting turns automatic clearing off, so nothing is scanned or
        // reported.
        if (agoClearHour == -1 || intimacyLevel == -1) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        boolean searchUserInfoFirst = isSearchUserInfo();
        List<String> userIds = new ArrayList<>();
        ClearMessageListBean cleanMsgConf = ApplicationBase.getMsgListCfg().getClean_msg_conf();
        // Only a positive report_max from the config replaces the current limit. A zero or missing
        // value keeps the previous maxReportCount.
        if (cleanMsgConf != null && cleanMsgConf.getReport_max() > 0) {
            maxReportCount = cleanMsgConf.getReport_max();
        }
        for (RecentMessage messageItem : recentMessages) {
            // assignRoomId holds the login user id read from preferences, so the user's own
            // conversation is never cleared.
            if (messageItem != null && !TextUtils.equals(assignRoomId, messageItem.getUserid())) {
                // Pinned conversations (flag_top 1) are never cleared automatically.
                if (messageItem.getFlag_top() == 1) {
                    continue;
                }
                if (deleteSendByMe && TextUtils.equals("send", messageItem.getMsgSendType())) {
                    continue;
                }
                //优先查询数据库
                if (searchUserInfoFirst) {
                    // The database is only consulted when the in-memory message has no UserInfo. A
                    // friendly value above the threshold there protects the conversation.
                    if (messageItem.getUserInfo() == null && userDao != null) {
                        UserInfo userInfo = userDao.getUserInfo(messageItem.getUserid());
                        if (userInfo != null && StringUtils.toDouble(userInfo.getFriendly()) > intimacyLevel) {
                            continue;
                        }
                    }
                }
                // Elapsed time is converted to minutes and compared with agoClearHour. For
                // example, a conversation created 90 minutes ago is cleared when agoClearHour is
                // 60. It must also pass the intimacy check and the isValueOver10000 user check.
                if ((messageItem.getUserInfo() == null || StringUtils.toDouble(messageItem.getUserInfo().getFriendly()) <= intimacyLevel) && CommonUtils.isValueOver10000(messageItem.getUserid()) && TimeUnit.MILLISECONDS.toMinutes(currentTime - messageItem.getCreateTime()) >= agoClearHour) {
                    userIds.add(messageItem.getUserid());
                    // Stored messages are always deleted. Chat history and the cached user are
                    // removed only when isDeleteLocal allows it.
                    messageStore.deleteUserMessages(messageItem.getUserid());
                    if (CommonUtils.isDeleteLocal()) {
                        CommonUtils.markReadIfNotSelf(chatDao, messageItem.getUserid());
                        userDao.removeUser(messageItem.getUserid());
                    }
                    deleteUserBehavior(messageItem.getUserid());
                }
            }
        }
        // Nothing matched, so no UI update, no pending flag and no report happen.
        if (userIds.isEmpty()) {
            return;
        }
        // Local deletion has already happened at this point. If the fragment is detached, only the
        // on-screen list and broadcasts are skipped, and the server report still goes out.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatManager.getInstance().removeChats(userIds);
                    for (String userId : userIds) {
                        RecentMessage message = new RecentMessage();
                        message.setUserid(userId);
                        // This removal uses a new RecentMessage carrying only the userid, so it
                        // depends on RecentMessage equality matching by userid.
                        recentMessages.remove(message);
                    }
                    refreshAdapter();
                    if (getActivity() != null) {
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                    }
                    RecentMsgFragment.callSetFooterState(RecentMsgFragment.this, userIds.size());
                    RecentMsgFragment.applyRoomList(RecentMsgFragment.this, userIds);
                    RecentMsgFragment.applyFilteredList(RecentMsgFragment.this, userIds);
                    RecentMsgFragment.callHideTopView(RecentMsgFragment.this);
                }
            });
        }
        // The pending flag is set before reporting, while the UI update may still be queued on the
        // main thread.
        cleanMsgPending = true;
        // Reports are split so that no single upload exceeds maxReportCount. For example, 1200 ids
        // with a limit of 500 go through partitionList rather than as one list.
        if (userIds.size() > maxReportCount) {
            List<List<String>> lists = CommonUtils.partitionList(userIds, maxReportCount);
            int size = lists.size();
            for (int i = 0; i < size; i++) {
                sendSingleAssign(lists.get(i));
            }
        } else {
            sendSingleAssign(userIds);
        }
    }

    public final synchronized void removeUsersFromCache(ArrayList<String> assignRoomList) {
        if (EmptyUtils.isEmpty(assignRoomList)) {
            return;
        }
        if (messageStore != null) {
            messageStore.deleteUserMessagesBatch(assignRoomList);
        }
        if (CommonUtils.isDeleteLocal()) {
            if (cacheStore != null) {
                cacheStore.deleteUsers(assignRoomList);
            }
            if (chatDao != null) {
                chatDao.deleteMessages(assignRoomList);
            }
        }
    }

    public final void reloadMessageListWithGroups() {
        if (messageStore == null) {
            chatDao = ChatMessageDao.getInstance(assignRoomId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            messageStore = RecentMessageDao2.getInstance(assignRoomId);
        }
        if (messageStore == null) {
            return;
        }

        LinkedList<RecentMessage> tempList = messageStore.getRecentMessageListFiltered(true);
        if (ListUtils.isNotEmpty(tempList)) {
            // 不为空，清空 recentMessages 实例
            if (recentMessages != null) {
                recentMessages.clear();
            } else {
                recentMessages = new LinkedList<>();
            }
            recentMessages.addAll(pendingMessages);
            // Expired accost messages are removed from the loaded list before it is merged, unlike
            // reloadMessageList.
            removeExpiredAccostMessages(tempList);
            recentMessages.addAll(tempList);
        } else {
            recentMessages.clear();
            recentMessages.addAll(pendingMessages);
        }
        if (TextUtils.equals("1", ApplicationBase.getAfterBean().getMessage_list_top_show())) {
            Iterator<RecentMessage> iterator = recentMessages.iterator();
            while (iterator.hasNext()) {
                RecentMessage message = iterator.next();
                if ("8000".equals(message.getFromUserid())) {
                    iterator.remove();
                }
            }
            noticeMessage = messageStore.getRecentMessageByUserId("8000");
        }
        refreshVisitFamilyEntry();
        refreshAdapter();
    }

    /**
     * 分批清理过期会话，每满一批即移除缓存并上报
     */
    public synchronized void cleanExpiredMessagesInBatches() {
        int agoClearHour = CommonUtils.getAgoClearHour();
        double intimacyLevel = CommonUtils.getClearIntimacy();
        boolean deleteSendByMe = isDeleteSendByMe();

        if (agoClearHour == -1 || intimacyLevel == -1) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        boolean searchUserInfoFirst = isSearchUserInfo();
        List<String> userIds = new ArrayList<>();
        ClearMessageListBean cleanMsgConf = ApplicationBase.getMsgListCfg().getClean_msg_conf();
        if (cleanMsgConf != null && cleanMsgConf.getReport_max() > 0) {
            maxReportCount = cleanMsgConf.getReport_max();
        }
        boolean hasExpired = false;
        ArrayList<String> batch = new ArrayList<>(maxReportCount);
        List<RecentMessage> snapshot;
        synchronized (listLock) {
            // The loop works on a copy taken under listLock, so changes to recentMessages made
            // while the database is being read cannot disturb the iteration.
            snapshot = new ArrayList<>(recentMessages);
        }
        for (RecentMessage messageItem : snapshot) {
            if (messageItem == null || messageItem.getFlag_top() == 1 || TextUtils.equals(assignRoomId, messageItem.getUserid())) {
                continue;
            }
            //优先查询数据库
            if (searchUserInfoFirst && messageItem.getUserInfo() == null && userDao != null) {
                UserInfo userInfo = userDao.getUserInfo(messageItem.getUserid());
                if (userInfo != null && StringUtils.toDouble(userInfo.getFriendly()) > intimacyLevel) {
                    continue;
                }
            }
            // && binds tighter than ||. A conversation is skipped either when its known intimacy
            // exceeds the threshold, or when send-by-me deletion is on and the last message was
            // sent.
            if (messageItem.getUserInfo() != null && StringUtils.toDouble(messageItem.getUserInfo().getFriendly()) > intimacyLevel
                    || deleteSendByMe && TextUtils.equals("send", messageItem.getMsgSendType())) {
                continue;
            }
            if (CommonUtils.isValueOver10000(messageItem.getUserid())
                    && TimeUnit.MILLISECONDS.toMinutes(currentTime - messageItem.getCreateTime()) >= agoClearHour) {
                userIds.add(messageItem.getUserid());
                batch.add(messageItem.getUserid());
                hasExpired = true;
            }
            // The batch is flushed whenever it reaches maxReportCount. Cache removal and the
            // report then go out together, and the batch is reused.
            if (batch.size() >= maxReportCount) {
                removeUsersFromCache(batch);
                sendSingleAssign(batch);
                batch.clear();
            }
        }
        // When nothing expired there is no final flush and no UI update.
        if (!hasExpired) {
            return;
        }
        cleanMsgPending = true;
        // This flushes the remainder smaller than maxReportCount. removeUsersFromCache returns
        // early if the batch is empty.
        removeUsersFromCache(batch);
        sendSingleAssign(batch);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatManager.getInstance().removeChats(userIds);
                    RecentMsgFragment.callRefreshTopView(RecentMsgFragment.this);
                    // When more conversations were removed than the search count, the list is
                    // reloaded from storage instead of being pruned item by item.
                    if (userIds.size() > RecentMsgFragment.getSearchCount(RecentMsgFragment.this)) {
                        RecentMsgFragment.reloadMessages(RecentMsgFragment.this);
                    } else {
                        synchronized (RecentMsgFragment.getLock(RecentMsgFragment.this)) {
                            Set<String> userIdSet = new HashSet<>(userIds);
                            // The list is walked from the end and removals go through the
                            // iterator. The HashSet keeps each id lookup constant time.
                            ListIterator<RecentMessage> iterator = recentMessages.listIterator(recentMessages.size());
                            while (iterator.hasPrevious()) {
                                if (userIdSet.contains(iterator.previous().getUserid())) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                    refreshAdapter();
                    if (getActivity() != null) {
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                    }
                    RecentMsgFragment.callSetFooterState(RecentMsgFragment.this, userIds.size());
                    RecentMsgFragment.applyRoomList(RecentMsgFragment.this, userIds);
                    RecentMsgFragment.applyFilteredList(RecentMsgFragment.this, userIds);
                    // Both lists are cleared only after the UI work that reads them has run on the
                    // main thread.
                    userIds.clear();
                    batch.clear();
                    RecentMsgFragment.callHideTopView(RecentMsgFragment.this);
                }
            });
        }
    }

    @Override
    public void onServerUsersRemoved(List<String> userIds) {
        if (EmptyUtils.isEmpty(userIds)) {
            AppLog.debugTag("RecentMsgFragment", "服务器返回没有需要删除的用户id");
            return;
        }
        // Deletions run on the single-thread executor, so successive server removals are processed
        // one after another off the UI thread.
        Runnable newRunnable = new Runnable() {
            @Override
            public void run() {
                //删除缓存用户
                for (String uid : userIds) {
                    AppLog.logDetail("RecentMsgFragment", "", "uid:" + uid);
                    RecentMsgFragment.getNearbyHelper(RecentMsgFragment.this).deleteUserMessages(uid);
                    if (CommonUtils.isDeleteLocal()) {
                        CommonUtils.markReadIfNotSelf(RecentMsgFragment.getMessageFilter(RecentMsgFragment.this), uid);
                        RecentMsgFragment.getUserInfoDb(RecentMsgFragment.this).removeUser(uid);
                    }
                    RecentMsgFragment.setShowRoomTitle(RecentMsgFragment.this, uid);
                }

                // If the fragment has detached, the database deletions above still stand and only
                // the list refresh is skipped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChatManager.getInstance().removeChats(userIds);

                        for (String userId : userIds) {
                            RecentMessage message = new RecentMessage();
                            message.setUserid(userId);
                            recentMessages.remove(message);
                        }

                        refreshAdapter();
                        getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                    }
                });
            }
        };
        executor.execute(newRunnable);
    }

    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public void refreshAdapter() {
        AppLogs.e("Marlow", "noticeAdapter");
        // Sorting is guarded so that a failing comparison is logged and the list is still filtered
        // and shown.
        try {
            Collections.sort(recentMessages);
        } catch (Exception e) {
            BuglyHelper.logWithTag("mItemList异常", "noticeAdapter:" + e.getLocalizedMessage());
        }
        // Filtering runs after sorting, so displayMessageList keeps the sorted order.
        filterMessagesByType();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (headerView != null && noticeMessage != null) {
            headerView.setNoticeUnReadNum(noticeMessage.getNewNum());
        }
        if (headerView != null) {
            // The blind-date request count is read from preferences each refresh, defaulting to 0.
            int notice = PreferenceHelper2.getInstance().getIntWithDefault("chat_key_blind_date_num", 0);
            headerView.setRequestUnReadNum(notice);
        }
        updateEmptyView();
    }

    public final void deleteMessage(RecentMessage message, String deleteType) {
        if (message == null) {
            return;
        }
        // Chat-room conversations go through deleteChat. Other conversations are removed from
        // storage, behavior cache, memory and ChatManager.
        if (StringUtils2.isNotEmpty(message.getRoomID()) && ChatRoomManager.getInstance().isChatRoomType(message.getChatRoomType())) {
            deleteChat(message.getChatRoomType(), message.getRoomID());
        } else {
            // With deleteType "chat", stored messages are kept and only the list entry and
            // behavior are removed.
            if (!"chat".equals(deleteType)) {
                messageStore.deleteUserMessages(message.getUserid());
                // History and the cached user are cleared only when del_history_message_switch is
                // "1".
                if (ApplicationBase.getMsgListCfg() != null && "1".equals(ApplicationBase.getMsgListCfg().getDel_history_message_switch())) {
                    CommonUtils.markReadIfNotSelf(chatDao, message.getUserid());
                    userDao.removeUser(message.getUserid());//清除缓存
                }
            }
            deleteUserBehavior(message.getUserid());
            recentMessages.remove(message);
            refreshAdapter();
            ChatManager.getInstance().removeChat(message.getUserid());
        }
        // This step calls getActivity without a null check, so the method expects an attached
        // fragment.
        getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
    }

    public final void sendOpenStateBroadcast() {
        Intent intent = new Intent(BroadcastActions.SETTING_NOTICE_ACTION);
        intent.putExtra("isopen", NotificationUtils.areNotificationsEnabled2() ? 1 : 0);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public final void deleteUserBehaviors() {
        if (getActivity() != null) {
            UserBehaviorManager behaviorManager = new UserBehaviorManager(DatabaseManager.getInstance().getUserDb(assignRoomId), getActivity());
            List<UserBehavior> behaviors = behaviorManager.getAllBehaviors();
            UserBehavior behavior = null;
            for (int i = 0; i < behaviors.size(); i++) {
                behavior = behaviors.get(i);
                messageStore.deleteUserMessages(behavior.getToUserId());
            }
            behaviorManager.clearBehaviors();
        }
    }

    //消息列表置顶
    public void scrollToTop() {
        if (recyclerView2 == null) {
            return;
        }

        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView2.scrollToPosition(0);
        }
    }

    public final void clearUserBehaviorCache() {
        if (getActivity() != null) {
            UserBehaviorManager behaviorManager = new UserBehaviorManager(DatabaseManager.getInstance().getUserDb(assignRoomId), getActivity());
            behaviorManager.clearBehaviors();
        }
    }

    public final void markAllMessagesRead() {
        resetCurrentRoomState();
        if (StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
            markRoomRead(ChatRoomManager.getInstance().getCurrentRoomId());
        }

        if (recentMessages != null && recentMessages.size() > 0) {
            // With unread optimization "1", the database is touched only for conversations that
            // actually have unread messages. Others just get a zero count.
            if (isMessageListOptimized()) {
                boolean useMsgUnreadOptimize = TextUtils.equals(ApplicationBase.getAfterBean().getUse_msg_unread_optimize(), "1");
                for (RecentMessage message : recentMessages) {
                    if (message != null) {
                        if (useMsgUnreadOptimize) {
                            if (message.getNewNum() > 0) {
                                message.setNewNum(0);
                                // Ack state 3 is written for the latest message of each
                                // conversation being marked read.
                                ChatMessageDao.getInstance(assignRoomId).updateAck(message.getMsgID(), 3);
                                if (chatDao != null) {
                                    chatDao.markFromUserRead(message.getUserid());
                                }
                            } else {
                                message.setNewNum(0);
                            }
                        } else {
                            message.setNewNum(0);
                            ChatMessageDao.getInstance(assignRoomId).updateAck(message.getMsgID(), 3);
                            if (chatDao != null) {
                                chatDao.markFromUserRead(message.getUserid());
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < recentMessages.size(); i++) {
                    RecentMessage tempMessage = recentMessages.get(i);
                    if (tempMessage != null) {
                        tempMessage.setNewNum(0);
                        ChatMessageDao.getInstance(assignRoomId).updateAck(tempMessage.getMsgID(), 3);
                        if (chatDao != null) {
                            chatDao.markFromUserRead(tempMessage.getUserid());
                        }
                    }
                }
            }

            // Stored recent-message state is cleared after the in-memory counts are zeroed, then
            // the list is refreshed.
            if (messageStore != null) {
                messageStore.clearRecentMessages();
            }

            //刷新消息列表
            refreshAdapter();
        }
        getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
        ChatManager.getInstance().refresh();
        RecentMessageManager.getInstance().syncMessageState();
    }

    /**
     * 删除用户行为缓存
     */
    public final void deleteUserBehavior(String userId) {
        if (getActivity() != null) {
            UserBehaviorManager behaviorManager = new UserBehaviorManager(DatabaseManager.getInstance().getUserDb(assignRoomId), getActivity());
            behaviorManager.removeBehavior(userId);
        }
    }

    /**
     * 设置音视频聊天入口的状态
     */
    public final void updateAudioCallTip() {
        //设置dnd状态时音视频按钮提示dnd
        if (headerView == null) {
            return;
        }
        if (headerView.getAudioCallTipView() == null) {
            return;
        }
        // The tip is hidden unless a call is active or DND is on, and it is shown only inside
        // RecentChatActivityNew.
        if (!isAudioCalling && !isDndOpen
                || !(getActivity() instanceof RecentChatActivityNew)) {
            headerView.getAudioCallTipView().setVisibility(View.GONE);
            return;
        }
        headerView.getAudioCallTipView().setVisibility(View.VISIBLE);
        // DND takes priority over an active call when both are set.
        if (isDndOpen) {
            headerView.getAudioCallTipView().setType("1");
        } else if (isAudioCalling) {
            headerView.getAudioCallTipView().setType("4");
        }
    }

    public final boolean isDeleteSendByMe() {
        // Send-by-me deletion is on only when the config value is exactly "1".
        return (ApplicationBase.getMsgListCfg().getClean_msg_conf() != null && "1".equals(ApplicationBase.getMsgListCfg().getClean_msg_conf().getDelete_send_by_me()));
    }
}
