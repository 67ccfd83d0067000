/*
 * Holds the body of one chat message: the text, a type and id, latitude and longitude, a command,
 * a file length, a nickname, greeting text and image, read and chatter flags, extra user data and
 * an optional ConnectBean. HistoryMsgBean keeps one of these in its msgcontent field. So a call
 * record is read as history.msgcontent.data, and each level may be null until set.
 */
package com.obdario.chat.data;

import com.obdario.live.entity.UserExt;

import java.io.Serializable;

public class MsgcontentBean implements Serializable {
    /**
     * Lat, Lon, Message, MsgType and MsgID start with capital letters, unlike the other fields;
     * the accessors keep that spelling.
     */
    public String Lat;
    public String Lon;
    public String Message;
    public String MsgType;
    public String MsgID;
    public String cmd;
    /**
     * Kept as a String, so any size or duration use must parse it first.
     */
    public String filelength;
    /**
     * is_chatters is a String flag while is_read below is an int, so the two are checked in
     * different ways.
     */
    public String is_chatters;
    public String nickname;
    public String accostText;
    public String accostImgUrl;
    /**
     * An int that defaults to 0 on a new instance; null is not possible here, unlike the String
     * flags.
     */
    public int is_read;
    /**
     * UserExt comes from another package; stays null until set.
     */
    public UserExt userExt;
    /**
     * Filled only for messages that carry call details; otherwise stays null, so callers check it
     * before reading callState or time.
     */
    public ConnectBean data;

    public UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }

    public String getIs_chatters() {
        return is_chatters;
    }

    public void setIs_chatters(String is_chatters) {
        this.is_chatters = is_chatters;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getAccostText() {
        return accostText;
    }

    public void setAccostText(String accostText) {
        this.accostText = accostText;
    }

    public String getAccostImgUrl() {
        return accostImgUrl;
    }

    public void setAccostImgUrl(String accostImgUrl) {
        this.accostImgUrl = accostImgUrl;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }
    public String getFilelength() {
        return filelength;
    }

    public void setFilelength(String filelength) {
        this.filelength = filelength;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setLat(String Lat) {
        this.Lat = Lat;
    }

    public void setLon(String Lon) {
        this.Lon = Lon;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    public void setMsgID(String MsgID) {
        this.MsgID = MsgID;
    }

    public String getLat() {
        return Lat;
    }

    public String getLon() {
        return Lon;
    }

    public String getMessage() {
        return Message;
    }

    public String getMsgType() {
        return MsgType;
    }

    public String getMsgID() {
        return MsgID;
    }

    public ConnectBean getData() {
        return data;
    }

    public void setData(ConnectBean data) {
        this.data = data;
    }
}
