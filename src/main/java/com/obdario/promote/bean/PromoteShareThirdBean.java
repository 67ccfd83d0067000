/*
 * Describes one share option on the promote page: its text, tag, img_url, share_type and type,
 * plus an optional popup and poster configuration. The string constants name share_type values a
 * caller can compare against, and imagePath holds an int alongside the String img_url.
 */
package com.obdario.promote.bean;

import java.io.Serializable;

public class PromoteShareThirdBean implements Serializable{

    /**
     * The sample below shows share_type holding wx_pyq, the value of WX_PYQ_KEY; comparing with
     * the constant first, as in WX_KEY.equals(share_type), keeps a missing share_type from
     * throwing.
     */
    public static final String WX_PYQ_KEY = "wx_pyq";
    public static final String QQ_KEY = "qq";
    public static final String QQ_ZONE_KEY = "qq_zone";
    public static final String WX_KEY = "wx";
    public static final String SAVE_KEY = "save";
    public static final String DOWN_KEY = "down";

    public int getImagePath() {
        return imagePath;
    }

    public void setImagePath(int imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Stays 0 until setImagePath assigns it; the sample payload below has no such key.
     */
    public int imagePath;

    /**
     * text : 朋友圈
     * tag : 喵喵专区
     * img_url : /images/xhdpi/promote/pyq.png
     * share_type : wx_pyq
     * type : 0
     * popup_info : {"title":"邀请好友得元宝","notice_msg":"请输入邀请码，填写完成后可领取奖励","button_txt":"待定4756"}
     */

    public String text;
    public String tag;
    public String img_url;
    public String share_type;
    public String type;
    /**
     * Reuses the popup type from PromoteBean.DataBean.UrlShareConfBean, so a popup here has the
     * same title, notice_msg and button_txt fields.
     */
    public PromoteBean.DataBean.UrlShareConfBean.PopupInfoBean popup_info;
    public PromotePosterInfoBean poster_info;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public PromoteBean.DataBean.UrlShareConfBean.PopupInfoBean getPopup_info() {
        return popup_info;
    }

    public void setPopup_info(PromoteBean.DataBean.UrlShareConfBean.PopupInfoBean popup_info) {
        this.popup_info = popup_info;
    }

    public PromotePosterInfoBean getPoster_info() {
        return poster_info;
    }

    public void setPoster_info(PromotePosterInfoBean poster_info) {
        this.poster_info = poster_info;
    }
}
