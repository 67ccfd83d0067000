/*
 * Extends the LiveRoomListBean room card with four extra strings, each with a getter and setter,
 * for a custom background image, avatar frame, trophy image and trophy label.
 * LiveRoomListEntity.DataBean stores one as idol_room, and it is Serializable through its parent
 * class.
 */
package com.obdario.find.entity;

public class LiveIdolRoomBean extends LiveRoomListBean {
    public String img_bg;//用户自定义背景图片-大图
    public String photo_frame;//用户自定义头像框
    public String trophy_img;//勋章图片
    public String trophy_name_label;//名称

    public String getImg_bg() {
        return img_bg;
    }

    public void setImg_bg(String img_bg) {
        this.img_bg = img_bg;
    }

    public String getPhoto_frame() {
        return photo_frame;
    }

    public void setPhoto_frame(String photo_frame) {
        this.photo_frame = photo_frame;
    }

    public String getTrophy_img() {
        return trophy_img;
    }

    public void setTrophy_img(String trophy_img) {
        this.trophy_img = trophy_img;
    }

    public String getTrophy_name_label() {
        return trophy_name_label;
    }

    public void setTrophy_name_label(String trophy_name_label) {
        this.trophy_name_label = trophy_name_label;
    }
}
