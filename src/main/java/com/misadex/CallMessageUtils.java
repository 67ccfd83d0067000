package com.misadex;

import com.obdario.chat.activity.AudioChatActivity.IntentBean;

/**
 * The voice call's chat record (AudioCallController) under the names the call service and the
 * call screen use: the call message is created when the call goes out or comes in, and each end
 * of the call (answered and hung up with its duration, refused, cancelled, unanswered, do-not-disturb)
 * updates its state and the recent list entry.
 */
public class CallMessageUtils extends AudioCallController {
    /** Whether the call went through VoIP (the service turns it off when the VoIP leg fails). */
    public boolean voip = true;

    public void init(IntentBean bean) {
        setIntentBean(bean);
    }

    public void onCallOut() {
        callOut();
    }

    public void onCallIn() {
        callIn();
    }

    public String getMsgID() {
        return getCallId();
    }

    public String getLastMsgId() {
        return getCallId();
    }

    /** The call is set up with the server: its message is kept pending for the call's notices. */
    public void markConnected() {
        notifyCallSetup();
    }

    /** The peer's phone rings: the record keeps its calling state. */
    public void markRinging() {
    }

    /** The call was cancelled before it connected. */
    public void markCancelled() {
        // An incoming call that ends before connecting is stored as unanswered, not cancelled.
        if (isCallOut) {
            cancelCallOut(false);
        } else {
            unAnswer();
        }
    }

    public void updateVoip(boolean voip) {
        this.voip = voip;
    }

    /** An outgoing call ended without being answered. */
    public void markCallOut() {
        cancelCallOut(true);
    }

    /** The call connected: the record shows the call in progress (and later its duration). */
    public void markCalling() {
        onThePhone();
    }

    /** The connected call ended after the given time ("mm:ss"). */
    public void updateTime(Object time) {
        // A null time is stored as "00:00"; anything else as its String.valueOf text, so 65 stays
        // "65".
        hangUp(time == null ? "00:00" : String.valueOf(time));
    }

    /** An incoming call ended without being answered. */
    public void markIdle() {
        unAnswer();
    }

    /** The call was finished before it connected (no answer, or refused when refused is true). */
    public void finishCall(boolean refused) {
        if (isCallOut) {
            // refused is inverted before it is passed on: true sends false, false sends true.
            cancelCallOut(!refused);
        } else {
            reject(!refused);
        }
    }

    /** The callee has calls on do-not-disturb (SIP state 622): the record says so (state 21). */
    public void markEnded() {
        notDisturb();
    }

    /** The callee refused (or, when refuse is false, let the call ring out). */
    public void sendRejectMessage(boolean refuse) {
        // The argument is inverted: refuse=true passes false to reject.
        reject(!refuse);
    }

    /** The caller hung up before the call connected. */
    public void sendHangupMessage(boolean refuse) {
        // Unlike sendRejectMessage, refuse is passed through unchanged.
        cancelCallOut(refuse);
    }

    /** The connected call was hung up after durationStr ("mm:ss"). */
    public void sendDurationMessage(String durationStr) {
        hangUp(durationStr);
    }

    /** The call screen closed: the recent list takes the record. */
    public void saveCallRecord(IntentBean bean) {
        // release does the same thing, so either call ends the record.
        onCallEnded(bean);
    }

    public void release(IntentBean bean) {
        onCallEnded(bean);
    }
}
