/*
 * Carries one update for a live room. It holds an action string plus optional notice text, an idol
 * card, a role, a room id and a user id. Nothing here checks that the filled fields match the
 * action.
 */
package com.obdario.live.entity;

import java.io.Serializable;

/**
 * 直播房间详情更新数据
 */
public class LiveRoomInfoUpdateBean implements Serializable {

    public String action;// 消息类型
    public String room_notice;
    public LiveIdolCardBean idol_card;
    public String role;
    public String roomid;
    public String userid;


    /**
     * This is the only constructor, so code that builds an instance must pass an action, which may
     * still be null. Every other field starts null until its setter or the public field is
     * assigned.
     */
    public LiveRoomInfoUpdateBean(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public LiveIdolCardBean getIdol_card() {
        return idol_card;
    }

    public String getRole() {
        return role;
    }

    public String getRoom_notice() {
        return room_notice;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getUserid() {
        return userid;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setIdol_card(LiveIdolCardBean idol_card) {
        this.idol_card = idol_card;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
