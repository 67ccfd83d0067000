/*
 * Holds one chat message as a flat record: a row key, message and room ids, sender and receiver
 * ids, body text, time, ack, file, gift and display fields. It extends DBEntity and adds no
 * behaviour of its own. Every field is public and also has a getter and setter that read or write
 * it directly, with no checks or conversions. The two constructors differ: the no-argument one
 * keeps the field defaults, while the full one assigns all 27 arguments and replaces those
 * defaults, even with null.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class ChatMessageEntity extends DBEntity {
    /**
     * Boxed Long, so the key can be null until one is assigned; the other numeric fields are
     * primitives and read 0 when unset.
     */
    public Long _id;
    public String msgID;
    public String roomID;
    /**
     * Kept as a String flag rather than a boolean, starting at "0", so comparisons must use string
     * equality, and the full constructor or setter can still leave it null.
     */
    public String isatme = "0";
    public String showName;
    /**
     * state, audioVideoState and commType are plain ints with no allowed values defined here, so
     * any int is accepted and stored unchanged.
     */
    public int state;
    public int audioVideoState;
    public int commType = 0;
    public String body;
    /**
     * createTime and retractTime are independent longs; nothing here orders them or sets one from
     * the other, and retractTime stays 0 unless written.
     */
    public long createTime;
    public long retractTime;
    public String msgSendType;
    public String localFileName;
    public long fileLength;
    public String userExt;
    public String accostText;
    /**
     * Same "0" string-flag convention as isatme; a null from the full constructor replaces the
     * default.
     */
    public String giftCancled = "0";
    public int flowerNumber = 0;
    public String fromUserid;
    public String toUserid;
    public int ack;
    public long ackTime;
    public int gameState;
    public int realRead;
    public String showTips;
    /**
     * Starting at "" means a message built with the no-argument constructor returns "" rather than
     * null here, but setServerId and the full constructor store null as given.
     */
    public String serverId = "";  //服务器返回的 bid
    public String accostImgUrl = "";

    /**
     * Keeps the declared defaults: "0" for isatme and giftCancled, "" for serverId and
     * accostImgUrl, 0 for commType and flowerNumber, null for other objects and 0 for other
     * numbers.
     */
    public ChatMessageEntity() {
    }

    /**
     * Copies each argument into the field of the same name in declaration order; nothing is
     * defaulted, so passing null for isatme, giftCancled, serverId or accostImgUrl overrides their
     * non-null starting values.
     */
    public ChatMessageEntity(Long _id, String msgID, String roomID, String isatme, String showName, int state, int audioVideoState, int commType, String body, long createTime, long retractTime, String msgSendType, String localFileName, long fileLength, String userExt, String accostText, String giftCancled,
                             int flowerNumber, String fromUserid, String toUserid, int ack, long ackTime, int gameState, int realRead, String showTips, String serverId, String accostImgUrl) {
        this._id = _id;
        this.msgID = msgID;
        this.roomID = roomID;
        this.isatme = isatme;
        this.showName = showName;
        this.state = state;
        this.audioVideoState = audioVideoState;
        this.commType = commType;
        this.body = body;
        this.createTime = createTime;
        this.retractTime = retractTime;
        this.msgSendType = msgSendType;
        this.localFileName = localFileName;
        this.fileLength = fileLength;
        this.userExt = userExt;
        this.accostText = accostText;
        this.giftCancled = giftCancled;
        this.flowerNumber = flowerNumber;
        this.fromUserid = fromUserid;
        this.toUserid = toUserid;
        this.ack = ack;
        this.ackTime = ackTime;
        this.gameState = gameState;
        this.realRead = realRead;
        this.showTips = showTips;
        this.serverId = serverId;
        this.accostImgUrl = accostImgUrl;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getMsgID() {
        return msgID;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getIsatme() {
        return isatme;
    }

    public void setIsatme(String isatme) {
        this.isatme = isatme;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAudioVideoState() {
        return audioVideoState;
    }

    public void setAudioVideoState(int audioVideoState) {
        this.audioVideoState = audioVideoState;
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

    public long getRetractTime() {
        return retractTime;
    }

    public void setRetractTime(long retractTime) {
        this.retractTime = retractTime;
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

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public String getUserExt() {
        return userExt;
    }

    public void setUserExt(String userExt) {
        this.userExt = userExt;
    }

    public String getAccostText() {
        return accostText;
    }

    public void setAccostText(String accostText) {
        this.accostText = accostText;
    }

    public String getGiftCancled() {
        return giftCancled;
    }

    public void setGiftCancled(String giftCancled) {
        this.giftCancled = giftCancled;
    }

    public int getFlowerNumber() {
        return flowerNumber;
    }

    public void setFlowerNumber(int flowerNumber) {
        this.flowerNumber = flowerNumber;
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

    public int getAck() {
        return ack;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public long getAckTime() {
        return ackTime;
    }

    public void setAckTime(long ackTime) {
        this.ackTime = ackTime;
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public int getRealRead() {
        return realRead;
    }

    public void setRealRead(int realRead) {
        this.realRead = realRead;
    }

    public String getShowTips() {
        return showTips;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getAccostImgUrl() {
        return accostImgUrl;
    }

    public void setAccostImgUrl(String accostImgUrl) {
        this.accostImgUrl = accostImgUrl;
    }
}
