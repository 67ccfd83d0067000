/*
 * Adapts the abstract multi-party streaming contract to an NERtcEx engine. The constructor
 * initialises the engine singleton with an RtcEngineHandler that wraps the inner rtcEventListener,
 * and engine events flow back through that listener to the source listener and stream callback.
 * Shared state ties the calls together: loginRoom stores roomUser, startPublishingStream uses it
 * to join a channel or push to a URL, and stopPublishingStream undoes whichever path
 * publishStreamInfo records. Local and remote views live in videoViews, keyed by the local user id
 * or by stream or remote user id. The camera flag, mirror flag and saved LiveConfig decide both
 * view mirroring and encoder settings, and destroy tears everything down and releases the engine.
 */
package com.obdario.live.sdk.streaming.yunxin;

import android.content.Context;

import lib.live.sdk.rtc.entity.RemoteUser;
import com.obdario.chatroom.entity.RoomUser;
import com.misadex.StreamInfo;
import lib.live.sdk.rtc.engine.listener.BeautyListener;
import lib.live.sdk.rtc.engine.listener.RoomStreamUpdateListener;
import com.misadex.RtcEventListener;
import lib.live.sdk.rtc.engine.handler.PreviewTimer;
import lib.live.sdk.rtc.engine.handler.RtcEngineHandler;
import lib.live.sdk.rtc.util.LiveRoomRouter;
import lib.base.tools.common.util.CollectionUtil;
import com.misadex.StringUtils;
import com.misadex.Logger;
import lib.base.user.account.manager.UserManager;

import com.obdario.control.init.ApplicationBase;
import com.obdario.live.sdk.entity.RtcCommonEnum;
import com.obdario.live.sdk.streaming.muti.MultiAbstractStreaming;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.streaming.entity.LiveConfig;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.cdn.NERtcPushStreamingConfig;
import com.netease.lava.nertc.sdk.cdn.NERtcStreamingRoomInfo;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.dorrerel.tools.StringUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Most state is held in public fields, and each public method checks the engine before using it.
 * Methods that test engineReady also test rtcEngine, because destroy nulls the engine but leaves
 * engineReady unchanged.
 */
public class YXStreaming extends MultiAbstractStreaming {





    /**
     * Every Logger call in this class uses this tag, so all of this class's log lines share one
     * prefix.
     */
    public static final String TAG = "TAGTAGTAG" + "YX YXStreaming";
    /**
     * configStream passes this as the profile argument to setAudioProfile, with 2 as the second
     * argument.
     */
    public static final int AUDIO_PROFILE = 5;
    /**
     * Toggled by switchCamera and reset to true by configStream; when it is false, mirroring is
     * forced off for both the local view and the encoder.
     */
    public boolean frontCamera = true;//true 前置摄像头 false 后置摄像头
    /**
     * Holds the requested mirror setting even while the back camera is active, so switching back
     * to the front camera can reapply it.
     */
    public boolean videoMirror = true;//true 镜像
    /**
     * Becomes true only when the constructor obtains and initialises the engine. Nothing later
     * sets it back to false.
     */
    public boolean engineReady = false;

    /**
     * Saved by configStream so that switchCamera can rebuild the encoder config with the same
     * size, bitrate and frame rate; if it is null, buildVideoConfig falls back to its defaults.
     */
    public LiveConfig liveConfig;

    public Context appContext2;

    // 云信 AppKey
    public String appKey = "YOUR_NERTC_APP_KEY";

    public String mediaUrl;
    /**
     * Set by loginRoom and cleared by logoutRoom; startPublishingStream reads its token, channel
     * name and numeric user id.
     */
    public RoomUser roomUser;
    public String roomName;

    /**
     * Non-null only between startPublishingStream and stopPublishingStream. Its push URL records
     * which transport was started, so stop can undo the same one.
     */
    public StreamInfo publishStreamInfo;


    /**
     * Stores the local preview view under the local user id and remote views under their stream
     * ids. The shown code only ever stores NERtcVideoView objects here. ConcurrentHashMap rejects
     * null keys and values.
     */
    public final  Map<String, Object> videoViews = new ConcurrentHashMap<String, Object>();

    public int state = -1;


    public YXStreaming(Context context) {
        super(context);
        try {
            // Instance field initialisers run right after super(context) returns, so
            // rtcEventListener is already assigned when the handler wraps it here.
            engineCallback = new RtcEngineHandler(rtcEventListener);
            rtcEngine = NERtcEx.getInstance();
            // The application context, not the caller's, is handed to the long-lived engine
            // singleton.
            rtcEngine.init(context.getApplicationContext(), appKey, engineCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Nulling the engine on failure makes every later null check short-circuit, so methods
            // log and return instead of touching a half-initialised engine.
            rtcEngine = null;
            engineReady = false;
        }
        // engineReady is set after the try block and stays false when init threw and rtcEngine
        // was nulled, so configStream, which checks only engineReady, never sees a null engine.
        engineReady = rtcEngine != null;
    }

    @Override
    public void configBeauty(BeautyConfig beautyConfig) {//开启美颜
        if (!engineReady) {
            Logger.log(TAG, "yxmanger :  未初始化 >>>>>>>>>>>");
            return;
        }
        if (rtcEngine == null) return;
            if (getBeautyProcessor() != null) {
                rtcEngine.setVideoCallback(new NERtcVideoCallback() {
                    @Override
                    public boolean onVideoCallback(NERtcVideoFrame frame) {
                        // These guards are checked on every frame, because destroy can clear the
                        // processor and the engine after the callback has been installed.
                        if (rtcEngine == null) return false;
                        if (getBeautyProcessor() == null) {
                            return false;
                        }
                        long process = System.nanoTime();

                        int newTextureId;
                        try {
                            // The processor returns the id of the texture to send on. If it
                            // throws, the frame continues with texture id 0 and still goes through
                            // the format and skip steps below.
                            newTextureId = getBeautyProcessor().processTexture(frame.textureId, frame.width, frame.height);
                        } catch (Exception e) {
                            e.printStackTrace();
                            newTextureId = 0;
                        }
                        frame.textureId = newTextureId;

                        //  把fbo 回来的frame.format设为RGB.
                        if (frame.format == NERtcVideoFrame.Format.TEXTURE_OES) {
                            // Only OES input is relabelled; frames that arrive in any other format
                            // keep it.
                            frame.format = NERtcVideoFrame.Format.TEXTURE_RGB;
                        }
                        // switchCamera sets the counter to 5. The next five frames each decrement
                        // it and return false, and frame six returns true. Example: count 5
                        // becomes 4, 3, 2, 1, 0 over frames one to five.
                        if (skipFrameCount > 0) {
                            skipFrameCount--;
                            Logger.log(TAG, skipFrameCount + "");
                            return false;
                        } else {
                            return true;
                        }
                    }
                }, false);

            }
    }

    @Override
    public void configStream(LiveConfig liveConfig, boolean isAnchor) {
        if (!engineReady) {
            Logger.log(TAG, "config : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        Logger.log(TAG, "YXStreaming configStream ============================== ");
        // Resetting to the front camera keeps frontCamera consistent with the ENABLED mirror mode
        // passed to buildVideoConfig below.
        frontCamera = true;
        rtcEngine.setAudioProfile(AUDIO_PROFILE, 2);
        // Turns on periodic volume reports at a 1000 ms interval.
        rtcEngine.enableAudioVolumeIndication(true,1000);
        this.liveConfig = liveConfig;
        NERtcVideoConfig videoConfig = buildVideoConfig(liveConfig, NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_ENABLED);
        Logger.log(YXStreaming.class.getName(), "videoConfig.width : " + videoConfig.width + "\n"
                + "videoConfig.width : " + videoConfig.height + "\n"
                + "videoConfig.bitrate : " + videoConfig.bitrate + "\n"
                + "videoConfig.frameRate : " + videoConfig.frameRate + "\n");
        rtcEngine.setLocalVideoConfig(videoConfig);
    }


    @Override
    public void destroy() {
        super.destroy();
        if (engineCallback != null) {
            engineCallback.release();
            engineCallback = null;
        }
        videoViews.clear();
        appContext2 = null;
        // Cleared before the engine check, so the global flag resets even when the engine never
        // initialised.
        ApplicationBase.isLiveStreaming = false;
        if (rtcEngine == null) {
            Logger.log(TAG, "destroy : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        Logger.log(TAG, "YXStreaming destroy ============================== ");
        try {
            // The callback is cleared only when a processor was set, matching configBeauty, which
            // installs it only in that case.
            if (getBeautyProcessor() != null) {
                setBeautyProcessor(null);
                if (rtcEngine != null) {
                    rtcEngine.setVideoCallback(null, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The casts choose between overloaded setters when passing null.
        setSourceListener((BeautyListener) null);
        setStreamCallback((RoomStreamUpdateListener) null);
        setRoomStreamUpdateListener(null);
        setPublishStreamStateListener(null);
        setPlayStreamStateListener(null);
        setVideoSizeChangeListener(null);
        // stopPreview is gated by PreviewTimer, so the preview may keep running here; the engine
        // is released below regardless.
        stopPreview();
        // logoutRoom leaves the channel only if a roomUser is recorded, so the leaveChannel call
        // below also covers the case where no roomUser was set.
        logoutRoom();
        try {
            if (rtcEngine != null) {
                rtcEngine.leaveChannel();
                rtcEngine.setNERtcCallback(null);
                // Nulling after release makes every later call log that the engine is not
                // initialised.
                rtcEngine.release();
                rtcEngine = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public void loginRoom(RoomUser roomUser) {
        if (rtcEngine == null) {
            Logger.log(TAG, "loginRoom : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        if (roomUser == null) {
            Logger.log(TAG, "loginRoom : RoomUser 不能为空 >>>>>>>>>>>");
            return;
        }
        if (StringUtils.isEmpty(roomUser.getRoomId()) || StringUtils.isEmpty(roomUser.getUserId())) {
            Logger.log(TAG, "loginRoom : User ID 或者 Room ID 不能为空 >>>>>>>>>>>");
            return;
        }
        // The duplicate test compares only the user id and room id. Example: logged in as user 7
        // in room r1, a second call for 7/r1 with a new token returns here and keeps the old
        // token.
        if (this.roomUser != null
                && roomUser.getUserId().equals(this.roomUser.getUserId())
                && roomUser.getRoomId().equals(this.roomUser.getRoomId())) {
            Logger.log(TAG, "loginRoom : 已经登录 >>>>>>>>>>>");
            return;
        }
        Logger.log(TAG, "YXStreaming loginRoom ============================== ");
        this.roomUser = roomUser;
    }


    @Override
    public void logoutRoom() {
        if (rtcEngine == null) {
            Logger.log(TAG, "logoutRoom : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        if (roomUser == null) {
            Logger.log(TAG, "loginRoom : 还没有登录 >>>>>>>>>>>");
            return;
        }
        Logger.log(TAG, "YXStreaming logoutRoom ============================== ");
        rtcEngine.leaveChannel();
        roomUser = null;
    }

    @Override
    public void setVideoMirror(boolean videoMirror) {
        if (rtcEngine == null) {
            Logger.log(TAG, "setVideoMirror : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        Logger.log(TAG, "YXStreaming setVideoMirror ============================== ");
        this.videoMirror = videoMirror;
        // On the back camera the view stays unmirrored; switchCamera applies the stored value when
        // returning to the front camera.
        if (!frontCamera) return;
        Object video_yx = videoViews.get(UserManager.getInstance().getUserId());
        if (video_yx instanceof NERtcVideoView) {
            ((NERtcVideoView) video_yx).setMirror(videoMirror);
        }
    }

    @Override
    public void startPlayingStream(StreamInfo stream, Object videoView) {
        if (rtcEngine == null) {
            Logger.log(TAG, "startPlayingStream : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        if (stream == null) {
            Logger.log(TAG, "startPlayingStream : StreamInfo 不能为空 >>>>>>>>>>>");
            return;
        }
        if (StringUtils.isEmpty(stream.getStreamId())) {
            Logger.log(TAG, "startPlayingStream : Stream ID 不能为空 >>>>>>>>>>>");
            return;
        }
        if (videoView instanceof NERtcVideoView) {
            Logger.log(TAG, "YXStreaming startPlayingStream ============================== ");
            NERtcVideoView temp_nertcvideoview = (NERtcVideoView) videoView;
            // A reused view's tag may hold the previous remote id. That stream is unsubscribed
            // first; the tag itself is not changed here.
            Object tag = temp_nertcvideoview.getTag();
            if (tag instanceof String) {
                String tag_str = (String) tag;
                if (StringUtils.isNotEmpty(tag_str)) {
                    rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(tag_str), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);
                }
            }
            ((NERtcVideoView) videoView).setScalingType(1);
            // onRemoteUserLeft removes views by remote user id, so it finds this entry only when
            // the stream id equals that user id.
            videoViews.put(stream.getStreamId(), videoView);
            // The canvas is bound before subscribing, and the subscribe result code is logged.
            rtcEngine.setupRemoteVideoCanvas((NERtcVideoView) videoView, StringUtil.cLong(stream.getStreamId()));
            int subscribeRemoteVideoStream = rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(stream.getStreamId()), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
            Logger.log(TAG, "startPlayingStream  " + subscribeRemoteVideoStream + "       userid " + StringUtil.cLong(stream.getStreamId()));
        }
    }



    @Override
    public void startPreview(Object videoView) {
        if (rtcEngine == null) {
            Logger.log(TAG, "startPreview : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        Logger.log(TAG, "YXStreaming startPreview ============================== ");
        Logger.log(TAG, "start preview >>>>>>>> " + System.currentTimeMillis());
        if (videoView instanceof NERtcVideoView) {
            NERtcVideoView videoView_nertc = (NERtcVideoView) videoView;
            rtcEngine.setupLocalVideoCanvas(videoView_nertc);
            rtcEngine.startVideoPreview(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
            ((NERtcVideoView) videoView).setScalingType(1);
            // The back camera always shows unmirrored; the front camera uses the stored
            // videoMirror.
            if (!frontCamera) {
                ((NERtcVideoView) videoView).setMirror(false);
            } else {
                ((NERtcVideoView) videoView).setMirror(videoMirror);
            }
            videoViews.put(UserManager.getInstance().getUserId(), videoView);
            // stopPreview reads this start time through PreviewTimer to decide whether stopping is
            // allowed.
            previewStartTime = System.currentTimeMillis();
            PreviewTimer.onPreviewStarted(previewStartTime);
        }
    }

    @Override
    public void startPublishingStream(StreamInfo stream) {
        if (rtcEngine == null) {
            Logger.log(TAG, "startPublishingStream : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        if (stream == null) {
            Logger.log(TAG, "startPublishingStream : StreamInfo 不能为空 >>>>>>>>>>>");
            return;
        }
        if (StringUtils.isEmpty(stream.getStreamId())) {
            Logger.log(TAG, "startPublishingStream : Stream ID 不能为空 >>>>>>>>>>>");
            return;
        }
        Logger.log(TAG, "YXStreaming startPublishingStream ============================== ");
        // Sets the channel profile to 1 before any publishing path.
        rtcEngine.setChannelProfile(1);
        // Recorded before publishing starts, so stopPublishingStream can find it even if no
        // channel is joined.
        publishStreamInfo = stream;
        rtcEngine.enableLocalVideo(true);
        rtcEngine.enableLocalAudio(true);


        // 推流
        if (StringUtils.isNotEmpty(stream.getPushUrl())) {
            NERtcPushStreamingConfig config = new NERtcPushStreamingConfig();
            if (roomUser != null) {
                // Room info is attached only after loginRoom; without it the config carries just
                // the URL.
                config.streamingRoomInfo = new NERtcStreamingRoomInfo(StringUtil.cLong(roomUser.getUserId()), roomUser.getChannelName(), roomUser.getToken());
            }
            config.streamingUrl = stream.getPushUrl();
            rtcEngine.startPushStreaming(config);
        } else {
            // Without a prior loginRoom, nothing is joined, yet local audio and video remain
            // enabled and publishStreamInfo stays set.
            if (roomUser != null) {
                rtcEngine.joinChannel(roomUser.getToken(), roomUser.getChannelName(), StringUtil.cLong(roomUser.getUserId()));
            }
        }


    }

    @Override
    public void stopPlayingStream(StreamInfo stream) {
        if (rtcEngine == null) {
            Logger.log(TAG, "stopPlayingStream : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        if (stream == null) {
            Logger.log(TAG, "stopPlayingStream : StreamInfo 不能为空 >>>>>>>>>>>");
            return;
        }
        if (StringUtils.isEmpty(stream.getStreamId())) {
            Logger.log(TAG, "stopPlayingStream : Stream ID 不能为空 >>>>>>>>>>>");
            return;
        }
        Logger.log(TAG, "YXStreaming stopPlayingStream ============================== ");
        // Stopping playback unsubscribes the remote stream and drops its view.
        rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(stream.getStreamId()), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);
        videoViews.remove(stream.getStreamId());

    }

    @Override
    public void stopPreview() {
        if (rtcEngine == null) {
            Logger.log(TAG, "stopPreview : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        Logger.log(TAG, "YXStreaming stopPreview ============================== ");
        if (PreviewTimer.canStopPreview(previewStartTime)) {// 预览计时允许时才停止预览
            Logger.log(TAG, "YXStreaming stopPreview good ============================== ");
            rtcEngine.stopVideoPreview(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
            // Zeroed only after an actual stop, so the saved start time survives refused attempts.
            previewStartTime = 0;
        }

    }




    @Override
    public void stopPublishingStream() {
        if (rtcEngine == null) {
            Logger.log(TAG, "stopPublishingStream : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        if (publishStreamInfo == null) {
            Logger.log(TAG, "stopPublishingStream : 还没有推流 >>>>>>>>>>>");
            return;
        }
        // publishStreamInfo is cleared once publishing stops, so a later call returns at the null check.
        rtcEngine.enableLocalVideo(false);
        rtcEngine.enableLocalAudio(false);
        Logger.log(TAG, "YXStreaming stopPublishingStream ============================== ");
        // Uses the same push-URL test as startPublishingStream: stop URL push streaming if there
        // is a URL, otherwise leave the channel.
        if (StringUtils.isNotEmpty(publishStreamInfo.getPushUrl())) {
            rtcEngine.stopPushStreaming();
        } else {
            rtcEngine.leaveChannel();
        }
        publishStreamInfo = null;


    }

    /**
     * Read and decremented per frame by the beauty callback installed in configBeauty; it has no
     * effect if no callback is installed.
     */
    public int skipFrameCount = 0;// 切换摄像头后需要跳过的帧数
    @Override
    public void switchCamera() {
        if (rtcEngine == null) {
            Logger.log(TAG, "switchCamera : Engine 未初始化 >>>>>>>>>>>");
            return;
        }
        Logger.log(TAG, "YXStreaming switchCamera ============================== ");
        frontCamera = !frontCamera;
        skipFrameCount = 5;
        rtcEngine.switchCamera();
        Object video_yx = videoViews.get(UserManager.getInstance().getUserId());

        // Back camera: the view is unmirrored and the encoder mirror is disabled. Front camera:
        // the view uses videoMirror and the encoder mirror is enabled. The encoder config is
        // rebuilt only when a local view exists.
        if (!frontCamera) {
            if (video_yx instanceof NERtcVideoView) {
                ((NERtcVideoView) video_yx).setMirror(false);
                // Rebuilt from the liveConfig saved by configStream, so size, bitrate and frame
                // rate carry over; a null config yields the 360x480, 1500, 15 fps defaults.
                rtcEngine.setLocalVideoConfig(buildVideoConfig(liveConfig, NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_DISABLED));

            }

        } else {
            if (video_yx instanceof NERtcVideoView) {
                ((NERtcVideoView) video_yx).setMirror(videoMirror);
                rtcEngine.setLocalVideoConfig(buildVideoConfig(liveConfig, NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_ENABLED));

            }

        }

    }

    @Override
    public void useAudio(boolean enable) {
        super.useAudio(enable);
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(!enable);
        }
    }

    @Override
    public void useCamera(boolean enable) {
        super.useCamera(enable);
        if (rtcEngine != null) {
            rtcEngine.muteLocalVideoStream(!enable);
        }
    }

    /**
     * Null users and users with an empty id are rejected because the callbacks key views and
     * listener calls by user id.
     */
    private boolean isInvalidUser(RemoteUser user) {
        if (user == null
                || StringUtils.isEmpty(user.getUserId())) {
            return true;
        }
        return false;
    }

    public void unregisterVideoView(Object video) {
        // Unsubscribes the remote id stored in the view's tag and then clears the tag, so a later
        // start or register does not unsubscribe it again. The entry in videoViews is left in
        // place.
        if (rtcEngine == null || !engineReady) return;
        if (video instanceof NERtcVideoView) {
            NERtcVideoView video_unregister = (NERtcVideoView) video;
            final Object tag = video_unregister.getTag();
            if (tag instanceof String) {
                final String tag_str = (String) tag;
                if (StringUtils.isNotEmpty(tag_str)) {
                    Logger.log(TAG, "YXStreaming unregisterVideoView ============================== ");
                    rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(tag_str), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);
                    video_unregister.setTag(null);
                }

            }

        }
    }

    /**
     * Unlike startPlayingStream, this has no engine null check; the view is stored under
     * streamId.
     */
    public void registerVideoView(Object video, String streamId) {
        // Follows the same subscribe flow as startPlayingStream, but takes the stream id as a
        // separate argument.
        if (video instanceof NERtcVideoView) {
            Logger.log(TAG, "YXStreaming unregisterVideoView ============================== ");
            NERtcVideoView video_define = (NERtcVideoView) video;
            Object tag = video_define.getTag();
            if (tag instanceof String) {
                String tag_str = (String) tag;
                if (StringUtils.isNotEmpty(tag_str)) {
                    rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(tag_str), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);
                }

            }
            ((NERtcVideoView) video).setScalingType(1);
            videoViews.put(streamId, video);
            rtcEngine.setupRemoteVideoCanvas((NERtcVideoView) video, StringUtil.cLong(streamId));
            int result = rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(streamId), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
            Logger.log(TAG, "startPlayingStream  " + result);


        }

    }

    @Override
    public void setAudioEnabled(boolean enabled) {
        if (engineReady && rtcEngine != null) {
            if (enabled) {
                rtcEngine.adjustPlaybackSignalVolume(100);
            } else {
                rtcEngine.adjustPlaybackSignalVolume(0);
            }

        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////////////////云信监听//////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public RtcEventListener rtcEventListener = new RtcEventListener() {

        // Only logs; room state is not updated from this callback.
        @Override
        public void onRoomJoined(String roomUrl, String localUserId, Map<String, Object> statusCode) {
            Logger.log(TAG, roomUrl + "roomId   " + localUserId + "localUserId   " + statusCode + "extendInfo   ");

        }

        @Override
        public void onRemoteStreamStateChanged(RemoteUser user, RtcCommonEnum.StreamType streamType, boolean added, String statusCode, Map<String, Object> extendInfo) {

        }

        @Override
        public void onRemoteUserRoleChanged(RemoteUser user, RtcCommonEnum.RtcRole role, Map<String, Object> extendInfo) {

        }

        @Override
        public void onRemoteUserJoined(RemoteUser user) {

        }


        @Override
        public void onRemoteUserLeft(RemoteUser user, RtcCommonEnum.UserLeaveReason reason, Map<String, Object> statusCode) {
            if (isInvalidUser(user)) {
                return;
            }
            Object videoView = null;
            // With an empty map the lookup is skipped and videoView stays null.
            if (CollectionUtil.isNotEmpty(videoViews)) {
                videoView = videoViews.remove(user.getUserId());
                if (rtcEngine != null && videoView != null) {
                    // The cast holds because the shown code only stores NERtcVideoView objects in
                    // videoViews.
                    Object tag = ((NERtcVideoView) videoView).getTag();
                    if (tag instanceof String) {
                        String tag_str = (String) tag;
                        if (StringUtils.isNotEmpty(tag_str)) {
                            rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(tag_str), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);
                        }

                    }
                }

            }
            if (getSourceListener() != null) {
                getSourceListener().onRemoteViewRemoved(user.getUserId(), videoView);
            }
        }


        @Override
        public void onRemoteStreamAvailable(RemoteUser user, RtcCommonEnum.StreamType streamType, boolean available, Map<String, Object> extendInfo) {
            if (isInvalidUser(user)) {
                return;
            }
            if (getSourceListener() != null) {
                Object remoteVideo = null;
                if (videoViews != null) {
                    remoteVideo = videoViews.get(user.getUserId());
                }
                getSourceListener().onRemoteViewAdded(user.getUserId(), remoteVideo);
            }
        }

        @Override
        public void onRemoteAudioMuteChanged(String remoteUserId, boolean mute, Map<String, Object> stats) {
            // The log is written before the empty-id check, so empty ids are still logged.
            Logger.log(TAG, remoteUserId + " remoteUserId     onRemoteAudioMuteChanged            isMute " + mute);
            if (StringUtils.isEmpty(remoteUserId)) {
                return;
            }
            if (getSourceListener() != null) {
                getSourceListener().onRemoteAudioMuted(remoteUserId, mute);
            }
        }

        @Override
        public void onRemoteVideoMuteChanged(String remoteUserId, boolean mute, Map<String, Object> stats) {
            // Same forwarding as the audio case, sent to the video mute callback.
            Logger.log(TAG, remoteUserId + " remoteUserId     onRemoteVideoMuteChanged            isMute " + mute);
            if (StringUtils.isEmpty(remoteUserId)) {
                return;
            }
            if (getSourceListener() != null) {
                getSourceListener().onRemoteVideoMuted(remoteUserId, mute);
            }
        }

        @Override
        public void onNetworkQuality(String userId, RtcCommonEnum.NetworkQuality networkQuality, Map<String, Object> stats) {

        }

        @Override
        public void onError(RtcCommonEnum.ErrorType errorType, int errorCode, String message, Map<String, Object> extendInfo) {

        }

        @Override
        public void onRemoteUserError(String userId, RtcCommonEnum.ErrorType errorType, int errorCode, String message, Map<String, Object> extendInfo) {

        }

        @Override
        public void onRoomStateChanged(boolean success, String roomId, Map<String, Object> extendInfo) {

        }

        @Override
        public void onDisconnect(int disconnectCode) {

        }

        @Override
        public void onUserJoined(String userID, Map<String, Object> extendInfo) {
        }

        @Override
        public void onUserLeave(String userID, Map<String, Object> extendInfo) {
        }


        @Override
        public void onUserVideoStart(String userID, Map<String, Object> extendInfo) {
        }

        @Override
        public void onUserVideoStop(String userID, Map<String, Object> extendInfo) {
        }


        @Override
        public void onRemoteAudioVolumeIndication(int audioLevel, Map<String, Integer> volumeMap) {
            if (getSourceListener() != null) {
                getSourceListener().onAudioVolumeIndication(audioLevel, volumeMap);
            }
        }

        @Override
        public void onLocalAudioVolumeIndication(int volume, boolean mute) {
            if (getSourceListener() != null) {
                getSourceListener().onLocalAudioVolume(volume, mute);
            }
        }

        @Override
        public void onFirstVideoDataReceived(RemoteUser remoteUser, int videoWidth, int videoHeight) {
            if (isInvalidUser(remoteUser)) {
                return;
            }
            if (getStreamCallback() != null) {
                getStreamCallback().onFirstVideoFrame(remoteUser.getUserId(), videoWidth, videoHeight);
            }

        }
    };
    /**
     * Created in the constructor and released and nulled in destroy.
     */
    public RtcEngineHandler engineCallback;
    /**
     * Null after a failed init or after destroy; most public methods check it first.
     */
    public NERtcEx rtcEngine;//云信 NERtc 实例

    /**
     * Zero until startPreview and again after a permitted stopPreview.
     */
    public long previewStartTime;


    /**
     * 根据直播配置生成视频参数，未配置时使用默认值
     */
    private NERtcVideoConfig buildVideoConfig(LiveConfig liveConfig, NERtcVideoConfig.NERtcVideoMirrorMode videoMirror) {

        // The defaults are 360x480, bitrate 1500 and 15 fps. Each value is passed to
        // LiveRoomRouter.toInt with the current default as its second argument.
        int videoWidth = 360, videoHeight = 480;
        int videoBitrate = 1500, videoFps = 15;
        if (liveConfig != null) {
            videoWidth = LiveRoomRouter.toInt(liveConfig.getYx_videosize_w(), videoWidth);
            videoHeight = LiveRoomRouter.toInt(liveConfig.getYx_videosize_h(), videoHeight);
            videoBitrate = LiveRoomRouter.toInt(liveConfig.getYx_bitrate(), videoBitrate);
            videoFps = LiveRoomRouter.toInt(liveConfig.getYx_fps(), videoFps);
        }
        NERtcVideoConfig nertcVideoConfig = new NERtcVideoConfig();
        nertcVideoConfig.mirrorMode = videoMirror;
        nertcVideoConfig.width = videoWidth;
        nertcVideoConfig.height = videoHeight;
        nertcVideoConfig.bitrate = videoBitrate;
        // The integer fps becomes an enum constant; a value with no matching constant becomes the
        // default rate.
        nertcVideoConfig.frameRate = toFrameRate(videoFps);
        nertcVideoConfig.colorFormat = 0;

        return nertcVideoConfig;

    }

    /**
     * 将帧率数值转换为帧率枚举，匹配不到时返回默认帧率
     */
    public static NERtcEncodeConfig.NERtcVideoFrameRate toFrameRate(int value) {
        // A linear search over the enum returns the first constant whose value equals the input.
        // Example: an input with no such constant falls through to FRAME_RATE_FPS_DEFAULT.
        for (NERtcEncodeConfig.NERtcVideoFrameRate rate : NERtcEncodeConfig.NERtcVideoFrameRate.values()) {
            if (rate.getValue() == value) {
                return rate;
            }
        }
        return NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
    }
}
