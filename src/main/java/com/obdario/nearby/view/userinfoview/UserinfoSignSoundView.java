/*
 * Shows one user's voice signature on a profile page, with playback, a like button and, for the
 * logged-in owner, a way into recording. setData decides which of three blocks is visible and may
 * auto-play once. Playback runs checkAndPlay, then an optional server check (task 8601), then
 * playSignSound and loadSignSound, which passes a cached file path to messageHandler as message
 * 2023; WeakViewHandler then plays the file and starts the animations. Player end or error events
 * come back as message 25 and reset the view. release drops the event subscription, the listeners
 * and the handler, and onAttachedToWindow rebuilds them; the shared "playUserVoice" preference
 * decides whether auto-play runs.
 */
package com.obdario.nearby.view.userinfoview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.view.CustonRecordView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.nearby.asynctask.PraisesoundsignAsyncTaskNew;
import com.obdario.nearby.model.bean.userinfo.UserinfoHeaderBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.ToastUtil2;
import com.misadex.Router;
import com.misadex.JsonUtils2;
import com.misadex.EventDispatcher;
import com.misadex.ErrorToast;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.TypeMarker2;
import com.misadex.UserInfoDao;
import com.misadex.MessageSoundManager;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.DataLoadTask;
import com.misadex.FileDownloader;
import com.misadex.JsonUtils3;
import com.misadex.PopupDialog;
import com.misadex.AccostRepository;
import com.misadex.FloatLiveManager;
import com.misadex.AppInfo2;
import com.misadex.StatisticsUtil;
import com.misadex.DensityUtil3;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.FileCacheManager;
import com.misadex.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import com.misadex.CommonUtils;

/**
 * 描述：个人主页 声音签名模块自定义View
 */
@TypeMarker2
public class UserinfoSignSoundView extends FrameLayout implements AsyncTaskCallback, AsyncTaskCallback2, View.OnClickListener, CustonRecordView.UploadListener {

    /**
     * 声音签名播放动画
     */
    public ImageView signSoundAnimImage, signSoundImage, signSoundIcon;
    /**
     * Fetched lazily from signSoundAnimImage's background in startPlayAnimation and set to null in
     * release, so it is fetched again after the view is reattached.
     */
    public AnimationDrawable signAnimation = null;

    public RelativeLayout signSoundLayout, signSoundPraiseLayout, signSoundLayout1, signSoundLayout2;
    public LinearLayout recordLayout;  // 录制声音
    public ImageView recordImage;
    public TextView awardText;
    public TextView signSoundSecondsText, praiseCountText, voiceSecondsText;
    public LinearLayout signSoundContainer;
    /**
     * Set by setData or showRecordedSignSound, then changed in place by likes, uploads and message
     * 2023, which swaps the remote URL for the cached local path.
     */
    public UserinfoHeaderBean.SignSoundBean signSoundData;
    public UserInfoDao userCache = new UserInfoDao();
    public ConstraintLayout voiceSignatureLayout; // 语音签名布局
    public SVGAImageView voiceSignatureAnim; // 语音签名-动画
    public ImageView voiceSignatureIcon; // 语音签名-动画图标
    public ImageView voiceSignaturePlay; // 语音签名-音乐icon
    public CustonRecordView recordView;
    /**
     * Selects which click is tracked: 0 tracks click 25 when playback starts, and 1 tracks click
     * 56 when the record entry is tapped.
     */
    public int viewType;
    public MessageSoundManager audioPlayer = new MessageSoundManager();// 播放声音
    /**
     * Set true by playSignSound before any audio is loaded, and again by player status 1; cleared
     * by stopAudio. Decides whether a tap on clVoiceSignature stops or plays, and which play icon
     * is shown.
     */
    public boolean isPlaying = false;
    /**
     * Set by release and cleared in onAttachedToWindow once the view is re-registered; while true,
     * autoPlay and message 2023 do not start playback.
     */
    public boolean isDestroyed = false;
    /**
     * Limits auto-play to one run per view instance, even when setData runs again after an upload.
     */
    public boolean autoPlayed;


    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public UserinfoSignSoundView(@NonNull Context context) {
        this(context, null);
    }

    public UserinfoSignSoundView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserinfoSignSoundView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The class carries TypeMarker2, so this registers; release makes the same check, which
        // keeps register and unregister paired.
        if (UserinfoSignSoundView.class.isAnnotationPresent(TypeMarker2.class)) {
            EventDispatcher.getDefault().register(this);
        }
        // The layout must be inflated before initView, because every findViewById there looks up a
        // child of this inflated layout.
        LayoutInflater.from(context).inflate(R.layout.userinfo_signsound_view, this);
        initView();
    }

    public final void initView() {
        signSoundLayout = findViewById(R.id.rel_signsound);
        signSoundContainer = findViewById(R.id.ll_signsound);

        recordLayout = findViewById(R.id.ll_record);
        recordLayout.setOnClickListener(this);
        recordImage = findViewById(R.id.iv_record);
        recordImage.setOnClickListener(this);

        signSoundAnimImage = findViewById(R.id.iv_signsound_anim);
        signSoundAnimImage.setOnClickListener(this);
        signSoundImage = findViewById(R.id.iv_signsound);
        signSoundImage.setOnClickListener(this);

        signSoundIcon = findViewById(R.id.iv_signsound_icon);

        signSoundPraiseLayout = findViewById(R.id.rel_signsound_layout);
        signSoundLayout1 = findViewById(R.id.rel_signsound_layout1);
        signSoundLayout2 = findViewById(R.id.rel_signsound_layout2);
        signSoundSecondsText = findViewById(R.id.tv_signsound_seconds);
        praiseCountText = findViewById(R.id.tv_signsound_zan_num);
        voiceSecondsText = findViewById(R.id.tvVoiceSignatureSeconds);
        voiceSignatureLayout = findViewById(R.id.clVoiceSignature);
        voiceSignatureLayout.setOnClickListener(this);
        voiceSignatureAnim = findViewById(R.id.svgaVoiceSignature);
        voiceSignatureIcon = findViewById(R.id.ivVoiceSignatureIcon);
        voiceSignaturePlay = findViewById(R.id.ivVoiceSignaturePlay);

        // This record view is built in code and never added to the layout; it serves only as the
        // source of upload callbacks and of recordSeconds in onFinished.
        recordView = new CustonRecordView(getContext());
        recordView.setOnUploadListener(this);

        awardText = findViewById(R.id.tvVoiceSignatureAward);
        // The award label keeps its layout text unless the app config supplies a non-empty button
        // text.
        if (!StringUtils2.isEmpty(ApplicationBase.getAfterBean().getSignsound_button())) {
            awardText.setText(ApplicationBase.getAfterBean().getSignsound_button());
        }

        // Built on the constructing thread's looper; release sets it to null and
        // onAttachedToWindow builds it again.
        messageHandler = new WeakViewHandler(this);

    }

    public void setData(UserinfoHeaderBean.SignSoundBean signSoundData) {
        // All three blocks are hidden first, so null data leaves the view empty and each branch
        // below shows only the block it needs.
        recordLayout.setVisibility(GONE);
        signSoundContainer.setVisibility(GONE);
        voiceSignatureLayout.setVisibility(GONE);
        if (null == signSoundData) {
            return;
        }

        // For the owner with status "1", the sound and duration are replaced with the logged-in
        // user's _verify values before being stored.
        if (CommonUtils.isCurrentUser(signSoundData.getUserid()) && "1".equals(signSoundData.getSignsoundstatus())) {
            signSoundData.setSignsound(ApplicationBase.getUserInfo().getSignsound_verify());
            signSoundData.setSignsoundtime(ApplicationBase.getUserInfo().getDuration_verify());
        }
        this.signSoundData = signSoundData;
        if (!StringUtils.isEmpty(signSoundData.getSignsound())) {
            voiceSignatureLayout.setVisibility(VISIBLE);

            if (!StringUtils.isEmpty(signSoundData.getSignsoundtime())) {
                // A time of "0" shows only the icon, with the container fixed at 60dp wide. Any
                // other number shows the seconds and the like area, and a non-numeric string makes
                // parseInt throw out of setData.
                if (Integer.parseInt(signSoundData.getSignsoundtime()) == 0) {   //如果声音签名的秒数为0的话，只显示icon，不显示时长和点赞数
                    signSoundSecondsText.setVisibility(GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) signSoundContainer.getLayoutParams();
                    params.width = DensityUtil3.dip2px(getContext(), 60.0f);
                    params.height = LayoutParams.WRAP_CONTENT;
                    signSoundContainer.setLayoutParams(params);
                    voiceSecondsText.setVisibility(GONE);
                } else {
                    signSoundPraiseLayout.setVisibility(VISIBLE);
                    // For example, a time of "12" is shown as 12''.
                    signSoundSecondsText.setText(signSoundData.getSignsoundtime() + "\'\'");
                    // The like count appears only when it is non-empty and not "0"; "5" shows
                    // "(5)" and "0" hides the text.
                    if (!StringUtils.isEmpty(signSoundData.getSoundsignpraise()) && !signSoundData.getSoundsignpraise().equals("0")) {
                        praiseCountText.setText("(" + signSoundData.getSoundsignpraise() + ")");
                        praiseCountText.setVisibility(View.VISIBLE);
                    } else {
                        praiseCountText.setText("");
                        praiseCountText.setVisibility(View.GONE);
                    }
                    signSoundPraiseLayout.setOnClickListener(this);
                    voiceSecondsText.setText(getResources().getString(R.string.home_format_audio_sign_text, signSoundData.getSignsoundtime()));
                    voiceSecondsText.setVisibility(VISIBLE);
                }
            }
            // This only switches to the liked icon; a value other than "1" leaves the icon as it
            // is.
            if ("1".equals(signSoundData.getSoundsign_praised())) {//1点过赞
                signSoundIcon.setBackgroundResource(R.drawable.ms_play_like_h_icon);
            }

            // The flag is set after the call, so a later setData, such as the one onFinished
            // triggers, does not play again.
            if (!autoPlayed) {
                autoPlay();
                autoPlayed = true;
            }
        } else {
            // Without a sound, only the owner sees the record entry; other viewers see nothing
            // from this view.
            if (CommonUtils.isCurrentUser(signSoundData.getUserid())) {
                recordLayout.setVisibility(VISIBLE);
            }
        }

    }

    private void getServiceCheckSign() {
        if (null == signSoundData) {
            return;
        }
        if (TextUtils.isEmpty(signSoundData.getUserid())) {
            return;
        }
        // Action id 8601 is the value the first doAfterAscTask overload checks.
        new DataLoadTask(this, 8601).executeTask(new String[]{signSoundData.getUserid()});
    }

    /**
     * 播放语音前，请求是否可以播放
     */
    @Override
    public void doAfterAscTask(int actionId, Map<String, Object> mapResult) {
        // Reads the "result" string. errno 0 plays the sound; any other errno shows the server's
        // dialog and turns off auto-play. A parse failure is swallowed and nothing plays.
        if (actionId == 8601) {
            String resultInfo = (String) mapResult.get("result");
            try {
                if (!StringUtils.isEmpty(resultInfo)) {
                    JSONObject object = JsonUtils3.parseJsonObject(resultInfo, false);
                    if (null != object) {
                        if (object.optInt("errno") == 0) {//播放声音
                            playSignSound();
                        } else {
                            // The dialog is parsed with Gson from the "dialog" field; auto-play is
                            // turned off only when this yields a button.
                            DialogButton button = new Gson().fromJson(object.optString("dialog"), DialogButton.class);
                            if (null != button) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                                new PopupDialog().showDialog(getContext(), 0, "", button);
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 点赞声音签名的结果
     */
    @Override
    public void doAfterAscTask(BaseBean bean) {
        // On errno 0 with data present, the count goes up by one locally (for example "4" becomes
        // "5"), is saved to userCache, and the toast is skipped. A failure, or success without
        // data, shows the server content as a toast.
        if (bean instanceof PraisesoundsignAsyncTaskNew.SignSoundPraiseBean) {
            if (bean.getErrno() == 0) {
                if (null != signSoundData) {
                    signSoundData.setSoundsign_praised("1");
                    signSoundData.setSoundsignpraise("" + (StringUtils.parseInt(signSoundData.getSoundsignpraise()) + 1));
                    userCache.updateSoundSignPraise(StringUtils.parseLong(signSoundData.getUserid()), "1", signSoundData.getSoundsignpraise());
                    praiseCountText.setText("(" + signSoundData.getSoundsignpraise() + ")");
                    praiseCountText.setVisibility(VISIBLE);
                    return;
                }
            }
            if (!StringUtils2.isEmpty(bean.getContent())) {
                ToastUtil2.show(bean.getContent());
            }
        }
    }

    /**
     * 自动播放声音签名
     */
    public void autoPlay() {
        // This path is not started by a tap, so the intercept and the blocked-room check return
        // silently, with no toast variant.
        if (CommonUtils.checkInterceptCall("0")) {
            return;
        }
        if (FloatLiveManager.getInstance().isActiveRoomBlocked()) {
            return;
        }
        // The preference defaults to true. It is set false when the user stops playback or the
        // server refuses it, and true again on a manual play.
        boolean playUserVoice = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("playUserVoice", true);
        if (playUserVoice && !isDestroyed) {
            StatisticsUtil.onEvent(StatisticsUtil.grzyYyqmzd);
            checkAndPlay();
        }
    }

    /**
     * 第一播放声音签名
     *
     * @return 如果是第一次播放，返回true
     */
    public boolean showFirstPlayTip() {
        // The tip shows only while the "FirstPlay" flag is unset; the flag is stored right away,
        // so true is returned once.
        if (!SharePreferenceHelp.getInstance(getContext()).getBooleanValue("FirstPlay")) {
            ErrorToast.show("手机贴近耳朵，声音会自动内放");
            SharePreferenceHelp.getInstance(getContext()).setBooleanValue("FirstPlay", true);
            return true;
        }

        return false;
    }

    /**
     * 点击声音签名，开始播放
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The liked icon is set before the request answers and stays even if the like fails.
            case R.id.rel_signsound_layout:   // 点赞
                signSoundIcon.setBackgroundResource(R.drawable.ms_play_like_h_icon);
                praiseSignSound();
                break;
            case R.id.iv_signsound_anim:    // 结束播放语音签名
                stopPlayByUser();
                break;
            case R.id.iv_signsound:    // 播放语音签名
                if (viewType == 0) {
                    StatisticsUtil.trackClick(25);
                }
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true);
                checkAndPlay();
                break;
            case R.id.clVoiceSignature:
                // This block toggles: while isPlaying is true a tap stops playback, otherwise it
                // re-enables auto-play and starts the check-and-play path.
                if (isPlaying) {
                    stopPlayByUser();
                } else {
                    if (viewType == 0) {
                        StatisticsUtil.trackClick(25);
                    }
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true);
                    checkAndPlay();
                }
                break;

            case R.id.ll_record:    // 点击录制音签，语音文件
                if (viewType == 1) {
                    StatisticsUtil.trackClick(56);
                }
                // Recording needs a network connection; without one only an error toast is shown.
                if (!AppInfo2.isNetworkAvailable()) {
                    ErrorToast.show("网络异常，请检查网络");
                } else {
                    openRecordPage();
                }
                break;
            case R.id.iv_record:    // 点击录制音签，语音文件
                if (viewType == 1) {
                    StatisticsUtil.trackClick(56);
                }
                if (!AppInfo2.isNetworkAvailable()) {
                    ErrorToast.show("网络异常，请检查网络");
                } else {
                    openRecordPage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window releases audio, listeners, the subscription and the handler.
        release();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds only what release tore down, so an attach without an earlier release changes
        // nothing.
        if (isDestroyed) {
            if (UserinfoSignSoundView.class.isAnnotationPresent(TypeMarker2.class)) {
                EventDispatcher.getDefault().register(this);
            }
            if (null != recordView) {
                recordView.setOnUploadListener(this);
            }
            messageHandler = new WeakViewHandler(this);
            isDestroyed = false;
        }
    }

    /**
     * 声音签名上传完成回调
     */
    @Override
    public void onFinished(JSONObject result) {
        // errno defaults to -1, so a result without errno counts as a failed upload.
        if (result != null && result.optInt("errno", -1) == 0) {
            String signSound = JsonUtils2.getString(result, "signsound");
            String content = JsonUtils2.getString(result, "content");
            String endPointVerifyStatus = JsonUtils2.getString(result, "signsoundstatus");
            // The upload is shown only when signSoundData exists. The new sound, duration and
            // status are copied into the global user info, so the status "1" branch of setData
            // reads these same values back.
            if (null != signSoundData) {
                signSoundData.setSignsound(signSound);
                // The duration comes from the record view's recordSeconds, not from the server
                // reply.
                signSoundData.setSignsoundtime(String.valueOf(recordView.recordSeconds));
                signSoundData.setSignsoundstatus(endPointVerifyStatus);
                ApplicationBase.getUserInfo().setSignsoundstatus(endPointVerifyStatus);
                ApplicationBase.getUserInfo().setSignsound_verify(signSound);
                ApplicationBase.getUserInfo().setDuration_verify(String.valueOf(recordView.recordSeconds));
                setData(signSoundData);
            }
        } else {
            CommonUtils.toastResId(getContext(), R.string.upload_failed);
        }
    }

    public final void openRecordPage() {

        // Opens the recorder only when hosted by one of these two activities; in any other context
        // the tap does nothing.
        if (getContext() instanceof UserInfoDetailActivity || getContext() instanceof UserBaseInfoActivity) {
            UserInfo userInfo = ApplicationBase.getUserInfo();
            // Status "1" blocks a new recording and shows the configured notice, if there is one.
            if (null != userInfo && "1".equals(userInfo.getSignsoundstatus())) {
                if (StringUtils2.isNotEmpty(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {
                    ToastUtil2.showCenter(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                }
                return;
            }
            if (CommonUtils.checkInterceptCall("1")) {
                return;
            }
            if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
                return;
            }
            Router.getInstance().build("/app/UserSignatureAudioActivity").navigation();
        }
    }

    /**
     * 播放语音签名
     */
    public final void playSignSound() {
        // These checks use the toast variants, because this is reached from a user action or a
        // server approval.
        if (CommonUtils.checkInterceptCall("1")) {
            return;
        }
        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            return;
        }

        // isPlaying and the image swap are set before the audio is fetched, so the UI shows
        // playing while a download is still running.
        if (null != signSoundData && !TextUtils.isEmpty(signSoundData.getSignsound())) {
            loadSignSound(signSoundData.getSignsound(), messageHandler);

            isPlaying = true;
            signSoundAnimImage.setVisibility(VISIBLE);
            signSoundImage.setVisibility(GONE);
            /**
             * 第一播放声音签名
             */
            showFirstPlayTip();
        }
    }

    /**
     * Shows the pause icon and hides the wave icon while playing, and the reverse otherwise; it is
     * called after both starting and stopping.
     */
    public final void updatePlayIcon() {
        if (isPlaying) {
            voiceSignaturePlay.setImageResource(R.drawable.ms_suspended_icon_small);
            voiceSignatureIcon.setVisibility(INVISIBLE);
        } else {
            voiceSignaturePlay.setImageResource(R.drawable.ms_play_icon_small);
            voiceSignatureIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Status codes are -1 error, 1 playing and 2 ended. End and error are passed to messageHandler
     * as message 25, so the view is reset on the handler's looper.
     */
    public MessageSoundManager.SoundListener playerListener = new MessageSoundManager.SoundListener() {
        /**
         * 音频播放进度
         */
        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread playThread, long time, float percent) {
        }

        /**
         * 音频播放状态
         */
        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread playThread, int status) {

            /*statusCode: -1是错误 1是播放 2是结束
             */
            if (status == 1) {
                isPlaying = true;
            } else if (status == -1 || status == 2) {
                // messageHandler is null after release, so late player events are dropped.
                if (messageHandler != null) {
                    Message message = new Message();
                    message.what = 25;
                    message.arg1 = status;
                    messageHandler.sendMessage(message);
                }
            }
        }

        /**
         * 录音进度
         */
        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread recordThread, long time, float percent) {

        }

        /**
         * 录音状态
         */
        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread recordThread, boolean success) {

        }
    };

    /**
     * 播放语音签名
     */
    public void playLocalFile(String soundUrl) {
        // Only non-http paths are played here; remote sounds must first pass through loadSignSound
        // and the cache.
        if (StringUtils.isNotEmpty(soundUrl) && !soundUrl.startsWith("http")) {  //播放的是本地文件
            try {
                // The listener is set again on every play because stopAudio clears it.
                audioPlayer.listener = playerListener;
                audioPlayer.playFile(soundUrl);
            } catch (Exception e) {
                // If playback fails, stopAudio clears isPlaying and detaches the listener before
                // the exception is logged.
                stopAudio();
                AppLogs.logException(e);
            }
        }
    }

    /**
     * 开始播放动画
     */
    public final void startPlayAnimation() {
        // The cast assumes the layout gives signSoundAnimImage an AnimationDrawable background.
        if (signAnimation == null) {
            signAnimation = (AnimationDrawable) signSoundAnimImage.getBackground();
        }
        signAnimation.start();
        startSvgaAnimation();
    }

    /**
     * 播放语音签名的动画效果
     */
    public final void startSvgaAnimation() {
        // The SVGA asset is decoded on every play. Only onComplete updates the icon and shows the
        // animation; on error nothing on screen changes.
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.init(getContext());
        parser.decodeFromAssets("voice_signature_play.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                updatePlayIcon();
                voiceSignatureAnim.setVisibility(VISIBLE);
                voiceSignatureAnim.setVideoItem(svgaVideoEntity);
                voiceSignatureAnim.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * 播放语音前，先请求是否可以播放
     */
    public void checkAndPlay() {
        // Does nothing without a sound URL, and returns silently when there is no network.
        if (null != signSoundData && !StringUtils.isEmpty(signSoundData.getSignsound())) {
            if (!NetState.checkNetConnection()) {
                return;
            }
            // The "check_signsound" preference defaults to "0"; only "1" asks the server (task
            // 8601) before playing.
            String anchor_certification = PrefsUtils.getString("check_signsound", "0");
            if (StringUtils.isNotEmpty(anchor_certification) && anchor_certification.equals("1")) { //需要时，播放前先向服务端校验
                getServiceCheckSign();
            } else {
                playSignSound();
            }
        }
    }

    /**
     * Builds signSoundData only when none exists. With existing data, the shown seconds come from
     * that data and verifyTime is ignored.
     */
    public void showRecordedSignSound(String soundPath, String verifyTime) {
        if (null != recordLayout) {
            recordLayout.setVisibility(GONE);
        }
        UserInfo userInfo = ApplicationBase.getUserInfo();
        if (null != voiceSignatureLayout && null != userInfo) {
            if (null == signSoundData) {
                signSoundData = new UserinfoHeaderBean.SignSoundBean();
                signSoundData.setUserid(userInfo.getUserid());
                signSoundData.setSignsound(soundPath);
                signSoundData.setSignsoundtime(verifyTime);
                signSoundData.setSoundsign_praised(userInfo.getSoundsign_praised());
                signSoundData.setSoundsignpraise(userInfo.getSoundsignpraise());
                signSoundData.setSignsoundstatus(userInfo.getSignsoundstatus());
            }
            voiceSignatureLayout.setVisibility(VISIBLE);
            voiceSecondsText.setText(getResources().getString(R.string.home_format_audio_sign_text, signSoundData.getSignsoundtime()));
        }
    }

    /**
     * Sizes the voice signature's wave icon and its animation (width and height, px) and the icon's
     * left margin, as the profile header lays it out.
     */
    public void setLayoutSizes(int width, int height, int leftMargin) {
        // The left margin applies only to the wave icon; the animation receives just the width and
        // height.
        if (null != voiceSignatureIcon) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) voiceSignatureIcon.getLayoutParams();
            params.width = width;
            params.height = height;
            params.leftMargin = leftMargin;
            voiceSignatureIcon.setLayoutParams(params);
        }
        if (null != voiceSignatureAnim) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) voiceSignatureAnim.getLayoutParams();
            params.width = width;
            params.height = height;
            voiceSignatureAnim.setLayoutParams(params);
        }
    }

    /**
     * 切换为卡片样式的小尺寸布局
     */
    public void applyCardStyle() {
        // These casts require the parent layouts to be RelativeLayout, ConstraintLayout and
        // LinearLayout as written; a different parent type would throw ClassCastException.
        if (null != voiceSignatureLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voiceSignatureLayout.getLayoutParams();
            params.height = DeviceUtils2.dpToPx(getContext(), 21.0F);
            voiceSignatureLayout.setLayoutParams(params);
            voiceSignatureLayout.setPadding(0, 0, 0, 0);
            voiceSignatureLayout.setBackgroundResource(R.drawable.bg_card_signsound_info);
        }
        if (null != voiceSignaturePlay) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) voiceSignaturePlay.getLayoutParams();
            params.width = DeviceUtils2.dpToPx(getContext(), 17.0F);
            params.height = DeviceUtils2.dpToPx(getContext(), 17.0F);
            params.leftMargin = DeviceUtils2.dpToPx(getContext(), 2.0F);
            voiceSignaturePlay.setLayoutParams(params);
        }
        if (null != voiceSignatureIcon) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) voiceSignatureIcon.getLayoutParams();
            params.width = DeviceUtils2.dpToPx(getContext(), 38.0F);
            params.height = DeviceUtils2.dpToPx(getContext(), 15.0F);
            params.leftMargin = DeviceUtils2.dpToPx(getContext(), 8.0F);
            voiceSignatureIcon.setLayoutParams(params);
        }
        if (null != voiceSignatureAnim) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) voiceSignatureAnim.getLayoutParams();
            params.width = DeviceUtils2.dpToPx(getContext(), 38.0F);
            params.height = DeviceUtils2.dpToPx(getContext(), 15.0F);
            voiceSignatureAnim.setLayoutParams(params);
        }
        if (null != voiceSecondsText) {
            voiceSecondsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) voiceSecondsText.getLayoutParams();
            params.leftMargin = DeviceUtils2.dpToPx(getContext(), 8.0F);
            params.rightMargin = DeviceUtils2.dpToPx(getContext(), 12.0F);
            voiceSecondsText.setLayoutParams(params);
        }
        if (null != recordLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recordLayout.getLayoutParams();
            params.height = DeviceUtils2.dpToPx(getContext(), 21.0F);
            recordLayout.setLayoutParams(params);
            recordLayout.setPadding(0, 0, 0, 0);
            recordLayout.setBackgroundResource(R.drawable.bg_card_signsound_info);
        }
        if (null != awardText) {
            awardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) awardText.getLayoutParams();
            params.leftMargin = DeviceUtils2.dpToPx(getContext(), 4.0F);
            params.rightMargin = DeviceUtils2.dpToPx(getContext(), 8.0F);
            awardText.setLayoutParams(params);
        }
        if (null != recordImage) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recordImage.getLayoutParams();
            params.width = DeviceUtils2.dpToPx(getContext(), 17.0F);
            params.height = DeviceUtils2.dpToPx(getContext(), 17.0F);
            params.leftMargin = DeviceUtils2.dpToPx(getContext(), 2.0F);
            recordImage.setLayoutParams(params);
        }
    }

    /**
     * Replaces the award text with a fixed label and shows only the record entry.
     */
    public void showRecordEntry() {
        if (null != awardText) {
            awardText.setText("录制声音");
        }
        if (null != recordLayout) {
            recordLayout.setVisibility(VISIBLE);
        }
        if (null != voiceSignatureLayout) {
            voiceSignatureLayout.setVisibility(GONE);
        }
    }

    public void adjustSize(int height, int childSize, int childPadding) {
        // Posting defers the resizing to the view's message queue, after any layout change already
        // queued.
        UserinfoSignSoundView.this.post(() -> {
            recordLayout.setMinimumHeight(height);
            voiceSignatureLayout.setMinimumHeight(height);
            signSoundContainer.setMinimumHeight(height);

            setViewSize(voiceSignaturePlay, childSize);
            setViewSize(recordImage, childSize);
            setViewSize(signSoundAnimImage, childSize);
            setViewSize(signSoundImage, childSize);

            recordLayout.setPadding(childPadding, childPadding, childPadding, childPadding);
            voiceSignatureLayout.setPadding(childPadding, childPadding, childPadding, childPadding);
            signSoundContainer.setPadding(childPadding, childPadding, childPadding, childPadding);
        });
    }

    /**
     * Sets both sides to childSize, giving a square view.
     */
    public final void setViewSize(View view, int childSize) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = childSize;
        params.width = childSize;
        view.setLayoutParams(params);
    }

    /**
     * 播放语音签名
     */
    public void loadSignSound(String soundUrl, Handler handler) {
        // The cache path is the audio directory joined with the simple file name taken from
        // soundUrl.
        String filename = MediaManager.getSimpleFileName(soundUrl);
        String localhost = FileCacheManager.audioDir + "/" + filename;
        // For a non-http input, message 2023 carries the cache-built path, not soundUrl itself;
        // with a null handler nothing plays.
        if (!soundUrl.startsWith("http")) {
            Message message = Message.obtain();
            message.what = 2023;
            message.obj = localhost;
            if (handler != null) {
                handler.sendMessage(message);
            }
        } else {
            // A remote URL is downloaded to the same cache path, and the handler is passed to the
            // downloader.
            FileDownloader downloader = new FileDownloader(soundUrl, handler);
            downloader.setUrl(soundUrl);
            downloader.setLocalPath(localhost);
            downloader.start3();
        }
    }

    /**
     * 停止音频播放
     */
    public final void stopAudio() {
        // Cleared before stopping, and the listener is detached, so stopPlay does not send a late
        // message 25.
        isPlaying = false;
        if (null != audioPlayer) {
            audioPlayer.listener = null;
            audioPlayer.stopPlay();
        }
    }

    public void stopPlayByUser() {
        // A user stop turns off auto-play, so later setData calls on other profiles do not play
        // automatically.
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
        resetPlayView();
    }

    /**
     * 关闭声音签名
     */
    public final void closeSignSound() {
        // Stops the frame animation, the SVGA animation and the audio, then refreshes the icon;
        // the caller restores the image visibility.
        if (null != signAnimation && signAnimation.isRunning()) {
            signAnimation.stop();
        }
        if (null != voiceSignatureAnim) {
            voiceSignatureAnim.stopAnimation();
        }
        if (null != audioPlayer) {
            stopAudio();
        }
        updatePlayIcon();
    }

    /**
     * 关闭声音窗口
     */
    public void resetPlayView() {
        // Unlike closeSignSound, this also swaps the images back; voiceSignatureAnim must be
        // non-null here.
        stopAudio();
        if (null != signAnimation) {
            signAnimation.stop();
        }
        signSoundAnimImage.setVisibility(GONE);
        signSoundImage.setVisibility(VISIBLE);
        voiceSignatureAnim.stopAnimation();
        updatePlayIcon();
    }

    /**
     * 点赞声音签名
     */
    public final void praiseSignSound() {
        // No request is sent without data or a user id.
        if (null == signSoundData) {
            return;
        }
        if (TextUtils.isEmpty(signSoundData.getUserid())) {
            return;
        }

        new PraisesoundsignAsyncTaskNew(this).executeTask(new String[]{signSoundData.getUserid()});
    }

    @EventSubscriber(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        // The "EVENT_CODE_0008" event releases the view the same way a detach does.
        switch(message.getKey()) {
            case "EVENT_CODE_0008":
                release();
                break;
        }
    }

    /**
     * Audio stops first, then the listeners and the subscription are removed. Removing pending
     * handler messages keeps a queued 25 or 2023 from touching the view.
     */
    public void release() {
        stopAudio();
        if (null != audioPlayer) {
            audioPlayer.listener = null;
        }
        if (null != recordView) {
            recordView.setOnUploadListener(null);
        }
        if (UserinfoSignSoundView.class.isAnnotationPresent(TypeMarker2.class)) {
            EventDispatcher.getDefault().unregister(this);
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        // isDestroyed is set last; it blocks playback until onAttachedToWindow re-initialises the
        // view.
        signAnimation = null;
        isDestroyed = true;
    }

    // ------------------- 内部静态类 -----------------------

    /**
     * 通过弱引用方式定义一个Handler
     */
    public Handler messageHandler;

    /**
     * Holds the view only through a WeakReference, so queued messages do not keep a collected view
     * alive. It handles message 25 (reset) and message 2023 (play the cached file).
     */
    public static class WeakViewHandler extends Handler {
        public WeakReference<UserinfoSignSoundView> viewRef;

        public WeakViewHandler(UserinfoSignSoundView userinfoSignSoundView) {
            this.viewRef = new WeakReference<>(userinfoSignSoundView);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            // The WeakReference is created in the constructor, so viewRef is never null here.
            super.handleMessage(message);
            if (viewRef == null) {
                return;
            }
            switch (message.what) {
                // End or error of playback: stop everything and show the play image again.
                case 25: {
                    UserinfoSignSoundView view = viewRef.get();
                    if (view != null) {
                        view.closeSignSound();
                        view.signSoundAnimImage.setVisibility(GONE);
                        view.signSoundImage.setVisibility(VISIBLE);
                    }
                }
                break;

                case 2023:
                    String signSoundPath = (String) message.obj;
                    if (!StringUtils.isEmpty(signSoundPath)) {
                        UserinfoSignSoundView view = viewRef.get();
                        if (view != null) {
                            // Storing the local path makes the next loadSignSound take the
                            // non-http branch and skip the download.
                            if (view.signSoundData != null) {
                                view.signSoundData.setSignsound(signSoundPath);
                            }
                            // After release, the path is still stored but playback and the
                            // animations do not start.
                            if (!view.isDestroyed) {
                                view.playLocalFile(signSoundPath);
                                view.startPlayAnimation();
                            }
                        }
                    }
                    break;
            }
        }
    }
}
