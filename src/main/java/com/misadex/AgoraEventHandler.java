/*
 * Receives the video engine's callbacks, ignores uids treated as fake, and passes three kinds of
 * event to subclasses through onRoomEvent. The channelId field is shared state: setChannelId
 * writes it and isSameChannel compares against it. While enabled is true, some connection state
 * changes and every successful join reset it to null. Join success, first remote frame decoded and
 * remote user offline each post their event through a main-looper Handler, so onRoomEvent always
 * runs on the main thread, whatever thread delivered the callback.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.IRtcEngineEventHandler;

// 声网接口回调处理类
public abstract class AgoraEventHandler extends IRtcEngineEventHandler {

    // 当前频道ID
    public String channelId;

    // 连接状态变化或加入频道成功时是否清空频道ID
    public boolean enabled = true;

    // 判断频道是否一致
    public boolean isSameChannel(String channelId) {
        // A null stored id never matches, so once the id has been reset every comparison returns
        // false; a null argument also returns false.
        return this.channelId != null && this.channelId.equals(channelId);
    }

    // 以8开头的4位用户id视为假id
    public final boolean isFakeUid(int uid) {
        // Works on the decimal text of the uid. 8123 gives "8123", which starts with 8 and is four
        // characters long, so it is fake. 812 and 81234 fail the length check. A negative uid such
        // as -8123 starts with "-" and is not fake.
        String sUid = String.valueOf(uid);
        return sUid.startsWith("8") && sUid.length() == 4;
    }

    public final void logEngineEvent(String title, String content) {
        AppLog.logDetail("AiLiaoAVChatState2Observer", "声网-" + title, content);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Called only from the runnables posted below. It receives event type 1 with the joined
     * channel id, or type 9 or 10 with an empty channel id.
     */
    public abstract void onRoomEvent(int eventType, String channelId, long uid);

    // 连接状态变化回调
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        super.onConnectionStateChanged(state, reason);
        // Only the state values 5 and 3 clear the id, and the reason is not consulted. Setting
        // enabled to false keeps the id through these changes.
        if (enabled && (5 == state || 3 == state)) {
            setChannelId(null);
        }
    }

    // 通知加入频道成功的回调
    @Override
    public void onJoinChannelSuccess(final String channelId, final int uid, int elapsed) {
        super.onJoinChannelSuccess(channelId, uid, elapsed);
        // The id is cleared before the fake-uid check, so a join for a fake uid still resets it.
        if (enabled) {
            setChannelId(null);
        }
        if (isFakeUid(uid)) {
            return;
        }
        AppLog.debugTag("AiLiaoAVChatState2Observer","声网,onJoinChannelSuccess,分配的Channel ID:" + channelId + ",加入房间总耗时(毫秒)elapsed:" + elapsed + "，uid：" + uid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onRoomEvent(1, channelId, uid);
            }
        });
    }

    // 远程视频状态改变
    @Override
    public void onRemoteVideoStateChanged(final int uid, int state, int reason, int elapsed) {
        // Pass-through only: no room event is posted for remote video state changes, and none for
        // user joins below.
        super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
    }

    // 远端用户或者主播加入当前频道回调
    @Override
    public void onUserJoined(final int uid, int elapsed) {
        super.onUserJoined(uid, elapsed);
    }

    // 远端视频解码回调
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        if (isFakeUid(uid)) {
            return;
        }
        logEngineEvent("onFirstRemoteVideoDecoded", "uid:" + uid);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onRoomEvent(9, "", uid);
            }
        });
    }

    // 远端用户离线回调
    @Override
    public void onUserOffline(final int uid, int reason) {
        // Fake uids return before anything is posted, and the reason value is not forwarded to
        // onRoomEvent.
        if (isFakeUid(uid)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onRoomEvent(10, "", uid);
            }
        });
    }
}
