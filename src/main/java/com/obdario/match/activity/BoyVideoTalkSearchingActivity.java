/*
 * Runs the boy-side video speed-match screen: it asks the server to start matching and shows a
 * radar while searching. When a matched user arrives through the launch or new intent, it either
 * calls her at once (auto mode) or shows her card with a 30-second countdown and an optional voice
 * greeting. doAfterAscTask receives the start and quit replies, and a quit reply with errno 0
 * finishes the activity. The static flags isForeground and isMatchStarted are shared with other
 * code, while isMatched and the countdown thread are reset together by initUI. A broadcast
 * receiver reacts to tips, music changes, remote resets and screen on/off, and two Handlers bring
 * countdown ticks and audio events onto the main thread.
 */
package com.obdario.match.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.rensavio.im.common.RensaVioAVChatManager;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makx.liv.R;
import com.obdario.chat.view.RoundProgressBar;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.discover.view.fragment.DiscoverFragment;
import com.obdario.match.entity.VideoMatchQuitBean;
import com.obdario.match.entity.VideoMatchStartBean;
import com.obdario.match.entity.VideoMatchedBean;
import com.obdario.match.view.RadarView;
import com.obdario.model.entity.UserSet;
import com.obdario.model.service.IICallService;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.dorrerel.http.NetState;
import com.dorrerel.tools.SharePreferenceHelp;
import com.dorrerel.tools.StringUtil;
import com.misadex.AsyncTaskCallback;
import com.misadex.ResponseParser;
import com.misadex.ToastUtil;
import com.misadex.ToastHelper;
import com.misadex.ToastUtil2;
import com.misadex.MatchTimeStore;
import com.misadex.Router;
import com.misadex.AscTaskRunner;
import com.misadex.VideoMatchStartTask;
import com.misadex.BroadcastActions;
import com.misadex.PrefsUtils;
import com.misadex.PermissionUtils;
import com.misadex.CheckListener;
import com.misadex.UserInfoDao;
import com.misadex.EventSender;
import com.misadex.MessageSoundManager;
import com.misadex.DeviceUtils2;
import com.misadex.EventMessage;
import com.misadex.NotificationHelper;
import com.misadex.FileDownloader;
import com.misadex.ConfigSaver;
import com.misadex.PermissionRequester;
import com.misadex.PopupDialog;
import com.misadex.HttpApi;
import com.misadex.AccostRepository;
import com.misadex.StatusBarUtil;
import com.misadex.FloatLiveManager;
import com.misadex.BeautyResourceManager;
import com.misadex.RxEventBus;
import com.misadex.ProximitySensorManager;
import com.misadex.FileCacheManager;
import com.misadex.ChatCallVideoManager;
import com.misadex.AppConfig;
import com.misadex.ConfigManager2;
import com.misadex.HardwareUtils;
import com.misadex.UserSetDao;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import com.misadex.CommonUtils;

/**
 * Implements AsyncTaskCallback so that tasks built with this activity, the start task in
 * startMatch and the quit runner in quitMatch, deliver their parsed reply to doAfterAscTask.
 */
public class BoyVideoTalkSearchingActivity extends BaseActivity implements AsyncTaskCallback {
    /**
     * Set in onCreate to the most recently created instance and never cleared in this class.
     */
    public static BoyVideoTalkSearchingActivity instance;
    public RxPermissions rxPermissions;
    /**
     * True from onCreate until quitSearch or onDestroy. The screen-on branch of eventReceiver
     * restarts matching only while it is true, and onResume gates its speaker and sound setup on
     * it.
     */
    public static boolean isForeground;
    /**
     * Shared flag for a running match session. It is set on a successful start reply, when
     * startMatch finds a call already active, and when a match is shown or auto-called. It is
     * cleared by a successful quit reply or when the screen turns off.
     */
    public static boolean isMatchStarted;
    public Button quitButton = null;
    public ImageView locationIcon;
    public ImageView authHeadImage;
    public ImageView matchedGirlVip;
    public TextView onlineText;
    public TextView continueText;
    public TextView continueBottomText;
    public WebView bottomWebView;
    public RelativeLayout callHerLayout;
    public ImageButton playVoiceButton;
    public ImageView callHerIcon;
    public TextView callHerText;
    public TextView backWaitText;
    public RatingBar matchedGirlLevelBar;
    public TextView radarTopText;
    public TextView nextText;
    public RoundProgressBar countdownProgressBar;
    public AnimationDrawable voiceAnimation;

    public ImageView matchedGirlAvatar;
    public LinearLayout matchedGirlNameBox;
    public TextView matchedGirlName;
    public TextView matchedGirlAge;

    public Button muteButton;

    public LinearLayout matchedGirlInfoBox;
    public TextView matchedGirlDistance;
    public TextView matchedGirlPrice;

    public LinearLayout matchedGirlStatusBox;
    public TextView matchedGirlStatus;
    public boolean waitingPermission;

    public ImageView radarRound;
    public RadarView radarView;
    /**
     * Shared by both avatar loads in showMatchedUser: the default header drawable covers loading
     * and failure, and memory and disc caching are both on.
     */
    public DisplayImageOptions avatarImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ms_common_def_header)
            .showImageOnFail(R.drawable.ms_common_def_header)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * True after callMatchGirl starts a call and false after every initUI; the countdown end and
     * showPopTips act only on its current value.
     */
    public boolean isMatched = false;
    public boolean isMuted = false;
    public PowerManager.WakeLock wakeLock;
    public UserInfo currentUserInfo;

    /**
     * Ticks the matched-user countdown; it is stopped by setting its stopped flag and then
     * interrupting it, and it is never joined.
     */
    public CountdownThread countdownThread = null;
    public VideoMatchedBean matchedBean;
    /**
     * Plays the matched user's voice greeting; playGreetingAudio attaches audioEventListener
     * before each play.
     */
    public MessageSoundManager audioPlayer = new MessageSoundManager();
    /**
     * Toggled by voiceHandler messages 26 and 25 and by stopPlayAudio; the play button and
     * callMatchGirl read it to decide whether to stop playback.
     */
    public boolean isPlayingVoice = false;
    /**
     * Set in onDestroy so that a greeting file arriving afterwards as message 2023 is not played.
     */
    public boolean isDestroyed = false;
    public PowerManager powerManager;

    /**
     * One listener for every clickable view wired in init; it dispatches on the view id.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Calling her, by the call button or the avatar, first stops the countdown so that no
            // further tick messages arrive during call set-up.
            if (view.getId() == R.id.callher || view.getId() == R.id.matchedgirl_haedpic) {
                if (countdownThread != null) {
                    countdownThread.stopped = true;
                    countdownThread.interrupt();
                }
                // The quit button stays disabled until callMatchGirl reaches its end and
                // re-enables it; when matchedBean is null, callMatchGirl returns early and the
                // button stays disabled.
                quitButton.setEnabled(false);
                matchedGirlStatusBox.setVisibility(View.VISIBLE);
                matchedGirlStatus.setText("");
                // callMatchGirl reads matchedBean before initUI runs, and initUI does not clear
                // matchedBean, so the bean outlives this reset.
                callMatchGirl();
                initUI();
            } else if (view.getId() == R.id.matchedgirl_haedpic_play) {
                // The choice is remembered under playUserVoice, which showMatchedUser reads
                // (default true) to decide whether to autoplay the next greeting.
                if (isPlayingVoice) {
                    stopPlayAudio();
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                } else {
                    playUserVoice();
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", true);
                }
            } else if (view.getId() == R.id.continue_tv) {
                // Continue drops the expired match and returns to the radar; it does not send a
                // new start request.
                matchedBean = null;
                initUI();
                ConfigManager2.getInstance().stopSound();
            } else if (view.getId() == R.id.quit_btn) {
                quitSearch();
            } else if (view.getId() == R.id.next) {
                nextMatch();
            } else if (view.getId() == R.id.button_mute) {
                // Muting is persisted under mute, the same key that initMuteState and
                // autoCallMatched read.
                isMuted = !isMuted;
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("mute", isMuted);
                updateMuteButton();
            } else if (view.getId() == R.id.back_wait) {
                finish();
            }
        }
    };

    /**
     * Runs on the main thread. It receives tick numbers 1 to 30 from CountdownThread, 1001 with a
     * user id from the bottom WebView, and 1002, which triggers nextMatch.
     */
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every message other than 1001 resets the ring progress, so each tick leaves it at 0.
            if (msg.what == 1001) {
            } else {
                countdownProgressBar.setProgress(0);
            }
            // Ticks 25 to 29 show the last five seconds: tick 25 arrives about 25 seconds after
            // the thread starts and shows (5), and tick 29 shows (1).
            if (msg.what == 25) {
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) callHerText.getLayoutParams();
                // The text gets a 10 dp left margin while the count is shown, and tick 30 sets the
                // margin back to 0.
                layoutParam.leftMargin = DeviceUtils2.dpToPx(BoyVideoTalkSearchingActivity.this, 10.0F);
                callHerText.setText("(5)");
                countdownProgressBar.setProgress(0);
                callHerIcon.startAnimation(AnimationUtils.loadAnimation(BoyVideoTalkSearchingActivity.this, R.anim.match_heart_scale));
                ConfigManager2.getInstance().stopSound();
                ConfigManager2.getInstance().playSound(50, 1);
                // A 250 ms vibration happens only when m_shake is 1 in the settings loaded by
                // loadUserSet.
                if (userSet.m_shake == 1) {
                    Vibrator vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
                    vibrator.vibrate(250);
                }
            } else if (msg.what == 26) {
                callHerText.setText("(4)");
                countdownProgressBar.setProgress(0);
                callHerIcon.clearAnimation();
            } else if (msg.what == 27) {
                callHerText.setText("(3)");
                countdownProgressBar.setProgress(0);
            } else if (msg.what == 28) {
                callHerText.setText("(2)");
                countdownProgressBar.setProgress(0);
            } else if (msg.what == 29) {
                callHerText.setText("(1)");
                countdownProgressBar.setProgress(0);
            } else if (msg.what == 30) {
                callHerText.setText("");
                LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) callHerText.getLayoutParams();
                layoutParam.leftMargin = DeviceUtils2.dpToPx(BoyVideoTalkSearchingActivity.this, 0.0F);
                // Acts only if no call was started. With IICallService.activeInstanceCount at 0,
                // it hides the card actions and shows the continue prompts. Otherwise it returns
                // to the radar and replays the search sound unless muted.
                if (!isMatched) {
                    if (IICallService.activeInstanceCount == 0) {
                        callHerLayout.setVisibility(View.INVISIBLE);
                        playVoiceButton.setVisibility(View.INVISIBLE);
                        nextText.setVisibility(View.INVISIBLE);
                        continueText.setVisibility(View.VISIBLE);
                        continueBottomText.setVisibility(View.VISIBLE);
                    } else {
                        initUI();
                        ConfigManager2.getInstance().stopSound();
                        if (!isMuted) {
                            ConfigManager2.getInstance().playSound(0, 1);
                        }
                    }
                }
            }
            // A user id posted by the WebView opens that user's detail screen.
            if (msg.what == 1001) {
                String userid = (String) msg.obj;
                Intent intent=new Intent(BoyVideoTalkSearchingActivity.this, UserInfoDetailActivity.class);
                intent.putExtra("userid", userid);
                startActivity(intent);
            }
            if (msg.what == 1002) {
               nextMatch();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Given to the popup shown on a failed start reply; the popup's onItemChanged with index 0
     * leaves matching through quitSearch.
     */
    public CheckListener dialogCallback = new CheckListener() {
        @Override
        public void onItemChecked(int arg0, Object obj) {

        }

        @Override
        public void onItemChanged(int arg0, Object obj, Object obj1, Object obj2) {
            if (arg0 == 0) {
                quitSearch();
            }
        }
    };
    /**
     * Starts true, and onResume sets it true again. onCreate reads it to request permissions and
     * reload the bottom page, and onNewIntent clears it in auto mode.
     */
    public boolean needsRematch = true;
    /**
     * Filled in onCreate by loadUserSet; countdownHandler reads its m_shake at tick 25.
     */
    public UserSet userSet = null;

    /**
     * Carries audio events to the main thread: 26 shows the note animation, 25 restores the play
     * icon, 2023 carries a local file to play, and 2024 shows a network error toast.
     */
    public Handler voiceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 25:
                    playVoiceButton.setImageResource(R.drawable.ms_play_sp);
                    voiceAnimation.stop();
                    isPlayingVoice = false;
                    break;
                case 2023:
                    String localPath = (String) msg.obj;
                    // Skipped after onDestroy, so a file that arrives late is not played by a
                    // finished screen.
                    if (!StringUtil.stringEmpty(localPath) && !isDestroyed) {
                        playGreetingAudio(localPath);
                    }
                    break;
                case 2024:
                    ToastUtil.showToast(BoyVideoTalkSearchingActivity.this, "网络异常，请检查网络", Toast.LENGTH_LONG);
                    break;
                case 26:
                    playVoiceButton.setImageDrawable(voiceAnimation);
                    voiceAnimation.start();
                    isPlayingVoice = true;
                    break;
            }

        }
    };
    /**
     * Playback callbacks. Events -1 and 2 stop proximity sensing, unregister the headset receiver
     * and post 25 to reset the button, and event 1 posts 26. Only the handler messages touch
     * views.
     */
    public MessageSoundManager.SoundListener audioEventListener = new MessageSoundManager.SoundListener() {
        @Override
        public void TrackTimerChange(MessageSoundManager.PlayThread arg0, long arg1, float arg2) {
        }

        @Override
        public void TrackEventActivated(MessageSoundManager.PlayThread arg0, int arg1) {
            if (arg1 == -1 || arg1 == 2) {
                ProximitySensorManager.getInstance().stopListening();
                unRegisterHearset();
                voiceHandler.sendEmptyMessage(25);
            } else if (arg1 == 1) {
                voiceHandler.sendEmptyMessage(26);
            }
        }

        @Override
        public void RecordTimerChange(MessageSoundManager.RecordThread arg0, long arg1, float arg2) {

        }

        @Override
        public void RecordEventActivated(MessageSoundManager.RecordThread arg0, boolean arg1) {
        }
    };
    /**
     * Registered in registerEventReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastActions.USER_POPTIPS_ACTION)) {
                String tip = intent.getStringExtra("contact");
                showPopTips(tip);
            } else if (intent.getAction().equals(BroadcastActions.USER_OPEN_MUSIC_ACTION)) {
                boolean isOpenMusic = intent.getBooleanExtra("isOpenMusic", false);
                onOpenMusicChanged(isOpenMusic);
            } else if (intent.getAction().equals(BroadcastActions.USER_REMOTE_INIT_ACTION)) {
                nextMatch();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (CommonUtils.isVoiceCallActive() || CommonUtils.isVideoCallActive()) {
                    return;
                }
                // hasPermissions takes both permission names in one dash-joined string.
                if (!PermissionUtils.hasPermissions(BoyVideoTalkSearchingActivity.this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
                    return;
                }
                if (isMatchStarted) {
                    new AscTaskRunner(null).execute(new String[0]);
                    isMatchStarted = false;
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                if (CommonUtils.isVoiceCallActive() || CommonUtils.isVideoCallActive()) {
                    return;
                }
                if (!PermissionUtils.hasPermissions(BoyVideoTalkSearchingActivity.this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
                    return;
                }
                if (isForeground){
                    startMatch();
                }
            }
        }
    };
    /**
     * Cleared in onPause and onStop and set in onResume; nextMatch does nothing while it is false,
     * so remote resets and 1002 messages are ignored in the background.
     */
    public boolean isResumed = true;

    /**
     * Looks up settings by the stored userid and falls back to a new default UserSet, so callers
     * never get null.
     */
    public final UserSet loadUserSet() {
        UserSet find = UserSetDao.find(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        return find == null ? new UserSet() : find;
    }

    /**
     * Reads mute with a default of false; it must run after init, which finds muteButton.
     */
    public void initMuteState() {
        this.isMuted = SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("mute", false);
        if (this.isMuted) {
            this.muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_close);
        } else {
            this.muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_open);
        }
    }

    /**
     * Clears isForeground first so that a later screen-on does not restart matching, then sends
     * the quit request.
     */
    public void quitSearch() {
        isForeground = false;
        quitMatch();
    }

    /**
     * Puts the screen back into searching: radar state 0, card views hidden, continue prompts gone
     * and isMatched false. It stops the countdown thread but keeps the field, and it leaves
     * matchedBean alone, so callers clear it when needed.
     */
    public void initUI() {
        AppLogs.e("Ryan", "initUI()");
        // audioPlayer is set when the activity is constructed, so this stop runs on every reset
        // and also restores the play button.
        if (audioPlayer != null) {
            stopPlayAudio();
        }
        radarView.setState(0);
        this.isMatched = false;
        radarRound.setVisibility(View.VISIBLE);
        this.onlineText.setVisibility(View.VISIBLE);
        this.countdownProgressBar.setProgress(0);
        this.continueText.setVisibility(View.GONE);
        this.continueBottomText.setVisibility(View.GONE);

        this.matchedGirlAvatar.setVisibility(View.INVISIBLE);
        this.countdownProgressBar.setVisibility(View.INVISIBLE);
        this.callHerLayout.setVisibility(View.INVISIBLE);
        this.playVoiceButton.setVisibility(View.INVISIBLE);
        this.nextText.setVisibility(View.INVISIBLE);

        this.matchedGirlNameBox.setVisibility(View.INVISIBLE);
        this.matchedGirlInfoBox.setVisibility(View.INVISIBLE);
        this.matchedGirlStatusBox.setVisibility(View.INVISIBLE);
        if (this.countdownThread != null) {
            this.countdownThread.stopped = true;
            this.countdownThread.interrupt();
        }
        // A new touch listener is set on each reset. It shows the hint only while the radar is
        // held down and returns true to consume every touch.
        radarRound.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        radarTopText.setVisibility(View.VISIBLE);
                        radarTopText.setText("上传最美头像和录制语音签名，更容易速配到有缘人");
                        break;
                    case MotionEvent.ACTION_UP:
                        radarTopText.setVisibility(View.GONE);
                        radarTopText.setText("");
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Auto mode: marks matching as started, announces VIDEO_MATCH_ACTION and calls the matched
     * user at once without showing the card.
     */
    public final void autoCallMatched() {
        isMatchStarted = true;
        sendBroadcast(new Intent(BroadcastActions.VIDEO_MATCH_ACTION));
        // Reads the mute preference directly instead of isMuted; the vibration and the alert sound
        // happen only when mute is off.
        if (!SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("mute", false)) {
            Vibrator vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(250);
            ConfigManager2.getInstance().stopSound();
            ConfigManager2.getInstance().playSound(49, 1);
        }

        callMatchGirl();
    }

    /**
     * Used by the Next button, 1002 messages and remote reset broadcasts. It clears the current
     * match, restarts the search sound unless muted and sends a new start request.
     */
    public void nextMatch() {
        if (isResumed) {
            callHerText.setText("");
            matchedBean = null;
            initUI();
            ConfigManager2.getInstance().stopSound();
            if (!isMuted) {
                ConfigManager2.getInstance().playSound(0, 1);
            }
            startMatch();
        }
    }

    /**
     * Manual mode: shows matchedBean's card over a reset screen and starts the countdown.
     * matchedBean must be non-null, since its fields are read without checks.
     */
    public void showMatchedUser() {
        isMatchStarted = true;
        sendBroadcast(new Intent(BroadcastActions.VIDEO_MATCH_ACTION));
        initUI();
        radarView.setState(1);
        // Autoplays the greeting unless the user turned it off with the play button.
        if (SharePreferenceHelp.getInstance(ApplicationBase.instance).getBooleanValue("playUserVoice", true)) {
            playUserVoice();
        }
        radarRound.setVisibility(View.INVISIBLE);
        this.onlineText.setVisibility(View.INVISIBLE);
        this.callHerLayout.setVisibility(View.VISIBLE);

        if (!StringUtil.stringEmpty(this.matchedBean.getSignsound())) {
            this.playVoiceButton.setVisibility(View.VISIBLE);
        }
        if (matchedBean.getAvatar_verify().equals("1")) {
            authHeadImage.setVisibility(View.VISIBLE);//头像认证
        }else {
            authHeadImage.setVisibility(View.GONE);
        }

        this.nextText.setVisibility(View.VISIBLE);

        this.matchedGirlAvatar.setVisibility(View.VISIBLE);
        this.countdownProgressBar.setVisibility(View.VISIBLE);
        this.matchedGirlNameBox.setVisibility(View.VISIBLE);
        this.matchedGirlInfoBox.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(this.matchedBean.getAvatar(), this.matchedGirlAvatar, this.avatarImageOptions);
        // The large avatar, made by swapping avatar/s for avatar/l in the URL, is loaded with an
        // empty listener, so its only effect is the caching that avatarImageOptions turns on.
        ImageLoader.getInstance().loadImage(this.matchedBean.getAvatar().replace("avatar/s", "avatar/l"), this.avatarImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        this.matchedGirlName.setText(this.matchedBean.getNickname());

        if (StringUtil.stringEmpty(this.matchedBean.getVip_level()) || this.matchedBean.getVip_level().equals("0")) {
            this.matchedGirlVip.setVisibility(View.GONE);
        } else {
            this.matchedGirlVip.setVisibility(View.GONE);
        }
        this.matchedGirlAge.setText(this.matchedBean.getAge());
        if ("1".equals(matchedBean.getGender())) {
            matchedGirlAge.setBackgroundResource(R.drawable.ms_male_icon_small);
        } else {
            matchedGirlAge.setBackgroundResource(R.drawable.ms_female_icon_small);
        }
        if (!TextUtils.isEmpty(this.matchedBean.getDistance())) {
            this.matchedGirlDistance.setText(this.matchedBean.getDistance());
            this.locationIcon.setVisibility(View.VISIBLE);
        } else {
            this.matchedGirlDistance.setText("");
            this.locationIcon.setVisibility(View.GONE);
        }
        // A goldcoin of 0 shows the free label; any other value is shown per minute, so for
        // example 20 becomes 20钻石/分钟.
        if (this.matchedBean.getGoldcoin().equals("0")) {
            this.matchedGirlPrice.setText("免费");
        } else {
            this.matchedGirlPrice.setText(this.matchedBean.getGoldcoin() + "钻石/分钟");
        }
        // Both the star count and the rating come from star_level through cInt, so a value of 3
        // shows three filled stars.
        this.matchedGirlLevelBar.setNumStars(StringUtil.cInt(this.matchedBean.getStar_level()));
        this.matchedGirlLevelBar.setRating(StringUtil.cInt(this.matchedBean.getStar_level()));
        // A thread is created only while the field is null.
        if (countdownThread == null) {
            countdownThread = new CountdownThread();
            countdownThread.start();
        }
        // Wakes and unlocks the screen so the card is seen, backed by a wake lock that expires
        // after 5000 ms.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
        mWakelock.acquire(5000);
        // The alert sound is posted so that it plays after this method's UI work has finished.
        onlineText.post(new Runnable() {
            @Override
            public void run() {
                ConfigManager2.getInstance().stopSound();
                ConfigManager2.getInstance().playSound(49, 1);
            }
        });
    }

    /**
     * Does nothing without a matchedBean. Otherwise it marks the match as called, stops any
     * greeting, stores the matched user's profile locally and asks for camera and microphone
     * before the call starts.
     */
    public final void callMatchGirl() {
        if (matchedBean == null) {
            return;
        }
        this.isMatched = true;
        if (audioPlayer != null) {
            if (isPlayingVoice) {
                AppLogs.e("Ryan", "callMatchGirl()");
                stopPlayAudio();
            }
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUserid(matchedBean.getUserid());
        userInfo.setAge(matchedBean.getAge());
        userInfo.setAvatar(matchedBean.getAvatar());
        // replace changes every occurrence of avatar/s to avatar/l, so for example
        // img/avatar/s/7.jpg becomes img/avatar/l/7.jpg.
        userInfo.setAvatar_large(matchedBean.getAvatar().replace("avatar/s", "avatar/l"));
        userInfo.setDistance(matchedBean.getDistance());
        userInfo.setNickname(matchedBean.getNickname());
        new UserInfoDao().save(userInfo);
        requestCallPermissions(userInfo);
        quitButton.setEnabled(true);
    }

    /**
     * Without local beauty resources, it opens the call screen directly as the caller. With them,
     * it goes through UpLoadingActivity, launched from the application context, which is why
     * FLAG_ACTIVITY_NEW_TASK is set.
     */
    public final void startVideoCall(UserInfo userInfo) {
        if (!BeautyResourceManager.getInstance().hasLocalResources()) {
            Intent intent = new Intent(this, ChatCallVideoManager.getCallActivityClass());
            intent.putExtra("role", 2);
            intent.putExtra("called_userid", userInfo.getUserid());
            intent.putExtra("call_out", true);
            intent.putExtra("fromMatch", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(ApplicationBase.instance, UpLoadingActivity.class);
            intent.putExtra("index", 2);
            intent.putExtra("call_out", true);
            intent.putExtra("called_userid", userInfo.getUserid());
            intent.putExtra("fromMatch", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApplicationBase.instance.startActivity(intent);
        }
    }

    /**
     * The quit runner reports to doAfterAscTask, where errno 0 finishes the activity and any other
     * errno shows a failure toast; the screen is reset at once, before the reply arrives.
     */
    public final void quitMatch() {
        new AscTaskRunner(this).execute(new String[0]);
        initUI();
        matchedBean = null;
        ConfigManager2.getInstance().stopSound();
    }

    /**
     * Muting stops any sound. Unmuting restarts the search sound only while no card is shown,
     * judged by the avatar's visibility.
     */
    public final void updateMuteButton() {
        if (isMuted) {
            muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_close);
            ConfigManager2.getInstance().stopSound();
        } else {
            muteButton.setBackgroundResource(R.drawable.ms_sp_boy_sound_open);
            ConfigManager2.getInstance().stopSound();
            if (matchedGirlAvatar.getVisibility() != View.VISIBLE) {
                ConfigManager2.getInstance().playSound(0, 1);
            }
        }
    }

    /**
     * Checks the network first, then plays the signsound only when a held match has one.
     */
    public void playUserVoice() {
        AppLogs.e("Ryan", "playUserVoice=====");
        if (!NetState.checkNetConnection()) {
            ToastUtil.showToast(this, "网络异常，请检查网络", Toast.LENGTH_LONG);
            return;
        }
        if (matchedBean != null && !StringUtil.stringEmpty(matchedBean.getSignsound())) {
            playAudioFile(matchedBean.getSignsound(), voiceHandler);
        }
    }

    /**
     * While a match is shown, this shows the given tip followed by the rematch notice and then
     * returns to searching. An empty tip has no comma, for example "正在重新速配...". A null tip throws.
     */
    public void showPopTips(final String tip) {
        if (isMatched) {
            matchedGirlStatus.setText(tip + ((!tip.equals("")) ? "," : "") + "正在重新速配...");
            // The reset is posted rather than run directly and rechecks isMatched, so it is
            // skipped if another path has already reset the screen in between.
            matchedGirlStatus.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isMatched) {
                        initUI();
                    }
                }
            }, 0);
        }
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        if (baseBean instanceof VideoMatchStartBean) {
            VideoMatchStartBean startBean = (VideoMatchStartBean) baseBean;
            if (startBean.getErrno() == 0) {
                isMatchStarted = true;
                MatchTimeStore.lastMatchTime = System.currentTimeMillis();
                sendBroadcast(new Intent(BroadcastActions.VIDEO_MATCH_ACTION));
                return;
            }
            ConfigManager2.getInstance().stopSound();
            if (startBean.getData() != null && StringUtil.stringNotEmpty(startBean.getData().getStatus()) &&
                    !"0".equals(startBean.getData().getStatus())){
                // The popup needs a data status that is set and not 0, and also needs handleUrl to
                // accept the tag; when handleUrl returns false, nothing is shown for this reply.
                if (ConfigSaver.handleUrl(startBean.getData().getTag(), this)) {
                    PopupDialog popupDialog = new PopupDialog();
                    popupDialog.setListener(dialogCallback);
                    popupDialog.show(this,0, startBean.getData().getContent(), startBean.getData());
                    Dialog dialog = popupDialog.dialog;
                    if (dialog != null){
                        // The popup cannot be dismissed without a choice, and index 0 reaches
                        // quitSearch through dialogCallback.
                        dialog.setCancelable(false);
                    }
                }
            } else if (StringUtil.stringNotEmpty(startBean.getContent())) {
                if (startBean.getErrno() == 502){
                    showRechargeDialog(startBean.getContent());
                }else {
                    ToastHelper.getInstance().showToast(this, startBean.getContent(), 5000);
                }
            } else {
                ToastHelper.getInstance().showLongToast(this, "速配失败");
            }
        } else if (baseBean instanceof VideoMatchQuitBean) {
            // A successful quit clears the shared flag, posts the event with -1 (onResume posts it
            // with 1), broadcasts from the application context and closes the screen.
            if (baseBean.getErrno() == 0) {
                isMatchStarted = false;

                EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0019", -1));
                Intent intent = new Intent(BroadcastActions.VIDEO_MATCH_ACTION);
                ApplicationBase.instance.sendBroadcast(intent);
                finish();
            } else {
                ToastUtil2.showDefault("退出速配失败");
            }
        }
    }

    /**
     * Listens for the app's match actions and for system screen on/off; the screen actions are
     * only delivered to receivers registered in code like this one.
     */
    public void registerEventReceiver() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(BroadcastActions.USER_POPTIPS_ACTION);
        localIntentFilter.addAction(BroadcastActions.USER_OPEN_MUSIC_ACTION);
        localIntentFilter.addAction(BroadcastActions.USER_REMOTE_INIT_ACTION);
        localIntentFilter.addAction(BroadcastActions.MATCH_GIRL_ACTION);
        localIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        localIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(eventReceiver, localIntentFilter);
    }

    /**
     * When music is turned off, the search sound stops. When it is turned on, the sound stops only
     * while the screen is unmuted and no match is held.
     */
    public void onOpenMusicChanged(boolean isOpenMusic) {
        if (isOpenMusic) {
            if (!this.isMuted && this.matchedBean == null) {
                ConfigManager2.getInstance().stopSound();
            }
        } else {
            ConfigManager2.getInstance().stopSound();
        }
    }

    public final void showBackWait(boolean show){
        if (show) {
            backWaitText.setVisibility(View.VISIBLE);
        } else {
            backWaitText.setVisibility(View.GONE);
        }
    }

    /**
     * The isGirl preference defaults to true, so the searching text changes only when it is stored
     * as false.
     */
    public final void initOnlineText() {
        boolean isGirl = PrefsUtils.getBoolean("isGirl", true);
        if (!isGirl) {
            onlineText.setText("正在为你匹配有缘人，请多等一等");
        }
    }

    /**
     * Loads the bottom list page with the stored user id and token in the query, count 5 and
     * comefrom video, on a fully transparent background.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        this.bottomWebView.getSettings().setJavaScriptEnabled(true);
        this.bottomWebView.loadUrl("https://chat." + HttpApi.getBaseHost() + "/matchlist.php?_userid=" + SharePreferenceHelp.getInstance(this).getStringValue("userid") + "&_token=" + SharePreferenceHelp.getInstance(this).getStringValue("token") + "&count=5&comefrom=video");
        this.bottomWebView.setBackgroundColor(Color.TRANSPARENT);
        this.bottomWebView.getBackground().setAlpha(0);
        this.bottomWebView.setWebViewClient(new WebViewClient() {

            // On any certificate error the load is cancelled.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!StringUtil.stringEmpty(url)) {
                    String id = url.substring(url.indexOf("=") + 1, url.length());
                    Message msg = new Message();
                    msg.what = 1001;
                    msg.obj = id;
                    countdownHandler.sendMessage(msg);
                }
                return true;
            }
        });
    }

    /**
     * Takes the current user from ApplicationBase, or from the local DAO by the stored userid when
     * none is held, then finds every view and wires the shared click listener. It must run before
     * initUI and the other setup calls, which use these views.
     */
    public void init() {
        if (ApplicationBase.getUserInfo() == null) {
            currentUserInfo = new UserInfoDao().queryById(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
        } else {
            currentUserInfo = ApplicationBase.getUserInfo();
        }
        this.authHeadImage = (ImageView) findViewById(R.id.img_auth_head);
        this.matchedGirlVip = (ImageView) findViewById(R.id.matchedgirl_vip);
        this.onlineText = (TextView) findViewById(R.id.online_tv);
        this.continueText = (TextView) findViewById(R.id.continue_tv);
        this.continueBottomText = (TextView) findViewById(R.id.continue_tv_bottom);
        this.quitButton = (Button) findViewById(R.id.quit_btn);
        this.callHerLayout = (RelativeLayout) findViewById(R.id.callher);
        this.playVoiceButton = (ImageButton) findViewById(R.id.matchedgirl_haedpic_play);
        this.callHerIcon = (ImageView) findViewById(R.id.callher_ico);
        this.callHerText = (TextView) findViewById(R.id.callher_text);
        this.backWaitText = (TextView) findViewById(R.id.back_wait);
        this.matchedGirlLevelBar = (RatingBar) findViewById(R.id.matchedgirl_level);
        this.radarTopText = (TextView) findViewById(R.id.rader_bag_round_top_tv);
        this.nextText = (TextView) findViewById(R.id.next);
        this.countdownProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar3);
        this.voiceAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.play_yinfu_list);
        radarView = (RadarView) findViewById(R.id.search_device_view);
        radarRound = (ImageView) findViewById(R.id.rader_bag_round);
        this.matchedGirlAvatar = (ImageView) findViewById(R.id.matchedgirl_haedpic);
        this.bottomWebView = (WebView) findViewById(R.id.bottom_tv);
        this.matchedGirlNameBox = (LinearLayout) findViewById(R.id.matchedgirl_name_box);
        this.matchedGirlName = (TextView) findViewById(R.id.matchedgirl_name);
        this.matchedGirlAge = (TextView) findViewById(R.id.matchedgirl_age);
        this.muteButton = (Button) findViewById(R.id.button_mute);
        this.matchedGirlInfoBox = (LinearLayout) findViewById(R.id.matchedgirl_info);
        this.matchedGirlDistance = (TextView) findViewById(R.id.matchedgirl_distance);
        this.matchedGirlPrice = (TextView) findViewById(R.id.matchedgirl_price);
        this.matchedGirlStatusBox = (LinearLayout) findViewById(R.id.matchedgirl_status_box);
        this.matchedGirlStatus = (TextView) findViewById(R.id.matchedgirl_status);
        this.callHerLayout.setOnClickListener(clickListener);
        this.continueText.setOnClickListener(clickListener);
        this.muteButton.setOnClickListener(clickListener);
        this.matchedGirlAvatar.setOnClickListener(clickListener);
        this.nextText.setOnClickListener(clickListener);
        this.quitButton.setOnClickListener(clickListener);
        this.playVoiceButton.setOnClickListener(clickListener);

        // The back-wait link is shown and clickable only when waiting_btn_show is 1, which is also
        // its default.
        boolean isWaitingShow = "1".equals(PrefsUtils.getString("waiting_btn_show", "1"));
        if (isWaitingShow){
            backWaitText.setOnClickListener(clickListener);
            showBackWait(true);
        }else {
            showBackWait(false);
        }

    }

    /**
     * Opens the common recharge dialog for this activity with an empty string as its text.
     */
    public final void showRechargeDialog(final String content){
        CommonUtils.showRechargeDialogWithText(BoyVideoTalkSearchingActivity.this, "");
    }

    /**
     * When a call is already going on, this only marks matching as started and sends no start
     * request. Otherwise it sends the start request, and doAfterAscTask receives the reply.
     */
    public final void startMatch(){
        if (RensaVioAVChatManager.getInstance().isInCall()){
            isMatchStarted = true;
        }else {
            VideoMatchStartTask task = new VideoMatchStartTask(this);
            task.execute(new String[0]);
        }
    }

    /**
     * Stops the player, restores the idle button directly and stops proximity sensing, without
     * waiting for the player's own stop event.
     */
    public void stopPlayAudio() {
        AppLogs.e("Ryan", "stopPlayAudio=====");
        audioPlayer.stopPlay();
        playVoiceButton.setImageResource(R.drawable.ms_play_sp);
        voiceAnimation.stop();
        isPlayingVoice = false;
        ProximitySensorManager.getInstance().stopListening();
    }

    /**
     * On grant the call starts. On denial, the dialog names the camera while the camera is still
     * missing, and the microphone otherwise.
     */
    public final void requestCallPermissions(final UserInfo userInfo) {
        rxPermissions
                .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            startVideoCall(userInfo);
                        } else if (PermissionRequester.checkPermission(BoyVideoTalkSearchingActivity.this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                            PermissionRequester.showPermissionDialog(BoyVideoTalkSearchingActivity.this,1,"会会需要获取照相机权限。\n\n请在设置-应用-会会-权限中开启相关权限",
                                    new String[]{"android.permission.RECORD_AUDIO"});
                        } else {
                            PermissionRequester.showPermissionDialog(BoyVideoTalkSearchingActivity.this,1,"会会需要获取麦克风权限，才能录音。\n\n请在设置-应用-会会-权限中开启相关权限"
                                    ,new String[]{"android.permission.RECORD_AUDIO"});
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
     * Both paths resolve to the same cache file named after the source. A non-http path is posted
     * to the handler at once as 2023 with that cache path, not the given path. An http path is
     * downloaded there by FileDownloader, which is given the same handler.
     */
    public void playAudioFile(String localPath,final Handler handler) {
        String fileName = MediaManager.getSimpleFileName(localPath);
        final String localfile= FileCacheManager.audioDir + "/" + fileName;
        Message msg = null;
        if (!localPath.startsWith("http")) {
            msg = Message.obtain();
            msg.what = 2023;
            msg.obj = localfile;
            handler.sendMessage(msg);
        } else {
            FileDownloader downloader = new FileDownloader(localPath, handler);
            downloader.setUrl(localPath);
            downloader.setLocalPath(localfile);
            downloader.start3();
        }
    }

    /**
     * 9911 is the request code used when requestMatchPermissions opens the permissions screen.
     * RESULT_CANCELED (0) quits the search, and RESULT_OK (-1) asks again, which goes on to the
     * runtime request once both permissions are granted.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (0 == resultCode && requestCode == 9911) {
            quitSearch();
        } else if (-1 == resultCode && requestCode == 9911) {
            requestMatchPermissions();
        }
    }

    /**
     * Leaves before setContentView when a call must be intercepted or a live room blocks it;
     * onDestroy then skips its cleanup because wakeLock was never created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.checkInterceptCall("1")){
            finish();
            return;
        }
        if (FloatLiveManager.getInstance().isActiveRoomBlockedWithToast()) {
            finish();
            return;
        }
        if (HardwareUtils.isHardwareAccelerated()) {
            enableHardwareAcceleration();
        }
        setContentView(R.layout.activity_boy_video_searching);
        isForeground = true;
        instance = this;
        rxPermissions = new RxPermissions(this);
        locationIcon = (ImageView) findViewById(R.id.iv_location);
        // The root gets top padding equal to the status bar height only when tinting is enabled,
        // so content is not drawn under the bar.
        if (!AppConfig.autoLoginEnabled) {
            View titleView = (findViewById(R.id.root2));
            titleView.setPadding(0, getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0, 0, 0);
            setRootViewFitsSystemWindows(false);
            getSystemBarTintManager().setStatusBarTintEnabled(false);
        } else {
            StatusBarUtil.setStatusBarTransparent(this);
            View titleView = (findViewById(R.id.root2));
            titleView.setPadding(0, getSystemBarTintManager().isStatusBarTintEnabled() ? getStatusBarHeight(this) : 0, 0, 0);
        }
        new ResponseParser().parseVipImages();
        // The order matters: init finds the views that initUI, initMuteState and initWebView use,
        // and the receiver and userSet are ready before the launch match below is handled.
        init();
        initUI();
        initOnlineText();
        initMuteState();
        initWebView();
        registerEventReceiver();
        userSet = loadUserSet();
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // A match passed in the launch intent is handled at once: auto mode wakes the screen and
        // calls, and other modes show the card.
        VideoMatchedBean bean = (VideoMatchedBean) getIntent().getSerializableExtra("videoMatch");
        if (bean != null) {
            this.matchedBean = bean;
            if ("auto".equals(UserConstants.getVideoMatchCfgBean().getMode())) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
                mWakelock.acquire(5000);
                autoCallMatched();
            } else {
                showMatchedUser();
            }
        }
        // While a greeting plays, covering the sensor moves audio off the speaker, and uncovering
        // it restores the speaker unless a headset is on.
        ProximitySensorManager.getInstance().setDistanceListener(new ProximitySensorManager.DistanceListener() {
            @Override
            public void onNear() {
                setSpeakOn(false);
            }

            @Override
            public void onFar() {
                if (!ConfigManager2.getInstance().isHeadsetOn()) {
                    setSpeakOn(true);
                } else {
                    setSpeakOn(false);
                }
            }
        });
        // A screen-bright wake lock with no timeout is held for the activity's life and released
        // in onDestroy.
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
        wakeLock.acquire();
        if (!isMuted) {
            ConfigManager2.getInstance().playSound(0, 1);
        }
        // needsRematch is still true here, so every create asks for permissions, which leads on to
        // startMatch, and reloads the bottom page.
        if (needsRematch) {
            requestMatchPermissions();
            this.bottomWebView.reload();
        }

    }

    @Override
    public void onDestroy() {
        if (null != wakeLock) {
            isForeground = false;
            isDestroyed = true;
            ConfigManager2.getInstance().stopSound();
            ProximitySensorManager.getInstance().stopListening();
            ProximitySensorManager.getInstance().setDistanceListener(null);
            unRegisterHearset();
            unregisterReceiver(eventReceiver);
            if (audioPlayer != null) {
                stopPlayAudio();
            }
            wakeLock.release();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitSearch();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles a match delivered to the running screen the same way as onCreate, and auto mode also
     * clears needsRematch. setIntent comes first so that getIntent returns the new extras.
     */
    @Override
    public void onNewIntent(Intent arg0) {
        this.setIntent(arg0);
        VideoMatchedBean bean = (VideoMatchedBean) getIntent().getSerializableExtra("videoMatch");
        if (bean != null) {
            this.matchedBean = bean;
            if ("auto".equals(UserConstants.getVideoMatchCfgBean().getMode())) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
                PowerManager.WakeLock mWakelock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
                mWakelock.acquire(5000);
                needsRematch = false;
                autoCallMatched();
            } else {
                showMatchedUser();
            }
        }
        super.onNewIntent(arg0);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        ConfigManager2.getInstance().stopSound();
    }

    /**
     * Plays the search sound, unless muted, only when both microphone and phone-state permission
     * are granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionRequester.checkPermission(BoyVideoTalkSearchingActivity.this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED)
        {
        }
        else if (PermissionRequester.checkPermission(BoyVideoTalkSearchingActivity.this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED)
        {

        }
        else {
            if (!isMuted) {
                ConfigManager2.getInstance().playSound(0, 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        NotificationHelper.cancelNotification(261);
        RxEventBus.getInstance().post(DiscoverFragment.class.getName(), new EventMsg<>(3, null));
        needsRematch = true;
        if (isForeground && !isMuted) {
            setSpeakOn(true);
            if (this.matchedGirlAvatar.getVisibility() != View.VISIBLE) {
                AppLogs.e("Ryan_", "imMessagePlay");
                ConfigManager2.getInstance().stopSound();
                ConfigManager2.getInstance().playSound(0, 1);
            }
        }
        EventSender.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0019", 1));
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
        ConfigManager2.getInstance().stopSound();
        if (audioPlayer != null) {
            AppLogs.e("Ryan", "onStop()");
            stopPlayAudio();
        }
    }

    /**
     * Plays on the speaker with audioEventListener attached, so the button state follows playback.
     * It also starts proximity sensing, which the listener or stopPlayAudio later stops.
     */
    public void playGreetingAudio(String localPath) {
        audioPlayer.setSpeakerOn(true);
        audioPlayer.listener = audioEventListener;
        audioPlayer.playFile(localPath);
        checkSHowPlayToast();
        ProximitySensorManager.getInstance().startListening();
    }

    /**
     * Without both permissions, it opens the permissions screen for result 9911 and returns, and
     * onActivityResult continues from there. With both, the runtime request leads to startMatch
     * when granted and to quitSearch otherwise.
     */
    public final void requestMatchPermissions() {
        if (!PermissionUtils.hasPermissions(this, "android.permission.CAMERA-android.permission.RECORD_AUDIO")) {
            Router.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", "android.permission.CAMERA-android.permission.RECORD_AUDIO")
                    .navigation(this, 9911);
            return;
        }
        rxPermissions
                .request("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean granted) {
                        waitingPermission = false;
                        if (granted) {
                            startMatch();
                        } else {
                            quitSearch();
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
     * Sends ticks 1 to 30 to countdownHandler, one after each 1000 ms sleep, so the whole
     * countdown takes about 30 seconds.
     */
    public class CountdownThread extends Thread {
        public boolean stopped = false;

        @Override
        public void run() {
            for (int i = 1; i <= 30; i++) {
                // stopped is checked before each sleep. Callers set it before interrupting, so an
                // interrupted sleep throws, the tick is skipped and every remaining iteration sees
                // stopped and sends nothing.
                if (!stopped) {
                    try {
                        Thread.sleep(1000);
                        countdownHandler.sendEmptyMessage(i);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }
        }
    }
}
