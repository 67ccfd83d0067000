// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): the RTC engine. It captures, sends and receives nothing; it keeps the settings it is given and answers joining, leaving and CDN pushes through its callback on the main thread.
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.cdn.NERtcPushStreamingConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

public class NERtcEx {
    private static NERtcEx instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private NERtcCallback callback;
    private boolean initialized;
    private String channelName;
    private long uid;
    private boolean pushing;
    private NERtcVideoConfig localVideoConfig;
    private NERtcVideoCallback videoCallback;

    public static synchronized NERtcEx getInstance() {
        if (instance == null) {
            instance = new NERtcEx();
        }
        return instance;
    }

    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) {
        if (context == null || appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("context and app key are required");
        }
        this.callback = callback;
        initialized = true;
    }

    public void setNERtcCallback(NERtcCallback callback) {
        this.callback = callback;
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        callback = null;
        videoCallback = null;
        channelName = null;
        pushing = false;
        initialized = false;
    }

    public int joinChannel(String token, String channelName, long uid) {
        if (!initialized || channelName == null || channelName.isEmpty()) {
            return -1;
        }
        this.channelName = channelName;
        this.uid = uid;
        // The channel id is the channel name's hash read as an unsigned 32-bit number, so the same
        // name always gives the same id, unlike the NERTC SDK, which reports the id its server
        // assigns.
        final long channelId = channelName.hashCode() & 0xffffffffL;
        final NERtcCallback cb = callback;
        main.post(() -> {
            if (cb != null) {
                cb.onJoinChannel(0, channelId, 0, uid);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channelName == null) {
            return -1;
        }
        channelName = null;
        pushing = false;
        final NERtcCallback cb = callback;
        main.post(() -> {
            if (cb != null) {
                cb.onLeaveChannel(0);
            }
        });
        return 0;
    }

    public int startPushStreaming(NERtcPushStreamingConfig config) {
        if (channelName == null || config == null || config.streamingUrl == null) {
            return -1;
        }
        pushing = true;
        final NERtcCallback cb = callback;
        main.post(() -> {
            if (cb instanceof NERtcCallbackEx) {
                ((NERtcCallbackEx) cb).onStartPushStreaming(0, uid);
            }
        });
        return 0;
    }

    /**
     * Like most calls below, this one only returns 0: the stub sets no profile and captures, plays
     * and draws nothing, unlike the NERTC SDK, which acts on these calls.
     */
    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableLocalAudio(boolean enable) {
        return 0;
    }

    public int enableLocalVideo(boolean enable) {
        return 0;
    }

    public int muteLocalAudioStream(boolean mute) {
        return 0;
    }

    public int muteLocalVideoStream(boolean mute) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return volume < 0 || volume > 400 ? -1 : 0;
    }

    public int enableAudioVolumeIndication(boolean enable, int interval) {
        return 0;
    }

    public int setLocalVideoConfig(NERtcVideoConfig config) {
        localVideoConfig = config;
        return 0;
    }

    public void setVideoCallback(NERtcVideoCallback callback, boolean textureWithI420) {
        videoCallback = callback;
    }

    public int setupLocalVideoCanvas(IVideoRender render) {
        return 0;
    }

    public int setupRemoteVideoCanvas(IVideoRender render, long uid) {
        return 0;
    }

    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType type, boolean subscribe) {
        return channelName == null ? -1 : 0;
    }

    public int startVideoPreview(NERtcVideoStreamType type) {
        return 0;
    }

    public int stopVideoPreview(NERtcVideoStreamType type) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }
}
