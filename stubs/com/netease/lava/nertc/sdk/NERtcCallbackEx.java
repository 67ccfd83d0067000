// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): the engine's further events (devices, audio, video, streaming), each empty unless overridden.
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

/**
 * Each added event also has an empty default body. Overloads such as the two
 * onFirstVideoFrameDecoded forms are separate methods, so overriding one leaves the other empty.
 */
public interface NERtcCallbackEx extends NERtcCallback {
    default void onUserSubStreamVideoStart(long uid, int maxProfile) {
    }

    default void onUserSubStreamVideoStop(long uid) {
    }

    default void onUserSubStreamAudioStart(long uid) {
    }

    default void onUserSubStreamAudioStop(long uid) {
    }

    default void onUserSubStreamAudioMute(long uid, boolean muted) {
    }

    default void onConnectionTypeChanged(int newConnectionType) {
    }

    default void onPermissionKeyWillExpire() {
    }

    default void onUpdatePermissionKey(String key, int error, int timeout) {
    }

    default void onAudioDeviceStateChange(int deviceType, int deviceState) {
    }

    default void onAudioDeviceChanged(int selectedDevice) {
    }

    default void onAudioMixingStateChanged(int reason) {
    }

    default void onAudioEffectFinished(int effectId) {
    }

    default void onAudioMixingTimestampUpdate(long timestampMs) {
    }

    default void onLiveStreamState(String taskId, String url, int state) {
    }

    default void onConnectionStateChanged(int state, int reason) {
    }

    default void onLocalAudioVolumeIndication(int volume) {
    }

    default void onLocalAudioVolumeIndication(int volume, boolean vad) {
    }

    default void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] userVolumes, int totalVolume) {
    }

    default void onFirstAudioDataReceived(long uid) {
    }

    default void onFirstAudioFrameDecoded(long uid) {
    }

    default void onLocalAudioFirstPacketSent(NERtcAudioStreamType streamType) {
    }

    default void onFirstVideoDataReceived(long uid) {
    }

    default void onFirstVideoDataReceived(NERtcVideoStreamType streamType, long uid) {
    }

    default void onFirstVideoFrameDecoded(long uid, int width, int height) {
    }

    default void onFirstVideoFrameDecoded(NERtcVideoStreamType streamType, long uid, int width, int height) {
    }

    default void onFirstVideoFrameRender(long uid, NERtcVideoStreamType streamType, int width, int height, long elapsed) {
    }

    default void onVirtualBackgroundSourceEnabled(boolean enabled, int reason) {
    }

    default void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType) {
    }

    default void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType) {
    }

    default void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType streamType, int width, int height) {
    }

    default void onLastmileProbeResult(LastmileProbeResult result) {
    }

    default void onLastmileQuality(int quality) {
    }

    default void onApiCallExecuted(String api, int error, String msg) {
    }

    default void onVideoDeviceStageChange(int deviceStage) {
    }

    default void onCameraFocusChanged(Rect rect) {
    }

    default void onCameraExposureChanged(Rect rect) {
    }

    default void onAudioEffectTimestampUpdate(long id, long timestampMs) {
    }

    default void onMediaRelayStatesChange(int state, String channelName) {
    }

    default void onMediaRelayReceiveEvent(int event, int from, String channelName) {
    }

    default void onPushStreamingReconnectedSuccess() {
    }

    default void onPushStreamingReconnecting(int status) {
    }

    default void onStartPushStreaming(int status, long uid) {
    }

    default void onStopPushStreaming(int uid) {
    }

    default void onUserDataBufferedAmountChanged(long uid, long amount) {
    }

    default void onUserDataReceiveMessage(long uid, ByteBuffer data, long size) {
    }

    default void onUserDataStateChanged(long state) {
    }

    default void onUserDataStart(long uid) {
    }

    default void onUserDataStop(long uid) {
    }

    default void onLabFeatureCallback(String event, Object obj) {
    }

    default void onAsrCaptionStateChanged(int asrState, int code, String message) {
    }

    default void onAsrCaptionResult(NERtcAsrCaptionResult[] result, int num) {
    }

    default void onUserVideoProfileUpdate(long l, int i) {
    }

    default void onMediaRightChange(boolean b, boolean b1) {
    }

    default void onAudioRecording(int code, String filePath) {
    }

    default void onRecvSEIMsg(long l, String s) {
    }

    default void onLocalVideoRenderSizeChanged(NERtcVideoStreamType view, int i, int i1) {
    }

    default void onLocalVideoWatermarkState(NERtcVideoStreamType view, int i) {
    }

    default void onLocalVideoFaceDetectInfoChanged(NERtcVideoStreamType nertcVideoView, NERtcVideoFaceDetectPositionInfo[] nertcVideoFaceDetectPositionInfos, int totalNum, int strategy) {
    }
}
