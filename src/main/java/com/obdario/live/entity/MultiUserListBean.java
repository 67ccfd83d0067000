/*
 * Holds the result of a live-room user-list refresh: audience entries, two lists of
 * MikeUserlistBean (mike_userlist and mike_log_userlist), plus room notice, top-left label,
 * red-packet, idol card, hot list and popularity data. Most nested data uses separate bean types,
 * while MikeUserlistBean, RoomNoticeBean and TopLeftBean are static nested classes here. Three
 * fields start with defaults, follow_time and back_time as "30" and show_follow_dialog as "1"; all
 * others stay null until set. Getters and setters touch the public fields directly, and only
 * MikeUserlistBean adds logic: a constructor default and two flag checks.
 */
package com.obdario.live.entity;

import java.io.Serializable;
import java.util.List;

/**
 * des:getLiveUserlist 返回实体类
 */
public class MultiUserListBean implements Serializable {

    /**
     * Kept as text, so a code like the 10106 noted beside it is matched with
     * "10106".equals(status), which is null-safe.
     */
    public String status; // 状态码：10106 连麦模式变更
    public String title;   //定制化文案
    /**
     * Java serialization writes these lists along with their entries, so LiveUsersEntity and every
     * other bean type referenced here must be Serializable for an instance to be written.
     */
    public List<LiveUsersEntity> userlist;
    /**
     * mike_userlist and mike_log_userlist share the MikeUserlistBean element type, so each entry
     * in either list gets reload "0" from the constructor when built with new.
     */
    public List<MikeUserlistBean> mike_userlist;
    public List<MikeUserlistBean> mike_log_userlist;

    public LiveVipInfoBean mike_model;

    public LiveDolphinBean dolphin_info;
    public HotlistBean hotlist;
    public PopularityBean popularity;

    /**
     * Starts as "30" on every instance created through the constructor; a setter call with null
     * replaces it, and getFollow_time then returns null with no fallback to the default.
     */
    public String follow_time = "30";
    /**
     * Same rule as follow_time: the "30" initializer is the only default, and no getter restores
     * it once overwritten.
     */
    public String back_time = "30";
    public RoomNoticeBean room_notice; //房间公告基本信息
    public TopLeftBean top_left; //左上角标签
    public String gift_effects; //定制化全局礼物特效文案
    public LiveUserRedPacketBean packets_info; // 红包浮标信息
    public LiveIdolCardBean idol_card;
    /**
     * Defaults to "1"; because the getter returns the raw string, callers decide how values other
     * than "1" and "0", including null, are treated.
     */
    public String show_follow_dialog = "1"; // "1": 显示弹框;  "0": 不显示;

    /**
     * Holds the texts and limit for editing the room notice; limit_max is text, so enforcing it
     * means parsing it first, and notice itself is not trimmed or cut to that length here.
     */
    public static class RoomNoticeBean implements Serializable {

        public String icon; //房间公告对话框icon
        public String title; //房间公告标题
        public String notice_title; //房间公告内容标题
        public String default_text; //房间公告内容默认文字
        public String limit_max; //房间公告内容限制长度
        public String limit_toast; //房间公告内容达到上限的toast提示
        public String button; //按钮文字
        public String empty_button; //公告为空按钮文字
        public String notice; //房间公告

        public String getButton() {
            return button;
        }

        public String getDefault_text() {
            return default_text;
        }

        public String getEmpty_button() {
            return empty_button;
        }

        public String getIcon() {
            return icon;
        }

        public String getLimit_max() {
            return limit_max;
        }

        public String getLimit_toast() {
            return limit_toast;
        }

        public String getNotice() {
            return notice;
        }

        public String getNotice_title() {
            return notice_title;
        }

        public String getTitle() {
            return title;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public void setDefault_text(String default_text) {
            this.default_text = default_text;
        }

        public void setEmpty_button(String empty_button) {
            this.empty_button = empty_button;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setLimit_max(String limit_max) {
            this.limit_max = limit_max;
        }

        public void setLimit_toast(String limit_toast) {
            this.limit_toast = limit_toast;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setNotice_title(String notice_title) {
            this.notice_title = notice_title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * count is kept as a String with count_desc stored beside it; this bean never formats or
     * combines the two.
     */
    public static class TopLeftBean implements Serializable {

        public String icon;
        public String title;
        public String count;
        public String count_desc;

        public String getCount() {
            return count;
        }

        public String getCount_desc() {
            return count_desc;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCount_desc(String count_desc) {
            this.count_desc = count_desc;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Describes one mic-slot user; the gender and is_select flags are text read through isBog and
     * isSelected, while the remaining fields are stored and returned unchanged.
     */
    public static class MikeUserlistBean implements Serializable {
        /**
         * Sets reload to "0" for every instance made with new, so getReload never returns null
         * unless a setter stores null; Java deserialization does not run this constructor, and
         * reload then takes whatever value the stream holds.
         */
        public MikeUserlistBean(){
            reload="0";
        }
        public String video_status;
        public String userid;
        public String username;
        public String nickname;
        public String role;
        public String position;//设置这个字段里有空格  就不限制 麦位个数
        public String mike_status;
        public String is_play;
        public String avatar;
        public LiveChallengeInviteInfoBean challenge_info; //挑战信息
        public String age;
        public String gender; //  1男 0女
        public String admin_icon;
        public String vip_icon;
        public String is_select; // 是否被选择: 1:是 0:否
        public String mike_desc; //连麦描述
        /**
         * A number kept as text; sorting by it needs parsing, since as strings "9" compares above
         * "100".
         */
        public String gold_num; //龙虎榜头像区域 金币数量
        public String dolphin_icon;
        public String dolphin_num;
        /**
         * 用于界面显示刷新按钮
         */
        public String reload;

        public String getAdmin_icon() {
            return admin_icon;
        }

        public String getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public LiveChallengeInviteInfoBean getChallenge_info() {
            return challenge_info;
        }

        public String getDolphin_icon() {
            return dolphin_icon;
        }

        public String getDolphin_num() {
            return dolphin_num;
        }

        public String getGender() {
            return gender;
        }

        public String getGold_num() {
            return gold_num;
        }

        public String getIs_play() {
            return is_play;
        }

        public String getIs_select() {
            return is_select;
        }

        public String getMike_desc() {
            return mike_desc;
        }

        public String getMike_status() {
            return mike_status;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPosition() {
            return position;
        }

        public String getReload() {
            return reload;
        }

        public String getRole() {
            return role;
        }

        public String getUserid() {
            return userid;
        }

        public String getUsername() {
            return username;
        }

        public String getVideo_status() {
            return video_status;
        }

        public String getVip_icon() {
            return vip_icon;
        }

        /**
         * True only when gender equals exactly "1"; null, "0" or any other value, including " 1"
         * with a space, gives false, and null cannot throw because the literal is the receiver.
         */
        public boolean isBog(){
            return "1".equals(gender);
        }

        /**
         * Same check as isBog applied to is_select: "1" gives true, while null, "0" and anything
         * else give false.
         */
        public boolean isSelected() {
            return "1".equals(is_select);
        }

        public void setAdmin_icon(String admin_icon) {
            this.admin_icon = admin_icon;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setChallenge_info(LiveChallengeInviteInfoBean challenge_info) {
            this.challenge_info = challenge_info;
        }

        public void setDolphin_icon(String dolphin_icon) {
            this.dolphin_icon = dolphin_icon;
        }

        public void setDolphin_num(String dolphin_num) {
            this.dolphin_num = dolphin_num;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setGold_num(String gold_num) {
            this.gold_num = gold_num;
        }

        public void setIs_play(String is_play) {
            this.is_play = is_play;
        }

        public void setIs_select(String is_select) {
            this.is_select = is_select;
        }

        public void setMike_desc(String mike_desc) {
            this.mike_desc = mike_desc;
        }

        public void setMike_status(String mike_status) {
            this.mike_status = mike_status;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * Overwrites the "0" set by the constructor; storing null here makes getReload return
         * null.
         */
        public void setReload(String reload) {
            this.reload = reload;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVideo_status(String video_status) {
            this.video_status = video_status;
        }

        public void setVip_icon(String vip_icon) {
            this.vip_icon = vip_icon;
        }

    }

    public String getBack_time() {
        return back_time;
    }

    public LiveDolphinBean getDolphin_info() {
        return dolphin_info;
    }

    public PopularityBean getPopularity() {
        return popularity;
    }

    public String getFollow_time() {
        return follow_time;
    }

    public LiveVipInfoBean getMike_model() {
        return mike_model;
    }

    public HotlistBean getHotlist() {
        return hotlist;
    }

    /**
     * Returns the stored list, not a copy; callers that add or remove entries through it change
     * this bean's contents.
     */
    public List<MikeUserlistBean> getMike_log_userlist() {
        return mike_log_userlist;
    }

    public List<MikeUserlistBean> getMike_userlist() {
        return mike_userlist;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Null until set; an empty list and null are distinct, so callers that iterate must check for
     * null first.
     */
    public List<LiveUsersEntity> getUserlist() {
        return userlist;
    }

    public void setBack_time(String back_time) {
        this.back_time = back_time;
    }

    public void setDolphin_info(LiveDolphinBean dolphin_info) {
        this.dolphin_info = dolphin_info;
    }

    public void setPopularity(PopularityBean popularity) {
        this.popularity = popularity;
    }

    public void setFollow_time(String follow_time) {
        this.follow_time = follow_time;
    }

    public void setHotlist(HotlistBean hotlist) {
        this.hotlist = hotlist;
    }

    public void setMike_log_userlist(List<MikeUserlistBean> mike_log_userlist) {
        this.mike_log_userlist = mike_log_userlist;
    }

    public void setMike_model(LiveVipInfoBean mike_model) {
        this.mike_model = mike_model;
    }

    public void setMike_userlist(List<MikeUserlistBean> mike_userlist) {
        this.mike_userlist = mike_userlist;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserlist(List<LiveUsersEntity> userlist) {
        this.userlist = userlist;
    }

    public RoomNoticeBean getRoom_notice() {
        return room_notice;
    }

    public TopLeftBean getTop_left() {
        return top_left;
    }

    public String getGift_effects() {
        return gift_effects;
    }

    public LiveUserRedPacketBean getPackets_info() {
        return packets_info;
    }

    public LiveIdolCardBean getIdol_card() {
        return idol_card;
    }

    public String getShow_follow_dialog() {
        return show_follow_dialog;
    }

    /**
     * Replaces the "1" default; no check limits the value to "1" or "0".
     */
    public void setShow_follow_dialog(String show_follow_dialog) {
        this.show_follow_dialog = show_follow_dialog;
    }

    public void setIdol_card(LiveIdolCardBean idol_card) {
        this.idol_card = idol_card;
    }

    public void setGift_effects(String gift_effects) {
        this.gift_effects = gift_effects;
    }

    public void setPackets_info(LiveUserRedPacketBean packets_info) {
        this.packets_info = packets_info;
    }

    public void setRoom_notice(RoomNoticeBean room_notice) {
        this.room_notice = room_notice;
    }

    public void setTop_left(TopLeftBean top_left) {
        this.top_left = top_left;
    }
}
