package com.obdario.chat.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import com.dorrerel.tools.SharePreferenceHelp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.misadex.AccostRepository;
import com.misadex.ActivityUtil;
import com.misadex.AdSessionState;
import com.misadex.AdapterItemClickListener;
import com.misadex.ApiError;
import com.misadex.ApiRequests;
import com.misadex.AppConfig;
import com.misadex.AppLog2;
import com.misadex.AppLog;
import com.misadex.AppUtils;
import com.misadex.AsyncTaskCallback2;
import com.misadex.AsyncTaskCallback;
import com.misadex.BeautyConfigLoader;
import com.misadex.BroadcastActions;
import com.misadex.BuglyHelper;
import com.misadex.CacheManager;
import com.misadex.CallActionConstants;
import com.misadex.CallPresenter;
import com.misadex.ChatActionListener;
import com.misadex.ChatManager;
import com.misadex.ChatMessageDao;
import com.misadex.ChatModuleManager;
import com.misadex.ConfigManager;
import com.misadex.ChatPresenter;
import com.misadex.ChatRoomManager;
import com.misadex.CheckListener;
import com.misadex.UserInfoLoadTask;
import com.misadex.ClickUtils;
import com.misadex.ObjectUtils;
import com.misadex.CommonDialog;
import com.misadex.CommonUtils;
import com.misadex.ConfigSaver;
import com.misadex.ConnectionManager;
import com.misadex.ConversationInfo;
import com.misadex.CoupleMatchManager;
import com.misadex.CustomObdarioDialog;
import com.misadex.DatabaseManager;
import com.misadex.ObjectUtils;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.EventSubscriber;
import com.misadex.StatisticsUtil;
import com.misadex.ObdarioModuleServiceImpl;
import com.misadex.FamilyRoomState;
import com.misadex.GsonParser;
import com.misadex.ImageLoaderManager;
import com.misadex.IntimacyPresenter;
import com.misadex.JsonParser;
import com.misadex.ListUtil;
import com.misadex.ListUtils;
import com.misadex.MemberCount;
import com.misadex.MessageUtils;
import com.misadex.NoUserCacheStore;
import com.misadex.NotificationUtils;
import com.misadex.OnItemLongClickListener;
import com.misadex.PreferenceHelper2;
import com.misadex.PreferenceManager2;
import com.misadex.PrefsUtils;
import com.misadex.RecentMessageAdapter;
import com.misadex.ConversationInfo;
import com.misadex.RecentMessageDisplay;
import com.misadex.RecentMessageListTask;
import com.misadex.RecentMessageManager2;
import com.misadex.RecentMessageManager;
import com.misadex.RecentTagCallback;
import com.misadex.ResourceUtils;
import com.misadex.ResponseParser;
import com.misadex.ResultCallback4;
import com.misadex.RxEventBus;
import com.misadex.StatisticsManager;
import com.misadex.StatisticsUtil;
import com.misadex.StringUtils2;
import com.misadex.StringUtils;
import com.misadex.SvgaManager;
import com.misadex.ResultCallback7;
import com.misadex.TaskExecutor;
import com.misadex.ToastUtil2;
import com.misadex.ChatTopBean;
import com.misadex.TypeMarker2;
import com.misadex.UserBehaviorManager;
import com.misadex.UserCacheStore;
import com.misadex.UserDao2;
import com.misadex.UserInfoDao;
import com.misadex.UserInfoLoader2;
import com.misadex.UserInfoStore;
import com.misadex.UserSession;
import com.misadex.UserSetStore;
import com.misadex.VipOpenDialog;
import com.misadex.VisibleListener;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.ChatSquareActivity;
import com.obdario.chat.activity.KXQBlindDateRequestActivity;
import com.obdario.chat.activity.KXQLikeMeActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.activity.RecentStrangerChatActivityNew;
import com.obdario.chat.adapter.RecentMessageNewAdapter;
import com.obdario.chat.entity.AccostCountBean;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentmessageUpdate;
import com.obdario.chat.model.bean.NoticeDialogBean;
import com.obdario.chat.view.RecentMsgHeaderView;
import com.obdario.chat.view.RecentmessageAdView;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.dialog.CenterOptionDialog;
import com.obdario.common.entity.AtMeBean;
import com.obdario.common.entity.ClearMessageListBean;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.common.entity.RecentMsgLikeMeBean;
import com.obdario.common.entity.VideoMatchBean;
import com.obdario.common.model.bean.DeleteRecentChatResult;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FriendlyBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.family.activity.FamilySettingActivity;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.me.asynctask.FilterClearMessageListAsyncTask;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.model.entity.UserSet;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserBehavior;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.me.view.activity.kt.KXQMyVisitorLogsActivity;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;


import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * onCreate adds this instance to ChatManager.listeners and onDestroy removes it, so the
 * ChatManager callbacks implemented here stop after the fragment is destroyed. The many static
 * call/get/set helpers below only forward to instance members so that the anonymous listeners in
 * this class can reach them through one path.
 */
@TypeMarker2
public class RecentMsgFragment extends BaseRecentMsgFragment implements ChatManager.MessageListener, ResultCallback4, AsyncTaskCallback2, AsyncTaskCallback, View.OnClickListener, RecentTagCallback, CheckListener, ChatManager.ChatListener, ChatManager.RecentListener, ChatManager.RecentMessageListener, ChatActionListener {

    /**
     * Set in onCreate and cleared in onDestroyView rather than onDestroy, so it is null between
     * the view being torn down and a new onCreate, even while the fragment object itself still
     * exists.
     */
    public static RecentMsgFragment instance;
    public long lastMsgTime;
    public ImageView emptyIconView;
    public RelativeLayout emptyLayout;
    public TextView emptyTextView;
    /**
     * Created in initRecyclerView; the scroll listener reads it for child count, item count and
     * the first visible position when deciding whether to load the next page.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Built over displayMessageList itself, not a copy, so every change to that list must be
     * followed by a notify call; refreshAdapter does this after rebuilding the list.
     */
    public RecentMessageNewAdapter adapter;
    public RecentmessageAdView adView;
    /**
     * The last room-list response parsed either from the room-list task result (task id 4) or from
     * the cached JSON in loadCachedRoomList and onResume.
     */
    public RoomListBean roomListBean;
    public RensaVioSVGAImageView floatIconView;
    public UserDao2 userStore;
    public UserInfoDao userDao;
    public CustomObdarioDialog buttonDialog;
    public IntimacyPresenter presenter;
    public Observable<EventMsg> eventObservable;
    /**
     * Data of roomListBean; countHallRooms walks it without a null check, so callers such as
     * onClick and the item click listener test it for null first.
     */
    public List<ChatRoomEntity> chatRoomList;
    /**
     * onScrolled stores the first visible adapter position here and compares the next position
     * against it to tell the scroll direction; handleScrollState writes a RecyclerView scroll
     * state constant into the same field.
     */
    public int scrollState;
    public ImageView floatImageView;
    public TextView emptyActionView;
    public CustomObdarioDialog confirmDialog;
    /**
     * Index in displayMessageList where the jump-to-next-unread search (chat_EVENT_CODE_002)
     * resumes; the scroll listener writes the first visible row when the list settles, and the
     * search resets it to 0 when it wraps back to the top.
     */
    public int unreadCount;
    public View emptyView;
    public ImageView floatCloseView;
    public View floatView;
    /**
     * Holds the hall room's user count text written by updateSquareEntry; onClick builds the
     * head-count message from it when the cached square total is not used.
     */
    public String lastRoomId;
    /**
     * The room id last passed to setRoomId, which also removes that room's row from the list.
     */
    public String lastLeaveRoomId;
    /**
     * Written by onScrolled from the scroll direction and read by shouldLoadMore, which blocks
     * paging while it is set.
     */
    public boolean isLoadingMore;
    /**
     * requestMsgList sets it and returns early while it is set, so only one room-list request runs
     * at a time; shouldLoadMore and canRefresh also read it.
     */
    public boolean isRefreshing;
    public boolean isAdShown;
    public boolean checkedFlag;
    public boolean isFilterGGtipNum;
    /**
     * The master list of rows: fixed entries from pendingMessages followed by stored conversations
     * and room rows. It is sorted in refreshAdapter and changed from the UI thread and, in
     * cleanExpiredMessagesInBatches, read under listLock from the executor thread.
     */
    public LinkedList<RecentMessage> recentMessages = new LinkedList<>();
    /**
     * Rebuilt from recentMessages on every refreshAdapter call by filterMessagesByType; the
     * adapter holds this same list object, so it is cleared and refilled in place and never
     * replaced.
     */
    public LinkedList<RecentMessage> displayMessageList = new LinkedList<>();
    /**
     * Fixed entry rows rebuilt by refreshHeaderInfo. New or updated conversations are inserted at
     * index pendingMessages.size(), so with three fixed entries a new row goes to index 3, right
     * after them.
     */
    public LinkedList<RecentMessage> pendingMessages = new LinkedList<>();
    public LinearLayout adContainer = null;
    public AdInfo adInfo = null;
    public Integer adShowCount = 3;
    /**
     * Per-user stores keyed by assignRoomId; onCreateView creates them when the stored user id is
     * not empty, and reloadMessageList creates them lazily if they are still null.
     */
    public ChatMessageDao chatDao = null;
    public ConversationInfo messageStore = null;
    /**
     * Holds the logged-in user id read from the "userid" preference. It keys the message DAO,
     * conversation store and user database, and the cleanup passes skip the row whose user id
     * equals it.
     */
    public String assignRoomId = "";
    public SharePreferenceHelp preferenceHelper = SharePreferenceHelp.getInstance(ApplicationBase.instance);
    /**
     * True when the video_switch or dndenable setting is "1"; together with isDndOpen it decides
     * whether updateAudioCallTip shows the tip in the header.
     */
    public boolean isAudioCalling = false;
    /**
     * True when the stored UserSet has m_receive_message 0 or when SETTING_NEW_MESSAGE_ACTION
     * arrives with isOpen 0; updateAudioCallTip gives it priority over isAudioCalling.
     */
    public boolean isDndOpen = false;
    /**
     * While set, updates of the current room are held back instead of refreshing the list.
     */
    public boolean refreshPaused = false;
    public UserSet userSet = null;
    /**
     * Gates the one-time avatar sweep in onResume: after one pass over a non-empty list it is set
     * to false. canRefresh and shouldRefresh also require it.
     */
    public boolean isRefreshEnabled = true;
    /**
     * True until the first room-list result is parsed in doAfterAscTask; while it is true onResume
     * requests the room list instead of reading the cached copy.
     */
    public boolean firstRoomLoad = true;
    /**
     * Sender whose user data onMessage last requested, so a burst of messages from the same sender
     * triggers one request; doAfterAscTask clears it when the user info arrives.
     */
    public String lastFromUserId = "";
    public RecentMsgHeaderView headerView = null;
    /**
     * Square entry row: addChatSquareEntry gives it user id "1" and view type 2, and
     * updateSquareEntry, onResume and the room-list result keep its head-count text.
     */
    public RecentMessage hallMessage = new RecentMessage();
    /**
     * Family-list entry row (user id "3", view type 4) filled by addFamilyEntry.
     */
    public RecentMessage updateMessage = new RecentMessage();
    /**
     * Intimacy entry row (user id "2", view type 3) filled by addIntimacyEntry.
     */
    public RecentMessage selectedMessage = new RecentMessage();
    /**
     * Couple-match entry row (user id "4", view type 6) filled by showCoupleMatchEntry.
     */
    public RecentMessage clearedMessage = new RecentMessage();
    /**
     * Favourites entry row (user id "5", view type 7) filled from the cached like-me bean, the
     * room-list config or a RecentMsgLikeMeBean event.
     */
    public RecentMessage favoriteMessage = new RecentMessage();
    /**
     * Video-match entry row (user id "6", view type 8) filled by showVideoMatchEntry.
     */
    public RecentMessage pendingRoomMessage = new RecentMessage();
    /**
     * User ids that already got one retry after an empty user-info answer; doAfterAscTask retries
     * only ids missing from this map and only logs on a second empty answer.
     */
    public Map<String, Boolean> readStatusMap = new HashMap<>();
    /**
     * Set by EVENT_CODE_0066 with "news_list"; when it is false at the ad result, the result time
     * is stored under message_ad_last_refresh_time. The ad result resets it to false.
     */
    public boolean adRequested = false;
    /**
     * Set when the adapter still has to be refreshed once the fragment becomes visible.
     */
    public boolean pendingAdapterRefresh = false;
    /**
     * A current-room update parked by the MSG_REFRESH_CHAT_MESSAGE_COUNT branch; visibleListener
     * applies it through addVisitFamily when the fragment becomes visible and then clears it.
     */
    public RecentMessage pendingMessage = null;
    /**
     * When message_list_top_show is "1", the conversation with user id "8000" is kept out of the
     * list and held here; its unread count feeds the header's notice badge.
     */
    public RecentMessage noticeMessage = null;
    /**
     * Set after a cleanup pass; checkMessageSync then picks cleanExpiredMessagesInBatches for the
     * next pass, and showCleanToast shows the configured toast once and clears it.
     */
    public boolean cleanMsgPending = false;
    /**
     * Target position recorded by scrollToPosition when the wanted row lies below the visible
     * range.
     */
    public int pendingCount = 0;
    public boolean isLoading = false;
    /**
     * True while the list is dragged or settling; addFavoriteEntry also stores the
     * roomlist_show_favorite switch result in this field.
     */
    public boolean isScrolling = false;
    /**
     * Batch size for reporting removed user ids: 500 unless clean_msg_conf report_max is positive,
     * in which case the cleanup passes replace it with that value.
     */
    public int maxReportCount = 500;
    /**
     * One thread, so cleanup passes and server-driven removals run one after another and never
     * overlap; onDestroy shuts it down and sets the field to null.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Object listLock = new Object();
    /**
     * Start time of the last cleanup pass, set by checkMessageSync; reportCleanup measures the
     * elapsed time from it.
     */
    public long lastClickTime = 0L;
    public GsonParser gsonParser = new GsonParser();
    public boolean pendingScroll = false;
    /**
     * The last video-match config; showVideoMatchEntry compares its Gson JSON with the new one to
     * decide whether the list must be redrawn.
     */
    public VideoMatchBean.MsgInfoBean msgInfo = null;
    public Gson gson = new Gson();

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it only receives while the
     * view exists. Each branch compares the action string and reacts to one kind of change.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastActions.MSG_REFRESH_CHAT_LIST.equals(intent.getAction())) {
                intent.getStringExtra("userid");
                AppLogs.e("Milo", "RecentMsgFragment_onReceive");
                // reloadMessageList already ends with refreshAdapter, so the list is redrawn from
                // the freshly read store.
                reloadMessageList();
                refreshAdapter();
            } else if (BroadcastActions.MSG_ALL_IGNORE_CHAT_LIST.equals(intent.getAction())) {
                // Asks for confirmation first; only the OK button marks every conversation as read
                // through callUpdateHeader.
                showTopTipDialog();
            } else if (BroadcastActions.FRIEND_BLACK_ACTION.equals(intent.getAction())) {
                // Blacklist changes are applied only once the conversation store exists, since the
                // reload reads from it.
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
                // Only the distance extra is used: it is written into the stored row for that
                // user. Avatar and nickname extras are read but not applied here.
                String userid = intent.getStringExtra("userid");
                intent.getStringExtra("avatar");
                intent.getStringExtra("nickname");
                String distance = intent.getStringExtra("distance");
                if (!StringUtils.isEmpty(distance)) {
                    messageStore.updateRecentMessageField(userid, distance);
                }
            } else if (BroadcastActions.SETTING_DISTURB_ACTION.equals(intent.getAction())) {
                SettingEntity settingEntity = AdSessionState.getInstance().getSettingEntity();
                // Either switch at "1" turns the audio-call tip state on; both off turns it off.
                if (TextUtils.equals(settingEntity.getVideo_switch(), "1") || TextUtils.equals(settingEntity.getDndenable(), "1")) {
                    isAudioCalling = true;
                } else {
                    isAudioCalling = false;
                }
                updateAudioCallTip();
            } else if (BroadcastActions.SETTING_NEW_MESSAGE_ACTION.equals(intent.getAction())) {
                // isOpen 0 means notifications for new messages are off, which this code treats as
                // do-not-disturb; the default 1 clears the flag.
                int isopen = intent.getIntExtra("isOpen", 1);
                if (isopen == 0) {
                    isDndOpen = true;
                    updateAudioCallTip();
                } else {
                    isDndOpen = false;
                    updateAudioCallTip();
                }
            } else if (BroadcastActions.SETTING_NOTICE_ACTION.equals(intent.getAction())) {
                // isopen 1 hides the notification tips and 0 shows them; any other value leaves
                // them untouched.
                int isopen = intent.getIntExtra("isopen", 0);
                if (isopen == 1) {
                    updateSystemNoticeTips(false);
                } else if (isopen == 0) {
                    updateSystemNoticeTips(true);
                }
            } else if (BroadcastActions.JOIN_FAMILY.equals(intent.getAction())) {
                // Joining or leaving a family refetches the user's profile so the family row can
                // be rebuilt from the new family data.
                addHandledFamilyMessage();
            } else if (BroadcastActions.QUIT_FAMILY.equals(intent.getAction())) {
                addHandledFamilyMessage();
            } else if (BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT.equals(intent.getAction())) {
                // room_msg carries the updated room row. For an enabled room type it goes to the
                // visit-family path; for other types to the user's own family row.
                RecentMessage roomMessage = (RecentMessage) intent.getSerializableExtra("room_msg");
                if (recentMessages != null && roomMessage != null) {
                    if (ChatRoomManager.getInstance().isRoomTypeEnabled(roomMessage.getChatRoomType())) {
                        // An update for the current room is parked in pendingMessage while
                        // refreshPaused is false and the branch returns at once, so the header
                        // badge below is not refreshed for it.
                        if (StringUtils2.isNotEmpty(roomMessage.getRoomID()) && roomMessage.getRoomID()
                                .equals(ChatRoomManager.getInstance().getCurrentRoomId()) && !refreshPaused) {
                            pendingMessage = roomMessage;
                            return;
                        }
                        addVisitFamily(roomMessage);
                    } else {
                        addMyFamily(roomMessage);
                    }
                }
                if (headerView != null) {
                    // The blind-date request count is read from the preference that
                    // onAccostCountUpdated writes before sending this broadcast.
                    int requestUnReadNum = PreferenceHelper2.getInstance().getIntWithDefault("chat_key_blind_date_num", 0);
                    headerView.setRequestUnReadNum(requestUnReadNum);
                }
            } else if (BroadcastActions.FAMILY_TICKOUT.equals(intent.getAction())) {
                String messageroomid = intent.getStringExtra("messageroomid");
                String source = intent.getStringExtra("source");
                // When the kick comes from the user's own room or a visited family, only the
                // current room's rows are removed; any other source means the user lost their
                // family, so room state, family row and the profile's family are cleared and the
                // family-list entry is shown again with "1".
                if ("myroom".equals(source) || "visitfamily".equals(source)) {
                    if (StringUtils2.isNotEmpty(messageroomid) && messageroomid.equals(ChatRoomManager.getInstance().getCurrentRoomId())) {
                        setRoomId(messageroomid);
                        removeSpecialRooms();
                    }
                } else {
                    clearRoomState();
                    removeUserFamily();
                    ApplicationBase.getUserInfo().setFamily(null);
                    setFamilyVisibility("1");
                }
            } else if (BroadcastActions.FAMILY_QUIT.equals(intent.getAction())) {
                // Leaving the family clears the same state as being kicked from it.
                clearRoomState();
                removeUserFamily();
                ApplicationBase.getUserInfo().setFamily(null);
                setFamilyVisibility("1");
            } else if (BroadcastActions.CHATROOM_ATME_TIPS.equals(intent.getAction())) {
            }
        }

    };

    /**
     * A parked room update takes priority over a pending refresh; either one is applied only when
     * the fragment becomes visible and the adapter exists.
     */
    public VisibleListener visibleListener = new VisibleListener() {
        @Override
        public void onVisibleChanged(boolean visible) {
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


    // ---- State and steps the listeners and helpers reach through the accessors above ----

    /** Set while a page of the message list is being fetched (the scroll listener's paging). */
    public boolean isSearching = false;
    /** Set when the video-match entry switched the list; the next idle scroll restores scrollPosition. */
    public boolean videoSwitchOn = false;
    public int scrollPosition = 0;
    public boolean firstResume = false;

    /** Brings the list back to the position it had before the video-match entry switched it. */
    public static void applyRecyclerPosition(RecentMsgFragment fragment, RecyclerView recyclerView, int position) {
        fragment.scrollToPosition(recyclerView, position);
    }

    /**
     * getNearbyHelper and getMessageFilter return the conversation store and the message DAO; both
     * stay null until onCreateView or reloadMessageList creates them.
     */
    public static ConversationInfo getNearbyHelper(RecentMsgFragment fragment) {
        return fragment.messageStore;
    }

    public static ChatMessageDao getMessageFilter(RecentMsgFragment fragment) {
        return fragment.chatDao;
    }

    public static IntimacyPresenter getPresenter(RecentMsgFragment fragment) {
        return fragment.presenter;
    }

    /** Pins or unpins the conversation locally (the caller writes the store and redraws). */
    public static void callApplyMessageUpdate(RecentMsgFragment fragment, RecentMessage message, boolean isTop) {
        fragment.setChatTop(message, isTop);
    }

    /** Removes one conversation locally after the server was told (deleteType e.g. "recent"). */
    public static void applyMessageText(RecentMsgFragment fragment, RecentMessage message, String deleteType) {
        fragment.deleteMessage(message, deleteType);
    }

    /**
     * Only redraws the current rows; it does not read the store again, unlike reloadMessageList.
     */
    public static void callResetMessageList(RecentMsgFragment fragment) {
        fragment.reloadList();
    }

    /**
     * Forwards to logCleanedUsers, which logs the removed ids only when save_local_data is "1".
     */
    public static void applyFilteredList(RecentMsgFragment fragment, List<String> userIds) {
        fragment.logCleanedUsers(userIds);
    }

    /**
     * Forwards to reportCleanup, which logs the rows left after a cleanup and a sample of the
     * removed ids.
     */
    public static void applyRoomList(RecentMsgFragment fragment, List<String> userIds) {
        fragment.reportCleanup(userIds);
    }

    /**
     * Forwards to reportUserIds, which uploads the ids through the presenter.
     */
    public static void applyList(RecentMsgFragment fragment, ArrayList<String> userIds) {
        fragment.reportUserIds(userIds);
    }

    /**
     * Forwards to reportDeleteCount, which reports when a cleanup removed more conversations than
     * upload_count allows.
     */
    public static void callSetFooterState(RecentMsgFragment fragment, int count) {
        fragment.reportDeleteCount(count);
    }

    public static void callHideTopView(RecentMsgFragment fragment) {
        fragment.hideRecentAdView();
    }

    public static void callRefreshTopView(RecentMsgFragment fragment) {
        fragment.refreshHeaderInfo();
    }

    public static void callApplyClearFilter(RecentMsgFragment fragment, FilterClearMessageListAsyncTask.FilterClearMessageBean bean) {
        fragment.clearByIntimacy(bean);
    }

    /**
     * true runs the full refresh (sort, filter, notify, badges, empty view); false only updates
     * the empty view.
     */
    public static void callApplyEmptyState(RecentMsgFragment fragment, boolean refresh) {
        if (refresh) {
            fragment.refreshAdapter();
        } else {
            fragment.updateEmptyView();
        }
    }

    /**
     * Writes is_show into the family_list config and rebuilds the fixed entries, so "0" hides and
     * "1" shows the family-list entry.
     */
    public static void callApplyFamilyChange(RecentMsgFragment fragment, String isShow) {
        fragment.setFamilyVisibility(isShow);
    }

    public static void callApplyRecentUpdate(RecentMsgFragment fragment, RecentmessageUpdate update) {
        fragment.dataFilter(update);
    }

    /**
     * The family row is rebuilt first so the following redraw includes it.
     */
    public static void callRefreshAll(RecentMsgFragment fragment) {
        fragment.updateFamilyItem();
        fragment.refreshAdapter();
    }

    public static void callRefreshRoomList(RecentMsgFragment fragment) {
        fragment.refreshAdapter();
    }

    /**
     * With refreshNow the square's @-me mark and the room tip preference are reset; the request
     * code is passed through unchanged.
     */
    public static void callUpdateCallState(RecentMsgFragment fragment, boolean refreshNow, int requestCode) {
        fragment.clearChatSquareTip(refreshNow, requestCode);
    }

    /**
     * Both helpers remove the stored user behaviour record for one user id.
     */
    public static void callShowRoomTitle(RecentMsgFragment fragment, String userId) {
        fragment.deleteUserBehavior(userId);
    }

    public static void setShowRoomTitle(RecentMsgFragment fragment, String userId) {
        fragment.deleteUserBehavior(userId);
    }

    /**
     * Marks every conversation read locally and in the DAO; see markAllMessagesRead.
     */
    public static void callUpdateHeader(RecentMsgFragment fragment) {
        fragment.markAllMessagesRead();
    }

    /** The square / hall entry the list shows for the chat rooms. */
    public static RecentMessage getCurrentMessage(RecentMsgFragment fragment) {
        return fragment.hallMessage;
    }

    /** Head count of the joined rooms as the hall entry shows it ("已有N人在这里嗨~"). */
    public static String getRoomId(RecentMsgFragment fragment) {
        // Example: rooms with counts "12", "abc" and "30" give 12 + 0 + 30 = 42, so "42" is
        // returned; a null list or a total of 0 returns an empty string, which callers treat as no
        // count.
        int count = 0;
        if (fragment.chatRoomList != null) {
            for (ChatRoomEntity entity : fragment.chatRoomList) {
                if (entity != null && entity.getUsers() != null) {
                    count += StringUtils.toInt(entity.getUsers().getCount(), 0);
                }
            }
        }
        return count > 0 ? String.valueOf(count) : "";
    }

    public static List<RecentMessage> getRoomMessages(RecentMsgFragment fragment) {
        return fragment.displayMessageList;
    }

    public static int getScrollPosition(RecentMsgFragment fragment) {
        return fragment.scrollPosition;
    }

    /**
     * The configured use_count_size; cleanExpiredMessagesInBatches reloads the whole list when
     * more ids than this were removed.
     */
    public static int getSearchCount(RecentMsgFragment fragment) {
        return fragment.getUseCountSize();
    }

    /**
     * Returns the hall-room count from countHallRooms, which stops counting at 2.
     */
    public static int getUnreadTotal(RecentMsgFragment fragment) {
        return fragment.countHallRooms();
    }

    /**
     * True when clean_msg_conf use_list_delete is "1"; several loops then use for-each iteration
     * instead of index access.
     */
    public static boolean isChatOpen(RecentMsgFragment fragment) {
        return fragment.isUseListDelete();
    }

    public static boolean isFriendlyMatch(RecentMsgFragment fragment, FriendlyBean bean, RecentMessage message) {
        return fragment.updateFriendly(bean, message);
    }

    public static boolean isPendingFilter(RecentMsgFragment fragment) {
        return fragment.cleanMsgPending;
    }

    public static boolean isSearching(RecentMsgFragment fragment) {
        return fragment.isSearching;
    }

    public static void setSearching(RecentMsgFragment fragment, boolean searching) {
        fragment.isSearching = searching;
    }

    public static boolean isVideoSwitchOn(RecentMsgFragment fragment) {
        return fragment.videoSwitchOn;
    }

    public static void setVideoSwitchOn(RecentMsgFragment fragment, boolean on) {
        fragment.videoSwitchOn = on;
    }

    public static void setFirstResume(RecentMsgFragment fragment, boolean first) {
        fragment.firstResume = first;
    }

    /** Paging waits while the list is refreshing or a page is already loading. */
    public static boolean shouldLoadMore(RecentMsgFragment fragment) {
        // Example: isRefreshing false and isLoadingMore false allow paging; either flag set
        // returns false.
        return !fragment.isRefreshing && !fragment.isLoadingMore;
    }

    public final void addHandledFamilyMessage() {
        // Refetches the profile from the server; the family row is rebuilt only if the response
        // has a family.
        fetchFamilyInfo();
    }

    public final void addMyFamily(RecentMessage roomMessage) {
        setFamily(roomMessage);
    }

    public final boolean applyFriendly(FriendlyBean bean, RecentMessage message) {
        return updateFriendly(bean, message);
    }

    public final boolean applyUpdate(RecentmessageUpdate update) {
        return dataFilter(update);
    }

    public final void bindNotificationCallbacks() {
        registerFastCallBack();
    }

    public final boolean canRefresh() {
        // All three conditions are needed: refresh allowed, no room-list request running, and room
        // updates not paused.
        return isRefreshEnabled && !isRefreshing && !refreshPaused;
    }

    public final void checkPendingUpdates() {
        // The flag is cleared before redrawing so a redraw triggered again during refreshAdapter
        // does not run twice.
        if (pendingAdapterRefresh) {
            pendingAdapterRefresh = false;
            refreshAdapter();
        }
    }

    public final void clearRoomState() {
        clearCurrentRoom();
    }

    public final void clearSpecialRooms() {
        removeSpecialRooms();
    }

    public final int countItems() {
        return displayMessageList.size();
    }

    public final int countUnread() {
        // Sums newNum over every row in recentMessages, fixed entries included; null rows are
        // skipped. Example: rows with 2, 0 and 5 unread give 7.
        int count = 0;
        for (RecentMessage message : recentMessages) {
            if (message != null) {
                count += message.getNewNum();
            }
        }
        return count;
    }

    public final void endRefreshing() {
        stopPresenterRefreshing();
    }

    public final RecyclerView findMsgListView() {
        return recyclerView;
    }

    public final LinearLayout getListContainer() {
        return adContainer;
    }

    public final void handleFilterClearResult(FilterClearMessageListAsyncTask.FilterClearMessageBean bean) {
        clearByIntimacy(bean);
    }

    public final void handlePosition(int position) {
        scrollToPosition(recyclerView, position);
    }

    public final void handleRecentMessage(RecentMessage message, String deleteType) {
        deleteMessage(message, deleteType);
    }

    public final void handleScrollState(RecyclerView view, int state) {
        // Any state other than idle (dragging or settling) counts as scrolling.
        scrollState = state;
        isScrolling = state != RecyclerView.SCROLL_STATE_IDLE;
    }

    public final void handleUserId(String userId) {
        removeUserRecent(userId);
    }

    /** No hall text of its own is kept: the hall entry always shows the head count. */
    public final boolean hasCustomHallMessage() {
        return false;
    }

    /** Lists past the configured use_count_size are walked by index and record the position. */
    public final boolean isLargeList() {
        // Example: use_count_size 200 and 250 displayed rows give true; a size of 0 (missing or
        // non-numeric config) always gives false.
        int size = getUseCountSize();
        return size > 0 && displayMessageList.size() > size;
    }

    public final boolean isMessageCleanupEnabled() {
        return isUseListDelete();
    }

    public final boolean isMessageListOptimized() {
        return isUseThread();
    }

    /**
     * Same flag as isMessageCleanupEnabled; the loops that read it pick for-each iteration when it
     * is true and index access otherwise.
     */
    public final boolean shouldIterateList() {
        return isUseListDelete();
    }

    public final boolean shouldRefresh() {
        return !refreshPaused && isRefreshEnabled;
    }

    public final void markRoomRead(String roomId) {
        // Flag 0 is written for the room's stored row; nothing happens before the store exists.
        if (messageStore != null) {
            messageStore.updateRoomFlag(roomId, 0);
        }
    }

    public final void processUserIds(List<String> userIds) {
        reportUserIds(userIds);
    }

    public final void refreshChatRoomItems() {
        // The current room row is refreshed before the redraw so the redraw shows it.
        updateHallItem();
        refreshAdapter();
    }

    public final void refreshDisplayList() {
        refreshAdapter();
    }

    /** Puts the pending top entries back at the head of the list, then redraws. */
    public final void refreshTopMessages() {
        // Removing first keeps the fixed entries from appearing twice once they are put back at
        // the head in their pendingMessages order.
        recentMessages.removeAll(pendingMessages);
        recentMessages.addAll(0, pendingMessages);
        refreshAdapter();
    }

    public final void reloadData() {
        reloadMessageList();
    }

    public final void removeExpiredMessagesAndNotify() {
        cleanExpiredMessagesInBatches();
    }

    public final void removeFamilyMessage(String roomId) {
        removeMessageByRoomId(roomId);
    }

    public final void requestUsers(List<String> userIds) {
        // sendSingleAssign clears the given list after queuing the request, so callers must not
        // read it afterwards.
        sendSingleAssign(userIds);
    }

    public final void resetCurrentRoomState() {
        // Drops any parked room update and lets room updates through again.
        pendingMessage = null;
        refreshPaused = false;
    }

    public final void sendChatMessage(ChatMessage chatMessage) {
        UserSession.sendChatMessage(chatMessage);
    }

    public final void setRoomId(String roomId) {
        // Records the room being left before removing its row from the list; the list is not
        // redrawn here.
        lastLeaveRoomId = roomId;
        removeMessageByRoomId(roomId);
    }

    public final void showBlindDateEntry() {
        if (headerView != null) {
            // The badge count comes from the chat_key_blind_date_num preference, 0 when it was
            // never written.
            headerView.setRequestUnReadNum(PreferenceHelper2.getInstance().getIntWithDefault("chat_key_blind_date_num", 0));
        }
    }

    public final void showSystemNoticeEntry() {
        if (headerView != null && noticeMessage != null) {
            headerView.setNoticeUnReadNum(noticeMessage.getNewNum());
        }
    }

    public final void showNoticeDialog(DialogButton dialogButton) {
        showPromptDialog(dialogButton);
    }

    public final void showNoticeOpenDialog(DialogButton dialogButton) {
        showTwoButtonDialog(dialogButton);
    }

    public final void syncListState() {
        refreshAdapter();
    }

    public final void toggleListState(boolean showDialog) {
        requestMsgList(showDialog);
    }

    public final void tryLoadFamily() {
        fetchFamilyInfo();
    }

    /** The header shows when the notification banner or any top entry is there. */
    public final void updateHeaderVisibility() {
        if (headerView != null) {
            boolean bannerShown = notificationView != null && notificationView.getVisibility() == View.VISIBLE;
            // Example: banner hidden, no fixed entries and no child views give GONE; any one of
            // the three makes the header VISIBLE.
            headerView.setVisibility(bannerShown || !pendingMessages.isEmpty() || headerView.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public final void updateItemState(boolean refreshNow, int requestCode) {
        clearChatSquareTip(refreshNow, requestCode);
    }

    public final void updateListState() {
        updateEmptyView();
    }

    public final void updateRecentMessage(RecentMessage message, boolean isTop) {
        setChatTop(message, isTop);
    }

    public final void updateUserIds(List<String> userIds) {
        logCleanedUsers(userIds);
    }

    public final void updateViewState() {
        updateEmptyView();
    }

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

    /**
     * The setters return the value they store so callers can use them inside expressions.
     */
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

    public static void callToggleListState(RecentMsgFragment fragment, boolean showDialog) {
        fragment.toggleListState(showDialog);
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

    public static void callHandleRecentMessage(RecentMsgFragment fragment, RecentMessage message, String deleteType) {
        fragment.handleRecentMessage(message, deleteType);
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

    public static void callUpdateItemState(RecentMsgFragment fragment, boolean refreshNow, int requestCode) {
        fragment.updateItemState(refreshNow, requestCode);
    }

    public static void callSetFamilyVisibility(RecentMsgFragment fragment, String isShow) {
        fragment.setFamilyVisibility(isShow);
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

    public static String getFamilyId(RecentMsgFragment fragment) {
        return fragment.familyId;
    }

    public static void setScrollState(RecentMsgFragment fragment, int value) {
        fragment.scrollState = value;
    }

    public static Context getHostContext(RecentMsgFragment fragment) {
        return fragment.mContext;
    }

    public static void callUpdateRecentMessage(RecentMsgFragment fragment, RecentMessage message, boolean isTop) {
        fragment.updateRecentMessage(message, isTop);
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
        // The empty-state views start hidden; updateEmptyView decides their visibility and texts
        // after each redraw.
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rel_live_list_empty);
        emptyLayout.setVisibility(View.GONE);
        emptyView = view.findViewById(R.id.ll_empty);
        emptyIconView = (ImageView) view.findViewById(R.id.iv_empty);
        emptyTextView = (TextView) view.findViewById(R.id.tv_empty);
        emptyActionView = (TextView) view.findViewById(R.id.btn_empty);
        emptyActionView.setOnClickListener(v -> {
            // On tab 4 or 5 the button switches the list back to tab 1; on any other tab it posts
            // event 1000 to MainTabActivity and starts that activity.
            int tabIndex = ConnectionManager.getInstance().getTabIndex();
            if (4 == tabIndex || 5 == (tabIndex)) {
                switchTab(1, "");
            } else {
                RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1000, null));
                startActivity(new Intent(getContext(), MainTabActivity.class));
            }
        });
        emptyView.setVisibility(View.GONE);
        // The empty view gets a translucent background so it can overlay the list area.
        emptyView.setBackgroundColor(getResources().getColor(R.color.translucent_background));
    }

    private void initFloatMatchView(View view) {
        // The float view stays hidden until updateVideoMatchFloat gets a config with is_show "1".
        floatView = view.findViewById(R.id.rl_float);
        floatIconView = (RensaVioSVGAImageView) view.findViewById(R.id.svga_float);
        floatImageView = (ImageView) view.findViewById(R.id.iv_float);
        floatCloseView = (ImageView) view.findViewById(R.id.iv_close_float);
        floatIconView.setInterceptDetachedFromWindow(true);
    }

    private void initTopView(View view) {
        // The ad view is created and added to this container by addAdView, so adContainer must be
        // found before that call.
        adContainer = (LinearLayout) view.findViewById(R.id.topBox);
        addAdView();
    }

    public static boolean callCanRefresh(RecentMsgFragment fragment) {
        return fragment.canRefresh();
    }

    public static void callHandlePosition(RecentMsgFragment fragment, int position) {
        fragment.handlePosition(position);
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

    public static void callUpdateSystemNoticeTips(RecentMsgFragment fragment, boolean showTips) {
        fragment.updateSystemNoticeTips(showTips);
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

    public static ConversationInfo getMessageStore(RecentMsgFragment fragment) {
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

    public static void callSetRoomId(RecentMsgFragment fragment, String roomId) {
        fragment.setRoomId(roomId);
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

    public static void callHandleUserId(RecentMsgFragment fragment, String userId) {
        fragment.handleUserId(userId);
    }

    public void switchTab(int tabIndex, String message) {
        // Selecting the tab that is already active does nothing, not even the toast.
        if (tabIndex == ConnectionManager.getInstance().getTabIndex()) {
            return;
        }
        if (StringUtils2.isNotEmpty(message)) {
            ToastUtil2.showCenter(message);
        }
        // The new tab index is stored before the redraw because filterMessagesByType and
        // updateEmptyView read the connection state; the broadcast lets other screens update their
        // counts.
        ConnectionManager.getInstance().setTabIndex(tabIndex);
        refreshAdapter();
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
    }

    @Override
    public void onMessage(ChatMessage message) {
        // Comm types 8 and 20 never reach the list, and neither do messages the logged-in user
        // sent.
        AppLogs.e("RecentMsgFragment", "RecentMsgFragment_onMessage");
        if (message.getCommType() == 8 || message.getCommType() == 20) {
            return;
        }
        if (!TextUtils.isEmpty(ApplicationBase.getUserInfo().getUserid()) && StringUtils.nullToEmpty(message.getFromUserid()).equals(ApplicationBase.getUserInfo().getUserid())) {
            return;
        }
        // applyUpdate inserts or updates the row; its result is true only when a newly inserted
        // row already requested the sender's data, which the check below uses to avoid a second
        // request.
        RecentMessage recentMsg = CommonUtils.buildRecentMessage(message, true);
        boolean isHaveInList = applyUpdate(new RecentmessageUpdate(recentMsg.getUserid(), 2, recentMsg));
        // With no local avatar the sender's data is fetched; with one, the unread state is passed
        // on to RecentMessageManager2.
        UserInfo userInfo = userDao.getUserInfo(message.getFromUserid());
        if (userInfo == null || StringUtils.isEmpty(userInfo.getAvatar())) {
            // No local avatar for the sender: request the user's data once per sender.
            if (!TextUtils.isEmpty(message.getFromUserid()) && !message.getFromUserid().equals(lastFromUserId) && !isHaveInList) {
                requestUserData(message.getFromUserid());
                lastFromUserId = message.getFromUserid();
            }
        } else {
            // While RecentMessageManager2 is available and not suspended, a row with unread
            // messages is added to it with the sender's info, and a read row is removed from it.
            if (RecentMessageManager2.getInstance()
                    .isAvailable() && !RecentMessageManager2.getInstance().isSuspended()) {
                if (recentMsg.getNewNum() > 0) {
                    recentMsg.setUserInfo(userInfo);
                    RecentMessageManager2.getInstance().addMessage(recentMsg);
                } else {
                    RecentMessageManager2.getInstance().removeMessage(recentMsg.getUserid(), false);
                }
            }
        }
    }
    /**
     * The list view taken from findMsgListView in initRecyclerView; scrollToTop, showAdView and
     * onMessageEvent read it.
     */
    public RecyclerView recyclerView2;
    /**
     * Room id of the hall room, set by updateSquareEntry; clicking the square entry opens this
     * room when only one hall exists.
     */
    public String familyId;
    /**
     * User DAO for the logged-in user, created in onCreateView and set to null in onDestroy.
     */
    public UserDao2 cacheStore;
    public boolean topFlag = false;

    /**
     * 根据类型筛选聊天列表
     */
    public final void filterMessagesByType() {
        // loginUserId comes from AppConfig, while the stores use the "userid" preference; both
        // must name the same user for the sender checks to work.
        String loginUserId = AppConfig.getInstance().getLoginUserId();
        displayMessageList.clear();

        // The list type decides which rows are shown; displayMessageList was cleared above, so
        // each case only adds.
        switch (ConnectionManager.getInstance().getConnectionType()) {
            case 4:
                for (RecentMessage message : recentMessages) {
                    // Type 4 keeps private rows (empty room id, user id passing isValueOver10000,
                    // sortable) whose last message came from the other side: comm types 3 and 16
                    // are judged by the sender id, other rows by msgSendType "receiver". Fixed
                    // entries have enableSort false and are never shown here.
                    if (message != null
                            && (!StringUtils2.isBlank(message.getRoomID()) || CommonUtils.isValueOver10000(message.getUserid()))
                            && message.enableSort
                            && !StringUtils2.isNotEmpty(message.getRoomID())) {
                        if (message.getCommType() == 3 || message.getCommType() == 16) {
                            if (!loginUserId.equals(message.getFromUserid())) {
                                displayMessageList.add(message);
                            }
                        } else if ("receiver".equals(message.getMsgSendType())) {
                            displayMessageList.add(message);
                        } else if (StringUtils2.isNotEmpty(message.getRoomID()) && StringUtils2.isNotEmpty(message.getFromUserid())) {
                            // A sender id such as "a_b_123" splits into three parts and "123" is
                            // compared; an id with fewer than three parts is compared whole.
                            String[] strings = message.getFromUserid().split("_");
                            String fromUserId = ObjectUtils.isNotEmpty(strings) && strings.length >= 3 ? strings[2] : message.getFromUserid();

                            if (!loginUserId.equals(fromUserId)) {
                                displayMessageList.add(message);
                            }
                        }
                    }
                }
                break;

            case 5:
                // Type 5 mirrors type 4 but keeps rows whose last message the logged-in user sent.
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
                            String fromUserId = ObjectUtils.isNotEmpty(strings) && strings.length >= 3 ? strings[2] : message.getFromUserid();

                            if (loginUserId.equals(fromUserId)) {
                                displayMessageList.add(message);
                            }
                        }
                    }
                }

                // The display list is already filled at this point, so returning early only skips
                // clearing RecentMessageManager2's messages.
                if (!RecentMessageManager2.getInstance().isAvailable()) {
                    return;
                }
                RecentMessageManager2.getInstance().clearMessages();
                break;

            default:
                // Any other type shows every row, fixed entries included.
                displayMessageList.addAll(recentMessages);
                break;
        }
    }

    /**
     * 加载最近消息列表
     */
    public final void reloadMessageList() {
        if (messageStore == null) {
            // The store pair is created lazily from the "userid" preference, and assignRoomId is
            // updated with that id in the same step.
            chatDao = ChatMessageDao.getInstance(assignRoomId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            messageStore = ConversationInfo.getInstance(assignRoomId);
        }

        if (messageStore == null) {
            return;
        }

        // The stored rows are read first; only when that list is non-empty is recentMessages
        // rebuilt from pending entries plus stored rows.
        LinkedList<RecentMessage> tempList = messageStore.getRecentMessageListFiltered(true);
        if (ListUtils.isNotEmpty(tempList)) {
            // 不为空，清空 recentMessages 实例
            if (recentMessages != null) {
                recentMessages.clear();
            } else {
                recentMessages = new LinkedList<>();
            }
            // Fixed entries go first so they stay ahead of the stored conversations before
            // sorting.
            recentMessages.addAll(pendingMessages);
            recentMessages.addAll(tempList);
        } else {
            // An empty store still leaves the fixed entries in the list.
            recentMessages.clear();
            recentMessages.addAll(pendingMessages);
        }
        // With message_list_top_show "1", rows sent by "8000" leave the list and that conversation
        // is kept in noticeMessage for the header badge instead.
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
        // Family and current-room rows are read from the store again, then the list is redrawn.
        refreshVisitFamilyEntry();
        refreshAdapter();
    }

    @Override
    public void onErrorResponse(ApiError error) {
        // The API error is passed to handleErrorAction.
        handleErrorAction(error);
    }

    public final void updateVideoMatchFloat(final VideoMatchBean.FloatInfoBean floatinfo) {
        if (floatinfo != null && floatView != null) {
            // The float shows only when the config says "1" and checkedFlag is false; every other
            // case hides it.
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
                // The close button shows only when show_close is "1".
                floatCloseView.setVisibility(TextUtils.equals("1", floatinfo.getShow_close()) ? View.VISIBLE : View.GONE);
                floatCloseView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing hides the float for this screen, sets firstResume, uploads
                        // close_video_match_float and logs the event.
                        RecentMsgFragment.getFloatView(RecentMsgFragment.this).setVisibility(View.GONE);
                        RecentMsgFragment.setFirstResume(RecentMsgFragment.this, true);
                        CommonUtils.requestUpload("close_video_match_float", "0");
                        StatisticsManager.getInstance().onEvent("message_click_video_right_close", "消息");
                    }
                });
                floatView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens whatever the config's tag points to.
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
        // Only result code 2 is handled: it opens BoySearchingActivity in a new task.
        switch (resultCode) {
            case 2:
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
        // Both thresholds come from config; -1 in either one turns this cleanup off.
        int agoClearHour = CommonUtils.getAgoClearHour();
        double intimacyLevel = CommonUtils.getClearIntimacy();
        boolean deleteSendByMe = isDeleteSendByMe();

        if (agoClearHour == -1 || intimacyLevel == -1) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        boolean searchUserInfoFirst = isSearchUserInfo();
        List<String> userIds = new ArrayList<>();
        // report_max replaces the default batch size of 500 only when it is positive.
        ClearMessageListBean cleanMsgConf = ApplicationBase.getMsgListCfg().getClean_msg_conf();
        if (cleanMsgConf != null && cleanMsgConf.getReport_max() > 0) {
            maxReportCount = cleanMsgConf.getReport_max();
        }
        for (RecentMessage messageItem : recentMessages) {
            // The logged-in user's own row is never removed; pinned rows and, when
            // delete_send_by_me is "1", rows whose last message was sent by the user are skipped
            // as well.
            if (messageItem != null && !TextUtils.equals(assignRoomId, messageItem.getUserid())) {
                if (messageItem.getFlag_top() == 1) {
                    continue;
                }
                if (deleteSendByMe && TextUtils.equals("send", messageItem.getMsgSendType())) {
                    continue;
                }
                //优先查询数据库
                if (searchUserInfoFirst) {
                    // With search_userinfo on, a row without attached user info is looked up in
                    // the DB first, and a user above the intimacy level keeps the row.
                    if (messageItem.getUserInfo() == null && userDao != null) {
                        UserInfo userInfo = userDao.getUserInfo(messageItem.getUserid());
                        if (userInfo != null && StringUtils.toDouble(userInfo.getFriendly()) > intimacyLevel) {
                            continue;
                        }
                    }
                }
                // A row is removed when its intimacy is unknown or not above the level, its id
                // passes isValueOver10000, and the minutes since its last message reach the
                // configured value. Example: value 1440 and a last message two days old (2880
                // minutes) removes it.
                if ((messageItem.getUserInfo() == null || StringUtils.toDouble(messageItem.getUserInfo().getFriendly()) <= intimacyLevel) && CommonUtils.isValueOver10000(messageItem.getUserid()) && TimeUnit.MILLISECONDS.toMinutes(currentTime - messageItem.getCreateTime()) >= agoClearHour) {
                    userIds.add(messageItem.getUserid());
                    // The stored conversation is deleted right away on this thread; the visible
                    // row is removed later on the UI thread.
                    messageStore.deleteUserMessages(messageItem.getUserid());
                    if (CommonUtils.isDeleteLocal()) {
                        CommonUtils.markReadIfNotSelf(chatDao, messageItem.getUserid());
                        userDao.removeUser(messageItem.getUserid());
                    }
                    deleteUserBehavior(messageItem.getUserid());
                }
            }
        }
        if (userIds.isEmpty()) {
            return;
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rows are removed with a new RecentMessage holding only the user id, which
                    // works only if RecentMessage equality matches on the user id.
                    ChatManager.getInstance().removeChats(userIds);
                    for (String userId : userIds) {
                        RecentMessage message = new RecentMessage();
                        message.setUserid(userId);
                        recentMessages.remove(message);
                    }
                    refreshAdapter();
                    if (getActivity() != null) {
                        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                    }
                    // Counts, the surviving rows and the removed ids are reported after the
                    // redraw, then the ad view is hidden.
                    RecentMsgFragment.callSetFooterState(RecentMsgFragment.this, userIds.size());
                    RecentMsgFragment.applyRoomList(RecentMsgFragment.this, userIds);
                    RecentMsgFragment.applyFilteredList(RecentMsgFragment.this, userIds);
                    RecentMsgFragment.callHideTopView(RecentMsgFragment.this);
                }
            });
        }
        // Marks the pass so the next checkMessageSync uses the batch variant and showCleanToast
        // can show its toast.
        cleanMsgPending = true;
        // Example: 1200 ids with a batch size of 500 are sent as 500, 500 and 200.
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
        // Nothing happens for an empty or null list.
        if (ObjectUtils.isEmpty(assignRoomList)) {
            return;
        }
        if (messageStore != null) {
            // Conversations are always deleted; user rows and messages are deleted only when
            // isDeleteLocal is true.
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
        // Same steps as reloadMessageList, except expired accost rows are removed from the stored
        // rows before they are added; onCreateView uses this version.
        if (messageStore == null) {
            chatDao = ChatMessageDao.getInstance(assignRoomId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            messageStore = ConversationInfo.getInstance(assignRoomId);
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
            // Expired accost rows are removed from tempList before it is copied into
            // recentMessages, so they never appear.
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
        // Same selection rules as cleanExpiredMessages, but stores are cleaned and the server is
        // told in batches while the scan runs.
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
        // The scan walks a copy taken under listLock, so the UI thread can keep changing
        // recentMessages meanwhile.
        synchronized (listLock) {
            snapshot = new ArrayList<>(recentMessages);
        }
        for (RecentMessage messageItem : snapshot) {
            // Null, pinned and own rows are skipped before any DB lookup.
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
            // A known intimacy above the level, or a last message sent by the user when
            // delete_send_by_me is on, keeps the row.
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
            // Example: batch size 500 and 1200 expired rows flush two batches of 500 during the
            // scan and the last 200 after it. The caches are cleaned before sendSingleAssign
            // because that call clears the batch.
            if (batch.size() >= maxReportCount) {
                removeUsersFromCache(batch);
                sendSingleAssign(batch);
                batch.clear();
            }
        }
        // Nothing expired means no flag, no report and no UI work.
        if (!hasExpired) {
            return;
        }
        cleanMsgPending = true;
        // The final batch may be empty; both calls return at once on empty input.
        removeUsersFromCache(batch);
        sendSingleAssign(batch);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChatManager.getInstance().removeChats(userIds);
                    RecentMsgFragment.callRefreshTopView(RecentMsgFragment.this);
                    // Example: use_count_size 100 and 150 removed ids reload the whole list from
                    // the store; 40 removed ids are taken out in place. With use_count_size 0, any
                    // removal reloads.
                    if (userIds.size() > RecentMsgFragment.getSearchCount(RecentMsgFragment.this)) {
                        RecentMsgFragment.callReloadMessageList(RecentMsgFragment.this);
                    } else {
                        synchronized (RecentMsgFragment.getListLock(RecentMsgFragment.this)) {
                            Set<String> userIdSet = new HashSet<>(userIds);
                            // The walk runs backwards with a ListIterator under listLock, removing
                            // every row whose user id is in the set.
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
                    // The id lists are cleared only after all reports above have read them.
                    userIds.clear();
                    batch.clear();
                    RecentMsgFragment.callHideTopView(RecentMsgFragment.this);
                }
            });
        }
    }

    @Override
    public void onServerUsersRemoved(List<String> userIds) {
        // An empty server answer is only logged.
        if (ObjectUtils.isEmpty(userIds)) {
            AppLog.debugTag("RecentMsgFragment", "服务器返回没有需要删除的用户id");
            return;
        }
        Runnable newRunnable = new Runnable() {
            @Override
            public void run() {
                //删除缓存用户
                for (String uid : userIds) {
                    AppLog.logDetail("RecentMsgFragment", "", "uid:" + uid);
                    RecentMsgFragment.getNearbyHelper(RecentMsgFragment.this).deleteUserMessages(uid);
                    if (CommonUtils.isDeleteLocal()) {
                        CommonUtils.markReadIfNotSelf(RecentMsgFragment.getMessageFilter(RecentMsgFragment.this), uid);
                        RecentMsgFragment.getUserDao(RecentMsgFragment.this).removeUser(uid);
                    }
                    RecentMsgFragment.setShowRoomTitle(RecentMsgFragment.this, uid);
                }

                // A detached fragment stops after the storage work and skips the list update.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChatManager.getInstance().removeChats(userIds);

                        // Rows are matched through a RecentMessage holding only the user id, as in
                        // cleanExpiredMessages.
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
        // Runs on the single-thread executor, so it never overlaps a cleanup pass.
        executor.execute(newRunnable);
    }

    public void refreshAdapter() {
        AppLogs.e("Marlow", "noticeAdapter");
        // An exception from sorting is logged and the unsorted list is still filtered and shown.
        try {
            Collections.sort(recentMessages);
        } catch (Exception e) {
            BuglyHelper.logWithTag("mItemList异常", "noticeAdapter:" + e.getLocalizedMessage());
        }
        // The display list is rebuilt before notifying, because the adapter reads it directly.
        filterMessagesByType();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The notice and blind-date badges are updated on every redraw so they follow the latest
        // values.
        if (headerView != null && noticeMessage != null) {
            headerView.setNoticeUnReadNum(noticeMessage.getNewNum());
        }
        if (headerView != null) {
            int notice = PreferenceHelper2.getInstance().getIntWithDefault("chat_key_blind_date_num", 0);
            headerView.setRequestUnReadNum(notice);
        }
        // Must run on the UI thread, like every caller of this method, since it notifies the
        // adapter and changes views.
        updateEmptyView();
    }

    public final void deleteMessage(RecentMessage message, String deleteType) {
        if (message == null) {
            return;
        }
        // A chat-room row is left through deleteChat; any other row is removed as a private
        // conversation.
        if (StringUtils2.isNotEmpty(message.getRoomID()) && ChatRoomManager.getInstance().isChatRoomType(message.getChatRoomType())) {
            deleteChat(message.getChatRoomType(), message.getRoomID());
        } else {
            // deleteType "chat" keeps the stored conversation and only drops the row; other types
            // also delete it, and with del_history_message_switch "1" the messages are marked read
            // and the user row removed.
            if (!"chat".equals(deleteType)) {
                messageStore.deleteUserMessages(message.getUserid());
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
        // The broadcast goes out for both kinds of row so unread counts elsewhere are recomputed.
        getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
    }

    public final void sendOpenStateBroadcast() {
        Intent intent = new Intent(BroadcastActions.SETTING_NOTICE_ACTION);
        // isopen is 1 when notifications are enabled and 0 otherwise; the receiver's
        // SETTING_NOTICE_ACTION branch maps 1 to hiding the tips and 0 to showing them.
        intent.putExtra("isopen", NotificationUtils.areNotificationsEnabled2() ? 1 : 0);
        ApplicationBase.instance.sendBroadcast(intent);
    }

    public final void deleteUserBehaviors() {
        if (getActivity() != null) {
            // The stored conversation of every behaviour record's target is deleted, then all
            // records are cleared; nothing happens while detached.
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
        // Nothing happens before initRecyclerView set the list view or while the adapter has no
        // items.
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
        // Parked room updates are dropped first, then the current room is marked read in the
        // store.
        resetCurrentRoomState();
        if (StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
            markRoomRead(ChatRoomManager.getInstance().getCurrentRoomId());
        }

        if (recentMessages != null && recentMessages.size() > 0) {
            // With use_thread on and use_msg_unread_optimize "1", DB acks are written only for
            // rows with unread messages; example: rows with 2, 0 and 5 unread cause two ack
            // writes. Otherwise every row gets an ack of 3 and a read mark.
            if (isMessageListOptimized()) {
                boolean useMsgUnreadOptimize = TextUtils.equals(ApplicationBase.getAfterBean().getUse_msg_unread_optimize(), "1");
                for (RecentMessage message : recentMessages) {
                    if (message != null) {
                        if (useMsgUnreadOptimize) {
                            if (message.getNewNum() > 0) {
                                message.setNewNum(0);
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
                // Same work by index when use_thread is off: every row is zeroed, acked with 3 and
                // marked read.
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

            // The store is cleared through clearRecentMessages once all rows have been handled.
            if (messageStore != null) {
                messageStore.clearRecentMessages();
            }

            //刷新消息列表
            refreshAdapter();
        }
        // Count listeners, ChatManager and RecentMessageManager are told in this order even when
        // the list was empty.
        getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
        ChatManager.getInstance().refresh();
        RecentMessageManager.getInstance().syncMessageState();
    }

    /**
     * 删除用户行为缓存
     */
    public final void deleteUserBehavior(String userId) {
        if (getActivity() != null) {
            // Needs an attached activity to open the user database; while detached the record is
            // kept.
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
            // Does nothing until initHeaderView created the header and it has a tip view.
            return;
        }
        if (headerView.getAudioCallTipView() == null) {
            return;
        }
        // The tip is hidden when neither flag is set or when the host is not
        // RecentChatActivityNew.
        if (!isAudioCalling && !isDndOpen
                || !(getActivity() instanceof RecentChatActivityNew)) {
            headerView.getAudioCallTipView().setVisibility(View.GONE);
            return;
        }
        headerView.getAudioCallTipView().setVisibility(View.VISIBLE);
        // Do-not-disturb wins over the call setting when both are set.
        if (isDndOpen) {
            headerView.getAudioCallTipView().setType("1");
        } else if (isAudioCalling) {
            headerView.getAudioCallTipView().setType("4");
        }
    }

    public final boolean isDeleteSendByMe() {
        // True only when clean_msg_conf exists and delete_send_by_me is "1".
        return (ApplicationBase.getMsgListCfg().getClean_msg_conf() != null && "1".equals(ApplicationBase.getMsgListCfg().getClean_msg_conf().getDelete_send_by_me()));
    }
    public int listCount;
    public int listIndex;
    public boolean firstCheckDone;
    /**
     * Mirrors the lazy-load visibility reported by onLazyLoadVisible and onLazyLoadInvisible.
     */
    public boolean flagE = false;

    public final void reloadList() {
        this.refreshAdapter();
    }

    public final void removeUserRecent(String id) {

        int i = 0;

        // Blank ids are ignored.
        if (StringUtils2.isBlank(id)) {
            return;
        }


        // Only the first matching row is removed. Both loops stop right after the removal, so the
        // for-each loop never calls next() on the changed list.
        if (shouldIterateList()) {
            for (RecentMessage recentMessage : recentMessages) {
                boolean flag = removeRecentIfUser(id, recentMessage);
                if (flag) {
                    break;
                }
            }

        } else {
            while (i < recentMessages.size()) {
                boolean flag = removeRecentIfUser(id, recentMessages.get(i));
                if (flag) {
                    break;
                }
                i++;

            }
        }
    }

    public void refreshFamilyUnread() {
        AppLog.debugTag("RecentMsgFragment", "refreshFamilyMsgUnRead");
        // Unread counts come from ConfigManager's memory counts for the family room and the
        // current room.
        int familyUnReadNum = ConfigManager.getInstance().getMemoryCount(ApplicationBase.getUserFamilyRoomid());
        int privateRoomNuRead = 0;
        if (StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
            privateRoomNuRead = ConfigManager.getInstance().getMemoryCount(ChatRoomManager.getInstance().getCurrentRoomId());
        }
        boolean familyFlag = false;
        boolean roomFlag = false;
        // With neither a family room nor a current room there is nothing to update, so the list is
        // only redrawn.
        if (StringUtils2.isBlank(ApplicationBase.getUserFamilyRoomid())
                && StringUtils2.isBlank(ChatRoomManager.getInstance().getCurrentRoomId())) {
            this.refreshAdapter();
        } else {
            for (RecentMessage recentMessage : this.recentMessages) {
                // The walk stops once both rows have been found.
                if (familyFlag & roomFlag) {
                    break;
                }

                // Only room rows are checked; the family room id is compared first, then the
                // current room id.
                if (StringUtils2.isNotEmpty(recentMessage.getRoomID())) {

                    if (ApplicationBase.getUserFamilyRoomid().equals(recentMessage.getRoomID())) {
                        recentMessage.setNewNum(familyUnReadNum);
                        familyFlag = true;
                        continue;
                    }


                    if ((StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId()) && ChatRoomManager.getInstance().getCurrentRoomId().equals(recentMessage.getRoomID()))) {
                        recentMessage.setNewNum(privateRoomNuRead);
                        roomFlag = true;

                        continue;
                    }

                }
            }
            this.refreshAdapter();
        }
    }

    public final boolean removeRecentIfUser(String userId, RecentMessage msg) {
            // Removes the row, its behaviour record and its ChatManager conversation, and returns
            // true so callers stop searching.
            if (userId.equals(msg.getUserid())) {
                this.deleteUserBehavior(msg.getUserid());
                this.recentMessages.remove(msg);
                ChatManager.getInstance().removeConversation(msg.getUserid());
                return true;
            }
        return false;
    }


    public final void subscribeEvents() {

        //事件通知
        eventObservable = RxEventBus.getInstance().observe(RecentMsgFragment.class.getName());
        eventObservable.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventMsg) {
                switch (eventMsg.getType()) {

                    // 1001 carries a row update, 1000 redraws and hides the family-list entry with
                    // "0", 1002 a new intimacy value, 1003 a pin change.
                    case 1001:
                        if (eventMsg.getMsg() instanceof RecentmessageUpdate) {
                            RecentmessageUpdate update = (RecentmessageUpdate) eventMsg.getMsg();
                            callApplyRecentUpdate(RecentMsgFragment.this, update);
                        }
                        break;
                    case 1000:
                        callApplyEmptyState(RecentMsgFragment.this, true);
                        callApplyFamilyChange(RecentMsgFragment.this, "0");
                        break;
                    case 1002:
                        if (eventMsg.getMsg() instanceof FriendlyBean) {
                            FriendlyBean friendlyBean = (FriendlyBean) eventMsg.getMsg();
                            if (friendlyBean != null && recentMessages != null) {
                                // Only the first row whose user info matches the intimacy bean is
                                // updated.
                                if (isChatOpen(RecentMsgFragment.this)) {
                                    for (RecentMessage item : RecentMsgFragment.this.recentMessages) {
                                        if (isFriendlyMatch(RecentMsgFragment.this, friendlyBean, item)) {
                                            break;
                                        }
                                    }
                                } else {
                                    for (int j = 0; j < RecentMsgFragment.this.recentMessages.size(); ++j) {
                                        RecentMessage item = RecentMsgFragment.this.recentMessages.get(j);
                                        if (isFriendlyMatch(RecentMsgFragment.this, friendlyBean, item)) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        break;

                    case 1003:
                        if (eventMsg.getMsg() instanceof ChatTopBean) {
                            ChatTopBean msg = (ChatTopBean) eventMsg.getMsg();
                            if (isChatOpen(RecentMsgFragment.this)) {
                                for (RecentMessage message : RecentMsgFragment.this.recentMessages) {
                                    // The pin flag of the first row with that user id changes and
                                    // the list is redrawn once.
                                    if (StringUtils.emptyIfNull(message.getUserid()).equals(msg.getUserid())) {
                                        message.setFlag_top(msg.getTop());
                                        RecentMsgFragment.this.refreshAdapter();
                                        break;
                                    }
                                }
                            } else {
                                int j = 0;

                                while (j < RecentMsgFragment.this.recentMessages.size()) {
                                    RecentMessage item = RecentMsgFragment.this.recentMessages.get(j);
                                    if (StringUtils.emptyIfNull(item.getUserid()).equals(msg.getUserid())) {
                                        item.setFlag_top(msg.getTop());
                                        RecentMsgFragment.this.refreshAdapter();
                                        break;
                                    }

                                    ++j;
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }

            }
        });
    }


    public final void requestMsgList(boolean showDialog) {
        // Only one request runs at a time; the flag is set before the task starts.
        if (this.isRefreshing) {
            return;
        }
        this.isRefreshing = true;
        if (showDialog) {
            // The task is built with id 4, the id doAfterAscTask handles as the room-list result;
            // only the third argument differs with showDialog.
            new RecentMessageListTask(this, 4).executeTask(new String[]{"0", "20", "1"});
        } else {
            new RecentMessageListTask(this, 4).executeTask(new String[]{"0", "20", "0"});
        }
    }

    @Override
    public void showAd(AdMessageBean ad, boolean isNetResult) {
        if (adView != null) {
            {
                // An ad with data is shown whether it came from the network or not.
                if (ad != null && !ObjectUtils.isEmpty(ad.getData())) {
                    adView.setVisibility(View.VISIBLE);
                    adView.setData(ad);
                }
            }
        }

        // Non-network results update the cached ad: one with data is stored as JSON, an empty one
        // clears the cache and hides the view.
        if (!isNetResult) {
            if (ad != null && !ObjectUtils.isEmpty(ad.getData())) {
                CacheManager.getInstance().putString("KEY_MSG_LIST_AD_ENTITY", new GsonParser().toJson(ad));
            } else {
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }

                CacheManager.getInstance().putString("KEY_MSG_LIST_AD_ENTITY", "");
            }
        }
    }

    /**
     * 是否存储到本地的
     *
     * @return
     */
    public final boolean isMsgSaveLocal() {
        // True only when clean_msg_conf exists and save_local_data is "1"; logCleanedUsers uses
        // it.
        return ApplicationBase.getMsgListCfg().getClean_msg_conf() != null && "1".equals(ApplicationBase.getMsgListCfg().getClean_msg_conf().getSave_local_data());
    }

    public final void clearCurrentRoom() {
        try {
            // Works only when the store exists and a current room id is set: the id is cleared,
            // every myroom, chat and visitfamily row is removed, the store is cleared and the list
            // redrawn. Exceptions are swallowed.
            if (this.messageStore != null && StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
                ChatRoomManager.getInstance().setCurrentRoomId(null);
                if (ListUtils.isNotEmpty(this.recentMessages)) {
                    Iterator<RecentMessage> recentMessagesIterator = this.recentMessages.iterator();
                    RecentMessage message;
                    while (recentMessagesIterator.hasNext()) {
                        message = recentMessagesIterator.next();
                        if (message != null && ("myroom".equals(message.getChatRoomType()) || "chat".equals(message.getChatRoomType()) || "visitfamily".equals(message.getChatRoomType()))) {
                            recentMessagesIterator.remove();
                        }
                    }
                }
                this.messageStore.clearAllMessages();
                this.refreshAdapter();
            }
        } catch (Exception e) {
        }
    }

    public final void showTwoButtonDialog(DialogButton dialogButton) {
        // Needs a live activity and at least two buttons: the first maps to OK, the second to
        // Cancel.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && dialogButton != null && dialogButton.getButton() != null && dialogButton.getButton().size() > 1) {
            confirmDialog = new CustomObdarioDialog(getActivity());
            confirmDialog.setTitle(StringUtils.emptyIfNull(dialogButton.getText()));
            confirmDialog.setContent(StringUtils.emptyIfNull(dialogButton.getContent()));
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setButtonText(dialogButton.getButton().get(0).getText(), dialogButton.getButton().get(1).getText(), null);
            confirmDialog .setAutoDismiss(false);
            confirmDialog .setDialogListener(DialogEnum.DialogType.ok_cancel, (pick, dialog, arg1, arg2) -> {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    StatisticsUtil.onEvent(StatisticsUtil.TWO_BUTTON_DIALOG_OK);
                    DialogButton pickedButton = dialogButton.getButton().get(0);
                    if (pickedButton.getTag() != null) {
                        if ("obdario://close".equals(pickedButton.getTag())) {
                            dialog.dismiss();
                        } else {
                            ConfigSaver.handleUrl(pickedButton.getTag(), getActivity());
                        }
                    } else {
                        dialog.dismiss();
                    }
                } else if (DialogEnum.DialogPick.cancel.equals(pick)) {
                    StatisticsUtil.onEvent(StatisticsUtil.TWO_BUTTON_DIALOG_CANCEL);
                    DialogButton pickedButton = dialogButton.getButton().get(1);
                    if (pickedButton.getTag() != null) {
                        if ("obdario://close".equals(pickedButton.getTag())) {
                            dialog.dismiss();
                        } else {
                            ConfigSaver.handleUrl(pickedButton.getTag(), getActivity());
                        }
                    } else {
                        dialog.dismiss();
                    }
                }

            });
            confirmDialog.show();
        }

    }

    public final void removeSpecialRooms() {
        try {
            // Drops every myroom, chat and visitfamily row but does not redraw; callers redraw or
            // add a new room row afterwards.
            if (ListUtils.isNotEmpty(this.recentMessages)) {
                Iterator<RecentMessage> recentMessagesIterator = this.recentMessages.iterator();
                RecentMessage message;
                while (recentMessagesIterator.hasNext()) {
                    message = recentMessagesIterator.next();
                    if (message != null && ("myroom".equals(message.getChatRoomType()) || "chat".equals(message.getChatRoomType()) || "visitfamily".equals(message.getChatRoomType()))) {
                        recentMessagesIterator.remove();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public final void showPromptDialog(DialogButton dialogButton) {
        // Same button handling as showTwoButtonDialog; the second button is read for the dialog's
        // texts as well.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed() && dialogButton != null && dialogButton.getButton() != null && dialogButton.getButton().size() >= 1) {
            buttonDialog = new CustomObdarioDialog(getActivity());
            buttonDialog.setTitle(StringUtils.emptyIfNull(dialogButton.getText()));
            buttonDialog.setContent(StringUtils.emptyIfNull(dialogButton.getContent()));
            buttonDialog.setCancelable(true);
            buttonDialog.setCanceledOnTouchOutside(true);
            buttonDialog.setButtonText(dialogButton.getButton().get(0).getText(), dialogButton.getButton().get(1).getText(), null);
            buttonDialog.setAutoDismiss(false);
            buttonDialog.setDialogListener(DialogEnum.DialogType.ok_cancel, (pick, dialog, arg1, arg2) -> {
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    StatisticsUtil.onEvent(StatisticsUtil.PROMPT_DIALOG_OK);
                    DialogButton pickedButton = dialogButton.getButton().get(0);
                    if (pickedButton.getTag() != null) {
                        if ("obdario://close".equals(pickedButton.getTag())) {
                            dialog.dismiss();
                        } else {
                            ConfigSaver.handleUrl(pickedButton.getTag(), getActivity());
                        }
                    } else {
                        dialog.dismiss();
                    }
                } else if (DialogEnum.DialogPick.cancel.equals(pick)) {
                    StatisticsUtil.onEvent(StatisticsUtil.PROMPT_DIALOG_CANCEL);
                    DialogButton pickedButton = dialogButton.getButton().get(1);
                    if (pickedButton.getTag() != null) {
                        if ("obdario://close".equals(pickedButton.getTag())) {
                            dialog.dismiss();
                        } else {
                            ConfigSaver.handleUrl(pickedButton.getTag(), getActivity());
                        }
                    } else {
                        dialog.dismiss();
                    }
                }

            });
            buttonDialog.show();
        }

    }

    public final void deleteChat(String msgType, String roomId) {
        // Needs the store and a non-empty room id.
        if (messageStore == null || !StringUtils2.isNotEmpty(roomId)) {
            return;
        }
        // The store is cleared and room rows removed before the server is told to leave the room.
        messageStore.clearAllMessages();
        clearCurrentRoom();
        refreshAdapter();
        ChatRoomManager.getInstance().sendQuitMessage(roomId);
        // The extra signal goes out only for "chat" rooms while the IM channel is available.
        if (RensaVioIMManager.getInstance().refreshYxAvailable() && "chat".equals(msgType)) {
            RensaVioIMManager.getInstance().sendSignal(roomId);
        }

       UserInfoLoadTask taskClearChatRoom =  new UserInfoLoadTask(null, roomId);
        taskClearChatRoom.executeTask();
    }

    public final void runFirstCheck() {
        // Runs once while the feature is enabled; firstCheckDone is set before the inner call, so
        // that call returns at once.
        if (new ObdarioModuleServiceImpl().isFeatureEnabled() && !firstCheckDone) {
            firstCheckDone = true;
            runFirstCheck();
        }
    }

    public final void removeMessageByRoomId(String roomId) {
        // Only the first row of that room is removed and the list is not redrawn.
        if (!TextUtils.isEmpty(roomId) && ListUtils.isNotEmpty(this.recentMessages)) {
            Iterator<RecentMessage> recentMessagesIterator = this.recentMessages.iterator();
            RecentMessage message;
            while (recentMessagesIterator.hasNext()) {
                message = recentMessagesIterator.next();
                if (message != null && StringUtils.isNotEmpty(message.getRoomID()) && message.getRoomID().equals(roomId)) {
                    recentMessagesIterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * 读取聊天室列表缓存
     */
    public String getChatRoomListCache() {
        // The key is "chatroomListReq" plus the user id, and sp_optimize picks the store;
        // saveChatRoomListCache must use the same rule or reads will miss.
        if (ApplicationBase.getAfterBean().getSp_optimize()) {
            return NoUserCacheStore.getInstance().getJsonSync("chatroomListReq" + ApplicationBase.getUserInfo().getUserid());
        } else {
            return PrefsUtils.getString("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), "");
        }
    }

    public final void removeUserFamily() {
        // Removes the family room's stored rows and its list row, then redraws; nothing happens
        // without a store or family room id.
        if (this.messageStore != null && !TextUtils.isEmpty(ApplicationBase.getUserFamilyRoomid())) {
            this.messageStore.deleteByRoomId(ApplicationBase.getUserFamilyRoomid());
            removeMessageByRoomId(ApplicationBase.getUserFamilyRoomid());
            refreshAdapter();
        }
    }

    public List<String> limitList(List<String> list, int maxSize) {
        List<String> result;
        try {
            // Example: a list of 5 ids with maxSize 3 returns a copy of the first 3; a null or
            // empty list returns a new empty list, and a negative maxSize makes subList throw,
            // which is caught and gives null.
            if (list == null || list.isEmpty()) {
                return new ArrayList<>();
            }
            int size = Math.min(list.size(), maxSize);
            result = new ArrayList<>(list.subList(0, size));
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    public final void sendSingleAssign(List<String> userIds) {

        // Ids are joined with commas, so ["a", "b"] is sent as "a,b" in one single_assign request.
        if (ObjectUtils.isEmpty(userIds)) {
            return;
        }

        // With use_thread "1" the request runs on the shared TaskExecutor pool; otherwise through
        // the task's own executeTask.
        if (isUseThread()) {
            RecentMessageManager.getInstance().createMsgRequest(assignRoomId, TextUtils.join(",", userIds), "single_assign", "").executeOnExecutor(TaskExecutor.executor);
        } else {
            RecentMessageManager.getInstance().createMsgRequest(assignRoomId, TextUtils.join(",", userIds), "single_assign", "").executeTask();
        }

        // The caller's list is cleared after the request is queued.
        userIds.clear();
    }

    public final int getUseCountSize() {
        // 0 when the config is missing or the value is not a number.
        if (ApplicationBase.getMsgListCfg().getClean_msg_conf() == null) {
            return 0;
        }

        return StringUtils.toInt(ApplicationBase.getMsgListCfg().getClean_msg_conf().getUse_count_size(), 0);
    }

    /**
     * 保存聊天室列表缓存
     */
    public void saveChatRoomListCache(String json) {
        if (ApplicationBase.getAfterBean().getSp_optimize()) {
            NoUserCacheStore.getInstance().saveAsync("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), json);
        } else {
            PrefsUtils.putString("chatroomListReq" + ApplicationBase.getUserInfo().getUserid(), json);
        }
    }

    // 统计大厅类型的聊天室数量，超过 1 个即停止
    public final int countHallRooms() {
        int count = 0;
        // Only 0, 1 and "more than one" matter to callers, so counting stops at 2. The list must
        // not be null.
        for (int i = 0; i < chatRoomList.size(); i++) {
            if ("hall".equals(chatRoomList.get(i).getType())) {
                count++;
                if (count > 1) {
                    break;
                }
            }
        }
        return count;
    }

    public final void logCleanedUsers(List<String> data) {
        // Logging happens only when save_local_data is "1"; a failure to serialize is printed and
        // ignored.
        if (isMsgSaveLocal()) {
            try {
                AppLog.logWithLevel(1, "本地消息清理", "数据清理的用户情况", gson.toJson(data));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final void setChatTop(RecentMessage msg, boolean isTop) {
        // The key uses the room id for room rows and the user id otherwise, e.g. "chat_msg_top"
        // plus the room id.
        PrefsUtils.putBoolean("chat_msg_top" + (TextUtils.isEmpty(msg.getRoomID()) ? msg.getUserid() : msg.getRoomID()), isTop);
    }

    public final boolean isSearchUserInfo() {
        // True only when clean_msg_conf exists and search_userinfo is set.
        return ApplicationBase.getMsgListCfg().getClean_msg_conf() != null && ApplicationBase.getMsgListCfg().getClean_msg_conf().getSearch_userinfo();
    }

    public final void addVisitFamily(RecentMessage msg) {
        // With roomlist_show_visit_family "0" nothing happens, not even a redraw.
        if (!"0".equals(ApplicationBase.getAfterBean().getRoomlist_show_visit_family())) {
            // Only a row of the current room is added; any other row just triggers a redraw.
            if (msg != null && StringUtils2.isNotEmpty(msg.getRoomID()) && msg.getRoomID().equals(ChatRoomManager.getInstance().getCurrentRoomId())) {
                msg.setNewNum(ConfigManager.getInstance().getMemoryCount(ChatRoomManager.getInstance().getCurrentRoomId()));
                // The @-me mark is "2" when the gift preference for this room and user says "2";
                // otherwise "1" or "0" depending on whether the stored @-me list names the current
                // room.
                if ("2".equals(PreferenceHelper2.getInstance().getStringWithDefault("family_key_recentmsg_atme_receivegift_" + ChatRoomManager.getInstance().getCurrentRoomId() + "_" + UserSession.getInstance().getLoginUserId(), "0"))) {
                    msg.setIsatme("2");
                } else {
                    msg.setIsatme(isAtMeInCurrentRoom() ? "1" : "0");
                }
                // All room rows are removed first, so the list holds one current-room row at most.
                removeSpecialRooms();
                recentMessages.add(msg);
                this.refreshAdapter();
            } else {
                this.refreshAdapter();
            }
        }
    }

    public final void fetchFamilyInfo() {
        // Fetches the logged-in user's profile; failures and non-200 answers are ignored.
        com.misadex.HttpClient.get("https://user." + ApiRequests.getBaseHost() + "/userinfo.php?userid=" + ApplicationBase.getUserLoginInfo().getUserid(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.code() == 200) {
                    String json = response.body().string();
                    if (!StringUtils.isEmpty(json)) {
                        UserInfo userInfo = new ResponseParser().parseUserInfo(json);
                        // Only a profile with a family replaces ApplicationBase.userInfo; the list
                        // work is posted to the UI thread.
                        if (userInfo != null && userInfo.getFamily() != null) {
                            ApplicationBase.userInfo = userInfo;
                            if (RecentMsgFragment.this.getActivity() != null) {
                                RecentMsgFragment.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppLogs.e("RecentMsgFragment", "updateFamilyItem_getinfo");
                                        callRefreshAll(RecentMsgFragment.this);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    public final void setFamily(RecentMessage msg) {
        // With roomlist_show_my_family "0" nothing happens.
        if (!"0".equals(ApplicationBase.getAfterBean().getRoomlist_show_my_family())) {
            AppLog.logDetail("RecentMsgFragment", "ChatModuleManager", "setFamily,roomId:" + msg.getRoomID());
            // Only a row of the user's own family room is added, with unread count and @-me mark
            // taken the same way as in addVisitFamily.
            if (msg != null && StringUtils.isNotEmpty(msg.getRoomID()) && msg.getRoomID().equals(ApplicationBase.getUserFamilyRoomid())) {
                msg.setNewNum(ConfigManager.getInstance().getMemoryCount(ApplicationBase.getUserFamilyRoomid()));
                if ("2".equals(PreferenceHelper2.getInstance().getStringWithDefault("family_key_recentmsg_atme_receivegift_" + ApplicationBase.getUserFamilyRoomid() + "_" + UserSession.getInstance().getLoginUserId(), "0"))) {
                    msg.setIsatme("2");
                } else {
                    msg.setIsatme(isAtMeInFamilyRoom() ? "1" : "0");
                }
                // The old row of that room is removed before adding, so the family appears once.
                removeMessageByRoomId(StringUtils.emptyIfNull(msg.getRoomID()));
                recentMessages.add(msg);
                AppLog.debugTag("RecentMsgFragment", "添加家族 item," + msg.getRoomID());
                this.refreshAdapter();
            } else {
                this.refreshAdapter();
            }
        }
    }

    /**
     * 上传最近列表的配置
     *
     * @return
     */
    public final int getUploadNewMsgCount() {
        // -1 when the config is missing or the value is not a number; reportCleanup only uses
        // values above 0.
        if (ApplicationBase.getMsgListCfg().getClean_msg_conf() == null) {
            return -1;
        }

        return StringUtils.toInt(ApplicationBase.getMsgListCfg().getClean_msg_conf().getUpload_new_recent_message(), -1);
    }

    public final void updateSquareEntry(ChatRoomEntity room) {
        // Nothing changes when the room has no user data.
        if (room.getUsers() != null) {
            this.lastRoomId = room.getUsers().getCount();
            if (hallMessage != null) {

                // With any room switch on, the saved square total count is shown; otherwise the
                // hall's own count, when present.
                if (ChatRoomManager.getInstance().isAnySwitchOn(false)){
                    int lastTotalCount = StringUtils.toInt(PreferenceHelper2.getInstance().getString4("chat_KEY_CHAT_SQUARE_TOTAL_COUNT"));
                    hallMessage.setMessage("已有" + lastTotalCount + "人在这里嗨~");
                }else if (StringUtils.isNotEmpty(this.lastRoomId)) {
                    this.hallMessage.setMessage("已有" + this.lastRoomId + "人在这里嗨~");
                }
                this.hallMessage.setLogoUrl(room.getAvatar());
                this.hallMessage.setIsatme("0");
                this.hallMessage.setShowName(room.getName());
            }

            // The list is redrawn before familyId is set to the hall room id.
            this.reloadList();
            this.familyId = room.getRoom_id();
        }
    }

    @Override
    public void onAccostCountUpdated(AccostCountBean data) {
        int count = StringUtils.toInt(data.getAccost_count());
        // Written synchronously before the broadcast so the receiver's header update reads the new
        // count.
        PreferenceHelper2.getInstance().putIntSync("chat_key_blind_date_num", count);
        if (getActivity() != null) {
            Intent intent = new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT);
            getActivity().sendBroadcast(intent);
        }
    }

    public final int getUploadDoTime() {
        // -1 when the config is missing or the value is not a number; reportCleanup skips its
        // timing check for values at or below 0.
        if (ApplicationBase.getMsgListCfg().getClean_msg_conf() == null) {
            return -1;
        }

        return StringUtils.toInt(ApplicationBase.getMsgListCfg().getClean_msg_conf().getUpload_do_time(), -1);
    }

    public final void refreshFamilyApplyMessage() {
        // Join and quit requests are summed; example: 2 join and 1 quit give 3.
        int applyNum = PrefsUtils.getInt(UserSession.getInstance().getLoginUserId() + "_joinHandleFamilyNum", 0) + PrefsUtils.getInt(UserSession.getInstance().getLoginUserId() + "_quitHandleFamilyNum", 0);
        if (applyNum > 0) {
            RecentMessage familyMessage;
            if (StringUtils.isNotEmpty(ApplicationBase.getUserFamilyRoomid())) {
                // Without a stored family row nothing is changed.
                familyMessage = messageStore.queryByRoomId(ApplicationBase.getUserFamilyRoomid());
            } else {
                familyMessage = null;
            }
            if (familyMessage != null) {
                // The row's time is set to now, its text replaced, then it is saved and shown
                // through setFamily.
                familyMessage.setCreateTime(System.currentTimeMillis());
                String applyText = "\u6709" + applyNum + "\u6761\u65b0\u7684\u7533\u8bf7";
                RecentMessageDisplay.getInstance().familyApplyText = applyText;
                familyMessage.setMessage(applyText);
                messageStore.updateMessage(familyMessage);
                setFamily(familyMessage);
            }
        }
    }

    public void requestUserData(String userId) {
        // The result arrives in doAfterAscTask(BaseBean).
        new UserInfoLoader2(this, "recent").executeTask(userId);
    }

    @Override
    public void setPresenter(IntimacyPresenter presenter) {
        // onCreateView calls presenter.loadData, so the presenter must be set before the view is
        // created.
        this.presenter = presenter;
    }
    public View rootView;
    public String currentTag;
    public boolean adLoading;

    public boolean hasLoaded = false;
    /**
     * Gates the favourites part of the room-list result; nothing in this class sets it to true.
     */
    public boolean showFavorite = false;

    /**
     * 上报用户ID的列表
     */
    public final void reportUserIds(List<String> userIds) {

        // An empty list is only logged; otherwise the presenter uploads the ids.
        if (ObjectUtils.isEmpty(userIds)) {
            AppLog.debugTag("RecentMsgFragment", "没有需要服务器上报的用户id");
            return;
        }
        presenter.uploadUserIds(userIds);
    }

    public final void showCleanToast() {
        // The toast shows once per cleanup pass and only when the configured text is not empty.
        if (cleanMsgPending) {
            if (StringUtils2.isNotEmpty(ApplicationBase.getMsgListCfg().getClean_msg_conf().getToast())) {
                ToastUtil2.show2(ApplicationBase.getMsgListCfg().getClean_msg_conf().getToast());
            }
            cleanMsgPending = false;
        }
    }

    public void showItemMenu(final RecentMessage recentMessage, final int position) {
        if (null == recentMessage || null == getActivity()) {
            return;
        }
        final List<CenterOptionDialog.Option> options = new ArrayList<CenterOptionDialog.Option>();

        // Pin and unpin are offered for room rows and for user ids of six or more characters other
        // than "100000".
        if ((recentMessage.getUserid().length() >= 6 && !("100000").equals(recentMessage.getUserid())) || !TextUtils.isEmpty(recentMessage.getRoomID())) {
            if (CommonUtils.isTopMessage(recentMessage)) {
                options.add(new CenterOptionDialog.Option(2, R.drawable.kxq_icon_chat_msg_untop, "取消置顶"));
            } else {
                options.add(new CenterOptionDialog.Option(3, R.drawable.kxq_icon_chat_msg_top, "置顶消息"));
            }
        }

        // A remark option is added only for private rows whose user id passes isValueOver10000 and
        // when remarks are allowed for "chat".
        if (StringUtils2.isEmpty(recentMessage.getRoomID())) {
            if (CommonUtils.isValueOver10000(recentMessage.getUserid()) && CommonUtils.shouldSetRemark("chat")) {
                options.add(new CenterOptionDialog.Option(6, R.drawable.ic_set_remark, "设置备注名"));
            }
        }

        boolean show_delete_button = true;
        int connmode = ConnectionManager.getInstance().getConnMode();
        // Connection modes 4 and 5 hide batch delete, clear-all and clear-unread.
        if (4 == connmode || 5 == connmode) {
            show_delete_button = false;
        }
        if (show_delete_button) {
            if (ApplicationBase.getMsgListCfg() != null && ApplicationBase.getMsgListCfg().getBatch_delete_message_list_conf() != null) {
                MsgListCfg.DeleteMessageListConf conf = ApplicationBase.getMsgListCfg().getBatch_delete_message_list_conf();
                // Batch delete shows for show_button "1" or "3".
                if (("1").equals(conf.getShow_button()) || ("3").equals(conf.getShow_button())) {
                    options.add(new CenterOptionDialog.Option(8, R.drawable.kxq_icon_chat_msg_delete_batch, "批量删除会话"));
                }
            }
        }

        // 如果是房间的会话，则屏蔽掉下面两个
        if (TextUtils.isEmpty(recentMessage.getRoomID())) {
            // Single delete is always offered for private rows; clear-all also needs
            // common_key_delete_all_msg "1", with a default label when the config text is empty.
            options.add(new CenterOptionDialog.Option(0, R.drawable.kxq_icon_chat_msg_delete, "删除该聊天"));
            // 从配置读取清空消息的标记
            String key_delete_all_msg = PreferenceHelper2.getInstance().getStringWithDefault("common_key_delete_all_msg", "0");
            if (show_delete_button && ("1").equals(key_delete_all_msg)) {
                String clear_list_text = CommonUtils.getClearListText();
                if (StringUtils2.isEmpty(clear_list_text)) {
                    clear_list_text = "清空消息列表";
                }
                options.add(new CenterOptionDialog.Option(9, R.drawable.kxq_icon_chat_msg_delete_all, clear_list_text));
            }
        }

        if (show_delete_button) {
            options.add(new CenterOptionDialog.Option(10, R.drawable.kxq_icon_chat_msg_clear_unread, "清除未读标记"));
        }

        // The dialog title is the row's show name or a default; the selected option is handled by
        // RecentMsgOptionListener.
        CenterOptionDialog dialog = new CenterOptionDialog(getActivity(), options);

        String title = "请选择";
        if (StringUtils.isNotEmpty(recentMessage.getShowName())) {
            title = recentMessage.getShowName();
        }
        dialog.setDialogTitle(title);
        if (null != recentMessage.getUserInfo()) {
            dialog.setAvatarUrl(recentMessage.getUserInfo().getAvatar());
        }

        dialog.setOnSelectedItemListener(new RecentMsgOptionListener(this, recentMessage));
        dialog.show();
    }

    // 删除已配置时间分类筛选的消息
    public final void clearByIntimacy(final FilterClearMessageListAsyncTask.FilterClearMessageBean filterClearMessageBean) {
        try {
            // Candidates are rows whose user id passes isValueOver10000, that are not pinned and
            // whose user is not in ChatManager.chattingUsers.
            final ArrayList<RecentMessage> deleteMessages = new ArrayList<>();// 需要删除的
            final ArrayList<RecentMessage> intimacyList = new ArrayList<>();// 亲密度达到配置的

            for (final RecentMessage recentMessage : recentMessages) {
                // 不是正在聊天的，不是置顶的才能删除
                Boolean chatting = ChatManager.getInstance().chattingUsers.get(StringUtils2.nullToEmpty(recentMessage.getUserid()));
                if (CommonUtils.isValueOver10000(recentMessage.getUserid()) && recentMessage.getFlag_top() != 1 && chatting == null) {
                    // Without delete_message_list_conf no row qualifies.
                    if (ApplicationBase.getMsgListCfg().getDelete_message_list_conf() == null) {
                        continue;
                    }
                    UserInfo userInfo = recentMessage.getUserInfo();
                    if (null == userInfo) {
                        // Missing user info on the row is read from the DB; a user not found
                        // anywhere is skipped.
                        userInfo = new UserInfoDao().getUserInfo(recentMessage.getUserid());
                    }
                    if (userInfo != null) {
                        // 小于配置亲密值后的处理
                        if (StringUtils.toInt(userInfo.getFriendly()) < StringUtils.toInt(ApplicationBase.getMsgListCfg().getDelete_message_list_conf().getIntimacy())) {
                            // 相对于现在的时间点（如24H）前的会话消息删除
                            if ((System.currentTimeMillis() - recentMessage.getCreateTime()) > StringUtils.toLong(ApplicationBase.getMsgListCfg().getDelete_message_list_conf().getBefore_time()) * 1000L) {
                                // Example: before_time "86400" and intimacy "50": a user at 10
                                // with a last message two days old is deleted; a user at 80 and
                                // the same age is only listed for reporting.
                                deleteMessages.add(recentMessage);
                            }
                        } else {
                            // 大于或等于配置的亲密度时
                            if ((System.currentTimeMillis() - recentMessage.getCreateTime()) > StringUtils.toLong(ApplicationBase.getMsgListCfg().getDelete_message_list_conf().getBefore_time()) * 1000L) {
                                intimacyList.add(recentMessage);
                            }
                        }
                    }
                }
            }

            final ArrayList<String> userIdList = new ArrayList<>();

            // Ids returned by the server in the filter bean are left out of both lists.
            if (ObjectUtils.isNotEmpty(intimacyList)) {
                for (RecentMessage item : intimacyList) {
                    if (ObjectUtils.isNotEmpty(filterClearMessageBean.getUserid()) && filterClearMessageBean.getUserid().contains(StringUtils2.nullToEmpty(item.getUserid()))) {
                        continue;
                    }
                    userIdList.add(item.getUserid());
                }
            }

            if (ObjectUtils.isNotEmpty(deleteMessages)) {
                for (final RecentMessage item : deleteMessages) {
                    if (ObjectUtils.isNotEmpty(filterClearMessageBean.getUserid()) && filterClearMessageBean.getUserid().contains(StringUtils2.nullToEmpty(item.getUserid()))) {
                        continue;
                    }
                    // Stored data is deleted on the calling thread; the rows are removed
                    // afterwards on the UI thread.
                    messageStore.deleteUserMessages(item.getUserid());
                    if (CommonUtils.isDeleteLocal()) {
                        CommonUtils.markReadIfNotSelf(chatDao, item.getUserid());
                        // 对于亲密度不足的，如果删除会话则把用户资料也删除
                        userDao.deleteUser(item.getUserid());
                    }
                    deleteUserBehavior(item.getUserid());
                }

                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // The same server-returned ids are skipped again when rows are removed, so
                        // the list matches the store.
                        ChatManager.getInstance().removeMessages(deleteMessages);
                        for (RecentMessage item : deleteMessages) {
                            if (ObjectUtils.isNotEmpty(filterClearMessageBean.getUserid()) && filterClearMessageBean.getUserid().contains(StringUtils2.nullToEmpty(item.getUserid()))) {
                                continue;
                            }
                            recentMessages.remove(item);
                        }
                        deleteMessages.clear();
                        refreshAdapter();
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                        }
                        applyList(RecentMsgFragment.this, userIdList);
                    }
                });
            } else {
                // With no rows to delete, only the listed user ids are reported.
                if (ObjectUtils.isNotEmpty(intimacyList)) {
                    if (getActivity() == null) {
                        return;
                    }

                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            applyList(RecentMsgFragment.this, userIdList);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception in the pass is logged and the remaining steps are skipped.
            BuglyHelper.logWithTag("mItemList异常", "handleClearIntimacy:" + e.getLocalizedMessage());
        }
    }

    // 家族显示/不显示
    public final void setFamilyVisibility(String isShow) {
        // The old fixed entries must be removed before refreshHeaderInfo clears and rebuilds
        // pendingMessages; otherwise the old row objects would stay in the list.
        recentMessages.removeAll(pendingMessages);
        if (ApplicationBase.getAfterBean().getFamily_list() != null)
            ApplicationBase.getAfterBean().getFamily_list().setIs_show(isShow);
        refreshHeaderInfo();
        recentMessages.addAll(0, pendingMessages);
        refreshAdapter();
    }

    //显示删除消息Dialog
    public void showDeleteMessageDialog() {

        // 删除已配置时间分类的消息
        MsgListCfg.DeleteMessageListConf conf = ApplicationBase.getMsgListCfg().getDelete_message_list_conf();
        // Needs both the delete config and its button config.
        if (conf == null || conf.getButton_conf() == null) {
            return;
        }

        CustomObdarioDialog builder = new CustomObdarioDialog(getActivity());
        builder.setTitle(StringUtils2.nullToEmpty(conf.getButton_conf().getTitle()));
        builder.setMessageWithService(StringUtils2.nullToEmpty(conf.getButton_conf().getDesc()));
        builder.setCancelable(true);

        if (ObjectUtils.isNotEmpty(conf.getButton_conf().getButton()) && conf.getButton_conf().getButton().size() >= 2) {
            if (conf.getButton_conf().getButton().get(0) != null && conf.getButton_conf().getButton().get(1) != null) {
                builder.setButtonTexts(conf.getButton_conf().getButton().get(0).getText(), conf.getButton_conf().getButton().get(1).getText(), null);
            }
        }

        builder.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object view, Object data) {

                // Only the Cancel pick starts the filtered clear; the server's filter result runs
                // clearByIntimacy on the executor and then requests the full list again.
                if (DialogEnum.DialogPick.cancel.equals(pick)) {

                    if (ObjectUtils.isNotEmpty(recentMessages)) {
                        new FilterClearMessageListAsyncTask(new ResultCallback7<FilterClearMessageListAsyncTask.FilterClearMessageBean>() {
                            @Override
                            public void onSuccess(final FilterClearMessageListAsyncTask.FilterClearMessageBean filterClearMessageBean) {
                                if (filterClearMessageBean.getErrno() == 0) {

                                    final Runnable run = new Runnable() {
                                        public void run() {
                                            callApplyClearFilter(RecentMsgFragment.this, filterClearMessageBean);

                                            // isDeleteLocal picks "list_all" or
                                            // "list_all_conversation" as the request type.
                                            if (CommonUtils.isDeleteLocal()) {
                                                RecentMessageManager.getInstance().sendMsgRequest(UserSession.getInstance().getLoginUserId(), "", "list_all", "");
                                            } else {
                                                RecentMessageManager.getInstance().sendMsgRequest(UserSession.getInstance().getLoginUserId(), "", "list_all_conversation", "");
                                            }
                                        }
                                    };
                                    getExecutor(RecentMsgFragment.this).execute(run);

                                }
                            }

                            @Override
                            public void onFailure(ApiError error) {
                            }
                        }).executeTask(new String[0]);

                    }
                }
            }
        });
        builder.show();
    }

    //置顶消息提醒
    public void showTopTipDialog() {

        if (getActivity() == null) {
            return;
        }

        CustomObdarioDialog builder = new CustomObdarioDialog(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessageWithService(ResourceUtils.getString(R.string.chat_msg_top_tips));
        builder.setCancelable(true);
        builder.setButtonTexts("确认", "取消", null);
        builder.setButtons(DialogEnum.DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomObdarioDialog dialog, Object view, Object data) {
                // Only the OK pick marks every conversation as read.
                if (DialogEnum.DialogPick.ok.equals(pick)) {
                    RecentMsgFragment.callUpdateHeader(RecentMsgFragment.this);
                }
            }
        });
        builder.show();
    }

    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> map) {
        AppLog.debugTag("RecentMsgFragment", "doAfterAscTask,taskID:" + taskId);
        // Results that arrive after the fragment was detached are dropped.
        if (getActivity() == null) {
            return;
        }
        // Task 2 is the ad result, task 4 the room-list result.
        if (taskId == 2) {
            AppLog.debugTag("RecentMsgFragment", "doAfterAscTask,ASYNCTASK_TYPE_GET_AD_INFO 回调");
            if (getListContainer() == null) {
                return;
            }
            adLoading = false;
            // A null ad ends the handling here, before adRequested is reset.
            if ((adInfo = (AdInfo) map.get("adInfo")) == null) {
                return;
            }
            if (!adRequested) {
                PrefsUtils.putLong("message_ad_last_refresh_time", System.currentTimeMillis());
            }
            // An empty ad id hides the view; a new ad id with a URL shows it unless the user
            // closed that same ad before, whose id is stored under chat_ad_id.
            if (StringUtils.isEmpty(adInfo.getAid()) && adView != null) {
                adView.setVisibility(View.GONE);
                AppLog.debugTag("RecentMsgFragment", "doAfterAscTask,ASYNCTASK_TYPE_GET_AD_INFO 回调 无广告");
            } else if (preferenceHelper != null && !preferenceHelper.getStringValue("chat_ad_id").equals(adInfo.getAid())
                    && !StringUtils.isEmpty(adInfo.getUrl())) {
                AppLog.debugTag("RecentMsgFragment",
                        "doAfterAscTask,ASYNCTASK_TYPE_GET_AD_INFO 回调 有广告,:" + adInfo.getUrl());
                showAdView();
            }
            adRequested = false;
        } else if (taskId == 4) {
            String result = (String) map.get("resultStr");
            // isLoading is cleared even when the result is empty.
            isLoading = false;
            if (StringUtils.isEmpty(result)) {
                return;
            }
            RoomListBean bean = new ResponseParser().parseRoomList(result);
            roomListBean = bean;
            if (bean == null) {
                return;
            }
            // The square total is stored so later head-count texts can reuse it.
            if (StringUtils2.isNotEmpty(bean.getTotal_count())) {
                PreferenceHelper2.getInstance().putString("chat_KEY_CHAT_SQUARE_TOTAL_COUNT", roomListBean.getTotal_count());
            }
            firstRoomLoad = false;
            // Only a non-empty room list is cached and walked.
            if (ListUtils.isNotEmpty(chatRoomList = roomListBean.getData())) {
                saveChatRoomListCache(result);
                String familyRoomId = "";
                String roomId = "";
                int hallCount = 0;
                int userCount = 0;
                for (int i = 0; i < chatRoomList.size(); i++) {
                    ChatRoomEntity entity = chatRoomList.get(i);
                    if (entity != null) {
                        // hall rooms are counted; the user's family room updates the profile's
                        // family; visitfamily and myroom/myhall rooms become the current room.
                        if ("hall".equals(entity.getType())) {
                            hallCount++;
                        } else if ("myfamily".equals(entity.getType()) && roomListBean.getConfig().getShow_myfamily() != null
                                && "1".equals(roomListBean.getConfig().getShow_myfamily().getMessage_list_show())) {
                            if (ApplicationBase.getUserInfo().getFamily() == null) {
                                ApplicationBase.getUserInfo().setFamily(new FamilyInfo());
                            }
                            if (ApplicationBase.getUserInfo().getFamily() != null) {
                                // 家族房间变了，先移除旧的家族会话
                                if (!TextUtils.equals(ApplicationBase.getUserFamilyRoomid(), entity.getRoom_id())) {
                                    removeFamilyMessage(ApplicationBase.getUserFamilyRoomid());
                                    refreshAdapter();
                                }
                                if (!TextUtils.isEmpty(entity.getFamilyid())) {
                                    familyRoomId = entity.getRoom_id();
                                    ApplicationBase.getUserInfo().getFamily().setId(entity.getFamilyid());
                                }
                                ApplicationBase.getUserInfo().getFamily().setMessageroomid(entity.getRoom_id());
                                ApplicationBase.getUserInfo().getFamily().setName(entity.getName());
                                ApplicationBase.getUserInfo().getFamily().setLogo(entity.getAvatar());
                                if (entity.getUsers() != null) {
                                    ApplicationBase.getUserInfo().getFamily().setMembercount(entity.getUsers().getCount());
                                    FamilyRoomState.memberCount = entity.getUsers().getCount();
                                }
                                long expire = StringUtils.parseLong(entity.getAirdrop_expire());
                                // The airdrop expiry only ever moves forward to the latest value
                                // seen.
                                if (expire > FamilyRoomState.airdropExpire) {
                                    FamilyRoomState.airdropExpire = expire;
                                }
                                AppLogs.e("RecentMsgFragment", "ASYNC_GET_ChATROOM_INFO_DETAIL");
                                updateFamilyItem();
                            }
                        } else if (!"myroom".equals(entity.getType()) && !"myhall".equals(entity.getType())) {
                            if ("visitfamily".equals(entity.getType()) && ChatRoomManager.getInstance().canShowVisitFamily()) {
                                ChatRoomManager.getInstance().setCurrentRoom(entity);
                                long expire = StringUtils.parseLong(entity.getAirdrop_expire());
                                if (expire > ChatRoomManager.getInstance().getAirdropExpire()) {
                                    ChatRoomManager.getInstance().setAirdropExpire(expire);
                                }
                                updateHallItem();
                                roomId = entity.getRoom_id();
                            }
                        } else if (ChatRoomManager.getInstance().canShowMyRoom()) {
                            ChatRoomManager.getInstance().setCurrentRoom(entity);
                            long expire = StringUtils.parseLong(entity.getAirdrop_expire());
                            if (expire > ChatRoomManager.getInstance().getAirdropExpire()) {
                                ChatRoomManager.getInstance().setAirdropExpire(expire);
                            }
                            updateHallItem();
                            roomId = entity.getRoom_id();
                        }
                        // Every room's user count is added to userCount for the multi-hall
                        // head-count text.
                        if (!StringUtils.isEmpty(entity.getUsers().getCount())) {
                            userCount += Integer.parseInt(entity.getUsers().getCount());
                        }
                    } else {
                        AppLog.logWithCategory("RecentMsgFragment", "聊天室日志", "roomEntity 为 null");
                    }
                }
                // No family room in the answer removes the family row; no current room removes all
                // room rows.
                if (TextUtils.isEmpty(familyRoomId)) {
                    removeUserFamily();
                }
                if (StringUtils2.isEmpty(roomId)) {
                    removeSpecialRooms();
                }
                // Zero or one hall uses that hall's own entry; example: three halls with 12, 30
                // and 8 users show 50 when the total count setting is off.
                if (hallCount <= 1) {
                    for (int i = 0; i < chatRoomList.size(); i++) {
                        ChatRoomEntity entity = chatRoomList.get(i);
                        if (entity != null && "hall".equals(entity.getType())) {
                            updateSquareEntry(entity);
                            break;
                        }
                    }
                } else {
                    if (!hasCustomHallMessage() && hallMessage != null) {
                        if (ChatRoomManager.getInstance().isShowTotalCount(false)) {
                            int totalCount = StringUtils.parseInt(PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_SQUARE_TOTAL_COUNT"));
                            hallMessage.setMessage("已有" + totalCount + "人在这里嗨~");
                        } else {
                            hallMessage.setMessage("已有" + userCount + "人在这里嗨~");
                        }
                    }
                    if (hallMessage != null) {
                        hallMessage.setShowName(new ResponseParser().parseListName(result));
                        hallMessage.setLogoUrl("drawable\uff1a//2131235519");
                    }
                    refreshChatRoomItems();
                }
            }
            RoomListBean.Config config = roomListBean.getConfig();
            // The favourites part runs only when the config has it and showFavorite is set.
            if (config != null && config.getShow_favorite() != null && showFavorite) {
                if (favoriteMessage == null) {
                    favoriteMessage = new RecentMessage();
                    favoriteMessage.setUserid("5");
                    favoriteMessage.topSortNumber = 0;
                    favoriteMessage.enableSort = false;
                    favoriteMessage.viewType = 7;
                }
                RoomListBean.ShowFavoriteBean showFavoriteBean = config.getShow_favorite();
                favoriteMessage.setShowName(showFavoriteBean.getName());
                favoriteMessage.setMessage(showFavoriteBean.getDesc());
                RecentMsgLikeMeBean likeMeBean = null;
                String cache = CacheManager.getInstance().get("KEY_RESENT_LIME_ME_CACHE_" + ApplicationBase.getUserInfo().getUserid());
                if (!StringUtils2.isBlank(cache)) {
                    likeMeBean = new JsonParser().fromJson(cache, RecentMsgLikeMeBean.class);
                }
                if (likeMeBean == null) {
                    likeMeBean = new RecentMsgLikeMeBean();
                }
                likeMeBean.setName(showFavoriteBean.getName());
                likeMeBean.setDesc(showFavoriteBean.getDesc());
                likeMeBean.setCount(showFavoriteBean.getCount());
                if (likeMeBean.getAvatarList() == null) {
                    likeMeBean.setAvatarList(new ArrayList<>());
                }
                // The server's avatar list replaces the cached one; the cached new-message count
                // is kept.
                if (showFavoriteBean.getAvatar_list() != null) {
                    likeMeBean.getAvatarList().clear();
                    for (int i = 0; i < showFavoriteBean.getAvatar_list().size(); i++) {
                        String avatar = showFavoriteBean.getAvatar_list().get(i).getAvatar();
                        likeMeBean.getAvatarList().add(avatar);
                    }
                }
                favoriteMessage.setNewNum(likeMeBean.getNewMsgNum());
                favoriteMessage.setLogoUrl(new JsonParser().toJson(likeMeBean.getAvatarList()));
                // A positive count inserts the favourites row at the head of both lists once; zero
                // removes it from both.
                if (StringUtils.parseInt(showFavoriteBean.getCount()) > 0) {
                    if (!recentMessages.contains(favoriteMessage)) {
                        recentMessages.add(0, favoriteMessage);
                    }
                    if (!pendingMessages.contains(favoriteMessage)) {
                        pendingMessages.add(0, favoriteMessage);
                    }
                } else {
                    recentMessages.remove(favoriteMessage);
                    pendingMessages.remove(favoriteMessage);
                }
                CacheManager.getInstance().put("KEY_RESENT_LIME_ME_CACHE_" + ApplicationBase.getUserInfo().getUserid(), new JsonParser().toJson(likeMeBean));
                refreshChatRoomItems();
            }
        }
    }
    private static final String TAG = "RecentMsgFragment";
    /**
     * Suffix of the per-user preference that stores when the last cleanup pass started.
     */
    private static final String KEY_MSF_TIME = "msf_time";
    private static final String HALL_AVATAR = "drawable：//2131235519";
    /**
     * In-memory copy of that preference, loaded lazily by checkMessageSync.
     */
    public long lastMsfTime;
    public int currentIndex;
    public String selectedId;
    public boolean flagJ = false;
    public boolean isLoaded = false;

    public final boolean requestAvatarIfMissing(RecentMessage recentMessage) {
        boolean isNeedAvatar = false;
        // A request is made only for rows with no avatar whose user id does not start with
        // "roomchat_" or "-" and that are sortable, and only when the stored user has no avatar
        // either. The result tells whether a request was made.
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

    public final void scrollToPosition(RecyclerView recyclerView, int itemPosition) {
        // Positions of the first and last attached children are used to decide how to scroll.
        int firstVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisibleItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // A row above the visible range is smooth-scrolled to.
        if (itemPosition < firstVisibleItemPosition) {
            recyclerView.smoothScrollToPosition(itemPosition);
        } else if (itemPosition <= lastVisibleItemPosition) {
            // Example: visible rows 5 to 12 and target 8 give child index 3, and the list scrolls
            // by that child's top so it lands at the top.
            int childIndex = itemPosition - firstVisibleItemPosition;
            if (childIndex >= 0 && childIndex < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(childIndex).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // A row below the visible range is smooth-scrolled to and recorded in pendingCount
            // with pendingScroll set.
            recyclerView.smoothScrollToPosition(itemPosition);
            pendingCount = itemPosition;
            pendingScroll = true;
        }
    }

    public final boolean dataFilter(RecentmessageUpdate update) {
        if (!TextUtils.isEmpty(update.getUserid())) {

            // Updates for "8888" are ignored.
            if ("8888".equals(update.getUserid())) {
                return false;
            }

            // With message_list_top_show "1", "8000" updates never enter the list: type 2 replaces
            // noticeMessage and type 4 updates its unread count, and both refresh the header
            // badge.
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
            // The two branches below handle updates the same way; use_list_delete only picks
            // for-each or index iteration. The loop stops at the first row of that user.
            if (isMessageCleanupEnabled()) {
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
                                // A type-2 update is ignored when it carries no message, when the
                                // existing row has no message id, or for comm type 20.
                                if (update.getRecentMessage() == null || TextUtils.isEmpty(recentMessage.getMsgID())) {
                                    break;
                                }
                                if (update.getRecentMessage().getCommType() == 20) {
                                    break;
                                }
                                AppLogs.e("Ryan", "getState==" + update.getRecentMessage().getState() + " update.getRecentMessage().getCreateTime()==" + update.getRecentMessage().getCreateTime() + " recentMessage.getCreateTime()==" + recentMessage.getCreateTime());
                                //同步更新消息状态和发送者
                                if (update.getRecentMessage().getState() == 23 && recentMessage.getState() == 22) {
                                    // State 22 moves to 23 and takes the sender from the update
                                    // when the row has none.
                                    recentMessage.setState(23);
                                    if (StringUtils2.isBlank(recentMessage.getFromUserid())) {
                                        recentMessage.setFromUserid(update.getRecentMessage().getFromUserid());
                                    }
                                }
                                //状态为23且时间早于当前消息时，只更新未读数
                                if (update.getRecentMessage().getState() == 23 && update.getRecentMessage().getCreateTime() < recentMessage.getCreateTime()) {
                                    // Example: row created at 1000, update with state 23 created
                                    // at 900: only the unread count is copied and the row stays in
                                    // place.
                                    recentMessage.setNewNum(update.getRecentMessage().getNewNum());
                                    refreshAdapter = true;
                                    break;
                                }
                                // Otherwise the update's message replaces the row, keeping its
                                // mwStatus and pin flag and the user info (with remark) from the
                                // DB when present.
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
                                // The replacement goes right after the fixed entries;
                                // refreshAdapter sorts afterwards.
                                recentMessages.add(pendingMessages.size(), update.getRecentMessage());
                                refreshAdapter = true;
                                break;
                            case 3: //修改消息的状态和最后一条消息
                                // Type 3 sets state and last message, type 4 the unread count,
                                // type 5 only the last message.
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
            } else {
                // Same handling as the iterator branch above, by index.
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
                // An unknown user gets a new row from the update's message or, without one, from
                // the store; a user with no stored row adds nothing but still redraws.
                if (update.getRecentMessage() != null) {
                    recentMessages.add(pendingMessages.size(), update.getRecentMessage());
                    isNeedAvatar = requestAvatarIfMissing(update.getRecentMessage());
                } else {
                    RecentMessage storedMessage = messageStore.getRecentMessageByUserId(update.getUserid());
                    if (storedMessage != null) {
                        recentMessages.add(pendingMessages.size(), storedMessage);
                        isNeedAvatar = requestAvatarIfMissing(storedMessage);
                    }
                }
                // The result tells whether the new row asked for the user's data.
                refreshAdapter();
                return isNeedAvatar;
            }

            if (refreshAdapter) {
                refreshAdapter();
            }

        }
        return false;
    }

    public final void checkMessageSync() {
        // An empty list skips the check and leaves the stored time unchanged.
        if (recentMessages.size() == 0) return;
        long currentTimestamp = System.currentTimeMillis();
        if (lastMsfTime == 0L) {
            // The time is read from the preference keyed by the user id only while the in-memory
            // copy is 0.
            lastMsfTime = PreferenceManager2.getInstance().getLongWithDefault(assignRoomId + KEY_MSF_TIME, 0L);
        }
        long duration = currentTimestamp - lastMsfTime;
        long durationMinutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        // Example: threshold 60 and a last pass 90 minutes ago start a pass; 30 minutes ago does
        // not. -1 turns the check off.
        int threshold = CommonUtils.getBoyClearHour();
        if (threshold == -1) return;
        boolean shouldClear = durationMinutes >= threshold;
        if (shouldClear) {
            // Times are updated before the pass is queued so checks during the pass do not queue
            // it again.
            lastMsfTime = currentTimestamp;
            lastClickTime = currentTimestamp;
            PreferenceManager2.getInstance().putLongAsync(assignRoomId + KEY_MSF_TIME, currentTimestamp);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // After a pass was flagged the batch variant runs; otherwise the full variant.
                    if (isPendingFilter(RecentMsgFragment.this)) {
                        removeExpiredMessagesAndNotify();
                    } else {
                        cleanExpiredMessages();
                    }
                }
            });
        }
    }

    public final void removeExpiredAccostMessages(final LinkedList<RecentMessage> recentMessages) {
        // Runs only when accost_timeout_del_status is "1".
        if (!"1".equals(ApplicationBase.getAfterBean().getAccost_timeout_del_status())) {
            return;
        }

        final ArrayList<RecentMessage> removed = new ArrayList<>();
        if (TextUtils.equals("1", ApplicationBase.getAfterBean().getUse_msg_fragment_optimize())) {
            for (RecentMessage recentMessage : recentMessages) {
                if (recentMessage == null || recentMessage.getFlag_top() == 1) {
                    continue;
                }
                // Example: accost_timeout_del_time "3600" removes rows older than one hour.
                long interval = StringUtils.parseLongSafe(ApplicationBase.getAfterBean().getAccost_timeout_del_time()) * 1000;
                if (System.currentTimeMillis() - recentMessage.getCreateTime() > interval) {
                    // For male users a row goes when the girl replied and the boy did not; for
                    // others when it carries the system accost tag and the boy did not reply.
                    // Pinned rows stay.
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
            // Same rules by index, chosen when use_msg_fragment_optimize is not "1"; this branch
            // does not skip null rows.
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
        // The rows are removed from the passed list, before the caller copies it into
        // recentMessages.
        recentMessages.removeAll(removed);
        if (ListUtil.isNotEmpty(removed)) {

            Runnable removeRunnable = new Runnable() {
                @Override
                public void run() {

                    // Stored data, read marks, user rows and behaviour records are removed on the
                    // executor.
                    for (RecentMessage recentMessage : removed) {

                        getNearbyHelper(RecentMsgFragment.this).deleteUserMessages(recentMessage.getUserid());
                        CommonUtils.markReadIfNotSelf(RecentMsgFragment.getMessageFilter(RecentMsgFragment.this), recentMessage.getUserid());
                        getUserDao(RecentMsgFragment.this).removeUser(recentMessage.getUserid());

                        callShowRoomTitle(RecentMsgFragment.this, recentMessage.getUserid());

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    if (ActivityUtil.isContextDestroyed(getActivity())) {
                                        return;
                                    }
                                    getActivity().sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                                    // The notice dialog shows once per user; the preference is
                                    // written before showing it.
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
                // With save_msf_message on, the user ids still in the list are logged.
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
                // Example: upload_new_recent_message "2" and five removed ids log the first two.
                if (size > 0) {
                    List<String> data = limitList(cleanExpiredData, size);
                    if (ListUtil.isNotEmpty(data)) {
                        AppLog2.logWithTag("消息删除数量", "新上报数据" + gson.toJson(data));
                    }
                }
            }

            int doTime = getUploadDoTime();
            // Example: upload_do_time 5 and a pass started 7000 ms ago log 7000, since 7000
            // exceeds 5 * 1000.
            if (doTime <= 0) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            long handleTime = currentTime - lastClickTime;
            if (handleTime > doTime * 1000) {
                AppLog2.logWithTag("消息删除数量", "删除消息时间" + handleTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshAdapter2() {
        // Only tells the presenter a refresh is running; the adapter is not touched.
        presenter.setRefreshing(true);
    }

    public final void updateHallItem() {
        // Nothing happens when visit families are hidden or every room switch is off.
        if ("0".equals(ApplicationBase.getAfterBean().getRoomlist_show_visit_family())) {
            return;
        }

        if (!ChatRoomManager.getInstance().isAnySwitchOn(false)) {
            return;
        }

        if (StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
            // A stored row for the current room is shown through addVisitFamily; otherwise a
            // placeholder row is built from the room entity, saved and shown.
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
                    // All other room rows are removed first, as in addVisitFamily.
                    removeSpecialRooms();
                    recentMessages.add(userFamilyMessage);
                    refreshAdapter();
                }
            }
        }

    }

    public final void showAdView() {
        // The ad shows only with a URL, after the list view exists, and only in
        // RecentChatActivityNew.
        if (adInfo != null && !StringUtils.isEmptyString(adInfo.getUrl())) {
            if (adView != null && recyclerView2 != null) {
                if (getActivity() instanceof RecentChatActivityNew) {
                    adView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public final void updateFamilyItem() {
        // With roomlist_show_my_family "0" nothing happens.
        if ("0".equals(ApplicationBase.getAfterBean().getRoomlist_show_my_family())) {
            return;
        }
        AppLog.debugTag(TAG, "updateFamilyItem");
        // A family id is needed; a cached family row goes through setFamily, otherwise a
        // placeholder row is built from FamilyInfo, saved and added in place of any row of that
        // room.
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
        // The adapter is created in initRecyclerView and initHeaderView adds the header to it, so
        // that order must stay; updateAudioCallTip needs the header as well.
        bindNotificationCallbacks();
        initFloatMatchView(view);
        initEmptyView(view);
        initTopView(view);
        initRecyclerView();
        initHeaderView();
        updateAudioCallTip();
    }

    public final void loadCachedRoomList() {
        // Nothing happens without cached JSON or when it does not parse.
        String data = getChatRoomListCache();
        if (!StringUtils.isEmptyString(data)) {
            roomListBean = new ResponseParser().parseRoomList(data);
            if (roomListBean == null) {
                return;
            }
            chatRoomList = roomListBean.getData();
            if (chatRoomList != null && chatRoomList.size() > 0) {
                // A single hall room sets the square entry from it.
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
                                    Integer.parseInt(entity.getUsers().getCount());
                                }
                            } else if ("myfamily".equals(entity.getType())) {
                                // A myfamily room matching the user's family room updates the
                                // family row; a mismatch removes the old family row and refetches
                                // the profile.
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
                    // With several rooms the square entry gets the list name and hall icon, then
                    // the list is redrawn.
                    if (hallMessage != null) {
                        hallMessage.setShowName(new ResponseParser().parseListName(data));
                        hallMessage.setLogoUrl(HALL_AVATAR);
                        reloadList();
                    }
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	// instance is set here and cleared in onDestroyView.
    	instance = this;
        userDao = new UserInfoDao();
        assignRoomId = com.dorrerel.tools.SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");

        // Registered here and removed in onDestroy, so the ChatManager callbacks cover the whole
        // fragment lifetime.
        ChatManager.listeners.add(this);
        new ChatPresenter(this);
        ConnectionManager.getInstance().register(this);
    }

	@Override
	public void onLazyLoadVisible() {
		// The visibility is stored in flagE and passed to visibleListener.
		flagE = true;
		visibleListener.onVisibilityChanged(flagE);
	}

	@Override
	public void onLazyLoadInvisible() {
		flagE = false;
		visibleListener.onVisibilityChanged(flagE);
	}

	public final boolean updateFriendly(FriendlyBean friendlyBean, RecentMessage recentMessage) {
		// Only a row whose attached user info belongs to the bean's user is changed; the DB is
		// written, then the row, then the list redrawn. true tells callers to stop searching.
		if (recentMessage.getUserInfo() != null && StringUtils.nullToEmpty(recentMessage.getUserInfo().getUserid()).equals(friendlyBean.getUserid())) {
			userDao.updateFriendly(friendlyBean.getUserid(), friendlyBean.getFriendly(),
					friendlyBean.getMsglist_redheart_show(), friendlyBean.getMsglist_friendly());
			recentMessage.getUserInfo().setMsglist_friendly(friendlyBean.getMsglist_friendly());
			recentMessage.getUserInfo().setMsglist_redheart_show(friendlyBean.getMsglist_redheart_show());
			recentMessage.getUserInfo().setFriendly(friendlyBean.getFriendly());
			refreshAdapter();
			return true;
		}
		return false;
	}



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        // The stores are created only when the stored user id is not empty.
        assignRoomId = com.dorrerel.tools.SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        if (!StringUtils.isEmpty(assignRoomId)) {
            chatDao = ChatMessageDao.getInstance(assignRoomId);
            messageStore = ConversationInfo.getInstance(assignRoomId);
            cacheStore = UserDao2.getInstance(assignRoomId);
        }
        SettingEntity settingInfo = AdSessionState.getInstance().getSettingEntity();

        boolean video_switch = false;
        boolean send_switch = false;
        // Example: video_switch "1" and dndenable "0" still turn the audio-call tip state on.
        if (TextUtils.equals(settingInfo.getVideo_switch(), "1")) {
            video_switch = true;
        }
        if (TextUtils.equals(settingInfo.getDndenable(), "1")) {
            send_switch = true;
        }
        if (video_switch || send_switch){
            isAudioCalling = true;
        }else{
            isAudioCalling = false;
        }

        userSet = UserSetStore.getUserSet(assignRoomId);

        // A missing UserSet is replaced by a default one; m_receive_message 0 turns on
        // do-not-disturb.
        if (userSet == null) {
            userSet = new UserSet();
        } else if (userSet.m_receive_message == 0) {
            // 0 表示开启免打扰
            isDndOpen = true;
        }

        // Views are built before refreshHeaderInfo, because the fixed entries update the header's
        // badges.
        initView(view);

        refreshHeaderInfo();

        ChatRoomManager.getInstance().querySquare();
        // Stored rows are loaded with the accost cleanup, then the cached room list adds family
        // and square data.
        reloadMessageListWithGroups();
        loadCachedRoomList();
        refreshAdapter2();



        IntentFilter filter = new IntentFilter();

        filter.addAction(BroadcastActions.ACTION_REFRESH_MESSAGES);
        filter.addAction(BroadcastActions.ACTION_UPDATE_MESSAGE);

        filter.addAction(BroadcastActions.ACTION_MESSAGES_LOADED);

        filter.addAction(BroadcastActions.ACTION_USER_INFO_CHANGED);
        filter.addAction(BroadcastActions.ACTION_MESSAGE_STATE_CHANGED);
        filter.addAction(BroadcastActions.ACTION_MESSAGE_READ);
        filter.addAction(BroadcastActions.ACTION_MESSAGE_DELETED);

        filter.addAction(BroadcastActions.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(BroadcastActions.ACTION_NEW_MESSAGE);
        filter.addAction(BroadcastActions.ACTION_FRIENDLY_CHANGED);

        filter.addAction(BroadcastActions.ACTION_RELOAD_HEADER);
        filter.addAction(BroadcastActions.ACTION_RELOAD_LIST);
        filter.addAction(BroadcastActions.ACTION_ONLINE_COUNT);
        filter.addAction(BroadcastActions.ACTION_ONLINE_COUNT_UPDATE);
        // Registered here and unregistered in onDestroyView.
        getActivity().registerReceiver(broadcastReceiver, filter);


        subscribeEvents();

		// Loading starts only after the receiver and event subscription are in place.
		presenter.loadData();

        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every registration made in onCreate and onCreateView is undone here, apart from the
        // receiver handled in onDestroyView.
        if (eventObservable != null) {
            RxEventBus.getInstance().unregister(RecentMsgFragment.class.getName(), eventObservable);
        }

        ChatManager.listeners.remove(this);

        if (presenter != null)
			presenter.detachView();

        ConnectionManager.getInstance().release();

        // With use_thread on, pending tasks in the shared pool are dropped; the pool is cast to
        // ThreadPoolExecutor to reach its queue.
        if (isUseThread()) {
            ((java.util.concurrent.ThreadPoolExecutor) TaskExecutor.executor).getQueue().clear();
        }

        if (cacheStore != null) {
            cacheStore = null;
        }

		if (executor != null) {
			// A running cleanup gets up to 5 seconds to finish before it is stopped; an interrupt
			// while waiting also stops it and restores the interrupt flag.
			executor.shutdown(); // 尝试停止线程池
			try {
				if (!executor.awaitTermination(5, TimeUnit.SECONDS)) { // 等待线程池停止
					executor.shutdownNow();
				}
			} catch (InterruptedException e) {
				executor.shutdownNow();
				Thread.currentThread().interrupt();
			}
			executor = null; // 将引用设置为null以便垃圾回收
		}

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
        // Pairs with registerReceiver in onCreateView.
        getActivity().unregisterReceiver(broadcastReceiver);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Closing the ad stores its id, so the ad result in doAfterAscTask does not show the
            // same ad again.
            case R.id.iv_close_ad_tip:
                StatisticsUtil.track(12);
                // 关闭聊天间的广告
                if (adView != null) {
                    adView.setVisibility(View.GONE);
                }
                // 将广告id存起来
                preferenceHelper.setStringValue("chat_ad_id", adInfo.getAid());
                break;


            case R.id.webView_ad:
                /*点击广告统计*/
                StatisticsUtil.track(11);
                // A tap opens the ad URL in a viewer activity.
                Uri uri = Uri.parse(adInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;


            case R.id.ll_head_chatroom:
                // Several halls open the room list; otherwise the hall room opens with type 1, the
                // head-count text is refreshed and the square tip cleared.
                if (chatRoomList != null && countHallRooms() > 1) {
                    startActivity(new Intent(this.getActivity(), ChatRoomListActivity.class));
                } else if (!StringUtils.isBlank(familyId)) {
                    Intent intent1 = new Intent(getActivity(), ChatRoomChatActivity.class);
                    intent1.putExtra("room_id", this.familyId);
                    intent1.putExtra("type", 1);
                    startActivity(intent1);

                    if (this.hallMessage != null) {
                        if (ChatRoomManager.getInstance().isSquareCountCached(false)) {
                            int totalCount = StringUtils.toInt(PreferenceHelper2.getInstance().getString("chat_KEY_CHAT_SQUARE_TOTAL_COUNT"));
                            this.hallMessage.setMessage("已有" + String.valueOf(totalCount) + "人在这里嗨~");
                        } else {
                            if (StringUtils.isNotEmpty(this.lastRoomId)) {
                                this.hallMessage.setMessage("已有" + lastRoomId + "人在这里嗨~");
                            }
                        }
                    }
                    clearChatSquareTip(true, 0);
                    this.reloadList();
                }

                break;

            case R.id.tv_reload:
                // The reload button refetches the profile.
                tryLoadFamily();
                break;

            default:
                break;

        }
    }




    public final void clearRoomMessages(String roomId) {
        // The room's memory count is reset before its stored rows and messages are deleted.
        ConfigManager.getInstance().resetMemoryCount(roomId);

        if (messageStore != null) {
            messageStore.deleteByRoomId(roomId);
        }

        if (chatDao != null) {
            chatDao.deleteByRoomId(roomId, 1);
        }
    }

    /*添加聊天广场入口*/
    public final void addChatSquareEntry() {
        // The entry is built only when the square entry is enabled, and it is added to
        // pendingMessages only once.
        if (ChatModuleManager.getInstance().showChatSquareEntry()) {
            if (hallMessage == null)
                hallMessage = new RecentMessage();
            AppLog.debugTag("RecentMsgFragment", "显示聊天广场入口");
            hallMessage.setUserid("1");
            hallMessage.topSortNumber = 0;
            hallMessage.enableSort = false;
            hallMessage.viewType = 2;
            if (StringUtils.isEmpty(hallMessage.getShowName())) {
                // A default name is used until the room list sets one.
                hallMessage.setShowName("聊天广场");
            }
            if (!ListUtils.isNotEmpty(this.pendingMessages) || !this.pendingMessages.contains(hallMessage)) {
                this.pendingMessages.add(hallMessage);
            }
        }
    }

    public final void clearFamilyRoomMessages() {
        // Same steps as clearRoomMessages for the user's family room.
        ConfigManager.getInstance().resetMemoryCount(ApplicationBase.getUserFamilyRoomid());

        if (this.messageStore != null) {
            this.messageStore.deleteByRoomId(ApplicationBase.getUserFamilyRoomid());
        }

        if (chatDao != null) {
            chatDao.deleteByRoomId(ApplicationBase.getUserFamilyRoomid(), 1);
        }
    }

    /*添加家族列表入口*/
    public final void addFamilyEntry() {
        // The family entry shows while the after-login config's family_list says is_show "1".
        if (ApplicationBase.getAfterBean().getFamily_list() != null && "1".equals(ApplicationBase.getAfterBean().getFamily_list().getIs_show())) {
            if (this.updateMessage == null)
                this.updateMessage = new RecentMessage();
            AppLog.debugTag("RecentMsgFragment", "显示家族列表入口");
            this.updateMessage.setUserid("3");
            this.updateMessage.topSortNumber = 0;
            this.updateMessage.enableSort = false;
            this.updateMessage.viewType = 4;
            updateMessage.setShowName("家族");
            if (ListUtils.isNotEmpty(ApplicationBase.getAfterBean().getFamily_list())) {
                updateMessage.setMessage(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getFamily_list().getDesc()));
                updateMessage.setLogoUrl(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getFamily_list().getImg_url()));
            }
            // The entry is added only once; a repeat call just updates its texts.
            if (!ListUtils.isNotEmpty(this.pendingMessages) || !this.pendingMessages.contains(this.updateMessage)) {
                this.pendingMessages.add(updateMessage);
            }
        }
    }


    public final void addIntimacyEntry() {
        String messageTabType = PreferenceHelper2.getInstance().getString("login_KEY_BUTTON_TAB_MESSAGE_TYPE");
        // Message tab type "2" hides this entry.
        if ("2".equals(messageTabType)) {
            return;
        }
        // The intimacy entry shows while the config's intimacy_list says is_show "1" (its default).
        if (ApplicationBase.getAfterBean().getIntimacy_list() != null && "1".equals(ApplicationBase.getAfterBean().getIntimacy_list().getIs_show())) {
            if (selectedMessage == null) {
                selectedMessage = new RecentMessage();
            }
            AppLog.debugTag("RecentMsgFragment", "显示亲密的人入口");
            selectedMessage.setUserid("2");
            selectedMessage.enableSort = false;
            selectedMessage.topSortNumber = 1;
            selectedMessage.viewType = 3;
            selectedMessage.setShowName(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getIntimacy_list().getTitle()));
            selectedMessage.setMessage(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getIntimacy_list().getSlogan()));
            if (ListUtils.isNotEmpty(ApplicationBase.getAfterBean().getIntimacy_list())) {
                selectedMessage.setLogoUrl(StringUtils.nullToEmpty(ApplicationBase.getAfterBean().getIntimacy_list().getIcon()));
            }
            // A repeat call only updates texts and logs that the entry is already present.
            if (!ListUtils.isNotEmpty(pendingMessages) || !pendingMessages.contains(selectedMessage)) {
                pendingMessages.add(selectedMessage);
            } else {
                AppLog.debugTag("RecentMsgFragment", "contains recentMessageintimacy");
            }
        }
    }

    /*添加喜欢我的入口，数据取自本地缓存*/
    public final void addFavoriteEntry() {
        // The favourites switch is stored in isScrolling and read back on the next line.
        isScrolling = TextUtils.equals(ApplicationBase.getAfterBean().getRoomlist_show_favorite(), "1");
        if (!isScrolling) {
            return;
        }
        if (favoriteMessage == null) {
            favoriteMessage = new RecentMessage();
        }
        favoriteMessage.setUserid("5");
        favoriteMessage.topSortNumber = 0;
        favoriteMessage.enableSort = false;
        favoriteMessage.viewType = 7;

        RecentMsgLikeMeBean recentMsgLikeMeBean = null;
        String lastHistoryRead = CacheManager.getInstance().getString("KEY_RESENT_LIME_ME_CACHE_" + ApplicationBase.getUserInfo().getUserid());

        if (!StringUtils2.isBlank(lastHistoryRead)) {
            recentMsgLikeMeBean = new GsonParser().fromJson(lastHistoryRead, RecentMsgLikeMeBean.class);
        }

        // Without a cached like-me bean nothing is added.
        if (recentMsgLikeMeBean != null) {
            favoriteMessage.setShowName(recentMsgLikeMeBean.getName());
            favoriteMessage.setMessage(recentMsgLikeMeBean.getDesc());
            favoriteMessage.setNewNum(recentMsgLikeMeBean.getNewMsgNum());
            favoriteMessage.setLogoUrl(new GsonParser().toJson(recentMsgLikeMeBean.getAvatarList()));

            // A count of 0 keeps the entry out of pendingMessages.
            if (StringUtils.toInt(recentMsgLikeMeBean.getCount()) == 0) {
                return;
            }
            if (pendingMessages.contains(favoriteMessage)) {
                return;
            }
            pendingMessages.add(favoriteMessage);
        }
    }


    public final void reportDeleteCount(int totalCount) {
        if (ApplicationBase.getMsgListCfg().getClean_msg_conf() != null) {
            String upload_count = ApplicationBase.getMsgListCfg().getClean_msg_conf().getUpload_count();
            if (!StringUtils2.isEmpty(upload_count)) {
                // Example: upload_count "1000" and 1500 removed conversations send a report; a
                // non-numeric value falls back to 3000.
                int count = StringUtils.toInt(upload_count, 3000);
                if (count < totalCount) {
                    BuglyHelper.report("消息删除数量", assignRoomId + " 当此删除本地消息 " + totalCount);
                }
            }
        }

    }

    /*浮层管理*/
    public final void updateFloatingNotification() {
        // Hidden when off-site is disabled, below Android 6, or when the notification banner is
        // showing; Settings.canDrawOverlays needs Android 6.
        if (ApplicationBase.getAfterBean().getOff_site_conf() == null || "0".equals(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_enable())
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            floatingNotificationView.setVisibility(View.GONE);
        } else {
            if (notificationView != null && notificationView.getVisibility() == View.VISIBLE) {
                floatingNotificationView.setVisibility(View.GONE);
            } else {
                // With overlay permission the timestamp is reset and the float stays hidden.
                if (Settings.canDrawOverlays(ApplicationBase.instance)) {
                    // 有权限
                    PrefsUtils.putLong("notificatin_floating_timestamp", 0L);
                    floatingNotificationView.setVisibility(View.GONE);
                } else {
                    // Without permission the float shows once the interval has passed: one day by
                    // default, or off_site_time seconds from config.
                    long intervalMills = 1000 * 60 * 60 * 24;
                    if (ApplicationBase.getAfterBean().getOff_site_conf() != null) {
                        intervalMills = StringUtils.toLong(ApplicationBase.getAfterBean().getOff_site_conf().getOff_site_time()) * 1000L;
                    }
                    // 过期时间到啦，显示
                    long oldTimeStamp = PrefsUtils.getLong("notificatin_floating_timestamp", 0L);
                    if (System.currentTimeMillis() - oldTimeStamp > intervalMills) {
                        floatingNotificationView.setVisibility(View.VISIBLE);
                        floatingNotificationView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    public final void clearChatSquareTip(boolean refreshNow, int requestCode) {

        // Only refreshNow resets the square's @-me mark and the tip preference.
        if (refreshNow) {
            if (hallMessage != null) {
                hallMessage.setIsatme("0");
            }
            PrefsUtils.putInt("room_tip_otherroom_maintab", 0);
        }
    }


	@Override
	public void onItemChecked(int position, Object data) {
		// 防止重复点击
		if (ClickUtils.isFastClick(500)) {
			return;
		}
		// Position 1 opens the floating setting, position 2 the notice setting.
		if (position == 1) {
			presenter.openSetting("floating_open");
		} else if (position == 2) {
			presenter.openSetting("notice_open");
		}
	}

	public final boolean isOtherListOptimizeEnabled() {
		// True when use_msg_fragment_other_list_optimize is "1".
		return "1".equals(ApplicationBase.getAfterBean().getUse_msg_fragment_other_list_optimize());
	}
    /** 标记当前 Fragment 是否可见 */
    public boolean visibleToUser = false;
    /** 不可见时已读状态有变更 */
    public boolean readStateChangedWhileHidden = false;

    @Override
    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            case "EVENT_CODE_0004": {
                // The fixed entries are rebuilt around refreshHeaderInfo, as in
                // setFamilyVisibility.
                recentMessages.removeAll(pendingMessages);

                refreshHeaderInfo();

                recentMessages.addAll(0, pendingMessages);
                refreshAdapter();
                // 如果当前切换聊天室没有打开，清除聊天室。
                if (!ChatRoomManager.getInstance().isChatRoomEnabled()) {
                    // A disabled chat room clears the current room when its own switch is off,
                    // then the list is reloaded; an enabled one reloads only when the event value
                    // is true.
                    ChatRoomEntity currentRoom = ChatRoomManager.getInstance().getCurrentRoom();
                    if (currentRoom != null) {
                        String type = currentRoom.getType();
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
                // Jumps to the next row with unread messages after the last one visited.
                RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) return;
                int i = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                AppLog.print("RecentMsgFragment", "i=====firstItemPosition=====" + i);
                // The header takes adapter position 0, so one is subtracted to get a list index.
                if (adapter.getHeaderView() != null) { // 考虑header头布局的情况
                    i = i - 1;
                }
                i = i < 0 ? 0 : i;
                i++;
                // Example: first visible adapter position 3 with a header gives index 2, then 3;
                // an earlier unreadCount of 5 moves the start to 6.
                i = unreadCount >= i ? unreadCount + 1 : i;
                if (i < 0 || displayMessageList.size() <= i) return;
                // 跳到下一个有未读消息的会话，没有更多时回到顶部
                boolean backToTop = true;
                // The first row from there with unread messages is scrolled to, with the header
                // offset added back.
                for (;i < displayMessageList.size();i++) {
                    if (displayMessageList.get(i).getNewNum() <= 0) continue;
                    scrollToPosition(recyclerView2, adapter.getHeaderView() != null ? i+1 : i);
                    unreadCount = i;
                    AppLog.print("RecentMsgFragment", "i=====" + i);
                    // A match on the last row also sets backToTop, so the list returns to the top
                    // after it.
                    backToTop = i >= displayMessageList.size() - 1;
                    break;
                }
                if (backToTop){
                    unreadCount = 0;
                    scrollToPosition(recyclerView2, 0);
                }
                return;
            }
            case "EVENT_CODE_0037":
                refreshAdapter();
                return;
            case "EVENT_CODE_0038"://刷新家族红点
                refreshFamilyUnread();
                getActivity().sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                return;
            case "EVENT_CODE_0043": { //家族置顶
                // The pin state of the first row of that room is written to the preference, the
                // store and the row, then the list redraws.
                if (event.getValue() instanceof FamilySettingActivity.FamilyRoomState) {
                    FamilySettingActivity.FamilyRoomState familyRoomState = (FamilySettingActivity.FamilyRoomState)event.getValue();
                    if (StringUtils.isNotBlank(familyRoomState.getRoomId())) {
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
                            return;
                        }
                    }
                }
                return;
            }
            case "match_EVENT_CODE_001": {
                // Without a match config nothing happens; type "3" also creates a local
                // comm-type-7 conversation with the matched user and sends it.
                if (CoupleMatchManager.getInstance().getMatchConfig() == null) return;
                showCoupleMatchEntry(true);
                if ("3".equals(CoupleMatchManager.getInstance().getMatchConfig().getType())) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setFromUserid(CoupleMatchManager.getInstance().getMatchConfig().getUserid());
                    chatMessage.setMsgID(CoupleMatchManager.getInstance().getMatchConfig().getUserid() + System.currentTimeMillis());
                    chatMessage.setCreateTime(System.currentTimeMillis());
                    chatMessage.setBody("");
                    chatMessage.setShowName("");
                    chatMessage.setCommType(7);
                    RecentMessage recentMessage = CommonUtils.buildRecentMessage(chatMessage, false);
                    recentMessage.setMwStatus("3");
                    messageStore.saveRecentMessage(recentMessage);
                    // The send time is cached under "6" plus the matched user id.
                    CacheManager.getInstance().putString("6" + CoupleMatchManager.getInstance().getMatchConfig().getUserid(), String.valueOf(System.currentTimeMillis()));
                    sendChatMessage(chatMessage);
                }
                return;
            }
            case "EVENT_CODE_0059": { // 删除聊天
                if (event.getValue() instanceof String) {
                    String userid = (String) event.getValue();
                    if (ObjectUtils.isNotEmpty(recentMessages)) {
                        // The loop returns right after removing the row, so the for-each never
                        // continues over the changed list.
                        for (RecentMessage message : recentMessages) {
                            if (StringUtils2.nullToEmpty(userid).equals(message.getUserid())) {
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
                // EVENT_CODE_0060 applies a row update; EVENT_CODE_0070 re-reads one user's stored
                // row and applies it as a type-2 update.
                if (event.getValue() instanceof RecentmessageUpdate) {
                    RecentmessageUpdate update = (RecentmessageUpdate) event.getValue();
                    applyUpdate(update);
                }
                return;
            case "EVENT_CODE_0066":
                if (event.getValue() instanceof String && "news_list".equals((String) event.getValue())) {
                    // A news_list refresh marks the next ad result as requested and stops the
                    // presenter's refreshing.
                    adRequested = true;
                    endRefreshing();
                }
                return;
            case "EVENT_CODE_0070": {
                if (event.getValue() instanceof String) {
                    String userId = (String) event.getValue();
                    RecentMessage recentMessage  = ConversationInfo.getInstance(UserSession.getInstance().getLoginUserId()).getRecentMessageByUserId(userId);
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
                // Read receipts are applied only when message read display is enabled.
                if(!AppUtils.isMessageReadEnabled()){
                    return;
                }
                if (event.getValue() instanceof String) {
                    String message_user_id = (String) event.getValue();
                    if (StringUtils2.isNullOrBlank(message_user_id))return;
                    if(ObjectUtils.isEmpty(displayMessageList))return;
                    RecentMessage message = null;
                    int position = -1;
                    // The first row of that user not in states 4, 22 or 23 and not a special,
                    // type-6 or dice message is taken; large lists use for-each and leave position
                    // at -1.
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
                        // A row already in state 3 needs nothing; otherwise it becomes 3.
                        if (message.getState() == 3) {
                            AppLog.print("RecentMsgFragment","已读:已经是已读，不需要更新");
                            return;
                        } else {
                            AppLog.print("RecentMsgFragment","已读:不是已读，需要更新");
                            message.setState(3);
                            if(!visibleToUser){
                                AppLog.print("RecentMsgFragment","已读:不可见，不需要更新");
                                readStateChangedWhileHidden = true;
                            }
                            //要求可见
                            if (this.adapter != null && visibleToUser) {
                                // Example: row 4 maps to adapter position 5, because the header is
                                // at 0; when position is -1 the index is found with indexOf.
                                int dataIndex = position >= 0 ? position : displayMessageList.indexOf(message);
                                int adapterPosition = (dataIndex + 1);
                                if (displayMessageList.size() > dataIndex) {
                                    try {
                                        adapter.notifyItemChanged(adapterPosition);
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
                    // Deletes one private conversation: for ids passing isValueOver10000 the
                    // server is told, with "single_all" when del_history_message_switch is "1" and
                    // "single_conversation" otherwise.
                    String recentUserId = (String) event.getValue();
                    if (StringUtils2.isBlank(recentUserId)) return;
                    if (ObjectUtils.isEmpty(recentMessages)) return;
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
                        if (CommonUtils.isValueOver10000(recentMessage.getUserid())) {
                            if (ApplicationBase.getMsgListCfg() != null && "1".equals(ApplicationBase.getMsgListCfg().getDel_history_message_switch())) {
                                RecentMessageManager.getInstance().sendMsgRequest(UserSession.getInstance().getLoginUserId(), recentMessage.getUserid(), "single_all", "");
                            } else {
                                RecentMessageManager.getInstance().sendMsgRequest(UserSession.getInstance().getLoginUserId(), recentMessage.getUserid(), "single_conversation", "");
                            }
                        }
                        // "chat" keeps the stored conversation and only drops the row.
                        deleteMessage(recentMessage, "chat");
                    }
                }
                return;
            }
            case "EVENT_CODE_0088": { //清空聊天室的消息
                if (event.getValue() instanceof String) {
                    String id = (String) event.getValue();
                    if (StringUtils2.isBlank(id)) return;
                    if(ObjectUtils.isEmpty(recentMessages)) return;
                    RecentMessage recentMessage = null;
                    // The first row of that room with a chat-room type is deleted through
                    // deleteChat.
                    if (isLargeList()) {
                        for (RecentMessage message : recentMessages) {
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
                        // Value "1" closes the prompt dialog; any other string closes the
                        // two-button dialog.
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
                    // Each user in the server's result loses its row; the list redraws and counts
                    // are refreshed once at the end.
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
                    // The video-match entry is shown with a redraw and the float is updated.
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
                    // friend_id "all" applies the intimacy reward to every shown row by rewriting
                    // friend_id in the same JSON for each row.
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
                UserInfo infos = RecentMessageDisplay.applyIntimacyReward(userDao, (String) event.getValue());
                if (infos==null || TextUtils.isEmpty(infos.getUserid()))  return;
                for (int i = 0; i < displayMessageList.size(); i++) {
                    RecentMessage recentMessage = displayMessageList.get(i);
                    if (!TextUtils.equals(recentMessage.getUserid(), infos.getUserid())) continue;
                    recentMessage.setUserInfo(infos);
                    // Only the matching row is redrawn, shifted by one when a header exists.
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
        // Marks the fragment hidden so read receipts set readStateChangedWhileHidden instead of
        // redrawing.
        visibleToUser = false;
        visibleListener.setVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleToUser = true;
        StatisticsUtil.onEvent("xiaoxi");
        visibleListener.setVisible(true);
        AppLog.printWithTag("RecentMsgFragment", "聊天室日志", "onResume");
        // The current notification permission is broadcast on every resume so the tips follow it.
        sendOpenStateBroadcast();

        // Until the first room list arrives it is requested; afterwards the cached copy is used,
        // or a request is made when the cache is empty.
        if (firstRoomLoad) {
            requestMsgList(false);
        } else {
            String chatRoomListCache = getChatRoomListCache();
            if (!StringUtils.isBlank(chatRoomListCache)) {
                ResponseParser responseParser = new ResponseParser();
                roomListBean = responseParser.parseRoomList(chatRoomListCache);
                // An unparsable cache returns here, which also skips the avatar sweep, family
                // fetch and cleanup check below.
                if (null == roomListBean) {
                    return;
                }
                chatRoomList = roomListBean.getData();
                if (ListUtils.isNotEmpty(chatRoomList)) {
                    int userCount = 0;
                    // With any room switch on the saved square total is used; otherwise the hall
                    // rooms' user counts are summed.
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
                        // Example: 500 users give a range of 10, nextInt(10) gives 0 to 9, and
                        // next runs from -4 to 5, so 496 to 505 is shown; counts below 50 get no
                        // change, and a negative result becomes 0.
                        double percent = userCount * 0.02;
                        int percent1 =  (int) (percent);
                        int next = 0;
                        if (percent1 > 0) next = random.nextInt(percent1) + 1 - percent1 / 2;

                        AppLog.print("RecentMsgFragment", "percent:" + percent1 + ",next:" + next);
                        AppLog.print("RecentMsgFragment", "userCount 之前:" + userCount);
                        userCount += next;
                        if (userCount < 0){
                            userCount = 0;
                        }
                        AppLog.print("RecentMsgFragment", "userCount 之后:" + userCount);
                        // The text is kept while the square shows an @-me mark of "1".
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

        // The avatar sweep runs once per fragment, on the first resume with rows.
        if (isRefreshEnabled) {
            if (null != recentMessages && recentMessages.size() > 0) {
                for (RecentMessage recentMessage : recentMessages) {
                    requestAvatarIfMissing(recentMessage);
                }
                isRefreshEnabled = false;
            }
        }
        tryLoadFamily();

        CommonUtils.reportActiveTime();
        // The cleanup check runs after the other resume work and queues a pass only when its
        // interval has passed.
        checkMessageSync();
    }

    public final void showCoupleMatchEntry(boolean refresh) {
        // With couple match disabled nothing changes, not even a redraw.
        if (!CoupleMatchManager.getInstance().isMatchEnabled()) {
            return;
        }
        if (clearedMessage == null) {
            clearedMessage = new RecentMessage();
        }
        AppLog.debugTag("RecentMsgFragment", "\u663e\u793a\u592b\u59bb\u76f8\u5339\u914d\u5165\u53e3");
        clearedMessage.setUserid("4");
        clearedMessage.enableSort = false;
        clearedMessage.topSortNumber = 1;
        clearedMessage.viewType = 6;
        if (CoupleMatchManager.getInstance().getMatchConfig() != null) {
            clearedMessage.setShowName(StringUtils.nullToEmpty(CoupleMatchManager.getInstance().getMatchConfig().getTitle()));
            clearedMessage.setMessage(StringUtils.nullToEmpty(CoupleMatchManager.getInstance().getMatchConfig().getSubtitle()));
            clearedMessage.setLogoUrl(StringUtils.nullToEmpty(CoupleMatchManager.getInstance().getMatchConfig().getAvatar()));
            // A non-"3" type adds the entry once and, with refresh, puts the fixed entries back at
            // the head; type "3" removes it from pendingMessages.
            if (!"3".equals(CoupleMatchManager.getInstance().getMatchConfig().getType())) {
                if (ObjectUtils.isNotEmpty(pendingMessages) && pendingMessages.contains(clearedMessage)) {
                    AppLog.debugTag("RecentMsgFragment", "contains recentMessageMatch");
                    refreshAdapter();
                    return;
                }
                pendingMessages.add(clearedMessage);
                if (refresh) {
                    refreshTopMessages();
                }
            } else {
                pendingMessages.remove(clearedMessage);
                refreshTopMessages();
            }
        }
        refreshAdapter();
    }

    public final boolean isUseListDelete() {
        return ApplicationBase.getMsgListCfg().getClean_msg_conf() != null
                && "1".equals(ApplicationBase.getMsgListCfg().getClean_msg_conf().getUse_list_delete());
    }

    @Override
    public void hideRecentAdView() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        UserCacheStore.getInstance().putString("KEY_MSG_LIST_AD_ENTITY", "");
    }

    public final void showVideoMatchEntry(VideoMatchBean.MsgInfoBean info, boolean silent) {
        // A null config changes nothing.
        if (info == null) {
            return;
        }
        if (TextUtils.equals("1", info.getIs_show())) {
            if (pendingRoomMessage == null) {
                pendingRoomMessage = new RecentMessage();
            }
            AppLog.debugTag("RecentMsgFragment", "\u663e\u793a\u6d88\u606f\u5217\u8868\u9876\u90e8\u7684\u901f\u914d\u5165\u53e3");
            pendingRoomMessage.setUserid("6");
            pendingRoomMessage.enableSort = false;
            pendingRoomMessage.topSortNumber = 1;
            pendingRoomMessage.viewType = 8;
            pendingRoomMessage.setShowName(StringUtils.nullToEmpty(info.getTitle()));
            pendingRoomMessage.setMessage(StringUtils.nullToEmpty(info.getSub_title()));
            pendingRoomMessage.setLogoUrl(StringUtils.nullToEmpty(info.getIcon_bg()));
            pendingRoomMessage.setSvga_avatar(StringUtils.nullToEmpty(info.getSvga_icon()));
            pendingRoomMessage.setBnt(StringUtils.nullToEmpty(info.getBtn_text()));
            pendingRoomMessage.setBnt_tag(StringUtils.nullToEmpty(info.getBtn_tag()));
            pendingRoomMessage.setTag(StringUtils.nullToEmpty(info.getTag()));
            // 配置有变化时才刷新列表
            if (msgInfo != null && !TextUtils.equals(gson.toJson(msgInfo), gson.toJson(info))) {
                refreshAdapter();
            }
            msgInfo = info;
            // The entry is added to pendingMessages once; silent skips re-adding the fixed
            // entries, since refreshHeaderInfo's callers do that themselves.
            if (ObjectUtils.isNotEmpty(pendingMessages) && pendingMessages.contains(pendingRoomMessage)) {
                AppLog.debugTag("RecentMsgFragment", "contains recentMessageVideoMatch");
                return;
            }
            pendingMessages.add(pendingRoomMessage);
            if (!silent) {
                refreshTopMessages();
            }
        } else {
            // A hidden config removes the entry from both lists.
            recentMessages.remove(pendingRoomMessage);
            pendingMessages.remove(pendingRoomMessage);
            if (msgInfo != null && !TextUtils.equals(gson.toJson(msgInfo), gson.toJson(info))) {
                refreshAdapter();
            }
            msgInfo = info;
        }
    }

    public final boolean isSaveMsfMessage() {
        // True only when clean_msg_conf exists and save_msf_message is "1"; paging and
        // reportCleanup read it.
        return ApplicationBase.getMsgListCfg().getClean_msg_conf() != null
                && "1".equals(ApplicationBase.getMsgListCfg().getClean_msg_conf().getSave_msf_message());
    }

    public final void registerFastCallBack() {
        // Both banners report option taps back through onItemChecked.
        if (notificationView != null) {
            notificationView.setFastCallBack(this);
        }
        if (floatingNotificationView != null) {
            floatingNotificationView.setFastCallBack(this);
        }
    }

    public final boolean isUseThread() {
        // True only when clean_msg_conf exists and use_thread is "1".
        return ApplicationBase.getMsgListCfg().getClean_msg_conf() != null
                && "1".equals(ApplicationBase.getMsgListCfg().getClean_msg_conf().getUse_thread());
    }

    @Override
    public void onNoticeDialog(NoticeDialogBean bean, String action) {
        if (bean != null && bean.getPopup_dialog() != null) {
            // notice_open uses the two-button dialog; any other action the prompt dialog.
            if ("notice_open".equals(action)) {
                showNoticeOpenDialog(bean.getPopup_dialog());
            } else {
                showNoticeDialog(bean.getPopup_dialog());
            }
        }
    }

    /**
     * Change animations are turned off so notifyItemChanged from read receipts redraws a row in
     * place without a cross-fade.
     */
    public final void initRecyclerView() {
        recyclerView2 = findMsgListView();
        // 关闭条目变化时的动画
        if (recyclerView2.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView2.setVisibility(View.VISIBLE);
        // The adapter wraps displayMessageList, which refreshAdapter refills.
        adapter = new RecentMessageNewAdapter(displayMessageList, mContext,false);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView2.setLayoutManager(layoutManager);
        recyclerView2.setAdapter(adapter);

        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops after the video-match entry switched the list, the saved
                // position is restored; otherwise the first visible row is stored as the resume
                // point for the unread jump.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (RecentMsgFragment.isVideoSwitchOn(RecentMsgFragment.this)) {
                        RecentMsgFragment.setVideoSwitchOn(RecentMsgFragment.this, false);
                        RecentMsgFragment fragment = RecentMsgFragment.this;
                        RecentMsgFragment.applyRecyclerPosition(fragment, RecentMsgFragment.getRecyclerView(fragment),
                                RecentMsgFragment.getScrollPosition(RecentMsgFragment.this));
                    } else {
                        final RecyclerView.LayoutManager layoutManager = RecentMsgFragment.getRecyclerView(RecentMsgFragment.this)
                                .getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                            AppLog.debugTag("RecentMsgFragment","i=====firstItemPosition====="+firstItemPosition);
                            // 有头部时位置要减去头部
                            boolean hasHeader = RecentMsgFragment.getAdapter(RecentMsgFragment.this).getHeaderView() != null;
                            if(hasHeader){
                                firstItemPosition-=1;
                                lastItemPosition-=1;
                            }
                            // Example: with a header, first 4 and last 10 become 3 and 9; 9 + 1 <
                            // 20 rows stores 3. When the last row is visible the old value is
                            // kept.
                            int tempUnreadCount = firstItemPosition<0?0:firstItemPosition;
                            if(lastItemPosition+1 < RecentMsgFragment.getRoomMessages(RecentMsgFragment.this).size()) {
                                RecentMsgFragment.setUnreadCount(RecentMsgFragment.this, tempUnreadCount);
                            }
                        }
                    }
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // 滚动停止
                        RecentMsgFragment.setScrolling(RecentMsgFragment.this, false);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 手指拖着滚动
                        RecentMsgFragment.setScrolling(RecentMsgFragment.this, true);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: // 惯性滚动
                        RecentMsgFragment.setScrolling(RecentMsgFragment.this, true);
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if(RecentMsgFragment.getLayoutManager(RecentMsgFragment.this)==null){
                    return;
                }
                int childCount = RecentMsgFragment.getLayoutManager(RecentMsgFragment.this).getChildCount();
                int itemCount = RecentMsgFragment.getLayoutManager(RecentMsgFragment.this).getItemCount();
                if (RecentMsgFragment.getLayoutManager(RecentMsgFragment.this) instanceof LinearLayoutManager) {
                    int firstVisibleItemPosition = RecentMsgFragment.getLayoutManager(RecentMsgFragment.this)
                            .findFirstVisibleItemPosition();
                    // Paging is considered only while scrolling and after the direction was
                    // compared with the last stored position.
                    if (RecentMsgFragment.getScrolling(RecentMsgFragment.this)) {
                        if (firstVisibleItemPosition > RecentMsgFragment.getScrollState(RecentMsgFragment.this)) {
                            AppLog.debugTag("RecentMsgFragment","\u4e0a\u6ed1\u6570\u636e");
                            RecentMsgFragment.setLoadingMore(RecentMsgFragment.this, true);
                        } else if (firstVisibleItemPosition < RecentMsgFragment.getScrollState(RecentMsgFragment.this)) {
                            AppLog.debugTag("RecentMsgFragment","\u4e0b\u6ed1\u6570\u636e");
                            RecentMsgFragment.setLoadingMore(RecentMsgFragment.this, false);
                        } else {
                            RecentMsgFragment.setLoadingMore(RecentMsgFragment.this, false);
                            return;
                        }
                        RecentMsgFragment.setScrollState(RecentMsgFragment.this, firstVisibleItemPosition);

                        if (!RecentMsgFragment.shouldLoadMore(RecentMsgFragment.this)) {
                            return;
                        }
                        // 接近底部时加载下一页
                        if (isSaveMsfMessage() && (firstVisibleItemPosition + childCount) >= (itemCount - 10) && itemCount > 0) {
                            // Within 10 items of the end and with save_msf_message on, the next
                            // stored page is requested; the page-state flag is reset when an
                            // earlier load finished and no search is running.
                            if(!RecentMessageManager.getInstance().getPageState().isFinish()){
                                RecentMsgFragment.setSearching(RecentMsgFragment.this, true);
                            }
                            if(RecentMessageManager.getInstance().getPageState().isFinish() && !RecentMsgFragment.isSearching(RecentMsgFragment.this)) {
                                RecentMessageManager.getInstance().getPageState().setFinish(false);
                                RecentMsgFragment.setSearching(RecentMsgFragment.this, true);
                            }
                            RecentMessageManager.getInstance().loadNextRecentPage();
                        }
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new AdapterItemClickListener() {
            @Override
            public void onItemClick(BaseRensaVioAdapter adapter, View view, int position) {
                // Clicks do nothing before the message DAO exists, for null rows and for view type
                // 5.
                RecentMessage recentMessage = (RecentMessage) adapter.getData().get(position);
                if (RecentMsgFragment.getMessageFilter(RecentMsgFragment.this) == null) {
                    return;
                }
                if(recentMessage==null){
                    return;
                }
                if(recentMessage.viewType==5){
                    return;
                }
                // Couple-match and video-match rows open their config tags; the video row's button
                // has its own tag.
                if(recentMessage.viewType==6 && CoupleMatchManager.getInstance().getMatchConfig()!=null){
                    ConfigSaver.handleUrl(CoupleMatchManager.getInstance().getMatchConfig().getTag(),getActivity());
                    return;
                }
                if( recentMessage.viewType==8){
                    if (view.getId() == R.id.tv_bnt) {
                        ConfigSaver.handleUrl(recentMessage.getBnt_tag(), getActivity());
                        StatisticsManager.getInstance().track("message_click_video_top", "\u6d88\u606f");
                        return;
                    }
                    ConfigSaver.handleUrl(recentMessage.getTag(), getActivity());
                    StatisticsManager.getInstance().track("message_click_video_top", "\u6d88\u606f");
                    return;
                }

                if (recentMessage.viewType==4) {
                    Intent intent = new Intent(getActivity(),
                            FamilyActivity.class);
                    startActivity(intent);
                    return;
                } else if (recentMessage.viewType==2) {
                    // The square opens the square screen, marking its red point seen the first
                    // time; otherwise several halls open the room list, or the hall room opens
                    // with its head-count text refreshed.
                    if (ChatRoomManager.getInstance().isChatSquareOpen(false)) {
                        if(!"1".equals(PreferenceManager2.getInstance().getString("chat_KEY_CHAT_ROOM_RED_POINT_SHOW"))){
                            PreferenceManager2.getInstance().putString("chat_KEY_CHAT_ROOM_RED_POINT_SHOW", "1");
                            ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                        }
                        Intent intent = new Intent(getActivity(),ChatSquareActivity.class);
                        startActivity(intent);
                    }else if(RecentMsgFragment.getChatRoomList(RecentMsgFragment.this)!=null
                            && RecentMsgFragment.getUnreadTotal(RecentMsgFragment.this)>1){
                        Intent intent = new Intent(getActivity(),ChatRoomListActivity.class);
                        startActivity(intent);
                    }else if(!StringUtils.isEmpty(RecentMsgFragment.getFamilyId(RecentMsgFragment.this))){
                        Intent intent = new Intent(getActivity(),ChatRoomChatActivity.class);
                        intent.putExtra("room_id",RecentMsgFragment.getFamilyId(RecentMsgFragment.this));
                        intent.putExtra("type",1);
                        startActivity(intent);
                        if(RecentMsgFragment.getCurrentMessage(RecentMsgFragment.this)!=null) {
                            if (ChatRoomManager.getInstance().isChatSquareOpen(false)) {
                                int totalCount = StringUtils.toInt(PreferenceManager2.getInstance().getString("chat_KEY_CHAT_SQUARE_TOTAL_COUNT"));
                                RecentMsgFragment.getCurrentMessage(RecentMsgFragment.this)
                                        .setMessage("\u5df2\u6709" + totalCount + "\u4eba\u5728\u8fd9\u91cc\u55e8~");
                            }else if (StringUtils.isNotEmpty(RecentMsgFragment.getRoomId(RecentMsgFragment.this))) {
                                RecentMsgFragment.getCurrentMessage(RecentMsgFragment.this)
                                        .setMessage("\u5df2\u6709" + RecentMsgFragment.getRoomId(RecentMsgFragment.this)
                                        + "\u4eba\u5728\u8fd9\u91cc\u55e8~");
                            }
                        }
                        RecentMsgFragment.callUpdateCallState(RecentMsgFragment.this, true, 0);
                        RecentMsgFragment.callRefreshRoomList(RecentMsgFragment.this);
                    }
                    return;
                } else if (recentMessage.viewType==3) {//亲密度
                    Intent intent = new Intent(RecentMsgFragment.getHostContext(RecentMsgFragment.this),
                            FriendsActivity.class);
                    intent.putExtra("name","intimacy");
                    RecentMsgFragment.getHostContext(RecentMsgFragment.this).startActivity(intent);
                    StatisticsUtil.onEvent(StatisticsUtil.qmdr);
                    return;
                } else if (recentMessage.viewType==7) {
                    // The favourites row clears the cached new-message count and its badge, then
                    // opens the VIP dialog or the like-me page depending on VIP status and gender.
                    String likeMeCache = UserCacheStore.getInstance().getString("KEY_RESENT_LIME_ME_CACHE_" + ApplicationBase.getUserInfo().getUserid());
                    if (!StringUtils2.isEmpty(likeMeCache)) {
                        RecentMsgLikeMeBean bean = new JsonParser().fromJson(likeMeCache, RecentMsgLikeMeBean.class);
                        if (bean != null) {
                            bean.setNewMsgNum(0);
                            UserCacheStore.getInstance().putString("KEY_RESENT_LIME_ME_CACHE_" + ApplicationBase.getUserInfo().getUserid(),
                                    new JsonParser().toJson(bean));
                        }
                    }
                    if (recentMessage.getNewNum() > 0) {
                        ApplicationBase.instance.sendBroadcast(new Intent(CallActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
                        recentMessage.setNewNum(0);
                        refreshAdapter();
                    }
                    String gender = ApplicationBase.getUserInfo().getGender();
                    if(!TextUtils.equals(ApplicationBase.getUserInfo().getVip(),"1")&&!TextUtils.equals(gender,"2")) {
                        VipOpenDialog vipDialog = new VipOpenDialog(RecentMsgFragment.getHostContext(RecentMsgFragment.this));
                        vipDialog.showVipInfo(null);
                        vipDialog.show();
                    }else {
                        Intent intent = new Intent(RecentMsgFragment.getHostContext(RecentMsgFragment.this), KXQLikeMeActivity.class);
                        RecentMsgFragment.getHostContext(RecentMsgFragment.this).startActivity(intent);
                    }
                    return;
                }
                // Opening a conversation clears its unread count, except for the stranger
                // aggregate row.
                if (!RecentMessageAdapter.STRANGER_MSG_ID.equals(recentMessage.getMsgID())) {
                    recentMessage.setNewNum(0);
                }
                // Distances below 0.01 km are shown as 0.01; example: 0.004 becomes "0.01km".
                String distance = "" + (recentMessage.getDistance() < 0.01 ? 0.01 : recentMessage.getDistance()) + "km";
                // Special service ids open the visitor log for "9001" or the plain chat screen;
                // the stranger row opens the stranger list.
                if (UserConstants.CheckNumberIsMishu(recentMessage.getUserid())) {
                    if ("9001".equals(recentMessage.getUserid())) {
                        getActivity().startActivity(new Intent(getActivity(), KXQMyVisitorLogsActivity.class));
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), ChatActivity.class);
                        intent.putExtra("userid", recentMessage.getUserid());
                        intent.putExtra("friendShowName", recentMessage.getShowName());
                        intent.putExtra("distance",distance);
                        getActivity().startActivity(intent);
                    }
                } else if (RecentMessageAdapter.STRANGER_MSG_ID.equals(recentMessage.getMsgID())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), RecentStrangerChatActivityNew.class);
                    getActivity().startActivity(intent);
                } else if(!TextUtils.isEmpty(recentMessage.getRoomID())) {
                    // Room rows open the current room when inside one, recording it through
                    // setRoomId; otherwise the user's family room opens and room state is cleared.
                    if(ChatRoomManager.getInstance().isInRoom(recentMessage.getChatRoomType())){
                        ChatRoomEntity room = ChatRoomManager.getInstance().getCurrentRoom();
                        if(room!=null && StringUtils2.isNotEmpty(room.getRoom_id())) {
                            Intent intent = new Intent(getActivity(), ChatRoomChatActivity.class);
                            intent.putExtra("room_id", room.getRoom_id());
                            intent.putExtra("familyid", room.getFamilyid());
                            intent.putExtra("chatroom_name", room.getName());
                            intent.putExtra("pic_background", room.getBackgroud());
                            intent.putExtra("type", ChatRoomManager.getInstance().getRoomTypeValue(recentMessage.getChatRoomType()));
                            if ("visitfamily".equals(recentMessage.getChatRoomType()) ) {
                                intent.putExtra("isFamilyVisitor", true);
                            }
                            startActivity(intent);
                            RecentMsgFragment.callSetRoomId(RecentMsgFragment.this, room.getRoom_id());
                        }
                    }else if(ApplicationBase.getUserInfo().getFamily()!=null && !StringUtils.isBlank(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {

                        Intent intent = new Intent(getActivity(), ChatRoomChatActivity.class);
                        intent.putExtra("room_id", ApplicationBase.getUserInfo().getFamily().getMessageroomid());
                        intent.putExtra("familyid", ApplicationBase.getUserInfo().getFamily().getId());
                        intent.putExtra("chatroom_name", StringUtils.nullToEmpty(ApplicationBase.getUserInfo().getFamily().getName()));
                        intent.putExtra("pic_background", StringUtils.nullToEmpty(ApplicationBase.getUserInfo().getFamily().getLogo()));
                        intent.putExtra("type",0);
                        startActivity(intent);
                        RecentMsgFragment.callClearRoomState(RecentMsgFragment.this);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), NewChatActivity.class);
                    intent.putExtra("userid", recentMessage.getUserid());
                    intent.putExtra("friendShowName", recentMessage.getShowName());
                    intent.putExtra("distance",distance);
                    getActivity().startActivity(intent);
                }
                // Redraws after any ordinary row click so the cleared unread count shows.
                refreshAdapter();
            }
        });

        // 长按事件的监听
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseRensaVioAdapter adapter, View view, int position) {
                RecentMessage recentMessage = (RecentMessage) adapter.getData().get(position);
                // Long press always consumes the event and shows the option menu.
                RecentMsgFragment.this.showItemMenu(recentMessage, position);
                return true;
            }
        });

    }

    @Override
    public void onReadMessage(String userId) {

    }

    @Override
    public void onTagSelected(CommonTagBean entity) {

    }
    public Gson gson2 = new Gson();

    public final boolean isFeatureEnabled() {
        return false;
    }

    /**
     * 系统通知提示
     */
    public final void updateSystemNoticeTips(boolean showTips) {
        AppLog.debugTag("RecentMsgFragment", "initSystemNoticeTips==" + showTips);
        if (notificationView != null) {
            // The tips show again only when more than 86400000 ms (one day) passed since the
            // stored time.
            if (showTips) {
                // show again only once a day
                if (System.currentTimeMillis() - PrefsUtils.getLong("notificatin_timestamp", 0L) > 86400000L) {
                    notificationView.setVisibility(View.VISIBLE);
                }
            } else {
                // Hiding resets the stored time to 0, so the next show request shows at once.
                PrefsUtils.putLong("notificatin_timestamp", 0L);
                notificationView.setVisibility(View.GONE);
            }
        }
        // The header's own visibility follows the banner.
        updateHeaderVisibility();
    }

    public final void refreshHeaderInfo() {
        // Starts empty and adds video match, intimacy, family list and couple match in order; the
        // square and favourites entries are not rebuilt here.
        pendingMessages.clear();
        if (AdSessionState.getInstance().getVideoMatchBean() != null) {
            showVideoMatchEntry(AdSessionState.getInstance().getVideoMatchBean().getMsg_info(), true);
            updateVideoMatchFloat(AdSessionState.getInstance().getVideoMatchBean().getFloat_info());
        }
        addIntimacyEntry();
        showBlindDateEntry();
        showSystemNoticeEntry();
        addFamilyEntry();
        showCoupleMatchEntry(false);
    }

    public final void stopPresenterRefreshing() {
        if (presenter != null) {
            presenter.setRefreshing(false);
        }
    }

    public final boolean isAtMeInCurrentRoom() {
        // The @-me list is JSON under "atme" plus the user id; true when any entry names the
        // current room.
        String atMeStr = PrefsUtils.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> currentroomList = null;
        if (!TextUtils.isEmpty(atMeStr)) {
            currentroomList = (ArrayList<AtMeBean>) new GsonParser().fromJsonType(atMeStr, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }
        if (currentroomList != null && currentroomList.size() > 0) {
            for (int i = 0; i < currentroomList.size(); i++) {
                AtMeBean atMeBean = currentroomList.get(i);
                if (StringUtils2.isNotEmpty(atMeBean.getMessageroomid()) && atMeBean.getMessageroomid().equals(ChatRoomManager.getInstance().getCurrentRoomId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void addAdView() {
        // Added hidden; adContainer must already be set by initTopView.
        adView = new RecentmessageAdView(getActivity());
        adView.setVisibility(View.GONE);
        adContainer.addView(adView);
    }

    public final boolean isAtMeInFamilyRoom() {
        // Same check against the user's family room, using a separate Gson instance.
        String atMeStr = PrefsUtils.getString("atme" + ApplicationBase.getUserLoginInfo().getUserid(), "");
        ArrayList<AtMeBean> currentroomList = null;
        if (!TextUtils.isEmpty(atMeStr)) {
            currentroomList = gson2.fromJson(atMeStr, new TypeToken<ArrayList<AtMeBean>>() {
            }.getType());
        }
        if (currentroomList != null && currentroomList.size() > 0) {
            for (int i = 0; i < currentroomList.size(); i++) {
                AtMeBean atMeBean = currentroomList.get(i);
                if (!TextUtils.isEmpty(atMeBean.getMessageroomid()) && atMeBean.getMessageroomid().equals(ApplicationBase.getUserFamilyRoomid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新最近拜访我的家族
     */
    public final void refreshVisitFamilyEntry() {
        RecentMessage messageFamily = null;
        RecentMessage messageRoom = null;
        // A stored family row is shown first; then, unless visit families are hidden, the current
        // room's row when inside a room.
        if (StringUtils.isNotEmpty(ApplicationBase.getUserFamilyRoomid()))
            messageFamily = messageStore.getFamilyMessage(ApplicationBase.getUserFamilyRoomid());//我的家族实例
        if (messageFamily != null) {
            addMyFamily(messageFamily);
            if ("0".equals(ApplicationBase.getAfterBean().getRoomlist_show_visit_family()))
                return;
            if (ChatRoomManager.getInstance().isInRoom(false)) {
                if (StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
                    messageRoom = messageStore.getRoomMessage(ChatRoomManager.getInstance().getCurrentRoomId());
                }

            }
            if (messageRoom != null) {
                addVisitFamily(messageRoom);
            }
        } else {
            // Without a family row, only the current room's row is shown, or the list is just
            // redrawn when not inside a room.
            if (ChatRoomManager.getInstance().isInRoom(false) && StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getCurrentRoomId())) {
                if ("0".equals(ApplicationBase.getAfterBean().getRoomlist_show_visit_family()))
                    return;
                messageRoom = messageStore.getRoomMessage(ChatRoomManager.getInstance().getCurrentRoomId());
                if (messageRoom != null) {
                    addVisitFamily(messageRoom);
                }
            } else {
                refreshAdapter();
            }
        }
    }

    public final boolean isSpecialMessage(RecentMessage recentMessage) {
        // Comm types 3 and 16 are special; read receipts skip them.
        if (recentMessage.getCommType() == 3 || recentMessage.getCommType() == 16) {
            return true;
        }
        return false;
    }

    public final void initHeaderView() {
        // Header callbacks: 12 opens blind-date requests, 13 the chat with user "8000", 11 the
        // intimacy list.
        headerView = new RecentMsgHeaderView(getActivity());
        headerView.setLayoutCallback(new ResultCallback4() {
            @Override
            public void onResult(int type, Map e) {
                switch (type) {
                    case 12:
                        StatisticsUtil.onEvent("XX_xqqq");
                        Intent kxqIntent = new Intent(getContext(), KXQBlindDateRequestActivity.class);
                        startActivity(kxqIntent);
                        break;
                    case 13:
                        StatisticsUtil.onEvent("XX_xttz");
                        Intent groupIntent = new Intent(getContext(), ChatActivity.class);
                        groupIntent.putExtra("userid", "8000");
                        startActivity(groupIntent);
                        break;
                    case 11:
                        StatisticsUtil.onEvent("XX_gz");
                        Intent intimacyIntent = new Intent(getContext(), FriendsActivity.class);
                        intimacyIntent.putExtra("name", "intimacy");
                        startActivity(intimacyIntent);
                        break;

                    default:
                        break;
                }
            }
        });
        // The adapter must exist, so this runs after initRecyclerView.
        adapter.addHeaderView(headerView);
    }

    public final void updateEmptyView() {
        // Nothing happens before initEmptyView.
        if (emptyView == null) return;
        if (emptyIconView != null && emptyTextView != null && emptyActionView != null) {
            // Types 4 and 5 get their own icon and texts; any other type the default set.
            int type = ConnectionManager.getInstance().getListType();
            if (type == 4) {
                emptyIconView.setImageResource(R.drawable.icon_msg_list_me_reply_empty);
                emptyTextView.setText("暂时还没有待我回复的消息");
                emptyActionView.setText("查看全部消息");
            } else if (type == 5) {
                emptyIconView.setImageResource(R.drawable.icon_msg_list_other_reply_empty);
                emptyTextView.setText("暂时还没有待对方回复的消息");
                emptyActionView.setText("查看全部消息");
            } else {
                emptyIconView.setImageResource(R.drawable.kxq_icon_blind_date_request_empty);
                emptyTextView.setText("暂时还没有新消息");
                emptyActionView.setText("去打招呼");
            }
        }
        // Fixed entries are filtered out in types 4 and 5, so the empty view can show there even
        // while fixed entries exist.
        if (ObjectUtils.isEmpty(displayMessageList)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Results that arrive after the fragment was detached are dropped.
        if (getActivity() == null) {
            return;
        }

        if (baseBean instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) baseBean;

            boolean isNeedGetUserData = true;
            // user info came back without nickname and avatar: retry once per user
            if (StringUtils2.isNotEmpty(userInfo.getUserid()) && StringUtils2.isEmpty(userInfo.getNickname()) && StringUtils2.isEmpty(userInfo.getAvatar())) {
                if (userInfo.getApiRetryCount() > 0) {
                    if (!readStatusMap.containsKey(userInfo.getUserid())) {
                        lastFromUserId = userInfo.getUserid();
                        BuglyHelper.log("UserInfoBase重试", "重试用户ID:" + userInfo.getUserid());
                        requestUserData(userInfo.getUserid());
                        readStatusMap.put(userInfo.getUserid(), true);
                    } else {
                        lastFromUserId = "";
                        BuglyHelper.log("UserInfoBase重试", "重试继续失败，重试用户ID:" + userInfo.getUserid());
                    }
                    isNeedGetUserData = false;
                }
            }
            // Otherwise the info is attached to the user's row, or the store is read again when no
            // row exists, and the list is redrawn.
            if (isNeedGetUserData) {
                boolean isFind = false;
                Iterator<RecentMessage> iterator = recentMessages.iterator();
                while (iterator.hasNext()) {
                    RecentMessage message = iterator.next();
                    if (message != null && message.getUserid().equals(userInfo.getUserid())) {
                        isFind = true;
                        message.setUserInfo(userInfo);
                        break;
                    }
                }
                if (!isFind) {
                    reloadMessageList();
                }
                refreshAdapter();
                lastFromUserId = "";
                // With nearlist_floater_enable "1" the nearby screen is told the user was loaded.
                if ("1".equals(ApplicationBase.getAfterBean().getNearlist_floater_enable())) {
                    EventSender.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_012", userInfo.getUserid()));
                }
                // RecentMessageManager2 is updated as in onMessage: rows with unread messages are
                // added with the new info, read rows removed.
                if (RecentMessageManager2.getInstance().isAvailable() && !RecentMessageManager2.getInstance().isSuspended()) {
                    Iterator<RecentMessage> iterator1 = recentMessages.iterator();
                    while (iterator1.hasNext()) {
                        RecentMessage message = iterator1.next();
                        if (message != null && StringUtils2.isNotEmpty(message.getUserid()) && message.getUserid().equals(userInfo.getUserid())) {
                            if (message.getNewNum() > 0) {
                                message.setUserInfo(userInfo);
                                RecentMessageManager2.getInstance().addMessage(message);
                            } else {
                                RecentMessageManager2.getInstance().removeMessage(message.getUserid(), false);
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(ApiError error) {

    }

    @Override
    public void onItemChanged(int action, Object data1, Object data2, Object data3) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
