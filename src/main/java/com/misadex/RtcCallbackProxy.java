/*
 * Adapts NetEase NERtc engine callbacks to RtcEventListener. Each numeric uid is wrapped in a
 * fresh TextHolder holding its decimal string, and raw engine codes are mapped to RtcCommonEnum
 * values. Every forwarding method reads the shared listener field and checks it for null, so once
 * release() clears it, later engine events are dropped without error.
 */
package com.misadex;

import com.netease.lava.nertc.sdk.NERtcCallback;
import com.obdario.live.sdk.entity.RtcCommonEnum;

/**
 * Hands the NetEase RTC engine's events on to the streaming layer's RtcEventListener (users
 * joining and leaving, their video starting and stopping, join failures, errors, disconnects)
 * until release().
 */
public class RtcCallbackProxy implements NERtcCallback {
    public RtcEventListener listener;

    public RtcCallbackProxy(RtcEventListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    /**
     * A new holder is made per event from the uid's decimal text; for example, uid 12345 becomes
     * "12345".
     */
    private static TextHolder user(long uid) {
        return new TextHolder(String.valueOf(uid));
    }

    @Override
    public void onUserJoined(long uid) {
        if (listener != null) {
            listener.onUserJoined(user(uid));
        }
    }

    @Override
    public void onUserLeave(long uid, int reason) {
        if (listener != null) {
            RtcCommonEnum.UserLeaveReason leaveReason;
            // Codes 0, 1 and 2 map to active leave, network broken and kicked out; any other code,
            // such as 5, becomes UNKNOWN instead of failing.
            switch (reason) {
                case 0:
                    leaveReason = RtcCommonEnum.UserLeaveReason.ACTIVE_LEAVE;
                    break;
                case 1:
                    leaveReason = RtcCommonEnum.UserLeaveReason.NETWORK_BROKEN;
                    break;
                case 2:
                    leaveReason = RtcCommonEnum.UserLeaveReason.KICKED_OUT;
                    break;
                default:
                    leaveReason = RtcCommonEnum.UserLeaveReason.UNKNOWN;
                    break;
            }
            listener.onUserLeave(user(uid), leaveReason, null);
        }
    }

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {
        if (listener != null) {
            // maxProfile is not passed on; any video start is reported as the main stream turning
            // on.
            listener.onStreamStateChanged(user(uid), RtcCommonEnum.StreamType.MAIN_STREAM, true, null);
        }
    }

    @Override
    public void onUserVideoStop(long uid) {
        if (listener != null) {
            listener.onStreamStateChanged(user(uid), RtcCommonEnum.StreamType.MAIN_STREAM, false, null);
        }
    }

    @Override
    public void onJoinChannel(int result, long channelId, long averageJoinChannelTime, long connectionId) {
        // A result of 0 is a successful join and is not reported; any other value, for example 7,
        // goes out as a ROOM_JOIN error carrying that same code.
        if (listener != null && result != 0) {
            listener.onError(RtcCommonEnum.ErrorType.ROOM_JOIN, result, "join channel failed", null);
        }
    }

    @Override
    public void onDisconnect(int reason) {
        if (listener != null) {
            listener.onDisconnect(reason);
        }
    }

    @Override
    public void onError(int code) {
        if (listener != null) {
            // Engine errors carry no category here, so they are sent as UNKNOWN with the raw code
            // and an empty message.
            listener.onError(RtcCommonEnum.ErrorType.UNKNOWN, code, "", null);
        }
    }
}
