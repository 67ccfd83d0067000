/*
 * Carries a reduced set of chat message data: ID, room, state, type, body, time, direction, voice
 * file name and length, sender and receiver IDs, user info and a display name, each with a plain
 * getter and setter. Unlike ChatMessage it has no initializers, so every string field starts null,
 * and it has no transient or view fields. No method here converts between the two types, so
 * copying between them means setting fields one by one.
 */
package com.obdario.chat.entity;

import com.obdario.live.entity.UserExt;

import java.io.Serializable;

/**
 * 消息简要内容
 */
public class ChatMessageSampleEntity implements Serializable {

    /**
     * Fixed explicit value that Java serialization checks on read; keeping it unchanged lets
     * earlier serialized objects of this class still load after compatible field additions.
     */
    public static final long serialVersionUID = -4314957247630823065L;

    /**
     * Message Key
     */
    public String msgID;

    /**
     * 房间号
     */
    public String roomID;

    /**
     * 消息状态
     */
    public int state;

    /**
     * 消息类型
     */
    public int commType;

    /**
     * 基本消息内容
     */
    public String body;

    /**
     * 时间
     */
    public long createTime;

    /**
     * sender:发送消息; receiver:接收消息
     */
    public String msgSendType;

    /**
     * 语音消息本地文件名称
     */
    public String localFileName;

    /**
     * 发送方ID
     */
    public String fromUserid;

    /**
     * 接受方ID
     */
    public String toUserid;

    /**
     * 音频文件长度
     */
    public long fileLength;

    /**
     * 用户信息
     */
    public UserExt userExt;

    /**
     * 显示的名称
     */
    public String showName;

    public String getMsgID() {
        return msgID;
    }

    /**
     * This class does not override equals, so two entities with the same msgID are still distinct
     * objects for collections.
     */
    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCommType() {
        return commType;
    }

    public void setCommType(int commType) {
        this.commType = commType;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMsgSendType() {
        return msgSendType;
    }

    public void setMsgSendType(String msgSendType) {
        this.msgSendType = msgSendType;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public String getToUserid() {
        return toUserid;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }
}
