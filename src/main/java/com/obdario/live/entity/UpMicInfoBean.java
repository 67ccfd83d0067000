/*
 * Holds one message made of action, user, room and token strings plus a list of
 * MultiUserListBean.MikeUserlistBean entries. All of these are public fields with getters and
 * setters that read and write the same fields, and unset fields stay null.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.List;

public class UpMicInfoBean implements Serializable {
    public String action;
    public String userid;
    public String roomid;
    public String room_userid;
    public String room_token;
    /**
     * The list is stored and returned exactly as given, with no copy and no null check. Java
     * serialization of an instance also needs the list object and each of its elements to be
     * serializable.
     */
    public List<MultiUserListBean.MikeUserlistBean> mike_userlist;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getRoom_userid() {
        return room_userid;
    }

    public void setRoom_userid(String room_userid) {
        this.room_userid = room_userid;
    }

    public String getRoom_token() {
        return room_token;
    }

    public void setRoom_token(String room_token) {
        this.room_token = room_token;
    }

    public List<MultiUserListBean.MikeUserlistBean> getMike_userlist() {
        return mike_userlist;
    }

    public void setMike_userlist(List<MultiUserListBean.MikeUserlistBean> mike_userlist) {
        this.mike_userlist = mike_userlist;
    }

}
