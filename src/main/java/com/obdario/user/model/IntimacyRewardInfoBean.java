/*
 * Intimacy reward flags and values, all kept as strings. Each of the four boolean helpers maps one
 * flag to true only when it equals "1", so display code can test the chat bubble, mutual-like
 * count, medal and ring without comparing strings.
 */
package com.obdario.user.model;

import java.io.Serializable;

public class IntimacyRewardInfoBean implements Serializable {


    /**
     * 是否可使用聊天气泡：1-可使用
     * */
    public String chat_bubble;
    /**
     * 互赞数量
     * */
    public String good_num;
    /**
     * 勋章图标
     * */
    public String reward_icon;
    /**
     * 是否显示互赞数量
     * */
    public String show_good_num;
    /**
     * 是否显示勋章
     * */
    public String show_medal;
    /**
     * 是否显示情感戒指
     * */
    public String show_ring;

    public String getChat_bubble() {
        return chat_bubble;
    }

    /**
     * good_num is a count kept as text; show it as it is, or parse it and handle null.
     */
    public String getGood_num() {
        return good_num;
    }

    public String getReward_icon() {
        return reward_icon;
    }

    public String getShow_good_num() {
        return show_good_num;
    }

    public String getShow_medal() {
        return show_medal;
    }

    public String getShow_ring() {
        return show_ring;
    }

    public void setChat_bubble(String chat_bubble) {
        this.chat_bubble = chat_bubble;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public void setReward_icon(String reward_icon) {
        this.reward_icon = reward_icon;
    }

    public void setShow_good_num(String show_good_num) {
        this.show_good_num = show_good_num;
    }

    public void setShow_medal(String show_medal) {
        this.show_medal = show_medal;
    }

    public void setShow_ring(String show_ring) {
        this.show_ring = show_ring;
    }

    /**
     * A null chat_bubble or any value other than "1" yields false, so a missing field disables the
     * bubble.
     */
    public boolean canUserChatBubble() {
        return "1".equals(chat_bubble);
    }

    /**
     * Like the other helpers, this calls "1".equals, so a null flag yields false rather than an
     * exception.
     */
    public boolean showGoodNum() {
        return "1".equals(show_good_num);
    }

    public boolean showMedal() {
        return "1".equals(show_medal);
    }

    public boolean showRing() {
        return "1".equals(show_ring);
    }
}
