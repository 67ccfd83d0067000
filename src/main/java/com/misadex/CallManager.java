package com.misadex;

import com.obdario.chat.entity.RecentMessage;

import com.obdario.user.model.UserInfo;

public class CallManager {
    public void setCalledUserId(String p0) {}

    public void startOutgoing() {}

    public void startIncoming() {}

    public void setSessionKey(String p0) {}

    public void setUserInfo(UserInfo p0) {}

    public void startVideoCall() {}

    public void startVoiceCall() {}

    public void endCall(boolean p0) {}

    public void rejectCall(boolean p0) {}

    public Object sendCallMessage(String p0, int p1, String p2, long p3) { return null; }
    public boolean getCallMessage() { return false; }

    public RecentMessage getLastRecentMessage() { return null; }

    public void onCallCanceled(boolean p0) {}

    public void onCallFinished(String p0) {}

    public void onCallRejected(boolean p0) {}

    public void setRoomId(String p0) {}

    public void updateCallState(String p0, int p1, String p2, long p3) {}

    // The outcome names the call screens use, on the record methods above.

    public void recordCanceled(boolean byMe) { onCallCanceled(byMe); }

    public void recordHangUp(boolean byMe) { endCall(byMe); }

    public void recordDuration(String time) { onCallFinished(time); }

    public void recordBusy() {}

    public void recordConnected() {}

    public void recordFailed() {}

    public void recordMissed() {}

    public void recordNoAnswer() {}

    public void recordOffline() {}

    public void recordMatchCall(Object loveLevel) {}

    public boolean isMatchRecorded() { return false; }

    public String getRecordId() { return null; }

    public RecentMessage getRecentMessage() { return getLastRecentMessage(); }
}
