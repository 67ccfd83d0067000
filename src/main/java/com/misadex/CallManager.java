package com.misadex;

import android.content.Intent;
import android.text.TextUtils;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

/**
 * One call's record in the private chat: the call screens report how the call went, and the first
 * outcome is written once into the conversation with the peer as a call message (commType 16 for
 * video, 3 for voice) whose state is the outcome the chat row shows (VideoCallItemProvider):
 * 12 cancelled, 15 rejected, 16 connected (body = the duration), 17 no answer, 18 peer unavailable
 * (busy or do-not-disturb), 21 failed, 5 missed. A call the user dialled is stored as sent, one
 * they received as received.
 */
public class CallManager {
    /**
     * These values are stored as the message state and read back by the chat row, so changing one
     * changes what existing records display.
     */
    public static final int STATE_MISSED = 5;
    public static final int STATE_CANCELLED = 12;
    public static final int STATE_REJECTED = 15;
    public static final int STATE_CONNECTED = 16;
    public static final int STATE_NO_ANSWER = 17;
    public static final int STATE_UNAVAILABLE = 18;
    public static final int STATE_FAILED = 21;

    /** The peer of the call. */
    public String chatUserId = "";
    public String sessionKey = "";
    public String roomId = "";
    public UserInfo userInfo;
    /**
     * Decides the stored direction: true writes the user as sender, false writes the peer as
     * sender.
     */
    public boolean outgoing = true;
    public boolean video = true;
    public boolean connected;
    /**
     * Set by the first written outcome. Later reports are ignored until startOutgoing or
     * startIncoming resets it.
     */
    public boolean recorded;
    public boolean matchReported;
    /** Seconds left on a match call's countdown when it ended unjoined. */
    public int remainingSeconds;
    public ChatMessage lastMessage;
    public RecentMessage lastRecentMessage;

    // ---- the call ----

    public void setCalledUserId(String userId) {
        chatUserId = userId == null ? "" : userId;
    }

    public void setTargetUserId(String userId) {
        setCalledUserId(userId);
    }

    public void startOutgoing() {
        outgoing = true;
        reset();
    }

    public void startIncoming() {
        outgoing = false;
        reset();
    }

    public void showOutgoing() {
        startOutgoing();
    }

    public void showIncoming() {
        startIncoming();
    }

    /**
     * Clears the per-call flags so the next call can record again. lastRecentMessage, video,
     * remainingSeconds and the ids are kept.
     */
    private void reset() {
        connected = false;
        recorded = false;
        matchReported = false;
        lastMessage = null;
    }

    public void setSessionKey(String key) {
        sessionKey = key == null ? "" : key;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId == null ? "" : roomId;
    }

    /** The room of the call: the one set, else the session key (the live room id). */
    public String getRoomId() {
        return !TextUtils.isEmpty(roomId) ? roomId : sessionKey;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
        // Fills the peer id only when none is set, so an explicit setCalledUserId wins.
        if (info != null && TextUtils.isEmpty(chatUserId)) {
            chatUserId = info.getUserid();
        }
    }

    public void updateUserInfo(UserInfo info) {
        setUserInfo(info);
    }

    public void startVideoCall() {
        video = true;
    }

    public void startVoiceCall() {
        video = false;
    }

    /** The call got through (calling state 1). */
    public void resumeCall() {
        connected = true;
    }

    public void recordConnected() {
        resumeCall();
    }

    public boolean isRoomJoined() {
        return connected;
    }

    public void updateComponentState(int remainingSeconds) {
        this.remainingSeconds = remainingSeconds;
    }

    // ---- outcomes ----

    /** Connected call ended: the duration text (e.g. "01:05") is what the row shows. */
    public void reportDuration(String duration) {
        connected = true;
        // An empty duration is stored as "00:00", so the row never shows a blank duration.
        record(STATE_CONNECTED, TextUtils.isEmpty(duration) ? "00:00" : duration);
    }

    public void onCallFinished(String duration) {
        reportDuration(duration);
    }

    public void onCallEnd(String duration) {
        reportDuration(duration);
    }

    public void recordDuration(String duration) {
        reportDuration(duration);
    }

    public void cancelCall() {
        record(STATE_CANCELLED, null);
    }

    public void onCallCanceled(boolean byMe) {
        cancelCall();
    }

    public void recordCanceled(boolean byMe) {
        cancelCall();
    }

    public void rejectCall() {
        record(STATE_REJECTED, null);
    }

    public void rejectCall(boolean byMe) {
        rejectCall();
    }

    public void onCallRejected(boolean byMe) {
        rejectCall();
    }

    /** The peer is busy (calling states 4 and 5). */
    public void endCall() {
        // Busy and do-not-disturb are both stored as STATE_UNAVAILABLE.
        record(STATE_UNAVAILABLE, null);
    }

    public void onBusy() {
        endCall();
    }

    public void recordBusy() {
        endCall();
    }

    public void showDoNotDisturb() {
        endCall();
    }

    public void onDisturb() {
        endCall();
    }

    /** Hung up: a call that never connected counts as cancelled; a connected one reports its duration itself. */
    public void endCall(boolean byMe) {
        // A connected call is left alone here; its record comes from reportDuration.
        if (!connected) {
            cancelCall();
        }
    }

    public void endCallWithFlag(boolean byMe) {
        endCall(byMe);
    }

    public void hangUp(boolean byMe) {
        endCall(byMe);
    }

    public void recordHangUp(boolean byMe) {
        endCall(byMe);
    }

    public void closeCall(boolean byMe) {
        // Failure is recorded whether or not the call connected, and byMe is not used.
        record(STATE_FAILED, null);
    }

    public void onCallFailed(boolean byMe) {
        closeCall(byMe);
    }

    public void recordFailed() {
        closeCall(false);
    }

    public void onUnreachable() {
        record(STATE_NO_ANSWER, null);
    }

    public void recordNoAnswer() {
        onUnreachable();
    }

    public void onPeerOffline() {
        onUnreachable();
    }

    public void onOffline() {
        onUnreachable();
    }

    public void recordOffline() {
        onUnreachable();
    }

    public void recordMissed() {
        record(STATE_MISSED, null);
    }

    /** The state and text a call screen reports as the outcome. */
    public void updateCallState(String body, int state, String extra, long time) {
        // Only body and state are kept. The record takes the current time, not the time passed in.
        record(state, body);
    }

    // ---- match calls ----

    public void reportMatchDuration(int seconds) {
        matchReported = true;
        // Locale.US keeps the digits ASCII on any device. For example, 65 seconds gives "01:05"
        // and 3600 gives "60:00", because minutes are not split into hours.
        reportDuration(String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    public void recordMatchCall(Object loveLevel) {
        // Marks the match as reported without writing any chat record.
        matchReported = true;
    }

    public boolean isReported() {
        return matchReported;
    }

    public boolean isMatchRecorded() {
        return matchReported;
    }

    // ---- the record ----

    public Object sendCallMessage(String body, int state, String extra, long time) {
        return null;
    }

    /** The recent-list entry of this call's record, null until the outcome was written. */
    public RecentMessage getCallMessage() {
        return lastRecentMessage;
    }

    public String getRecordId() {
        // Falls back to the room id until an outcome has been written.
        return lastMessage != null ? lastMessage.getMsgID() : getRoomId();
    }

    public RecentMessage getLastRecentMessage() {
        return lastRecentMessage;
    }

    public RecentMessage getRecentMessage() {
        return getLastRecentMessage();
    }

    private void record(int state, String body) {
        String me = AppConfig.getInstance().getLoginUserId();
        // Writes at most once per call, and only when both user ids are known. Otherwise the
        // outcome is dropped and recorded stays false.
        if (recorded || TextUtils.isEmpty(me) || TextUtils.isEmpty(chatUserId)) {
            return;
        }
        // Set before anything is saved, so the call counts as recorded even if the save fails.
        recorded = true;
        ChatMessage message = new ChatMessage();
        message.setCommType(video ? 16 : 3);
        message.setState(state);
        // Without a body, the row gets a fixed video or voice label.
        message.setBody(!TextUtils.isEmpty(body) ? body : (video ? "一对一视频" : "一对一语音"));
        long now = System.currentTimeMillis();
        // The id is the user id followed by the millisecond time, e.g. user "42" at 1000 ms gives
        // "421000".
        message.setMsgID(me + now);
        message.setCreateTime(now);
        if (outgoing) {
            message.setMsgSendType("send");
            message.setFromUserid(me);
            message.setToUserid(chatUserId);
        } else {
            message.setMsgSendType("receiver");
            message.setFromUserid(chatUserId);
            message.setToUserid(me);
        }
        lastMessage = message;
        ChatMessageDao.getInstance(me).saveMessage(message);
        // The second argument flags only an incoming missed call.
        RecentMessage recent = CommonUtils.buildRecentMessage(message, !outgoing && state == STATE_MISSED);
        if (recent != null) {
            ConversationInfo.getInstance(me).saveRecentMessage(recent);
            lastRecentMessage = recent;
        }
        // If the application instance does not exist, the list refresh broadcast is skipped.
        if (ApplicationBase.instance != null) {
            ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.MSG_REFRESH_CHAT_LIST));
        }
    }
}
