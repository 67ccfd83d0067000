/*
 * Drives a NERtc engine through the BaseLiveEngine2 contract for local preview, remote playback,
 * publishing and beauty processing. The constructor builds an event listener, wraps it in an
 * RtcCallbackProxy and initializes the engine; if that fails, rtcEngine stays null and every later
 * call only logs. Views are registered in videoViews, under the login user id for the local
 * preview and under the stream id for remote playback, and engine callbacks look them up there
 * before notifying the stream event listener. loginRoom only stores credentials,
 * startPublishingStream uses them to push to a URL or join a channel, and logoutRoom leaves.
 * destroy detaches listeners before stopping preview, leaving and releasing the engine.
 */
package com.misadex;

import com.obdario.live.sdk.entity.RtcCommonEnum;
import android.content.Context;

import com.obdario.control.init.ApplicationBase;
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

public class YxStreamingManager extends BaseLiveEngine2 {
    /**
     * Null when init threw, and again after destroy; methods check it before touching the engine.
     */
    public NERtcEx rtcEngine;
    /**
     * Set by loginRoom and cleared by logoutRoom; startPublishingStream reads its device id,
     * session token and app secret (parsed to a long) for joinChannel or the push room info.
     */
    public AppCredentials roomUser;
    /**
     * Flipped by switchCamera; while false, the local view's mirror is forced off whatever
     * mirrorEnabled says.
     */
    public boolean frontCamera = true;
    /**
     * The stored mirror preference; it reaches the local view only while the front camera is
     * active.
     */
    public boolean mirrorEnabled = true;
    /**
     * Set by startPublishingStream; stopPublishingStream does nothing while it is null.
     */
    public StreamInfo publishStream;
    /**
     * Set when a preview starts and zeroed by stopPreview; PreviewTimer.isStarted on this value
     * decides whether stopVideoPreview runs.
     */
    public long previewStartTime;
    /**
     * True only when engine init in the constructor finished without an exception; configStream
     * and configBeauty check this rather than rtcEngine.
     */
    public boolean initialized = false;
    public RtcEventListener eventListener;
    public RtcCallbackProxy callbackProxy;
    public LiveConfig liveConfig;
    /**
     * Read once, by init in the constructor, so assigning it afterwards does not affect the
     * running engine.
     */
    public String appKey = "YOUR_NERTC_APP_KEY";
    /**
     * Concurrent map holding the local preview view under the login user id and remote views under
     * their stream ids; engine callbacks read and remove entries while the public methods write
     * them.
     */
    public final Map<String, Object> videoViews = new ConcurrentHashMap<>();

    // Number of frames still to drop after a camera switch
    public int skipFrameCount = 0;

    /**
     * The listener must exist before the proxy that wraps it is built, and the proxy before init,
     * because init receives the proxy as its callback.
     */
    public YxStreamingManager(Context context) {
        super(context);
        this.eventListener = new RtcEventListener() {
            @Override
            public void onRequestError(String roomId, RtcCommonEnum.ErrorType errorType, int errorCode, String reason, Map<String, Object> rtcStatsInfos) {
                // Join failures are only logged; no listener is told.
                AppLog.debugTag("TAGTAGTAGYX YXStreaming", "onRoomJoinFailed roomId:" + roomId + " ;errorType :" + errorType + "; errorCode: " + errorCode + ";errorMsg: " + reason + ";extendInfo:" + rtcStatsInfos);
            }

            @Override
            public void onError(RtcCommonEnum.ErrorType errorType, int errorCode, String reason, Map<String, Object> rtcStatsInfos) {
            }

            @Override
            public void onStatistics(int position, Map<String, Integer> positions) {
                // Volume reports, switched on at a 1000 ms interval in configStream, pass through
                // only when a stream event listener is set.
                if (YxStreamingManager.this.getStreamEventListener() != null) {
                    YxStreamingManager.this.getStreamEventListener().onRemoteAudioVolumeIndication(position, positions);
                }

            }

            @Override
            public void onMessage(String channelId, String uId, Map<String, Object> rtcStatsInfos) {
                AppLog.debugTag("TAGTAGTAGYX YXStreaming", "onRoomJoinSuccess roomId:" + channelId + " ;localUserId :" + uId + " ;extendInfo :" + rtcStatsInfos);
            }

            @Override
            public void onUserLeave(TextHolder uId, RtcCommonEnum.UserLeaveReason reason, Map<String, Object> rtcStatsInfos) {
                // Events with a null or blank user id are dropped. The leaving user's view is
                // removed from videoViews; if its tag holds a user id, that user's high-quality
                // video subscription is turned off. The listener then gets the removed view, or
                // null when none was registered.
                if (!YxStreamingManager.this.hasNoUserId(uId)) {
                    Object holder = null;
                    if (ListUtil.isNotEmpty(YxStreamingManager.this.videoViews)) {
                        // The map is keyed by the same string the callback reports, so this
                        // matches entries that startPlayingStream stored under the stream id.
                        holder = YxStreamingManager.this.videoViews.remove(uId.getValue());
                        if (YxStreamingManager.this.rtcEngine != null && holder != null) {
                            Object userId = ((NERtcVideoView) holder).getTag();
                            if (userId instanceof String) {
                                String ownerId = (String) userId;
                                if (StringUtils2.isNotEmpty(ownerId)) {
                                    YxStreamingManager.this.rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(ownerId), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);
                                }
                            }
                        }
                    }

                    if (YxStreamingManager.this.getStreamEventListener() != null) {
                        YxStreamingManager.this.getStreamEventListener().onRemoteUserLeft(uId.getValue(), holder);
                    }

                }
            }

            @Override
            public void onUserRoleChanged(TextHolder uId, RtcCommonEnum.RtcRole role, Map<String, Object> rtcStatsInfos) {
            }

            @Override
            public void onUserJoined(TextHolder uId) {
            }

            @Override
            public void onNetworkQuality(TextHolder uId, int upLinkQuality, int downLinkQuality) {
                if (!YxStreamingManager.this.hasNoUserId(uId)) {
                    if (YxStreamingManager.this.getNetworkQualityListener() != null) {
                        YxStreamingManager.this.getNetworkQualityListener().onNetworkQuality(uId.getValue(), upLinkQuality, downLinkQuality);
                    }

                }
            }

            @Override
            public void onStreamStateChanged(TextHolder uId, RtcCommonEnum.StreamType streamType, boolean muted, Map<String, Object> rtcStatsInfos) {
                // Unlike onUserLeave, this looks the view up without removing it, so the
                // registration survives a stream state change; a user with no view reports null.
                if (!YxStreamingManager.this.hasNoUserId(uId)) {
                    if (YxStreamingManager.this.getStreamEventListener() != null) {
                        Object holder = null;
                        if (YxStreamingManager.this.videoViews != null) {
                            holder = YxStreamingManager.this.videoViews.get(uId.getValue());
                        }

                        YxStreamingManager.this.getStreamEventListener().onRemoteStreamChanged(uId.getValue(), holder);
                    }

                }
            }

            @Override
            public void onLocalAudioVolumeIndication(int audioVolume, boolean now) {
                if (YxStreamingManager.this.getStreamEventListener() != null) {
                    YxStreamingManager.this.getStreamEventListener().onLocalAudioVolumeIndication(audioVolume, now);
                }

            }

            @Override
            public void onRemoteStreamChanged(String userId, boolean enable, Map<String, Object> rtcStatsInfos) {
                // The listener's form: a remote user's video stream is on or off (muted).
                boolean mute = !enable;
                AppLog.errorTag("TAGTAGTAGYX YXStreaming", userId + " remoteUserId     onRemoteVideoMuteChanged            isMute " + mute);
                // A blank user id is dropped before the listener is called.
                if (!StringUtils2.isBlank(userId)) {
                    if (YxStreamingManager.this.getStreamEventListener() != null) {
                        YxStreamingManager.this.getStreamEventListener().onRemoteVideoMuteChanged(userId, mute);
                    }

                }
            }

            @Override
            public void onLocalStreamChanged(String streamId, boolean enable, Map<String, Object> rtcStatsInfos) {
            }

            // Mirrors onRemoteStreamChanged for audio: a blank id is dropped, otherwise the mute
            // flag is passed on unchanged.
            public void onRemoteAudioMuteChanged(String userId, boolean mute, Map<String, Object> rtcStatsInfos) {
                AppLog.errorTag("TAGTAGTAGYX YXStreaming", userId + " remoteUserId     onRemoteAudioMuteChanged            isMute " + mute);
                if (!StringUtils2.isBlank(userId)) {
                    if (YxStreamingManager.this.getStreamEventListener() != null) {
                        YxStreamingManager.this.getStreamEventListener().onRemoteAudioMuteChanged(userId, mute);
                    }

                }
            }

            @Override
            public void onDisconnect(int reason) {
            }
        };

        try {
            // The proxy is kept so destroy can release it and break its link to the listener.
            this.callbackProxy = new RtcCallbackProxy(this.eventListener);
            this.rtcEngine = NERtcEx.getInstance();
            // The application context is passed, so the engine does not keep the given Context,
            // such as an Activity, alive.
            this.rtcEngine.init(context.getApplicationContext(), this.appKey, this.callbackProxy, null);
            this.initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            this.rtcEngine = null;
            this.initialized = false;
        }
    }

    @Override
    public void configStream(LiveConfig liveConfig, boolean frontCamera) {
        if (!this.initialized) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "config : Engine 未初始化 >>>>>>>>>>>");
        } else {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming configStream ============================== ");
            // Camera state restarts at front, matching the mirror-enabled config applied below.
            this.frontCamera = true;
            this.rtcEngine.setAudioProfile(5, 2);
            this.rtcEngine.enableAudioVolumeIndication(true, 1000);
            // Stored so switchCamera can rebuild the same resolution, bitrate and fps with the
            // other mirror mode.
            this.liveConfig = liveConfig;
            NERtcVideoConfig videoConfig = this.buildVideoConfig(this.liveConfig, com.netease.lava.nertc.sdk.video.NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_ENABLED);
            AppLog.errorTag(YxStreamingManager.class.getName(), "videoConfig.width : " + videoConfig.width + "\nvideoConfig.width : " + videoConfig.height + "\nvideoConfig.bitrate : " + videoConfig.bitrate + "\nvideoConfig.frameRate : " + videoConfig.frameRate + "\n");
            this.rtcEngine.setLocalVideoConfig(videoConfig);
        }
    }

    /**
     * Starts from 360 wide, 480 high, bitrate 1500 and 15 fps, the values used as-is when
     * liveConfig is null. Otherwise each of the four fields is parsed separately, with its own
     * default handed to parseIntOrDefault. The fps number is mapped to an engine enum by
     * toFrameRate.
     */
    public final NERtcVideoConfig buildVideoConfig(LiveConfig liveConfig, NERtcVideoConfig.NERtcVideoMirrorMode mirrorMode) {
        int videoFPS = 15;
        int videoBr = 1500;
        int videoH = 480;
        int videoW = 360;
        if (liveConfig != null) {
            videoW = MultiLiveModeUtils.parseIntOrDefault(liveConfig.getYx_videosize_w(), 360);
            videoH = MultiLiveModeUtils.parseIntOrDefault(liveConfig.getYx_videosize_h(), 480);
            videoBr = MultiLiveModeUtils.parseIntOrDefault(liveConfig.getYx_bitrate(), 1500);
            videoFPS = MultiLiveModeUtils.parseIntOrDefault(liveConfig.getYx_fps(), 15);
        }

        NERtcVideoConfig videoConfig = new NERtcVideoConfig();
        videoConfig.mirrorMode = mirrorMode;
        videoConfig.width = videoW;
        videoConfig.height = videoH;
        videoConfig.bitrate = videoBr;
        videoConfig.frameRate = toFrameRate(videoFPS);
        videoConfig.colorFormat = 0;
        return videoConfig;
    }

    /**
     * Linear scan over the engine's frame-rate constants that returns the first one whose getValue
     * equals the argument. A number no constant carries yields FRAME_RATE_FPS_DEFAULT rather than
     * null, so callers always get a usable rate.
     */
    public static NERtcEncodeConfig.NERtcVideoFrameRate toFrameRate(int frameRate) {
        NERtcEncodeConfig.NERtcVideoFrameRate[] rates = NERtcEncodeConfig.NERtcVideoFrameRate.values();
        int count = rates.length;

        for (int index = 0; index < count; ++index) {
            NERtcEncodeConfig.NERtcVideoFrameRate rate = rates[index];
            if (rate.getValue() == frameRate) {
                return rate;
            }
        }

        return NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
    }

    /**
     * True for a null holder or a blank value; the callbacks use it to ignore events that name no
     * user.
     */
    public final boolean hasNoUserId(TextHolder user) {
        return user == null || StringUtils2.isBlank(user.getValue());
    }

    @Override
    public void startPreview(Object ui) {
        if (this.rtcEngine == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "startPreview : Engine 未初始化 >>>>>>>>>>>");
        } else {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming startPreview ============================== ");
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "start preview >>>>>>>> " + System.currentTimeMillis());
            if (ui instanceof NERtcVideoView) {
                NERtcVideoView videoView = (NERtcVideoView) ui;
                this.rtcEngine.setupLocalVideoCanvas(videoView);
                this.rtcEngine.startVideoPreview(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                videoView.setScalingType(1);
                // The back camera always shows an unmirrored preview; the front camera follows the
                // stored preference.
                if (!this.frontCamera) {
                    videoView.setMirror(false);
                } else {
                    videoView.setMirror(this.mirrorEnabled);
                }

                this.videoViews.put(AppConfig.getInstance().getLoginUserId(), ui);
                // The start time is kept so stopPreview can tell through PreviewTimer whether a
                // preview is running.
                this.previewStartTime = System.currentTimeMillis();
                PreviewTimer.markStarted(this.previewStartTime);
            }
        }
    }

    @Override
    public void startPlayingStream(StreamInfo stream, Object ui) {
        if (this.rtcEngine == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "startPlayingStream : Engine 未初始化 >>>>>>>>>>>");
        } else if (stream == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "startPlayingStream : StreamInfo 不能为空 >>>>>>>>>>>");
        } else if (StringUtils2.isBlank(stream.getStreamId())) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "startPlayingStream : Stream ID 不能为空 >>>>>>>>>>>");
        } else {
            if (ui instanceof NERtcVideoView) {
                AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming startPlayingStream ============================== ");
                NERtcVideoView videoView = (NERtcVideoView) ui;
                Object tag = videoView.getTag();
                // A view reused for another user may still carry the earlier user's id in its tag;
                // that user's subscription is dropped first.
                if (tag instanceof String) {
                    String ownerId = (String) tag;
                    if (StringUtils2.isNotEmpty(ownerId)) {
                        this.rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(ownerId), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);
                    }
                }

                videoView.setScalingType(1);
                this.videoViews.put(stream.getStreamId(), ui);
                this.rtcEngine.setupRemoteVideoCanvas(videoView, StringUtil.cLong(stream.getStreamId()));
                // The return code is only logged; a failed subscription leaves the view registered
                // in videoViews.
                int ret = this.rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(stream.getStreamId()), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
                AppLog.errorTag("TAGTAGTAGYX YXStreaming", "startPlayingStream  " + ret + "       userid " + StringUtil.cLong(stream.getStreamId()));
            }

        }
    }

    /**
     * Guarded by PreviewTimer, and previewStartTime is zeroed after stopping, so a second call
     * does not call stopVideoPreview again. The local view stays in videoViews.
     */
    public void stopPreview() {
        if (this.rtcEngine == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "stopPreview : Engine 未初始化 >>>>>>>>>>>");
        } else {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming stopPreview ============================== ");
            if (PreviewTimer.isStarted(this.previewStartTime)) {
                AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming stopPreview good ============================== ");
                this.rtcEngine.stopVideoPreview(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
                this.previewStartTime = 0L;
            }

        }
    }

    @Override
    public void stopPlayingStream(StreamInfo stream) {
        if (this.rtcEngine == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "stopPlayingStream : Engine 未初始化 >>>>>>>>>>>");
        } else if (stream == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "stopPlayingStream : StreamInfo 不能为空 >>>>>>>>>>>");
        } else if (StringUtils2.isBlank(stream.getStreamId())) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "stopPlayingStream : Stream ID 不能为空 >>>>>>>>>>>");
        } else {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming stopPlayingStream ============================== ");
            // The remote subscription and view entry for this stream are removed; local capture
            // is left as it is.
            this.videoViews.remove(stream.getStreamId());
            this.rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(stream.getStreamId()), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);
        }
    }

    @Override
    public void startPublishingStream(StreamInfo stream) {
        if (this.rtcEngine == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "startPublishingStream : Engine 未初始化 >>>>>>>>>>>");
        } else if (stream == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "startPublishingStream : StreamInfo 不能为空 >>>>>>>>>>>");
        } else if (StringUtils2.isBlank(stream.getStreamId())) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "startPublishingStream : Stream ID 不能为空 >>>>>>>>>>>");
        } else {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming startPublishingStream ============================== ");
            this.rtcEngine.setChannelProfile(1);
            this.publishStream = stream;
            this.rtcEngine.enableLocalVideo(true);
            this.rtcEngine.enableLocalAudio(true);
            if (StringUtils2.isNotEmpty(stream.getStreamUrl())) {
                NERtcPushStreamingConfig config = new NERtcPushStreamingConfig();
                if (this.roomUser != null) {
                    config.streamingRoomInfo = new NERtcStreamingRoomInfo(StringUtil.cLong(this.roomUser.getAppSecret()), this.roomUser.getSessionToken(), this.roomUser.getDeviceId());
                }

                config.streamingUrl = stream.getStreamUrl();
                this.rtcEngine.startPushStreaming(config);
            } else if (this.roomUser != null) {
                this.rtcEngine.joinChannel(this.roomUser.getDeviceId(), this.roomUser.getSessionToken(), StringUtil.cLong(this.roomUser.getAppSecret()));
            }

        }
    }

    @Override
    public void stopPublishingStream() {
        if (this.rtcEngine == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "stopPublishingStream : Engine 未初始化 >>>>>>>>>>>");
        } else if (this.publishStream == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "stopPublishingStream : 还没有推流 >>>>>>>>>>>");
        } else {
            this.rtcEngine.enableLocalVideo(false);
            this.rtcEngine.enableLocalAudio(false);
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming stopPublishingStream ============================== ");
            StringUtils2.isNotEmpty(this.publishStream.getStreamUrl());
        }
    }

    @Override
    public void showOpenAudio(boolean isOpen) {
        if (this.initialized && this.rtcEngine != null) {
            if (isOpen) {
                this.rtcEngine.adjustPlaybackSignalVolume(100);
            } else {
                this.rtcEngine.adjustPlaybackSignalVolume(0);
            }

        }
    }

    @Override
    public void switchCamera() {
        if (this.rtcEngine == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "switchCamera : Engine 未初始化 >>>>>>>>>>>");
        } else {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming switchCamera ============================== ");
            this.frontCamera = !this.frontCamera;
            this.skipFrameCount = 5;
            this.rtcEngine.switchCamera();
            Object view = this.videoViews.get(AppConfig.getInstance().getLoginUserId());
            // Back camera: the view mirror and the encoder mirror mode are both turned off. Front
            // camera: the view follows mirrorEnabled, and the encoder is mirrored from the stored
            // liveConfig.
            if (!this.frontCamera) {
                if (view instanceof NERtcVideoView) {
                    ((NERtcVideoView) view).setMirror(false);
                    this.rtcEngine.setLocalVideoConfig(this.buildVideoConfig(this.liveConfig, com.netease.lava.nertc.sdk.video.NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_DISABLED));
                }
            } else if (view instanceof NERtcVideoView) {
                ((NERtcVideoView) view).setMirror(this.mirrorEnabled);
                this.rtcEngine.setLocalVideoConfig(this.buildVideoConfig(this.liveConfig, com.netease.lava.nertc.sdk.video.NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_ENABLED));
            }

        }
    }

    @Override
    public void setVideoMirror(boolean mirror) {
        if (this.rtcEngine == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "setVideoMirror : Engine 未初始化 >>>>>>>>>>>");
        } else {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming setVideoMirror ============================== ");
            this.mirrorEnabled = mirror;
            if (!this.frontCamera) {
                return;
            }

            Object loginUserView = this.videoViews.get(AppConfig.getInstance().getLoginUserId());
            if (loginUserView instanceof NERtcVideoView) {
                ((NERtcVideoView) loginUserView).setMirror(mirror);
            }

        }
    }

    @Override
    public void loginRoom(AppCredentials user) {
        if (this.rtcEngine == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "loginRoom : Engine 未初始化 >>>>>>>>>>>");
        } else {
            if (user == null) {
                AppLog.errorTag("TAGTAGTAGYX YXStreaming", "loginRoom : RoomUser 不能为空 >>>>>>>>>>>");
            } else if (!StringUtils2.isBlank(user.getAppId()) && !StringUtils2.isBlank(user.getAppSecret())) {
                if (this.roomUser != null && user.getAppSecret().equals(this.roomUser.getAppSecret()) && user.getAppId().equals(this.roomUser.getAppId())) {
                    AppLog.errorTag("TAGTAGTAGYX YXStreaming", "loginRoom : 已经登录 >>>>>>>>>>>");
                } else {
                    AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming loginRoom ============================== ");
                    this.roomUser = user;
                }
            } else {
                AppLog.errorTag("TAGTAGTAGYX YXStreaming", "loginRoom : User ID 或者 Room ID 不能为空 >>>>>>>>>>>");
            }

        }
    }

    /**
     * Leaves the channel and forgets the credentials; with no roomUser it only logs, so destroy
     * also calls leaveChannel directly.
     */
    public void logoutRoom() {
        if (this.rtcEngine == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "logoutRoom : Engine 未初始化 >>>>>>>>>>>");
        } else if (this.roomUser == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "loginRoom : 还没有登录 >>>>>>>>>>>");
        } else {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming logoutRoom ============================== ");
            this.rtcEngine.leaveChannel();
            this.roomUser = null;
        }
    }

    /**
     * Works only on a NERtcVideoView whose tag is a non-empty user id. It unsubscribes that user's
     * video and clears the tag, so a later startPlayingStream or onUserLeave with this view does
     * not unsubscribe again. The view stays in videoViews.
     */
    public void unregisterVideoView(Object ui) {
        if (this.rtcEngine != null && this.initialized) {
            if (ui instanceof NERtcVideoView) {
                NERtcVideoView view = (NERtcVideoView) ui;
                Object tag = view.getTag();
                if (tag instanceof String) {
                    String ownerId = (String) tag;
                    if (StringUtils2.isNotEmpty(ownerId)) {
                        AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming unregisterVideoView ============================== ");
                        this.rtcEngine.subscribeRemoteVideoStream(StringUtil.cLong(ownerId), NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, false);
                        view.setTag(null);
                    }
                }
            }

        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (this.callbackProxy != null) {
            this.callbackProxy.release();
            this.callbackProxy = null;
        }

        this.videoViews.clear();
        ApplicationBase.isMessageLoaded = false;
        if (this.rtcEngine == null) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "destroy : Engine 未初始化 >>>>>>>>>>>");
        } else {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "YXStreaming destroy ============================== ");

            try {
                // The video callback is cleared only when a beauty processor is set, the same
                // condition under which configBeauty installs it.
                if (this.getBeautyProcessor() != null) {
                    this.setBeautyProcessor(null);
                    if (this.rtcEngine != null) {
                        this.rtcEngine.setVideoCallback(null, false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.setStreamEventListener(null);
            this.setNetworkQualityListener(null);
            this.setRoomStreamUpdateListener(null);
            this.setPublishStreamStateListener(null);
            this.setPlayStreamStateListener(null);
            this.setVideoSizeChangeListener(null);
            this.stopPreview();
            this.logoutRoom();

            try {
                if (this.rtcEngine != null) {
                    // Leaves again after logoutRoom, because logoutRoom skips leaveChannel when no
                    // credentials were stored.
                    this.rtcEngine.leaveChannel();
                    this.rtcEngine.setNERtcCallback(null);
                    this.rtcEngine.release();
                    this.rtcEngine = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean isFrontCamera() {
        return this.frontCamera;
    }

    @Override
    public void useAudio(boolean enable) {
        super.useAudio(enable);
        if (this.rtcEngine != null) {
            this.rtcEngine.muteLocalAudioStream(!enable);
        }
    }

    @Override
    public void useCamera(boolean enable) {
        super.useCamera(enable);
        if (this.rtcEngine != null) {
            if (ApplicationBase.getAfterBean().getLive_video_info() != null && ApplicationBase.getAfterBean().getLive_video_info().getVideo_camera_use_local()) {
                this.rtcEngine.enableLocalVideo(enable);
            } else {
                this.rtcEngine.muteLocalVideoStream(!enable);
            }
        }
    }

    @Override
    public void configBeauty(BeautyConfig config) {
        if (!this.initialized) {
            AppLog.errorTag("TAGTAGTAGYX YXStreaming", "yxmanger :  未初始化 >>>>>>>>>>>");
        } else if (this.rtcEngine == null) {

        } else {
            if (this.getBeautyProcessor() != null) {
                this.rtcEngine.setVideoCallback(new NERtcVideoCallback() {
                    @Override
                    public boolean onVideoCallback(NERtcVideoFrame videoFrame) {
                        if (YxStreamingManager.this.rtcEngine == null) {
                            return false;
                        } else if (YxStreamingManager.this.getBeautyProcessor() == null) {
                            return false;
                        } else {
                            System.nanoTime();
                            int index = 0;

                            try {
                                index = YxStreamingManager.this.getBeautyProcessor().processTexture(videoFrame.textureId, videoFrame.width, videoFrame.height);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            videoFrame.textureId = index;
                            if (videoFrame.format == NERtcVideoFrame.Format.TEXTURE_OES) {
                                videoFrame.format = NERtcVideoFrame.Format.TEXTURE_RGB;
                            }

                            // With skipFrameCount at 5, the next five frames return false while
                            // counting down to 0, and later frames return true.
                            if (YxStreamingManager.this.skipFrameCount > 0) {
                                --YxStreamingManager.this.skipFrameCount;
                                AppLog.errorTag("TAGTAGTAGYX YXStreaming", "" + YxStreamingManager.this.skipFrameCount);
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                }, false);
            }

        }
    }
}
