/*
 * Shows a live room to a viewer: it reads the room from the Intent extras, joins it through a
 * background task, and plays the stream onto a TextureView once both the live model and the pull
 * method are known. Background task results arrive in doAfterAscTask, which picks a branch by task
 * id. Those branches fill in room details, leave for LiveEndedActivity when the room is
 * disconnected, store share and gift settings, and keep a list of rooms. Broadcasts registered in
 * onCreate toggle paging and the watermark, close the screen, or, after camera and microphone
 * checks, hand over to CapStreamingPKActivity. A background thread pre-downloads gift and car
 * animation zips, starting at most three at once and unpacking each under a shared lock.
 */
package com.obdario.live.player.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.im.common.RensaVioIMManager;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.LiveRoomListBean;
import com.obdario.live.Fragment.LiveUserInfoFragment;
import com.obdario.live.activity.LiveBaseActivity;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.adapter.TabFragmentPagerAdapter;
import com.obdario.live.entity.LiveAnimBean;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.sdk.entity.StreamMode;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.Fragment.EmptyFragment;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.PKBgNewView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.tauth.Tencent;
import com.dorrerel.tools.ZipUtil;
import com.misadex.AppCredentials;
import com.misadex.ResponseParser;
import com.misadex.StreamInfo;
import com.misadex.AppLog;
import com.misadex.StreamStateListener;
import com.misadex.JsonUtils2;
import com.misadex.Marker;
import com.misadex.ImageUtils;
import com.misadex.BroadcastActions;
import com.misadex.DefaultFetchTask;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.JoinLiveRoomTask;
import com.misadex.UserInfoDao;
import com.misadex.DeviceUtils2;
import com.misadex.ResourceCleaner;
import com.misadex.LiveRoomListTask;
import com.misadex.ReflectUtils;
import com.misadex.GiftAnimDatabase;
import com.misadex.BeautyConfigLoader;
import com.misadex.InstanceRegistry;
import com.misadex.MultiLiveModeUtils;
import com.misadex.ShareUtils;
import com.misadex.PermissionUtils2;
import com.misadex.CommonUtils;
import com.misadex.StatusBarUtil;
import com.misadex.LiveStreamManager;
import com.misadex.Stopwatch;
import com.misadex.DownloadCallback;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;
import com.misadex.ObjectUtils;
import com.misadex.FileDownloader2;
import com.misadex.AsyncTaskCallback2;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AsyncTaskCallback2 so the join, fetch and room-list tasks started here report back
 * through doAfterAscTask, OnClickListener for the watermark close button, and the
 * fragment-application callbacks, whose exit is left empty.
 */
public class PlaybackActivity extends LiveBaseActivity implements AsyncTaskCallback2, View.OnClickListener, AndroidFragmentApplication.Callbacks {

    public static final String TAG            = PlaybackActivity.class.getSimpleName();
    /**
     * Set in onCreate once the layout is in place and cleared to null at the end of onDestroy, so
     * any reader outside this class must null-check it.
     */
    public static PlaybackActivity instance;
    /**
     * Set from the LIVE_CONFERENCE and LIVE_PK broadcast extras and kept in a field so
     * checkPermissions can repeat the handover after a permission prompt.
     */
    public String streamId;// 微连接口调用时用到的id
    /**
     * Kept for the same reason as streamId; both handover methods pass it on as the "roomtoken"
     * extra.
     */
    public String roomToken;
    /**
     * Filled only by the LIVE_PK broadcast; the handover goes ahead only when it equals the
     * logged-in user's id.
     */
    public String userId;
    /**
     * Starts as the "liveAnchorId" extra and is replaced by the userid in the join reply whenever
     * that is non-empty.
     */
    public String anchorId;
    /**
     * URL of the picture blurred into the background; when it is missing, loadBlurredBackground
     * asks the loader for an empty URI.
     */
    public String liveBgPic;

    /**
     * Static, so it outlives each activity; readIntentExtras sets it only for "private", the join
     * reply may set it to any "live_type", and onDestroy puts it back to "".
     */
    public static String liveType    = "";// 直播类型, 私密房需要该类型进行提示
    public               String avatar                            = null;// 直播的用户头像
    public               String nickname                          = null;// 直播的用户昵称
    public               String username                          = null;// 直播的用户用户名
    public               String roomName;
    /**
     * Read from the "orientation" extra and used once in onCreate to lock landscape or portrait.
     */
    public               boolean landscape = false;

    /**
     * startPlayIfReady does nothing until both this and liveModel are non-blank; they come from
     * the Intent, the join reply, or the defaults "0"/"1" taken on a connected room.
     */
    public               String pullMethod;/** 拉流方式 */
    public               String liveModel;/** 直播模式 */

    public CustomViewPager audienceViewPager;
    public TabFragmentPagerAdapter pagerAdapter;
    public LiveLoadingFrameLayout  loadingView;
    public FrameLayout contentContainer;

    /**
     * Index 0 is an EmptyFragment and index 1 a ContentFragment; many methods cast index 1 to
     * ContentFragment, so it must always hold one. addContentFragment later puts its own instance
     * at index 1, and later casts reach that one.
     */
    public Fragment[] fragments = new Fragment[2];

    public LinearLayout waterMarkLayout;// 获取流后水印
    public ImageView waterMarkClose;
    public LinearLayout msIdLayout;// 水印id
    public PKBgNewView  pkBgView;
    public TextView     timeText;// 系统时间
    public TextView     usernameText;// 主播名称
    public TextView     msIdText;
    public TextView  tipsText;// 断流提示

    public ImageView liveAudienceBg;
    /**
     * Built in onCreate before loadBlurredBackground uses it; RGB_565 keeps two bytes per pixel
     * for the background bitmap.
     */
    public DisplayImageOptions imageOptions = null;

    /**
     * Reset by enterRoom and set true only when the join reply reports a connected room that
     * passed the play-URL check.
     */
    public boolean liveStarted     =  false;// 主播开始直播收到消息
    /**
     * When it equals "pking", startPlayIfReady uses the PK layout instead of the full-screen one.
     */
    public  String  fettle;// pking 状态为pk中
    public AudioManager audioManager;
    public TextureView textureView;
    /**
     * Used as the texture height by both branches of adjustPlayerLayout.
     */
    public int     videoHeight;      /* 手机上播放视频高度 */
    /**
     * Read from the "pk_position" preference in onCreate; the 103 reply rewrites that preference,
     * so a new value takes effect on the next creation.
     */
    public  int pkPosition          = 0;
    /**
     * Parser kept for room lists; the join branch builds its own ResponseParser for room info.
     */
    public ResponseParser liveParser = new ResponseParser();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A busy voice or video call ends the screen before any view or field is set up; nothing
        // below this runs.
        if(CommonUtils.isVoiceOrVideoBusy()){
            finish();
            return;
        }
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_playback);

        StatusBarUtil.setTranslucent(this);
        instance = this;

        // The download thread reads only the database and preferences, so it can start before the
        // extras are read.
        preDownloadInBackground();
        // Must run before the background load, the orientation choice, initView and enterRoom,
        // since all of them read the fields it fills.
        readIntentExtras();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        imageOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        textureView = findViewById(R.id.textureView);

        // Read before startPlayIfReady, which may call adjustPlayerLayout and branch on this
        // value.
        pkPosition = PrefsUtils.getInt("pk_position", 0);
        liveAudienceBg = findViewById(R.id.iv_live_audience_bg);

        loadBlurredBackground();

        setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // initView finds pkBgView, which the layout methods called from startPlayIfReady use, so
        // it must come first.
        initView();
        startPlayIfReady();
        registerBroadcast();
        // The reply to this fetch comes back through doAfterAscTask with task id 103.
        new DefaultFetchTask(this,103).executeTask(new String[0]);
        enterRoom();

        // Runs after initView, so the instance added here replaces the ContentFragment initView
        // put at index 1.
        addContentFragment();

        // The room list is fetched only when none is held; a private room asks for the "private"
        // list and any other room for "hot", each with arguments "0" and "100".
        if (roomList == null || roomList.size() <= 0) {
            if (!StringUtils.isEmpty(liveType) && liveType.equals("private")) {
                new LiveRoomListTask(this).executeTask(new String[]{"private", "0", "100"});
            } else{
                new LiveRoomListTask(this).executeTask(new String[]{"hot", "0", "100"});
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public boolean jumpedToPk;

    /** True between onPause and onResume; the app's global popups are held back meanwhile. */
    public boolean isPaused;

    /** Global popups are held back while this is set (AnalyticsHelper reads it). */
    public boolean popupBlocked;

    /** Global popups are also held back while the screen is moving to another room or to PK. */
    public boolean shouldBlockPopup() {
        return isSwitching || jumpingToPk;
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // Set true on every resume and false in onDestroy.
        ApplicationBase.isCallPageReady = true;

        // When a permission prompt is answered the activity resumes, so any handover stored by
        // onRequestPermissionsResult is carried out here.
        checkPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the IM fallback on, leaving the room sends a signal for the current room, except
        // when the screen is closing to hand over to PK or a mic link, where the room is kept.
        if (RensaVioIMManager.getInstance().checkYxFallback()) {
            if (jumpingToPk) {
                AppLog.logDetail(TAG,"RensaVio-直播退出测试", "如果是跳转到连麦或者pk,界面销毁不用退出");
            } else {
                RensaVioIMManager.getInstance().sendSignal(currentRoomId);
            }
        }
        liveType = "";// 用户退出直播间，liveType赋值""
        // Destroys the player and clears it from InstanceRegistry; a second call only logs.
        releaseLiveManager();

        ApplicationBase.isCallPageReady = false;
        LiveUserInfoFragment.sFragmentShown = false;
        ResourceCleaner.clear();
        // Passing false makes clearFinalizerQueue return at once.
        clearFinalizerQueue(false);
        // Cleared last so the teardown calls above still run while the static points here.
        instance = null;
    }

    @Override
    public void releasePlayer() {
        releaseLiveManager();
    }

    /**
     * @param enabled :true can finalize
     */
    public final void clearFinalizerQueue(boolean enabled) {
        // When enabled, it reads the static head of the runtime's finalizer list by reflection and
        // removes entries one by one until the head is null. Reflection errors are printed, and a
        // runtime without a head field is passed over silently. This class calls it only with
        // false.
        if (!enabled) {
            return;
        }
        try {
            Class clazz = Class.forName("java.lang.ref.FinalizerReference");
            Field field = clazz.getDeclaredField("head");
            field.setAccessible(true);
            Object next = field.get(clazz);
            // Walk the queue from its head
            while (next != null) {
                Field zombie;
                zombie = ReflectUtils.getField(next, "referent");
                zombie.setAccessible(true);
                // Remove the current reference from the queue
                Method purge = clazz.getMethod("remove", clazz);
                purge.invoke(clazz, next);
                // The loop moves on only because remove takes the head off the list; re-reading
                // head then yields the next entry, or null when the list is empty.
                next = field.get(clazz);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            // no head field, nothing to clear
        }
    }

    /**
     * Builds a standalone ContentFragment from the current room, anchor and user fields and adds
     * it to the content container, so the ids must be read before this runs.
     */
    public final void addContentFragment() {
        contentContainer = findViewById(R.id.fl_content_container);
        ContentFragment contentFragment = new ContentFragment();
        contentFragment.setRoomId(currentRoomId);
        contentFragment.setAnchorId(anchorId);
        contentFragment.setAvatar(avatar);
        contentFragment.setUsername(username);
        contentFragment.setNickname(nickname);
        contentFragment.setStandalone(true);
        // the page on screen is the one the screen hands the room to (the pager that held the
        // other page stays GONE)
        fragments[1] = contentFragment;
        // commitAllowingStateLoss lets the add go through even if the state has already been
        // saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content_container, contentFragment).commitAllowingStateLoss();
    }

    /**
     * A missing string extra leaves the field null and a missing boolean leaves it false.
     */
    public final void readIntentExtras() {
        videoPath = getIntent().getStringExtra("videoPath");
        avatar = getIntent().getStringExtra("avatar");
        nickname = getIntent().getStringExtra("nickname");
        username = getIntent().getStringExtra("username");
        roomName = getIntent().getStringExtra("roomName");
        getIntent().getBooleanExtra("extCapture",false);
        landscape = getIntent().getBooleanExtra("orientation",false);
        currentRoomId = getIntent().getStringExtra("liveRoomId");
        anchorId = getIntent().getStringExtra("liveAnchorId");
        liveBgPic = getIntent().getStringExtra("liveBgPic");
        fettle = getIntent().getStringExtra("fettle");

        String tmpType = getIntent().getStringExtra("live_type");
        // Only "private" is copied in; any other value leaves liveType as it was, which is ""
        // after an earlier onDestroy.
        if (!StringUtils.isEmpty(tmpType) && tmpType.equals("private")) {
            liveType = tmpType;
            roomType = tmpType;
        }
        liveModel = getIntent().getStringExtra("live_model");
        pullMethod = getIntent().getStringExtra("pull_method");
    }

    /**
     * Filled from the "videoPath" extra.
     */
    public String videoPath;
    /**
     * One-shot guard: once set, later calls to startPlayIfReady return, so only one
     * LiveStreamManager is created per screen.
     */
    public boolean playStarted;

    /**
     * In onCreate this may do nothing because the extras lacked the model or the pull method;
     * doAfterAscTask calls it again once the join reply supplies them.
     */
    public final void startPlayIfReady() {
        if (StringUtils2.isBlank(liveModel) || StringUtils2.isBlank(pullMethod)) return;
        if (playStarted) return;
        playStarted = true;
        startLiveManager();
        textureView.setVisibility(View.VISIBLE);
        if ("pking".equals(fettle)) {
            adjustPlayerLayout();
        } else {
            resetPlayerLayout();
        }
    }

    /**
     * Safe to call twice: the second call finds null, logs and returns. Clearing the registry
     * stops other code from reaching a destroyed manager.
     */
    public final void releaseLiveManager(){
        if (liveManager == null) {
            AppLog.errorTag(TAG,"LiveManager是NULL对象");
            return;
        }
        liveManager.destroy();
        liveManager = null;
        InstanceRegistry.setPrimaryInstance(null);
    }

    /**
     * Set just before finish by both handover methods; onDestroy reads it to skip the IM leave
     * signal, and shouldBlockPopup reads it to hold back popups.
     */
    public boolean jumpingToPk = false;

    public boolean isJumpingToPk() {
        return jumpingToPk;
    }

    /**
     * Resets liveStarted and starts the join task with the room id, the anchor id and an empty
     * third argument; the reply arrives in doAfterAscTask.
     */
    public void enterRoom() {
        liveStarted = false;
        new JoinLiveRoomTask(this).executeTask(new String[]{currentRoomId, anchorId, ""});
        if (RensaVioIMManager.getInstance().checkYxFallback()) {
            RensaVioIMManager.getInstance().sendText(currentRoomId);
        }
    }

    @Override
    public void doAfterAscTask(int taskid, Map<String, Object> resultmap) {

        if (102 == taskid) {
            AppLogs.logWarnWithTag(TAG,"PlaybackActivity ASYNCTASK_JOIN_LIVE_ROOM");

            String resultString = (String) resultmap.get("resultStr");
            if (!StringUtils.isEmpty(resultString)) {
                JSONObject dataJson = JsonUtils2.parseJsonObject(resultString, false);
                if (dataJson != null) {
                    // The errno checks run only when the reply carries errno. Any JSON error
                    // inside them is swallowed, and the method goes on to the play settings below.
                    if (dataJson.has("errno")) {
                        try {
                            int errno = dataJson.getInt("errno");

                            // Any "live_type" in the reply overrides both liveType and roomType
                            // before the error codes are checked.
                            if (dataJson.has("live_type")) {
                                liveType = dataJson.getString("live_type");
                                roomType = liveType;
                            }

                            // For errno 619 the method returns before the room info below is
                            // parsed, so the player is not started from this reply. For example,
                            // {"errno":619,"content":"A","button":{"tag":"u","text":"B"}} shows a
                            // dialog with content "A", confirm label "B" and URL "u". When first
                            // charge is enabled, the recharge page opens instead.
                            if (errno == 619) {
                                if (CommonUtils.isFirstChargeEnabled()) {
                                    CommonUtils.openRecharge(this, "");
                                    return;
                                }
                                String date = "";
                                JSONObject buttonJson;
                                if (dataJson.has("button")) {
                                    buttonJson = dataJson.getJSONObject("button");
                                    if (dataJson.has("content")) {
                                        date = dataJson.getString("content");
                                    }
                                    String url = "";
                                    if (buttonJson.has("tag")) {
                                        url = buttonJson.getString("tag");
                                    }

                                    String text = "";
                                    if (buttonJson.has("text")) {
                                        text = buttonJson.getString("text");
                                    }
                                    showTipsDialog(date, text, url);
                                }
                                return;
                            }

                            // For 502 on a private room, data.content and the first two entries of
                            // data.button become cancel and confirm buttons. The broadcast is sent
                            // through the application context so it outlives this screen.
                            if (errno == 502 && !StringUtils.isEmpty(liveType) && liveType.equals("private")) {
                                if (dataJson.has("data")) {
                                    final JSONObject dataObj = dataJson.getJSONObject("data");
                                    String content = dataObj.getString("content");
                                    JSONArray btnArr = dataObj.getJSONArray("button");

                                    DialogButton cancelBtn = new Gson().fromJson(((JSONObject)btnArr.get(0)).toString(), DialogButton.class);
                                    DialogButton okBtn = new Gson().fromJson(((JSONObject)btnArr.get(1)).toString(), DialogButton.class);
                                    Intent intent = new Intent();
                                    intent.setAction("enter_private_live_alert_502");
                                    intent.putExtra("content", content);
                                    intent.putExtra("button_cancel", cancelBtn);
                                    intent.putExtra("button_ok", okBtn);
                                    ApplicationBase.instance.sendBroadcast(intent);
                                    // No return follows finish, so the play settings and room info
                                    // below are still read for this reply.
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            // ignore
                        }
                    }
                    // Until play has started, the reply's live_model and pull_method are taken; if
                    // either key is missing, getString throws, the error is logged and play waits
                    // for the connected-room defaults.
                    try {
                        if (!playStarted) {
                            liveModel = dataJson.getString("live_model");
                            pullMethod = dataJson.getString("pull_method");
                            startPlayIfReady();
                        }
                    } catch (JSONException e) {
                        AppLog.errorTag(TAG, "json error : " + e.getMessage());
                    }
                }
            }

            /** 获取直播间信息 */
            AppLog.errorTag(TAG,"live room info : " + resultString);
            // Room info is parsed from the same reply; a null result skips the id updates, the
            // status handling and the follow update.
            LiveRoomInfo liveRoomInfo = new ResponseParser().parseLiveRoomInfo(resultString);
            if (liveRoomInfo != null) {

                // A non-empty id from the server replaces the one from the Intent and is pushed to
                // the ContentFragment, so later handovers carry the server's ids.
                if (!StringUtils.isEmpty(liveRoomInfo.getUserid())) {
                    anchorId = liveRoomInfo.getUserid();
                    ((ContentFragment) fragments[1]).setAnchorId(anchorId);
                }

                if (!StringUtils.isEmpty(liveRoomInfo.getRoomid())) {
                    currentRoomId = liveRoomInfo.getRoomid();
                    ((ContentFragment) fragments[1]).setRoomId(currentRoomId);
                }

                /** Warning tips */
                if (ObjectUtils.isNotEmpty(liveRoomInfo.getWarning_tips())) {
                    ((ContentFragment) fragments[1]).setWarningTips(liveRoomInfo.getWarning_tips());
                }
                /** 禁播提示 */
                if (ObjectUtils.isNotEmpty(liveRoomInfo.getProhibit_tips())) {
                    ((ContentFragment) fragments[1]).setProhibitTips(liveRoomInfo.getProhibit_tips());
                }

                // A disconnected room goes straight to LiveEndedActivity with the held room list
                // and closes this screen.
                if ("disconnected".equals(liveRoomInfo.getStatus())) {
                    Intent intent = new Intent(this, LiveEndedActivity.class);
                    intent.putExtra("roomid", currentRoomId);
                    intent.putExtra("userId", anchorId);
                    intent.putExtra("live_type", liveType);
                    intent.putExtra("liveList", (Serializable)roomList);
                    startActivity(intent);
                    finish();
                } else if ("connected".equals(liveRoomInfo.getStatus())) {

                    // A connected room with no play started yet falls back to model "0" and pull
                    // method "1", which is enough for startPlayIfReady to create the manager.
                    if (!playStarted) {
                        liveModel = "0";
                        pullMethod = "1";
                        startPlayIfReady();
                    }

                    // In mode zero an empty play URL returns here, before liveStarted is set, the
                    // player is started and the follow state is saved.
                    if (MultiLiveModeUtils.isModeZero(liveModel)) {
                        if (StringUtils.isEmpty(liveRoomInfo.getPlayurl())) {
                            return;
                        }
                    }

                    liveStarted = true;
                    ((ContentFragment) fragments[1]).setRoomInfo(liveRoomInfo);
                    // The manager was created by startPlayIfReady above, so startPlayer finds it
                    // unless the model was unusable.
                    startPlayer();
                }

                /** 更新关注状态 */
                if (StringUtils.isNotEmpty(liveRoomInfo.getIsfollow()) && !"0".equals(liveRoomInfo
                        .getIsfollow())) {
                    new UserInfoDao().updateFollowState(liveRoomInfo.getUserid(), liveRoomInfo
                            .getIsfollow(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }

            }
        } else if (103 == taskid) {
            String resultString = (String) resultmap.get("resultStr");
            if (StringUtils.isNotEmpty(resultString)) {
                JSONObject dataJson = JsonUtils2.parseJsonObject(resultString, false);
                // optString turns a numeric errno 0 into "0", so both numeric and string zero
                // pass; any other value leaves every setting untouched.
                if (dataJson != null && "0".equals(dataJson.optString("errno"))) {
                    JSONObject data = dataJson.optJSONObject("data");
                    if (data != null) {
                        JSONObject jsonMain = data.optJSONObject("live_share_main");
                        if (jsonMain != null) {
                            // The share settings are stored as JSON strings for later readers of
                            // the "live_share_main" and "live_share_user" preferences.
                            PrefsUtils.putString("live_share_main", jsonMain.toString());
                        }
                        JSONObject jsonUser = data.optJSONObject("live_share_user");
                        if (jsonUser != null) {
                            PrefsUtils.putString("live_share_user", jsonUser.toString());
                        }

                        if (data.has("gifid")) {
                            ((ContentFragment)fragments[1]).setGifId(data.optString("gifid"));
                        }

                        if (data.has("follow_time")) {
                            // Both integer settings are stored only when their keys are present;
                            // optInt gives 0 for a value that is not a number.
                            PrefsUtils.putInt("sticker_follow_time", data.optInt("follow_time"));
                        }

                        if (data.has("getliveusers_refresh")) {
                            PrefsUtils.putInt("getliveusers_refresh", data.optInt("getliveusers_refresh"));
                        }

                        if (data.has("msgprice")) {
                            ((ContentFragment)fragments[1]).setMsgPrice(data.optString("msgprice"));
                        }

                        /** pk position */
                        if (data.has("pk_position")) {
                            try {
                                // Stored for the next onCreate; pkPosition in this instance keeps
                                // the value it read at start.
                                PrefsUtils.putInt("pk_position", data.getInt("pk_position"));
                            } catch (JSONException e) {
                                // ignore
                            }
                        }

                        // optJSONObject returns null when "mycar" is not an object, so the car is
                        // read only when it is one.
                        if (data.optJSONObject("mycar") != null) {
                            JSONObject jsonCar = data.optJSONObject("mycar");
                            LiveCar car = new LiveCar();
                            if (jsonCar.has("gifttype")) {
                                car.setGifttype(jsonCar.optString("gifttype"));
                            }
                            if (jsonCar.has("id")) {
                                car.setId(jsonCar.optString("id"));
                            }
                            if (jsonCar.has("carname")) {
                                car.setCarname(jsonCar.optString("carname"));
                            }
                            // The car is set on the user even when none of its three keys is
                            // present, leaving those fields unset.
                            ApplicationBase.getUserInfo().setCar(car);
                        }

                    }
                }
            }

        } else if (106 == taskid) {
            String resultString = (String) resultmap.get("resultStr");
            if (StringUtils.isNotEmpty(resultString)) {
                try {
                    JSONObject jsonObject = new JSONObject(resultString);
                    // Unlike the 103 branch, errno must be present and parse as the integer 0.
                    if (jsonObject.has("errno") && jsonObject.getInt("errno") == 0) {
                        if (jsonObject.has("data")) {
                            JSONObject dataObj = jsonObject.getJSONObject("data");

                            if (dataObj.has("status")) {
                                String status = dataObj.getString("status");
                                // A cut stream shows the away notice, a reconnect hides it, and a
                                // stop hides it and leaves the room. Any other status changes
                                // nothing.
                                if ("cutstream".equals(status)) {// 断流
                                    tipsText.setText("主播暂离，马上回来");
                                    tipsText.setVisibility(View.VISIBLE);
                                } else if ("connected".equals(status)) {// 恢复
                                    tipsText.setVisibility(View.GONE);
                                } else if ("disconnected".equals(status)) {// 停止直播
                                    tipsText.setVisibility(View.GONE);
                                    // The ended screen opens only when both ids are known, but
                                    // finish runs either way.
                                    if (StringUtils.isNotEmpty(currentRoomId) && (StringUtils.isNotEmpty(anchorId))) {
                                        Intent intent = new Intent(this, LiveEndedActivity.class);
                                        intent.putExtra("roomid", currentRoomId);
                                        intent.putExtra("live_type", liveType);
                                        intent.putExtra("userId", anchorId);
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // ignore
                }
            }
        } else if (taskid == 101) {// 直播间列表
            String resultString = (String) resultmap.get("resultStr");
            if (!StringUtils.isEmpty(resultString)) {
                List<LiveRoomListBean> liveRoomBeans = liveParser.parseLiveRoomList(resultString);
                // The held list is replaced only by a non-empty parse, so an empty or failed reply
                // keeps the old rooms. clear plus addAll keeps the same list object, which the
                // ended screen receives.
                if (liveRoomBeans != null && liveRoomBeans.size() > 0) {
                    if (roomList == null) {
                        roomList = new ArrayList<>();
                    }
                    roomList.clear();
                    roomList.addAll(liveRoomBeans);
                }
            }
        }
    }

    public void onLiveVisibilityChanged(boolean isVisible) {

    }

    /**
     * Wires the watermark, the date label and the two-page pager; the pager starts GONE on page 1,
     * and onBackPressed lets the user leave only while it is GONE.
     */
    public final void initView(){
        pkBgView = findViewById(R.id.pkBgView);
        tipsText = findViewById(R.id.tv_live_tips);
        waterMarkLayout = findViewById(R.id.ll_water_mark);
        // The cast requires the watermark's parent to be a RelativeLayout; the top margin keeps it
        // below the translucent status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) waterMarkLayout.getLayoutParams();
        layoutParams.topMargin = DeviceUtils2.getStatusBarHeight();
        waterMarkLayout.setLayoutParams(layoutParams);
        msIdLayout = findViewById(R.id.ll_ms_id);
        waterMarkLayout.setVisibility(View.GONE);
        usernameText = findViewById(R.id.tv_live_username);
        msIdText = findViewById(R.id.tv_ms_id);
        waterMarkClose = findViewById(R.id.iv_water_mark_close);
        waterMarkClose.setOnClickListener(this);

        timeText = findViewById(R.id.tv_live_time);
        // The date is formatted once, as yyyy.MM.dd, and is not refreshed while the screen stays
        // open.
        timeText.setText(Stopwatch.formatCalendar(Calendar.getInstance(), "yyyy.MM.dd"));

        audienceViewPager = findViewById(R.id.vp_live_audience_content);

        audienceViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the watermark with the anchor name and tells the ContentFragment
                // the empty page is selected; any other page hides the watermark and clears that
                // flag.
                if (position == 0) {
                    showRoomInfo();
                    ((ContentFragment) fragments[1]).setEmptyPageSelected(true);
                } else {
                    waterMarkLayout.setVisibility(View.GONE);
                    ((ContentFragment) fragments[1]).setEmptyPageSelected(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        loadingView = findViewById(R.id.liveLoadingView);
        audienceViewPager.setVisibility(View.GONE);
        fragments[0] = new EmptyFragment();
        fragments[1] = new ContentFragment();
        ((ContentFragment) fragments[1]).setRoomId(currentRoomId);
        ((ContentFragment) fragments[1]).setAnchorId(anchorId);
        ((ContentFragment) fragments[1]).setAvatar(avatar);
        ((ContentFragment) fragments[1]).setUsername(username);
        ((ContentFragment) fragments[1]).setNickname(nickname);

        // The adapter is given the fragments array itself, with the EmptyFragment at 0 and the
        // ContentFragment at 1.
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        audienceViewPager.setAdapter(pagerAdapter);
        audienceViewPager.setCurrentItem(1);
        setCurrentFragment(fragments[1]);
    }

    /**
     * Uses the room info's username when room info exists, otherwise the username field; the + ""
     * turns a null field into the text "null". The id row is always hidden.
     */
    public final void showRoomInfo() {
        LiveRoomInfo roomInfo = ((ContentFragment)fragments[1]).getRoomInfo();
        if (roomInfo != null) {
            usernameText.setText(StringUtils.isEmpty((((ContentFragment) fragments[1]).getRoomInfo()).getUsername()) ? "" : ((ContentFragment) fragments[1]).getRoomInfo().getUsername());
        } else {
            usernameText.setText(username + "");
        }
        waterMarkLayout.setVisibility(View.VISIBLE);
        msIdLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The watermark's close icon closes the whole screen.
        if (view.getId() == R.id.iv_water_mark_close) {
            finish();
        }
    }

    /**
     * A failed or cancelled load leaves the background as it is in the layout; a loaded bitmap is
     * blurred with radius 10, and if blurring throws, a garbage collection is requested and the
     * view gets a gray fill.
     */
    public final void loadBlurredBackground() {
        ImageLoader.getInstance().loadImage(StringUtils.isEmpty(liveBgPic) ? "" : liveBgPic, imageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                Bitmap blur = null;
                if (bitmap != null) {
                    try {
                        blur = ImageUtils.fastBlur(PlaybackActivity.this, bitmap, 10);
                    } catch (Exception e) {
                        System.gc();
                    }
                    if (blur != null) {
                        liveAudienceBg.setImageBitmap(blur);
                    } else {
                        liveAudienceBg.setBackgroundColor(ResourceUtils.getColor(R.color.gray));
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }

    /**
     * The first argument is shown as the dialog body under a fixed title; cancel does nothing, and
     * confirm hands the URL to BeautyConfigLoader.handleUrl with this activity.
     */
    public final void showTipsDialog(String title, String confirmLabel,
                                final String url) {
        final LiveTipsFragmentDialog newFragment = new LiveTipsFragmentDialog();
        newFragment.setTitle("温馨提示");
        newFragment.setContent(title);
        newFragment.setCancelText("取消");
        newFragment.setConfirmText(confirmLabel);
        newFragment.setOnButtonClickListener(new LiveTipsFragmentDialog.OnButtonClickListener() {

            @Override
            public void cancel() {
            }

            @Override
            public void onConfirm(String btnName) {
                BeautyConfigLoader.handleUrl(url,
                        PlaybackActivity.this);
            }
        });
        newFragment.show(getSupportFragmentManager().beginTransaction(),
                "LiveTipsFragmentDialog");
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * pk,adjust the position of videoview
     */
    public void adjustPlayerLayout() {
        if (pkPosition == 1) {
            pkBgView.setVisibility(View.VISIBLE);
            // The band's top is 116 dp plus the status bar; for example 348 px plus 72 px gives
            // 420 px.
            int pkOutTop = DeviceUtils2.dpToPx(this, 116.0F) + DeviceUtils2.getStatusBarHeight();
            pkBgView.setOutTop(pkOutTop);
            RelativeLayout.LayoutParams textureParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            textureParams.height = videoHeight;
            // Centres the video's top half on the band: with videoHeight 1000 and an out height of
            // 300 the margin is (500 - 300) / 2 = 100, so the top margin is 420 - 100 = 320.
            // Integer division truncates odd heights.
            int margin = (videoHeight / 2 - pkBgView.getOutHeight()) / 2;
            textureParams.topMargin = pkOutTop - margin;
            textureView.setLayoutParams(textureParams);
        } else {
            RelativeLayout.LayoutParams textureParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
            textureParams.height = videoHeight;
            textureParams.topMargin = 120;
            textureView.setLayoutParams(textureParams);
        }
    }

    /**
     * Hides the PK background and makes the video as tall as the screen plus the navigation bar,
     * so it also covers the bar's area.
     */
    public void resetPlayerLayout() {
        pkBgView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams textureParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
        textureParams.height = ApplicationBase.screenHeight + DeviceUtils2.getNavigationBarHeight(getApplicationContext());
        textureParams.topMargin = 0;
        textureView.setLayoutParams(textureParams);
    }

    public final void preDownloadIfMissing(GiftAnimDatabase animDb, ConcurrentHashMap<String, FileDownloader2> downloads,
            LiveAnimBean bean, File baseDir, String animListTime) {
        // A resource is scheduled again when its unpacked folder does not exist or holds no files.
        if (!baseDir.exists() || baseDir.listFiles().length <= 0) {// 如果没有资源,安排下载
            preDownloadAnim(animDb, downloads, bean, animListTime);
        }
    }

    /**
     * Creates a downloader without starting it and files it in the map under its file path, with
     * the bean as tag for the callbacks to read back. Every zip is saved as anim_gift_<id>.zip,
     * cars included; for id 7 that is giftSrcDir plus "anim_gift_7.zip".
     */
    public final void preDownloadAnim(final GiftAnimDatabase animDb, final ConcurrentHashMap<String, FileDownloader2> downloads,
            LiveAnimBean bean, final String animListTime) {
        FileDownloader2 downloader = new FileDownloader2(bean.anim_zip, new DownloadCallback() {

            @Override
            public void onSuccess(String filePath) {
                AppLog.debugTag(TAG,"preDownload_downloadComplete==" + filePath);
                // The lock keeps the map changes, the queue hand-off and the unpacking in one
                // callback from interleaving with another.
                synchronized (animLock) {
                    LiveAnimBean liveAnimBeen = (LiveAnimBean) downloads.get(filePath).getTag();
                    AppLogs.logWarnWithTag("Jordan","liveAnimBeen.id--"+liveAnimBeen.id+ "-filepath--"+ filePath);

                    // The finished entry is removed before the scan below, so the scan cannot
                    // restart it.
                    downloads.remove(filePath);

                    // 启动下一个等待中的下载
                    for (Iterator iterator = downloads.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        FileDownloader2 download = (FileDownloader2)entry.getValue();
                        // Starts the first waiting downloader in map order, one at most: state
                        // 2024 is moved to 2022, the state preDownloadAnimations gives a
                        // downloader before start.
                        if (download.getState() == 2024) {
                            download.setState(2022);
                            download.start();
                            break;
                        }
                    }
                    boolean upResult = false;
                    // Gifts unpack into the gift folder and cars into the car folder; any other
                    // type keeps upResult false and is recorded as 0.
                    if ("gift".equals(liveAnimBeen.type)) {// 解压到指定目录
                        upResult = ZipUtil.upZipFile(new File(filePath), FileCacheManager.giftSrcGiftsDir);
                    } else if ("car".equals(liveAnimBeen.type)) {
                        upResult = ZipUtil.upZipFile(new File(filePath), FileCacheManager.giftSrcCarsDir);
                    }
                    AppLog.debugTag(TAG, "preDownload_upZip==" + upResult);
                    if (upResult) {// 更新数据库下载状态
                        // State 1 marks the resource as unpacked for this list time; 0 marks it to
                        // be downloaded again on the next run.
                        animDb.updateGiftState(liveAnimBeen.id, animListTime, 1);
                    } else {
                        animDb.updateGiftState(liveAnimBeen.id, animListTime, 0);
                    }
                }
            }

            @Override
            public void onFailed(String url, int statusCode) {
                AppLog.debugTag(TAG, "preDownload_downloadFailed==" + statusCode);
                synchronized (animLock) {
                    // Only status 0 is handled. The database row is deleted so the next run
                    // schedules the resource again, and the entry leaves the map. Other codes
                    // change neither.
                    if (statusCode == 0) {
                        FileDownloader2 downloader = downloads.get(url);
                        if (downloader == null) {
                            return;
                        }
                        LiveAnimBean liveAnimBeen = (LiveAnimBean) downloader.getTag();
                        // 删除数据库这条记录，下次再次触发下载
                        if (liveAnimBeen != null && !StringUtils.isEmpty(liveAnimBeen.id)) {
                            animDb.deleteGift(liveAnimBeen.id);
                        }
                        downloads.remove(url);
                    }
                }
            }

            @Override
            public void onProgress(int progress) {
                // ignore
            }
        }, false);
        downloader.setSavePath(FileCacheManager.giftSrcDir + "anim_gift_" + bean.id + ".zip");
        downloader.setTag(bean);
        // The map key must match the path given to onSuccess, since that callback looks the
        // downloader up by it.
        downloads.put(downloader.getFilePath(), downloader);
    }

    /** 用来保证解压资源时是单线程 */
    public Object animLock = new Object();

    /** 预下载动画到本地磁盘 */
    public final void preDownloadAnimations() {
        // Runs on the thread from preDownloadInBackground, so it must not touch views. The
        // database is opened per logged-in user, and the list time defaults to "0" when none is
        // stored.
        final ConcurrentHashMap<String, FileDownloader2> downloads = new ConcurrentHashMap<>();
        GiftAnimDatabase animDb = GiftAnimDatabase.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
        ArrayList<LiveAnimBean> animList = animDb.getAllGifts();
        String animListTime = PrefsUtils.getString("anim_list_time", "0");
        for (LiveAnimBean bean : animList) {
            // State 0 always downloads. A gift or car in any other state is downloaded again only
            // when its anim_gift_<id> or anim_car_<id> folder is missing or empty. Other types are
            // skipped.
            if (bean.state == 0) {// 需要下载
                preDownloadAnim(animDb, downloads, bean, animListTime);
            } else if ("gift".equals(bean.type)) {// 已经下载
                File file = new File(FileCacheManager.giftSrcGiftsDir + "anim_gift_" + bean.id);
                preDownloadIfMissing(animDb, downloads, bean, file, animListTime);
            } else if ("car".equals(bean.type)) {
                File file = new File(FileCacheManager.giftSrcCarsDir + "anim_car_" + bean.id);
                preDownloadIfMissing(animDb, downloads, bean, file, animListTime);
            }
        }

        // Starts the first three entries in map iteration order: i runs 0, 1 and 2, and at 3 the
        // loop breaks. With five queued, two stay unstarted here. ConcurrentHashMap does not keep
        // insertion order.
        int i = 0;
        for (Map.Entry<String, FileDownloader2> next : downloads.entrySet()) {
            if (i > 2) {
                break;
            }
            FileDownloader2 downloader = next.getValue();
            downloader.setState(2022);
            downloader.start();
            i++;
        }
    }

    /**
     * A plain thread is used, so the download setup blocks neither onCreate nor the main thread.
     */
    public void preDownloadInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                preDownloadAnimations();
            }
        }).start();
    }

    public boolean isLoaded;

    /**
     * Registered in onCreate and unregistered in onDetachedFromWindow; a null intent is ignored.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            if (BroadcastActions.LIVE_VIEWPAGER_SCROLL.equals(intent.getAction())) {
                // A missing extra counts as true; the value gates both the pager's swiping and the
                // base class's sliding.
                boolean scanscroll = intent.getBooleanExtra("live_viewpager_scroll", true);
                if (audienceViewPager != null) {
                    audienceViewPager.setScanScroll(scanscroll);
                }
                setSlideEnabled(scanscroll);
            } else if (BroadcastActions.LIVE_SHOW_WATERMARK.equals(intent.getAction())) {
                showRoomInfo();
            } else if (BroadcastActions.LIVE_LOADING_HIDE_WATERMARK.equals(intent.getAction())) {// 隐藏水印
                waterMarkLayout.setVisibility(View.GONE);
            }else if (BroadcastActions.LIVE_CONFERENCE.equals(intent.getAction())) {//申请连麦
                // The token and stream id go into fields before the permission check, so
                // checkPermissions can finish the handover with them after the prompt (request
                // code 2).
                roomToken = intent.getStringExtra("roomtoken");
                streamId = intent.getStringExtra("stream_id");

                // LOLLIPOP_MR1 is API 22, so runtime permissions are checked only from API 23 on;
                // older systems hand over at once.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // Both permissions are requested when both are missing, otherwise only the
                    // missing one; the handover starts here only when both are already granted.
                    if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) !=
                            PackageManager.PERMISSION_GRANTED
                            && PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils2.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 2);
                    } else if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils2.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 2);
                    } else if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils2.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.CAMERA}, 2);
                    } else {
                        startCapStreamingPk(roomToken,streamId);
                    }
                }else{
                    startCapStreamingPk(roomToken,streamId);
                }
            } else if (BroadcastActions.LIVE_PK.equals(intent.getAction())) {

                roomToken = intent.getStringExtra("roomtoken");
                userId = intent.getStringExtra("userid");
                streamId = intent.getStringExtra("stream_id");

                // A PK broadcast for another user, or with no user id, is dropped before any
                // permission prompt.
                if (StringUtils.isEmpty(userId) || !userId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    return;
                }
                // Same checks as the mic-link path but with request code 1, which checkPermissions
                // maps to startPkMicStreaming.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) !=
                            PackageManager.PERMISSION_GRANTED
                            && PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils2.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 1);
                    } else if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils2.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                    } else if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        PermissionUtils2.requestPermissions(PlaybackActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                    } else {
                        startPkMicStreaming(roomToken,userId,streamId);
                    }
                }else{
                    startPkMicStreaming(roomToken,userId,streamId);
                }

            }else if (BroadcastActions.PLAYBACK_CLOSE.equals(intent.getAction())) {
            finish();
        }
        }
    };

    public final void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.LIVE_VIEWPAGER_SCROLL);
        filter.addAction(BroadcastActions.LIVE_SHOW_WATERMARK);
        filter.addAction(BroadcastActions.LIVE_LOADING_HIDE_WATERMARK);
        filter.addAction(BroadcastActions.LIVE_CONFERENCE);
        filter.addAction(BroadcastActions.LIVE_PK);
        filter.addAction(BroadcastActions.PLAYBACK_CLOSE);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(this, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with registerBroadcast in onCreate.
        unregisterReceiver(actionReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The static share mode picks the listener: 1 uses qqShareListener, 2 uses
        // qzoneShareListener, and any other value ignores the result.
        int mode = LiveShareActivity.shareMode;
        if(mode == 1){

            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qqShareListener);
        }else if(mode == 2){

            Tencent.onActivityResultData(requestCode, resultCode, data, ShareUtils.qzoneShareListener);
        }
    }

    @Override
    public void onBackPressed() {
        // A visible popup in the ContentFragment swallows Back entirely.
        if (((ContentFragment) fragments[1]).getPopupView() != null && ((ContentFragment) fragments[1]).getPopupView().getVisibility() == View.VISIBLE) {
            return;
        }
        // Every other Back sends the close notice with index 3 and re-enables swiping; the screen
        // is left only while the pager is GONE, after which the fragment's onExit runs.
        Intent intent = new Intent(BroadcastActions.CLOSE_LIVE_NOTICE);
        intent.putExtra("index", 3);
        ApplicationBase.instance.sendBroadcast(intent);
        if(audienceViewPager != null){
            audienceViewPager.setScanScroll(true);
            if (audienceViewPager.getVisibility() == View.GONE) {
                super.onBackPressed();
                ((ContentFragment) fragments[1]).onExit();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume keys change the music stream with the system slider and a click sound and are
        // consumed; Back goes through onBackPressed so its popup check applies.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        super.onWindowFocusChanged(b);
    }

    @Override
    public void exit() {

    }

    /**
     * In mode one the player is released before the PK screen opens. The new screen gets role 2,
     * the room, the anchor, the token, the stream, the live type, the model, the pull method and
     * the seconds from the fragment's timer, or 0 without one.
     */
    public final void startCapStreamingPk(final String roomToken, String streamId) {
        if (MultiLiveModeUtils.isModeOne(liveModel)) {
            releaseLiveManager();
        }
        Intent intent = new Intent(this, CapStreamingPKActivity.class);
        intent.putExtra("role", 2);
        intent.putExtra("liveRoomId", currentRoomId);
        intent.putExtra("liveAnchorId", anchorId);
        intent.putExtra("roomtoken",roomToken);
        intent.putExtra("stream_id",streamId);
        intent.putExtra("live_type",liveType);
        intent.putExtra("second", ((ContentFragment)fragments[1]).liveTimer != null ? ((ContentFragment)fragments[1]).liveTimer.seconds : 0);
        intent.putExtra("live_model",liveModel);
        intent.putExtra("pull_method",pullMethod);
        jumpedToPk = true;
        startActivity(intent);
        overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
        // Set before finish so onDestroy sees it and keeps the IM room instead of signalling that
        // the viewer left.
        jumpingToPk = true;
        finish();
    }

    /** joinpk**/
    public final void startPkMicStreaming(final String roomToken, String userId, String streamId) {
        if (StringUtils.isEmpty(userId) || !userId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            return;
        }

        if (MultiLiveModeUtils.isModeOne(liveModel)) {
            releaseLiveManager();
        }

        Intent intent = new Intent(this, CapStreamingPKActivity.class);
        intent.putExtra("role", 2);
        intent.putExtra("liveRoomId", currentRoomId);
        intent.putExtra("liveAnchorId", anchorId);
        intent.putExtra("roomtoken",roomToken);
        intent.putExtra("stream_id",streamId);
        intent.putExtra("live_type",liveType);
        intent.putExtra("isJumpToPkMic",true);
        intent.putExtra("live_model",liveModel);
        intent.putExtra("pull_method",pullMethod);
        startActivity(intent);
        overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
        jumpingToPk = true;
        finish();
    }

    /**
     * Created by startLiveManager and set back to null by releaseLiveManager; startPlayer and
     * releaseLiveManager both check for null.
     */
    public LiveStreamManager liveManager;/** 直播管理类 */
    /**
     * Both listeners override nothing, so the manager's callbacks get the interfaces' default
     * behaviour.
     */
    public StreamStateListener streamCallback = new StreamStateListener() {};

    public Marker streamListener = new Marker() {};

    /** 开始直播 */
    public final void startLiveManager(){
        // Uses the application context and the current liveModel, so liveModel must be set first;
        // the manager is registered as the primary instance until it is released.
        liveManager = new LiveStreamManager(getApplicationContext(), liveModel);
        liveManager.setPlayStreamListener(streamCallback);
        liveManager.setVideoSizeListener(streamListener);
        liveManager.configStream(ApplicationBase.liveConfig, false);
        InstanceRegistry.setPrimaryInstance(liveManager);
    }

    /**
     * Logs in to the room with the logged-in user's id, then plays the stream for currentRoomId
     * onto the TextureView in the mode given by pullMethod.
     */
    public final void startPlayer(){
        if (liveManager == null) {
            AppLog.errorTag(TAG,"LiveManager是NULL对象");
            return;
        }

        String user = ApplicationBase.getUserLoginInfo().getUserid();
        AppCredentials credentials = new AppCredentials(currentRoomId, user);
        liveManager.loginRoom(credentials);

        StreamMode streamMode = StreamMode.getMode(pullMethod);

        StreamInfo.Builder builder = StreamInfo.builder();
        builder.setRoomId(currentRoomId);
        builder.setStreamMode(streamMode);

        StreamInfo streamInfo = builder.build();
        liveManager.startPlaying(streamInfo, textureView);

        AppLog.errorTag(TAG,"startPlay >>>>>>>>>>>>>> " + currentRoomId);
    }

    /** 权限请求码 */
    public int     permissionRequestCode = -1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is kept; checkPermissions reads the current grants on the next
        // resume instead of these results.
        permissionRequestCode = requestCode;
    }

    /**
     * After a prompt, both permissions granted runs the stored handover, otherwise a denial dialog
     * opens. For example, granting both after a LIVE_PK prompt stores 1 here, and onResume then
     * calls startPkMicStreaming.
     */
    public final void checkPermissions() {
        switch (permissionRequestCode) {
            case 1:
                if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startPkMicStreaming(roomToken, userId, streamId);
                } else if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils2.showPermissionDeniedDialog(this, 1, "会会需要获取麦克风权限，才能语音/视频。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
                } else if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils2.showPermissionDeniedDialog(this, 1, "会会需要获取照相机权限，才能拍照。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
                }
                break;
            case 2:
                if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                        && PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startCapStreamingPk(roomToken, streamId);
                } else if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils2.showPermissionDeniedDialog(this, 1, "会会需要获取麦克风权限，才能语音/视频。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
                } else if (PermissionUtils2.checkSelfPermission(PlaybackActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils2.showPermissionDeniedDialog(this, 1, "会会需要获取照相机权限，才能拍照。\n\n请在设置-应用-会会-权限中开启相关权限", new String[]{Manifest.permission.CAMERA});
                }
                break;
        }
        // Reset on every call, so a later resume repeats neither the handover nor the dialog.
        permissionRequestCode = -1;
    }

}
