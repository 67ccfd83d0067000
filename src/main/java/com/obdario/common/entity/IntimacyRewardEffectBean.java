/*
 * Describes one intimacy reward to animate: its type, title, button text and image, a certificate
 * date and a friend id. The type code selects the animation keys returned by getAnimKey and
 * getRingKey, and the ring key also depends on the current user's gender.
 */
package com.obdario.common.entity;

import com.obdario.control.init.ApplicationBase;

import java.io.Serializable;

/**
 * 功能描述：亲密奖励动效
 */

public class IntimacyRewardEffectBean implements Serializable {

    /**
     * Codes compared with reward_type; any other value yields empty animation keys.
     */
    public static final String RING = "7";        //戒指
    public static final String MEDAL = "8";       //勋章
    public static final String CERT = "9";        //证书
    public String button_text;             //按钮文案
    public String reward_type;             //奖励类型 : 7戒指, 8勋章, 9证书
    public String certificate_date;        //证书日期
    public String friend_id;                 //好友id
    public String title;                   //标题

    public String button_img_url;          //按钮背景图

    /**
     * Checks ring, then medal, then certificate. For example, reward_type "8" gives
     * "intimacy_reward_medal", while null or "5" gives "". Each equals is called on a constant, so
     * a null type returns "" without throwing.
     */
    public String getAnimKey() {
        return RING.equals(reward_type) ? "intimacy_reward_ring_box" :
                MEDAL.equals(reward_type) ? "intimacy_reward_medal" :
                        CERT.equals(reward_type) ? "intimacy_reward_certificate" : "";
    }

    public String getButton_img_url() { return button_img_url;}

    public String getButton_text() { return button_text;}

    public String getCertificate_date() { return certificate_date;}

    public String getFriend_id() { return friend_id;}

    public String getReward_type() { return reward_type;}

    /**
     * Returns "" for any non-ring type without reading user info. For a ring, gender "1" picks the
     * boy key, and any other gender, including null, picks the girl key.
     */
    public String getRingKey() {
        return RING.equals(reward_type) ? "1".equals(ApplicationBase.getUserInfo().getGender())
                ? "intimacy_reward_ring_boy" : "intimacy_reward_ring_girl" : "";
    }

    public String getTitle() { return title;}

    public void setButton_img_url(String button_img_url) { this.button_img_url = button_img_url;}

    public void setButton_text(String button_text) { this.button_text = button_text;}

    public void setCertificate_date(String certificate_date) { this.certificate_date = certificate_date;}

    public void setFriend_id(String friend_id) { this.friend_id = friend_id;}

    public void setReward_type(String reward_type) { this.reward_type = reward_type;}

    public void setTitle(String title) { this.title = title;}
}
