package com.obdario.chat.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.adapter.RecentMessageNewAdapter;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentmessageUpdate;
import com.obdario.chat.view.RecentMsgHeaderView;
import com.obdario.chat.view.RecentmessageAdView;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.entity.VideoMatchBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FriendlyBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.me.asynctask.FilterClearMessageListAsyncTask;
import com.obdario.model.entity.UserSet;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AdSessionState;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BroadcastActions;
import com.misadex.ChatManager;
import com.misadex.ChatMessageDao;
import com.misadex.ChatRoomManager;
import com.misadex.CheckListener;
import com.misadex.CommonUtils;
import com.misadex.ConnectionManager;
import com.misadex.CustomObdarioDialog;
import com.misadex.GsonParser;
import com.misadex.IntimacyPresenter;
import com.misadex.PreferenceHelper2;
import com.misadex.RecentMessageDao2;
import com.misadex.RecentMessageManager2;
import com.misadex.RecentTagCallback;
import com.misadex.ResultCallback4;
import com.misadex.RxEventBus;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;
import com.misadex.UserDao2;
import com.misadex.UserInfoDao;
import com.misadex.VisibleListener;

import io.reactivex.Observable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Recent-conversation list screen. It reacts to incoming chat messages, settings and family
 * broadcasts, and to visibility changes, keeping the list, the header and the empty state in sync.
 */
@TypeMarker2
public class RecentMsgFragment extends BaseRecentMsgFragment implements
        ChatManager.MessageListener,
        ResultCallback4,
        AsyncTaskCallback2,
        AsyncTaskCallback,
        View.OnClickListener,
        RecentTagCallback,
        CheckListener {

    /**
     * Static reference to the fragment.
     */
    public static RecentMsgFragment instance;
    public long lastMsgTime;
    public ImageView emptyIconView;
    public RelativeLayout emptyLayout;
    public TextView emptyTextView;
    public LinearLayoutManager layoutManager;
    public RecentMessageNewAdapter adapter;
    public RecentmessageAdView adView;
    public RoomListBean roomListBean;
    public RensaVioSVGAImageView floatIconView;
    public UserDao2 userStore;
    public UserInfoDao userDao;
    public CustomObdarioDialog buttonDialog;
    public IntimacyPresenter presenter;
    public Observable<EventMsg> eventObservable;
    public List<ChatRoomEntity> chatRoomList;
    public int scrollState;
    public ImageView floatImageView;
    public TextView emptyActionView;
    public RecyclerView recyclerView;
    public CustomObdarioDialog confirmDialog;
    public int unreadCount;
    public View emptyView;
    public ImageView floatCloseView;
    public View floatView;
    public String lastRoomId;
    public String lastLeaveRoomId;
    public boolean isLoadingMore;
    public boolean isRefreshing;
    public boolean isAdShown;
    public boolean checkedFlag;
    public boolean isFilterGGtipNum;
    /**
     * Backing list of recent entries. displayMessageList holds what the adapter shows, and
     * pendingMessages holds entries waiting to be merged.
     */
    public LinkedList<RecentMessage> recentMessages = new LinkedList<>();
    public LinkedList<RecentMessage> displayMessageList = new LinkedList<>();
    public LinkedList<RecentMessage> pendingMessages = new LinkedList<>();
    public LinearLayout adContainer = null;
    public AdInfo adInfo = null;
    /**
     * Starts at 3.
     */
    public Integer adShowCount = 3;
    public ChatMessageDao chatDao = null;
    public RecentMessageDao2 messageStore = null;
    public String assignRoomId = "";
    public SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    public boolean isAudioCalling = false;
    public boolean isDndOpen = false;
    /**
     * While set, updates of the current room are held back instead of refreshing the list.
     */
    public boolean refreshPaused = false;
    public UserSet userSet = null;
    public boolean isRefreshEnabled = true;
    public boolean firstRoomLoad = true;
    /**
     * Last sender whose data was requested from onMessage. It starts empty, so the first sender
     * always qualifies.
     */
    public String lastFromUserId = "";
    public RecentMsgHeaderView headerView = null;
    public RecentMessage hallMessage = new RecentMessage();
    public RecentMessage updateMessage = new RecentMessage();
    public RecentMessage selectedMessage = new RecentMessage();
    public RecentMessage clearedMessage = new RecentMessage();
    public RecentMessage favoriteMessage = new RecentMessage();
    public RecentMessage pendingRoomMessage = new RecentMessage();
    public Map<String, Boolean> readStatusMap = new HashMap<>();
    public boolean adRequested = false;
    /**
     * Set when the adapter still has to be refreshed once the fragment becomes visible.
     */
    public boolean pendingAdapterRefresh = false;
    /**
     * Room message held back while the fragment is hidden. visibleListener applies it and then
     * resets it to null.
     */
    public RecentMessage pendingMessage = null;
    public RecentMessage noticeMessage = null;
    public boolean cleanMsgPending = false;
    public int pendingCount = 0;
    public boolean isLoading = false;
    public boolean isScrolling = false;
    /**
     * Starts at 500.
     */
    public int maxReportCount = 500;
    /**
     * A single thread runs submitted work one task at a time, in submission order.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Shared lock for list work that is done off the main thread.
     */
    public final Object listLock = new Object();
    public long lastClickTime = 0L;
    public GsonParser gsonParser = new GsonParser();
    public boolean pendingScroll = false;
    public VideoMatchBean.MsgInfoBean msgInfo = null;
    public Gson gson = new Gson();

    /**
     * Receives the list-related broadcasts and routes each action to a refresh or state update.
     * Every branch compares the action string, so an action not listed here is ignored.
     * CHATROOM_ATME_TIPS is matched but does nothing.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.MSG_REFRESH_CHAT_LIST.equals(intent.getAction())) {
                intent.getStringExtra("userid");
                AppLogs.e("Milo", "RecentMsgFragment_onReceive");
                reloadMessageList();
                refreshAdapter();
            } else if (BroadcastActions.MSG_ALL_IGNORE_CHAT_LIST.equals(intent.getAction())) {
                showTopTipDialog();
            } else if (BroadcastActions.FRIEND_BLACK_ACTION.equals(intent.getAction())) {
                if (messageStore != null) {
                    reloadMessageList();
                    refreshAdapter();
                }
            } else if (BroadcastActions.FRIEND_BLACK_RECOVER_ACTION.equals(intent.getAction())) {
                if (messageStore != null) {
                    reloadMessageList();
                    refreshAdapter();
                }
            } else if (BroadcastActions.USER_INFO_REFRESH_ACTION.equals(intent.getAction())) {
                // Only the distance is written to the store, and only when it is non-empty. Avatar
                // and nickname are read and discarded. Unlike the blacklist branches, messageStore
                // is used here without a null check.
                String userid = intent.getStringExtra("userid");
                intent.getStringExtra("avatar");
                intent.getStringExtra("nickname");
                String distance = intent.getStringExtra("distance");
                if (!StringUtils.isEmpty(distance)) {
                    messageStore.updateRecentMessageField(userid, distance);
                }
            } else if (BroadcastActions.SETTING_DISTURB_ACTION.equals(intent.getAction())) {
                SettingEntity settingEntity = AdSessionState.getInstance().getSettingEntity();
                // Audio-call mode is on if either the video switch or do-not-disturb is "1" in the
                // current settings. Any other value, including null, turns it off.
                if (TextUtils.equals(settingEntity.getVideo_switch(), "1") || TextUtils.equals(settingEntity.getDndenable(), "1")) {
                    isAudioCalling = true;
                } else {
                    isAudioCalling = false;
                }
                updateAudioCallTip();
            } else if (BroadcastActions.SETTING_NEW_MESSAGE_ACTION.equals(intent.getAction())) {
                // A missing "isOpen" extra defaults to 1 and is treated as not in do-not-disturb.
                // Only an explicit 0 turns it on.
                int isopen = intent.getIntExtra("isOpen", 1);
                if (isopen == 0) {
                    isDndOpen = true;
                    updateAudioCallTip();
                } else {
                    isDndOpen = false;
                    updateAudioCallTip();
                }
            } else if (BroadcastActions.SETTING_NOTICE_ACTION.equals(intent.getAction())) {
                // This extra is read under the lowercase key "isopen" and defaults to 0, which
                // shows the notice tips. Values other than 0 or 1 change nothing.
                int isopen = intent.getIntExtra("isopen", 0);
                if (isopen == 1) {
                    updateSystemNoticeTips(false);
                } else if (isopen == 0) {
                    updateSystemNoticeTips(true);
                }
            } else if (BroadcastActions.JOIN_FAMILY.equals(intent.getAction())) {
                addHandledFamilyMessage();
            } else if (BroadcastActions.QUIT_FAMILY.equals(intent.getAction())) {
                addHandledFamilyMessage();
            } else if (BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT.equals(intent.getAction())) {
                // This action is also sent by switchTab with no "room_msg" extra. In that case
                // roomMessage is null, the room handling is skipped and only the header's request
                // count is refreshed.
                RecentMessage roomMessage = (RecentMessage) intent.getSerializableExtra("room_msg");
                if (recentMessages != null && roomMessage != null) {
                    // If the room type is enabled, the message goes to the visited-family entry;
                    // otherwise it goes to the user's own family entry.
                    if (ChatRoomManager.getInstance().isRoomTypeEnabled(roomMessage.getChatRoomType())) {
                        // A message for the room that is currently open is held in pendingMessage
                        // only while refreshPaused is false. The early return also skips the
                        // header count update below. The held message is applied by
                        // visibleListener the next time the fragment becomes visible.
                        if (StringUtils2.isNotEmpty(roomMessage.getRoomID()) && roomMessage.getRoomID()
                                .equals(ChatRoomManager.getInstance().getCurrentRoomId()) && !refreshPaused) {
                            // Only one message is held. A newer message for the same room replaces
                            // the older one, so only the latest is applied.
                            pendingMessage = roomMessage;
                            return;
                        }
                        addVisitFamily(roomMessage);
                    } else {
                        addMyFamily(roomMessage);
                    }
                }
                if (headerView != null) {
                    // The request count comes from preferences and defaults to 0 when the key is
                    // absent.
                    int requestUnReadNum = PreferenceHelper2.getInstance().getIntWithDefault("chat_key_blind_date_num", 0);
                    headerView.setRequestUnReadNum(requestUnReadNum);
                }
            } else if (BroadcastActions.FAMILY_TICKOUT.equals(intent.getAction())) {
                String messageroomid = intent.getStringExtra("messageroomid");
                String source = intent.getStringExtra("source");
                // A kick from "myroom" or "visitfamily" only clears special rooms, and only when
                // it targets the currently open room. Any other source removes the user's family
                // entirely and marks the family entry visibility as "1".
                if ("myroom".equals(source) || "visitfamily".equals(source)) {
                    if (StringUtils2.isNotEmpty(messageroomid) && messageroomid.equals(ChatRoomManager.getInstance().getCurrentRoomId())) {
                        setRoomId(messageroomid);
                        clearSpecialRooms();
                    }
                } else {
                    clearRoomState();
                    removeUserFamily();
                    ApplicationBase.getUserInfo().setFamily(null);
                    setFamilyVisibility("1");
                }
            } else if (BroadcastActions.FAMILY_QUIT.equals(intent.getAction())) {
                // Quitting a family resets room state, drops the family entry, clears the family
                // on the cached user info and sets visibility "1". This is the same sequence as a
                // non-room kick.
                clearRoomState();
                removeUserFamily();
                ApplicationBase.getUserInfo().setFamily(null);
                setFamilyVisibility("1");
            } else if (BroadcastActions.CHATROOM_ATME_TIPS.equals(intent.getAction())) {
            }
        }

    };

    public VisibleListener visibleListener = new VisibleListener() {
        @Override
        public void onVisibleChanged(boolean visible) {
            // A held room message takes priority over a pending adapter refresh. When both are
            // set, pendingAdapterRefresh stays true and is handled on a later visible event.
            if (visible) {
                if (adapter != null && pendingMessage != null) {
                    addVisitFamily(pendingMessage);
                    pendingMessage = null;
                } else if (adapter != null && pendingAdapterRefresh) {
                    pendingAdapterRefresh = false;
                    AppLog.debug("已读:真正更新列表UI，刷新adapter（RecentMsgFragmentVisibleListener）");
                    refreshAdapter();
                }
            }

        }
    };

    // Static accessors used by the fragment's listeners and helpers.

    public static void callRemoveUserFamily(RecentMsgFragment fragment) {
        fragment.removeUserFamily();
    }

    public static void callSyncListState(RecentMsgFragment fragment) {
        fragment.syncListState();
    }

    public static boolean getLoadingMore(RecentMsgFragment fragment) {
        return fragment.isLoadingMore;
    }

    public static boolean setLoadingMore(RecentMsgFragment fragment, boolean loadingMore) {
        fragment.isLoadingMore = loadingMore;
        return loadingMore;
    }

    public static RecyclerView getRecyclerView(RecentMsgFragment fragment) {
        return fragment.recyclerView;
    }

    public static void callRequestUsers(RecentMsgFragment fragment, List list) {
        fragment.requestUsers(list);
    }

    public static int getScrollState(RecentMsgFragment fragment) {
        return fragment.scrollState;
    }

    public static void callHandleScrollState(RecentMsgFragment fragment, RecyclerView view, int state) {
        fragment.handleScrollState(view, state);
    }

    public static RecentMessageNewAdapter getAdapter(RecentMsgFragment fragment) {
        return fragment.adapter;
    }

    public static LinkedList getDisplayMessageList(RecentMsgFragment fragment) {
        return fragment.displayMessageList;
    }

    public static int setUnreadCount(RecentMsgFragment fragment, int count) {
        fragment.unreadCount = count;
        return count;
    }

    public static UserDao2 getUserStore(RecentMsgFragment fragment) {
        return fragment.userStore;
    }

    public static boolean getRefreshing(RecentMsgFragment fragment) {
        return fragment.isRefreshing;
    }

    public static boolean setRefreshing(RecentMsgFragment fragment, boolean refreshing) {
        fragment.isRefreshing = refreshing;
        return refreshing;
    }

    public static void callToggleListState(RecentMsgFragment fragment, boolean z) {
        fragment.toggleListState(z);
    }

    public static LinearLayoutManager getLayoutManager(RecentMsgFragment fragment) {
        return fragment.layoutManager;
    }

    public static int getPendingCount(RecentMsgFragment fragment) {
        return fragment.pendingCount;
    }

    public static void callCheckPendingUpdates(RecentMsgFragment fragment) {
        fragment.checkPendingUpdates();
    }

    public static int setPendingCount(RecentMsgFragment fragment, int count) {
        fragment.pendingCount = count;
        return count;
    }

    public static boolean getLoading(RecentMsgFragment fragment) {
        return fragment.isLoading;
    }

    public static void callHandleRecentMessage(RecentMsgFragment fragment, RecentMessage message, String s1) {
        fragment.handleRecentMessage(message, s1);
    }

    public static boolean setLoading(RecentMsgFragment fragment, boolean loading) {
        fragment.isLoading = loading;
        return loading;
    }

    public static boolean getScrolling(RecentMsgFragment fragment) {
        return fragment.isScrolling;
    }

    public static void callReloadMessageList(RecentMsgFragment fragment) {
        fragment.reloadMessageList();
    }

    public static boolean setScrolling(RecentMsgFragment fragment, boolean scrolling) {
        fragment.isScrolling = scrolling;
        return scrolling;
    }

    public static List getChatRoomList(RecentMsgFragment fragment) {
        return fragment.chatRoomList;
    }

    public static int callCountUnread(RecentMsgFragment fragment) {
        return fragment.countUnread();
    }

    public static String getLastRoomId(RecentMsgFragment fragment) {
        return fragment.lastRoomId;
    }

    public static UserInfoDao getUserDao(RecentMsgFragment fragment) {
        return fragment.userDao;
    }

    public static RecentMessage getHallMessage(RecentMsgFragment fragment) {
        return fragment.hallMessage;
    }

    public static String getLastLeaveRoomId(RecentMsgFragment fragment) {
        return fragment.lastLeaveRoomId;
    }

    public static void callUpdateItemState(RecentMsgFragment fragment, boolean z, int i1) {
        fragment.updateItemState(z, i1);
    }

    public static void callSetFamilyVisibility(RecentMsgFragment fragment, String s1) {
        fragment.setFamilyVisibility(s1);
    }

    public static void callRefreshDisplayList(RecentMsgFragment fragment) {
        fragment.refreshDisplayList();
    }

    public static void callUpdateListState(RecentMsgFragment fragment) {
        fragment.updateListState();
    }

    public static Context getContextOf(RecentMsgFragment fragment) {
        return fragment.mContext;
    }

    public static Context getFragmentContext(RecentMsgFragment fragment) {
        return fragment.mContext;
    }

    public static Context getHostContext(RecentMsgFragment fragment) {
        return fragment.mContext;
    }

    public static void callUpdateRecentMessage(RecentMsgFragment fragment, RecentMessage message, boolean z) {
        fragment.updateRecentMessage(message, z);
    }

    public static Context getOwnerContext(RecentMsgFragment fragment) {
        return fragment.mContext;
    }

    public static Context getAttachedContext(RecentMsgFragment fragment) {
        return fragment.mContext;
    }

    public static boolean getPendingAdapterRefresh(RecentMsgFragment fragment) {
        return fragment.pendingAdapterRefresh;
    }

    public static boolean setPendingAdapterRefresh(RecentMsgFragment fragment, boolean pending) {
        fragment.pendingAdapterRefresh = pending;
        return pending;
    }

    private void initEmptyView(View view) {
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rel_live_list_empty);
        emptyLayout.setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.ll_empty);
        emptyIconView = (ImageView) view.findViewById(R.id.iv_empty);
        emptyTextView = (TextView) view.findViewById(R.id.tv_empty);
        emptyActionView = (TextView) view.findViewById(R.id.btn_empty);
        emptyActionView.setOnClickListener(v -> {
            int tabIndex = ConnectionManager.getInstance().getTabIndex();
            // On tabs 4 and 5 the empty-state button switches this screen to tab 1 in place. From
            // any other tab it posts event 1000 to the main activity and starts it.
            if (4 == tabIndex || 5 == (tabIndex)) {
                switchTab(1, "");
            } else {
                RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1000, null));
                startActivity(new Intent(getContext(), MainTabActivity.class));
            }
        });
        // Both empty views start hidden and are shown only once the list state is known.
        emptyView.setVisibility(View.GONE);
        emptyView.setBackgroundColor(getResources().getColor(R.color.translucent_background));
    }

    private void initFloatMatchView(View view) {
        floatView = view.findViewById(R.id.rl_float);
        floatIconView = (RensaVioSVGAImageView) view.findViewById(R.id.svga_float);
        floatImageView = (ImageView) view.findViewById(R.id.iv_float);
        floatCloseView = (ImageView) view.findViewById(R.id.iv_close_float);
        // Keeps the animation view from handling its own detach from the window, so the float
        // animation is not torn down when the view is detached.
        floatIconView.setInterceptDetachedFromWindow(true);
    }

    private void initTopView(View view) {
        adContainer = (LinearLayout) view.findViewById(R.id.topBox);
        addAdView();
    }

    public static boolean callCanRefresh(RecentMsgFragment fragment) {
        return fragment.canRefresh();
    }

    public static void callHandlePosition(RecentMsgFragment fragment, int i1) {
        fragment.handlePosition(i1);
    }

    public static void callHandleFilterClearResult(RecentMsgFragment fragment, FilterClearMessageListAsyncTask.FilterClearMessageBean bean) {
        fragment.handleFilterClearResult(bean);
    }

    public static void callUpdateUserIds(RecentMsgFragment fragment, List list) {
        fragment.updateUserIds(list);
    }

    public static ExecutorService getExecutor(RecentMsgFragment fragment) {
        return fragment.executor;
    }

    public static boolean callApplyUpdate(RecentMsgFragment fragment, RecentmessageUpdate update) {
        return fragment.applyUpdate(update);
    }

    public static void callProcessUserIds(RecentMsgFragment fragment, List list) {
        fragment.processUserIds(list);
    }

    public static void callUpdateAudioCallTip(RecentMsgFragment fragment) {
        fragment.updateAudioCallTip();
    }

    public static void callReloadData(RecentMsgFragment fragment) {
        fragment.reloadData();
    }

    public static void callUpdateSystemNoticeTips(RecentMsgFragment fragment, boolean z) {
        fragment.updateSystemNoticeTips(z);
    }

    public static void callUpdateViewState(RecentMsgFragment fragment) {
        fragment.updateViewState();
    }

    public static void callAddHandledFamilyMessage(RecentMsgFragment fragment) {
        fragment.addHandledFamilyMessage();
    }

    public static int callCountItems(RecentMsgFragment fragment) {
        return fragment.countItems();
    }

    public static RecentMessage getPendingMessage(RecentMsgFragment fragment) {
        return fragment.pendingMessage;
    }

    public static Object getListLock(RecentMsgFragment fragment) {
        return fragment.listLock;
    }

    public static RecentMessage setPendingMessage(RecentMsgFragment fragment, RecentMessage message) {
        fragment.pendingMessage = message;
        return message;
    }

    public static boolean callShouldRefresh(RecentMsgFragment fragment) {
        return fragment.shouldRefresh();
    }

    public static void callAddVisitFamily(RecentMsgFragment fragment, RecentMessage message) {
        fragment.addVisitFamily(message);
    }

    public static boolean callApplyFriendly(RecentMsgFragment fragment, FriendlyBean bean, RecentMessage message) {
        return fragment.applyFriendly(bean, message);
    }

    public static RecentMessageDao2 getMessageStore(RecentMsgFragment fragment) {
        return fragment.messageStore;
    }

    public static void callAddMyFamily(RecentMsgFragment fragment, RecentMessage message) {
        fragment.addMyFamily(message);
    }

    public static View getFloatView(RecentMsgFragment fragment) {
        return fragment.floatView;
    }

    public static RecentMsgHeaderView getHeaderView(RecentMsgFragment fragment) {
        return fragment.headerView;
    }

    public static void callSetRoomId(RecentMsgFragment fragment, String s1) {
        fragment.setRoomId(s1);
    }

    public static void callClearSpecialRooms(RecentMsgFragment fragment) {
        fragment.clearSpecialRooms();
    }

    public static ChatMessageDao getChatDao(RecentMsgFragment fragment) {
        return fragment.chatDao;
    }

    public static void callClearRoomState(RecentMsgFragment fragment) {
        fragment.clearRoomState();
    }

    public static boolean setPendingScroll(RecentMsgFragment fragment, boolean pending) {
        fragment.pendingScroll = pending;
        return pending;
    }

    public static void callHandleUserId(RecentMsgFragment fragment, String s1) {
        fragment.handleUserId(s1);
    }

    /**
     * Selecting the tab that is already active returns at once: no toast, no adapter refresh and
     * no broadcast. An empty message skips only the toast.
     */
    public void switchTab(int tabIndex, String message) {
        if (tabIndex == ConnectionManager.getInstance().getTabIndex()) {
            return;
        }
        if (StringUtils2.isNotEmpty(message)) {
            ToastUtil2.showCenter(message);
        }
        ConnectionManager.getInstance().setTabIndex(tabIndex);
        refreshAdapter();
        // This broadcast carries no room message, so the receiver in this fragment only refreshes
        // the header's request count.
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
    }

    @Override
    public void onMessage(ChatMessage message) {
        AppLogs.e("RecentMsgFragment", "RecentMsgFragment_onMessage");
        // Messages of comm type 8 or 20 never reach the recent list.
        if (message.getCommType() == 8 || message.getCommType() == 20) {
            return;
        }
        // Messages sent by the logged-in user are skipped. The check only runs when the local user
        // id is non-empty, so with no user id every message is processed.
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid()) && StringUtils.nullToEmpty(message.getFromUserid()).equals(ApplicationBase.getUserInfo().getUserid())) {
            return;
        }
        RecentMessage recentMsg = CommonUtils.buildRecentMessage(message, true);
        // Update type 2 applies recentMsg to the entry for its user id. The returned flag says
        // whether that user already had an entry in the list, and it is used below to avoid a
        // network lookup.
        boolean isHaveInList = applyUpdate(new RecentmessageUpdate(recentMsg.getUserid(), 2, recentMsg));
        UserInfo userInfo = userDao.getUserInfo(message.getFromUserid());
        if (userInfo == null || StringUtils.isEmpty(userInfo.getAvatar())) {
            // No local avatar for the sender: request the user's data once per sender.
            if (!TextUtils.isEmpty(message.getFromUserid()) && !message.getFromUserid().equals(lastFromUserId) && !isHaveInList) {
                requestUserData(message.getFromUserid());
                lastFromUserId = message.getFromUserid();
            }
        } else {
            // The shared recent-message manager is updated only when it reports available and flag
            // D is off. A message with unread count above zero is added with the cached user info
            // attached. A count of zero removes that user's entry instead.
            if (RecentMessageManager2.getInstance()
                    .isAvailable() && !RecentMessageManager2.getInstance().isFlagD()) {
                if (recentMsg.getNewNum() > 0) {
                    recentMsg.setUserInfo(userInfo);
                    RecentMessageManager2.getInstance().addMessage(recentMsg);
                } else {
                    RecentMessageManager2.getInstance().removeMessage(recentMsg.getUserid(), false);
                }
            }
        }
    }

}
