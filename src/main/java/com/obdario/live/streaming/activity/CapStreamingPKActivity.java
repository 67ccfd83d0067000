/*
 * Runs the live co-hosting screen. The anchor (role 1) publishes a stream while another user (role
 * 2) joins, and each side plays the other's stream. onCreate reads the role, mode and room ids
 * from the intent. In PK mode it opens a camera preview through LiveStreamManager, then either
 * starts a session for the anchor or, for role 2, asks to join the room two seconds later. Async
 * tasks report back through doAfterAscTask, keyed by task id. Successful room answers there build
 * the push and pull stream configs and call startPublishing and then startPlayback, which route
 * local and remote video to texture views by role and mic mode. Shared flags (streaming,
 * publishing, linked, pkMicMode, jumpToStreaming) and the ContentFragment at fragments[1] tie the
 * steps together. A broadcast receiver, registered in onCreate and removed in onDestroy, lets
 * other screens drive camera, mirror, exit and config actions.
 */
package com.obdario.live.streaming.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.Fragment.EmptyFragment;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.live.view.PKBgNewView;
import com.obdario.view.activity.SetYourRealAuthActivity;
import com.misadex.AppCredentials;
import com.misadex.ResponseParser;
import com.misadex.StreamInfo;
import com.misadex.AppLog;
import com.misadex.StreamStateListener;
import com.misadex.JsonUtils2;
import com.misadex.BroadcastActions;
import com.misadex.WaitDialog;
import com.misadex.DefaultFetchTask;
import com.misadex.ErrorToast;
import com.misadex.AppConfig;
import com.misadex.BeautyProcessor;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.JoinLiveRoomTask;
import com.misadex.CheckListener;
import com.misadex.UrlStringTask;
import com.misadex.UserInfoStore;
import com.misadex.DeviceUtils2;
import com.misadex.ActivityUtils;
import com.misadex.AppUtils;
import com.misadex.BeautyUtils;
import com.misadex.ConfigSaver;
import com.misadex.InstanceRegistry;
import com.misadex.MultiLiveModeUtils;
import com.misadex.ShareUtils;
import com.misadex.WechatConfig;
import com.misadex.RequestTask;
import com.misadex.StatusBarUtil;
import com.misadex.LiveStreamManager;
import com.misadex.CallEndTask;
import com.misadex.AsyncTaskCallback;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BeautyManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播连麦页面
 */
public class CapStreamingPKActivity extends BaseShareActivity implements AsyncTaskCallback2, View.OnClickListener, AndroidFragmentApplication.Callbacks {
    /**
     * Static, so the value outlives this activity. onCreate overwrites it from the intent and
     * onDestroy resets it to an empty string. Only the exact value "private" changes behaviour:
     * the start button label and the extra passed on to the next screens.
     */
    public static String liveType = "";// 直播类型：private为私播
    /**
     * Used only outside PK mode. onCreate hides it when pkMode is true, and scheduleRefresh posts
     * its delayed camera switch through this view.
     */
    public GLSurfaceView previewSurfaceView;
    /**
     * Remote window container for the non-mic layout. startPlayback shows it, while stopPlayback
     * and a failed startPlayback hide it.
     */
    public FrameLayout remoteWindowA;
    /**
     * Either taken from InstanceRegistry or built in initLiveManager, and set to null by
     * releaseLiveManager. Every method that uses it checks for null first and only logs in that
     * case, so calls after release do nothing.
     */
    public LiveStreamManager liveManager;                                            //直播功能管理类

    /**
     * Holds the local camera preview started in initLiveManager. For role 2, startPlayback later
     * draws the other side's stream into it.
     */
    public TextureView previewTextureView;
    /**
     * Remote texture in the non-mic layout: the other side's video for role 1, or the local
     * preview for role 2.
     */
    public TextureView remoteWindowTexture;
    /**
     * Remote texture in the mic layout. initView hides it unless both pkMicMode and pkMode are
     * true.
     */
    public TextureView remoteViewTexture;
    /**
     * Starts true and is replaced by the "isverifyed" field of a task response ("1" means true). A
     * false value makes the start button open the verification dialog instead of starting.
     */
    public boolean verified = true;// 是否通过实名认证
    public LinearLayout waterMarkLayout;// 直播间用户名水印布局
    public TextView usernameTextView;
    public LinearLayout msgIdLayout;
    public ImageView waterMarkCloseImage;
    public TextView timeTextView;
    public LinearLayout shareLayout;
    public View maskView;
    /**
     * Copied from the intent in onCreate and passed to the playback screen in startPkLiveActivity.
     */
    public String pullMethod;
    /**
     * Live model string from the intent. Any model that MultiLiveModeUtils does not report as mode
     * zero turns on pkMode.
     */
    public String liveModel;
    /**
     * Stream id from the intent. In the anchor path it becomes the pull id, and in the joiner path
     * it becomes the push id, so each side plays the other's stream.
     */
    public String streamId;
    public String roomToken;
    /**
     * servicePk switches closeRoomRequest to the fragment's own close call and disables
     * startPkLiveActivity. scrollDown is set when a config broadcast carries "down".
     */
    public boolean servicePk = false, scrollDown;
    public PKBgNewView pkBackgroundView;
    /**
     * True unless the live model is mode zero. All LiveStreamManager work, and the release paths,
     * are gated on it.
     */
    public boolean pkMode = false;
    public RelativeLayout beforeStartLayout;
    public Button startButton;
    public EditText titleEditText;
    public CustomViewPager livingViewPager;
    public ImageView closeImage;
    public TextView addressTextView;
    public CheckBox pyqCheckBox, qqCheckBox, qqZoneCheckBox, weiboCheckBox, wechatCheckBox;
    /**
     * Parsed from a successful room response. Its roomid is handed raw to the fragment and then
     * replaced here by the formatted id.
     */
    public LiveRoomEntity roomEntity;
    /**
     * Set at the end of a successful startPlayback. It gates the end-link dialog on touch and on
     * back press.
     */
    public boolean linked;
    /**
     * 1 for the anchor, 2 for the joining user. Read from the intent, with 2 as the default.
     */
    public int role;// 角色 1是本人 2是对方
    /**
     * Read from preferences in onCreate with a default of 1. Only the value 1 resizes the preview
     * and shows the PK background in updateLayoutSize.
     */
    public int pkPosition;
    public LiveLoadingFrameLayout loadingView;
    /**
     * Set when handing over to the playback screen. onDestroy then leaves the IM room open.
     */
    public boolean jumpToPlayback; // 是否跳转到播放页
    /**
     * Recomputed on every ACTION_UP in dispatchTouchEvent: true when the touch ended inside the
     * close button's cached bounds.
     */
    public boolean showEndClick = false;
    public ImageView closeButton;// 退出按钮
    /**
     * Close button position in window coordinates. It is measured lazily on the first ACTION_UP
     * and measured again while the cached size is still zero or negative.
     */
    public int viewX, viewY; // 退出按钮在窗口中的坐标
    public int viewHeight, viewWidth; // 退出按钮的高度和宽度
    /**
     * publishing is set by startPlayback and cleared by stopPlayback, so it tracks remote
     * playback. initialized is set only in the PK branch of onCreate. endingStarted stops
     * setJumpToStreaming from launching another screen. startRequested marks a start deferred
     * until a share finishes.
     */
    public boolean publishing = false, initialized = false, endingStarted = false, startRequested = false;
    /**
     * Bound to the main looper. Message 1 re-runs scheduleStreamCheck, which posts message 1 again
     * after 500 ms, so the loading view is re-shown every half second. The loop stops once the
     * screen pauses, streaming turns false or the context is destroyed.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && !paused && streaming && !AppUtils.isContextDestroyed(CapStreamingPKActivity.this)) {
                scheduleStreamCheck();
            }
        }
    };
    /**
     * pkMicMode and jumpToStreaming start from intent extras and are cleared on most exit paths.
     * paused follows onPause and onResume.
     */
    public boolean pkMicMode = false, jumpToStreaming = false, paused = false;
    /**
     * liveHelper and rtcConfig exist only when beauty is enabled. Otherwise rtcConfig stays null
     * when handed to createBeautyListener.
     */
    public BeautyManager liveHelper;
    public BeautyProcessor rtcConfig;
    public CheckListener rtcManager;
    /**
     * Receives the what==0 messages that sendDelayedMessage posts 5000 ms after publishing starts.
     * Its check reads role, mic mode and the room token.
     */
    public Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                String obj = (String) msg.obj;
                if (role == 1 && pkMicMode && !StringUtils.isEmpty(roomToken)) {
                    StringUtils.isEmpty(liveRoomId);
                }
            }
        }
    };

    /**
     * Room id from the intent. It is used to join the IM room in onCreate and to quit it in
     * onDestroy.
     */
    public String liveRoomId;
    /**
     * Built from the "live_share_main" object of a task response. While it is null, share clicks
     * only set startRequested and share nothing.
     */
    public ShareEntity shareEntity;
    /**
     * A new dialog is created for each session start. Fields are reset through
     * dismissLoadingDialog, and onDestroy dismisses it and sets it to null.
     */
    public WaitDialog loadingDialog;
    /**
     * Attached only to a manager that initLiveManager creates itself, not to one reused from
     * InstanceRegistry.
     */
    public StreamStateListener liveCallback = new StreamStateListener() {
    };
    public StreamStateListener liveStatusCallback = new StreamStateListener() {
    };
    /**
     * Registered in registerBroadcast. onDestroy unregisters it and sets it to null so the
     * unregister runs at most once.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // A null intent is ignored.
            if (intent == null)
                return;

            if (BroadcastActions.LIVE_VIEWPAGER_SCROLL.equals(intent.getAction())) {
                // A missing extra means scrolling is allowed.
                boolean live_viewpager_scroll = intent.getBooleanExtra("live_viewpager_scroll", true);
                if (livingViewPager != null)
                    livingViewPager.setScanScroll(live_viewpager_scroll);
            } else if (BroadcastActions.LIVE_SHARE_FINISH.equals(intent.getAction())) {
                // Only a start deferred by a share click continues here. A share-finish broadcast
                // with nothing pending does nothing.
                if (startRequested) {
                    startLive();
                }
            } else if (BroadcastActions.SHOW_WATER_MARK.equals(intent
                    .getAction())) {
                updateUsernameDisplay();
            } else if (BroadcastActions.HIDE_WATER_MARK.equals(intent
                    .getAction())) {
                waterMarkLayout.setVisibility(View.GONE);
            } else if (BroadcastActions.SWITCH_CAMERA.equals(intent
                    .getAction())) {
                // Goes through scheduleRefresh, so bursts of switch requests collapse into one
                // camera switch.
                scheduleRefresh();
            } else if (BroadcastActions.SET_MIRROR.equals(intent
                    .getAction())) {

                // A missing extra means mirrored. The value is applied only in PK mode, the only
                // mode with a manager.
                boolean isMirror = intent.getBooleanExtra("isMirror", true);
                AppLogs.e("Alex", "isMirror-----" + isMirror);
                if (pkMode) {
                    setMirror(isMirror);
                }
            } else if (BroadcastActions.EXIT_PK_MIC.equals(intent
                    .getAction())) {   //退出连麦
                // Role 1 in mic mode stops playback and hands over to the streaming screen, which
                // also keeps onDestroy from tearing down the manager or leaving the IM room. Role
                // 2 returns to the playback screen. Role 1 outside mic mode only stops playback
                // and stays.
                if (role == 1 && pkMicMode) {
                    onStopRequested();
                    pkMicMode = false;
                    setJumpToStreaming(true);
                    finish();
                } else if (role == 2) {
                    startPkLiveActivity();
                    pkMicMode = false;
                    jumpToStreaming = false;
                    finish();
                } else if (role == 1 && !pkMicMode) {
                    onCloseRequested();
                }
            } else if (!BroadcastActions.PK_STATUS.equals(intent.getAction())
                    && BroadcastActions.CONFIG_UPDATE.equals(intent.getAction())) {  //配置下发
                // "get" fetches server config again (task id 1000) and "down" sets scrollDown. Any
                // other value, or an empty one, is ignored.
                String oprate = intent.getStringExtra("oprate");

                if (StringUtils.isNotEmpty(oprate)) {
                    if ("get".equals(oprate)) {
                        requestServerConfig();
                    } else if ("down".equals(oprate)) {
                        scrollDown = true;
                    }
                }
            }
        }
    };

    /**
     * Push credentials and the push and pull configs, rebuilt on each successful room response.
     * setupPublishConfig refuses to publish while publishInfo or pushStreamConfig is null.
     */
    public AppCredentials publishInfo;
    public StreamInfo pushStreamConfig;
    public StreamInfo playStreamInfo;
    /**
     * Index 0 is an EmptyFragment and index 1 a ContentFragment, both created in initView. Many
     * methods cast fragments[1] to ContentFragment, so initView must run first.
     */
    public Fragment[] fragments = new Fragment[2];
    /**
     * Set by startPublishing and cleared by stopStreaming. startLive and the session starters use
     * it to decide between starting and stopping.
     */
    public boolean streaming;
    public TabFragmentPagerAdapter pagerAdapter;
    public RefreshRunnable refreshTask = new RefreshRunnable();
    public boolean showEndicClickUnused;

    /**
     * Hides the three remote views before checking publishing, so calling it while nothing plays
     * still clears the remote windows. Only an active playback is stopped and flagged off.
     */
    public final void stopPlayback() {
        if (liveManager == null) {
            AppLog.errorTag("CapStreamingActivity", "LiveManager是NULL对象");
            return;
        }
        remoteWindowA.setVisibility(View.INVISIBLE);
        remoteWindowTexture.setVisibility(View.INVISIBLE);
        remoteViewTexture.setVisibility(View.INVISIBLE);
        if (!publishing) {
            return;
        }
        if (playStreamInfo != null) {
            liveManager.stopPlaying(playStreamInfo);
        }
        publishing = false;
        refreshUi();
    }

    /**
     * Returns true only when nothing was streaming. Otherwise it stops publishing, clears
     * streaming, refreshes the UI and returns false.
     */
    public final boolean stopStreaming() {
        if (liveManager == null) {
            AppLog.errorTag("CapStreamingActivity", "LiveManager是NULL对象");
            return false;
        }
        if (!streaming) {
            return true;
        }

        liveManager.stopPublishing();
        streaming = false;
        refreshUi();
        return false;
    }

    /**
     * Removing the pending task before posting a new one debounces: three requests within 100 ms
     * produce one switch, 100 ms after the last request.
     */
    public void scheduleRefresh() {
        previewSurfaceView.removeCallbacks(refreshTask);
        previewSurfaceView.postDelayed(refreshTask, 100);
    }

    /**
     * Calls switchCamera on the manager. It is reached only through RefreshRunnable in PK mode.
     */
    public final void pauseLiveManager() {
        if (liveManager == null) {
            AppLog.errorTag("CapStreamingActivity", "LiveManager是NULL对象");
            return;
        }
        liveManager.switchCamera();
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it. It acts only for the anchor
     * while streaming: it passes the room id to the fragment, shows the pager and hides the
     * pre-start layout and the mask. Otherwise it changes nothing, so stopping does not bring the
     * pre-start UI back.
     */
    public final void refreshUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (role == 1) {
                    if (streaming) {
                        ((ContentFragment) fragments[1]).setRoomId(roomEntity.roomid);
                        livingViewPager.setVisibility(View.VISIBLE);
                        beforeStartLayout.setVisibility(View.GONE);
                        maskView.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * outTop is 116 dp plus the status bar height. For example, with a 1080 px screen width,
     * height is 1080 / 2 * 1.6 = 864. The casts assume each resized view sits in a LinearLayout.
     * In PK mode the remote texture is always resized, and the preview only when pkPosition is 1.
     */
    public final void updateLayoutSize() {
        int outTop = DeviceUtils2.dpToPx(this, 116.0F) + DeviceUtils2.getStatusBarHeight();
        pkBackgroundView.setOutTop(outTop);
        int height = (int) (ApplicationBase.screenWidth / 2 * 1.6);
        pkBackgroundView.setOutHeight(height);
        if (!pkMode) {
            if (pkPosition == 1) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) previewSurfaceView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.topMargin = outTop;
                previewSurfaceView.setLayoutParams(layoutParams);
                layoutParams = (LinearLayout.LayoutParams) previewSurfaceView.getLayoutParams();
                previewSurfaceView.setLayoutParams(layoutParams);
                pkBackgroundView.setVisibility(View.VISIBLE);
            }
        } else {
            if (pkPosition == 1) {
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) previewTextureView.getLayoutParams();
                layoutParams1.height = height;
                layoutParams1.topMargin = outTop;
                previewTextureView.setLayoutParams(layoutParams1);
                layoutParams1 = (LinearLayout.LayoutParams) previewTextureView.getLayoutParams();
                previewTextureView.setLayoutParams(layoutParams1);
                pkBackgroundView.setVisibility(View.VISIBLE);
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findViewById(R.id.remoteView_textureView).getLayoutParams();
            layoutParams.height = height;
            layoutParams.topMargin = outTop;
            findViewById(R.id.remoteView_textureView).setLayoutParams(layoutParams);
        }
    }

    /**
     * Passes id 1000, whose branch in doAfterAscTask hands the response string to
     * ConfigSaver.loadConfig.
     */
    public final void requestServerConfig() {
        UrlStringTask urlStringTask = new UrlStringTask(this, 1000);
        urlStringTask.execute(new String[0]);
    }

    /**
     * Outside PK mode it does nothing. In PK mode it releases the manager, clears both hand-over
     * flags and asks to close the room.
     */
    public void resetPkState() {
        if (pkMode) {
            releaseLiveManager();
            pkMicMode = false;
            jumpToStreaming = false;
            closeRoomRequest();
        }
    }

    /**
     * Destroys the manager and clears the field, so later manager calls only log. initLiveManager
     * can fetch or create a new one afterwards.
     */
    public final void releaseLiveManager() {
        if (liveManager == null) {
            AppLog.errorTag("CapStreamingActivity", "LiveManager是NULL对象");
            return;
        }
        liveManager.destroy();
        liveManager = null;
    }

    /**
     * Posts the dismissal to the UI thread, for callers off that thread.
     */
    public void dismissLoadingOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    public final void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Does nothing while the fragment holds no room id. Otherwise it closes either through the
     * fragment (servicePk) or through a CallEndTask given id -1. It is called from onDestroy, from
     * both end dialogs and from resetPkState.
     */
    public void closeRoomRequest() {
        ContentFragment contentFragment = (ContentFragment) fragments[1];
        if (!StringUtils.isEmpty(contentFragment.getRoomId())) {
            if (!servicePk) {
                // Ends the room's stream (streamend); its answer needs no handling here.
                CallEndTask closeRoomBgTask = new CallEndTask(this, -1, "");

                closeRoomBgTask.execute(new String[]{contentFragment.getRoomId()});
            } else {
                contentFragment.closeRoom(1);
            }
        }
    }

    /**
     * A manager found in InstanceRegistry is used as it is. Listeners, beauty, stream config and
     * mirroring are applied only to a newly created one, which reads pkMicMode at this moment.
     * Either way the preview then starts on previewTextureView.
     */
    public final void initLiveManager() {
        liveManager = InstanceRegistry.getPrimaryInstance();
        if (liveManager == null) {
            liveManager = new LiveStreamManager(getApplicationContext(), liveModel);
            liveManager.setPublishStreamListener(liveCallback);
            liveManager.setPlayStreamListener(liveStatusCallback);
            liveManager.setBeauty(LiveListFragment.beautyConfig, this.liveHelper);
            liveManager.configStream(ApplicationBase.liveConfig, pkMicMode);
            liveManager.setVideoMirror(true);
        }
        liveManager.startPreview(previewTextureView);
    }

    public boolean isPkMic() {
        return pkMicMode;
    }

    public boolean isJumpToStreaming() {
        return jumpToStreaming;
    }

    public boolean isPkLinked() {
        return linked;
    }

    public boolean isServicePk() {
        return servicePk;
    }

    /**
     * Sends the fragment's room id and anchor id plus an empty third argument. onCreate schedules
     * this 2 s after setting those ids for role 2.
     */
    public void requestJoinRoom() {
        ContentFragment contentFragment = (ContentFragment) fragments[1];
        JoinLiveRoomTask join = new JoinLiveRoomTask(this);
        join.execute(new String[]{contentFragment.getRoomId(), contentFragment.getAnchorId(), ""});
    }

    /**
     * Does nothing when servicePk is true. Otherwise it releases the manager in PK mode and sets
     * jumpToPlayback so onDestroy keeps the IM room. It then opens the playback screen, passing
     * the elapsed timer seconds (0 when there is no timer) and fromPK=true.
     */
    public void startPkLiveActivity() {
        if (!servicePk) {
            if (pkMode) {
                releaseLiveManager();
            }
            jumpToPlayback = true;
            Fragment fragment = fragments[1];
            Intent intent = new Intent(this, MultiLiveModeUtils.getLiveActivityClass());
            intent.putExtra("videoPath", "");
            intent.putExtra("roomName", "");
            intent.putExtra("liveRoomId", ((ContentFragment) fragment).getRoomId());
            intent.putExtra("liveAnchorId", ((ContentFragment) fragment).getAnchorId());
            intent.putExtra("liveBgPic", "");
            intent.putExtra("extCapture", false);
            intent.putExtra("orientation", false);
            intent.putExtra("second", ((ContentFragment) fragment).liveTimer != null ? ((ContentFragment) fragment).liveTimer.seconds : 0);
            intent.putExtra("fromPK", true);
            intent.putExtra("live_model", liveModel);
            intent.putExtra("pull_method", pullMethod);
            if (!StringUtils.isEmpty(liveType) && liveType.equals("private")) {
                intent.putExtra("live_type", liveType);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
        }
    }

    /**
     * 跳转到推流页
     */
    public final void startStreamingActivity() {
        // Always opens the streaming screen as role 1, passing the current jumpToStreaming flag.
        // It is reached through setJumpToStreaming.
        Intent intent = new Intent(this, CapStreamingActivity.class);
        intent.putExtra("role", 1);
        intent.putExtra("isJumpToStreaming", jumpToStreaming);
        if (!StringUtils.isEmpty(liveType) && liveType.equals("private")) {
            intent.putExtra("live_type", liveType);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.pk_alpha_in, R.anim.pk_alpha_out);
    }

    /**
     * 结束连麦时判断是否点击关闭按钮
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only finger-up events are checked. Bounds are cached once a non-zero size is measured.
        // The comparisons are strict: with the button at (900,60) and 80x80, a release at
        // (940,100) counts but one at exactly (900,60) does not. The event always goes on to
        // super, so the button's own click still fires.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (viewHeight <= 0 || viewWidth <= 0) {
                // 存放控件在窗口中的x,y坐标
                int[] location = new int[2];
                closeButton.getLocationInWindow(location);
                viewX = location[0];
                viewY = location[1];
                AppLogs.e("Alex", "view--->x坐标:" + location[0] + "view--->y坐标:" + location[1]);
                viewWidth = DeviceUtils2.getViewWidth(closeButton);
                viewHeight = DeviceUtils2.getViewHeight(closeButton);
            }

            // ev.getRawY()和ev.getRawX()是获取触摸事件触摸位置的原始X,Y坐标
            showEndClick = ev.getRawY() > viewY && ev.getRawY() < viewY + viewHeight && ev.getRawX() > viewX && ev.getRawX() < viewX + viewWidth;

            if (showEndClick && linked && !pkMicMode) {
                AppLogs.e("Alex", "------------dispatchTouchEvent----------------");
                showEndLinkDialog();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Dispatches async results by task id. Each branch reads "resultStr" from the data map. "0" is
     * compared as a string because optString turns a numeric errno of 0 into "0".
     */
    @Override
    public void doAfterAscTask(int taskId, Map<String, Object> data) {
        // Fills the pre-start screen: address, verification, gift id, message price, car and share
        // settings. A non-zero errno only shows the server's "content" text.
        if (103 == taskId) {
            dismissLoadingDialog();
            String result = (String) data.get("resultStr");
            if (StringUtils.isNotEmpty(result)) {
                JSONObject root = JsonUtils2.parseJsonObject(result, false);
                if (root != null) {
                    String errno = root.optString("errno");
                    if ("0".equals(errno)) {
                        JSONObject dataObj = root.optJSONObject("data");
                        JSONObject extraObj;
                        if (dataObj != null) {
                            ContentFragment contentFragment = (ContentFragment) fragments[1];
                            if (dataObj.has("address"))
                                addressTextView.setText(dataObj.optString("address"));
                            // Any value other than "1" marks the user as unverified.
                            if (dataObj.has("isverifyed"))
                                if ("1".equals(dataObj.optString("isverifyed")))
                                    verified = true;
                                else
                                    verified = false;
                            if (dataObj.has("gifid")) // 礼物id
                                contentFragment.setGiftId(dataObj.optString("gifid"));
                            if (dataObj.has("msgprice")) // 发言的价格
                                contentFragment.setMsgPrice(dataObj.optString("msgprice"));
                            // Stored for later screens. onCreate reads pk_position before this
                            // response can arrive, so the current screen keeps its old value. A
                            // non-integer value throws and leaves the stored value unchanged.
                            if (dataObj.has("pk_position")) {// pk位置
                                try {
                                    PrefsUtils.putInt("pk_position", dataObj.getInt("pk_position"));
                                } catch (JSONException e) {
                                }
                            }
                            // Only the fields present in "mycar" are set on the new car, which
                            // replaces the user's car.
                            if (dataObj.optJSONObject("mycar") != null) {// 用户座驾信息
                                extraObj = dataObj.optJSONObject("mycar");
                                LiveCar liveCar = new LiveCar();
                                if (extraObj.has("gifttype"))
                                    liveCar.setGifttype(extraObj.optString("gifttype"));
                                if (extraObj.has("id"))
                                    liveCar.setId(extraObj.optString("id"));
                                if (extraObj.has("carname"))
                                    liveCar.setCarname(extraObj.optString("carname"));
                                ApplicationBase.getUserInfo().setCar(liveCar);
                            }

                            // This object is what re-enables the start button, which onCreate and
                            // onNewIntent disable with a loading label. Without it the button
                            // stays disabled.
                            extraObj = dataObj.optJSONObject("live_share_main");
                            if (extraObj != null) {
                                if (!StringUtils.isEmpty(liveType) && liveType.equals("private")) {
                                    startButton.setText("开始私播");
                                } else {
                                    startButton.setText("开始直播");
                                }
                                startButton.setEnabled(true);
                                PrefsUtils.putString("live_share_main", extraObj.toString());
                                // The raw JSON is also saved to preferences before being mapped
                                // with Gson.
                                shareEntity = new Gson().fromJson(extraObj.toString(), ShareEntity.class);
                                if (shareEntity != null) {
                                    // An empty "wx_share_key" preference gives an empty app id,
                                    // and the share click then falls back to the built-in app id
                                    // constant.
                                    shareEntity.setAppid(PrefsUtils.getString("wx_share_key", ""));
                                    if (ApplicationBase.getUserInfo() != null && StringUtils.isNotEmpty(ApplicationBase.getUserInfo().getNickname()))
                                        shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", ApplicationBase.getUserInfo().getNickname()));
                                    // Both user placeholders take the current user's id, and
                                    // {roomid} becomes empty because no room exists yet. For
                                    // example, "r={roomid}&u={from_userid}" with user id 42
                                    // becomes "r=&u=42".
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{from_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{anchor_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid()));
                                    shareEntity.setUrl(shareEntity.getUrl().replace("{roomid}", ""));
                                }
                            }

                            // 分享给别人
                            extraObj = dataObj.optJSONObject("live_share_user");
                            if (extraObj != null) {
                                // Saved as raw JSON for other screens to read.
                                PrefsUtils.putString("live_share_user", extraObj.toString());
                            }
                            // 直播间弹出菜单
                            String menu = dataObj.optString("menu");
                            // An empty menu string is not stored, so a previously saved menu is
                            // kept.
                            if (StringUtils.isNotEmpty(menu)) {
                                PrefsUtils.putString("live_menu_user", menu);
                            }
                        }
                    } else {
                        ErrorToast.show(root.optString("content"));
                    }
                }
            }
        } else if (101 == taskId) {
            // Anchor path: a successful answer creates the room, then publishing and playback
            // start in PK mode. Each failure only dismisses the loader, with a toast when the
            // server gave an errno.
            String result = (String) data.get("resultStr");
            if (StringUtils.isNotEmpty(result)) {
                // A body that does not parse ends here like a failed request.
                JSONObject root = JsonUtils2.parseJsonObject(result, false);
                if (root == null) {
                    dismissLoadingDialog();
                    return;
                }
                String errno = root.optString("errno");
                if ("0".equals(errno)) {
                    // A null parse result is handled like a failed request.
                    roomEntity = new ResponseParser().parseLiveRoomEntity(result);
                    if (roomEntity == null) {
                        dismissLoadingDialog();
                        return;
                    }

                    if (StringUtils.isNotEmpty(roomEntity.msgroomid)) {
                        roomEntity.msgroomid = DeviceUtils2.formatId(roomEntity.msgroomid);
                    }
                    // The fragment gets the raw room id before roomEntity's copy is replaced by
                    // the formatted one.
                    if (StringUtils.isNotEmpty(roomEntity.roomid)) {
                        Fragment contentFragment = fragments[1];
                        ((ContentFragment) contentFragment).setRoomId(roomEntity.roomid);
                        roomEntity.roomid = DeviceUtils2.formatId(roomEntity.roomid);
                    }
                    ArrayList<LiveMenu> my_tab = roomEntity.liver_menu;
                    if (my_tab != null) {
                        ((ContentFragment) fragments[1]).setLiverMenu(my_tab);
                    }

                    // Here the push id is the anchor's own room id and the pull id is the intent's
                    // stream_id. Publishing is started before playback.
                    if (pkMode) {
                        publishInfo = new AppCredentials(roomEntity.roomid, ApplicationBase.getUserLoginInfo().getUserid());
                        StreamInfo.Builder pushStreamConfig = StreamInfo.builder();
                        pushStreamConfig.setStreamId(roomEntity.roomid);
                        this.pushStreamConfig = pushStreamConfig.build();
                        startPublishing();
                        // 播放配置
                        StreamInfo.Builder pullStreamConfig = StreamInfo.builder();
                        pullStreamConfig.setStreamId(streamId);
                        this.playStreamInfo = pullStreamConfig.build();
                        startPlayback();
                    }
                } else {
                    dismissLoadingDialog();
                    ErrorToast.show(root.optString("content"));
                }
            } else {
                dismissLoadingDialog();
            }
        } else if (102 == taskId) {
            // Joiner path: a parsed room info sets the ids, then the status decides whether to
            // leave or connect. A null parse result shows an entry failure and closes the screen.
            String result = (String) data.get("resultStr");
            LiveRoomInfo roomInfo = new ResponseParser().parseLiveRoomInfo(result);
            if (roomInfo != null) {
                ContentFragment contentFragment = (ContentFragment) fragments[1];
                if (!StringUtils.isEmpty(roomInfo.getUserid()))
                    contentFragment.setAnchorId(roomInfo.getUserid());
                if (!StringUtils.isEmpty(roomInfo.getRoomid())) {
                    contentFragment.setRoomId(roomInfo.getRoomid());
                }
                // A disconnected room releases the manager in PK mode, opens the ended screen with
                // the room and anchor ids, clears the hand-over flags and finishes.
                if ("disconnected".equals(roomInfo.getStatus())) {
                    if (pkMode) {
                        releaseLiveManager();
                    }
                    Intent intent = new Intent(this, LiveEndedActivity.class);
                    intent.putExtra("roomid", contentFragment.getRoomId());
                    intent.putExtra("userId", contentFragment.getAnchorId());
                    intent.putExtra("live_type", liveType);
                    startActivity(intent);
                    pkMicMode = false;
                    jumpToStreaming = false;
                    finish();
                } else if ("connected".equals(roomInfo.getStatus())) {
                    // Outside PK mode a missing play URL means entry failed, and the screen
                    // finishes.
                    if (!pkMode) {
                        if (StringUtils.isEmpty(roomInfo.getPlayurl())) {
                            ErrorToast.show("进入房间失败");
                            pkMicMode = false;
                            jumpToStreaming = false;
                            finish();
                        }
                    }
                    contentFragment.setRoomInfo(roomInfo);
                    contentFragment.setRole(role);
                    livingViewPager.setVisibility(View.VISIBLE);
                    // Mirror of the anchor path: the joiner pushes to the intent's stream_id and
                    // pulls the room id, so each side plays the other's stream.
                    if (pkMode) {
                        publishInfo = new AppCredentials(roomInfo.getRoomid(), ApplicationBase.getUserLoginInfo().getUserid());
                        StreamInfo.Builder pushStreamConfig = StreamInfo.builder();
                        pushStreamConfig.setStreamId(streamId);
                        this.pushStreamConfig = pushStreamConfig.build();
                        startPublishing();
                        // 播放配置
                        StreamInfo.Builder pullStreamConfig = StreamInfo.builder();
                        pullStreamConfig.setStreamId(roomInfo.getRoomid());
                        this.playStreamInfo = pullStreamConfig.build();
                        startPlayback();
                    }
                }
                // A non-empty follow value other than "0" is stored with the current local time
                // formatted as yyyy-MM-dd HH:mm:ss.
                if (StringUtils.isNotEmpty(roomInfo.getIsfollow()) && !"0".equals(roomInfo.getIsfollow())) {// 设置是不是关注
                    new UserInfoStore().updateFollowState(roomInfo
                            .getUserid(), roomInfo.getIsfollow(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                }
            } else {
                ErrorToast.show("进入房间失败");
                pkMicMode = false;
                jumpToStreaming = false;
                finish();
            }
        } else if (taskId == 1000) {
            // Config text fetched by requestServerConfig is handed straight to ConfigSaver.
            String response = (String) data.get("resultStr");
            ConfigSaver.loadConfig(response, true);
        }
    }

    /*
     * 开播
     * */
    public final void startLive() {
        // Only role 1 acts. When not streaming it starts a session for the current mode, and while
        // streaming in PK mode it stops. startRequested is cleared for every role, which ends a
        // pending share-triggered start.
        AppLogs.e("CapStreamingActivity", "liveStart()");
        if (role == 1) {
            if (!streaming) {
                if (!pkMode) {
                    startSoloSession();
                } else {
                    startPkSession();
                }
            } else {
                if (pkMode) {
                    stopStreaming();
                }
            }
        }
        startRequested = false;
    }

    /**
     * Both this and onStopRequested only stop remote playback, and only in PK mode. Publishing
     * continues.
     */
    public void onCloseRequested() {
        if (pkMode) {
            stopPlayback();
        }
    }

    public void onStopRequested() {
        if (pkMode) {
            stopPlayback();
        }
    }

    /**
     * Posted to the UI thread because the mainHandler loop calls it.
     */
    public final void showLoadingView() {
        runOnUiThread(() -> {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startAnimation();
        });
    }

    /**
     * Binds views and listeners. The watermark is pushed below the status bar because onCreate
     * makes the status bar translucent. The pager opens on page 1 (content) but stays hidden until
     * refreshUi or a connected room shows it. The fragments are created before the adapter that
     * reads them.
     */
    public final void initView() {

        remoteViewTexture = findViewById(R.id.remoteView_textureView);
        // The mic texture stays visible only when both pkMicMode and pkMode are true.
        if (!pkMicMode) {
            remoteViewTexture.setVisibility(View.GONE);
        } else {
            if (!pkMode) {
                remoteViewTexture.setVisibility(View.GONE);
            }
        }

        pkBackgroundView = findViewById(R.id.pkBgView);

        usernameTextView = findViewById(R.id.tv_live_username);
        waterMarkLayout = findViewById(R.id.ll_water_mark);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) waterMarkLayout
                .getLayoutParams();
        layoutParams.topMargin = DeviceUtils2.getStatusBarHeight();
        waterMarkLayout.setLayoutParams(layoutParams);
        waterMarkLayout.setVisibility(View.GONE);

        msgIdLayout = findViewById(R.id.ll_ms_id);
        waterMarkCloseImage = findViewById(R.id.iv_water_mark_close);
        waterMarkCloseImage.setOnClickListener(this);
        timeTextView = findViewById(R.id.tv_live_time);

        shareLayout = findViewById(R.id.rg_share);

        startButton = findViewById(R.id.btn__live_start);
        startButton.setOnClickListener(this);

        maskView = findViewById(R.id.view_mask);
        titleEditText = findViewById(R.id.et_live_title);
        titleEditText.setOnClickListener(this);

        beforeStartLayout = findViewById(R.id.rel_live_before_start_content);
        livingViewPager = findViewById(R.id.vp_live_living_content);
        livingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 (the empty page) shows the username watermark, and any other page hides
                // it.
                if (i == 0) {
                    updateUsernameDisplay();
                } else {
                    waterMarkLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        livingViewPager.setVisibility(View.GONE);

        fragments[0] = new EmptyFragment();
        fragments[1] = new ContentFragment();

        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        livingViewPager.setAdapter(pagerAdapter);
        livingViewPager.setCurrentItem(1);

        closeImage = findViewById(R.id.iv_live_close);
        closeImage.setOnClickListener(this);

        addressTextView = findViewById(R.id.tv_live_address);
        // Each share checkbox's onClick unchecks the other four, so at most one share target is
        // active.
        pyqCheckBox = findViewById(R.id.rb_pyq);
        pyqCheckBox.setOnClickListener(this);
        qqCheckBox = findViewById(R.id.rb_qq);
        qqCheckBox.setOnClickListener(this);
        qqZoneCheckBox = findViewById(R.id.rb_qqzone);
        qqZoneCheckBox.setOnClickListener(this);
        weiboCheckBox = findViewById(R.id.rb_weibo);
        weiboCheckBox.setOnClickListener(this);
        wechatCheckBox = findViewById(R.id.rb_wechat);
        wechatCheckBox.setOnClickListener(this);

        loadingView = findViewById(R.id.liveLoadingView);
    }

    public boolean isShowEndicClick() {
        return showEndClick;
    }

    /**
     * Only PK mode has a manager to stop and release. onDestroy skips this when handing over to
     * the streaming screen.
     */
    public final void destroyRtc() {
        AppLogs.e("Alex", "pk--mRTCStreamingManager.destroy()--start");
        if (pkMode) {
            stopPlayback();
            releaseLiveManager();
        }
        AppLogs.e("Alex", "pk--mRTCStreamingManager.destroy()--end");
    }

    /**
     * Removing every pending message first keeps at most one check queued. Re-entering restarts
     * the 500 ms wait.
     */
    public final void scheduleStreamCheck() {
        showLoadingView();
        mainHandler.removeCallbacksAndMessages(null);
        Message msg = mainHandler.obtainMessage(1);
        mainHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Always posts what=0 with a 5000 ms delay. It is called once per successful startPublishing.
     */
    public final void sendDelayedMessage(String msg) {
        Message message = new Message();
        message.obj = msg;
        message.what = 0;
        delayHandler.sendMessageDelayed(message, 5000);
    }

    public void setPkMic(boolean pkMicMode) {
        this.pkMicMode = pkMicMode;
    }

    /**
     * Launches the streaming screen only when the flag is being set to true and the ending screen
     * has not been started.
     */
    public void setJumpToStreaming(boolean jumpToStreaming) {
        this.jumpToStreaming = jumpToStreaming;
        if (jumpToStreaming && !endingStarted) {
            startStreamingActivity();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (livingViewPager.getVisibility() == View.VISIBLE
                    && fragments != null && fragments[1] != null && ((ContentFragment) fragments[1]).isPanelShowing()) {
                Intent intent = new Intent(BroadcastActions.LIVE_ROOM_OPERATE);
                intent.putExtra("index", 13);
                ApplicationBase.instance.sendBroadcast(intent);
                return;
            } else if (livingViewPager.getVisibility() == View.VISIBLE && ContentFragment.popupCount > 0) {
                Intent intent = new Intent(BroadcastActions.CLOSE_LIVE_POPUP);
                ApplicationBase.instance.sendBroadcast(intent);
                return;
            }
        } catch (Exception e) {
        }

        dismissLoadingOnUiThread();

        Fragment fragment = fragments[1];
        if (StringUtils.isNotEmpty(((ContentFragment) fragment).getAnchorId()) && ApplicationBase.getUserLoginInfo() != null && ((ContentFragment) fragment).getAnchorId().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
            showEndLiveDialog();
        } else if (role == 2 && linked) {
            showEndLinkDialog();
        } else {
            super.onBackPressed();
        }
    }

    // * 点击事件
    @Override
    public void onClick(View v) {
        // The start button checks verification first. With a share target checked, it shares and
        // sets startRequested, leaving the start to the share-finish broadcast. With none checked,
        // it starts right away. The share branches are tried in a fixed order, but the checkboxes
        // are exclusive anyway.
        switch (v.getId()) {
            case R.id.et_live_title:
                titleEditText.setHint("");
                break;
            case R.id.btn__live_start:
                if (!verified) {
                    showAuthDialog();
                    return;
                }
                if (qqCheckBox.isChecked()) {
                    if (shareEntity != null) {
                        ShareUtils.shareWebpageToQq(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
                    }
                    startRequested = true;
                } else if (qqZoneCheckBox.isChecked()) {
                    if (shareEntity != null) {
                        ShareUtils.shareWebpageToQzone(this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
                    }
                    startRequested = true;
                } else if (wechatCheckBox.isChecked()) {
                    if (shareEntity != null) {
                        // Empty titles and bodies fall back to built-in texts, and an empty app id
                        // falls back to the constant.
                        ShareUtils.shareWebpageToWxSession(this
                                , shareEntity.getImgurl()
                                , shareEntity.getUrl()
                                , StringUtils.isEmpty(shareEntity.getTitle()) ? ("如此之快你敢试吗？") : shareEntity.getTitle()
                                , !StringUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : ("如此之快你敢试吗？")
                                , StringUtils.isEmpty(shareEntity.getBody()) ? ("最真实、最即时的语音社区APP-畅聊，我都被它惊呆了！") : shareEntity.getBody()
                                , StringUtils.isEmpty(shareEntity.getBody()) ? ("最真实、最即时的语音社区APP-畅聊，我都被它惊呆了！") : shareEntity.getBody()
                                , ""
                                , StringUtils.isEmpty(shareEntity.getAppid()) ? WechatConfig.APP_ID : shareEntity.getAppid());
                    }
                    startRequested = true;
                } else if (weiboCheckBox.isChecked()) {
                    if (shareEntity != null) {
                        onWeiboShare();
                    }
                    startRequested = true;
                } else if (pyqCheckBox.isChecked()) {
                    if (shareEntity != null) {
                        ShareUtils.shareLinkByVersion(this
                                , shareEntity.getImgurl()
                                , shareEntity.getUrl()
                                , StringUtils.isEmpty(shareEntity.getTitle()) ? ("如此之快你敢试吗？") : shareEntity.getTitle()
                                , !StringUtils.isEmpty(shareEntity.getTitle()) ? shareEntity.getTitle() : ("如此之快你敢试吗？")
                                , StringUtils.isEmpty(shareEntity.getBody()) ? "" : shareEntity.getBody()
                                , !StringUtils.isEmpty(shareEntity.getBody()) ? shareEntity.getBody() : ""
                                , ""
                                , StringUtils.isEmpty(shareEntity.getAppid()) ? WechatConfig.APP_ID : shareEntity.getAppid());
                    }
                    startRequested = true;
                } else {
                    startLive();
                }
                break;
            case R.id.iv_water_mark_close:
                // Uses the same choice as onBackPressed: the anchor sees the end-live dialog, a
                // linked role 2 sees the end-link dialog, and anyone else just finishes.
                Fragment fragment = fragments[1];
                // 主播本人弹出结束直播提示框，连麦中的对方弹出结束连麦提示框
                if (StringUtils.isNotEmpty(((ContentFragment) fragment).getAnchorId()) && ApplicationBase.getUserLoginInfo() != null && ((ContentFragment) fragment).getAnchorId().equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                    showEndLiveDialog();
                } else if (role == 2 && linked) {
                    showEndLinkDialog();
                } else {
                    finish();
                }
                break;
            case R.id.iv_live_close:
                finish();
                break;
            case R.id.rb_pyq:
                weiboCheckBox.setChecked(false);
                qqCheckBox.setChecked(false);
                wechatCheckBox.setChecked(false);
                qqZoneCheckBox.setChecked(false);
                break;
            case R.id.rb_qq:
                weiboCheckBox.setChecked(false);
                qqZoneCheckBox.setChecked(false);
                wechatCheckBox.setChecked(false);
                pyqCheckBox.setChecked(false);
                break;
            case R.id.rb_qqzone:
                weiboCheckBox.setChecked(false);
                qqCheckBox.setChecked(false);
                wechatCheckBox.setChecked(false);
                pyqCheckBox.setChecked(false);
                break;
            case R.id.rb_wechat:
                qqZoneCheckBox.setChecked(false);
                qqCheckBox.setChecked(false);
                weiboCheckBox.setChecked(false);
                pyqCheckBox.setChecked(false);
                break;
            case R.id.rb_weibo:
                qqZoneCheckBox.setChecked(false);
                qqCheckBox.setChecked(false);
                wechatCheckBox.setChecked(false);
                pyqCheckBox.setChecked(false);
                break;
            // dispatchTouchEvent may already have opened the end-link dialog for this same tap.
            case R.id.iv_close:
                AppLogs.e("Alex", "ib_close");
                onCloseRequested();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: liveModel must set pkMode, the beauty helper must exist, and the intent flags
     * must be read before initView and initLiveManager use them. initialized is set before the
     * automatic start so the session request is not refused.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕长亮参数
        setContentView(R.layout.activity_camera_streaming);
        StatusBarUtil.setTranslucent(this);
        liveModel = getIntent().getStringExtra("live_model");
        pullMethod = getIntent().getStringExtra("pull_method");
        if (!MultiLiveModeUtils.isModeZero(liveModel)) {
            pkMode = true;
        }

        if (BeautyUtils.isBeautyEnabled()) {
            if (MultiLiveModeUtils.isModeTwo(liveModel)) {
                liveHelper = new BeautyManager(this, 1);
                rtcConfig = liveHelper.getProcessor();
            } else {
                liveHelper = new BeautyManager(this);
                rtcConfig = liveHelper.getProcessor();
            }
        }
        rtcManager = BeautyUtils.createBeautyListener(null, rtcConfig);

        pkMicMode = getIntent().getBooleanExtra("isJumpToPkMic", false);
        jumpToStreaming = getIntent().getBooleanExtra("isJumpToStreaming", false);
        // Defaults to 2, so an intent without a role is treated as the joining user.
        role = getIntent().getIntExtra("role", 2);// 标识是主播(1)还是用户(2)
        servicePk = getIntent().getBooleanExtra("servicePk", false);
        roomToken = getIntent().getStringExtra("roomtoken");
        liveType = getIntent().getStringExtra("live_type");//直播类型：private为私播
        streamId = getIntent().getStringExtra("stream_id");

        previewSurfaceView = (GLSurfaceView) findViewById(R.id.cameraPreview_surfaceView);
        remoteWindowA = (FrameLayout) findViewById(R.id.RemoteWindowA);
        previewTextureView = (TextureView) findViewById(R.id.cameraPreview_textureView);
        remoteWindowTexture = (TextureView) findViewById(R.id.RemoteTextureView);
        // Locked to portrait because all layout sizes are computed from the screen width.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        initView();

        if (jumpToStreaming) {
            beforeStartLayout.setVisibility(View.GONE);
        }
        pkPosition = PrefsUtils.getInt("pk_position", 1);

        if (pkMode) {
            previewSurfaceView.setVisibility(View.GONE);
            initLiveManager();

            if (pkMicMode) {
                beforeStartLayout.setVisibility(View.GONE);
                // The split layout is applied only when entering mic mode.
                updateLayoutSize();
            }

            initialized = true;
            // The anchor starts on its own when it arrives in mic mode or is handed over from
            // another streaming screen, with no start-button click.
            if (role == 1 && (pkMicMode || jumpToStreaming)) {
                startLive();
            }
        }

        // The button stays disabled until a response carrying live_share_main re-enables it.
        startButton.setText("正在加载...");
        startButton.setEnabled(false);

        registerBroadcast();

        closeButton = findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);

        // The intent's room id reaches both the fragment and liveRoomId before the IM join uses
        // it.
        String livingRoomId = getIntent().getStringExtra("liveRoomId");
        ((ContentFragment) fragments[1]).setRoomId(livingRoomId);
        liveRoomId = livingRoomId;
        // 加入IM房间
        RensaVioIMManager.getInstance().joinRoom(liveRoomId);

        // The 2 s delay runs through the start button's handler, and the fragment already holds
        // the room and anchor ids by then.
        if (role == 2) {
            beforeStartLayout.setVisibility(View.GONE);
            ((ContentFragment) fragments[1]).setAnchorId(getIntent().getStringExtra("liveAnchorId"));
            roomToken = getIntent().getStringExtra("roomtoken");
            startButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestJoinRoom();
                }
            }, 2000);
        }
        DefaultFetchTask defaultFetchTask = new DefaultFetchTask(this);
        defaultFetchTask.execute(new String[0]);
    }

    @Override
    public void onDestroy() {
        // Teardown is skipped when handing over to the streaming screen. The room is closed only
        // for an anchor who is not in mic mode and not handing over. The IM room is kept when
        // going to playback or streaming. The static liveType and the flags are reset last.
        super.onDestroy();
        if (!isJumpToStreaming()) {
            destroyRtc();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

        ApplicationBase.isMessageLoaded = false;

        if (role == 1 && !pkMicMode && !jumpToStreaming) {
            closeRoomRequest();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (RensaVioIMManager.getInstance().isLogin()) {
            if (!jumpToPlayback && !jumpToStreaming) {
                AppLog.logDetail("CapStreamingActivity", "RensaVio-直播退出测试", "退出直播");
                RensaVioIMManager.getInstance().quitRoom(liveRoomId);
            } else {
                AppLog.logDetail("CapStreamingActivity", "RensaVio-直播退出测试", "如果是返回观看页面，不用退出，isJumptoPlayback：" + jumpToPlayback + ",isJumpToStreaming:" + jumpToStreaming);
            }
        }
        jumpToStreaming = false;
        pkMicMode = false;
        liveType = "";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through onBackPressed and consumes it, so both paths share the same
        // dialogs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DefaultFetchTask defaultFetchTask = new DefaultFetchTask(this);
        defaultFetchTask.execute(new String[0]);
        startButton.setText("正在加载...");
        startButton.setEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the mainHandler loop at its next tick.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set to true while visible. onDestroy sets it back to false.
        ApplicationBase.isMessageLoaded = true;
        paused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        handleWindowFocus(hasFocus);
    }

    /*
     * 开始播放
     * */
    public final void startPlayback() {
        // Stops with a toast when the manager, the pull config or its stream id is missing. In mic
        // mode role 2 previews itself in remoteViewTexture and plays the other side full-size,
        // while role 1 plays the other side in remoteViewTexture. Outside mic mode the small
        // window is used instead. Only a completed call sets publishing and linked.
        if (liveManager == null) {
            AppLog.errorTag("CapStreamingActivity", "LiveManager是NULL对象");
            return;
        }
        if (playStreamInfo == null) {
            ErrorToast.show("进入房间失败!");
            remoteWindowA.setVisibility(View.INVISIBLE);
            remoteWindowTexture.setVisibility(View.INVISIBLE);
            return;
        }
        if (playStreamInfo.getStreamId() == null) {
            ErrorToast.show("进入房间失败!");
            remoteWindowA.setVisibility(View.INVISIBLE);
            remoteWindowTexture.setVisibility(View.INVISIBLE);
            return;
        }
        if (pkMicMode) {
            if (role == 2) {
                // 预览本地视频
                liveManager.startPreview(remoteViewTexture);
            }
            remoteViewTexture.setVisibility(View.VISIBLE);
            if (role == 2) {
                // 播放对方视频
                liveManager.startPlaying(playStreamInfo, previewTextureView);
            } else if (role == 1) {
                // 播放对方视频
                liveManager.startPlaying(playStreamInfo, remoteViewTexture);
            }
        } else {
            if (role == 2) {
                // 预览本地视频
                liveManager.startPreview(remoteWindowTexture);
            }
            remoteWindowA.setVisibility(View.VISIBLE);
            remoteWindowTexture.setVisibility(View.VISIBLE);
            if (role == 2) {
                // 播放对方视频
                liveManager.startPlaying(playStreamInfo, previewTextureView);
            } else if (role == 1) {
                // 播放对方视频
                liveManager.startPlaying(playStreamInfo, remoteWindowTexture);
            }
        }
        publishing = true;
        linked = true;
    }

    /**
     * Applies the mirror setting to the manager and does nothing after release.
     */
    public final void setMirror(boolean isLandscas) {
        if (liveManager == null) {
            AppLog.errorTag("CapStreamingActivity", "LiveManager是NULL对象");
            return;
        }
        liveManager.setVideoMirror(isLandscas);
    }

    /**
     * On confirm it closes the room first. A linked anchor outside mic mode then only stops
     * playback. A linked role 2 goes back to the playback screen.
     */
    public void showEndLinkDialog() {
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTitleText("温馨提示");
        dialog.setContentText("亲，你确定要结束连麦？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setListener(new LiveTipsFragmentDialog.OnTipsClickListener() {
            @Override
            public void onConfirm(String tag) {
                closeRoomRequest();
                if (role == 1 && linked && !pkMicMode) {
                    onCloseRequested();
                } else if (role == 2 && linked) {
                    startPkLiveActivity();
                    pkMicMode = false;
                    jumpToStreaming = false;
                    finish();
                }
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Registers nine actions. onDestroy must unregister the same receiver, which it does once
     * before setting it to null.
     */
    public final void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.LIVE_VIEWPAGER_SCROLL);
        intentFilter.addAction(BroadcastActions.LIVE_SHARE_FINISH);
        intentFilter.addAction(BroadcastActions.SHOW_WATER_MARK);
        intentFilter.addAction(BroadcastActions.HIDE_WATER_MARK);
        intentFilter.addAction(BroadcastActions.SWITCH_CAMERA);
        intentFilter.addAction(BroadcastActions.SET_MIRROR);
        intentFilter.addAction(BroadcastActions.EXIT_PK_MIC);
        intentFilter.addAction(BroadcastActions.PK_STATUS);
        intentFilter.addAction(BroadcastActions.CONFIG_UPDATE);
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Confirming releases the manager in PK mode, opens verification from the live screen and
     * finishes. Cancelling keeps the pre-start screen.
     */
    public final void showAuthDialog() {
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTitleText("温馨提示");
        dialog.setContentText("需通过实名认证才可成为主播，且有机会进入热门列表哦！");
        dialog.setCancelText("取消");
        dialog.setConfirmText("认证成为主播");
        dialog.setListener(new LiveTipsFragmentDialog.OnTipsClickListener() {
            @Override
            public void onConfirm(String tag) {
                if (pkMode) {
                    releaseLiveManager();
                }
                Intent intent = new Intent(CapStreamingPKActivity.this, SetYourRealAuthActivity.class);
                intent.putExtra("KEY_AUTH_FROM", "live");
                startActivity(intent);
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * When the fragment reports live status "10" and a room id exists, the ending screen opens,
     * and endingStarted stops any later hand-over to streaming. The flags are cleared in every
     * case, so onDestroy performs the full teardown.
     */
    public final void showEndLiveDialog() {
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTitleText("温馨提示");
        dialog.setContentText("亲，你确定要结束直播？");
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setListener(new LiveTipsFragmentDialog.OnTipsClickListener() {
            @Override
            public void onConfirm(String tag) {
                if (pkMode) {
                    releaseLiveManager();
                }
                if ("10".equals(((ContentFragment) fragments[1]).getLiveStatus())) {
                    if (roomEntity != null && !StringUtils.isEmpty(roomEntity.roomid)) {
                        endingStarted = true;
                        Intent intent = new Intent(CapStreamingPKActivity.this, LiveEndingActivity.class);
                        intent.putExtra("roomid", roomEntity.roomid);
                        intent.putExtra("live_type", liveType);
                        startActivity(intent);
                    }
                }

                pkMicMode = false;
                jumpToStreaming = false;
                closeRoomRequest();
                finish();
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show(getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Shows the watermark with the room's username, or with empty text when there is no room info
     * or no name. It always hides the message-id row.
     */
    public final void updateUsernameDisplay() {
        ContentFragment contentFragment = (ContentFragment) fragments[1];
        LiveRoomInfo roomInfo = contentFragment.getRoomInfo();
        if (roomInfo != null) {
            usernameTextView.setText(!StringUtils.isEmpty(contentFragment.getRoomInfo().getUsername()) ? contentFragment.getRoomInfo().getUsername() : "");
        } else {
            usernameTextView.setText("");
        }

        waterMarkLayout.setVisibility(View.VISIBLE);
        msgIdLayout.setVisibility(View.GONE);
    }

    /**
     * Fails when there is no manager or no valid push config. On success it dismisses the loader,
     * posts the 5 s delayed message, marks streaming and updates the UI.
     */
    public final boolean startPublishing() {
        if (liveManager == null) {
            AppLog.errorTag("CapStreamingActivity", "LiveManager是NULL对象");
            return false;
        }

        if (!setupPublishConfig()) {
            return false;
        }

        dismissLoadingOnUiThread();

        sendDelayedMessage(getString(R.string.start_streaming));

        streaming = true;

        refreshUi();
        return true;
    }

    /*
     * 开始推流
     * */
    public final boolean startPkSession() {
        // Repeated calls while streaming return true without a new request. The call returns false
        // until onCreate sets initialized. The request carries the user id, the title or "", the
        // touid extra or "", and liveType.
        if (streaming) {
            return true;
        }
        if (!initialized) {
            return false;
        }
        loadingDialog = new WaitDialog(this);
        loadingDialog.resetToCompact();
        loadingDialog.showSpinner();
        new RequestTask(this, this, "", liveModel).execute(new String[]{ApplicationBase.getUserLoginInfo().getUserid(), StringUtils.isEmpty(titleEditText.getText().toString()) ? "" : titleEditText.getText().toString(), !StringUtils.isBlank(getIntent().getStringExtra("touid")) ? getIntent().getStringExtra("touid") : "", liveType});
        return true;
    }

    /**
     * Same request and guards as startPkSession. startLive calls it when pkMode is false.
     */
    public final boolean startSoloSession() {
        if (streaming) {
            return true;
        }
        if (!initialized) {
            return false;
        }
        loadingDialog = new WaitDialog(this);
        loadingDialog.resetToCompact();
        loadingDialog.showSpinner();
        new RequestTask(this, this, "", liveModel).execute(new String[]{ApplicationBase.getUserLoginInfo().getUserid(), StringUtils.isEmpty(titleEditText.getText().toString()) ? "" : titleEditText.getText().toString(), !StringUtils.isBlank(getIntent().getStringExtra("touid")) ? getIntent().getStringExtra("touid") : "", liveType});
        return true;
    }

    /**
     * Any missing credential or stream id shows a create-room failure toast and returns false.
     * Otherwise it logs into the room before starting to publish.
     */
    public final boolean setupPublishConfig() {
        if (liveManager == null) {
            AppLog.errorTag("CapStreamingActivity", "LiveManager是NULL对象");
            return false;
        }
        if (pushStreamConfig == null || publishInfo == null) {
            dismissLoadingOnUiThread();
            ErrorToast.show("创建房间失败!");
            return false;
        }
        AppLog.errorTag("CapStreamingActivity", "start publish streaming >>>>>>>>>>> " + publishInfo.getAppId() + "," + publishInfo.getAppSecret() + "," + pushStreamConfig.getStreamId());
        if (publishInfo.getAppId() == null || publishInfo.getAppSecret() == null || pushStreamConfig.getStreamId() == null) {
            dismissLoadingOnUiThread();
            ErrorToast.show("创建房间失败!");
            return false;
        }

        liveManager.loginRoom(publishInfo);
        liveManager.startPublishing(pushStreamConfig);
        return true;
    }

    public void handleWindowFocus(boolean hasFocus) {
    }

    @Override
    public void exit() {
    }

    public void showToast(String message) {
    }

    public void onWeiboShare() {
    }

    /**
     * Always reports two pages and returns the instances created in initView rather than building
     * new ones. Any other position returns null.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return fragments[0];
                case 1:
                    return fragments[1];
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Posted by scheduleRefresh. It switches the camera only in PK mode.
     */
    public class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            if (pkMode) {
                pauseLiveManager();
            }
        }
    }
}
