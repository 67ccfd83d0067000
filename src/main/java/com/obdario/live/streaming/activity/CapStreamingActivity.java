/*
 * Runs a camera live-broadcast screen in two roles. Role 1 edits a title, picks at most one share
 * target and beauty settings, asks the server to create a room, and then publishes its camera
 * stream through a LiveStreamManager. Role 2 joins an existing room and loads its details.
 * Background tasks report back through doAfterAscTask by numeric task id, and a not-exported
 * broadcast receiver lets other screens switch the camera, set mirroring, play or stop a remote
 * stream, jump to PK and close the beauty panel. The flags streaming, publishing,
 * conferenceShowing and goingToPk are shared by these paths and decide what teardown does;
 * readIntentExtras must run before init.
 */
package com.obdario.live.streaming.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.im.common.RensaVioIMManager;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogPick;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum.DialogType;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.gson.Gson;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.activity.LiveEndedActivity;
import com.obdario.live.activity.LiveEndingActivity;
import com.obdario.live.adapter.TabFragmentPagerAdapter;
import com.obdario.live.entity.LiveCar;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.streaming.Fragment.EmptyFragment;
import com.obdario.live.streaming.entity.LiveMenu;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.live.view.CustomViewPager;
import com.obdario.live.view.LiveLoadingFrameLayout;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.tencent.tauth.Tencent;
import com.misadex.AppConfig;
import com.misadex.AppCredentials;
import com.misadex.AppLog;
import com.misadex.AsyncTaskCallback2;
import com.misadex.BeautyConfigLoader;
import com.misadex.ConfigSaver;
import com.misadex.BeautyManager;
import com.misadex.BeautyProcessor;
import com.misadex.BeautyUtils;
import com.misadex.BroadcastActions;
import com.misadex.CheckListener;
import com.misadex.CommonUtils;
import com.misadex.CustomObdarioDialog;
import com.misadex.DefaultFetchTask;
import com.misadex.DeviceUtils2;
import com.misadex.ErrorToast;
import com.misadex.GsonParser;
import com.misadex.InstanceRegistry;
import com.misadex.JoinLiveRoomTask;
import com.misadex.JsonUtils2;
import com.misadex.LiveFragmentHelper;
import com.misadex.LiveStreamManager;
import com.misadex.MultiLiveModeUtils;
import com.misadex.NetworkUtils;
import com.misadex.PopupDialog;
import com.misadex.PrefsUtils;
import com.misadex.RequestTask;
import com.misadex.ResponseParser;
import com.misadex.ShareUtils;
import com.misadex.WechatConfig;
import com.misadex.StatusBarUtil;
import com.misadex.StreamInfo;
import com.misadex.StreamStateListener;
import com.misadex.CallEndTask;
import com.misadex.StringUtils;
import com.misadex.StringUtils2;
import com.misadex.TipsDialog;
import com.misadex.UrlStringTask;
import com.misadex.UserInfoDao;
import com.misadex.WaitDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing AsyncTaskCallback2 routes every background task reply into doAfterAscTask.
 * Implementing View.OnClickListener sends every clickable view bound here through the single
 * onClick switch.
 */
public class CapStreamingActivity extends BaseShareActivity implements AsyncTaskCallback2, View.OnClickListener, AndroidFragmentApplication.Callbacks {

    public GLSurfaceView cameraPreviewView;
    public ImageView closeButtonImage;
    public Button startButton;
    public FrameLayout remoteWindowLayout;
    public TextureView cameraTextureView;
    public TextureView remoteWindowTexture;
    public TextureView remoteViewTexture;
    public CheckBox weiboCheckBox;
    public CheckBox pyqCheckBox;
    public CheckBox qqZoneCheckBox;
    public CheckBox wechatCheckBox;
    public CheckBox qqCheckBox;
    public TextView addressText;
    public TextView liveTimeText;
    public FrameLayout beautyContainer;
    public TextView usernameText;
    public TextView msIdText;
    public LinearLayout beautyButton;
    public LinearLayout waterMarkLayout;
    public LinearLayout msIdLayout;
    public ImageView waterMarkCloseImage;
    public CustomViewPager livingViewPager;
    public EditText titleEdit;
    public RelativeLayout beforeStartLayout;
    public View maskView;
    /**
     * Set by dispatchTouchEvent on every ACTION_UP: true when that touch ended inside the cached
     * bounds of closeButtonImage, otherwise false. Read back through isShowEndicClick.
     */
    public boolean showEndClick = false;
    /**
     * Together with viewHeight, viewX and viewY, this caches the window bounds of
     * closeButtonImage. They are filled lazily on the first ACTION_UP while either size is still
     * zero or below, and are never refreshed afterwards.
     */
    public int viewWidth;
    public int viewHeight;
    public int viewX;
    public int viewY;
    /**
     * Records the share channel used when the start button was tapped: 0 none, 1 qqCheckBox, 2
     * qqZoneCheckBox, 3 wechatCheckBox, 4 weiboCheckBox, 5 pyqCheckBox. It is read by
     * onActivityResult and by the ACTION_START_LIVE broadcast, and startLive resets it to 0.
     */
    public int shareType = 0;
    public TabFragmentPagerAdapter pagerAdapter;
    public ImageView liveCloseImage;
    public LinearLayout shareLayout;
    /**
     * Role 1 creates and publishes a room through startLive. Role 2 is the default when the intent
     * has no role extra; it joins an existing room and loads that room's info two seconds after
     * init.
     */
    public int role;
    /**
     * Remembers whether titleEdit is currently single line, so the text watcher switches the mode
     * only when the text goes from empty to non-empty.
     */
    public boolean titleSingleLine = false;
    /**
     * True while this screen is in PK co-host mode. It stops the stop-conference broadcast, the
     * end-mic dialog and the close-button touch check from ending remote playback.
     */
    public boolean jumpToPkMic = false;
    public boolean jumpToStreaming = false;
    /**
     * When true, requestStreamUrl switches the content fragment to tab 1 instead of sending the
     * stream-end request.
     */
    public boolean servicePk = false;
    /**
     * The room from the 101 reply. Its roomid is replaced there by the
     * DeviceUtils2.decryptServerText result, and that value is used both as room id and as stream
     * id when publishing.
     */
    public LiveRoomEntity roomEntity;
    public WaitDialog loadingDialog;
    public String liveRoomId;
    /**
     * Set only by startConference and cleared only by stopConference, so it follows remote-stream
     * playback, not this device's own publish. isLiveOn returns it, and dispatchTouchEvent and the
     * dialogs check it.
     */
    public boolean publishing;
    public String roomToken;
    /**
     * Set only by startPkActivity. While it is true, destroyRtc, onDestroy and the IM exit signal
     * leave the room, the remote playback and the LiveStreamManager alone.
     */
    public boolean goingToPk;
    /**
     * Static, so it is shared by every instance of this screen. initView overwrites it from the
     * live_type extra, startPkActivity forwards it, and onDestroy resets it to an empty string.
     */
    public static String liveType = "";

    /**
     * Index 0 holds an EmptyFragment and index 1 a ContentFragment, both created in initView. Much
     * of this class casts fragments[1] to ContentFragment directly, so that code relies on
     * initView having run first.
     */
    public Fragment[] fragments = new Fragment[2];
    public ShareEntity shareEntity;

    public boolean beautyEnabled = false;

    public StreamInfo publishConfig;//拉流的配置
    public CheckListener beautyHelper;//美颜

    public BeautyProcessor beautyConfig;//美颜参数
    public BeautyManager beautyBuilder;//美颜

    /**
     * 是否启用连麦
     */
    public boolean liveModelEnabled = false;
    /**
     * Overwritten in readIntentExtras with the live model from ApplicationBase. It is passed on to
     * LiveStreamManager, RequestTask and the PK screen.
     */
    public String liveModel = "1";

    /**
     * true 表示创建房间时显示加载框
     */
    public boolean autoStartPending = true;
    /**
     * Created on the first 304 reply and reused afterwards; showPopupDialog refills its text, tip
     * and buttons each time.
     */
    public CustomObdarioDialog popupDialog;
    /**
     * Created on first use by showAgreementDialog and reused, so only one agreement dialog object
     * exists per screen.
     */
    public CustomObdarioDialog agreementDialog;
    /**
     * 是否正在推流
     */
    public boolean streaming = false;
    /**
     * 是否显示连麦界面
     */
    public boolean conferenceShowing = false;
    /**
     * live采集等初始化是否成功
     */
    public boolean liveReady = false;

    /**
     * Must run before init, because init reads role, jumpToStreaming, liveModelEnabled and
     * beautyBuilder, which are set here. Example: a live model that MultiLiveModeUtils.isModeZero
     * rejects turns liveModelEnabled on. With beauty enabled, a mode-two model builds the
     * BeautyManager with the extra argument 1, and any other model uses the one-argument
     * constructor.
     */
    public final void readIntentExtras() {
        this.jumpToPkMic = getIntent().getBooleanExtra( "isJumpToPkMic", false );
        this.jumpToStreaming = getIntent().getBooleanExtra( "isJumpToStreaming", false );
        // A missing role extra gives 2, the joining role.
        this.role = getIntent().getIntExtra( "role", 2 );
        this.servicePk = getIntent().getBooleanExtra( "servicePk", false );
        this.roomToken = getIntent().getStringExtra( "roomtoken" );
        String liveStreamType = ApplicationBase.getAfterBean().getLive_model();

        this.liveModel = liveStreamType;
        // 根据推流模式类型，判断是否需要带画面连麦
        if ( !MultiLiveModeUtils.isModeZero( liveStreamType ) ) {
            this.liveModelEnabled = true;
        }
        // beautyEnabled is cleared here in every case, but init still shows the beauty button
        // because it also checks BeautyUtils.isBeautyEnabled directly. beautyBuilder and
        // beautyConfig stay null when beauty is disabled.
        if ( BeautyUtils.isBeautyEnabled() ) {
            this.beautyEnabled = false;
            if( MultiLiveModeUtils.isModeTwo( liveStreamType ) ) {
                this.beautyBuilder = new BeautyManager( this, 1 );
                this.beautyConfig = this.beautyBuilder.getProcessor();
            } else {
                this.beautyBuilder = new BeautyManager( this );
                this.beautyConfig = this.beautyBuilder.getProcessor();
            }
        }
    }

    /**
     * Fetches the beauty configuration. Task id 1000 routes the reply to ConfigSaver.loadConfig in
     * doAfterAscTask.
     */
    public final void requestConfigInfo() {
        final UrlStringTask task = new UrlStringTask( this, 1000 );
        task.execute( new String[0] );
    }

    /**
     * Kept current by onResume and onPause, so reconnectHandler stops retrying while the screen is
     * not in the foreground.
     */
    public boolean paused = false;

    /**
     * Play-stream listener handed to LiveStreamManager in createLiveManager.
     */
    public StreamStateListener liveListener = new StreamStateListener() {
    };

    /**
     * Publish-stream listener handed to LiveStreamManager in createLiveManager.
     */
    public StreamStateListener liveCallback = new StreamStateListener() {
    };

    /**
     * Reconnect loop on the main looper. Only message 1 is handled, and nothing happens while
     * paused or while not streaming. Without a network it calls startReconnect again, which drops
     * queued messages and reposts message 1 after 500 ms, so the check repeats every half second
     * until the network is back. startRealPublish then logs into the room and publishes again, but
     * only in a video co-host mode.
     */
    public Handler reconnectHandler = new Handler( Looper.getMainLooper() ) {
        @Override
        public void handleMessage( Message msg ) {
            if ( msg.what != 1 ) {
                return;
            }
            if ( paused || !streaming ) {
                return;
            }
            if ( ! NetworkUtils.isNetworkAvailable( CapStreamingActivity.this ) ) {
                startReconnect();
                return;
            }
            Log.d( "CapStreamingActivity", "do reconnecting ..." );
            if ( liveModelEnabled ) {
                startRealPublish();
            }
        }
    };

    /**
     * Receives the delayed status messages that sendStatusMessage posts under what 0.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            if ( msg.what == 0 ) {
                String message = (String) msg.obj;
            }
        }
    };
    public LiveLoadingFrameLayout loadingView;
    public LiveStreamManager liveManager;//liveManager实例

    /**
     * Posts to the UI thread, so callers on any thread can show the loading animation.
     */
    public final void showLoadingView() {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility( View.VISIBLE );
                loadingView.startAnimation();
            }
        } );
    }


    /**
     * Binds views and sets up streaming after readIntentExtras has filled the flags. initView must
     * run before beforeStartLayout and fragments[1] are used below, and the manager must exist
     * before startLive may run. The start button stays disabled with a loading label until the 103
     * reply carries live_share_main.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void init() {
        AppLog.errorTag( "CapStreamingActivity", "live config : "+ApplicationBase.liveConfig );
        this.cameraPreviewView = (GLSurfaceView) findViewById( R.id.cameraPreview_surfaceView );
        this.remoteWindowLayout = (FrameLayout) findViewById( R.id.RemoteWindowA );
        this.cameraTextureView = (TextureView) findViewById( R.id.cameraPreview_textureView );
        this.remoteWindowTexture = (TextureView) findViewById( R.id.RemoteTextureView );

        this.beautyButton = (LinearLayout) findViewById( R.id.btn_live_set_beauty );
        // The button is shown when either beauty flag is set; otherwise it is removed from the
        // layout.
        if ( beautyEnabled || BeautyUtils.isBeautyEnabled() ) {
            this.beautyButton.setOnClickListener( this );
        } else {
            this.beautyButton.setVisibility( View.GONE );
        }

        this.beautyContainer = (FrameLayout) findViewById( R.id.fl_live_beautyconfig_container );

        setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );

        initView();

        if ( jumpToStreaming ) {
            beforeStartLayout.setVisibility( View.GONE );
        }

        // Video co-host modes preview on cameraTextureView, so the GL surface view is hidden. When
        // jumping back into streaming, the manager registered in InstanceRegistry is reused
        // instead of building a new one; a fresh one is created only if none is registered.
        if ( liveModelEnabled ) {
            cameraPreviewView.setVisibility( View.GONE );

            if ( jumpToStreaming ) {
                this.liveManager = InstanceRegistry.getPrimaryInstance();
            }

            if ( this.liveManager == null ) {
                createLiveManager();
            } else {
                this.liveManager.setPreviewView( cameraTextureView );
            }


            // Set only here. When liveModelEnabled is off, it stays false, so createRoom and
            // createRoomWithLoading return false without sending a request.
            this.liveReady = true;
            // Role 1 arriving from a PK jump or a streaming jump starts at once instead of waiting
            // for the start button.
            if ( role == 1 && (jumpToPkMic || jumpToStreaming) ) {
                startLive();
                AppLogs.e( "CapStreamingActivity", "liveStart()-READY" );
            }

            beautyHelper = BeautyUtils.createBeautyListener( null, this.beautyConfig );

        }

        // The loading label and the disabled state hold until doAfterAscTask sees live_share_main;
        // onNewIntent resets them the same way.
        startButton.setText( "正在加载..." );
        startButton.setEnabled( false );

        // The receiver is registered here and unregistered in onDestroy.
        registerBroadcast();
        closeButtonImage = (ImageView) findViewById( R.id.iv_close );
        closeButtonImage.setOnClickListener( this );

        String liveRoomId = getIntent().getStringExtra( "liveRoomId" );
        ((ContentFragment) fragments[ 1 ]).setRoomId( liveRoomId );
        this.liveRoomId = liveRoomId;
        // Role 2 skips the pre-start layout and gives the content fragment the anchor id extra. It
        // then fetches room info two seconds later through requestAnchorInfo, which reads the room
        // and user ids back from that fragment.
        if ( role == 2 ) {
            beforeStartLayout.setVisibility( View.GONE );

            ((ContentFragment) fragments[ 1 ]).setAnchorId( getIntent().getStringExtra( "liveAnchorId" ) );

            roomToken = getIntent().getStringExtra( "roomtoken" );
            startButton.postDelayed( new Runnable() {
                @Override
                public void run() {
                    requestAnchorInfo();
                }
            }, 2000 );
        }

        // Started on every create and again in onNewIntent, with this activity as its callback.
        DefaultFetchTask defaultFetchTask = new DefaultFetchTask( this );
        defaultFetchTask.execute( new String[0] );
    }

    /**
     * Builds the manager on the application context. It attaches both listeners, the beauty
     * settings, the stream config, mirroring and the preview view, then registers the manager in
     * InstanceRegistry. A later jumpToStreaming entry can pick up the same instance;
     * releaseLiveManager clears that registration.
     */
    public final void createLiveManager() {
        AppLog.errorTag( "CapStreamingActivity", "初始化开始 LiveManager >>>>>>>>>>>>>> " + System.currentTimeMillis() );
        this.liveManager = new LiveStreamManager( getApplicationContext(), liveModel );
        this.liveManager.setPlayStreamListener( liveListener );
        this.liveManager.setPublishStreamListener( liveCallback );
        // Beauty parameters come from the static LiveListFragment.beautyConfig, paired with the
        // builder made in readIntentExtras. That builder is null when beauty is disabled.
        this.liveManager.setBeauty( LiveListFragment.beautyConfig, beautyBuilder );
        this.liveManager.configStream( ApplicationBase.liveConfig, false );
        this.liveManager.setVideoMirror( true );
        this.liveManager.setPreviewView( cameraTextureView );
        AppLog.errorTag( "CapStreamingActivity", "初始化结束 LiveManager >>>>>>>>>>>>>> " + System.currentTimeMillis() );
        InstanceRegistry.setPrimaryInstance( this.liveManager );
    }

    /**
     * 开始拉流
     */
    public final void startConference() {
        // With no manager, nothing is played and the remote window is left as it is.
        if ( liveManager == null ) {
            AppLog.errorTag( "CapStreamingActivity", "startConferenceNew: LiveManager是NULL对象" );
            return;
        }
        // With no stream config, the remote window is hidden and the playback flags keep their
        // values.
        if ( publishConfig == null ) {
            remoteWindowLayout.setVisibility( View.INVISIBLE );
            remoteWindowTexture.setVisibility( View.INVISIBLE );
            return;
        }
        AppLog.errorTag( "CapStreamingActivity", "开始拉流 >>>>>>>>>>>>>> "+ publishConfig.getStreamId() );
        remoteWindowLayout.setVisibility( View.VISIBLE );
        remoteWindowTexture.setVisibility( View.VISIBLE );
        // Plays the remote stream into remoteWindowTexture, then marks playback on. The content
        // fragment's bottom bar stays hidden until something shows it again.
        liveManager.startPlaying( publishConfig, remoteWindowTexture );
        conferenceShowing = true;
        publishing = true;
        ((ContentFragment) fragments[ 1 ]).getBottomBar().setVisibility( View.GONE );
    }

    /**
     * Runnable posted by scheduleCameraSwitch; it switches the camera only in a video co-host
     * mode.
     */
    public class CameraSwitchTask implements Runnable {

        public CameraSwitchTask() {
        }

        @Override
        public void run() {
            if ( liveModelEnabled ) {
                switchCamera();
            }
        }
    }

    /**
     * One shared instance, so removeCallbacks in scheduleCameraSwitch can cancel a switch that is
     * still pending.
     */
    public CameraSwitchTask cameraSwitchTask = new CameraSwitchTask();

    /**
     * Debounces switch requests. A pending switch is removed before a new one is posted 100 ms
     * later, so two broadcasts 50 ms apart cause one camera switch, not two.
     */
    public void scheduleCameraSwitch() {
        cameraPreviewView.removeCallbacks( cameraSwitchTask );
        cameraPreviewView.postDelayed( cameraSwitchTask, 100 );
    }

    /**
     * 切换摄像头
     */
    public final void switchCamera() {
        if ( liveManager == null ) {
            AppLog.errorTag( "CapStreamingActivity", "switchCameraNew: LiveManager是NULL对象" );
            return;
        }
        AppLog.errorTag( "CapStreamingActivity", "切换摄像头 >>>>>>>>>>>>>> " );
        liveManager.switchCamera();
    }

    /**
     * Dispatches the in-app broadcasts listed in registerBroadcast; a null intent is ignored.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {
            if ( intent == null ) {
                return;
            }

            // A missing scroll extra defaults to true, which leaves swiping enabled on the live
            // pager.
            if ( BroadcastActions.ACTION_LIVE_VIEWPAGER_SCROLL.equals( intent.getAction() ) ) {
                boolean isScroll = intent.getBooleanExtra( "live_viewpager_scroll", true );
                if ( livingViewPager != null ) {
                    livingViewPager.setScanScroll( isScroll );
                }
            } else if ( BroadcastActions.ACTION_START_LIVE.equals( intent.getAction() ) ) {
                // Starts only when a share channel was used. The start button calls startLive
                // directly when no share box is checked, so this path finishes the shared case.
                if ( shareType > 0 ) {
                    startLive();
                }
                AppLogs.e( "Alden", "liveStart()-ACTION_START_LIVE" );
            } else if ( BroadcastActions.ACTION_SHOW_WATER_MARK.equals( intent.getAction() ) ) {
                updateAnchorInfo();
            } else if ( BroadcastActions.ACTION_HIDE_WATER_MARK.equals( intent.getAction() ) ) {
                waterMarkLayout.setVisibility( View.GONE );
            } else if ( BroadcastActions.ACTION_SWITCH_CAMERA.equals( intent.getAction() ) ) {
                scheduleCameraSwitch();
            } else if ( BroadcastActions.ACTION_START_CONFERENCE.equals( intent.getAction() ) ) {
                String roomToken = intent.getStringExtra( "roomtoken" );
                String streamId = intent.getStringExtra( "stream_id" );

                // Remote playback needs a created room with a non-empty id and a video co-host
                // mode. The broadcast's stream_id alone becomes the playback config; the room
                // token is only logged.
                if ( roomEntity != null && ! StringUtils.isEmpty( roomEntity.roomid ) ) {
                    AppLogs.e( "Alden", "mRoomtoken==" + roomToken );

                    if ( liveModelEnabled ) {
                        StreamInfo.Builder builder = StreamInfo.builder();
                        builder.setStreamId( streamId );
                        publishConfig = builder.build();
                        startConference();
                    }
                }
            } else if ( BroadcastActions.ACTION_SET_MIRROR.equals( intent.getAction() ) ) {
                // A missing isMirror extra defaults to true, which mirrors the video.
                boolean isMirror = intent.getBooleanExtra( "isMirror", true );
                AppLogs.e( "Alden", "isMirror-----" + isMirror );
                if ( liveModelEnabled ) {
                    setVideoMirror( isMirror );
                }
            } else if ( BroadcastActions.ACTION_STOP_CONFERENCE.equals( intent.getAction() ) ) {
                // Only role 1 outside PK co-host stops remote playback on this broadcast.
                if ( role == 1 ) {
                    if ( ! jumpToPkMic ) {
                        stopConferenceIfLive();
                    }
                }
            } else if ( BroadcastActions.ACTION_JUMP_TO_PK.equals( intent.getAction() ) ) {
                // setPkMicEnabled and startPkActivity run before finish. startPkActivity sets
                // goingToPk, so the destroyRtc call inside finish keeps the manager registered.
                String pkRoomid = intent.getStringExtra( "roomid" );
                String pkRoomToken = intent.getStringExtra( "roomtoken" );
                String streamId = intent.getStringExtra( "stream_id" );
                setPkMicEnabled( true );
                startPkActivity( pkRoomToken, pkRoomid, true, streamId );
                finish();
            } else if ( BroadcastActions.ACTION_BEAUTY_CONFIG.equals( intent.getAction() ) ) {
                // The extra key is spelled oprate; only the value get triggers a config fetch.
                String operate = intent.getStringExtra( "oprate" );
                if ( StringUtils.isNotEmpty( operate ) ) {
                    if ( "get".equals( operate ) ) {
                        requestConfigInfo();
                    }
                }
            } else if ( BroadcastActions.ACTION_CLOSE_BEAUTY_CONFIG.equals( intent.getAction() ) ) {
                // Restores the title field that the beauty button hid, except in private mode,
                // where it stays hidden. The beauty fragment is then removed and its container
                // hidden.
                if ( ! StringUtils.isEmpty( liveType ) && liveType.equals( "private" ) ) {
                    titleEdit.setVisibility( View.GONE );
                } else {
                    titleEdit.setVisibility( View.VISIBLE );
                }

                LiveFragmentHelper.removeBeautyConfigFragment( getSupportFragmentManager(), null );
                beautyContainer.setVisibility( View.GONE );
            }
        }
    };

    /**
     * Reports remote playback state (publishing), not whether this device is publishing its own
     * stream.
     */
    public boolean isLiveOn() {
        return this.publishing;
    }

    /**
     * All eleven actions share one receiver. RECEIVER_NOT_EXPORTED means only broadcasts sent from
     * within this app reach it.
     */
    public final void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( BroadcastActions.ACTION_LIVE_VIEWPAGER_SCROLL );
        intentFilter.addAction( BroadcastActions.ACTION_START_LIVE );
        intentFilter.addAction( BroadcastActions.ACTION_SHOW_WATER_MARK );
        intentFilter.addAction( BroadcastActions.ACTION_HIDE_WATER_MARK );
        intentFilter.addAction( BroadcastActions.ACTION_SWITCH_CAMERA );
        intentFilter.addAction( BroadcastActions.ACTION_START_CONFERENCE );
        intentFilter.addAction( BroadcastActions.ACTION_SET_MIRROR );
        intentFilter.addAction( BroadcastActions.ACTION_STOP_CONFERENCE );
        intentFilter.addAction( BroadcastActions.ACTION_JUMP_TO_PK );
        intentFilter.addAction( BroadcastActions.ACTION_BEAUTY_CONFIG );
        intentFilter.addAction( BroadcastActions.ACTION_CLOSE_BEAUTY_CONFIG );
        ContextCompat.registerReceiver( this, this.actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED );
    }

    /**
     * Binds the remaining views, builds the two-page pager and applies private mode. It must run
     * before anything reads fragments, because it creates them.
     */
    public void initView() {
        this.remoteViewTexture = (TextureView) findViewById( R.id.remoteView_textureView );
        this.remoteViewTexture.setVisibility( View.GONE );
        this.usernameText = (TextView) findViewById( R.id.tv_live_username );
        this.msIdText = (TextView) findViewById( R.id.tv_ms_id );
        this.waterMarkLayout = (LinearLayout) findViewById( R.id.ll_water_mark );

        // The top margin equals the status bar height, so the watermark sits below the transparent
        // status bar set in onCreate. The watermark starts hidden.
        RelativeLayout.LayoutParams waterMarkLayoutParams = (RelativeLayout.LayoutParams) this.waterMarkLayout.getLayoutParams();
        waterMarkLayoutParams.topMargin = DeviceUtils2.getStatusBarHeight();
        this.waterMarkLayout.setLayoutParams( waterMarkLayoutParams );
        this.waterMarkLayout.setVisibility( View.GONE );

        this.msIdLayout = (LinearLayout) findViewById( R.id.ll_ms_id );
        this.waterMarkCloseImage = (ImageView) findViewById( R.id.iv_water_mark_close );
        this.waterMarkCloseImage.setOnClickListener( this );
        this.liveTimeText = (TextView) findViewById( R.id.tv_live_time );
        this.shareLayout = (LinearLayout) findViewById( R.id.rg_share );

        this.startButton = (Button) findViewById( R.id.btn__live_start );
        this.startButton.setOnClickListener( this );
        this.maskView = findViewById( R.id.view_mask );
        this.titleEdit = (EditText) findViewById( R.id.et_live_title );
        titleEdit.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {

            }

            // Switches titleEdit to single line when text first appears and back when it is
            // emptied. The flag keeps setSingleLine from running on every keystroke while text
            // remains, and setSelection puts the cursor back at the end after the switch.
            @Override
            public void afterTextChanged( Editable s ) {
                if ( titleEdit.length() > 0 ) {
                    if ( ! titleSingleLine ) {
                        titleSingleLine = true;
                        titleEdit.setSingleLine( titleSingleLine );
                        titleEdit.setSelection( titleEdit.length() );
                    }
                } else {
                    titleSingleLine = false;
                    titleEdit.setSingleLine( titleSingleLine );
                }
            }
        } );
        titleEdit.setOnClickListener( this );

        this.beforeStartLayout = (RelativeLayout) findViewById( R.id.rel_live_before_start_content );
        this.livingViewPager = (CustomViewPager) findViewById( R.id.vp_live_living_content );
        this.livingViewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled( int i, float v, int i1 ) {

            }

            @Override
            public void onPageSelected( int position ) {
                // Page 0, the empty page, shows the watermark with the user name; moving to page 1
                // hides it.
                if ( position == 0 ) {
                    updateAnchorInfo();
                } else {
                    waterMarkLayout.setVisibility( View.GONE );
                }
            }

            @Override
            public void onPageScrollStateChanged( int state ) {

            }
        } );
        // Hidden until refreshLiveUi shows it once role 1 is streaming, or until the 102 reply
        // reports a connected room for role 2.
        this.livingViewPager.setVisibility( View.GONE );
        fragments[ 0 ] = new EmptyFragment();
        fragments[ 1 ] = new ContentFragment();
        pagerAdapter = new TabFragmentPagerAdapter( getSupportFragmentManager(), fragments );
        livingViewPager.setAdapter( pagerAdapter );
        // The pager opens on the content page rather than the empty one.
        this.livingViewPager.setCurrentItem( 1 );

        liveCloseImage = (ImageView) findViewById( R.id.iv_live_close );
        liveCloseImage.setOnClickListener( this );

        addressText = (TextView) findViewById( R.id.tv_live_address );
        this.pyqCheckBox = (CheckBox) findViewById( R.id.rb_pyq );
        this.pyqCheckBox.setOnClickListener( this );
        this.qqCheckBox = (CheckBox) findViewById( R.id.rb_qq );
        this.qqCheckBox.setOnClickListener( this );
        this.qqZoneCheckBox = (CheckBox) findViewById( R.id.rb_qqzone );
        this.qqZoneCheckBox.setOnClickListener( this );
        this.weiboCheckBox = (CheckBox) findViewById( R.id.rb_weibo );
        this.weiboCheckBox.setOnClickListener( this );
        this.wechatCheckBox = (CheckBox) findViewById( R.id.rb_wechat );
        this.wechatCheckBox.setOnClickListener( this );
        this.loadingView = (LiveLoadingFrameLayout) findViewById( R.id.liveLoadingView);
        // Stored in the static liveType. Private mode hides both the title field and the share
        // row.
        liveType = getIntent().getStringExtra( "live_type" );

        if ( ! StringUtils.isEmpty( liveType ) && liveType.equals( "private" ) ) {
            titleEdit.setVisibility( View.GONE );
            shareLayout.setVisibility( View.GONE );
        }

    }


    /**
     * First handles actions for each view; only the start button goes on to the share logic after
     * the switch.
     */
    @Override
    public void onClick( View view ) {
        switch (view.getId()){
            case R.id.et_live_title:
                titleEdit.setHint( "" );
                break;
            // The five share check boxes act as one group. Clicking one clears the other four
            // while the clicked box toggles itself, so at most one stays checked.
            case R.id.rb_pyq:
                this.weiboCheckBox.setChecked( false );
                this.qqCheckBox.setChecked( false );
                this.wechatCheckBox.setChecked( false );
                this.qqZoneCheckBox.setChecked( false );
                break;
            case R.id.rb_qq:
                this.weiboCheckBox.setChecked( false );
                this.qqZoneCheckBox.setChecked( false );
                this.wechatCheckBox.setChecked( false );
                this.pyqCheckBox.setChecked( false );
                break;
            case R.id.rb_qqzone:
                this.weiboCheckBox.setChecked( false );
                this.qqCheckBox.setChecked( false );
                this.wechatCheckBox.setChecked( false );
                this.pyqCheckBox.setChecked( false );
                break;
            case R.id.rb_weibo:
                this.qqZoneCheckBox.setChecked( false );
                this.qqCheckBox.setChecked( false );
                this.wechatCheckBox.setChecked( false );
                this.pyqCheckBox.setChecked( false );
                break;
            case R.id.rb_wechat:
                this.qqZoneCheckBox.setChecked( false );
                this.qqCheckBox.setChecked( false );
                this.weiboCheckBox.setChecked( false );
                this.pyqCheckBox.setChecked( false );
                break;
            // Hides the title and shows the beauty panel in its container;
            // ACTION_CLOSE_BEAUTY_CONFIG reverses both.
            case R.id.btn_live_set_beauty:
                this.titleEdit.setVisibility( View.GONE );
                LiveFragmentHelper.showBeautyConfigFragment( getSupportFragmentManager(), null, R.id.fl_live_beautyconfig_container, BeautyUtils.createBeautyListener( null, this.beautyConfig ) );
                this.beautyContainer.setVisibility( View.VISIBLE );
                break;
            case R.id.iv_water_mark_close:
                // If the content fragment's user is the logged-in user, the end-live dialog opens.
                // Role 2 with remote playback gets the end co-host dialog, and any other case just
                // finishes. onBackPressed uses the same order.
                if ( StringUtils.isNotEmpty( ((ContentFragment) fragments[ 1 ]).getUserId() ) && ApplicationBase.getUserLoginInfo() != null && ((ContentFragment) fragments[ 1 ]).getUserId().equals( ApplicationBase.getUserLoginInfo().getUserid() ) ) {
                    showEndLiveDialog();
                } else if ( role == 2 ) {
                    if ( publishing ) {
                        showEndMicDialog();
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.iv_live_close:
                finish();
                break;
            case R.id.iv_close:
                AppLogs.e( "Alden", "ib_close" );
                stopConferenceIfLive();
                break;
            default:
                break;
        }
        // Everything below runs only for the start button.
        if ( view.getId() != R.id.btn__live_start ) {
            return;
        }
        // Checked boxes are tested in a fixed order, and shareType records the channel used even
        // when shareEntity is still null. With no box checked the live starts at once. With a box
        // checked the share is sent instead, and startLive waits for ACTION_START_LIVE.
        if ( this.qqCheckBox.isChecked() ) {
            if ( shareEntity != null ) {
                ShareUtils.shareWebpageToQq( this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody() );
            }
            this.shareType = 1;
        } else if ( this.qqZoneCheckBox.isChecked() ) {
            if ( shareEntity != null ) {
                ShareUtils.shareWebpageToQzone( this, shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody() );
            }
            this.shareType = 2;
        } else if ( this.wechatCheckBox.isChecked() ) {
            // An empty title or body falls back to fixed texts, and an empty app id falls back to
            // WechatConfig.APP_ID.
            if ( shareEntity != null ) {
                ShareUtils.shareWebpageToWxSession( this, shareEntity.getImgurl(), shareEntity.getUrl(),
                        ( StringUtils.isEmpty( shareEntity.getTitle() ) ? "如此之快你敢试吗？" : shareEntity.getTitle() ),
                        (! StringUtils.isEmpty( shareEntity.getTitle() ) ? shareEntity.getTitle() : "如此之快你敢试吗？"),
                        (StringUtils.isEmpty( shareEntity.getBody() ) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareEntity.getBody()),
                        (StringUtils.isEmpty( shareEntity.getBody() ) ? "最真实、最即时的语音社区APP-会会，我都被它惊呆了！" : shareEntity.getBody()), "",
                        (StringUtils.isEmpty( shareEntity.getAppid() ) ? WechatConfig.APP_ID : shareEntity.getAppid()));
            }
            this.shareType = 3;
        } else if ( this.weiboCheckBox.isChecked() ) {
            if ( shareEntity != null ) {
                shareToWeibo();
            }

            this.shareType = 4;
        } else if ( this.pyqCheckBox.isChecked() ) {
            // Same fallbacks as above, except that an empty body becomes an empty string.
            if ( shareEntity != null ) {
                ShareUtils.shareLinkByVersion( this, shareEntity.getImgurl(), shareEntity.getUrl(),
                        ( StringUtils.isEmpty( shareEntity.getTitle() ) ? "如此之快你敢试吗？" : shareEntity.getTitle() ),
                        (! StringUtils.isEmpty( shareEntity.getTitle() ) ? shareEntity.getTitle() : "如此之快你敢试吗？"),
                        (StringUtils.isEmpty( shareEntity.getBody() ) ? "" : shareEntity.getBody()),
                        (! StringUtils.isEmpty( shareEntity.getBody() ) ? shareEntity.getBody() : ""), "",
                        (StringUtils.isEmpty( shareEntity.getAppid() ) ? WechatConfig.APP_ID : shareEntity.getAppid()));
            }
            this.shareType = 5;
        } else {
            startLive();
        }
    }

    public void shareToWeibo() {

    }

    /**
     * Shows the watermark with the user name from the content fragment's room info, or an empty
     * name when no room info has loaded yet. The id row is always hidden here.
     */
    public final void updateAnchorInfo() {
        if ( ((ContentFragment) fragments[ 1 ]).getLiveRoomInfo() != null ) {
            String nickName = ! StringUtils.isEmpty( ((ContentFragment) fragments[ 1 ]).getLiveRoomInfo().getUsername() ) ? ((ContentFragment) fragments[ 1 ]).getLiveRoomInfo().getUsername() : "";
            usernameText.setText( nickName );
        } else {
            usernameText.setText( "" );
        }

        waterMarkLayout.setVisibility( View.VISIBLE );
        msIdLayout.setVisibility( View.GONE );
    }

    /**
     * Acts only for role 1 and toggles. When not streaming it asks the server for a room, with the
     * loading variant in video co-host modes. When streaming in such a mode it stops publishing.
     * shareType is reset on every call, so a later ACTION_START_LIVE does nothing until a share is
     * made again.
     */
    public final void startLive() {
        AppLog.errorTag( "CapStreamingActivity", "live start >>>>>>>>>>>>>>> " );
        if ( role == 1 ) {
            if ( ! streaming ) {
                if ( ! liveModelEnabled ) {
                    createRoom();  //向服务端发起请求
                } else {
                    createRoomWithLoading();  //向服务端发起请求
                }
            } else {
                if ( liveModelEnabled ) {
                    stopPublishStream();
                }
            }
        }
        shareType = 0;
    }

    /**
     * 创建房间，会立即开始loading等待
     */
    public final boolean createRoomWithLoading() {
        // Already streaming counts as success. Without liveReady it returns false and sends
        // nothing.
        if ( streaming ) {
            return true;
        }
        if ( ! liveReady ) {
            return false;
        }
        loadingDialog = new WaitDialog( this );
        loadingDialog.resetToCompact();

        // autoStartPending is set back to true after each check, so a caller that clears it
        // suppresses the spinner for one call only.
        if ( autoStartPending ) {
            loadingDialog.showSpinner();
        }
        autoStartPending = true;

        String title = ! StringUtils.isEmpty( titleEdit.getText().toString() ) ? titleEdit.getText().toString() : "";

        RequestTask rt = new RequestTask( this, this, "", liveModel );
        // Request parameters in order: user id, title (empty when blank), the touid extra, the
        // live_type extra and the fixed value normal.
        rt.execute( new String[] { ApplicationBase.getUserLoginInfo().getUserid(), title, getIntent().getStringExtra( "touid" ), getIntent().getStringExtra( "live_type" ), "normal" } );

        AppLog.errorTag( "CapStreamingActivity", "请求创建房间 >>>>>>>>>>>>>> " );

        return true;
    }

    /**
     * 创建房间
     */
    public final boolean createRoom() {
        // Same guards and request as createRoomWithLoading, without the request log line.
        if ( streaming ) {
            return true;
        }
        if ( ! liveReady ) {
            return false;
        }

        loadingDialog = new WaitDialog( this );
        loadingDialog.resetToCompact();

        if ( autoStartPending ) {
            loadingDialog.showSpinner();
        }
        autoStartPending = true;
        String title = ! StringUtils.isEmpty( titleEdit.getText().toString() ) ? titleEdit.getText().toString() : "";

        RequestTask rt = new RequestTask( this, this, "", liveModel );
        rt.execute( new String[] { ApplicationBase.getUserLoginInfo().getUserid(), title, getIntent().getStringExtra( "touid" ), getIntent().getStringExtra( "live_type" ), "normal" } );

        return true;
    }

    /**
     * @return 是否成功
     */
    public final boolean startPublishStream() {
        // Returns true without publishing again when already streaming. On success it dismisses
        // the loading dialog, queues the start message, sets streaming and refreshes the UI.
        // Streaming is set before refreshLiveUi, so that method sees it as true.
        if ( liveManager == null ) {
            AppLog.errorTag( "CapStreamingActivity", "startPublishStreamInternalNew: LiveManager是NULL对象" );
            return false;
        }
        if ( streaming ) {
            AppLog.errorTag( "CapStreamingActivity", "已经开播" );
            return true;
        }

        AppLog.errorTag( "CapStreamingActivity", "开始推流 >>>>>>>>>>>>>> " );
        if ( startRealPublish() ) {
            AppLog.errorTag( "CapStreamingActivity", "开始成功 >>>>>>>>>>>>>> " );

            dismissLoadingOnUiThread();
            sendStatusMessage( getString( R.string.start_streaming ) );
            streaming = true;
            refreshLiveUi();
            return true;
        }
        return false;
    }

    /**
     * Unlike startPublishStream, it does not check streaming, which lets the reconnect handler
     * call it again while live. The room id doubles as the stream id, and loginRoom runs before
     * startPublishing. Example: roomid r1 and user u9 give credentials (r1, u9) and stream id r1.
     */
    public final boolean startRealPublish() {
        if ( liveManager == null ) {
            AppLog.errorTag( "CapStreamingActivity", "startRealPublishStream: LiveManager是NULL对象" );
            return false;
        }
        // Each failure path dismisses the loading dialog and shows the room-creation failure
        // toast.
        if (roomEntity == null) {
            dismissLoadingOnUiThread();
            ErrorToast.show( "创建房间失败!" );
            return false;
        }

        String roomID = roomEntity.roomid;
        String userID = ApplicationBase.getUserLoginInfo().getUserid();
        String appId = roomEntity.roomid;
        AppLog.errorTag( "CapStreamingActivity", "开始推流 >>>>>>>>>>> "+roomID+","+userID+","+appId );
        if ( roomID != null && userID != null && appId != null ) {
            AppCredentials credentials  = new AppCredentials( roomID, userID );

            StreamInfo.Builder builder = StreamInfo.builder();
            builder.setStreamId( appId );
            StreamInfo streamInfo = builder.build();

            liveManager.loginRoom( credentials );
            liveManager.startPublishing( streamInfo );
            return true;
        }

        dismissLoadingOnUiThread();
        ErrorToast.show( "创建房间失败!" );
        return false;
    }

    /**
     * Returns true when already stopped. After stopping it clears streaming, refreshes the UI and
     * returns false; startLive ignores the result.
     */
    public final boolean stopPublishStream() {
        if ( liveManager == null ) {
            AppLog.errorTag( "CapStreamingActivity", "stopPublishStreamNew: LiveManager是NULL对象" );
            return false;
        }
        if ( ! streaming ) {
            AppLog.errorTag( "CapStreamingActivity", "已经停播" );
            return true;
        }

        AppLog.errorTag( "CapStreamingActivity", "停止推流 streaming >>>>>>>>>>> " );

        liveManager.stopPublishing();
        streaming = false;
        refreshLiveUi();
        return false;
    }

    /**
     * A remote stream is played only in video co-host modes, so other modes skip stopping it.
     */
    public void stopConferenceIfLive() {
        if ( liveModelEnabled ) {
            stopConference();
        }
    }

    /**
     * 停止拉流
     */
    public final void stopConference() {
        // The remote window is hidden even when nothing is playing. stopPlaying and the flag reset
        // happen only while conferenceShowing is true.
        if ( liveManager == null ) {
            AppLog.errorTag( "CapStreamingActivity", "stopConferenceNew: LiveManager是NULL对象" );
            return;
        }

        remoteWindowLayout.setVisibility( View.INVISIBLE );
        remoteWindowTexture.setVisibility( View.INVISIBLE );
        if ( ! conferenceShowing ) {
            return;
        }

        AppLog.errorTag( "CapStreamingActivity", "停止拉流 >>>>>>>>>>>>>> "+publishConfig.getStreamId() );

        if ( publishConfig != null ) {
            liveManager.stopPlaying( publishConfig );
        }

        conferenceShowing = false;
        publishing = false;
        refreshLiveUi();
    }

    /**
     * Runs on the UI thread because it is reached from task callbacks. For role 1 while streaming,
     * the content fragment gets the room id and the live pager replaces the pre-start layout and
     * the mask.
     */
    public final void refreshLiveUi() {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                if ( role == 1 ) {
                    if ( streaming ) {
                        ((ContentFragment) fragments[ 1 ]).setRoomId( roomEntity.roomid );
                        livingViewPager.setVisibility( View.VISIBLE );
                        beforeStartLayout.setVisibility( View.GONE );
                        maskView.setVisibility( View.GONE );
                    }
                } else {
                    if ( conferenceShowing ) {
                        // 观众
                    }
                }
            }
        } );
    }

    /**
     * Wraps dismissLoadingDialog for callers that may be off the UI thread.
     */
    public void dismissLoadingOnUiThread() {
        runOnUiThread( new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        } );
    }

    /**
     * Shows the loading view, drops any queued reconnect message and schedules message 1 in 500
     * ms. Repeated calls therefore never stack retries.
     */
    public final void startReconnect() {
        showLoadingView();
        reconnectHandler.removeCallbacksAndMessages( null );
        reconnectHandler.sendMessageDelayed( reconnectHandler.obtainMessage( 1 ), 500 );
    }

    public final void dismissLoadingDialog() {
        if ( loadingDialog != null ) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Delivered to messageHandler under what 0 after 200 ms.
     */
    public final void sendStatusMessage( String msg ) {
        Message message = new Message();
        message.obj = msg;
        message.what = 0;
        messageHandler.sendMessageDelayed( message, 200 );
    }

    /**
     * Does nothing until the content fragment has a room id.
     */
    public void requestStreamUrl() {
        if ( ! StringUtils.isEmpty( ((ContentFragment) fragments[ 1 ]).getRoomId() ) ) {
            if ( ! servicePk ) {
                // Ends the room's stream (streamend); its answer needs no handling here.
                CallEndTask streamUrlTask = new CallEndTask( this, -1, "" );
                streamUrlTask.execute( new String[] { ((ContentFragment) fragments[ 1 ]).getRoomId() } );
            } else {
                // 连麦结束
                ((ContentFragment) fragments[ 1 ]).showTab( 1 );

            }
        }
    }

    /**
     * Joins with the content fragment's room id and user id and an empty third argument.
     */
    public void requestAnchorInfo() {
        JoinLiveRoomTask task = new JoinLiveRoomTask( this );
        task.execute( new String[] { ((ContentFragment) fragments[ 1 ]).getRoomId(), ((ContentFragment) fragments[ 1 ]).getUserId(), "" } );
    }

    /**
     * usernameText is null when onCreate finished early, before the layout and init, so RTC
     * teardown is skipped in that case.
     */
    @Override
    public void finish() {
        if ( usernameText != null ) {
            destroyRtc();
        }
        super.finish();
    }

    /**
     * Only video co-host modes hold a manager here. While goingToPk is set, both the remote
     * playback and the manager are left alone, so the registered instance stays in
     * InstanceRegistry.
     */
    public final void destroyRtc() {
        if ( liveModelEnabled ) {
            if ( ! goingToPk ) {
                stopConference();
                releaseLiveManager();
            }
        }
        AppLogs.d( "rtcDestroy==" );
    }

    /**
     * Destroys the manager and clears both the field and the InstanceRegistry entry. A second call
     * only logs, so onDestroy can call it after destroyRtc.
     */
    public final void releaseLiveManager( ) {
        if ( this.liveManager == null ) {
            AppLog.errorTag( "CapStreamingActivity", "destroyLiveManager: LiveManager是NULL对象" );
            return;
        }
        AppLog.errorTag( "CapStreamingActivity", "销毁 LiveManager >>>>>>>>>>>>>> " );
        this.liveManager.destroy();
        this.liveManager = null;
        InstanceRegistry.setPrimaryInstance( null );
    }

    /**
     * is enabled pk mic
     */
    public void setPkMicEnabled( boolean value ) {
        jumpToPkMic = value;
    }

    /**
     * Parses the popup field as a DialogButton and shows it through PopupDialog with status 1.
     * Nothing is shown when the field is missing or blank or has no buttons. The dialog is made
     * non-cancelable, so the back key cannot dismiss it.
     */
    public final void showBlockingPopup( JSONObject jsonObj ) {
        if ( jsonObj.has( "popup" ) ) {
            String json = jsonObj.optString( "popup" );
            if ( ! StringUtils2.isBlank( json ) ) {
                DialogButton dialogButton = new GsonParser().fromJson( json, DialogButton.class );
                if ( dialogButton != null && dialogButton.getButton() != null ) {
                    dialogButton.setStatus( "1" );
                    PopupDialog popupHelper = new PopupDialog();
                    popupHelper.showPopup( this, 1, "", dialogButton );
                    Dialog dialog = popupHelper.dialog;
                    if ( dialog != null ) {
                        dialog.setCancelable( false );
                    }
                }
            }
        }
    }

    /**
     * Expects at least two buttons. Index 1 gives the confirm text and the tag to open, and index
     * 0 gives the cancel text. On confirm, a ticked checkbox opens the tag through
     * BeautyConfigLoader.handleUrl; otherwise the agreement dialog opens first. Cancel closes this
     * screen.
     */
    public final void showPopupDialog( JSONObject jsonObj ) {
        if ( jsonObj.has( "popup" ) ) {
            String json = jsonObj.optString( "popup" );
            if ( ! StringUtils2.isBlank( json ) ) {
                final DialogButton dialogButton = new GsonParser().fromJson( json, DialogButton.class );
                if ( dialogButton != null && dialogButton.getButton() != null ) {
                    if ( this.popupDialog == null ) {
                        this.popupDialog = new CustomObdarioDialog( this );
                    }
                    dialogButton.setTag( dialogButton.getButton().get( 1 ).getTag() );
                    // The popup's text, and its agreement checkbox with the tip text and state.
                    this.popupDialog.setMessageWithService( dialogButton.getContent() );
                    this.popupDialog.setTipKey( dialogButton.getCheck_select_text() );
                    this.popupDialog.setTipCheckedState( dialogButton.getCheck_select() );
                    this.popupDialog.setTitle( "温馨提示" );
                    this.popupDialog.setButtonTexts( dialogButton.getButton().get( 1 ).getText(), dialogButton.getButton().get( 0 ).getText(), null );
                    this.popupDialog.show();
                    this.popupDialog.setButtons( DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
                        @Override
                        public void EventActivated( DialogPick pick, CustomObdarioDialog dialog, Object target, Object context ) {
                            if ( DialogPick.ok == pick ) {
                                if ( popupDialog.checkBox != null && popupDialog.checkBox.isChecked() ) {
                                    BeautyConfigLoader.handleUrl( dialogButton.getTag(), CapStreamingActivity.this );
                                } else {
                                    showAgreementDialog( dialogButton.getTag(), dialogButton.getTips_tag() );
                                }
                            } else if ( DialogPick.cancel == pick ) {
                                finish();
                            }
                        }
                    } );
                }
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


    /**
     * If CommonUtils.isVoiceOrVideoBusy is true, the screen finishes before any layout, which also
     * leaves usernameText null for finish and onDestroy. Otherwise the screen is kept on, the
     * status bar is made transparent, and the extras are read before init uses them.
     */
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        if ( CommonUtils.isVoiceOrVideoBusy() ) {
            finish();
            return;
        }

        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
        setContentView( R.layout.activity_camera_streaming );
        StatusBarUtil.setStatusBarTransparent( this );
        readIntentExtras();
        init();
    }


    /**
     * Refetches default data and puts the start button back into its disabled loading state.
     * setIntent is not called, so getIntent still returns the intent that created the screen.
     */
    @Override
    public void onNewIntent( Intent newIntent ) {
        super.onNewIntent( newIntent );

        DefaultFetchTask defaultFetchTask = new DefaultFetchTask( this );
        defaultFetchTask.execute( new String[0] );

        startButton.setText( "正在加载..." );
        startButton.setEnabled( false );
    }

    @Override
    public void onResume() {
        // Set true on every resume; onDestroy sets it back to false.
        ApplicationBase.isMessageLoaded = true;
        this.paused = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        // Only shareType 1 and 2 route the result to Tencent.onActivityResultData with the
        // matching share listener. Every result is then passed to the base class.
        switch (shareType) {
            case 1:
                Tencent.onActivityResultData( requestCode, resultCode, data, ShareUtils.qqShareListener );
                break;
            case 2:
                Tencent.onActivityResultData( requestCode, resultCode, data, ShareUtils.qzoneShareListener );
                break;
        }

        super.onActivityResult( requestCode, resultCode, data );
    }

    /**
     * Teardown runs only when init ran, that is, when usernameText is set. Unless heading to PK,
     * it destroys RTC and sends the stream-end request. When checkYxFallback is true and a room
     * exists, the exit signal is sent unless going to PK. It then unregisters the receiver,
     * releases the manager, drops the loading dialog and clears the jump flags and liveType.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if ( usernameText != null ) {
            if ( ! goingToPk ) {
                destroyRtc();
                requestStreamUrl();
            }
            if ( RensaVioIMManager.getInstance().checkYxFallback() ) {
                if ( roomEntity != null && goingToPk ) {
                    AppLog.logDetail( "CapStreamingActivity", "RensaVio-直播退出测试", "去pk,不需要退出房间" );
                } else if ( roomEntity != null ) {
                    // 退出房间
                    RensaVioIMManager.getInstance().sendSignal( roomEntity.roomid );
                }
            }

            if ( BeautyUtils.isBeautyEnabled() ) {
            }

            // Nulled after unregistering, so a repeated onDestroy pass cannot unregister it twice.
            if ( actionReceiver != null ) {
                unregisterReceiver( actionReceiver );
                actionReceiver = null;
            }
            if ( liveModelEnabled ) {
                if ( !goingToPk ) {
                    releaseLiveManager( );
                }
            }
            ApplicationBase.isMessageLoaded = false;
            if ( loadingDialog != null ) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            if ( role == 1 ) {
                if ( jumpToStreaming ) {
                    jumpToStreaming = false;
                }
            }

            jumpToStreaming = false;
            jumpToPkMic = false;
            liveType = "";
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
        // Back is routed to onBackPressed and consumed, so the panel and end-of-live checks always
        // run.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

    /**
     * Observes every touch without consuming it. On ACTION_UP the close button's window position
     * and size are cached once, then the raw point is tested against strict bounds. Example: a
     * button at (900, 80) sized 60 by 60. An up at (920, 100) is inside, so showEndClick becomes
     * true and, with playback outside PK co-host, the end co-host dialog opens. An up at x = 900
     * exactly counts as outside.
     */
    @Override
    public boolean dispatchTouchEvent( MotionEvent event ) {
        int action = event.getAction();
        boolean inCloseButton = true;
        if ( action == MotionEvent.ACTION_UP ) {
            // 首次点击时记录关闭按钮的位置和尺寸
            if ( viewHeight <= 0 || viewWidth <= 0 ) {
                int[] location = new int[2];
                closeButtonImage.getLocationInWindow( location );
                viewX = location[ 0 ];
                viewY = location[ 1 ];
                AppLogs.e( "Alden", "view--->x坐标:" + location[ 0 ] + "view--->y坐标:" + location[ 1 ] );
                viewWidth = DeviceUtils2.getViewWidth( closeButtonImage );
                viewHeight = DeviceUtils2.getViewHeight( closeButtonImage );
            }
            if ( !(event.getRawY() > viewY) || !(event.getRawY() < viewY + viewHeight) || !(event.getRawX() > viewX)
                    || !(event.getRawX() < viewX + viewWidth) ) {
                inCloseButton = false;
            }
            showEndClick = inCloseButton;
            if ( inCloseButton && publishing && !jumpToPkMic ) {
                AppLogs.e( "Alden", "------------dispatchTouchEvent----------------" );
                showEndMicDialog();
            }
        }
        return super.dispatchTouchEvent( event );
    }

    public boolean isShowEndicClick() {
        return showEndClick;
    }

    /**
     * A visible tip view swallows back. With the live pager visible, an open panel is told to
     * close through ACTION_LIVE_PANEL_INDEX with index 13, or pending chat is closed through
     * ACTION_CLOSE_LIVE_CHAT; either one consumes back. Exceptions from these checks are ignored,
     * so back still reaches the end-of-live logic.
     */
    @Override
    public void onBackPressed() {
        if ( ((ContentFragment) fragments[ 1 ]).getTipView() != null && ((ContentFragment) fragments[ 1 ]).getTipView().getVisibility() == View.VISIBLE ) {
            return;
        }

        try {
            if ( livingViewPager.getVisibility() == View.VISIBLE ) {
                if ( fragments != null && fragments[ 1 ] != null && ((ContentFragment) fragments[ 1 ]).hasOpenPanel() ) {
                    Intent intent = new Intent( BroadcastActions.ACTION_LIVE_PANEL_INDEX );
                    intent.putExtra( "index", 13 );
                    ApplicationBase.instance.sendBroadcast( intent );
                    return;
                } else if ( livingViewPager.getVisibility() == View.VISIBLE && ContentFragment.pendingCount > 0 ) {
                    Intent closeChatIntent = new Intent( BroadcastActions.ACTION_CLOSE_LIVE_CHAT );
                    ApplicationBase.instance.sendBroadcast( closeChatIntent );
                    return;
                }
            }
        } catch (Exception e) {
        }
        dismissLoadingOnUiThread();
        if ( StringUtils.isNotEmpty( ((ContentFragment) fragments[ 1 ]).getUserId() ) && ApplicationBase.getUserLoginInfo() != null && ((ContentFragment) fragments[ 1 ]).getUserId().equals( ApplicationBase.getUserLoginInfo().getUserid() ) ) {
            showEndLiveDialog();
        } else if ( role == 2 ) {
            if ( publishing ) {
                showEndMicDialog();
            } else {
                // RTC is destroyed here only while the beauty panel is hidden; the back press
                // itself still proceeds.
                if ( beautyContainer.getVisibility() != View.VISIBLE ) {
                    destroyRtc();
                }
                super.onBackPressed();
            }
        } else {
            if ( beautyContainer.getVisibility() != View.VISIBLE ) {
                destroyRtc();
            }
            super.onBackPressed();
        }
    }


    /**
     * goingToPk is set before destroyRtc, so the manager and the remote playback are kept. The PK
     * screen is launched as role 1 in PK co-host mode with the room, token, stream, live type and
     * model, and an empty touid when the extra is missing.
     */
    public void startPkActivity( String roomtoken, String roomId, boolean servicePk, String streamId ) {
        goingToPk = true;

        destroyRtc();

        Intent intent = new Intent( this, CapStreamingPKActivity.class );
        intent.putExtra( "role", 1 );
        intent.putExtra( "isJumpToPkMic", true );
        intent.putExtra( "roomtoken", roomtoken );
        intent.putExtra( "live_type", liveType );
        intent.putExtra( "touid", StringUtils.isNullOrEmpty( getIntent().getStringExtra( "touid" ) ) ? "" : getIntent().getStringExtra( "touid" ) );
        intent.putExtra( "liveRoomId", roomId );
        intent.putExtra( "servicePk", servicePk );
        intent.putExtra( "stream_id", streamId );
        intent.putExtra( "live_model", liveModel );

        startActivity( intent );
        overridePendingTransition( R.anim.pk_alpha_in, R.anim.pk_alpha_out );
    }

    /**
     * Single callback for the tasks started here, told apart by taskId: 103 carries settings and
     * share data, 101 a created room, 102 room info for joining, and 1000 the beauty config.
     */
    @Override
    public void doAfterAscTask( int taskId, Map<String, Object> resultMap ) {
        String resultStr;
        if ( 103 == taskId ) {
            dismissLoadingDialog();

            resultStr = (String) resultMap.get( "resultStr" );
            if ( StringUtils.isNotEmpty( resultStr ) ) {
                JSONObject jsonObject = JsonUtils2.parseJsonObject( resultStr, false );
                if ( jsonObject != null ) {
                    // errno 0 means success; any other value shows the server's content text as a
                    // toast.
                    if ( "0".equals( jsonObject.optString( "errno" ) ) ) {
                        JSONObject dataObj = jsonObject.optJSONObject( "data" );
                        if ( dataObj != null ) {
                            if ( dataObj.has( "address" ) ) {

                                addressText.setText( dataObj.optString( "address" ) );
                            }
                            if ( dataObj.has( "gifid" ) ) {
                                ((ContentFragment) fragments[ 1 ]).setGiftId( dataObj.optString( "gifid" ) );
                            }
                            if ( dataObj.has( "follow_time" ) ) {
                                PrefsUtils.putInt( "sticker_follow_time", dataObj.optInt( "follow_time" ) );
                            }
                            if ( dataObj.has( "getliveusers_refresh" ) ) {
                                PrefsUtils.putInt( "getliveusers_refresh", dataObj.optInt( "getliveusers_refresh" ) );
                            }
                            if ( dataObj.has( "msgprice" ) ) {
                                ((ContentFragment) fragments[ 1 ]).setMsgPrice( dataObj.optString( "msgprice" ) );
                            }
                            // getInt is used here, so a pk_position that is not a number is
                            // skipped through the caught exception instead of being stored.
                            if ( dataObj.has( "pk_position" ) ) {
                                try {
                                    PrefsUtils.putInt( "pk_position", dataObj.getInt( "pk_position" ) );
                                } catch (JSONException e) {
                                }
                            }
                            // Car fields are copied only when present, but the new LiveCar
                            // replaces the user's car even when every field is missing.
                            if ( dataObj.optJSONObject( "mycar" ) != null ) { //个人坐驾信息
                                JSONObject carObj = dataObj.optJSONObject( "mycar" );
                                LiveCar liveCar = new LiveCar();
                                if ( carObj.has( "gifttype" ) ) {
                                    liveCar.setGifttype( carObj.optString( "gifttype" ) );
                                }
                                if ( carObj.has( "id" ) ) {
                                    liveCar.setId( carObj.optString( "id" ) );
                                }
                                if ( carObj.has( "carname" ) ) {
                                    liveCar.setCarname( carObj.optString( "carname" ) );
                                }
                                ApplicationBase.getUserInfo().setCar( liveCar );
                            }
                            //分享信息
                            JSONObject shareObj = dataObj.optJSONObject( "live_share_main" );
                            // The share block is what enables the start button, with a label that
                            // depends on private or normal mode. The raw block is also saved to
                            // preferences.
                            if ( shareObj != null ) {
                                if ( ! StringUtils.isEmpty( liveType ) && liveType.equals( "private" ) ) {
                                    startButton.setText( "开始私播" );
                                } else {
                                    startButton.setText( "开始直播" );
                                }
                                startButton.setEnabled( true );
                                PrefsUtils.putString( "live_share_main", shareObj.toString() );
                                shareEntity = new Gson().fromJson( shareObj.toString(), ShareEntity.class );
                                // Placeholders are filled in: {anchor_name} with the nickname,
                                // {from_userid} and {anchor_userid} with the user id, and {roomid}
                                // with nothing. Example: a URL ending ?f={from_userid}&r={roomid}
                                // for user 42 ends ?f=42&r=. The app id comes from the saved
                                // wx_share_key preference, which is empty when unset.
                                if ( shareEntity != null ) {
                                    shareEntity.setAppid( PrefsUtils.getString( "wx_share_key", "" ) );
                                    if ( ApplicationBase.getUserInfo() != null && StringUtils.isNotEmpty( ApplicationBase.getUserInfo().getNickname() ) ) {
                                        shareEntity.setTitle( shareEntity.getTitle().replace( "{anchor_name}", ApplicationBase.getUserInfo().getNickname() ) );
                                    }
                                    shareEntity.setUrl( shareEntity.getUrl().replace( "{from_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid() ) );
                                    shareEntity.setUrl( shareEntity.getUrl().replace( "{anchor_userid}", ApplicationBase.getUserInfo() == null ? "" : ApplicationBase.getUserInfo().getUserid() ) );
                                    shareEntity.setUrl( shareEntity.getUrl().replace( "{roomid}", "" ) );
                                }
                            }

                            // The viewer share block and the menu string are only saved to
                            // preferences here, each when present.
                            shareObj = dataObj.optJSONObject( "live_share_user" );
                            if ( shareObj != null ) {
                                PrefsUtils.putString( "live_share_user", shareObj.toString() );
                            }
                            //菜单
                            String liverMenuStr = dataObj.optString( "menu" );
                            if ( StringUtils.isNotEmpty( liverMenuStr ) ) {
                                PrefsUtils.putString( "live_menu_user", liverMenuStr );
                            }

                        }
                    } else {
                        ErrorToast.show( jsonObject.optString( "content" ) );
                    }
                }
            }

        } else if ( 101 == taskId ) {
            resultStr = (String) resultMap.get( "resultStr" );
            String content;
            if ( StringUtils.isNotEmpty( resultStr ) ) {
                // Text that is not valid JSON goes to the null branch below, which drops the
                // reply.
                JSONObject jsonObject = JsonUtils2.parseJsonObject( resultStr, false );
                // parseJsonObject may return null for text that isn't valid JSON; the loading
                // dialog is then dismissed and the reply is dropped.
                if ( jsonObject == null ) {
                    dismissLoadingDialog();
                    return;
                }
                String errno = jsonObject.optString( "errno" );
                if ( "0".equals( errno ) ) {
                    ResponseParser parser = new ResponseParser();
                    // A null entity dismisses the loading dialog and stops. Otherwise msgroomid
                    // and roomid are passed through DeviceUtils2.decryptServerText. The content
                    // fragment receives roomid before that step, and refreshLiveUi later sets it
                    // again from roomEntity.
                    roomEntity = parser.parseLiveRoomEntity( resultStr );

                    if ( roomEntity == null ) {
                        dismissLoadingDialog();
                        return;
                    }

                    if ( StringUtils.isNotEmpty( roomEntity.msgroomid ) ) {
                        roomEntity.msgroomid = DeviceUtils2.decryptServerText( roomEntity.msgroomid );
                    }
                    if ( StringUtils.isNotEmpty( roomEntity.roomid ) ) {
                        ((ContentFragment) fragments[ 1 ]).setRoomId( roomEntity.roomid );
                        roomEntity.roomid = DeviceUtils2.decryptServerText( roomEntity.roomid );
                        AppLogs.d( "roomid==" + roomEntity.roomid );
                    }
                    ArrayList<LiveMenu> liveMenus = roomEntity.liver_menu;
                    if ( liveMenus != null ) {
                        ((ContentFragment) fragments[ 1 ]).setLiverMenu( liveMenus );
                    }
                    //开始推流
                    if ( liveModelEnabled ) {
                        startPublishStream();
                    }

                    // Sends the room id through the IM manager and broadcasts the reply's
                    // private_live_msg to the chat side under the action
                    // private_live_send_message.
                    JSONObject data = jsonObject.optJSONObject( "data" );
                    String prvateMessage = data.optString( "private_live_msg" );
                    RensaVioIMManager.getInstance().sendText( roomEntity.roomid );
                    Intent chatIntent = new Intent( "private_live_send_message" );
                    chatIntent.putExtra( "private_live_msg", prvateMessage );
                    ApplicationBase.instance.sendBroadcast( chatIntent );


                    return;
                } else {
                    dismissLoadingDialog();
                    content = jsonObject.optString( "content" );
                    // errno 303 shows the blocking popup and, since it is not 304, the content
                    // toast as well. 304 shows the agreement popup without a toast, and any other
                    // error shows only the toast.
                    if ( "303".equals( errno ) ) {
                        showBlockingPopup( jsonObject );
                    }
                    if ( "304".equals( errno ) ) {
                        showPopupDialog( jsonObject );
                    } else {
                        ErrorToast.show( content );
                    }
                }
            } else {
                // An empty reply just dismisses the loading dialog.
                dismissLoadingDialog();
            }
        } else if ( 102 == taskId ) {
            // Room info for role 2. Non-empty ids update the content fragment. A disconnected room
            // opens the ended screen and finishes. A connected room hands the info and role to the
            // fragment, shows the pager and sends the room id to the IM manager.
            resultStr = (String) resultMap.get( "resultStr" );
            ResponseParser parser = new ResponseParser();
            LiveRoomInfo liveRoomInfo = parser.parseLiveRoomInfo( resultStr );
            if ( liveRoomInfo != null ) {
                if ( ! StringUtils.isEmpty( liveRoomInfo.getUserid() ) ) {
                    ((ContentFragment) fragments[ 1 ]).setAnchorId( liveRoomInfo.getUserid() );
                }
                if ( ! StringUtils.isEmpty( liveRoomInfo.getRoomid() ) ) {
                    ((ContentFragment) fragments[ 1 ]).setRoomId( liveRoomInfo.getRoomid() );
                }
                if ( "disconnected".equals( liveRoomInfo.getStatus() ) ) {
                    Intent intent = new Intent( this, LiveEndedActivity.class );
                    intent.putExtra( "live_type", liveType );
                    intent.putExtra( "roomid", ((ContentFragment) fragments[ 1 ]).getRoomId() );
                    intent.putExtra( "userId", ((ContentFragment) fragments[ 1 ]).getUserId() );
                    startActivity( intent );
                    jumpToPkMic = false;
                    jumpToStreaming = false;
                    finish();
                } else if ( "connected".equals( liveRoomInfo.getStatus() ) ) {
                    if ( StringUtils.isEmpty( liveRoomInfo.getPlayurl() ) ) {
                        ErrorToast.show( "进入房间失败" );
                        jumpToPkMic = false;
                        jumpToStreaming = false;
                        finish();
                    }
                    ((ContentFragment) fragments[ 1 ]).setRoomInfo( liveRoomInfo );
                    ((ContentFragment) fragments[ 1 ]).setRole( role );
                    livingViewPager.setVisibility( View.VISIBLE );
                    RensaVioIMManager.getInstance().sendText( liveRoomInfo.getRoomid() );
                }
                // A follow flag other than 0 is saved with the current local time in yyyy-MM-dd
                // HH:mm:ss format.
                if ( StringUtils.isNotEmpty( liveRoomInfo.getIsfollow() ) ) {
                    if ( ! "0".equals( liveRoomInfo.getIsfollow() ) ) {
                        UserInfoDao userInfoDao = new UserInfoDao();
                        userInfoDao.saveFollowStatus( liveRoomInfo.getUserid(), liveRoomInfo.getIsfollow(), new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ).format( new Date() ) );
                    }
                }
            } else {
                // Unparsable room info shows the failure toast, clears both jump flags and leaves
                // the screen.
                ErrorToast.show( "进入房间失败" );
                jumpToPkMic = false;
                jumpToStreaming = false;
                finish();
            }
        } else if ( taskId == 1000 ) {
            //美颜
            ConfigSaver.loadConfig( ( String ) resultMap.get( "resultStr" ), true );
        }
    }


    public void onLiveStateChanged( boolean liveOn ) {

    }

    public void onErrorMessage( String msg ) {

    }

    /**
     * Confirm sends the stream-end request first. Then, for role 1 with remote playback outside PK
     * co-host, that playback is stopped. Cancel does nothing.
     */
    public void showEndMicDialog() {
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTitle( "温馨提示" );
        dialog.setMessage( "亲，你确定要结束连麦？" );
        dialog.setCancelText( "取消" );
        dialog.setConfirmText( "确定" );
        dialog.setListener( new LiveTipsFragmentDialog.OnTipsClickListener() {
            @Override
            public void onConfirm( String msg ) {

                requestStreamUrl();

                if ( role == 1 ) {
                    if ( publishing ) {
                        if ( ! jumpToPkMic ) {
                            stopConferenceIfLive();
                        }
                    }
                }

            }

            @Override
            public void cancel() {

            }
        } );
        dialog.show( getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog" );
    }

    /**
     * Confirm opens the ending screen only when the content fragment's live type is 10 and a room
     * id exists. In every case it then clears both jump flags, sends the stream-end request and
     * finishes, and finish tears down RTC.
     */
    public final void showEndLiveDialog() {
        LiveTipsFragmentDialog dialog = new LiveTipsFragmentDialog();
        dialog.setTitle( "温馨提示" );
        dialog.setMessage( "亲，你确定要结束直播？" );
        dialog.setCancelText( "取消" );
        dialog.setConfirmText( "确定" );
        dialog.setListener( new LiveTipsFragmentDialog.OnTipsClickListener() {
            @Override
            public void onConfirm( String msg ) {
                if ( "10".equals( ((ContentFragment) fragments[ 1 ]).getLiveType() ) && roomEntity != null && ! StringUtils.isEmpty( roomEntity.roomid ) ) {
                    Intent endingIntent = new Intent( CapStreamingActivity.this, LiveEndingActivity.class );

                    endingIntent.putExtra( "live_type", CapStreamingActivity.liveType );
                    endingIntent.putExtra( "roomid", roomEntity.roomid );
                    startActivity( endingIntent );
                }
                jumpToPkMic = false;
                jumpToStreaming = false;
                requestStreamUrl();
                finish();
            }

            @Override
            public void cancel() {

            }
        } );
        dialog.show( getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog" );

    }


    public void setRoomToken( String roomtoken ) {
        this.roomToken = roomtoken;
    }

    public void onVisibilityChanged( boolean visible ) {

    }

    /**
     * Reuses one dialog. Its message is the fixed prompt, a newline and tips_tag. Agree opens the
     * tag through BeautyConfigLoader.handleUrl, and disagree closes this screen.
     */
    public final void showAgreementDialog( final String tag, String tips_tag ) {
        if ( this.agreementDialog == null ) {
            this.agreementDialog = new CustomObdarioDialog( CapStreamingActivity.this );
        }
        String tipsStr = "请确认已经认真阅读并同意\n" +
                tips_tag;
        this.agreementDialog.setMessageWithService( tipsStr );
        this.agreementDialog.setButtonTexts( "同意并继续", "不同意", null );
        this.agreementDialog.setTitle( "温馨提示" );
        this.agreementDialog.show();
        this.agreementDialog.setButtons( DialogType.ok_cancel, new CustomObdarioDialog.DialogEventListener() {
            @Override
            public void EventActivated( DialogPick pick, CustomObdarioDialog dialog, Object target, Object context ) {
                if ( DialogPick.ok == pick ) {
                    BeautyConfigLoader.handleUrl( tag, CapStreamingActivity.this );
                } else if ( DialogPick.cancel == pick ) {
                    finish();
                }
            }
        } );
    }


    @Override
    public void exit() {

    }

    public void onFocusChanged( boolean hasFocus ) {
    }


    @Override
    public void onWindowFocusChanged( boolean hasFocus ) {
        super.onWindowFocusChanged( hasFocus );
        onFocusChanged( hasFocus );
    }

    /**
     * Logs and returns when there is no manager. ACTION_SET_MIRROR calls it only in video co-host
     * modes, and createLiveManager starts the video mirrored.
     */
    public final void setVideoMirror( boolean isMirror ) {
        if ( this.liveManager == null ) {
            AppLog.errorTag( "CapStreamingActivity", "setVideoMirrorNew: LiveManager是NULL对象" );
            return;
        }
        AppLog.errorTag( "CapStreamingActivity", "设置镜像 >>>>>>>>>>>>>> "+ isMirror );
        this.liveManager.setVideoMirror( isMirror );
    }
}
