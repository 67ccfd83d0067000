/*
 * Runs a random video matching screen: it shows a start button and an orbit of avatars, passes the
 * user through permission checks, a rules dialog and reminder dialogs, then asks the presenter to
 * start matching, and opens an outgoing video call when a match event arrives. The presenter loads
 * the match config and reports back through onMatchConfigLoaded, onStartSuccess and onStartFailed.
 * Each loaded config is also cached as JSON per user, so the next visit can draw the button before
 * the network answers. Two static flags, isMatchStarted and isCalling, record whether the
 * presenter is matching and whether the user is inside the matching flow. Screen broadcasts,
 * event-bus messages and the lifecycle methods read these flags to stop, resume or restart
 * matching.
 */
package com.obdario.match.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.chat.entity.CallEvaluationInfoBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.view.dialog.CallEvaluationDialogFragment;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.entity.MatchCallConfigBean;
import com.obdario.match.entity.MusicBean;
import com.obdario.match.entity.VideoMatchedBean;
import com.obdario.match.view.PlanetMatchView;
import com.obdario.match.view.dialog.MatchVideoRulesDialog;
import com.obdario.match.view.utils.MusicHelper;
import com.obdario.nearby.view.RensaVioSVGAImageView;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.misadex.AppUtils;
import com.misadex.Router;
import com.misadex.BroadcastActions;
import com.misadex.MatchVideoContract;
import com.misadex.MatchVideoPresenter;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PermissionUtils;
import com.misadex.CheckListener;
import com.misadex.SvgaManager;
import com.misadex.ImageLoaderManager;
import com.misadex.TypeMarker;
import com.misadex.UserInfoDao;
import com.misadex.EventMessage;
import com.misadex.ObjectCallback;
import com.misadex.EventSubscriber;
import com.misadex.ConfigSaver;
import com.misadex.PopupDialog;
import com.misadex.CustomObdarioDialog;
import com.misadex.AccostRepository;
import com.misadex.UserCacheStore;
import com.misadex.ApiError;
import com.misadex.FloatLiveManager;
import com.misadex.BeautyResourceManager;
import com.misadex.DateTimeUtil;
import com.misadex.JsonParser;
import com.misadex.StatusBarUtils;
import com.misadex.FontScaleManager;
import com.misadex.ChatConstants;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;
import com.misadex.ChatCallVideoManager;
import com.misadex.AppConfig;
import com.misadex.ObjectUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;
import com.misadex.CommonUtils;

/**
 * 随机视频
 */
@TypeMarker
public class MatchVideoCallActivity extends BaseActivity implements MatchVideoContract, View.OnClickListener {
    public TextView matchText, priceText, prepareText;
    public ImageView diamondIcon, labelIcon, prepareBg, matchingIcon, rightPlayIcon, avatarView;
    public RensaVioSVGAImageView videoCallSvga, matchingBgSvga, startButtonSvga, musicSvga;
    public ConstraintLayout callButtonLayout;
    public PlanetMatchView planetView;
    public View rippleView;
    /**
     * System font scale, read in onCreate and applied to the diamond icon's X and Y scale so the
     * icon grows with the text. At 1 there is no scaling.
     */
    public float iconScale = 1f;

    /**
     * Value of the "comefrom" extra. "restart_match" starts matching at once. renderCallUI also
     * compares it with the source of each config load to choose between merging avatars and
     * repopulating them.
     */
    public String comeFrom;
    public MatchVideoPresenter presenter;
    /**
     * Static, so every instance shares it and it outlives finish() until it is reset. Only
     * onStartSuccess sets it to true, and preConditionsCheck reads it to avoid a second start.
     */
    public static boolean isMatchStarted = false;    // 是否匹配中
    /**
     * Set true in onStartSuccess and cleared on exit and on a match. While it is true,
     * renderCallUI shows the starting text, and screen-on or foreground events re-enter
     * preConditionsCheck.
     */
    public static boolean isCalling = false;    // 是否处于匹配流程
    public CommonTitleView titleView;
    public MusicHelper musicHelper;

    public ObjectAnimator rotateAnimator;
    /**
     * Lets onResume skip the config reload on the first resume, because initData has already
     * requested one in onCreate.
     */
    public boolean firstResume = true;

    /**
     * Comes only from the per-user cache in checkCache and is read only by checkAndStartMatchUi.
     * callConfig holds the config from the network.
     */
    public MatchCallConfigBean cachedConfig;
    /**
     * Guards unregisterReceiver in onDestroy so the receiver is unregistered once.
     */
    public boolean isReceiverRegistered = false;  // 是否注册广播
    public UserInfoDao userStore = new UserInfoDao();
    public JsonParser jsonParser = new JsonParser();

    public MatchVideoRulesDialog rulesDialog;
    public MatchCallConfigBean callConfig;
    public CallEvaluationDialogFragment evaluationDialog;
    /**
     * Set by startCallIntent when auto-restart is on. The next onResume consumes it to start
     * matching again.
     */
    public boolean pendingMatch = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_video_call);
        setRootViewFitsSystemWindows(false);
        StatusBarUtils.setTranslucentStatus(this);
        StatusBarUtils.setBarHeight(findViewById(R.id.statusBarTintView));
        // The presenter field is assigned only through setPresenter. It must be set before
        // initData, which calls presenter.loadMatchConfig.
        new MatchVideoPresenter(this);
        iconScale = FontScaleManager.getInstance().getSystemFontScale(this);
        initTitle();
        handleIntent(getIntent());
        // initView and initMusicPlayer must run before checkCache. renderCallUI touches these
        // views, and handleTitleRightUI reads rightPlayIcon, which initMusicPlayer assigns.
        initView();
        initMusicPlayer();
        registerScreenReceiver();
        // Draws the cached config, and may auto-start, before the network config arrives.
        checkCache();
        initData();
        // Runs last, so a "restart_match" start happens after the views exist and the config
        // request has gone out.
        handleMatchingOnCreate();
    }

    public final void initTitle() {
        titleView = findViewById(R.id.commonTitleView);
        titleView.getRel_commontitleView().setBackgroundResource(R.color.translucent_background);
        titleView.getIv_right().setImageResource(R.drawable.ic_match_video_setting);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getIv_right().getLayoutParams();
        layoutParams.setMarginEnd(ChatConstants.TITLE_RIGHT_MARGIN);
        titleView.getIv_right().setLayoutParams(layoutParams);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setTextColor(Color.WHITE);
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.kxq_back_white);
        // Same exit sequence as onBackPressed, except that it calls finish() directly. When
        // ysdConfirmOrTipContinue returns true, its popup's listener finishes the screen instead.
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ysdConfirmOrTipContinue()) {
                    return;
                }
                if (isMatchStarted) {
                    MatchVideoCallActivity.this.stopMatching("left");
                    isMatchStarted = false;
                }
                isCalling = false;
                finish();
            }
        });
    }

    public final void initView() {
        matchText = findViewById(R.id.tv_match);
        priceText = findViewById(R.id.tv_price);
        diamondIcon = findViewById(R.id.iv_diamond);
        diamondIcon.setScaleX(iconScale);
        diamondIcon.setScaleY(iconScale);
        labelIcon = findViewById(R.id.iv_label);
        callButtonLayout = findViewById(R.id.csl_btn);
        callButtonLayout.setOnClickListener(this);
        startButtonSvga = findViewById(R.id.svga_btn_bg);
        startButtonSvga.setInterceptDetachedFromWindow(true);
        videoCallSvga = findViewById(R.id.iv_video_call);
        videoCallSvga.setInterceptDetachedFromWindow(true);
        matchingBgSvga = findViewById(R.id.iv_matching_bg);
        matchingBgSvga.setInterceptDetachedFromWindow(true);
        prepareBg = findViewById(R.id.iv_prepare_bg);
        matchingIcon = findViewById(R.id.iv_matching_icon);
        avatarView = findViewById(R.id.iv_avatar);
        prepareText = findViewById(R.id.tv_prepare);
        planetView = findViewById(R.id.pmv);
        rippleView = findViewById(R.id.ripple_view);
    }

    /**
     * Gives the helper the context, the SVGA view, the play icon and the music directory.
     * updateMusicBgmIfNeeded supplies the track later.
     */
    public final void initMusicPlayer() {
        rightPlayIcon =  findViewById(R.id.iv_right_play);
        musicSvga =  findViewById(R.id.svga_music);
        musicSvga.setInterceptDetachedFromWindow(true);
        musicHelper = new MusicHelper();
        musicHelper.setmContext(this);
        musicHelper.setRensaVioSVGAImageView(musicSvga);
        musicHelper.setIv_right(rightPlayIcon);
        musicHelper.setPrefix_path(FileCacheManager.musicDir);
    }

    public final void checkCache() {
        // 检查缓存
        String json = UserCacheStore.getInstance().getString("KEY_VIDEO_MATCH_CACHE_" + AppConfig.getInstance().getUserId());
        if (StringUtils2.isNotEmpty(json)) {
            MatchCallConfigBean config = jsonParser.fromJson(json, MatchCallConfigBean.class);
            if (config != null) {
                cachedConfig = config;
                // isCache true makes renderCallUI show normal_sub_text and hide the label icon.
                renderCallUI(config, "", true);
            }
        }
        // Runs whether or not a cache was found, so auto-start can happen with no cached config.
        checkAndStartMatchUi();
    }

    public final void handleIntent(Intent intent) {
        if (intent != null) {
            comeFrom = intent.getStringExtra("comefrom");
        }
    }

    public final void handleMatchingOnCreate() {
        // Only the exact "restart_match" value starts here. pendingMatch is cleared so onResume
        // does not start a second time.
        if (TextUtils.equals("restart_match", comeFrom)) {
            pendingMatch = false;
            handleMatchingStart();
        }
    }

    public final void initData() {
        presenter.loadMatchConfig(comeFrom);
    }

    /**
     * Returns true, meaning the caller should skip, when a call or live room is active or when
     * camera and record-audio are not both granted. The screen and foreground handlers return
     * early on true.
     */
    public final boolean checkPermission() {
        if (CommonUtils.isInCall()
                || CommonUtils.isInLiveRoom()) {
            return true;
        } else {
            return !PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO");
        }
    }

    @Override
    public void setPresenter(MatchVideoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.csl_btn) {  // 按钮点击
            handleMatchingStart();
        }
    }

    public final void handleMatchingStart() {
        // isFastClick drops rapid repeated taps, so one tap starts one check chain.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // With a floating room active, the user must confirm in a dialog first. The callback runs
        // preConditionDone, and one second later sets the music animation from
        // musicHelper.spPlay().
        if (FloatLiveManager.getInstance().hasActiveRoom()) { // 如果是小窗直播间进来的，退出小窗
            CommonUtils.showConfirmDialogWithButtons("进行缘分视频配对，将退出当前小窗状态的视频房间", this, "开始匹配", "暂不匹配", new ObjectCallback() {
                @Override
                public void accept(Object object) {
                    if (rightPlayIcon != null) {
                        rightPlayIcon.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (musicHelper != null) {
                                    musicHelper.musicAnimation(musicHelper.spPlay());
                                }

                            }
                        }, 1000);
                    }
                    preConditionDone();
                }
            });
        } else {
            preConditionDone();
        }
    }

    /**
     * Works in two stages. If either permission is missing, it opens the permission route with
     * request code 9944 and returns, and onActivityResult calls back in here on RESULT_OK.
     * Otherwise it makes the RxPermissions request. A granted result goes on to
     * preConditionsCheck. A denial or an error does nothing.
     */
    public final void preConditionDone() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (!PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            Router.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(this, 9944);
            return;
        }
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            preConditionsCheck();  // 用户允许了权限
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Has three branches. When the cached config has a reminder popup, auto-start needs the
     * "KEY_BOOM_LIGHT_POPUP" preference for this user and scene to equal "1", and its default "0"
     * blocks it. Otherwise auto-start needs only that the rules dialog was not shown and that
     * auto-start is on. Because of &&, isWemtvOkOrTipContinue, which may show a dialog, is only
     * evaluated after the earlier checks pass.
     */
    public final void checkAndStartMatchUi() {
        if (cachedConfig != null) {
            DialogButton reminderPopup = cachedConfig.getReminderPopup();
            if (reminderPopup != null) {
                String scene = reminderPopup.getScene();
                if ("1".equals(PreferenceHelper2.getInstance().getString("KEY_BOOM_LIGHT_POPUP" + AppConfig.getInstance().getUserId() + scene + "temp", "0"))
                        && !isWemtvOkOrTipContinue() && CommonUtils.isAutoStartMatch()) {
                    handleMatchingStart();
                }
            } else if (!isWemtvOkOrTipContinue() && CommonUtils.isAutoStartMatch()) {
                handleMatchingStart();
            }
        } else if (!isWemtvOkOrTipContinue() && CommonUtils.isAutoStartMatch()) {
            handleMatchingStart();
        }
    }

    /**
     * The reason string goes to the presenter. Callers clear isMatchStarted themselves after
     * calling this.
     */
    public void stopMatching(String reason) {
        if (presenter != null) {
            presenter.stopMatch(reason);
        }
    }

    /**
     * 注册屏幕广播锁屏处理
     */
    public void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        // This action is registered, but onReceive ignores it and handles only screen off and
        // screen on.
        filter.addAction(BroadcastActions.USER_REMOTE_INIT_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_OFF); // 屏幕关闭
        filter.addAction(Intent.ACTION_SCREEN_ON); // 屏幕打开
        registerReceiver(screenReceiver, filter);
        isReceiverRegistered = true;
    }

    /**
     * 屏幕广播
     */
    public BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!intent.getAction().equals(BroadcastActions.USER_REMOTE_INIT_ACTION)) {
                // Stops only an active match and leaves isCalling set, so the screen-on branch can
                // resume the flow.
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {  // 锁屏了
                    if (checkPermission()) {
                        return;
                    }
                    if (isMatchStarted) {   // 正在匹配停止
                        stopMatching("screen_off");
                        isMatchStarted = false;
                    }
                } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {  // 开屏了
                    if (checkPermission()) {
                        return;
                    }
                    // Resumes only if the user was still in the matching flow when the screen went
                    // off.
                    if (isCalling) {
                        preConditionsCheck();
                    }
                }
            }
        }
    };

    /**
     * 依次弹出评价，是否填写资料，再开始匹配
     */
    public final void preConditionsCheck() {
        // Gates run in order: already matching, an evaluation dialog showing (its dismiss callback
        // comes back here), then a reminder popup (its OK button calls startMatch itself). Only
        // when none of them stops the call does the presenter start.
        if (isMatchStarted) {
            return;
        }
        if (evaluationDialog != null && evaluationDialog.getDialog() != null && evaluationDialog.getDialog().isShowing()) {
            return;
        }
        if (popupDialog()) {
            return;
        }
        if (presenter != null) {
            presenter.startMatch();
        }
    }

    /**
     * 开始呼叫
     */
    @Override
    public void onStartSuccess() {
        isMatchStarted = true;
        isCalling = true;
        // Stops the idle rotation of the prepare ring, because the matching graphics replace it.
        stopButtonRotation();
        // 匹配中UI
        prepareText.setVisibility(View.GONE);
        prepareBg.setVisibility(View.GONE);
        videoCallSvga.setVisibility(View.GONE);
        labelIcon.setVisibility(View.GONE);
        rippleView.setVisibility(View.VISIBLE);
        matchingIcon.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.VISIBLE);
        matchingBgSvga.setVisibility(View.VISIBLE);
        matchingBgSvga.startAnimation();
        startButtonSvga.setVisibility(View.VISIBLE);
        startButtonSvga.startAnimation();
        // Before the network config arrives, callConfig is null and the button keeps its earlier
        // text.
        if (callConfig != null) {
            matchText.setText(callConfig.getStarting_btn_text());
            priceText.setVisibility(View.GONE);
            diamondIcon.setVisibility(View.GONE);
        }
        if (planetView != null) {
            // Checks isOrbiting first so a running orbit is not restarted.
            if (!planetView.isOrbiting()) {
                planetView.startOrbit();
            }
        }
    }

    @Override
    public void onStartFailed() {
        // Resets the button to idle. This does nothing when callConfig is still null. Then it
        // reloads the config with "start_failed" as the source.
        renderCallUI(callConfig,"", false);
        if (presenter != null) {
            presenter.loadMatchConfig("start_failed");
        }
    }

    @Override
    public void onMatchConfigLoaded(MatchCallConfigBean callConfig, String callingFrom) {
        // Results that arrive after the activity is destroyed are dropped.
        if (AppUtils.isContextDestroyed(this)) {
            return;
        }
        if (callConfig != null) {
            this.callConfig = callConfig;
            // Stored as JSON so the next checkCache can draw the screen before the request
            // finishes.
            UserCacheStore.getInstance().putString("KEY_VIDEO_MATCH_CACHE_" + AppConfig.getInstance().getUserId(), jsonParser.toJson(callConfig));
            renderCallUI(callConfig, callingFrom, false);
            DialogButton buttonClass = callConfig.getReminderPopup();
            if (buttonClass != null) {
                String popValue = buttonClass.getScene();
                // Reads the same per-user, per-scene "KEY_MATCH_CALL_TIP" key that popupDialog
                // checks for "1". Auto-start here happens only when a reminder popup exists and
                // the key is empty or "0", and preConditionsCheck then shows that popup. A config
                // with no reminder popup never auto-starts from this method.
                String tipValue = PreferenceHelper2.getInstance().getString("KEY_MATCH_CALL_TIP" + AppConfig.getInstance().getUserId() + popValue, "0");
                if ("".equals(tipValue) || "0".equals(tipValue)) {
                    if (!isWemtvOkOrTipContinue() && CommonUtils.isAutoStartMatch()) {
                        handleMatchingStart();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestFinish() {
    }

    @Override
    public void onRequestStart() {
    }

    /**
     * Returns the button area to its idle look. Avatars, music and matching graphics are refreshed
     * only while no match is running.
     */
    public final void renderCallUI(MatchCallConfigBean config, String callingFrom, boolean isCache) {
        if (config == null) {
            return;
        }
        handleTitleRightUI(config);
        callButtonLayout.setVisibility(View.VISIBLE);
        rippleView.setVisibility(View.GONE);
        // A cached config shows normal_sub_text with no label. A network config shows
        // btn_sub_text.
        if (isCache) {
            priceText.setText(config.getNormal_sub_text());
            labelIcon.setVisibility(View.GONE);
        } else {
            priceText.setText(config.getBtn_sub_text());
            // The label shows only when a marker URL exists and the user is not in the flow.
            labelIcon.setVisibility(TextUtils.isEmpty(config.getMarker_url()) || isCalling ? View.GONE : View.VISIBLE);
        }
        if (!isCalling) {
            matchText.setText(config.getBtn_text());
            // In both cases the price text's visibility follows btn_sub_text.
            priceText.setVisibility(TextUtils.isEmpty(config.getBtn_sub_text()) ? View.GONE : View.VISIBLE);
            diamondIcon.setVisibility(TextUtils.isEmpty(config.getIcon()) ? View.GONE : View.VISIBLE);
            ImageLoaderManager.getInstance().display(MatchVideoCallActivity.this, config.getIcon(), diamondIcon);
        } else {
            matchText.setText(config.getStarting_btn_text());
            priceText.setVisibility(View.GONE);
            diamondIcon.setVisibility(View.GONE);
        }
        SvgaManager.getInstance().loadWithPlaceholder(MatchVideoCallActivity.this, config.getSvga_icon(), videoCallSvga, R.drawable.ic_match_video_call, null);
        videoCallSvga.setVisibility(View.VISIBLE);
        if (!isMatchStarted && planetView != null) {
            // When this load came from the same non-empty source as comeFrom and the planet
            // already has avatars, new URLs are merged in without duplicates and the orbit is
            // kept. For example, [a, b] plus [b, c] gives [a, b, c]. An empty callingFrom never
            // matches, so the avatars are repopulated.
            if (StringUtils2.isNotEmpty(comeFrom) && TextUtils.equals(callingFrom, comeFrom)) {
                if (ObjectUtils.isNotEmpty(planetView.getAllAvatarsUrl()) && config.getAvatar_list() != null) {
                    // Runs only when getAvatar_list is not null. Otherwise startAvatarMatching is
                    // called, which skips a null list.
                    for (String avatarUrl : config.getAvatar_list()) {
                        if (!planetView.getAllAvatarsUrl().contains(avatarUrl)) {
                            planetView.getAllAvatarsUrl().add(avatarUrl);
                        }
                    }
                } else {
                    startAvatarMatching(config);
                }
            } else {
                startAvatarMatching(config);
            }
            updateMusicBgmIfNeeded(config);
            SvgaManager.getInstance().load(MatchVideoCallActivity.this, config.getAvatar_bg_svg(), matchingBgSvga);
            SvgaManager.getInstance().load(MatchVideoCallActivity.this, config.getStarting_btn_svg(), startButtonSvga);
            ImageLoaderManager.getInstance().display(MatchVideoCallActivity.this, config.getStarting_btn_icon(), matchingIcon);
        }
        // Hidden on every render. onStartSuccess shows it again.
        matchingIcon.setVisibility(View.GONE);
        // Runs after handleTitleRightUI, so showSetting() sets the final visibility of the right
        // icon.
        titleView.getIv_right().setVisibility(config.showSetting() ? View.VISIBLE : View.GONE);
        ImageLoaderManager.getInstance().displayWithPlaceholder(MatchVideoCallActivity.this, config.getMarker_url(), labelIcon, R.drawable.common_bg_transparent);
    }

    /**
     * Compares tracks by their JSON text. It downloads and animates again only when the track
     * changes. A null config or null music clears the helper's bean.
     */
    public final void updateMusicBgmIfNeeded(MatchCallConfigBean config) {
        if (musicHelper == null) {
            return;
        }
        if (config == null) {
            musicHelper.setMusicBean(null);
            return;
        }
        MusicBean bean = config.getMusic();
        if (bean == null) {
            musicHelper.setMusicBean(null);
            return;
        }
        boolean isNewMusic = musicHelper.getMusicBean() == null
                || !TextUtils.equals(jsonParser.toJson(bean), jsonParser.toJson(musicHelper.getMusicBean()));
        if (isNewMusic) {
            musicHelper.setMusicBean(bean);
            musicHelper.initDownloadMusic();
            musicHelper.musicAnimation(musicHelper.isMusicStatus());
        }
    }

    /**
     * Nothing happens when the avatar list is null, including the rotation. Each call cancels the
     * previous animator before making a new one.
     */
    public final void startAvatarMatching(MatchCallConfigBean config) {
        if (config.getAvatar_list() != null) {
            planetView.populateAvatars(config.getAvatar_list());
            stopButtonRotation();
            // Turns counter-clockwise from 0 to -360 degrees every 6000 ms, linear, repeating
            // until it is cancelled.
            rotateAnimator = ObjectAnimator.ofFloat(prepareBg, "rotation", 0f, -360f);
            rotateAnimator.setDuration(6000);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.start();
            prepareText.setText(Html.fromHtml(config.getMsg()));
            prepareText.setVisibility(View.VISIBLE);
            prepareBg.setVisibility(View.VISIBLE);
            // The current user's large avatar is loaded now but kept GONE until onStartSuccess
            // shows it.
            UserInfo mUserInfo = ApplicationBase.getUserInfo();
            String url = mUserInfo.getAvatar_large();
            ImageLoaderManager.getInstance().displayUrlRounded(this, url, avatarView);
            avatarView.setVisibility(View.GONE);
            matchingBgSvga.setVisibility(View.GONE);
        }
    }

    /**
     * Nulls the animator after cancelling it, so onPause and onResume skip it.
     */
    public final void stopButtonRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    public final void handleTitleRightUI(MatchCallConfigBean config) {
        if (titleView == null) {
            return;
        }
        // "1" in show_setting shows the settings icon and picks the wider end margin for the play
        // icon, which makes room for the settings icon.
        titleView.getIv_right().setVisibility(TextUtils.equals("1", config.getShow_setting()) ? View.VISIBLE : View.GONE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rightPlayIcon.getLayoutParams();
        params.setMarginEnd(TextUtils.equals("1", config.getShow_setting()) ? ChatConstants.MARGIN_WITH_SETTING : ChatConstants.MARGIN_WITHOUT_SETTING);
        rightPlayIcon.setLayoutParams(params);
        titleView.getTv_title().setText(StringUtils2.nullToEmpty(config.getTitle()));
        // A new listener is set on every render, so the latest config's right_tag is the one used.
        titleView.getIv_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfigSaver.handleUrl(config.getRight_tag(), v.getContext());
            }
        });
    }

    /**
     * 是否触发缘分值提示弹窗
     */
    public final boolean isWemtvOkOrTipContinue() {
        // Shows the rules dialog once. It needs a non-blank "first_match" preference and
        // "KEY_MATCH_TIPS_DIALOG" still at "0". On dismiss the key becomes "1", and matching
        // starts if auto-start is on. Returning true tells callers to skip their own start,
        // because the dismiss listener takes it over.
        String isShowTips = PrefsUtils.getString("first_match", "");
        if (StringUtils2.isBlank(isShowTips)) {
            return false;
        }
        if (!TextUtils.equals("0", PreferenceHelper2.getInstance().getString("KEY_MATCH_TIPS_DIALOG", "0"))) {
            return false;
        }
        rulesDialog = new MatchVideoRulesDialog(this, isShowTips);
        rulesDialog.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PreferenceHelper2.getInstance().putString("KEY_MATCH_TIPS_DIALOG", "1");
                if (CommonUtils.isAutoStartMatch()) {
                    handleMatchingStart();
                }
            }
        });
        rulesDialog.showPopupWindow();
        return true;
    }


    /**
     * Returns false, with no popup, when there is no config or reminder, when the tip key is "1",
     * when the status is "0", or when there are fewer than two buttons.
     */
    public final boolean popupDialog() {
        if (callConfig == null) {
            return false;
        }
        if (callConfig.getReminderPopup() == null) {
            return false;
        }
        String popValue = callConfig.getReminderPopup().getScene();
        if ("1".equals(
                PreferenceHelper2.getInstance().getString(
                        "KEY_MATCH_CALL_TIP" + AppConfig.getInstance().getUserId() + popValue,
                        "0"
                )
        )) {
            return false;
        }
        if ("0".equals(callConfig.getReminderPopup().getStatus())) {
            return false;
        }
        // At least two buttons are required, which keeps get(0) and get(1) below in range.
        if (callConfig.getReminderPopup().getButton().size() <= 1) {
            return false;
        }
        CustomObdarioDialog customObdarioDialog = new CustomObdarioDialog(this);
        customObdarioDialog.setDialogType(100);
        customObdarioDialog.setCanceledOnTouchOutside(false);
        customObdarioDialog.setTipCheckedState(callConfig.getReminderPopup().getCheck_select());
        customObdarioDialog.setTipKey(callConfig.getReminderPopup().getCheck_select_text());
        if (StringUtils2.isNotEmpty(callConfig.getReminderPopup().getText())) {
            customObdarioDialog.setTitle(callConfig.getReminderPopup().getText());
        }
        customObdarioDialog.setUserKeySuffix(callConfig.getReminderPopup().getScene());
        customObdarioDialog.setMessageWithGravity(callConfig.getReminderPopup().getContent(), Gravity.LEFT);
        customObdarioDialog.setCancelable(true);
        // Button 1's text goes in the first argument and button 0's text in the second.
        customObdarioDialog.setButtonText(callConfig.getReminderPopup().getButton().get(1).getText(),
                callConfig.getReminderPopup().getButton().get(0).getText(),
                null);
        if (customObdarioDialog.getCloseIcon() != null) {
            customObdarioDialog.getCloseIcon().setVisibility(View.VISIBLE);
            customObdarioDialog.getCloseIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customObdarioDialog.dismiss();
                    // The close icon finishes the screen only when auto-start is on. Otherwise it
                    // only closes the dialog.
                    if (CommonUtils.isAutoStartMatch()) {
                        finish();
                    }
                }
            });
        }
        // OK calls startMatch directly, skipping preConditionsCheck so this popup does not show
        // again. Cancel closes the screen.
        customObdarioDialog.setDialogListener(DialogEnum.DialogType.ok_cancel, (clickType, dialog, checkMsg, checkSelect) -> {
            if (DialogEnum.DialogPick.ok.equals(clickType)) {
                if (presenter != null) {
                    presenter.startMatch();
                }
                customObdarioDialog.dismiss();
            } else if (DialogEnum.DialogPick.cancel.equals(clickType)) {
                customObdarioDialog.dismiss();
                finish();
            }
        });
        customObdarioDialog.show();
        return true;
    }

    /**
     * Shows the exit popup at most once a day. The timestamp defaults to 0L and is written before
     * the popup shows, so a second exit the same day falls through. Both listener callbacks finish
     * the screen, and returning true stops the caller from finishing.
     */
    public final boolean ysdConfirmOrTipContinue() {
        if (callConfig == null) {
            return false;
        }

        if (callConfig.getPopup_info() == null) {
            return false;
        }
        if (DateTimeUtil.isToday(PreferenceHelper2.getInstance().getLong("KEY_REJECT_DIALOG_VIDEO", 0L))) {
            return false;
        }
        PreferenceHelper2.getInstance().putLong("KEY_REJECT_DIALOG_VIDEO", System.currentTimeMillis());
        PopupDialog dialog = new PopupDialog();
        dialog.setCheckListener(new CheckListener() {
            @Override
            public void onItemChanged(int resultType, Object resultText, Object resultIntentText, Object resultObj) {
                finish();
            }

            @Override
            public void onItemChecked(int resultType, Object resultObj) {
                finish();
            }
        });
        dialog.showPopup(this, 0, "", callConfig.getPopup_info());
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9944 is the request code that preConditionDone uses for the permission route.
        if (resultCode == RESULT_OK && requestCode == 9944) {
            preConditionDone();
        }
    }

    @Override
    public void onBackPressed() {
        if (ysdConfirmOrTipContinue()) {
            return;
        }
        if (isMatchStarted) {
            stopMatching("back");
            isMatchStarted = false;
        }
        isCalling = false;
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (planetView != null) {
            planetView.resumeAnimations();
        }
        // After a call started by a match with auto-restart on, matching restarts. If the planet
        // has stopped and a config exists, the avatars are refilled and the orbit starts.
        // pendingMatch is cleared either way.
        if (pendingMatch) {
            if (CommonUtils.isAutoRestartMatch()) {
                handleMatchingStart();
                if (!planetView.isOrbiting()) {
                    if (callConfig != null) {
                        planetView.populateAvatars(callConfig.getAvatar_list());
                        planetView.startOrbit();
                    }
                }
            }
            pendingMatch = false;
        } else {
            // On later resumes outside the matching flow, the config is reloaded with "on_resume"
            // as the source.
            if (presenter != null && !firstResume && !isCalling) {
                presenter.loadMatchConfig("on_resume");
            }
        }
        firstResume = false;
        if (rotateAnimator != null) {
            rotateAnimator.resume();
        }
        if (musicHelper != null) {
            // Music is muted and its animation stopped when checkInterceptCall("0") is true or the
            // floating room is blocked. Otherwise playback resumes.
            if (CommonUtils.checkInterceptCall("0") || FloatLiveManager.getInstance().isActiveRoomBlocked()) {
                musicHelper.setMusicStatus(false);
                musicHelper.musicAnimation(false);
            } else {
                musicHelper.resume();
            }
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Reads the new extra so that a "restart_match" intent sent to an existing instance
        // restarts matching.
        super.onNewIntent(intent);
        handleIntent(intent);
        handleMatchingOnCreate();
    }

    @Override
    public void onPause() {
        // Pauses the same three things that onResume resumes.
        super.onPause();
        if (planetView != null) {
            planetView.pauseAnimations();
        }
        if (rotateAnimator != null) {
            rotateAnimator.pause();
        }
        if (musicHelper != null) {
            musicHelper.pause();
        }
    }


    @Override
    public void onDestroy() {
        // The flags are static, so clearing them here keeps a later instance from seeing stale
        // state.
        if (isMatchStarted) {
            stopMatching("on_destroy");
            isMatchStarted = false;
        }
        isCalling = false;
        if (presenter != null) {
            presenter.detachView();
        }
        if (planetView != null) {
            planetView.reset();
        }
        if (musicHelper != null) {
            musicHelper.onDestroy();
            musicHelper = null;
        }
        stopButtonRotation();
        super.onDestroy();
        // The receiver is unregistered after super.onDestroy(). The flag keeps it from being
        // unregistered twice.
        if (isReceiverRegistered) {
            unregisterReceiver(screenReceiver);
            isReceiverRegistered = false;
        }
    }

    @Override
    public void onError(ApiError error) {
        handleErrorAction(error);
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(EventMessage<Object> messageEvent) {
        super.onMessageEvent(messageEvent);
        // "im_EVENT_CODE_CHAT_009" carries a VideoMatchedBean describing the matched user.
        if (TextUtils.equals(messageEvent.getKey(), "im_EVENT_CODE_CHAT_009")) {
            if (AppUtils.isContextDestroyed(this)) {
                return;
            }
            if (messageEvent.getValue() instanceof VideoMatchedBean) {
                VideoMatchedBean videoMatchedBean = (VideoMatchedBean) messageEvent.getValue();
                if (TextUtils.equals("1", videoMatchedBean.getUse_info())) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserid(videoMatchedBean.getUserid());
                    userInfo.setAge(videoMatchedBean.getAge());
                    userInfo.setAvatar(videoMatchedBean.getAvatar());
                    // The large avatar URL comes from replacing "avatar/s" with "avatar/l", so a
                    // path containing "/avatar/s/x.jpg" becomes "/avatar/l/x.jpg".
                    userInfo.setAvatar_large(videoMatchedBean.getAvatar().replace("avatar/s", "avatar/l"));
                    userInfo.setDistance(videoMatchedBean.getDistance());
                    userInfo.setNickname(videoMatchedBean.getNickname());
                    userStore.saveUser(userInfo);
                    // The user is read back from the store. If that read gives null, no "userinfo"
                    // extra is put on the call intent.
                    UserInfo user = userStore.getUser(videoMatchedBean.getUserid());
                    if (user != null) {
                        onMatched(user, videoMatchedBean.getUserid());
                    } else {
                        onMatched(null, videoMatchedBean.getUserid());
                    }
                } else {
                    onMatched(null, videoMatchedBean.getUserid());
                }
            }
        } else if (TextUtils.equals(messageEvent.getKey(), "im_EVENT_CODE_CHAT_010")) {
            if (AppUtils.isContextDestroyed(this)) {
                return;
            }
            if (checkPermission()) {
                return;
            }
            if (messageEvent.getValue() instanceof String) {
                String status = (String) messageEvent.getValue();
                if (TextUtils.equals(status, "0")) {
                    if (isMatchStarted) { // 正在匹配停止
                        stopMatching("background");
                        isMatchStarted = false;
                    }
                } else if (TextUtils.equals(status, "1") && isCalling) {
                    preConditionsCheck();
                }
            }
        } else if (TextUtils.equals(messageEvent.getKey(), "im_EVENT_CODE_CHAT_014")) { // 通话结束恢复匹配
            // "im_EVENT_CODE_CHAT_014" reloads the config with an empty source, so renderCallUI
            // repopulates the avatars.
            if (presenter != null) {
                presenter.loadMatchConfig("");
            }
        } else if (TextUtils.equals(messageEvent.getKey(), "im_EVENT_CODE_CHAT_015") && messageEvent.getValue() instanceof String) { // 通话结束评价
            // An evaluation dialog that is already showing blocks a second one.
            if (evaluationDialog != null && evaluationDialog.getDialog() != null && evaluationDialog.getDialog().isShowing()) {
                return;
            }
            CallEvaluationInfoBean evaluationInfoBean = jsonParser.fromJson((String) messageEvent.getValue(), CallEvaluationInfoBean.class);
            if (evaluationInfoBean != null) {
                if (AppUtils.isContextDestroyed(this)) {
                    return;
                }
                evaluationDialog = CallEvaluationDialogFragment.Companion.newInstance(evaluationInfoBean);
                // Captured once before matching is stopped. The dismiss callback resumes matching
                // only if a match or flow was active at this point.
                boolean isCallActive = isCalling || (presenter != null && presenter.isMatching());
                if (isCallActive) {
                    stopMatching("call_end_mark");
                    isMatchStarted = false;
                }
                evaluationDialog.setCallback(scene -> {
                    if ("dismiss".equals(scene)) {
                        if (isCallActive) {
                            preConditionsCheck();
                        }
                    }
                });
                evaluationDialog.showDialog(this);
            }
        }
    }

    public final void startCallIntent(UserInfo userInfo, String calledUserId) {
        // Without local resources the call screen from ChatCallVideoManager opens with role 2 and
        // an optional userinfo. With them, UpLoadingActivity opens with index 2. Both carry
        // call_out, called_userid and fromMatch.
        if (!BeautyResourceManager.getInstance().hasLocalResources()) {
            Intent callIntent = new Intent(MatchVideoCallActivity.this,
                    ChatCallVideoManager.getCallActivityClass());
            callIntent.putExtra("anim_type", VideoChatActivity.fadeInAnimType);
            callIntent.putExtra("role", 2);
            if (userInfo != null) {
                callIntent.putExtra("userinfo", userInfo);
            }
            callIntent.putExtra("call_out", true);
            callIntent.putExtra("called_userid", calledUserId);
            callIntent.putExtra("fromMatch", true);
            startActivity(callIntent);
            overridePendingTransition(R.anim.fade_in_video_match, R.anim.fade_out_video_match);
        } else {
            Intent intent = new Intent(this, UpLoadingActivity.class);
            intent.putExtra("index", 2);
            intent.putExtra("call_out", true);
            intent.putExtra("called_userid", calledUserId);
            intent.putExtra("fromMatch", true);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in_video_match, R.anim.fade_out_video_match);
        }
        // Marks a restart for the next onResume, which runs when the user comes back from the
        // call.
        if (CommonUtils.isAutoRestartMatch()) {
            pendingMatch = true;
        }
    }

    /**
     * 开始呼叫匹配动画
     */
    public void onMatched(UserInfo userInfo, String calledUserId) {
        // Waits for the avatar dismiss animation, then clears both flags, opens the call and stops
        // the presenter with "call_phone".
        planetView.dismissAvatars(new ObjectCallback() {
            @Override
            public void accept(Object object) {
                isMatchStarted = false;
                isCalling = false;
                startCallIntent(userInfo, calledUserId);
                stopMatching("call_phone");
                // Without auto-restart, the idle button is drawn again 2.5 s later if the activity
                // still exists. INVISIBLE hides the start SVGA but keeps its space in the layout.
                if (!CommonUtils.isAutoRestartMatch()) {
                    planetView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppUtils.isContextDestroyed(MatchVideoCallActivity.this)) {
                                return;
                            }
                            if (callConfig != null) {
                                renderCallUI(callConfig, "", false); // 恢复匹配按钮
                                if (startButtonSvga != null) {
                                    startButtonSvga.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    }, 2500);
                }
            }
        });
    }
}
