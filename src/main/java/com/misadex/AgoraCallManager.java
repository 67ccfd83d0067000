/*
 * Wraps one Agora RtcEngine call session: it lazily creates the engine and a camera manager with a
 * beauty preprocessor, puts local preview and remote renderers into caller-supplied FrameLayouts,
 * and handles joining, muting, camera switching and teardown. A typical flow is init, which
 * prepares beauty and camera capture in video mode, then setLocalContainer and setRemoteContainer,
 * startPreview or joinChannel2, setupRemoteVideo2 per remote uid, and finally stopCapture2,
 * stopBeauty, removeLocalViews or removeRemoteVideo, and destroyEngine. getRtcEngine and
 * isCameraReady create missing pieces on demand, so many methods work before explicit
 * initialization. The camera manager is static and shared by every instance.
 */
package com.misadex;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.rensavio.im.data.avc.VideoConfigData;
import com.rensavio.im.data.avc.beauty.BeautyConfig;
import com.rensavio.im.data.avc.beauty.BeautyConfigBean;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCapture;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.RtcEngineConfig;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 声网音视频通话管理
 */
public class AgoraCallManager {
    public SurfaceView remoteSurface;//大屏
    /**
     * Remote view added by the configurable branch of setupRemoteVideo2, kept so
     * removeRemoteSurface can detach it later.
     */
    private View remoteView;//按配置选择渲染时的远端视图
    public SurfaceView localSurface;//画中画
    public TextureView localTexture;//本地预览
    /**
     * Created on the first getRtcEngine call and cleared by destroyEngine, after which the next
     * access builds a new engine.
     */
    public RtcEngine rtcEngine;

    public FrameLayout localContainer;
    public FrameLayout remoteContainer;
    public BeautyProcessor beautyEngine;
    public BeautyConfigBean beautyConfig;
    /**
     * Static, so it is shared across instances and outlives destroyEngine; isCameraReady and
     * ensureCameraPreprocessor create it when it is null.
     */
    public static CameraVideoManager cameraManager;
    public IObdarioModuleSeivice moduleService;
    public boolean videoEnabled;//是否视频音视频聊天
    /**
     * Set by startPreview; while it is false, joinChannel2 with enableLocalView configures the
     * encoder and local video itself.
     */
    public boolean channelStarted;
    /**
     * When true, setupLocalVideo2 shows a TextureView preview and feeds camera frames to the
     * engine as a custom video source; when false it uses an SDK renderer SurfaceView.
     */
    public boolean useSurfacePreview = true;//是否使用自定义视频源（TextureView）预览
    public boolean useTextureRemote = true;//远端视频是否按配置选择渲染视图
    public AgoraEventHandler eventHandler;
    /**
     * Static strings read by configureVideoEncoder through VideoConfigData to derive encoder
     * dimensions and frame rate.
     */
    public static String videoResolution;
    public static String frameRateConfig;

    /**
     * isVideoMode compares this with 3; init overwrites it.
     */
    public int callMode = 3;//通话模式
    /**
     * switchCameraInternal flips it between 1 and 0 and passes it to the beauty engine on each
     * switch.
     */
    public int cameraFacing = 1; // 摄像头朝向

    /**
     * Tells the handler whether this is a video call; videoEnabled later gates the duplicate-join
     * check and channel id tracking in joinChannel2.
     */
    public AgoraCallManager(AgoraEventHandler eventHandler, boolean isVideo) {
        this.eventHandler = eventHandler;
        this.eventHandler.setEnabled(isVideo);
        videoEnabled = isVideo;
    }

    /**
     * 判断是否是视频模式
     */
    public final boolean isVideoMode() {
        return callMode == 3;
    }

    /**
     * 判断是否是语音模式，目前始终为 false
     */
    public final boolean isVoiceOnly() {
        return false;
    }


    /**
     * 获取处理摄像头的代理
     */
    public static CameraVideoManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Attaches a renderer for one remote uid to remoteContainer. It returns early when the
     * container has been set to null, for example by destroyEngine, or when a child already
     * carries this uid as its tag. Only the plain branch below tags its view, so the scan matches
     * views added there. With useTextureRemote, the module service chooses between TextureView and
     * SurfaceView, and the chosen view is remembered in remoteView.
     */
    public void setupRemoteVideo2(int uid) {
        logDebug("声网-远程视频", "setupRemoteVideo,uid:" + uid);
        //校验参数
        if (remoteContainer == null) {
            logDebug("声网-远程视频", "setupRemoteVideo,异常情况，信令延迟到达，view已经释放");
            return;
        }
        boolean addedBefore = false;
        int count = remoteContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = remoteContainer.getChildAt(i);
            if (view.getTag() instanceof Integer && (Integer) view.getTag() == uid) {
                addedBefore = true;
                break;
            }
        }
        if (addedBefore) {
            return;
        }
        if (useTextureRemote) {
            if (moduleService == null) {
                // Resolved through the router once and cached; switchCameraInternal reuses it.
                moduleService = (IObdarioModuleSeivice) Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
            }
            if (moduleService.useTextureView()) {
                //使用TextureView
                TextureView remoteTextureView = createRemoteTexture(uid);
                remoteContainer.setVisibility(View.VISIBLE);
                remoteContainer.addView(remoteTextureView);
                remoteView = remoteTextureView;
            } else {
                SurfaceView surfaceView = createRemoteSurface(uid);
                remoteContainer.setVisibility(View.VISIBLE);
                remoteContainer.addView(surfaceView);
                remoteView = surfaceView;
            }
        } else {
            // The tag lets a repeated call for the same uid find this view and return early.
            remoteSurface = RtcEngine.CreateRendererView(AppEnv.appContext);
            remoteContainer.addView(remoteSurface);
            getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurface, VideoCanvas.RENDER_MODE_HIDDEN,
                    uid));
            remoteSurface.setTag(uid);
        }
    }

    /**
     * Creates an SDK SurfaceView and binds it to the uid in hidden render mode; the caller adds it
     * to a container.
     */
    public SurfaceView createRemoteSurface(int uid) {
        SurfaceView stv_remote = RtcEngine.CreateRendererView(AppEnv.appContext);
        getRtcEngine().setupRemoteVideo(new VideoCanvas(stv_remote, VideoCanvas.RENDER_MODE_HIDDEN,
                uid));
        return stv_remote;
    }

    /**
     * Same as createRemoteSurface but returns a TextureView, which setupRemoteVideo2 uses when the
     * module service asks for one.
     */
    public TextureView createRemoteTexture(int uid) {
        TextureView stv_remote = RtcEngine.CreateTextureView(AppEnv.appContext);
        getRtcEngine().setupRemoteVideo(new VideoCanvas(stv_remote, VideoCanvas.RENDER_MODE_HIDDEN,
                uid));
        return stv_remote;
    }


    /**
     * Puts the engine into the live-broadcasting profile as broadcaster, enables video, and
     * applies an encoder configuration built from the static resolution and frame-rate strings
     * with orientation fixed to portrait. startPreview and joinChannel2 call it before setting up
     * local video.
     */
    public final void configureVideoEncoder() {
        getRtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        getRtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        getRtcEngine().enableVideo();
        VideoConfigData videoConfig = new VideoConfigData(videoResolution, frameRateConfig);
        VideoEncoderConfiguration vec = new VideoEncoderConfiguration(
                videoConfig.conver2VideoDimensions(),
                videoConfig.conver2FrameRate(),
                0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        getRtcEngine().setVideoEncoderConfiguration(vec);

    }


    public boolean startPreview(FrameConverter frameConverter) {
        // Marked first so a later joinChannel2 skips its own encoder and local-video setup.
        // Capture starts only if a camera manager exists or can be created; the beauty engine is
        // told about the start on its own thread through queueEvent. The method returns true in
        // every case, even when the camera could not be prepared.
        channelStarted = true;
        configureVideoEncoder();
        setupLocalVideo2();
        if (isCameraReady()) {
            cameraManager.startCapture();
            beautyEngine.queueEvent(new Runnable() {

                @Override
                public void run() {
                    beautyEngine.onCaptureStarted();
                }
            });
        }
        return true;
    }


    public boolean stopCapture2() {
        // Stops capture only if the shared camera manager exists, and always returns true.
        if (cameraManager != null) {
            cameraManager.stopCapture();
        }
        return true;
    }


    public boolean switchCameraAction() {
        onCameraSwitched(null);
        return true;
    }

    /**
     * 静音
     *
     * @param isMute 是否静音
     */
    public void muteLocalAudio(boolean isMute) {
        getRtcEngine().muteLocalAudioStream(isMute);
    }

    /**
     * 设置是否使用免提
     *
     * @param isSpeakerPhone 是否使用免提
     */
    public void setSpeakerphone(boolean isSpeakerPhone) {
        // Skips the call only when the speaker is already on and on is requested; any other case,
        // such as going from on to off, reaches setEnableSpeakerphone.
        if (getRtcEngine().isSpeakerphoneEnabled() && isSpeakerPhone) {
            return;
        }
        getRtcEngine().setEnableSpeakerphone(isSpeakerPhone);
    }


    public void setLocalContainer(FrameLayout localContainer) {
        this.localContainer = localContainer;
    }


    public void setRemoteContainer(FrameLayout remoteContainer) {
        this.remoteContainer = remoteContainer;
    }


    // 检查相机是否初始化完毕，未初始化时先初始化
    public final boolean isCameraReady() {
        // initEngineWithConfig passes the beautyConfig field, which may be null; the camera
        // manager is still created, but no beauty settings are applied.
        if (cameraManager == null) {
            initEngineWithConfig();
        }
        return cameraManager != null;
    }

    public boolean enableLocalVideo2(boolean enable) {
        // The engine returns 0 on success, so any other code gives false.
        return getRtcEngine().enableLocalVideo(enable) == 0;
    }

    /**
     * 离开频道
     */
    public void leaveChannel2() {
        getRtcEngine().leaveChannel();
    }


    /**
     * 获取RtcEngine，未创建时先创建
     */
    public final RtcEngine getRtcEngine() {
        // initRtcEngine swallows exceptions, so this can still return null if creation failed.
        if (rtcEngine == null) {
            initRtcEngine(AppEnv.appContext);
        }
        return rtcEngine;
    }


    public final void initCameraManager(Context context, BeautyConfigBean beautyData) {
        // Built only for its constructor's effects; the instance is not kept. This path installs
        // no beauty preprocessor on the camera manager.
        new com.rensavio.im.framework.Camera360Preprocessor(context);
        cameraManager = CameraHelper.getInstance(context).getCameraManager();
    }


    /**
     * 用当前的美颜配置初始化美颜和cameramanager
     */
    public final void initEngineWithConfig() {
        initEngineAndBeauty(beautyConfig, AppEnv.appContext);
    }


    /**
     * 初始化cameramanager
     */
    public final void ensureCameraPreprocessor() {
        // The BeautyPreprocessor is installed only when the manager is created here; an existing
        // manager keeps the preprocessor it already has.
        if (cameraManager == null) {
            BeautyPreprocessor mBeautyProcessor = new BeautyPreprocessor(AppEnv.appContext);
            cameraManager = CameraHelper.getInstance(AppEnv.appContext).getCameraManager();
            cameraManager.setPreprocessor(mBeautyProcessor);
        }
    }

    /**
     * 初始化美颜和cameramanager
     */
    public final void initEngineAndBeauty(BeautyConfigBean beautyData, Context context) {
        // Initializes beauty processing, loads beauty config data from the module service when it
        // resolves, and makes sure the camera manager exists. It then takes the beauty processor
        // out of the camera's preprocessor and applies beautyData to it.
        beautyConfig = beautyData;// 初始化
        BeautyProcessor.init(context);
        moduleService = (IObdarioModuleSeivice) Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
        if (moduleService != null)
            BeautyProcessor.setConfigData(context, moduleService.getBeautyConfigData());
        ensureCameraPreprocessor();
        // 设置美颜和滤镜相关属性
        beautyEngine = ((BeautyPreprocessor) (cameraManager.getPreprocessor())).getBeautyProcessor();
        // Beauty settings are applied only when the preprocessor yielded a processor.
        if (beautyEngine != null) {
            applyBeautyConfig(beautyData);
        }
    }

    /**
     * 初始化视频引擎
     *
     * @param callMode 通话模式，3 为视频
     */
    public void init(Context context, BeautyConfigBean beautyData, int callMode) {
        // Stored first, because isVideoMode below reads it.
        this.callMode = callMode;

        // Drops a preview left by an earlier call, so setupCameraCapture creates and attaches a
        // new TextureView.
        if (localContainer != null &&
                localTexture != null) {
            localContainer.removeAllViews();
            localTexture = null;

        }


        if (isVideoMode()) {
            initEngineAndBeauty(beautyData, context);
            setupCameraCapture();
        } else if (isVoiceOnly()) {
            initCameraManager(context, beautyData);
        }
    }


    public final void setupCameraCapture() {
        // Installs a capture state listener, fixes capture at 1280x720 and 24 fps on facing 0
        // without mirroring, binds the local TextureView as the preview, and registers an empty
        // tracking listener on the beauty engine.
        ensureCameraPreprocessor();
        cameraManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {
            @Override
            public void onFirstCapturedFrame(int width, int height) {
                Log.i("AgoraAVChatManager", "onFirstCapturedFrame: " + width + "x" + height);
            }

            @Override
            public void onCameraOpen() {

            }

            @Override
            public void onCameraClosed() {

            }

            @Override
            public void onCameraCaptureError(int error, String msg) {
                Log.i("AgoraAVChatManager", "onCameraCaptureError: error:" + error + " " + msg);
                // On a capture error the shared capture is stopped; nothing here restarts it.
                if (getCameraManager() != null) {
                    getCameraManager().stopCapture();
                }
            }

            @Override
            public VideoCapture.FrameRateRange onSelectCameraFpsRange(List<VideoCapture.FrameRateRange> ranges,
                                                                      VideoCapture.FrameRateRange def) {
                // Returns null instead of picking one of the offered ranges.
                return null;
            }
        });
        cameraManager.setPictureSize(1280, 720);
        cameraManager.setFrameRate(24);

        cameraManager.setFacing(0);//设置前置还是后置
        cameraManager.setLocalPreviewMirror(0);

        // Reuses an existing preview view, so one created by setupLocalVideo2 stays the capture
        // target.
        if (localTexture == null) {
            localTexture = new TextureView(AppEnv.appContext);
        }
        cameraManager.setLocalPreview(localTexture);

        // Covers callers that reach this point without initEngineAndBeauty having set the field.
        if (beautyEngine == null) {
            beautyEngine = ((BeautyPreprocessor) (cameraManager.getPreprocessor())).getBeautyProcessor();
        }
        beautyEngine.setOnTrackStatusChangedListener(new BeautyProcessor.OnTrackStatusChangedListener() {
            @Override
            public void onTrackStatusChanged(int type, int status) {

            }
        });
    }


    /**
     * 初始化RtcEngine
     */
    public void initRtcEngine(Context context) {
        // The engine uses INFO-level logging and this manager's event handler. It is created only
        // if none exists, but the audio profile and parameters are reapplied on every call. Any
        // exception is logged and swallowed, and rtcEngine is left as it was.
        try {

            RtcEngineConfig.LogConfig logConfig = new RtcEngineConfig.LogConfig();
            logConfig.level = Constants.LogLevel.getValue(Constants.LogLevel.LOG_LEVEL_INFO);
            // 1024 * 2 = 2048, passed to the SDK as the log file size.
            logConfig.fileSize = 1024 * 2;

            RtcEngineConfig config = new RtcEngineConfig();
            config.mAppId = "YOUR_AGORA_APP_ID";
            config.mEventHandler = eventHandler;
            config.mContext = context;
            config.mLogConfig = logConfig;


            if (rtcEngine == null) {
                rtcEngine = RtcEngine.create(config);
            }
            rtcEngine.setAudioProfile(4, 3);
            // Passes a JSON parameter string that turns the hardware earsback option off.
            rtcEngine.setParameters("{\"che.audio.enable_hardware_earsback\": false}");
        } catch (Exception e) {
            AppLog.errorTag("AgoraAVChatManager", Log.getStackTraceString(e));
        }
    }


    /**
     * The view argument is not used; switchCameraAction passes null.
     */
    public void onCameraSwitched(View view) {
        if (isCameraReady()) {
            switchCameraInternal();
        }
    }

    /**
     * 加入频道
     */
    public int joinChannel2(boolean enableLocalView, String token, String channelId, int uid) {
        if (getRtcEngine() == null) initRtcEngine(AppEnv.appContext);
        // Without an earlier startPreview, local video is prepared here when the caller asks for a
        // local view.
        if (!channelStarted && enableLocalView) {
            configureVideoEncoder();
            setupLocalVideo2();
        }
        // In video mode, a second join to the channel the handler already tracks returns 0 without
        // calling joinChannel.
        if (videoEnabled && eventHandler != null && eventHandler.isSameChannel(channelId)) {
            BuglyHelper.logWithTag("音视频通话", "重复加入频道：" + StringUtils2.nullToEmpty(channelId));
            return 0;
        }
        getRtcEngine().enableAudio();
        int retCode = getRtcEngine().joinChannel(token, channelId, "", uid);  //choose channel to join
        // Records the channel only on a successful video join, so the duplicate check above can
        // catch the next join to it.
        if (videoEnabled && retCode == 0 && eventHandler != null) {
            eventHandler.setChannelId(channelId);
        }
        // On -5 the engine leaves the channel, and -5 is still returned to the caller.
        if (retCode == -5) {
            logDebug("声网", "已经创建了一个同名的 RtcChannel 频道或者已经进入到了一个房间");
            getRtcEngine().leaveChannel();

        }

        return retCode;
    }

    public final void logDebug(String event, String msg) {
        // Logs only when AppEnv.debugFlag is set, at error level under the manager's tag.
        if (AppEnv.debugFlag) {
            AppLog.errorTag("AgoraAVChatManager", "RensaVio-" + event + "\n" + msg);
        }
    }

    public final void setupLocalVideo2() {
        if (localTexture == null) {
            localTexture = new TextureView(AppEnv.appContext);
        }
        // On this path the TextureView replaces any children of the container, and the camera
        // manager supplies frames to the engine as a custom source, so no SDK local canvas is set
        // up.
        if (useSurfacePreview) {
            if (localContainer != null) {
                localContainer.removeAllViews();
                localContainer.addView(localTexture);
            }
            ensureCameraPreprocessor();

            getRtcEngine().setVideoSource(new OffScreenTextureConsumer(cameraManager));
            return;
        }
        localSurface = RtcEngine.CreateRendererView(AppEnv.appContext);
        // Draws the local surface above the remote SurfaceView.
        localSurface.setZOrderMediaOverlay(true);
        localContainer.addView(localSurface);
        // uid 0 denotes the local user in the canvas.
        getRtcEngine().setupLocalVideo(new VideoCanvas(localSurface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }


    /**
     * 相机前置后置切换
     *
     */
    public final void switchCameraInternal() {
        // Switches only when the beauty engine exists. cameraFacing flips from 1 to 0 or from 0 to
        // 1, and the beauty engine receives the new facing plus an orientation computed with the
        // module service's orientation flag, where "1" gives true.
        if (beautyEngine != null) {
            cameraManager.switchCamera();
            cameraFacing = 1 - cameraFacing;
            if (moduleService == null) {
                moduleService = (IObdarioModuleSeivice) Router.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
            }
            beautyEngine.onCameraChange(cameraFacing, CameraUtils.getOrientation(cameraFacing, "1".equals(moduleService.getOrientationConfig())));
        }
    }


    /**
     * 删除远程Video
     */
    public void removeRemoteVideo() {
        removeRemoteSurface();
    }

    /**
     * beautyEngine使用完毕后调用此方法释放资源
     */
    public void stopBeauty() {
        // Releases directly when the module service asks for that. Otherwise it queues the release
        // on the beauty thread and blocks the caller on a latch until the release finishes. If the
        // wait is interrupted, the stack trace is printed and the method returns, possibly before
        // the release has run.
        if (beautyEngine == null) {
            return;
        }
        if (moduleService != null && moduleService.isDirectRelease()) {
            beautyEngine.release();
        } else {
            //在美颜线程中释放，并等待释放完成
            final CountDownLatch latch = new CountDownLatch(1);
            beautyEngine.queueEvent(new Runnable() {
                @Override
                public void run() {
                    beautyEngine.release();
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 注销引擎
     */
    public void destroyEngine() {
        // Containers are cleared first, so a late setupRemoteVideo2 sees null and returns. The
        // field is reset after the static destroy so that getRtcEngine builds a new engine.
        localContainer = null;
        remoteContainer = null;
        RtcEngine.destroy();
        rtcEngine = null;
    }


    /**
     * remove local view
     */
    public void removeLocalViews() {
        if (localSurface != null && localContainer != null) {
            localContainer.removeView(localSurface);
        }

        if (localTexture != null && localContainer != null) {
            localContainer.removeView(localTexture);
        }

        // Cleared even when no container existed, so setupLocalVideo2 creates a new TextureView
        // next time.
        localSurface = null;
        localTexture = null;
    }


    /**
     * remove remote view
     */
    public final void removeRemoteSurface() {
        if (remoteSurface != null) {
            remoteContainer.removeView(remoteSurface);
        }
        // remoteView comes from the configurable branch of setupRemoteVideo2 and remoteSurface
        // from the plain branch; both are detached and cleared.
        if (remoteView != null && remoteContainer != null) {
            remoteContainer.removeView(remoteView);
        }

        remoteSurface = null;
        remoteView = null;
    }

    /**
     * 应用美颜配置
     */
    public final void applyBeautyConfig(BeautyConfigBean beautyData) {
        // A null bean leaves the beauty engine unchanged.
        if (beautyData != null) {
            BeautyConfig.setBeautyData(beautyEngine, beautyData);
        }
    }


}
