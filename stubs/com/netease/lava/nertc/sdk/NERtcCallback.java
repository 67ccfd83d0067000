// Stand-in for the NetEase NERTC SDK (com.netease.lava, not served by any registry): the engine's channel and user events, each empty unless overridden.
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

/**
 * Every event here has an empty default body, so an implementer overrides only the events it
 * handles; NERtcCallbackEx adds further events on top.
 */
public interface NERtcCallback {
    default void onUserJoined(long uid) {
    }

    default void onUserJoined(long uid, NERtcUserJoinExtraInfo userJoinExtraInfo) {
    }

    default void onUserLeave(long uid, int reason) {
    }

    default void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo extraInfo) {
    }

    default void onUserVideoStart(long uid, int maxProfile) {
    }

    default void onUserVideoStart(long uid, NERtcVideoStreamType videoStreamType, int videoProfile) {
    }

    default void onUserVideoStop(long uid) {
    }

    default void onUserVideoStop(long uid, NERtcVideoStreamType videoStreamType) {
    }

    default void onUserAudioStart(long uid) {
    }

    default void onUserAudioStop(long uid) {
    }

    default void onUserVideoMute(long uid, boolean muted) {
    }

    default void onUserVideoMute(NERtcVideoStreamType videoStreamType, long uid, boolean muted) {
    }

    default void onUserAudioMute(long uid, boolean muted) {
    }

    default void onDisconnect(int reason) {
    }

    default void onReconnectingStart() {
    }

    default void onJoinChannel(int result, long channelId, long averageJoinChannelTime, long connectionId) {
    }

    default void onLeaveChannel(int i) {
    }

    default void onWarning(int i) {
    }

    default void onError(int i) {
    }

    default void onReJoinChannel(int code, long cid) {
    }
}
