/*
 * Holds the state of one video call screen: the other party (userid, avatar, nickname), the call
 * identifiers (callId, msgID, mRoomid), flags for call direction and mode, audio settings, elapsed
 * time, the VoIP switch and configuration, and an in-call warning with its countdown. Every field
 * is public and also has a plain getter and setter, so both paths read and write the same value.
 * The only computed members are the three warning checks. They compare warningId with either the
 * logged-in user's id or an id the caller supplies.
 */
package com.obdario.chat.data;

import android.text.TextUtils;

import com.obdario.chat.entity.VoipConfig;
import com.obdario.chat.model.bean.ChatRemindData;
import com.obdario.control.init.ApplicationBase;

import java.io.Serializable;

/**
 * <p>小视频通话界面基本参数<p>
 */
public class VideoCallBean implements Serializable {

    public String userid;
    public String avatar;
    public String nickname;
    public String callId;
    public String callingUserid;
    /**
     * Independent of isCalling; nothing here keeps the two flags in step, so code that starts or
     * ends a call must update both.
     */
    public boolean callingVoip;// 是否正在视频通话(控制正在通话界面是否显示背后的chatActivity)
    public boolean isCalling;// 是否正在视频通话(控制是否显示悬浮窗)
    public boolean directCallVoip;//是否是正常状态下点击按钮进入通话
    public boolean fromMatch;//是否用于首页快速匹配的随机通话
    public boolean callOut;// 是否是呼出
    public boolean loudSpeaker = false;
    /**
     * Only this field counts connected time. Nothing here derives time or timeStr from it, so
     * updating one leaves the others unchanged.
     */
    public int realTime = 0; // 已接通的通话时长。
    public String timeStr;
    public String msgID;
    public int time;
    public String mRoomid;

    public int mRole;

    public boolean mute;

    public String warningMsg;
    public String warningId;

    public int voip_switch;
    public VoipConfig voip_conf;

    /**
     * Starts at 10 on each new instance and no method here resets it, so a bean reused for a later
     * warning keeps the value last set.
     */
    public int warnSecond = 10; // 倒计时秒数
    public ChatRemindData remindTipsBean;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public boolean isCallOut() {
        return callOut;
    }

    public void setCallOut(boolean callOut) {
        this.callOut = callOut;
    }

    public boolean isCalling() {
        return isCalling;
    }

    public void setCalling(boolean calling) {
        isCalling = calling;
    }

    public boolean isDirectCallVoip() {
        return directCallVoip;
    }

    public void setDirectCallVoip(boolean directCallVoip) {
        this.directCallVoip = directCallVoip;
    }

    public boolean isFromMatch() {
        return fromMatch;
    }

    public void setFromMatch(boolean fromMatch) {
        this.fromMatch = fromMatch;
    }

    public boolean isLoudSpeaker() {
        return loudSpeaker;
    }

    public void setLoudSpeaker(boolean loudSpeaker) {
        this.loudSpeaker = loudSpeaker;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isCallingVoip() {
        return callingVoip;
    }

    public void setCallingVoip(boolean callingVoip) {
        this.callingVoip = callingVoip;
    }

    public int getRealTime() {
        return realTime;
    }

    public void setRealTime(int realTime) {
        this.realTime = realTime;
    }

    public String getCallingUserid() {
        return callingUserid;
    }

    public void setCallingUserid(String callingUserid) {
        this.callingUserid = callingUserid;
    }

    public String getmRoomid() {
        return mRoomid;
    }

    public void setmRoomid(String mRoomid) {
        this.mRoomid = mRoomid;
    }

    public int getmRole() {
        return mRole;
    }

    public void setmRole(int mRole) {
        this.mRole = mRole;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public String getWarningMsg() {
        return warningMsg;
    }

    public void setWarningMsg(String warningMsg) {
        this.warningMsg = warningMsg;
    }

    public String getWarningId() {
        return warningId;
    }

    public void setWarningId(String warningId) {
        this.warningId = warningId;
    }

    /**
     * True only when warningId is non-empty and equals the logged-in user's id. For example,
     * warningId "42" gives true when the logged-in id is "42" and false when it is "7". It calls
     * ApplicationBase.getUserInfo() on every check.
     */
    public boolean isWarningMe() {
        return !TextUtils.isEmpty(warningId) && warningId.equals(ApplicationBase.getUserInfo().getUserid());
    }

    /**
     * For a non-empty warningId this is the exact opposite of isWarningMe: "42" against a
     * logged-in "7" gives true. An empty or null warningId makes both checks false.
     */
    public boolean isWarningPartner() {
        return !TextUtils.isEmpty(warningId) && !warningId.equals(ApplicationBase.getUserInfo().getUserid());
    }

    /**
     * Runs the same test against an id the caller passes in, so it needs no logged-in user info; a
     * null argument gives false.
     */
    public boolean isUserWarning(String userid){
        return !TextUtils.isEmpty(warningId) && warningId.equals(userid);
    }

    public int getVoip_switch() {
        return voip_switch;
    }

    public void setVoip_switch(int voip_switch) {
        this.voip_switch = voip_switch;
    }


    public VoipConfig getVoip_conf() {
        return voip_conf;
    }

    public void setVoip_conf(VoipConfig voip_conf) {
        this.voip_conf = voip_conf;
    }


    public int getWarnSecond() {
        return warnSecond;
    }

    public void setWarnSecond(int warnSecond) {
        this.warnSecond = warnSecond;
    }

    public ChatRemindData getRemindTipsBean() {
        return remindTipsBean;
    }

    public void setRemindTipsBean(ChatRemindData remindTipsBean) {
        this.remindTipsBean = remindTipsBean;
    }
}
