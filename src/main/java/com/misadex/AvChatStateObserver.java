/*
 * Adapts the NERtcCallbackEx interface so subclasses only implement notifyState. Joining a
 * channel, a remote user leaving and leaving the channel oneself become state codes, a few other
 * events are only logged, and every other callback is an empty no-op. Where an event has two
 * overloads, the one with extra parameters is always empty. A subclass needing any ignored event
 * must override it.
 */
package com.misadex;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcAsrCaptionResult;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.NERtcVideoFaceDetectPositionInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

public abstract class AvChatStateObserver implements NERtcCallbackEx {

    /**
     * Receives every state this class reports: 1 with the channel id as text after a successful
     * join, 11 with the channel id after a failed join, and 10 with an empty string when a remote
     * user leaves or the local user leaves; the third argument is always 0 here, and recordPath
     * carries either the channel id or an empty string.
     */
    public abstract void notifyState(int state, String recordPath, long channelId);

    @Override
    public void onUserJoined(long uid) {
        AppLog.debugTag("RensaVioAVChatStateObserver", "onUserJoined，用户加入房间,uid:" + uid);
    }

    /**
     * The extra-info variant does nothing, so a join seen through it is neither logged nor
     * reported.
     */
    @Override
    public void onUserJoined(long uid, NERtcUserJoinExtraInfo userJoinExtraInfo) {

    }

    @Override
    public void onUserLeave(long uid, int reason) {
        AppLog.debugTag("RensaVioAVChatStateObserver", "onUserLeave，用户离开房间:uid:" + uid + ",原因reason:" + reason);
        // Any remote user leaving sends the same state 10 as leaving the channel oneself, and the
        // reason is only logged, so subclasses cannot tell these cases apart from the state alone.
        notifyState(10, "", 0);
    }

    @Override
    public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo extraInfo) {

    }

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {
        // Video start and stop are only logged; no state is reported for them.
        AppLog.debugTag("RensaVioAVChatStateObserver", "onUserVideoStart");
    }

    @Override
    public void onUserVideoStart(long uid, NERtcVideoStreamType videoStreamType, int videoProfile) {

    }

    @Override
    public void onUserVideoStop(long uid) {
        AppLog.debugTag("RensaVioAVChatStateObserver", "onUserVideoStop");
    }

    @Override
    public void onUserVideoStop(long uid, NERtcVideoStreamType videoStreamType) {

    }

    /**
     * Sub-stream video and audio events are ignored.
     */
    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {

    }

    @Override
    public void onUserAudioStart(long uid) {
        AppLog.debugTag("RensaVioAVChatStateObserver", "onUserAudioStart,远端用户开启音频功能。远端用户uid:" + uid);
    }

    @Override
    public void onUserAudioStop(long uid) {
        AppLog.debugTag("RensaVioAVChatStateObserver", "onUserAudioStop,远端用户关闭音频功能,远端用户ID." + uid);
    }

    @Override
    public void onUserSubStreamAudioStart(long uid) {

    }

    @Override
    public void onUserSubStreamAudioStop(long uid) {

    }

    /**
     * Remote mute changes for video and audio are ignored, so a muted peer raises no state change.
     */
    @Override
    public void onUserVideoMute(long uid, boolean muted) {

    }

    @Override
    public void onUserVideoMute(NERtcVideoStreamType videoStreamType, long uid, boolean muted) {

    }

    @Override
    public void onUserAudioMute(long uid, boolean muted) {

    }

    @Override
    public void onUserSubStreamAudioMute(long uid, boolean muted) {

    }

    @Override
    public void onDisconnect(int reason) {
        // A disconnect is only logged; subclasses get no notifyState call for it unless they
        // override this.
        AppLog.debugTag("RensaVioAVChatStateObserver", "onDisconnect,sdk与服务器断线回调,断线原因:" + reason);
    }

    /**
     * Connection type changes, reconnection start and connection state changes are ignored as
     * well.
     */
    @Override
    public void onConnectionTypeChanged(int newConnectionType) {

    }

    @Override
    public void onReconnectingStart() {

    }

    @Override
    public void onJoinChannel(int result, long channelId, long averageJoinChannelTime, long connectionId) {
        // result 0 means success here; the channel id is passed as text in both branches, so
        // subclasses get it even after a failed join.
        AppLog.debugTag("RensaVioAVChatStateObserver", "onJoinChannel,result为0成功，其他失败,result=" + result + ",分配的Channel ID:" + channelId + ",加入房间总耗时(毫秒)elapsed:" + averageJoinChannelTime);
        if (result == 0) {
            // join成功
            notifyState(1, String.valueOf(channelId), 0);
        } else {
            notifyState(11, String.valueOf(channelId), 0);
        }
    }

    @Override
    public void onLeaveChannel(int i) {
        AppLog.debugTag("RensaVioAVChatStateObserver", "onLeaveChannel，自己退出房间回调:" + i);
        // Sent whatever the callback's code is; that code is only logged.
        notifyState(10, "", 0);
    }

    /**
     * Warnings and errors are dropped without logging, so none of them reaches notifyState.
     */
    @Override
    public void onWarning(int i) {

    }

    @Override
    public void onError(int i) {

    }

    /**
     * A rejoin reports nothing, so only onJoinChannel produces state 1.
     */
    @Override
    public void onReJoinChannel(int code, long cid) {

    }

    /**
     * Permission key expiry and update are ignored; nothing here renews a key.
     */
    @Override
    public void onPermissionKeyWillExpire() {

    }

    @Override
    public void onUpdatePermissionKey(String key, int error, int timeout) {

    }

    /**
     * Audio device changes, mixing, effects and their timestamps are ignored.
     */
    @Override
    public void onAudioDeviceStateChange(int deviceType, int deviceState) {

    }

    @Override
    public void onAudioDeviceChanged(int selectedDevice) {

    }

    @Override
    public void onAudioMixingStateChanged(int reason) {

    }

    @Override
    public void onAudioEffectFinished(int effectId) {

    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs) {

    }

    /**
     * Live streaming, push streaming and media relay callbacks are all no-ops here.
     */
    @Override
    public void onLiveStreamState(String taskId, String url, int state) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    /**
     * Local and remote volume indications are ignored, in both overloads.
     */
    @Override
    public void onLocalAudioVolumeIndication(int volume) {
    }

    @Override
    public void onLocalAudioVolumeIndication(int volume, boolean vad) {

    }

    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] userVolumes, int totalVolume) {

    }

    /**
     * First-packet, first-frame and video size callbacks are ignored, so nothing here waits on
     * media actually flowing.
     */
    @Override
    public void onFirstAudioDataReceived(long uid) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {

    }

    @Override
    public void onLocalAudioFirstPacketSent(NERtcAudioStreamType streamType) {

    }

    @Override
    public void onFirstVideoDataReceived(long uid) {

    }

    @Override
    public void onFirstVideoDataReceived(NERtcVideoStreamType streamType, long uid) {

    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {

    }

    @Override
    public void onFirstVideoFrameDecoded(NERtcVideoStreamType streamType, long uid, int width, int height) {

    }

    @Override
    public void onFirstVideoFrameRender(long uid, NERtcVideoStreamType streamType, int width, int height, long elapsed) {

    }

    /**
     * Virtual background and fallback-to-audio-only events are ignored.
     */
    @Override
    public void onVirtualBackgroundSourceEnabled(boolean enabled, int reason) {

    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType) {

    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType) {

    }

    @Override
    public void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType streamType, int width, int height) {

    }

    /**
     * Network probe results and quality reports are ignored.
     */
    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {

    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    /**
     * API execution results are ignored, so failed calls are not reported through this class.
     */
    @Override
    public void onApiCallExecuted(String api, int error, String msg) {

    }

    /**
     * Video device stage and camera focus or exposure changes are ignored.
     */
    @Override
    public void onVideoDeviceStageChange(int deviceStage) {

    }

    @Override
    public void onCameraFocusChanged(Rect rect) {

    }

    @Override
    public void onCameraExposureChanged(Rect rect) {

    }

    @Override
    public void onAudioEffectTimestampUpdate(long id, long timestampMs) {

    }

    @Override
    public void onMediaRelayStatesChange(int state, String channelName) {

    }

    @Override
    public void onMediaRelayReceiveEvent(int event, int from, String channelName) {

    }

    @Override
    public void onPushStreamingReconnectedSuccess() {

    }

    @Override
    public void onPushStreamingReconnecting(int status) {

    }

    @Override
    public void onStartPushStreaming(int status, long uid) {

    }

    @Override
    public void onStopPushStreaming(int uid) {

    }

    /**
     * User data channel state and received messages are ignored; the buffer is not read.
     */
    @Override
    public void onUserDataBufferedAmountChanged(long uid, long amount) {

    }

    @Override
    public void onUserDataReceiveMessage(long uid, ByteBuffer data, long size) {

    }

    @Override
    public void onUserDataStateChanged(long state) {

    }

    @Override
    public void onUserDataStart(long uid) {

    }

    @Override
    public void onUserDataStop(long uid) {

    }

    @Override
    public void onLabFeatureCallback(String event, Object obj) {

    }

    /**
     * Caption state and results are ignored.
     */
    @Override
    public void onAsrCaptionStateChanged(int asrState, int code, String message) {

    }

    @Override
    public void onAsrCaptionResult(NERtcAsrCaptionResult[] result, int num) {

    }

    /**
     * Profile, media right, recording and SEI message callbacks are ignored.
     */
    @Override
    public void onUserVideoProfileUpdate(long l, int i) {

    }

    @Override
    public void onMediaRightChange(boolean b, boolean b1) {

    }

    @Override
    public void onAudioRecording(int code, String filePath) {

    }

    @Override
    public void onRecvSEIMsg(long l, String s) {

    }

    /**
     * Local video render size, watermark and face detection callbacks are ignored and report no
     * state.
     */
    @Override
    public void onLocalVideoRenderSizeChanged(NERtcVideoStreamType view, int i, int i1) {

    }

    @Override
    public void onLocalVideoWatermarkState(NERtcVideoStreamType view, int i) {

    }

    @Override
    public void onLocalVideoFaceDetectInfoChanged(NERtcVideoStreamType nertcVideoView, NERtcVideoFaceDetectPositionInfo[] nertcVideoFaceDetectPositionInfos, int totalNum, int strategy) {

    }

}
