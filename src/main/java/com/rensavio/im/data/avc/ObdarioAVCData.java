/*
 * Serializable state of one audio or video call. It holds the caller and callee ids, the room ids
 * and tokens, the call type, an error code, the extension data and the message object, plus
 * channel, talk time and status strings. Fields are public and also have getter and setter pairs.
 * reset clears the ids, tokens, code and attached objects and leaves the other fields as they are.
 */
package com.rensavio.im.data.avc;

import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.misadex.AppLog;
import com.misadex.JsonParser;

import java.io.Serializable;

public class ObdarioAVCData implements Serializable {

    public static final long serialVersionUID = -8054528032768678244L;
    /**
     * 主叫
     */
    public String fromId;

    /**
     * 被叫
     */
    public String toId;

    /**
     * msg_room_id
     */
    public String msgRoomId;

    /**
     * 房间号
     */
    public String roomId;

    /**
     * token
     */
    public String roomToken;

    /**
     * 对方 token
     */
    public String toRoomToken;

    /**
     * 呼叫类型
     */
    public CallTypeEnum callTypeEnum;

    /**
     * 错误码
     */
    public int code;

    /**
     * reset sets this to null, so a read after a reset gets null until it is set again.
     */
    public AVChatExtData avChatExtData;

    /**
     * tio的发送消息体
     */
    public ObdaRioSipMessage obdaRioSipMessage;

    /**
     * Direction flags kept as strings: "1" means an incoming call and "0" an outgoing one.
     */
    public static final String CALL_IN = "1";
    public static final String CALL_OUT = "0";

    public int uid;

    public String channelId; //声网 频道
    public String talkTime; //通话时长
    public String talkStatus;

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public String getTalkStatus() {
        return talkStatus;
    }

    public void setTalkStatus(String talkStatus) {
        this.talkStatus = talkStatus;
    }

    public CallTypeEnum getCallTypeEnum() {
        return callTypeEnum;
    }

    public void setCallTypeEnum(CallTypeEnum callTypeEnum) {
        this.callTypeEnum = callTypeEnum;
    }

    public AVChatExtData getAvChatExtData() {
        return avChatExtData;
    }

    public void setAvChatExtData(AVChatExtData avChatExtData) {
        this.avChatExtData = avChatExtData;
    }

    public String getMsgRoomId() {
        return msgRoomId;
    }

    public void setMsgRoomId(String msgRoomId) {
        this.msgRoomId = msgRoomId;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public String getToRoomToken() {
        return toRoomToken;
    }

    public void setToRoomToken(String toRoomToken) {
        this.toRoomToken = toRoomToken;
    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }


    public ObdaRioSipMessage getObdaRioSipMessage() {
        return obdaRioSipMessage;
    }

    public void setObdaRioSipMessage(ObdaRioSipMessage obdaRioSipMessage) {
        this.obdaRioSipMessage = obdaRioSipMessage;
    }



    public void reset(){
        // Code 11 has the same value as CallState.AV_CALL_ERROR. Only then is the whole object
        // logged as JSON before it is cleared, and any failure while serializing is caught so the
        // reset still runs.
        if(code==11){
            try {
                AppLog.logWithLevel(1,"视频通话", "异常情况问题捕捉 reset"
                        , new JsonParser().toJson(this));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The strings go back to empty rather than null, and code goes to -1, the value of
        // CallState.INVALID. callTypeEnum, uid, channelId, talkTime and talkStatus are not touched
        // and keep their values across a reset.
        fromId = "";
        toId = "";
        roomId = "";
        roomToken = "";
        toRoomToken = "";
        msgRoomId = "";
        code = -1;
        obdaRioSipMessage = null;
        avChatExtData = null;
    }
}
