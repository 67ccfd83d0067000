/*
 * Holds display switches and icon addresses for the intimacy features as Strings. The switch
 * fields are exposed raw through getters and also as booleans through helpers such as
 * showChatBubble and recentShowRing, each of which compares one field with "1". Icon fields have
 * no helper and are only read and written.
 */
package com.obdario.common.entity;

import java.io.Serializable;

/**
 * 功能描述：亲密系统配置信息类
 *
 */
public class IntimacyConfigBean implements Serializable {

    /**
     * Every field starts as an empty string, so a freshly built object returns "" rather than null
     * and each helper reads false until a value is set. A setter can still store null.
     */
    public String show_chat_bubble = "";                            //是否显示气泡
    public String recent_msg_ring = "";                             //是否显示聊天详情戒指
    public String recent_msg_good_num = "";                         //是否显示聊天详情靓号
    public String recent_msg_medal = "";                            //是否显示聊天详情勋章
    public String video_room_ring = "";                             //是否显示视频房戒指
    public String video_room_medal = "";                            //是否显示视频房勋章
    /**
     * Icon values are handed out unchanged, including the empty default when none was set.
     */
    public String girl_ring_icon = "";                              //女戒指图标
    public String boy_ring_icon = "";                               //男戒指图标
    public String good_num_icon = "";                               //靓号图标
    public String medal_icon = "";                                  //勋章图标

    public String getBoy_ring_icon() { return boy_ring_icon;}

    public String getGirl_ring_icon() { return girl_ring_icon;}

    public String getGood_num_icon() { return good_num_icon;}

    public String getMedal_icon() { return medal_icon;}

    public String getRecent_msg_good_num() { return recent_msg_good_num;}

    public String getRecent_msg_medal() { return recent_msg_medal;}

    public String getRecent_msg_ring() { return recent_msg_ring;}

    public String getShow_chat_bubble() { return show_chat_bubble;}

    public String getVideo_room_medal() { return video_room_medal;}

    public String getVideo_room_ring() { return video_room_ring;}

    /**
     * True only for exactly "1": "0", "", null, "true" or " 1" all give false. equals is called on
     * the literal, so a null field does not throw.
     */
    public boolean recentShowGoodNum() {
        return "1".equals(recent_msg_good_num);
    }

    public boolean recentShowMedal() {
        return "1".equals(recent_msg_medal);
    }

    public boolean recentShowRing() {
        return "1".equals(recent_msg_ring);
    }

    public void setBoy_ring_icon(String boy_ring_icon) { this.boy_ring_icon = boy_ring_icon;}

    public void setGirl_ring_icon(String girl_ring_icon) { this.girl_ring_icon = girl_ring_icon;}

    public void setGood_num_icon(String good_num_icon) { this.good_num_icon = good_num_icon;}

    public void setMedal_icon(String medal_icon) { this.medal_icon = medal_icon;}

    public void setRecent_msg_good_num(String recent_msg_good_num) { this.recent_msg_good_num = recent_msg_good_num;}

    public void setRecent_msg_medal(String recent_msg_medal) { this.recent_msg_medal = recent_msg_medal;}

    public void setRecent_msg_ring(String recent_msg_ring) { this.recent_msg_ring = recent_msg_ring;}

    public void setShow_chat_bubble(String show_chat_bubble) { this.show_chat_bubble = show_chat_bubble;}

    public void setVideo_room_medal(String video_room_medal) { this.video_room_medal = video_room_medal;}

    public void setVideo_room_ring(String video_room_ring) { this.video_room_ring = video_room_ring;}

    //是否显示聊天气泡
    public boolean showChatBubble() {
        // Same exact-"1" rule: setShow_chat_bubble("1") makes this true, while
        // setShow_chat_bubble("1 ") leaves it false.
        return "1".equals(show_chat_bubble);
    }

    //视频房是否展示勋章
    public boolean videoRoomMedal() {
        return "1".equals(video_room_medal);
    }

    //视频房是否展示戒指
    public boolean videoRoomShowRing() {
        // Reads video_room_ring only; videoRoomMedal checks video_room_medal separately.
        return "1".equals(video_room_ring);
    }
}
