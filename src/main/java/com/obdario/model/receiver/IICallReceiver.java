/*
 * Runs app-wide background work from a lazily created singleton. Once attachApplication stores the
 * Application context, it registers a non-exported broadcast receiver and an RxEventBus
 * subscription. It turns each incoming action into login follow-up requests, location start and
 * stop, chat history pulls, red-point counting, upgrade dialogs or draft blog publishing.
 * Publishing runs as a chain: startPublishDynamic → loadBlogForPublish (picks the draft, fills
 * taskList) → loopUploadTask, which uploads one file at a time through uploadTaskFile; each upload
 * success re-enters the loop through taskHandler, and when nothing is pending publishBlog starts
 * the request whose reply arrives in doAfterAscTask. taskList, m_blog, isPublishingMap,
 * netAvailable and newCount are fields shared by worker threads, handlers and callbacks, and many
 * entry points return early until attachApplication or initOnStart has stored the context.
 */
package com.obdario.model.receiver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.rensavio.android.data.db.table.entity.RoomMessageEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.ad.entity.AdInfo;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.NewChatBaseActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.activity.AlertDialogActivity;
import com.obdario.common.activity.VersionUpgradeActivity;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.reciver.ReceiverBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.SystemEnum;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.family.entity.FamilyMember;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.MeNavBean;
import com.obdario.me.model.bean.VisitorNewCountBean;
import com.obdario.me.model.result.UploadAudioResult;
import com.obdario.me.view.activity.MeActivity;
import com.obdario.me.view.fragment.MeFragment;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.model.entity.UserSet;
import com.obdario.model.service.IICallService;
import com.obdario.more.entity.Upgrade;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.NewRecommendAnchorActivity;
import com.dorrerel.interfaces.DorrerelInterface;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.FetchAfterBeanTask;
import com.misadex.FileUtils;
import com.misadex.FileManager;
import com.misadex.ActivityTracker;
import com.misadex.AdInfoDao;
import com.misadex.ApiError;
import com.misadex.HttpApi;
import com.misadex.ApiResult;
import com.misadex.ApiTask;
import com.misadex.AppConfig;
import com.misadex.AppEnv;
import com.misadex.AppInfo2;
import com.misadex.AppLog;
import com.misadex.AsyncCallbackTask;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BadgeUpdater;
import com.misadex.BlogDao;
import com.misadex.BroadcastActions;
import com.misadex.BroadcastSender;
import com.misadex.BuglyHelper;
import com.misadex.ChatFlags;
import com.misadex.ChatManager;
import com.misadex.ChatMessageDao;
import com.misadex.ConfigManager;
import com.misadex.ChatRoomManager;
import com.misadex.ObjectUtils;
import com.misadex.CommonUtils;
import com.misadex.CustomDialog;
import com.misadex.DatabaseManager;
import com.misadex.DownloadCallback;
import com.misadex.DynamicPositionStore;
import com.misadex.ObjectUtils;
import com.misadex.ErrorToast;
import com.misadex.EventMessage;
import com.misadex.EventSender;
import com.misadex.FacePathConfig;
import com.misadex.FansListTask;
import com.misadex.FileCacheManager;
import com.misadex.FileDownloader;
import com.misadex.FileDownloader2;
import com.misadex.FollowStatusTask;
import com.misadex.HttpNet;
import com.misadex.ImageSize2;
import com.misadex.JsonUtils2;
import com.misadex.MissCallManager;
import com.misadex.NoUserCacheStore;
import com.misadex.NotificationHelper;
import com.misadex.PreferenceManager2;
import com.misadex.PrefsUtils;
import com.misadex.PublishBlogTask;
import com.misadex.RealmNameTask;
import com.misadex.ConversationInfo;
import com.misadex.AppUtils2;
import com.misadex.RefreshTimes;
import com.misadex.ResponseParser;
import com.misadex.ResultCallback7;
import com.misadex.ResultListener3;
import com.misadex.ResultStringTask2;
import com.misadex.RoomMessageDao;
import com.misadex.RtpListFetchTask;
import com.misadex.RxEventBus;
import com.misadex.ScreenInfo;
import com.misadex.ShareUtils;
import com.misadex.SilentRequestTask;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TaskDao;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil;
import com.misadex.ToastUtil2;
import com.misadex.UploadAudioTask;
import com.misadex.ClearCacheTask;
import com.misadex.UserAccountHelper;
import com.misadex.UserInfoDao;
import com.misadex.UserLoginBiz;
import com.misadex.UserSession;
import com.misadex.UserSetApi;
import com.misadex.UserSetStore;
import com.misadex.VisitorAvatarKey;
import com.misadex.VisitorCountKey;
import com.misadex.VisitorCountTask;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both callback interfaces so one instance receives BaseBean results (visitor counts,
 * discover data) through doAfterAscTask(BaseBean) and mark-keyed map results (blog publish,
 * follow, family members) through doAfterAscTask(int, Map).
 */
public class IICallReceiver implements AsyncTaskCallback2, AsyncTaskCallback {
    private static final String TAG = "IICallReceiver";

    /**
     * Public and volatile: volatile lets the double-checked creation in getInstance hand other
     * threads a fully built object, and the lint warning is suppressed because the instance keeps
     * a Context reachable from a static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile IICallReceiver INSTANCE = null;

    /**
     * Null until attachApplication or initOnStart stores the Application; receiver registration,
     * location work, login restore, the follow reply, two handler cases and cancelNotifications
     * all skip their work while it is null.
     */
    public Context context;

    /**
     * Each registerAppReceiver call creates and registers a fresh receiver object and overwrites
     * this reference with it.
     */
    public AppServerReceiver appServerReceiver = null;
    /**
     * Rebuilt by showStartPager on every foreground entry; pickAd returns null while it is still
     * unset.
     */
    public AdInfoDao adManager;
    /**
     * Conversation store for the stored userid, opened on first use by applyVisitorMenuCount and
     * read by the kefu branch of applyMenuRedPoints.
     */
    public ConversationInfo chatStore;
    /**
     * Last values read by fetchJifen; a key missing from the reply keeps the previous value, which
     * is then saved again unchanged.
     */
    public String goldCoin, integral;
    /**
     * Set by taskHandler case 2023 from the message object and read later, when the install button
     * is picked, to build the package URI.
     */
    public String apkPath;
    /**
     * Incremented once per menu or nav item that shows a red point; applyVisitorMenuCount resets
     * it only when a cached menu exists, and the main-thread consumer in doAfterAscTask passes the
     * final total to BadgeUpdater.
     */
    public int newCount;//消息红点总数
    /**
     * Holds the stream returned for the "IICallService" key; subscribeEvents replaces it on each
     * call.
     */
    public Observable<EventMsg> musicAnim;

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two racing threads from both constructing
     * one.
     */
    public static IICallReceiver getInstance() {
        if (INSTANCE == null) {
            synchronized (IICallReceiver.class) {
                if (INSTANCE == null) {
                    INSTANCE = new IICallReceiver();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Shared Gson used to read and write the cached menu and nav JSON.
     */
    public Gson gson = new Gson();
    /**
     * Upgrade download dialog; taskHandler cases 2022 to 2024 update, dismiss or replace it, so
     * those cases rely on one having been created before the first such message arrives.
     */
    public CustomDialog dialog = null;
    /**
     * Per-user draft stores, reassigned by initStores from the stored userid before each publish
     * step reads them.
     */
    public TaskDao taskStore = null;
    public BlogDao blogStore = null;
    /**
     * Cleared by a lost network or a failed upload, set again by a network-change broadcast or a
     * publish notice sent while connected; startPublishDynamic and loadBlogForPublish do not start
     * uploads while it is false.
     */
    public boolean netAvailable = true;
    /**
     * Upload tasks of the blog currently being published; while it is non-empty
     * startPublishDynamic turns away any other blog, and success, upload failure, delayed retry
     * and network return all clear it.
     */
    public ArrayList<TaskEntity> taskList = new ArrayList<TaskEntity>();
    /**
     * Cleared together with taskList when the network comes back.
     */
    public HashMap<String, Boolean> isLoadingMap = new HashMap<String, Boolean>();
    /**
     * Maps a blog local id to its publishing flag: TRUE from the moment startPublishDynamic
     * begins, set back to FALSE by the pipeline's exit paths (no draft, no tasks, empty task list,
     * publish reply, delayed retry).
     */
    public HashMap<String, Boolean> isPublishingMap = new HashMap<String, Boolean>();
    /**
     * Draft chosen by loadBlogForPublish; publishBlog and the upload-failure path read it, and
     * taskHandler case 3 resets it after a successful publish.
     */
    public BlogEntity m_blog = null;

    /**
     * Built once by initLocation and reused; it stays null if construction throws, which makes
     * startLocation call initLocation again.
     */
    public LocationClient mLocationClient = null;// 声明LocationClient类
    /**
     * The single listener registered on the client; every fix it receives also stops the client.
     */
    public BaiduLocationListener mBaiduLocationListener = new BaiduLocationListener();// 百度定位的监听
    /**
     * Mode and coordinate type copied into each option object built by configLocationOption.
     */
    public LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    public String tempcoor = "bd09ll";
    /**
     * Count of discover items flagged new and not yet seen, recomputed from zero by
     * countDiscoverRedPoints.
     */
    public int newDiscoverCount = 0;//发现红点

    /**
     * 注册广播方法
     */
    public final void registerAppReceiver() {
        // Every action added to this filter needs a matching branch in
        // AppServerReceiver.onReceive, which dispatches by comparing the action string.
        appServerReceiver = new AppServerReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.BACKGROUND_ON_ACTION);
        filter.addAction(BroadcastActions.BACKGROUND_OFF_ACTION);
        filter.addAction(BroadcastActions.CHECK_UPLOAD_LOCATION_ACTION);
        filter.addAction(BroadcastActions.MAKE_CALL_ACTION);
        filter.addAction(BroadcastActions.REFRESH_SET_CONFIG_ACTION);
        filter.addAction(BroadcastActions.LOGIN_WEB_SUCCESS_ACTION);
        filter.addAction(BroadcastActions.LOGIN_WEB_ACTION);
        filter.addAction(BroadcastActions.NET_CHANGE_ACTION);
        filter.addAction(BroadcastActions.IICALL_SERVICE_NOTICE);
        filter.addAction(BroadcastActions.GET_NEWCOMMEND_ACTION);
        filter.addAction(BroadcastActions.BAIDU_LOCATION_START_ACTION);
        filter.addAction(BroadcastActions.LIVE_BEAUTY_KEY_UPDATE);
        filter.addAction(BroadcastActions.PARSE_TAG_FOCUS_USER);
        filter.addAction(BroadcastActions.SIP_LOGIN_STATE);
        filter.addAction(BroadcastActions.LOGIN_UPDATE_GOLD);

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app; with no
        // context the receiver object is created but never registered, so none of these actions
        // arrive.
        if (context != null) {
            ContextCompat.registerReceiver(context, appServerReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * 是不是正在加载历史消息，以及上次加载的时间
     */
    public boolean isLoadingHistoryMsg;
    /**
     * Set only after a reply parses without error; an empty or failing reply leaves it unchanged,
     * so the 5 s throttle does not hold back the next attempt.
     */
    public long lastLoadingHistoryMsgTime;

    /**
     * Pulls the newest family-room history message after SIP login or after the profile loads. It
     * needs a loaded user and a family room and skips calls within 5 s of the last completed load:
     * a load finished at 10,000 ms blocks a call at 13,000 ms (3,000 < 5,000) but not one at
     * 15,500 ms.
     */
    public final void loadHistoryMsg() {
        if (ApplicationBase.userInfo == null) {
            return;
        }

        if (!ConfigManager.getInstance().hasFamilyRoom()) {
            return;
        }

        final String familyRoomID = ApplicationBase.getUserFamilyRoomid();

        //5秒拉取一次
        if (System.currentTimeMillis() - lastLoadingHistoryMsgTime < 5000) {
            return;
        }
        AppLog.logDetail(TAG, "SIP登录", "lastLoadingHistoryMsgTime:" + lastLoadingHistoryMsgTime);

        // The flag is cleared as soon as the callback runs, whatever the response, so callers
        // that check it before calling can load again later.
        isLoadingHistoryMsg = true;
        // The room id goes in the second of four string arguments; the callback keeps only the
        // first parsed message, marks it with state 5, hands it to ConfigManager and then
        // broadcasts history and message-list refreshes, in that order.
        new ResultStringTask2(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int mark, Map<String, Object> map) {
                IICallReceiver.this.isLoadingHistoryMsg = false;
                try {
                    String responseString = (String) map.get("resultStr");

                    //返回结果为空
                    if (StringUtils2.isBlank(responseString))
                        return;

                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONArray messageArr = jsonObject.getJSONArray("messages");

                    List<ChatMessage> messages = ConfigManager.getInstance().parseMessageList(messageArr, 0);
                    if (ObjectUtils.isNotEmpty(messages)) {
                        ChatMessage historyMsg = messages.get(0);
                        historyMsg.setState(5);
                        ConfigManager.getInstance().onMessageReceived(historyMsg);

                        //通知刷新历史消息
                        Intent refreshHistoryMsgIntent = new Intent(BroadcastActions.REFRESH_HISTORY_MESSAGE_ACTION);
                        ApplicationBase.instance.sendBroadcast(refreshHistoryMsgIntent);

                        //通知刷新消息列表
                        Intent refreshMessageIntent = new Intent(BroadcastActions.REFRESH_MESSAGE_ACTION);
                        ApplicationBase.instance.sendBroadcast(refreshMessageIntent);
                    }

                    // Reached only when parsing succeeds; an exception is swallowed and leaves the
                    // throttle timestamp unchanged.
                    IICallReceiver.this.isLoadingHistoryMsg = false;
                    IICallReceiver.this.lastLoadingHistoryMsgTime = System.currentTimeMillis();
                } catch (Exception ignored) {
                }
            }
        }).executeTask(new String[]{"0", familyRoomID, "0", "1"});
    }


    /**
     * Dispatches each registered action to a method of the outer singleton; IICALL_SERVICE_NOTICE
     * carries a further event_tag int, and a missing tag reads as -1, which matches no case.
     */
    public class AppServerReceiver extends ReceiverBase {
        @SuppressWarnings("unlikely-arg-type")
        @Override
        public void onReceive(Context context, Intent intent) {
            // This parameter is the broadcast's own context and shadows the outer field; the
            // upgrade case starts its activity with it.
            if (context == null) {
                return;
            }

            if (BroadcastActions.IICALL_SERVICE_NOTICE.equals(intent.getAction())) {
                int eventTagInt = intent.getIntExtra("event_tag", -1);
                switch (eventTagInt) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context is not an
                    // Activity.
                    case 8:
                        Intent intentUpgrade = new Intent(context, VersionUpgradeActivity.class);
                        intentUpgrade.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentUpgrade);
                        break;
                    case 10003:
                        AppLog.debugTag(TAG, "EVENT_TAG_AUDIO_UPLOAD");
                        // Path and duration arrive as strings; only a non-empty path starts the
                        // upload, and the duration is passed on without checks.
                        String vocymPath = intent.getStringExtra("me_KEY_VOICE_PATH");
                        String secod = intent.getStringExtra("me_KEY_VOICE_TIME");
                        if (StringUtils2.isNotEmpty(vocymPath)) {
                            uploadAudio(vocymPath, secod);
                        }
                        break;
                    /**
                     * 爱情故事发布
                     */
                    case 10004:
                        AppLog.debugTag(TAG, "爱情故事发布");
                        break;
                    // Cases 9 and 10 run the same flow: with any network type above 0 the blog is
                    // published, otherwise retryBlogLater reports failure after 1 s and releases
                    // the publishing mark for that id.
                    case 9:
                        AppLog.logDetail(TAG, "日常发布", "===IICall");
                        String blogTaskId = intent.getStringExtra("blogTaskId");
                        if (AppInfo2.getNetworkType() > 0) {
                            netAvailable = true;
                            startPublishDynamic(intent);
                        } else {
                            AppLogs.logWarnWithTag("BlogDebug", "case 9:-onError-sendBlogFail");
                            retryBlogLater(blogTaskId);
                        }
                        break;
                    case 10:
                        String blogTaskId2 = null;
                        if (intent != null) {
                            blogTaskId2 = intent.getStringExtra("blogTaskId");
                        }
                        if (AppInfo2.getNetworkType() > 0) {
                            netAvailable = true;
                            startPublishDynamic(intent);
                        } else {
                            AppLogs.logWarnWithTag("BlogDebug", "case 10:-onError-sendBlogFail");
                            retryBlogLater(blogTaskId2);
                        }
                        break;
                    // Downloads and caches the image at the stored packets_pic_url through flag 5
                    // of requestCallback.
                    case 100:
                        requestPacketsPic();
                        break;
                    // Saved under "daily" only while the app is marked as backgrounded;
                    // gotoBackGroud defaults to true, so before any foreground or background
                    // broadcast the message is kept.
                    case 19:
                        String sipMessage = intent.getStringExtra("sipMessage");
                        if (!StringUtils.isEmpty(sipMessage)) {
                            boolean goBackGroud = ApplicationBase.defaultPrefs.getBoolean("gotoBackGroud", true);
                            if (goBackGroud) {
                                ApplicationBase.defaultPrefs.edit().putString("daily", sipMessage).apply();
                            }
                        }
                        break;
                    // Reports the notice id through flag 6 of requestCallback.
                    case 101:
                        String noticeid = intent.getStringExtra("noticeid");
                        if (StringUtils.isNotEmpty(noticeid)) {
                            sendNoticeId(noticeid);
                        }
                        break;
                    // Greets every recommended user through flag 7 of requestCallback.
                    case 102:
                        RecommendList recommendList = (RecommendList) intent.getSerializableExtra("recommendList");
                        if (recommendList != null) {
                            postRecommendList(recommendList);
                        }
                        break;
                    // Expects errno 0 with a data object holding status, copies that status into
                    // the user's avatar_verify field and asks the Me screen to refresh; only
                    // JSONException is caught here.
                    case 2:
                        try {
                            String sipMessage2 = intent.getStringExtra("sipMessage");
                            JSONObject jsonObject = new JSONObject(sipMessage2);
                            if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0 && jsonObject.has("data")) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                if (data.has("status")) {
                                    String avatarVerify = data.getString("status");
                                    ApplicationBase.getUserInfo().setAvatar_verify(avatarVerify);
                                    //通知刷新我的界面
                                    BroadcastSender.sendRefreshMe();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } else if (BroadcastActions.BACKGROUND_OFF_ACTION.equals(intent.getAction())) {
                AppLogs.logWarnWithTag(TAG, "进入后台:");
                IICallService.foregroundState = 0;
                ApplicationBase.defaultPrefs.edit().putBoolean("gotoBackGroud", true).apply();
                stopLocation();
                setDorrerelSoft(0);
                EventSender.getInstance().sendEvent(new EventMessage<String>("EVENT_CODE_0018", "PATH_OTHER"));
            } else if (BroadcastActions.PARSE_TAG_FOCUS_USER.equals(intent.getAction())) {
                String userid = intent.getStringExtra("userid");
                new FollowStatusTask(IICallReceiver.this).executeTask(new String[]{userid});

            } else if (BroadcastActions.REFRESH_SET_CONFIG_ACTION.equals(intent.getAction())) {
                sendUserSetRequest();
            } else if (BroadcastActions.BACKGROUND_ON_ACTION.equals(intent.getAction())) {
                ApplicationBase.defaultPrefs.edit().putBoolean("gotoBackGroud", false).apply();
                AppLogs.logWarnWithTag(TAG, "进入前台:");

                IICallService.foregroundState = 1;
                if (PrefsUtils.getBoolean("agreement_dialog_show", false)) {
                    setDorrerelSoft(1);
                }
                checkAgreementAndLocate();
                checkGkTimeout();
                cancelNotifications();
                showStartPager();
                refreshIfDue();
                checkFamilyStatus();
                ChatManager.getInstance().refresh();
                syncUploadTime();
                MissCallManager.getInstance().checkMissCall(true);
            } else if (BroadcastActions.CHECK_UPLOAD_LOCATION_ACTION.equals(intent.getAction())) {
                checkAgreementAndLocate();
            } else if (BroadcastActions.MAKE_CALL_ACTION.equals(intent.getAction())) {
            } else if (BroadcastActions.LOGIN_WEB_ACTION.equals(intent.getAction())) {
                AppLog.debugTag(TAG, "LOGIN_WEB_ACTION");
                requestSipRelogin();
            } else if (BroadcastActions.GET_NEWCOMMEND_ACTION.equals(intent.getAction())) {
                requestRecommend();
            } else if (BroadcastActions.LOGIN_WEB_SUCCESS_ACTION.equals(intent.getAction())) {
                AppLog.debugTag(TAG, "LOGIN_WEB_SUCCESS_ACTION");
                startBackgroundTask();
                requestSip();
                requestUserFetch();
                sendUserSetRequest();
                ApplicationBase.defaultPrefs.edit().putBoolean("isFirst", true).commit();
                fetchJifen();
            } else if (intent.getAction().equals(BroadcastActions.NET_CHANGE_ACTION)) {
                if (AppInfo2.checkNetConnection()) {
                    AppLogs.logWarnWithTag("NetDebug", "无网到有网：");
                    if (AppInfo2.isWifi()) {
                        BroadcastSender.sendContactFlag(Boolean.TRUE);
                    } else {
                        BroadcastSender.sendContactFlag(Boolean.FALSE);
                    }
                    netAvailable = true;
                    isLoadingMap.clear();
                    taskList.clear();
                } else {
                    netAvailable = false;
                }
            } else if (intent.getAction().equals(BroadcastActions.BAIDU_LOCATION_START_ACTION)) {
                // initLocation itself returns without work while the app is in the foreground.
                initLocation();
                AppLogs.logWarnWithTag("BlogDebug", "requestPower_ACTION_BAIDU_LOCATION_START");
            } else if (intent.getAction().equals(BroadcastActions.LIVE_BEAUTY_KEY_UPDATE)) {
                String opr = intent.getStringExtra("oprate");
                if (StringUtils.isNotEmpty(opr) && "model_get".equals(opr)) {
                    downloadModel();
                }
            } else if (intent.getAction().equals(BroadcastActions.SIP_LOGIN_STATE)) {
                int state = intent.getIntExtra("state", -1);
                AppLog.logDetail(TAG, "SIP登录", "state:" + state);
                boolean isLogin = state == 200;
                if (isLogin) {
                    if (!IICallReceiver.this.isLoadingHistoryMsg)
                        loadHistoryMsg();
                    if (!isLoadingRoomMsg)
                        loadRoomMsg();
                }
            } else if (intent.getAction().equals(BroadcastActions.LOGIN_UPDATE_GOLD)) {
                fetchJifen();
            }
        }
    }

    /**
     * Requests new visitor counts when a token exists and the interval has passed. Once MeFragment
     * has made a request, it also needs MeActivity to exist and not be paused. The timestamp is
     * written before the task starts, so a failed request still waits a full interval; with an
     * interval of 300,000 ms and a last refresh 200,000 ms ago nothing is sent. The reply arrives
     * in doAfterAscTask(BaseBean).
     */
    public final void refreshIfDue() {
        if (!TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"))) {
            if (MeFragment.lastRequestTime != 0L) {
                BaseFragmentActivity meActivity = MeActivity.instance;
                if (meActivity == null || meActivity.isPaused()) {
                    return;
                }
            }
            long lastTime = RefreshTimes.lastRefreshTime;
            if ((System.currentTimeMillis() - lastTime) > CommonUtils.getVisitorInterval()) {
                RefreshTimes.lastRefreshTime = System.currentTimeMillis();
                new VisitorCountTask(this).executeTask(new String[0]);
            }
        }
    }

    /**
     * 距上次请求超过10分钟且已登录时置位标记
     */
    public void checkGkTimeout() {
        // 10 * 60 * 1000 is 600,000 ms. When reqLastGkTime was never stored it reads 0, so the
        // difference is the whole current time and any logged-in user gets the flag; this method
        // only ever sets the flag, it does not clear it.
        long gktimeout = PrefsUtils.getLong("reqLastGkTime", 0L);
        long cha = System.currentTimeMillis() - gktimeout;
        if (cha > 10 * 60 * 1000 && ApplicationBase.getUserLoginInfo() != null) {
            ApplicationBase.isLoginChecked = true;
        }
    }

    /**
     * The context must be stored first, because registerAppReceiver skips registration while it is
     * null.
     */
    public void attachApplication(Application app) {
        context = app;
        registerAppReceiver();
        subscribeEvents();
    }

    /**
     * Each call subscribes again without keeping the Disposable, so every call adds one more
     * handler. Event type 1 resyncs user settings; type 2 starts a fan-list task with the
     * arguments 0 and 20 and this object as callback.
     */
    public final void subscribeEvents() {
        //订阅event
        musicAnim = RxEventBus.getInstance().observe("IICallService");
        musicAnim.subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(@NonNull EventMsg eventMsg) {
                int eventType = eventMsg.getType();
                switch (eventType) {
                    case 1:
                        sendUserSetRequest();
                        break;
                    case 2:
                        FansListTask fansListTask = new FansListTask(IICallReceiver.this);
                        fansListTask.executeTask(new Integer[]{0, 20});
                        break;
                }
            }
        });
    }

    /**
     * 初始化操作
     */
    public void initOnStart(Application application) {
        // Startup order: store the context, mark the service running, restore the saved login and
        // profile, fetch domain names when either base URL is missing, request profiles if a token
        // exists, trim room messages once a day, check for an upgrade, then fetch the RTP list
        // unless its switch holds something other than "1", the default.
        context = application;
        IICallService.isServiceRunning = true;
        initLoginState();
        String baseUrl = PrefsUtils.getString("baseUrl", "");
        String reserveBaseUrl = PrefsUtils.getString("reserve_baseUrl", "");
        // baseUrl为空时重新请求
        if (StringUtils.isEmpty(baseUrl) || StringUtils.isEmpty(reserveBaseUrl)) {
            RealmNameTask realmNameTask = new RealmNameTask();
            realmNameTask.executeTask(new String[0]);
        }
        checkLoginAndSync();
        trimRoomMessages();
        /**
         * 版本检测和升级
         */
        checkUpgrade();

        if ("1".equals(PreferenceManager2.getInstance().getStringWithDefault("common_KEY_RTP_SERV_SWITCH", "1"))) {
            new RtpListFetchTask().executeTask(new Void[0]);
        }
    }

    /**
     * 检查版本升级
     */
    public final void checkUpgrade() {
        // Only update types 1 and 2 send the update event; any other value keeps the check silent.
        int updateType = Upgrade.update;
        if (updateType == 1 || updateType == 2) {
            BroadcastSender.sendUpdateEvent();
        }
    }

    /**
     * 初始化定位
     */
    public final void initLocation() {
        // Returns at once while the app is in the foreground. Without coarse location permission
        // on API 23 and above it uploads the saved coordinates instead. The client is built once;
        // if its constructor throws, mLocationClient stays null and startLocation falls back to
        // calling this method again.
        if (ActivityTracker.getInstance().isForeground()) {
            return;
        }
        if (context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //无定位权限时上传已保存的经纬度
            uploadLocationIfValid();
            return;
        }
        if (mLocationClient == null) {
            try {
                //设置是否同意隐私政策
                LocationClient.setAgreePrivacy(true);
                mLocationClient = new LocationClient(context);// 声明LocationClint类
                mLocationClient.registerLocationListener(mBaiduLocationListener);// 注册监听函数
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Options are reapplied on every call, even to a client built earlier, before location
        // starts.
        configLocationOption();
        startLocation();
    }

    /**
     * 百度定位
     */
    public class BaiduLocationListener extends BDAbstractLocationListener {
        /**
         * One-shot listener: each fix is stored, the saved coordinates are uploaded if valid, and
         * the client is stopped, so one startLocation call yields at most one update. The string
         * check at the end only logs; it does not undo the store or the upload.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            String city = location.getCity();
            AppLogs.logWarn("onReceiveLocation==latitude==" + latitude + "==longitude==" + longitude);
            AppLog.logDetail(TAG, "百度定位", "定位成功 onReceiveLocation==latitude==" + latitude + "==longitude==" + longitude + ",city:" + city);
            ApplicationBase.setMyLocation(latitude, longitude, city);
            uploadLocationIfValid();
            stopLocation();
            if ("4.9E-324".equals(String.valueOf(latitude)) || "4.9E-324".equals(String.valueOf(longitude))) {
                AppLog.logDetail(TAG, "百度定位", "获取定位失败");
            }
        }
    }

    /**
     * 设置软件开关
     */
    public void setDorrerelSoft(int dorrerelSoftTag) {
        // Any tag other than 1 closes the switch; the soft tag from AppInfo2 is used only when
        // opening.
        int infoTag = AppInfo2.getSoftTag();
        // 1为开
        if (dorrerelSoftTag == 1) {
            DorrerelInterface.openSoft(infoTag);
        }
        // 0 为关
        else {
            DorrerelInterface.closeSoft();
        }
    }

    /**
     * 配置属性信息
     */
    public final void configLocationOption() {
        // A fresh option object each call; it is dropped when no client exists yet.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);
        option.setCoorType(tempcoor);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        if (mLocationClient != null) {
            mLocationClient.setLocOption(option);
        }
    }

    /**
     * 开始定位
     */
    public final void startLocation() {
        // Same foreground and context guards as initLocation. With a null client and no permission
        // it falls back to uploading saved coordinates; with permission it logs the state and
        // calls initLocation, which builds the client and calls back here.
        if (ActivityTracker.getInstance().isForeground()) {
            return;
        }
        if (context == null) {
            return;
        }
        AppLog.logDetail(TAG, "百度定位", "startLocation");
        if (mLocationClient != null) {
            mLocationClient.start();
        } else {
            AppLog.logDetail(TAG, "百度定位", "mLocationClient NULL");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AppLog.debugTag(TAG, "用户不同意定位权限");
                uploadLocationIfValid();
                return;
            }
            BuglyHelper.logWithTag("百度定位", "用户同意定位权限,百度定位初始化异常  mLocationClient null,重新再初始化一次");
            AppLog.debugTag(TAG, "用户同意定位权限，重新初始化一次");
            initLocation();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * Runs the start of a publish on a new thread with priority 8. The id is marked as publishing
     * before any check, and a publish goes ahead only when both network checks pass, the id is
     * non-empty and taskList is empty, meaning no other blog is uploading; any other outcome goes
     * through retryBlogLater, which releases the mark after 1 s.
     */
    public void startPublishDynamic(final Intent intent) {
        Thread t = new Thread() {
            @Override
            public void run() {
                initStores();
                String blogTaskId = intent.getStringExtra("blogTaskId");
                isPublishingMap.put(blogTaskId, Boolean.TRUE);
                AppLogs.logWarnWithTag("BlogDebug", "startPublicDynamic-blogTaskId" + blogTaskId);
                if (netAvailable && AppInfo2.checkNetConnection()) {
                    AppLogs.logWarnWithTag("BlogDebug", "blogTaskId==" + blogTaskId + "taskList.size()==" + taskList.size());
                    if (StringUtils.isNotEmpty(blogTaskId) && taskList.size() == 0) {
                        // 100 is passed as loadBlogForPublish's state argument, which that method
                        // only writes to its log.
                        loadBlogForPublish(100, blogTaskId);
                    } else {
                        AppLogs.logWarnWithTag("BlogDebug", "startPublicDynamic-onError-sendBlogFail");
                        retryBlogLater(blogTaskId);
                    }
                } else {
                    AppLogs.logWarnWithTag("BlogDebug", "startPublicDynamic-onError-sendBlogFail==" + netAvailable + " NetState.CheckNetConnection() " + AppInfo2.checkNetConnection());
                    retryBlogLater(blogTaskId);
                }
            }
        };
        t.setPriority(8);
        t.start();
    }

    /**
     * Refreshes share configuration on its own thread so the caller does not wait for it.
     */
    public void startBackgroundTask() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ShareUtils.refreshShareConfig();
            }
        }).start();
    }

    /**
     * app启动时的检测处理
     */
    public void initLoginState() {
        // An empty stored userid means no saved login and leaves everything untouched. Otherwise
        // the saved login info becomes global, the profile is read from the local database when
        // that info exists, and the share config refresh starts.
        if (context == null) {
            return;
        }
        String userid = SharePreferenceHelp.getInstance(context).getStringValue("userid");
        if (!userid.equals("")) {
            UserLoginBiz handler = new UserLoginBiz();
            UserLoginInfo loginUserInfo = handler.getSavedLoginInfo();
            ApplicationBase.userLoginInfo = loginUserInfo;

            if (loginUserInfo != null) {
                UserInfoDao iDao = new UserInfoDao();
                ApplicationBase.userInfo = iDao.getUserInfo(ApplicationBase.getUserLoginInfo().getUserid());
            }
            startBackgroundTask();
        }
    }

    //后台请求回调
    public ResultListener3 requestCallback = new ResultListener3() {
        @Override
        public void onResult(ApiResult apiResult) {
            // Flag 1: loads the profile for the logged-in id, publishes it globally and on the
            // event bus, saves it, marks profiles as loaded, fetches the after-login config,
            // patches the cached menu, caches the avatar and starts whichever of the history and
            // room loads is not already running.
            if ((int) apiResult.getFlag() == 1) {
                if (ApplicationBase.getUserLoginInfo() == null) {
                    return;
                }
                ApiResult result = UserAccountHelper.loadUserInfo(ApplicationBase.getUserLoginInfo().getUserid());
                if ((Boolean) result.getFlag()) {
                    UserInfo info = (UserInfo) result.getData();
                    ApplicationBase.userInfo = info;
                    AppLog.debugTag(TAG, "获取用户成功:" + info.getUserid());
                    UserSession.getInstance().setLoginUserId(info.getUserid());
                    EventSender.getInstance().sendEvent(new EventMessage<UserInfo>("EVENT_CODE_0041", info));
                    //保存用户资料
                    UserInfoDao iDao = new UserInfoDao();
                    iDao.saveUserInfo(info);
                    //告知其他已经加载了资料
                    IICallService.isUserInfoLoaded = true;
                    // the after-login config (distributer after.php, kept per user) needs the profile
                    new FetchAfterBeanTask(null).execute();
                    updateMyMenuByUser(info);
                    // 缓存用户头像
                    cacheUserHead(info != null ? info.getAvatar() : "");
                    AppLog.debugTag(TAG, "登录成功之后，isLoadingHistoryMsg：" + isLoadingHistoryMsg);
                    if (!isLoadingHistoryMsg) {
                        loadHistoryMsg();
                    }
                    if (!isLoadingRoomMsg) {
                        loadRoomMsg();
                    }
                }
            } else if ((int) apiResult.getFlag() == 2) {
                // Flag 2 loads the profiles of the fixed ids "8000" and "8888"; "8888" is also the
                // conversation whose unread count drives the kefu menu point.
                UserAccountHelper.loadUserInfo("8000");
                UserAccountHelper.loadUserInfo("8888");
            } else if ((int) apiResult.getFlag() == 3) {
                // Flag 3 logs in with the saved country, name and password; nothing happens when
                // no login was saved.
                UserLoginBiz loginBiz = new UserLoginBiz();
                UserLoginInfo loginInfo = loginBiz.getSavedLoginInfo();
                if (loginInfo != null) {
                    loginBiz.loginWithAutoFill(loginInfo.getUserCountry(), loginInfo.getLoginUserName(),
                            loginInfo.getUserPassword(), false, "", "");
                }
            } else if ((int) apiResult.getFlag() == 4) {
                // Flag 4 waits for the HTTP result here. A 200 reply with a body is cached under
                // RecommendListInfo (async store when sp_optimize is on, preferences otherwise);
                // only a parsed list with at least one entry is posted as what 2 to
                // recommendHandler, which opens the recommend screen on its own thread.
                HttpNet.HttpResult httpResult = HttpApi.fetchRecommendList("cmd");
                RecommendList recommendList = null;
                if (httpResult.statusCode == 200 && !StringUtils.isEmpty(httpResult.body)) {
                    String response = httpResult.body;
                    if (!StringUtils.isEmpty(response)) {
                        ResponseParser parser = new ResponseParser();
                        recommendList = parser.parseRecommendList(response);

                        if (ApplicationBase.getAfterBean().getSp_optimize()) {
                            NoUserCacheStore.getInstance().saveAsync("RecommendListInfo", response);
                        } else {
                            PrefsUtils.putString("RecommendListInfo", response);
                        }
                    }
                    if (recommendList != null && recommendList.getRecommendEntities() != null && recommendList.getRecommendEntities().size() > 0) {
                        Message message = Message.obtain();
                        message.what = 2;
                        message.obj = recommendList;
                        recommendHandler.sendMessage(message);
                    }
                }
            }  //缓存图片
            else if ((int) apiResult.getFlag() == 5) {
                cachePacketsPic();
            } else if ((int) apiResult.getFlag() == 6) {
                // Flag 6 carries the notice id as the result data and reports it only when
                // non-empty.
                String noticeid = (String) apiResult.getData();
                if (StringUtils.isNotEmpty(noticeid)) {
                    HttpApi.noticeCallback(noticeid);
                }
            } else if ((int) apiResult.getFlag() == 7) {
                // Flag 7 carries the RecommendList itself as the result data.
                RecommendList recommendList = (RecommendList) apiResult.getData();

                AppLogs.logErrorMessage("====给推荐的人打招呼=recommendList=====" + recommendList);
                if (recommendList != null) {
                    sendRecommendGreetings(recommendList);
                }
            }
        }
    };

    /**
     * Each request method builds an ApiTask, puts its flag (and any data) into an ApiResult,
     * attaches requestCallback and starts it; the flag alone decides which branch of the callback
     * runs.
     */
    public void requestRecommend() {
        ApiTask task = new ApiTask();
        task.setParams(new ApiResult(Integer.valueOf(4)));
        task.setListener(requestCallback);
        task.start();
    }

    /**
     * Flag 3, handled by the saved-credential login branch.
     */
    public final void requestSipRelogin() {
        ApiTask task = new ApiTask();
        task.setParams(new ApiResult(Integer.valueOf(3)));
        task.setListener(requestCallback);
        task.start();
    }

    /**
     * Flag 5, handled by cachePacketsPic.
     */
    public void requestPacketsPic() {
        ApiTask task = new ApiTask();
        task.setParams(new ApiResult(Integer.valueOf(5)));
        task.setListener(requestCallback);
        task.start();
    }

    /**
     * Flag 6 with the notice id as data.
     */
    public void sendNoticeId(String noticeid) {
        ApiTask task = new ApiTask();
        task.setParams(new ApiResult(Integer.valueOf(6), noticeid));
        task.setListener(requestCallback);
        task.start();
    }

    /**
     * Flag 7 with the list as data.
     */
    public void postRecommendList(RecommendList recommendList) {
        ApiTask task = new ApiTask();
        task.setParams(new ApiResult(Integer.valueOf(7), recommendList));
        task.setListener(requestCallback);
        task.start();
    }

    /**
     * 按用户的贵族和座驾信息更新缓存的我的菜单
     */
    public final void updateMyMenuByUser(UserInfo info) {
        if (info == null) {
            return;
        }
        String cache = PrefsUtils.getString("my_menu_new", "");
        if (!TextUtils.isEmpty(cache)) {
            ArrayList<ArrayList<MeMenuBean>> menuData = gson.fromJson(cache, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>() {
            }.getType());
            if (menuData != null && menuData.size() > 0) {
                for (int i = 0; i < menuData.size(); i++) {
                    ArrayList<MeMenuBean> items = menuData.get(i);
                    if (items != null && items.size() > 0) {
                        for (int y = 0; y < items.size(); y++) {
                            MeMenuBean item = items.get(y);
                            if ("nobility".equals(item.getType())) {
                                String subIcon;
                                if (info.getNobility_info() != null
                                        && !"0".equals(info.getNobility_info().getNobility_level())) {
                                    subIcon = new ResponseParser().buildNobilityIconUrl(info.getNobility_info().getNobility_level());
                                    item.setTag("obdario://noble_buy?level=" + info.getNobility_info().getNobility_level());
                                } else {
                                    subIcon = "";
                                }
                                item.setSubicon(subIcon);
                                item.setSubtext("");
                            } else if ("car".equals(item.getType())) {
                                String pic;
                                if (info.getCar() != null && StringUtils2.isNotEmpty(info.getCar().getPic())) {
                                    pic = info.getCar().getPic();
                                    if ("0".equals(info.getCar().getId()) || "".equals(info.getCar().getId())) {
                                        pic = "";
                                    }
                                } else {
                                    pic = "";
                                }
                                item.setSubicon(pic);
                            }
                        }
                    }
                }
            }
            PrefsUtils.putString("my_menu_new", gson.toJson(menuData));
        }
    }

    /**
     * Downloads the avatar once per URL. The preference key is user_myhead_url plus the full URL
     * and holds the local file path, so a stored entry skips the download. The download runs on
     * the caller's thread; the bitmap is recycled after saving whether or not the save worked, and
     * a failed save leaves the key empty so the next call tries again.
     */
    public final void cacheUserHead(String imageURL) {
        if (StringUtils.isNotEmpty(imageURL)) {
            String userHead = PrefsUtils.getString("user_myhead_url" + imageURL, "");
            if (StringUtils.isEmpty(userHead)) {
                FileDownloader fd = new FileDownloader();
                fd.setUrl(imageURL);
                Bitmap bitmap = fd.downloadBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    String filePath = FileCacheManager.imagesDir + "/";
                    filePath = filePath + FileCacheManager.getInstance().getFileName(imageURL);
                    boolean saveSuccess = FileManager.saveBitmap(bitmap, filePath, 0, 0);
                    if (saveSuccess) {
                        PrefsUtils.putString("user_myhead_url" + imageURL, filePath);
                    }
                    try {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                }
            }
        }
    }

    /**
     * 缓存 packets_pic_url 对应的图片
     */
    public final void cachePacketsPic() {
        // Same download-save-recycle flow as cacheUserHead for the stored packets_pic_url; a
        // successful save records the source URL and the local path together in one putStrings
        // call, and only the download uses the trimmed URL.
        String packets_pic_url = PrefsUtils.getString("packets_pic_url", "");
        if (StringUtils.isNotEmpty(packets_pic_url)) {
            FileDownloader fd = new FileDownloader();
            fd.setUrl(packets_pic_url.trim());
            Bitmap bitmap = fd.downloadBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                String filePath = FileCacheManager.imagesDir + "/";
                filePath = filePath + FileCacheManager.getInstance().getFileName(packets_pic_url);
                boolean saveSuccess = FileManager.saveBitmap(bitmap, filePath, 0, 0);
                if (saveSuccess) {
                    PrefsUtils.putStrings("packets_pic_down", packets_pic_url, "packets_pic_down_local", filePath);
                }
                try {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    AppLogs.logException(e);
                }
            }
        }
    }

    /**
     * 已登录时请求用户资料
     */
    public void requestSip() {
        // Requests the logged-in profile (flag 1) only when a token is stored.
        if (!TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"))) {
            ApiTask task = new ApiTask();
            task.setParams(new ApiResult(Integer.valueOf(1)));
            task.setListener(requestCallback);
            task.start();
        }

    }

    /**
     * Flag 2 runs without any token check.
     */
    public final void requestUserFetch() {
        ApiTask task = new ApiTask();
        task.setParams(new ApiResult(Integer.valueOf(2)));
        task.setListener(requestCallback);
        task.start();
    }

    /**
     * 录音上传
     *
     * @param vocymPath
     * @param secod
     */
    public void uploadAudio(String vocymPath, String secod) {
        // The server's message is shown as a toast on both success and failure; success also posts
        // me_EVENT_CODE_006.
        UploadAudioTask uploadAudioTask = new UploadAudioTask(vocymPath, secod, new ResultCallback7<UploadAudioResult>() {
            @Override
            public void onSuccess(UploadAudioResult result) {
                ToastUtil2.showDefault(result.content);
                EventSender.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_006", null));
            }

            @Override
            public void onFailure(ApiError error) {
                ToastUtil2.showDefault(error.getErrorMsg());

            }


        });
        uploadAudioTask.executeTask(new String[0]);

    }

    /**
     * Both profile requests need a stored token; requestSip checks it once more itself.
     */
    public final void checkLoginAndSync() {
        if (!TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"))) {
            requestSip();
            requestUserFetch();
        }
    }


    /**
     * 从本地草稿中找出待发布的日常并开始上传其文件
     */
    public final void loadBlogForPublish(int state, String taskBlogId) {

        // Reloads the per-user stores and forgets the previous draft before searching. A draft
        // matches when its local id equals taskBlogId, its upload is not marked done and its retry
        // count is below AppConfig.maxRetryCount; with a limit of 3, a draft at retrytime 3 is
        // skipped. A match with at least one task and the network up gets its position attached,
        // fills taskList and starts loopUploadTask; every other outcome clears the publishing mark
        // for the id.
        initStores();
        m_blog = null;
        if (this.blogStore != null && this.taskStore != null) {
            ArrayList<BlogEntity> blogs = blogStore.listBlogs(2, 0);
            if (blogs != null) {
                int length = blogs.size();
                AppLogs.logError("=====库存总数===size=" + length + "  index==" + state);
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        BlogEntity blog = blogs.get(i);
                        // fillBlogEntity sets isUploadSuccess to 0 on a published blog, so drafts
                        // carrying 0 are not picked again.
                        if (blog != null && blog.getIsUploadSuccess() != 0
                                && blog.getRetrytime() < AppConfig.maxRetryCount
                                && blog.getLocalid().equals(taskBlogId)) {
                            m_blog = blog;
                            break;
                        }
                    }
                    AppLogs.logError("==LoopBlog===m_blog====" + (m_blog != null ? "不为空" : "为空"));
                    if (m_blog != null) {
                        if (this.taskList != null) {
                            this.taskList.clear();
                        } else {
                            this.taskList = new ArrayList<TaskEntity>();
                        }
                        List<TaskEntity> taskEntities = taskStore.listTasks(m_blog.getLocalid());
                        if (taskEntities != null && taskEntities.size() > 0 && this.netAvailable) {
                            try {
                                if (m_blog != null) {
                                    // The saved position for this draft travels with it into
                                    // PublishBlogTask through the entity.
                                    DynamicPositionEntity positionEntity = DynamicPositionStore.getInstance().getPosition(m_blog.getLocalid());
                                    m_blog.setDynamicPositionEntity(positionEntity);
                                    AppLogs.logWarnWithTag("BlogDebug", "taskEntities.size()==" + taskEntities.size());
                                    this.taskList.addAll(taskEntities);
                                    loopUploadTask(0, taskBlogId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AppLogs.logWarnWithTag("BlogDebug", "LoopBlogList-isPublishingMap.put(blogTaskId, false)2;");
                            isPublishingMap.put(taskBlogId, Boolean.FALSE);
                        }
                    } else {
                        AppLogs.logWarnWithTag("BlogDebug", "LoopBlogList-isPublishingMap.put(blogTaskId, false)3;");
                        isPublishingMap.put(taskBlogId, Boolean.FALSE);
                    }
                } else {
                    AppLogs.logWarnWithTag("BlogDebug", "LoopBlogList-isPublishingMap.put(blogTaskId, false)4;");
                    isPublishingMap.put(taskBlogId, Boolean.FALSE);
                }
            } else {
                AppLogs.logWarnWithTag("BlogDebug", "LoopBlogList-isPublishingMap.put(blogTaskId, false)5;");
                isPublishingMap.put(taskBlogId, Boolean.FALSE);
            }
        } else {
            AppLogs.logWarnWithTag("BlogDebug", "LoopBlogList-isPublishingMap.put(blogTaskId, false);");
            isPublishingMap.put(taskBlogId, Boolean.FALSE);
        }
    }

    /**
     * Reopened at each publish step so a change of stored userid is picked up; both stores use the
     * same id.
     */
    public final void initStores() {
        taskStore = TaskDao.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        blogStore = BlogDao.forUser(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
    }

    /**
     * 用上传结果和当前用户资料补全发布成功的日常
     *
     * @param entity
     * @param taskEntities
     * @param tempBlogId
     * @return
     */
    public final BlogEntity fillBlogEntity(BlogEntity entity, List<TaskEntity> taskEntities, String tempBlogId) {
        // Merges the uploaded files and the current profile into the draft. Audio tasks (filetype
        // 1) set the sound URL; every other task becomes a picture whose thumbnail URL is the net
        // path plus ".thumb.jpg", so a/b.jpg gives a/b.jpg.thumb.jpg, and the first-blog task goes
        // to the front. Server id, profile fields, zeroed counters and publish time are set only
        // when tasks exist; an exception is logged and the partly filled entity is still returned.
        if (entity == null) {
            return null;
        }
        try {
            if (taskEntities != null && taskEntities.size() > 0) {
                for (int i = 0; i < taskEntities.size(); i++) {
                    TaskEntity t = taskEntities.get(i);
                    if (t.getFiletype() == 1) {
                        entity.setSound(t.getNetPath());
                    } else {
                        if (t.getIsFirstBlog() == 1) {
                            BlogImageEntity imgobject = new BlogImageEntity(t.getNetPath() + ".thumb.jpg", t.getNetPath(), t.getLocalPath());
                            entity.getPictures().add(0, imgobject);
                        } else {
                            BlogImageEntity imgobject = new BlogImageEntity(t.getNetPath() + ".thumb.jpg", t.getNetPath(), t.getLocalPath());
                            entity.getPictures().add(imgobject);
                        }
                    }
                }
                entity.setSoundtime(entity.getSoundtime());
                entity.setId(tempBlogId);
                entity.setIsUploadSuccess(0);
                entity.setUserid(ApplicationBase.getUserInfo().getUserid());
                entity.setAge(ApplicationBase.getUserInfo().getAge());
                entity.setAvatar(ApplicationBase.getUserInfo().getAvatar());
                entity.setNickname(ApplicationBase.getUserInfo().getNickname());
                entity.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
                entity.setGender(ApplicationBase.getUserInfo().getGender());
                entity.setPic_nums(entity.getPictures().size());
                entity.setGifts("0");
                entity.setComments("0");
                entity.setDateline("刚刚");
                entity.setHot("0");
                entity.setMember_list(null);
                entity.setPublictime(System.currentTimeMillis());
                entity.setSharetotal(entity.getSharetotal());
            }
        } catch (Exception e) {
            AppLogs.logError("===change===e==" + e.getMessage());
        }
        return entity;
    }

    /**
     * 用于循环逐一上传文件到OSS 注意taskList是当次的日常动态所拥有的task列表
     *
     * @param state
     * @param taskBlogId
     */
    public final void loopUploadTask(int state, String taskBlogId) {
        // Scans taskList in order and acts on the first task that decides the outcome: a task
        // whose upload count reached the limit gives up on the blog (status 2); the first task
        // still in upState 0 is set to 1 and uploaded (status 1). If neither occurs, no task is
        // pending and the blog is published. For states [2, 2, 0] the third file uploads, its
        // success posts what 4 to taskHandler, and the next pass finds nothing pending and
        // publishes. An empty list clears the publishing mark.
        int status = 0;

        if (this.taskList == null) {
            return;
        }
        int length = this.taskList.size();
        if (length > 0) {
            TaskEntity task = null;
            for (int i = 0; i < length; i++) {
                task = this.taskList.get(i);
                if (task == null) {
                    continue;
                }
                // Checked before the pending test, so a task at the limit stops the whole blog
                // even when later tasks would still be pending.
                if (task.getTaskUploadCount() >= AppConfig.maxRetryCount) {
                    initStores();
                    if (blogStore != null) {
                        blogStore.updateBlogText(task.getTaskType(), String.valueOf(System.currentTimeMillis()), (AppConfig.maxRetryCount));
                    }
                    status = 2;
                    retryBlogLater(taskBlogId);
                    break;
                }
                if (task.getUpState() == 0) {
                    // Set to 1 before the upload starts so a re-entered loop does not send the
                    // same file twice.
                    task.setUpState(1);
                    status = 1;
                    uploadTaskFile(task, taskBlogId);
                    break;
                }
            }
            // Status 0 means no task hit the limit and none was still pending.
            if (status == 0) {
                if (this.m_blog != null) {
                    if (this.taskList != null) {
                        publishBlog(2, this.m_blog, this.taskList);
                    }
                    return;
                }
            }
            return;
        } else {
            AppLogs.logWarnWithTag("BlogDebug", "LoopUpFile-isPublishingMap.put(blogTaskId, false);");
            isPublishingMap.put(taskBlogId, Boolean.FALSE);
        }
    }

    /**
     * The fetched settings are posted as what 1 to recommendHandler, so storing and applying them
     * happen on the handler's thread; a failed request or a null set does nothing.
     */
    public ResultListener3 userSetCallback = new ResultListener3() {
        @Override
        public void onResult(ApiResult apiResult) {
            // On the worker thread the user set is fetched; the handler then stores and applies it.
            if (!apiResult.executorAsync) {
                ApiResult result = UserSetApi.requestUserSet();
                if ((Boolean) result.getFlag()) {
                    UserSet set = (UserSet) result.getData();
                    if (set != null) {
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = set;
                        recommendHandler.sendMessage(message);
                    }
                }
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs this singleton. what 1 saves the settings, reads them back for the current user,
     * passes them to ChatManager and cancels notification 100002 when both receive-message flags
     * are 1; what 2 opens the recommend screen.
     */
    public Handler recommendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UserSet userSet;
            switch (msg.what) {
                case 1:
                    userSet = (UserSet) msg.obj;
                    if (userSet != null) {
                        UserSetStore.save(userSet);
                        // Read back by user id after the save, so ChatManager receives the stored
                        // copy for the current user.
                        userSet = UserSetStore.get(ApplicationBase.getUserInfo().getUserid());
                        ChatManager.getInstance().setUserSet(userSet);
                        if (userSet != null && userSet.m_receive_message == 1 &&
                                userSet.m_receive_message_nomessage == 1) {
                            NotificationHelper.cancel(100002);
                        }
                    }
                    break;
                case 2:
                    if (context == null) {
                        return;
                    }
                    RecommendList mRecommendList = (RecommendList) msg.obj;
                    context.startActivity(new Intent(context, NewRecommendAnchorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("KEY_RECOMMEND_SCENE_SHOW", "cmd").putExtra("recommend", mRecommendList));
                    break;
            }
        }
    };

    /**
     * 同步我的设置相关数据
     */
    public final void sendUserSetRequest() {
        // The ApiResult carries no flag; userSetCallback branches only on executorAsync.
        ApiTask task = new ApiTask();
        task.setListener(userSetCallback);
        task.setParams(new ApiResult());
        task.start();
    }

    /**
     * 压缩图片后把任务文件上传到OSS，成功后继续下一个
     *
     * @param task
     * @param tempBlogId
     */
    public final void uploadTaskFile(final TaskEntity task, final String tempBlogId) {

        // Uploads one task's file to object storage. Images (filetype 0) are first compressed into
        // imagesDir at screen size and quality 70 unless they already live there or a copy exists;
        // other types go up as stored. If compression fails or the path is empty, loopUploadTask
        // runs again while this task stays at upState 1, so the next pass moves on to the next
        // pending task.
        AppLog.debugTag(TAG, "文件上传:");
        String filePath = "";
        String temp = "";

        if (task != null) {
            filePath = task.getLocalPath();
            if (task.getFiletype() == 0) {
                if (StringUtils.isNotEmpty(filePath)) {
                    // The compressed copy keeps the source file name, so a later attempt finds the
                    // copy and skips compression.
                    temp = MediaManager.getFileName(filePath);
                    String dstFilePath = FileCacheManager.imagesDir + "/" + temp;
                    if (filePath != null && !filePath.equals(dstFilePath)) {
                        boolean fileExists = FileUtils.exists(dstFilePath);

                        if (fileExists) {
                            fileExists = true;
                        } else {
                            fileExists = MediaManager.compressAndSaveBitmap(filePath, dstFilePath,
                                    new ImageSize2(ScreenInfo.screenWidth, ScreenInfo.screenHeight), 0, 70);
                        }
                        if (!fileExists) {
                            loopUploadTask(1, tempBlogId);
                            return;
                        }
                    }
                    filePath = dstFilePath;
                } else {
                    filePath = "";
                }
            } else {
                AppLogs.logWarnWithTag("BlogDebug", "filePath:" + filePath);
            }
            if (StringUtils.isEmpty(filePath)) {
                loopUploadTask(1, tempBlogId);
                return;
            }
            // Object key derived from the local path; images use URI type 1 and filetype 2 uses
            // type 2, while other types leave the URI null.
            final String dstBinaryFileName = AliOssHelper.getInstance().getBlogObjectKey(filePath);
            final String finalFilePath = filePath;
            AppLog.logDetail(TAG, "日常", "上传文件到OSS:" + dstBinaryFileName + ",path:" + finalFilePath);

            Uri uri = null;
            if (task.getFiletype() == 0) {
                uri = UriUtil.getUriFromFilePath(AppEnv.appContext, finalFilePath, 1);
            } else if (task.getFiletype() == 2) {
                uri = UriUtil.getUriFromFilePath(AppEnv.appContext, finalFilePath, 2);
            }
            AliOssHelper.getInstance().uploadFileAsync("type_blog", dstBinaryFileName, uri, new AliOssHelper.UploadCallback() {
                @Override
                public void onUploadSuccess(String upToken, Uri uri, String uriPara) {
                    // Success: the stored and in-memory net paths are written before upState 2,
                    // and the hop through taskHandler (what 4, task type as the blog id) continues
                    // the loop on the handler's thread.
                    taskStore.updateNetPath(task.getTaskId(), upToken);
                    task.setNetPath(upToken);
                    task.setUpState(2);
                    Message message = new Message();
                    message.what = 4;
                    message.obj = task.getTaskType();
                    taskHandler.sendMessage(message);
                }

                @Override
                public void onUploadFailure(Uri uri, String netPath) {
                    // Failure: the network is marked down and the task's count is set to the
                    // limit, so a later loop over this task gives up instead of uploading again;
                    // the blog's retry count rises by one and the publishing mark is released
                    // after 1 s.
                    netAvailable = false;
                    taskStore.resetUploadCount(task.getTaskId(), AppConfig.maxRetryCount);
                    blogStore.updateUploadState(m_blog != null ? m_blog.getTaskId() : 0, String.valueOf(System.currentTimeMillis()), (m_blog.getRetrytime() + 1));
                    retryBlogLater(task.getTaskType());
                    if (taskList != null) {
                        taskList.clear();
                    }
                    ToastUtil2.showDefault("发布失败，日常已存至草稿");
                }
            });
        }
    }

    /**
     * Runs on an io thread from doAfterAscTask. Resets newCount and recounts menu points only when
     * a cached menu exists, then always adds the nav points; chatStore is opened on first use for
     * the stored userid.
     */
    public final void applyVisitorMenuCount(VisitorNewCountBean result) {
        if (chatStore == null) {
            String userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            chatStore = ConversationInfo.getInstance(userId);
        }
        String cache = PrefsUtils.getString("my_menu_new", "");
        if (!TextUtils.isEmpty(cache)) {
            ArrayList<ArrayList<MeMenuBean>> menuData = gson.fromJson(cache, new TypeToken<ArrayList<ArrayList<MeMenuBean>>>() {
            }.getType());
            newCount = 0;
            applyMenuRedPoints(result, menuData);
        }
        applyNavRedPoints(result);
    }

    /**
     * Keeps a running visitor total: a positive _new is added to the stored count, so stored 3 and
     * _new "2" give 5, which is saved and shown. A non-numeric _new throws from parseInt. A new
     * avatar is saved when present and the item always shows the last saved one; any positive
     * total adds one to newCount.
     */
    public final void applyVisitorMenu(VisitorNewCountBean result, MeMenuBean item) {
        if (result.getVisitme() != null && !TextUtils.isEmpty(result.getVisitme().get_new())) {
            int totalCount = Integer.parseInt(result.getVisitme().get_new());
            if (totalCount > 0) {
                int defaultCount = PrefsUtils.getInt(VisitorCountKey.getKey(), 0);
                totalCount += defaultCount;
                PrefsUtils.putInt(VisitorCountKey.getKey(), totalCount);
            }
        }

        String newAvatarUrl;
        if (result.getVisitme() != null && StringUtils2.isNotEmpty(result.getVisitme().getImage())) {
            PrefsUtils.putString(VisitorAvatarKey.getAvatarKey(), result.getVisitme().getImage());
        }
        newAvatarUrl = PrefsUtils.getString(VisitorAvatarKey.getAvatarKey(), "");
        item.setNewAvatar(newAvatarUrl);
        int totalVisitorCount = PrefsUtils.getInt(VisitorCountKey.getKey(), 0);
        item.setNewCount(totalVisitorCount);
        //新访客总数
        if (totalVisitorCount > 0) {
            newCount += 1;
        }
    }

    /**
     * An item flagged "new" counts only while its red_point_<type> preference is 0 or below; with
     * two such items, one stored at 1 and one never stored, the count is 1.
     */
    public final void countDiscoverRedPoints(DiscoverBean discoverBean) {
        newDiscoverCount = 0;
        if (discoverBean.getData() != null && discoverBean.getData().size() > 0) {
            for (int i = 0; i < discoverBean.getData().size(); i++) {
                List<DiscoverBean.DiscoverDataBean> items = discoverBean.getData().get(i);
                if (items.size() > 0) {
                    for (int y = 0; y < items.size(); y++) {
                        DiscoverBean.DiscoverDataBean item = items.get(y);
                        if ("new".equals(item.getFlag())) {
                            int count = PrefsUtils.getInt("red_point_" + item.getType(), 0);
                            if (count <= 0) {
                                newDiscoverCount += 1;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on item type: kefu uses the unread count of conversation 8888, visit goes through
     * applyVisitorMenu, task and fuli also copy a non-empty task list, blog uses the dynamic
     * notice count, and the others compare the server count with a stored red_point_ key in
     * setMenuRedPoint. Items with an empty or unlisted type are left as they are.
     */
    public final void applyMenuRedPoints(VisitorNewCountBean result, ArrayList<ArrayList<MeMenuBean>> menuData) {
        if (menuData != null && menuData.size() > 0) {
            for (int i = 0; i < menuData.size(); i++) {
                ArrayList<MeMenuBean> items = menuData.get(i);
                for (int y = 0; y < items.size(); y++) {
                    MeMenuBean item = items.get(y);
                    if (!TextUtils.isEmpty(item.getType())) {
                        switch (item.getType()) {
                            case "kefu":
                                if (chatStore != null) {
                                    String kefuId = "8888";
                                    int count = chatStore.getUnreadCount(kefuId);
                                    if (count > 0) {
                                        newCount += 1;
                                    }
                                    item.setNewPoint(count);
                                }
                                break;
                            case "visit":
                                applyVisitorMenu(result, item);
                                break;
                            case "task":
                            case "fuli":
                                setMenuRedPoint(item, "red_point_task", result.getTask());
                                if (result.getTasklist() != null && result.getTasklist().size() > 0) {
                                    item.setTasklist(result.getTasklist());
                                }
                                break;
                            case "settings":
                                setMenuRedPoint(item, "red_point_settings", result.getSettings());
                                break;
                            case "share":
                                setMenuRedPoint(item, "red_point_share", result.getShare());
                                break;
                            case "verify":
                                setMenuRedPoint(item, "red_point_verify", result.getVerify());
                                break;
                            case "nobility":
                                setMenuRedPoint(item, "red_point_nobility", result.getNobility());
                                break;
                            case "blog":
                                int count = ApplicationBase.dynamicNotice.getNewCount();
                                if (count > 0) {
                                    newCount += 1;
                                }
                                item.setNewCount(count);
                                break;
                            case "feedback":
                                setMenuRedPoint(item, "red_point_feedback", result.getFeedback());
                                break;
                        }
                    }

                }
            }
        }
    }

    /**
     * Nav items watchman, payment and income compare their server counts with visitor_new_ keys
     * through setNavRedPoint.
     */
    public final void applyNavRedPoints(VisitorNewCountBean result) {
        String cacheNav = PrefsUtils.getString("nav", "");
        if (!TextUtils.isEmpty(cacheNav)) {
            ArrayList<MeNavBean> navData = gson.fromJson(cacheNav, new TypeToken<ArrayList<MeNavBean>>() {
            }.getType());
            if (navData != null && navData.size() > 0) {
                for (int i = 0; i < navData.size(); i++) {
                    MeNavBean item = navData.get(i);

                    if (!TextUtils.isEmpty(item.getType())) {
                        switch (item.getType()) {
                            case "watchman":
                                setNavRedPoint(item, "visitor_new_watchman", result.getWatchman());
                                break;
                            case "payment":
                                setNavRedPoint(item, "visitor_new_payment", result.getPayment());
                                break;
                            case "income":
                                setNavRedPoint(item, "visitor_new_income", result.getIncome());
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the server count only when it exceeds the stored count: stored 2 with server 5 shows 5
     * and adds one to newCount; a server count of 2 or less shows 0.
     */
    public final void setMenuRedPoint(MeMenuBean item, String key, int count) {
        int old = PrefsUtils.getInt(key, 0);
        if (old < count) {
            item.setNewPoint(count);
            newCount += 1;
        } else {
            item.setNewPoint(0);
        }
    }

    /**
     * Same rule as setMenuRedPoint, applied to nav items.
     */
    public final void setNavRedPoint(MeNavBean item, String key, int count) {
        int old = PrefsUtils.getInt(key, 0);
        if (old < count) {
            item.setNewPoint(count);
            newCount += 1;
        } else {
            item.setNewPoint(0);
        }
    }


    /**
     * Counting runs on an io thread and the consumer on the main thread, so BadgeUpdater and the
     * MainTabActivity event receive totals computed in full. Discover results go out as event 1007
     * with true when at least one new item is unseen.
     */
    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof VisitorNewCountBean) {
            VisitorNewCountBean visitor = (VisitorNewCountBean) baseBean;
            Observable.create((ObservableOnSubscribe<VisitorNewCountBean>) e -> {
                applyVisitorMenuCount(visitor);
                e.onNext(visitor);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<VisitorNewCountBean>() {
                        @Override
                        public void accept(VisitorNewCountBean visitorNewCountBean) throws Exception {
                            //通知主页刷新消息红点总数
                            BadgeUpdater.update(newCount);
                        }
                    });
        } else if (baseBean instanceof DiscoverBean) {
            DiscoverBean discoverBean = (DiscoverBean) baseBean;
            Observable.create((ObservableOnSubscribe<DiscoverBean>) e -> {
                countDiscoverRedPoints(discoverBean);
                e.onNext(discoverBean);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<DiscoverBean>() {
                        @Override
                        public void accept(DiscoverBean discoverBean) throws Exception {
                            //通知主页刷新发现红点
                            RxEventBus.getInstance().post(MainTabActivity.class.getName(), new EventMsg<>(1007, newDiscoverCount > 0));
                        }
                    });
        }
    }

    /**
     * Starts PublishBlogTask on the shared AsyncTask thread pool with 3, the same value as the
     * doAfterAscTask case that reads publish replies. Without a draft or task list only the
     * draft's publishing mark is cleared.
     */
    public final void publishBlog(int mark, BlogEntity mBlog, List<TaskEntity> taskList) {
        AppLogs.logWarnWithTag("BlogDebug", "publicDynamic");
        if (mBlog != null && taskList != null) {
            PublishBlogTask pbTask = new PublishBlogTask(this, mBlog.getTopicType(), 3, mBlog, taskList, mBlog.getDynamicPositionEntity());
            pbTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            if (mBlog != null) {
                isPublishingMap.put("" + mBlog.getLocalid(), Boolean.FALSE);
            }
            return;
        }
    }

    @Override
    public void doAfterAscTask(int mark, Map<String, Object> map) {
        switch (mark) {
            case 3:
                // Publish reply: errno 0 deletes the local draft and tasks by the first task's
                // type, completes the entity with the server blog_id and its share block,
                // broadcasts it and resets the pipeline through taskHandler what 3. A non-zero
                // errno raises the draft's retry count and reports failure. An empty or unparsable
                // reply skips both, yet the mark is still released and taskList cleared.
                String resultStr = (String) map.get("resultStr");
                List<TaskEntity> taskEntities = (List<TaskEntity>) map.get("task");
                BlogEntity b = (BlogEntity) map.get("blog");
                if (StringUtils.isNotEmpty(resultStr)) {
                    JSONObject jsonObject = JsonUtils2.parseJsonObject(resultStr, false);
                    if (jsonObject != null) {
                        int errno = jsonObject.optInt("errno");
                        String content = jsonObject.optString("content");
                        if (errno == 0) {
                            AppLogs.logWarnWithTag("BlogDebug", "success_blog");
                            ToastUtil2.showDefault(content);
                            AppLog.logDetail(TAG, "发布日常", "iicall 发布日常成功");
                            //服务端返回的主键id
                            String blog_id = jsonObject.optString("blog_id");

                            EventMessage<Boolean> message = new EventMessage<Boolean>("EVENT_CODE_0023", Boolean.TRUE);
                            EventSender.getInstance().sendEvent(message);

                            // Local cleanup and the broadcast run only when the reply came with at
                            // least one task.
                            if (taskEntities.size() > 0) {
                                String taskType = taskEntities.get(0).getTaskType();

                                //发布成功,删除本地数据
                                try {
                                    taskStore.deleteTasks(taskType);
                                    blogStore.deleteBlog(taskType);
                                } catch (Exception e) {
                                    AppLogs.logError("=====删除本地===e==" + e.getMessage());
                                }

                                BlogEntity blog = fillBlogEntity(b, taskEntities, blog_id);

                                if (blog != null) {
                                    ShareEntity share = parseShareEntity(jsonObject, blog_id);
                                    if (share != null) {
                                        blog.setShare(share);
                                    }
                                    BroadcastSender.sendBlogTask(blog, taskType, 0);
                                }
                            }

                            Message msg = new Message();
                            msg.what = 3;
                            taskHandler.sendMessage(msg);
                        } else {
                            AppLogs.logError("=======广播失败2==id==" + b.getTaskId());
                            blogStore.updateUploadState(b.getTaskId(), "", (b.getRetrytime() + 1));
                            AppLogs.logWarnWithTag("BlogDebug", "blog_publish.php-onSuccess-sendBlogFail");
                            retryBlogLater(b.getLocalid());
                            ToastUtil2.showDefault(content);
                            EventMessage<Boolean> message = new EventMessage<Boolean>("EVENT_CODE_0023", Boolean.FALSE);
                            EventSender.getInstance().sendEvent(message);
                        }
                    }
                }
                //解除锁定
                isPublishingMap.put(b.getLocalid(), Boolean.FALSE);
                if (taskList != null) {
                    taskList.clear();
                }
                break;
            case 2:
                if (context == null) {
                    return;
                }
                // Follow reply: errno 0 toasts, refreshes the open chat's follow state and posts
                // EVENT_CODE_0011; 403, 402 and 103 show fixed messages; 405 opens a dialog
                // activity offering membership. A non-numeric errno throws from parseInt.
                String result = (String) map.get("errno");
                String content = (String) map.get("content");
                int errno = Integer.parseInt(result);
                if (errno == 0) {
                    ErrorToast.show(content);
                    NewChatActivity activeChat = NewChatBaseActivity.activeChat;
                    if (activeChat != null) {
                        activeChat.refreshFollowState();
                    }
                    EventSender.getInstance().sendEvent(new EventMessage<String>("EVENT_CODE_0011"));

                } else if (errno == 403) {
                    ToastUtil.show(context, "因对方设置，无法关注", Toast.LENGTH_SHORT);
                } else if (errno == 402) {
                    ToastUtil.show(context, "已经关注", Toast.LENGTH_SHORT);
                } else if (errno == 103) {
                    ToastUtil.show(context, "操作失败", Toast.LENGTH_SHORT);
                } else if (errno == 405) {
                    Intent intent = new Intent(context, AlertDialogActivity.class);
                    intent.putExtra("from", "IICallService");
                    intent.putExtra("title", "关注失败");
                    intent.putExtra("content", content);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ok_text", "开通会员");
                    intent.putExtra("cancel_text", "不开通");
                    context.startActivity(intent);

                }
                break;
            case 100:
                //统计待处理的家族成员申请数
                String familyResult = (String) map.get("resultStr");
                // Counts members with status 0 and stores the count per user only when it is above
                // 0, so a drop to zero leaves the earlier stored value.
                if (!StringUtils.isEmpty(familyResult)) {
                    try {
                        JSONObject familyJson = new JSONObject(familyResult);
                        if (familyJson.has("errno") && familyJson.getInt("errno") == 0) {
                            Gson familyGson = new Gson();
                            if (familyJson.has("data")) {
                                List<FamilyMember> members = familyGson.fromJson(familyJson.getString("data"),
                                        new TypeToken<ArrayList<FamilyMember>>() {
                                        }.getType());
                                if (members != null && members.size() > 0) {
                                    int pendingCount = 0;
                                    for (int i = 0; i < members.size(); i++) {
                                        if (members.get(i).getStatus() == 0) {
                                            pendingCount++;
                                        }
                                    }
                                    if (pendingCount > 0) {
                                        PrefsUtils.putInt(ApplicationBase.userLoginInfo.getUserid() + "_joinHandleFamilyNum", pendingCount);
                                    }
                                }
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads ads with query "1" from the database named "1000000000" and opens the start page with
     * showFront 1 when pickAd finds one; with no ad or no context nothing opens.
     */
    public final void showStartPager() {

        DatabaseManager cm = DatabaseManager.getInstance();
        adManager = new AdInfoDao(cm.getDatabase("1000000000"), ApplicationBase.instance);
        List<AdInfo> tempAds = adManager.queryAdInfoList("1");
        AdInfo ad = null;
        if (tempAds != null && tempAds.size() > 0) {
            ad = pickAd(tempAds);
        }
        if (ad != null && context != null) {
            Intent intent = null;
            intent = new Intent(context, AppStartPager.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("showFront", 1);
            context.startActivity(intent);
        }
    }

    /**
     * Times are compared in seconds. Expired ads are deleted as the scan reaches them, and the
     * first live ad with ad_tag 0 whose start has passed is returned, so later ads are not checked
     * in this pass. At now 1000, an ad ending at 900 is deleted and one running from 950 to 2000
     * with tag 0 is returned.
     */
    public final AdInfo pickAd(List<AdInfo> ads) {
        if (adManager == null) {
            return null;
        }
        //时间戳
        long now = System.currentTimeMillis() / 1000;
        AdInfo ad = null;
        for (int i = 0; i < ads.size(); i++) {

            ad = ads.get(i);

            if (ad != null) {
                if (now > ad.getEnd_time()) { //判断如果当前时间大于广告的截止时间
                    adManager.deleteAdInfoById(ad.getId());
                } else {
                    if (ad.getAd_tag() == 0 && now > ad.getStart_time()) { //判断如果当前时间大于广告的开始时间
                        return ad;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the reply has no share object; optString yields an empty string for each
     * missing field.
     */
    public final ShareEntity parseShareEntity(JSONObject json, String blogId) {
        JSONObject jsonShareInfo = JsonUtils2.getJsonObject(json, "share");

        ShareEntity share = null;
        if (jsonShareInfo != null) {
            share = new ShareEntity();
            share.setBody(jsonShareInfo.optString("body"));
            share.setImgurl(jsonShareInfo.optString("imgurl"));
            share.setTitle(jsonShareInfo.optString("title"));
            share.setAppid(jsonShareInfo.optString("appid"));
            share.setUrl(jsonShareInfo.optString("url"));
        }

        if (share != null) {
            share.setBlog_id(blogId);
        }
        AppLogs.logError("==发布后的分享体===ShareEntity=====" + share);
        return share;
    }

    /**
     * 延迟通知发布失败并解除锁定
     */
    public final void retryBlogLater(final String taskBlogId) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(1000);
                    BroadcastSender.sendPublishFail(taskBlogId);
                    if (taskList != null) {
                        taskList.clear();
                    }
                    //解除锁定
                    isPublishingMap.put(taskBlogId, Boolean.FALSE);
                } catch (InterruptedException ie) {
                }
            }
        }).start();
    }

    public final void checkFamilyStatus() {
        // Runs only when a chat room is active or the user belongs to a family (no user loaded:
        // no family).
        if (((ChatRoomManager.getInstance().isAnySwitchOn(false)
                && StringUtils2.isNotEmpty(ChatRoomManager.getInstance().getRoomIdOrEmpty()))
                || (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getFamily() != null
                && !TextUtils.isEmpty(ApplicationBase.getUserInfo().getFamily().getId())))) {
            // Default is 15 * 60 * 1000 = 900,000 ms; join_family_time is in seconds, so "600"
            // gives 600,000 ms. The shared timestamp is set right after the task starts, so a
            // failed request still waits the full interval.
            long SILENT_REQUEST_INTERVAL = 15 * 60 * 1000;
            if (ApplicationBase.getAfterBean() != null
                    && !TextUtils.isEmpty(ApplicationBase.getAfterBean().getJoin_family_time())) {
                SILENT_REQUEST_INTERVAL = StringUtils.parseLong(ApplicationBase.getAfterBean()
                        .getJoin_family_time()) * 1000;
            }
            long timeSpan = System.currentTimeMillis() - SilentRequestTask.lastRunTime;
            if (timeSpan > SILENT_REQUEST_INTERVAL) {
                SilentRequestTask task = new SilentRequestTask(null);
                task.executeTask(new String[0]);
                SilentRequestTask.lastRunTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Starts location only when an upload is due, the agreement dialog was shown and a user id is
     * logged in.
     */
    public void checkAgreementAndLocate() {
        if (CommonUtils.needUploadLocation()) {
            Boolean agreement_is_show = PrefsUtils.getBoolean("agreement_dialog_show", false);
            if (agreement_is_show && StringUtils2.isNotEmpty(UserSession.getInstance().getLoginUserId())) {
                startLocation();
            }
        }
    }

    public void cancelNotifications() {
        if (context == null) {
            return;
        }
        // Two specific ids are cancelled first, then every notification from this app's manager.
        NotificationHelper.cancel(20150528);
        NotificationHelper.cancel(261);
        NotificationHelper.getManager(context).cancelAll();
    }

    public final void syncUploadTime() {
        // When due, starts the cache task and records the time asynchronously, so the next check
        // measures from this moment.
        if (CommonUtils.needLoginUpload()) {
            ClearCacheTask task = new ClearCacheTask(null);
            task.executeTask(new String[0]);
            PreferenceManager2.getInstance().putLongAsync("im_KEY_UPLOADTIME_TIMESTAMP",
                    System.currentTimeMillis());
        }
    }

    /**
     * 处理日常发布和升级包下载的消息
     */
    public Handler taskHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the Looper of the thread that constructs this singleton. what 2 publishes
            // only when every stored task of the given type reached upState 2; what 3 resets the
            // draft after a successful publish; what 4 continues loopUploadTask for the blog id in
            // obj; 2022 to 2024 drive the upgrade download dialog.
            boolean needNext = false;
            switch (msg.what) {
                case 2:
                    // 全部文件上传完成后发布
                    String taskType = (String) msg.obj;
                    List<TaskEntity> taskEntities = taskStore.listTasks(taskType);
                    needNext = true;
                    for (int i = 0; i < taskEntities.size(); i++) {
                        TaskEntity entity = taskEntities.get(i);
                        if (entity.getUpState() == 2) {

                        } else {
                            needNext = false;
                            break;
                        }
                    }
                    if (needNext) {
                        publishBlog(1, m_blog, taskEntities);
                    }
                    break;
                case 3:
                    AppLogs.logError("=======开始下一个日常的递归======");
                    m_blog = null;
                    if (taskList != null) {
                        taskList.clear();
                    }
                    break;
                case 4:
                    String id = (String) msg.obj;
                    loopUploadTask(1, "" + id);
                    break;
                case 2023:
                    if (context == null) {
                        return;
                    }
                    // The previous dialog is dismissed before the install prompt replaces it.
                    dialog.dismiss();
                    apkPath = (String) msg.obj;
                    dialog = new CustomDialog(context);
                    // TYPE_SYSTEM_ALERT lets the dialog show from the Application context, which
                    // has no Activity window.
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    dialog.setTitle("安装聊吧");
                    dialog.setMessage("确定要安装最新版本的聊吧?");
                    dialog.setupButtons(SystemEnum.DialogType.ok_cancel, new CustomDialog.PickCallback() {
                        @Override
                        public void onPick(SystemEnum.DialogPick pick, CustomDialog dialog, Object s1,
                                           Object s2) {
                            if (pick.equals(SystemEnum.DialogPick.ok)) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                File file = new File(apkPath);
                                Uri fileUri = null;
                                // From API 24 a file URI handed to another app throws
                                // FileUriExposedException, so a FileProvider content URI with a
                                // read grant is used; older versions take the plain file URI.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    fileUri = FileProvider.getUriForFile(context, AppUtils2.getPackageName() + ".fileprovider", file);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                                } else {
                                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                }

                                context.startActivity(intent);
                            }
                        }
                    });

                    dialog.show();
                    break;
                case 2022:
                    // arg1 carries the download percentage.
                    dialog.setMessage("已下载 " + msg.arg1 + "%...");
                    break;
                case 2024:
                    dialog.dismiss();
                    ToastHelper.getInstance().showToast(null, "升级文件下载失败,请确保网络连接正常");
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Sends the greeting (custom_msg, or a fixed default when blank) to each recommended user,
     * then stores it in the chat database and the recent conversation list. Each unique id is the
     * sender's user id followed by the current time in milliseconds, so user 123 at 5000 gives
     * 1235000.
     */
    public void sendRecommendGreetings(RecommendList recommendList) {
        ArrayList<RecommendEntity> mRecommendList = recommendList.getRecommendEntities();
        if (mRecommendList != null && mRecommendList.size() > 0) {

            ChatMessageDao chatStore = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
            ConversationInfo mRecentMessageDao = ConversationInfo.getInstance(ApplicationBase.getUserInfo().getUserid());
            String custom_msg = recommendList.getCustom_msg();

            if (StringUtils.isBlank(custom_msg)) {
                custom_msg = "你好，可以聊聊吗?";
            }

            for (int i = 0; i < mRecommendList.size(); i++) {
                RecommendEntity mRecommendEntity = mRecommendList.get(i);
                if (mRecommendEntity != null) {

                    String userId = mRecommendEntity.getUserid();

                    String nickName;
                    if (ApplicationBase.getUserInfo() != null) {
                        nickName = ApplicationBase.getUserInfo().getNickname();
                    } else {
                        nickName = "";
                    }

                    if (!StringUtils.isEmpty(ApplicationBase.getUserInfo().getUserid())) {
                        String new_unique = ApplicationBase.getUserInfo().getUserid() + String.valueOf(System.currentTimeMillis());
                        if (!StringUtils.isEmpty(custom_msg)) {

                            //构造打招呼消息
                            ChatMessage chatMessage = ChatFlags.createChatMessage(ApplicationBase.getUserInfo().getUserid(), userId,
                                    nickName, new_unique, custom_msg, 7, "",
                                    0L, 0, "send");
                            String chatMessageJson = ChatFlags.buildChatMessageJson(chatMessage, "LongText", "0");
                            ChatFlags.sendMessageByType("LongText", chatMessageJson, userId);

                            if (chatStore != null) {
                                chatStore.saveMessage(chatMessage);
                            }
                            if (mRecentMessageDao != null) {
                                mRecentMessageDao.saveRecentMessage(CommonUtils.buildRecentMessage(chatMessage, false));
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Same role as isLoadingHistoryMsg, for the active chat room.
     */
    public boolean isLoadingRoomMsg;
    public long lastLoadRoomTime;

    /**
     * Same 5 s throttle and same flag rules as loadHistoryMsg, applied to the active chat room.
     * isLoadingRoomMsg is cleared as soon as the reply arrives.
     */
    public final void loadRoomMsg() {
        // Needs an active room switch and a non-blank room id; the reply's first message gets the
        // room id and state 3, and the list refresh is broadcast only when saveRoomMessage reports
        // an insert.
        if (!ChatRoomManager.getInstance().isAnySwitchOn(false)) {
            return;
        }
        final String roomId = ChatRoomManager.getInstance().getRoomIdOrEmpty();
        if (StringUtils2.isBlank(roomId))
            return;

        //5秒拉取一次
        if (System.currentTimeMillis() - lastLoadRoomTime < 5000) {
            return;
        }

        isLoadingRoomMsg = true;
        new ResultStringTask2(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int mark, Map<String, Object> map) {
                IICallReceiver.this.isLoadingRoomMsg = false;
                try {
                    String responseString = (String) map.get("resultStr");

                    //返回结果为空
                    if (StringUtils2.isBlank(responseString))
                        return;

                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONArray messageArr = jsonObject.getJSONArray("messages");
                    List<ChatMessage> messages = ConfigManager.getInstance().parseMessageList(messageArr, 0);
                    if (ObjectUtils.isNotEmpty(messages)) {
                        ChatMessage roomMsg = messages.get(0);
                        roomMsg.setRoomID(roomId);
                        roomMsg.setState(3);

                        boolean isInsert = ConfigManager.getInstance().saveRoomMessage(roomMsg);
                        if (isInsert) {
                            //通知刷新消息列表
                            Intent refreshMessageIntent = new Intent(BroadcastActions.REFRESH_MESSAGE_ACTION);
                            ApplicationBase.instance.sendBroadcast(refreshMessageIntent);
                        }
                    }

                    IICallReceiver.this.isLoadingRoomMsg = false;
                    IICallReceiver.this.lastLoadRoomTime = System.currentTimeMillis();
                } catch (Exception ignored) {
                }
            }
        }).executeTask(new String[]{"0", roomId, "0", "1"});
    }

    public void trimRoomMessages() {
        // Runs at most once per 24 * 60 * 60 * 1000 = 86,400,000 ms. The timestamp is saved before
        // the user check, so with no logged-in user the trim waits another day. Above 500 stored
        // messages it calls deleteMessages(0, excess); 620 messages give an excess of 120.
        long lastTime = PreferenceManager2.getInstance().getLong2("key_room_message_timestamp");
        long now = System.currentTimeMillis();
        if (now - lastTime > 24 * 60 * 60 * 1000) {
            PreferenceManager2.getInstance().putLongSync("key_room_message_timestamp", now);
            String currentUserId = PreferenceManager2.getInstance().getStringWithDefault("common_key_login_user_id", "");
            if (StringUtils.isEmpty(currentUserId))
                return;
            List<RoomMessageEntity> roomMsgList = RoomMessageDao.getInstance().getAllMessages();
            if (ObjectUtils.isNotEmpty(roomMsgList) && roomMsgList.size() > 500) {
                int excess = roomMsgList.size() - 500;
                RoomMessageDao.getInstance().deleteMessages(0, excess);
            }
        }
    }

    public final void uploadLocationIfValid() {
        // 读取已保存的经纬度
        String latitude = StringUtils.formatCoordinate(
                PreferenceManager2.getInstance().getStringWithDefault("common_key_latitude", "0.00"));
        String longitude = StringUtils.formatCoordinate(
                PreferenceManager2.getInstance().getStringWithDefault("common_key_longitude", "0.00"));

        if (latitude.equals("0.00") || latitude.equals("4.9E-324") || longitude.equals("4.9E-324")
                || longitude.equals("0.00")) {
            return;
        }
        uploadLocationCoords(latitude, longitude);
    }

    public void uploadLocationCoords(String latitude, String longitude) {
        // Uploads on its own thread only when a token is stored, and records lastUpLoadTime once
        // the call returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"))) {
                    HttpApi.uploadLocation(latitude, longitude);
                    PrefsUtils.putLong("lastUpLoadTime", System.currentTimeMillis());
                }
            }
        }).start();
    }

    public final void fetchJifen() {
        // Asks for the goldcoin and jifen fields with mark 1; only a mark-1 reply holding a JSON
        // object updates and saves them, jifen with a synchronous commit.
        new AsyncCallbackTask(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int mark, Map<String, Object> map) {
                if (mark == 1) {
                    JSONObject jsonObj = (JSONObject) map.get("result");
                    if (jsonObj != null) {
                        try {
                            if (jsonObj.has("goldcoin")) {
                                goldCoin = jsonObj.getString("goldcoin");
                            }
                            if (jsonObj.has("jifen")) {
                                integral = jsonObj.getString("jifen");
                            }
                            CommonUtils.saveGoldCoin(goldCoin);
                            ApplicationBase.defaultPrefs.edit().putString("jifen", integral).commit();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 1).executeTask(new String[]{"goldcoin,jifen"});
    }

    public final void downloadModel() {
        // The file name joins the URL's base name and file_expired, so a new expiry value
        // downloads to a new path; the download starts from a named thread and reports to
        // downloadCallback.
        if (LiveListFragment.beautyConfig != null && StringUtils.isNotEmpty(LiveListFragment.beautyConfig.getFile_url())) {
            Thread thread = new Thread("getC360ModelFile") {
                @Override
                public void run() {
                    String file_path = FileCacheManager.giftsDir + "/" +
                            FileCacheManager.getInstance().getFileNameWithoutExtension(LiveListFragment.beautyConfig.getFile_url()) + "_" +
                            LiveListFragment.beautyConfig.getFile_expired();
                    FileDownloader2 fileDownloader = new FileDownloader2(LiveListFragment.beautyConfig.getFile_url(),
                            downloadCallback, false);
                    fileDownloader.setSavePath(file_path);
                    fileDownloader.start();
                }
            };

            thread.start();
        }
    }

    /**
     * Accepts the file only when its MD5 equals beautyConfig's file_md5, then stores the path and
     * sends LIVE_BEAUTY_KEY_UPDATE with "down"; a mismatch leaves the stored path as it was, and
     * errors are only logged.
     */
    public DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onSuccess(String filePath) {
            if (StringUtils.isNotEmpty(filePath)) {
                File file = new File(filePath);
                String fileMd5 = FileCacheManager.fileMd5(file);
                if (StringUtils.isNotEmpty(fileMd5) && LiveListFragment.beautyConfig != null &&
                        StringUtils.isNotEmpty(LiveListFragment.beautyConfig.getFile_md5()) &&
                        fileMd5.equals(LiveListFragment.beautyConfig.getFile_md5())) {
                    PrefsUtils.putString(FacePathConfig.filePathKey, filePath);

                    Intent intent = new Intent(BroadcastActions.LIVE_BEAUTY_KEY_UPDATE);
                    intent.putExtra("oprate", "down");
                    ApplicationBase.instance.sendBroadcast(intent);
                }
            }
        }

        @Override
        public void onError(int errorCode) {
            AppLogs.logErrorMessage("=====down===errorCode========" + errorCode);
        }
    };

}
