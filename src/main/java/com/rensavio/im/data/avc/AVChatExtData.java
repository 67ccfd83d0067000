/*
 * Serializable holder for one call's extra data: the own and peer tokens, the message room id, the
 * room id, a timeout value and an int state. Every field is public and also has a plain getter and
 * setter, so both paths reach the same value.
 */
package com.rensavio.im.data.avc;

import java.io.Serializable;

public class AVChatExtData implements Serializable{

    /**
     * Kept fixed so instances serialized earlier still deserialize; changing it makes them
     * unreadable.
     */
    public static final long serialVersionUID = -3087090633388058740L;
    /**
     * token
     */
    public String token;

    /**
     * 对方 token
     */
    public String toToken;

    /**
     * msg_room_id
     */
    public String msgRoomId;

    /**
     * roomId
     */
    public String roomId;

    /**
     * 呼叫时间
     */
    public long timeOut;

    public int state;

    public String getMsgRoomId() {
        return msgRoomId;
    }

    public void setMsgRoomId(String msgRoomId) {
        this.msgRoomId = msgRoomId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public String getToToken() {
        return toToken;
    }

    public void setToToken(String toToken) {
        this.toToken = toToken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
