package com.obdario.chat.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentmessageUpdate;
import com.obdario.chat.view.RecentMsgHeaderView;
import com.obdario.chat.view.RecentmessageAdView;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.user.model.UserInfo;
import com.misadex.ActivityUtil;
import com.misadex.FamilyModule;
import com.misadex.AppLog;
import com.misadex.CallPresenter;
import com.misadex.AppLog2;
import com.misadex.CallActionConstants;
import com.misadex.StringUtils;
import com.misadex.PreferenceManager2;
import com.misadex.ChatRoomManager;
import com.misadex.CheckListener;
import com.misadex.TypeMarker2;
import com.misadex.ChatActionListener;
import com.misadex.UserInfoStore;
import com.misadex.RecentTagCallback;
import com.misadex.MemberCount;
import com.misadex.CustomObdarioDialog;
import com.misadex.AccostRepository;
import com.misadex.ConversationInfo;
import com.misadex.ListUtil;
import com.misadex.JsonParser;
import com.misadex.ChatManager;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.StringUtils2;
import com.misadex.AppConfig;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@TypeMarker2
public class RecentMsgFragment extends BaseRecentMsgFragment implements ChatManager.MessageListener, ChatActionListener, AsyncTaskCallback2, AsyncTaskCallback, View.OnClickListener, RecentTagCallback, CheckListener {
    private static final String TAG = "RecentMsgFragment";
    private static final String KEY_MSF_TIME = "msf_time";
    private static final String HALL_AVATAR = "drawable：//2131235519";

    public static RecentMsgFragment instance;
    public long lastMsfTime;
    public RoomListBean roomListBean;
    public CallPresenter presenter;
    public List<ChatRoomEntity> chatRoomList;
    public int pendingCount;
    public RecyclerView recyclerView2;
    public int currentIndex;
    public View rootView;
    public String selectedId;
    public boolean pendingScroll;
    public LinkedList<RecentMessage> recentMessages = new LinkedList<>();
    public LinkedList<RecentMessage> pendingMessages = new LinkedList<>();
    public RecentmessageAdView adView;
    public AdInfo adInfo = null;
    public ConversationInfo messageStore = null;
    public UserInfoStore userDao;
    public String assignRoomId = "";
    public boolean flagE = false;
    public RecentMsgHeaderView headerView = null;
    public RecentMessage hallMessage = new RecentMessage();
    public boolean flagJ = false;
    public RecentMessage noticeMessage = null;
    public boolean isScrolling = false;
    public boolean isLoaded = false;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public long lastClickTime = 0L;
    public JsonParser gson = new JsonParser();

    /**
     * Fetches user data only for real user conversations that can be sorted. Room ids with the
     * "roomchat_" prefix and ids starting with "-" are skipped. The fetch also happens only when
     * neither the message nor the local user store has an avatar. The result is true if a request
     * was made.
     */
    public final boolean requestAvatarIfMissing(RecentMessage recentMessage) {
        boolean isNeedAvatar = false;
        if (recentMessage != null && !TextUtils.isEmpty(recentMessage.getUserid())) {
            if (recentMessage.getUserInfo() == null || !StringUtils2.isNotEmpty(recentMessage.getUserInfo().getAvatar())) {
                String userId = recentMessage.getUserid();
                if (!userId.startsWith("roomchat_") && !userId.startsWith("-") && recentMessage.enableSort) {
                    MsUserInfoBean lastMessageInfo = userDao.findUserInfo(userId);
                    if (lastMessageInfo == null || StringUtils.isEmptyString(lastMessageInfo.getAvatar())) {
                        isNeedAvatar = true;
                        requestUserData(userId);
                    }
                }
            }
        }
        return isNeedAvatar;
    }

    /**
     * Brings an item to the top of the list. An item above the screen or below it is reached with
     * smoothScrollToPosition. A visible item is scrolled by its child's top offset; for example,
     * first visible 5 and target 7 gives child index 2.
     */
    public final void scrollToPosition(RecyclerView recyclerView, int itemPosition) {
        int firstVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (itemPosition < firstVisibleItemPosition) {
            recyclerView.smoothScrollToPosition(itemPosition);
        } else if (itemPosition <= lastVisibleItemPosition) {
            int childIndex = itemPosition - firstVisibleItemPosition;
            if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(childIndex).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // A smooth scroll to an item below the screen stops once it is visible, not at the
            // top. pendingScroll and pendingCount record the target so the alignment can be
            // finished after the scroll.
            recyclerView.smoothScrollToPosition(itemPosition);
            pendingCount = itemPosition;
            pendingScroll = true;
        }
    }

    /**
     * Applies one conversation update to recentMessages. Types: 1 sets state, 2 inserts a received
     * message, 3 sets state and last message, 4 sets the unread count, 5 sets the last message.
     * The result is true only when a newly added row needs its avatar fetched.
     */
    public final boolean dataFilter(RecentmessageUpdate update) {
        if (!TextUtils.isEmpty(update.getUserid())) {

            // Updates for userid "8888" are dropped without touching the list.
            if ("8888".equals(update.getUserid())) {
                return false;
            }

            // When message_list_top_show is "1", userid "8000" is not kept as a list row. Its
            // message and unread count go only to the header view: type 2 replaces noticeMessage
            // and type 4 updates its count.
            if (TextUtils.equals("1", ApplicationBase.getAfterBean().getMessage_list_top_show()) && "8000".equals(update.getUserid())) {
                if (2 == update.getType()) {
                    if (update.getRecentMessage() != null) {
                        noticeMessage = update.getRecentMessage();
                        if (headerView != null) {
                            headerView.setNoticeUnReadNum(update.getRecentMessage().getNewNum());
                        }
                    }
                } else if (4 == update.getType()) {
                    if (noticeMessage != null) {
                        noticeMessage.setNewNum(update.getNewNum());
                    }
                    if (headerView != null) {
                        headerView.setNoticeUnReadNum(update.getNewNum());
                    }
                }
                return false;
            }
            RecentMessage recentMessage;
            boolean isHaved = false; //判断消息是否已经存在
            boolean refreshAdapter = false; //是否刷新Adapter
            if (isMessageCleanupEnabled()) {
                // This branch and the indexed loop below apply the same update rules. Only the way
                // they walk the list differs, which is chosen by isMessageCleanupEnabled().
                for (Iterator<RecentMessage> iterator = recentMessages.iterator(); iterator.hasNext(); ) {
                    recentMessage = iterator.next();
                    //如果消息已经存在
                    if (update.getUserid().equals(recentMessage.getUserid())) {
                        AppLogs.e(TAG, "type==" + update.getType() + " name==" + recentMessage.getShowName());
                        isHaved = true;
                        switch (update.getType()) {
                            case 1: //修改消息的状态
                                recentMessage.setState(update.getState());
                                refreshAdapter = true;
                                break;
                            case 2: //插入新接收到的消息
                                // Entries without a msgID are left untouched by incoming messages,
                                // and commType 20 updates are ignored entirely. In both cases
                                // isHaved is still true, so no duplicate row is added.
                                if (update.getRecentMessage() == null || TextUtils.isEmpty(recentMessage.getMsgID())) {
                                    break;
                                }
                                if (update.getRecentMessage().getCommType() == 20) {
                                    break;
                                }
                                AppLogs.e("Ryan", "getState==" + update.getRecentMessage().getState() + " update.getRecentMessage().getCreateTime()==" + update.getRecentMessage().getCreateTime() + " recentMessage.getCreateTime()==" + recentMessage.getCreateTime());
                                //同步更新消息状态和发送者
                                if (update.getRecentMessage().getState() == 23 && recentMessage.getState() == 22) {
                                    recentMessage.setState(23);
                                    if (StringUtils2.isBlank(recentMessage.getFromUserid())) {
                                        recentMessage.setFromUserid(update.getRecentMessage().getFromUserid());
                                    }
                                }
                                //状态为23且时间早于当前消息时，只更新未读数
                                if (update.getRecentMessage().getState() == 23 && update.getRecentMessage().getCreateTime() < recentMessage.getCreateTime()) {
                                    recentMessage.setNewNum(update.getRecentMessage().getNewNum());
                                    refreshAdapter = true;
                                    break;
                                }
                                // Carry mwStatus, flag_top and the user info over from the old
                                // entry before it is dropped, because the incoming message object
                                // arrives without them and the row would lose its pin and avatar.
                                update.getRecentMessage().setMwStatus(recentMessage.getMwStatus());
                                recentMessages.remove(recentMessage);
                                update.getRecentMessage().setFlag_top(recentMessage.getFlag_top());
                                UserInfo userInfo = userDao.findUserInfo(StringUtils.nullSafe(recentMessage.getUserid()));
                                if (userInfo != null) {
                                    update.getRecentMessage().setUserInfo(userInfo);
                                    update.getRecentMessage().setRemark(StringUtils.nullSafe(userInfo.getRemark()));
                                } else {
                                    update.getRecentMessage().setUserInfo(recentMessage.getUserInfo());
                                }
                                // Re-insert at index pendingMessages.size() so the updated
                                // conversation lands just after the slots held for pending
                                // messages and ahead of every other entry. With 2 pending messages
                                // it goes to index 2.
                                recentMessages.add(pendingMessages.size(), update.getRecentMessage());
                                refreshAdapter = true;
                                break;
                            case 3: //修改消息的状态和最后一条消息
                                recentMessage.setState(update.getState());
                                recentMessage.setMessage(update.getMessage());
                                refreshAdapter = true;
                                break;
                            case 4: //未读消息数
                                recentMessage.setNewNum(update.getNewNum());
                                refreshAdapter = true;
                                break;
                            case 5: //刷新消息的最后一条消息
                                recentMessage.setMessage(update.getMessage());
                                refreshAdapter = true;
                                break;
                        }
                        // Stop at the first matching userid. The list holds at most one row per
                        // user, and case 2 changes the list, so going on with the same iterator
                        // would not be valid.
                        break;
                    }
                }
            } else {
                for (int i = 0; i < recentMessages.size(); i++) {
                    recentMessage = recentMessages.get(i);
                    //如果消息已经存在
                    if (update.getUserid().equals(recentMessage.getUserid())) {
                        AppLogs.e(TAG, "type==" + update.getType() + " name==" + recentMessage.getShowName());
                        isHaved = true;
                        switch (update.getType()) {
                            case 1: //修改消息的状态
                                recentMessage.setState(update.getState());
                                refreshAdapter = true;
                                break;
                            case 2: //插入新接收到的消息
                                if (update.getRecentMessage() == null || TextUtils.isEmpty(recentMessage.getMsgID())) {
                                    break;
                                }
                                if (update.getRecentMessage().getCommType() == 20) {
                                    break;
                                }
                                AppLogs.e("Ryan", "getState==" + update.getRecentMessage().getState() + " update.getRecentMessage().getCreateTime()==" + update.getRecentMessage().getCreateTime() + " recentMessage.getCreateTime()==" + recentMessage.getCreateTime());
                                //同步更新消息状态和发送者
                                if (update.getRecentMessage().getState() == 23 && recentMessage.getState() == 22) {
                                    recentMessage.setState(23);
                                    if (StringUtils2.isBlank(recentMessage.getFromUserid())) {
                                        recentMessage.setFromUserid(update.getRecentMessage().getFromUserid());
                                    }
                                }
                                //状态为23且时间早于当前消息时，只更新未读数
                                if (update.getRecentMessage().getState() == 23 && update.getRecentMessage().getCreateTime() < recentMessage.getCreateTime()) {
                                    recentMessage.setNewNum(update.getRecentMessage().getNewNum());
                                    refreshAdapter = true;
                                    break;
                                }
                                update.getRecentMessage().setMwStatus(recentMessage.getMwStatus());
                                recentMessages.remove(recentMessage);
                                update.getRecentMessage().setFlag_top(recentMessage.getFlag_top());
                                UserInfo userInfo = userDao.findUserInfo(StringUtils.nullSafe(recentMessage.getUserid()));
                                if (userInfo != null) {
                                    update.getRecentMessage().setUserInfo(userInfo);
                                    update.getRecentMessage().setRemark(StringUtils.nullSafe(userInfo.getRemark()));
                                } else {
                                    update.getRecentMessage().setUserInfo(recentMessage.getUserInfo());
                                }
                                // 挂起的消息放在前面
                                recentMessages.add(pendingMessages.size(), update.getRecentMessage());
                                refreshAdapter = true;
                                break;
                            case 3: //修改消息的状态和最后一条消息
                                recentMessage.setState(update.getState());
                                recentMessage.setMessage(update.getMessage());
                                refreshAdapter = true;
                                break;
                            case 4: //未读消息数
                                recentMessage.setNewNum(update.getNewNum());
                                refreshAdapter = true;
                                break;
                            case 5: //刷新消息的最后一条消息
                                recentMessage.setMessage(update.getMessage());
                                refreshAdapter = true;
                                break;
                        }
                        break;
                    }
                }
            }

            //如果未存在，则添加该消息，没有附带消息时从数据库获取
            if (!isHaved) {
                boolean isNeedAvatar = false;
                if (update.getRecentMessage() != null) {
                    recentMessages.add(pendingMessages.size(), update.getRecentMessage());
                    isNeedAvatar = requestAvatarIfMissing(update.getRecentMessage());
                } else {
                    RecentMessage recentMessage1 = messageStore.getRecentMessageByUserId(update.getUserid());
                    if (recentMessage1 != null) {
                        recentMessages.add(pendingMessages.size(), recentMessage1);
                        isNeedAvatar = requestAvatarIfMissing(recentMessage1);
                    }
                }
                refreshAdapter();
                // The adapter is always refreshed on this path, even when nothing was added.
                return isNeedAvatar;
            }

            if (refreshAdapter) {
                refreshAdapter();
            }

        }
        return false;
    }

    /**
     * Runs a cleanup at most once per configured interval. The last run time is stored per
     * assignRoomId and read back from preferences on first use. A threshold of -1 turns the check
     * off. An empty list skips it, and the timestamp is left unchanged.
     */
    public final void checkMessageSync() {
        if (recentMessages.size() == 0) return;
        long currentTimestamp = System.currentTimeMillis();
        if (lastMsfTime == 0L) {
            lastMsfTime = PreferenceManager2.getInstance().getLongWithDefault(assignRoomId + KEY_MSF_TIME, 0L);
        }
        long duration = currentTimestamp - lastMsfTime;
        // The elapsed time is measured in whole minutes, although the threshold comes from
        // getBoyClearHour. With lastMsfTime 0, a stored 0 counts as forever elapsed, so the first
        // check always clears.
        long durationMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        int threshold = AccostRepository.getBoyClearHour();
        if (threshold == -1) return;
        boolean shouldClear = durationMinutes >= threshold;
        if (shouldClear) {
            // Timestamps are recorded before the background cleanup is queued, so repeated calls
            // within the interval do not queue it again. lastClickTime also serves as the start
            // time later read by reportCleanup.
            lastMsfTime = currentTimestamp;
            lastClickTime = currentTimestamp;
            PreferenceManager2.getInstance().putLongAsync(assignRoomId + KEY_MSF_TIME, currentTimestamp);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (isPendingFilter(RecentMsgFragment.this)) {
                        removeExpiredMessagesAndNotify();
                    } else {
                        cleanExpiredMessages();
                    }
                }
            });
        }
    }

    /**
     * Removes accost conversations older than accost_timeout_del_time seconds, but only when
     * accost_timeout_del_status is "1". Pinned rows (flag_top 1) are kept. For a male user, a row
     * is removed when the girl replied and the boy did not. For anyone else, a row is removed when
     * it is tagged system accost and the boy did not reply.
     */
    public final void removeExpiredAccostMessages(final LinkedList<RecentMessage> recentMessages) {
        if (!"1".equals(ApplicationBase.getAfterBean().getAccost_timeout_del_status())) {
            return;
        }

        final ArrayList<RecentMessage> removed = new ArrayList<>();
        if (TextUtils.equals("1", ApplicationBase.getAfterBean().getUse_msg_fragment_optimize())) {
            for (RecentMessage recentMessage : recentMessages) {
                if (recentMessage == null || recentMessage.getFlag_top() == 1) {
                    continue;
                }
                // The configured timeout is in seconds and becomes milliseconds here; for example,
                // "86400" becomes 86,400,000 ms, which is one day.
                long interval = StringUtils.parseLongSafe(ApplicationBase.getAfterBean().getAccost_timeout_del_time()) * 1000;
                if (System.currentTimeMillis() - recentMessage.getCreateTime() > interval) {
                    if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
                        if ("1".equals(recentMessage.getSaccost_girl_replay()) && !"1".equals(recentMessage.getSaccost_boy_replay())) {
                            removed.add(recentMessage);
                        }
                    } else {
                        if ("1".equals(recentMessage.getSystem_accost_tag()) && !"1".equals(recentMessage.getSaccost_boy_replay())) {
                            removed.add(recentMessage);
                        }
                    }

                }
            }
        } else {
            for (int i = 0; i < recentMessages.size(); i++) {
                RecentMessage recentMessage = recentMessages.get(i);
                if (recentMessage.getFlag_top() == 1) {
                    continue;
                }
                long interval = StringUtils.parseLongSafe(ApplicationBase.getAfterBean().getAccost_timeout_del_time()) * 1000;
                if (System.currentTimeMillis() - recentMessage.getCreateTime() > interval) {
                    if (UserInfo.MAN.equals(ApplicationBase.getUserInfo().getGender())) {
                        if ("1".equals(recentMessage.getSaccost_girl_replay()) && !"1".equals(recentMessage.getSaccost_boy_replay())) {
                            removed.add(recentMessage);
                        }
                    } else {
                        if ("1".equals(recentMessage.getSystem_accost_tag()) && !"1".equals(recentMessage.getSaccost_boy_replay())) {
                            removed.add(recentMessage);
                        }
                    }

                }
            }
        }
        // Rows are removed from the in-memory list at once. Deleting the stored messages and user
        // rows, and the UI notice, happen later on the single-thread executor, so they run in
        // order after any cleanup already queued.
        recentMessages.removeAll(removed);
        if (ListUtil.isNotEmpty(removed)) {

            Runnable removeRunnable = new Runnable() {
                @Override
                public void run() {

                    for (RecentMessage recentMessage : removed) {

                        getNearbyHelper(RecentMsgFragment.this).deleteUserMessages(recentMessage.getUserid());
                        AccostRepository.markReadIfNotSelf(RecentMsgFragment.getMessageFilter(RecentMsgFragment.this), recentMessage.getUserid());
                        getUserInfoDb(RecentMsgFragment.this).removeUser(recentMessage.getUserid());

                        callShowRoomTitle(RecentMsgFragment.this, recentMessage.getUserid());

                        // The activity is checked again on the UI thread, because the fragment may
                        // have been detached or destroyed between queuing and running this.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (ActivityUtil.isContextDestroyed(getActivity())) {
                                        return;
                                    }
                                    getActivity().sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                                    // The notice dialog is shown once per logged-in user. The flag
                                    // is written synchronously before showing, so later removed
                                    // rows in the same loop do not open it again.
                                    if (!"1".equals(PreferenceManager2.getInstance().getString4("common_key_dialog_system_accost_deled_" + AppConfig.getInstance().getLoginUserId()))) {
                                        PreferenceManager2.getInstance().putStringSync("common_key_dialog_system_accost_deled_" + AppConfig.getInstance().getLoginUserId(), "1");
                                        CustomObdarioDialog dialog = new CustomObdarioDialog(getActivity());
                                        dialog.setTitle("温馨提示");
                                        dialog.setMessageWithService("已为您删除过期的丘比特牵线记录，要珍惜新的缘分哦~");
                                        dialog.setCancelable(true);
                                        dialog.setButtonTexts("我知道了", "", null);
                                        dialog.setButtons(DialogEnum.DialogType.ok, new CustomObdarioDialog.DialogEventListener() {
                                            @Override
                                            public void EventActivated(DialogEnum.DialogPick result, CustomObdarioDialog customObdarioDialog, Object tag1, Object tag2) {
                                                if (DialogEnum.DialogPick.ok.equals(result)) {
                                                    return;
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            });
                        }

                    }
                }
            };
            executor.execute(removeRunnable);

        }
    }

    /**
     * 报告清理数据
     */
    public final void reportCleanup(List<String> cleanExpiredData) {
        try {
            // 上报清理后本地还存在的消息
            if (isSaveMsfMessage()) {
                if (ListUtil.isEmpty(recentMessages)) {
                    AppLog2.logWithTag("消息删除数量", "本地消息数量为0");
                } else {
                    List<String> localData = new ArrayList<>(recentMessages.size());
                    for (RecentMessage item : recentMessages) {
                        localData.add(item.getUserid());
                    }
                    AppLog.logWithLevel(1, "本地消息清理后还存在的数据", "本地消息清理后还存在的数据", gson.toJson(localData));
                }
            }

            if (ListUtil.isNotEmpty(cleanExpiredData)) {

                // 上报部分被清理的数据
                int size = getUploadNewMsgCount();
                if (size > 0) {
                    List<String> data = limitList(cleanExpiredData, size);
                    if (ListUtil.isNotEmpty(data)) {
                        AppLog2.logWithTag("消息删除数量", "新上报数据" + gson.toJson(data));
                    }
                }
            }

            // The cleanup duration is logged only when it exceeds the configured number of
            // seconds. A value of 0 or less turns this check off.
            int doTime = getUploadDoTime();
            if (doTime <= 0) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            long handleTime = currentTime - lastClickTime;
            // doTime * 1000 is int arithmetic, so the seconds are converted to milliseconds before
            // being compared with the long duration.
            if (handleTime > doTime * 1000) {
                AppLog2.logWithTag("消息删除数量", "删除消息时间" + handleTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshAdapter2() {
        presenter.setRefreshing(true);
    }

    /**
     * Adds a row for the chat room currently joined, when both switches allow it. A stored last
     * message is used if there is one. Otherwise a placeholder is built from the current room,
     * saved, and appended after the special rooms are cleared, so only one such row exists.
     */
    public final void updateHallItem() {
        if ("0".equals(ApplicationBase.getAfterBean().getRoomlist_show_visit_family())) {
            return;
        }

        if (!ChatRoomManager.getInstance().isAnySwitchOn(false)) {
            return;
        }

        if (StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
            RecentMessage recentMessage = messageStore.getLastRoomMessage(ChatRoomManager.getInstance().getCurrentRoomId());
            if (recentMessage != null) {
                addVisitFamily(recentMessage);
            } else {
                ChatRoomEntity currentRoom = ChatRoomManager.getInstance().getCurrentRoom();
                if (currentRoom != null) {
                    RecentMessage userFamilyMessage = new RecentMessage();
                    userFamilyMessage.setShowName(StringUtils2.nullToEmpty(currentRoom.getName()));
                    userFamilyMessage.setRoomID(currentRoom.getRoom_id());
                    userFamilyMessage.setChatRoomType(ChatRoomManager.getInstance().normalizeRoomType(currentRoom.getType()));
                    userFamilyMessage.setCreateTime(System.currentTimeMillis());
                    messageStore.saveRecentMessage(userFamilyMessage);
                    removeSpecialRooms();
                    recentMessages.add(userFamilyMessage);
                    refreshAdapter();
                }
            }
        }

    }

    public final void showAdView() {
        if (adInfo != null && !StringUtils.isEmptyString(adInfo.getUrl())) {
            if (adView != null && recyclerView2 != null) {
                if (getActivity() instanceof RecentChatActivityNew) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the user's family room as a row, unless roomlist_show_my_family is "0". A cached
     * message is used when the room id is valid. Otherwise a placeholder is saved and appended,
     * after any older row for that room is removed so the family does not appear twice.
     */
    public final void updateFamilyItem() {
        if ("0".equals(ApplicationBase.getAfterBean().getRoomlist_show_my_family())) {
            return;
        }
        AppLog.debugTag(TAG, "updateFamilyItem");
        if (ApplicationBase.getUserInfo().getFamily() != null && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId())) {

            RecentMessage recentMessage = null;
            if (StringUtils.isValidRoomId(ApplicationBase.getUserFamilyRoomid())) {
                recentMessage = messageStore.getRecentMessageCached(ApplicationBase.getUserFamilyRoomid());
            }
            if (recentMessage != null) {
                AppLog.debugTag(TAG, "updateFamilyItem 缓存获取数据RecentMessage");
                addMyFamily(recentMessage);
            } else {
                FamilyInfo familyInfo = ApplicationBase.getUserInfo().getFamily();
                RecentMessage userFamilyMessage = new RecentMessage();
                userFamilyMessage.setShowName(StringUtils.nullSafe(familyInfo.getName()));
                userFamilyMessage.setRoomID(familyInfo.getMessageroomid());
                userFamilyMessage.setCreateTime(System.currentTimeMillis());
                messageStore.saveRecentMessage(userFamilyMessage);
                removeFamilyMessage(userFamilyMessage.getRoomID());
                recentMessages.add(userFamilyMessage);
                refreshAdapter();
            }

        }
    }

    public void initView(View view) {
        bindNotificationCallbacks();
        initFloatMatchView(view);
        initEmptyView(view);
        initTopView(view);
        initRecyclerView();
        initHeaderView();
        updateAudioCallTip();
    }

    /**
     * Rebuilds entries from the cached room list. With exactly one room, only a "hall" entry
     * updates the square entry. With more rooms, the user's own family room updates the stored
     * family info. A "myfamily" room that is not the user's removes the family row and fetches
     * fresh family info.
     */
    public final void loadCachedRoomList() {
        String data = getChatRoomListCache();
        if (!StringUtils.isEmptyString(data)) {
            roomListBean = new FamilyModule().parseRoomList(data);
            if (roomListBean == null) {
                return;
            }
            chatRoomList = roomListBean.getData();
            if (chatRoomList != null && chatRoomList.size() > 0) {
                if (chatRoomList.size() == 1) {
                    for (int i = 0; i < chatRoomList.size(); i++) {
                        ChatRoomEntity entity = chatRoomList.get(i);
                        if (entity != null) {
                            if ("hall".equals(entity.getType())) {
                                updateSquareEntry(entity);
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < chatRoomList.size(); i++) {
                        ChatRoomEntity entity = chatRoomList.get(i);
                        if (entity != null) {
                            if ("hall".equals(entity.getType())) {
                                if (!StringUtils.isEmptyString(entity.getUsers().getCount())) {
                                    // The parsed value is discarded, so a non-numeric count will
                                    // throw here without having any other effect.
                                    Integer.parseInt(entity.getUsers().getCount());
                                }
                            } else if ("myfamily".equals(entity.getType())) {
                                if (roomListBean.getConfig().getShow_myfamily() != null) {
                                    if ("1".equals(roomListBean.getConfig().getShow_myfamily().getMessage_list_show())) {
                                        if (ApplicationBase.getUserInfo().getFamily() != null && StringUtils2.isNotEmpty(ApplicationBase.getUserFamilyRoomid()) && ApplicationBase.getUserFamilyRoomid().equals(entity.getRoom_id())) {
                                            ApplicationBase.getUserInfo().getFamily().setMessageroomid(entity.getRoom_id());
                                            ApplicationBase.getUserInfo().getFamily().setName(entity.getName());
                                            ApplicationBase.getUserInfo().getFamily().setMembercount(entity.getUsers().getCount());
                                            MemberCount.count = entity.getUsers().getCount();
                                            AppLogs.e(TAG, "updateFamilyItem_initCacheChatromList");
                                            updateFamilyItem();
                                        } else {
                                            removeFamilyMessage(ApplicationBase.getUserFamilyRoomid());
                                            refreshAdapter();
                                            fetchFamilyInfo();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The hall row's name comes from the cached data, and its avatar comes from a
                    // local drawable reference. This happens only when the cache holds more than
                    // one room.
                    if (hallMessage != null) {
                        hallMessage.setShowName(new FamilyModule().parseListName(data));
                        hallMessage.setLogoUrl(HALL_AVATAR);
                        reloadList();
                    }
                }
            }
        }
    }

}
