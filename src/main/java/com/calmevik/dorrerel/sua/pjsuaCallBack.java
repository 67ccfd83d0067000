/*
 * Callbacks through which the SIP layer reports registration, call state, call results, logs,
 * incoming calls, bitrate and loss, network state, and message status or arrival. Pjsua.Init
 * stores the implementation in its cb field, and every method returns a boolean.
 */
package com.calmevik.dorrerel.sua;

public interface pjsuaCallBack {
    public boolean onRegisterStateNotify(int status) throws InterruptedException;

    public boolean onCallStateNotify(int state, String reason);

    public boolean onMakecallReturn(int result);

    public boolean onLog(int level, String log);

    public boolean onIncomingCallNotify(String callerId, String callerName, String callId, String subject, String session_id);

    public boolean onCallBpsNotify(float bps);

    public boolean onCallNetworkDataSendAndReceive(int lostRatioSent, int lostRatioRecv);

    public boolean onNetStateReportDuringCall(int state);

    public boolean onTalkingID(String id);

    public boolean onMessageStatus(java.lang.String messageId/*msgId*/, java.lang.String to/*peerid*/, java.lang.String attachedInfo, int type, int code, java.lang.String text);

    public boolean onMessageRecieved(java.lang.String messageId, java.lang.String from, java.lang.String attachedInfo, java.lang.String keyid);

}
