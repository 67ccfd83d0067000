/*
 * Pairs popup data, held as a DialogButton, with a user id string; both are public fields with
 * plain accessors and are null until set.
 */
package com.obdario.live.entity;

import com.obdario.chat.entity.DialogButton;

import java.io.Serializable;

public class VideoRoomCommonPopupBean implements Serializable {
    // 弹窗的数据
    public DialogButton popup_info;
    public String userid;

    public DialogButton getPopup_info() {
        return popup_info;
    }

    public void setPopup_info(DialogButton popup_info) {
        this.popup_info = popup_info;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
