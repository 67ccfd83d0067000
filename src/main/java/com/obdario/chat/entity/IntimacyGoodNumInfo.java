/*
 * Holds the data for one item: the friend's id and photo, a title, an icon, a count, and a
 * button's text and state, plus a DialogButton for the popup. All fields are public with plain
 * accessors and no validation.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 亲密度详情页面"标记为好人卡"的item的信息
 */
public class IntimacyGoodNumInfo implements Serializable {
    public String friend_id;         //用户ID
    public String img_url;           //照片地址
    public DialogButton popup_info;  //弹窗信息
    public String title;             //标题
    /**
     * num is a String, so callers must parse it before treating it as a count and handle a null or
     * non-numeric value there.
     */
    public String num;               //好人卡数量
    public String icon;              //图标
    public String btn_txt;           //按钮文案
    public String btn_tag;           // 按钮状态

    public String getBtn_tag() {
        return btn_tag;
    }

    public void setBtn_tag(String btn_tag) {
        this.btn_tag = btn_tag;
    }

    public String getFriend_id() {
        return friend_id;
    }

    public void setFriend_id(String friend_id) {
        this.friend_id = friend_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBtn_txt() {
        return btn_txt;
    }

    public void setBtn_txt(String btn_txt) {
        this.btn_txt = btn_txt;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }


    public DialogButton getPopup_info() {
        return popup_info;
    }

    public void setPopup_info(DialogButton popup_info) {
        this.popup_info = popup_info;
    }
}
