package com.misadex;

import com.obdario.chat.activity.AudioChatActivity.IntentBean;

import android.text.TextUtils;

public class CallMessageUtils {
    public Object saveCallRecord(IntentBean p0) { return null; }

    public Object getLastMsgId() { return null; }

    public Object sendRejectMessage(boolean p0) { return null; }

    public Object sendHangupMessage(boolean p0) { return null; }

    public Object sendDurationMessage(String p0) { return null; }

    public void markConnected() {}

    public void markRinging() {}

    public void markCancelled() {}

    public void updateVoip(boolean p0) {}

    public void markCallOut() {}

    public String getMsgID() { return null; }

    public void markCalling() {}

    public void updateTime(Object p0) {}

    public void markIdle() {}

    public void finishCall(boolean p0) {}

    public void markEnded() {}

    public void init(IntentBean p0) {}

    public void onCallOut() {}

    public void onCallIn() {}

    public void release(IntentBean p0) {}
}
