/*
 * Holds the display data for one room card: colours, icons, labels, online counts, the stream
 * address, room name and cover, ids, and a result flag. All fields are strings apart from the
 * avatar list and the int checkStatus, and isMvp is the only accessor that derives a value.
 * LiveIdolRoomBean extends this class, and LiveRoomListEntity.DataBean keeps a list of it.
 */
package com.obdario.find.entity;

import java.io.Serializable;
import java.util.List;

/**
 * description：直播间活动卡片
 */
public class LiveRoomListBean implements Serializable {

    /**
     * May be null or empty. setAvatar_list stores the given list itself, so later changes to that
     * list show through.
     */
    public List<String> avatar_list;//发起人头像列表
    public String bg_color_end;//背景渐变结束颜色
    public String bg_color_start;//背景渐变开始颜色
    public String child_userid;//房间子类别
    public String corner_icon;//角标
    public String is_mvp;//发布者用户 mvp 身份0-不显示1-黄v, 2-蓝v,3-紫v
    public String mic_num;//空麦和上麦人数标签
    public String online_text;//在线人数和标签
    public String online_users;//在线人数
    public String packet_icon;//红包(有/没有 的图标)
    public String playaddr;//房间拉流地址
    public String room_name;//房间名称
    public String room_pic;//房间封面
    public String roomid;//房间id
    public String tag;//房间标签
    public String tag_icon;//房间标签
    /**
     * Text values such as the "live" and "ad_url" named in the comment; compare them with equals,
     * not ==.
     */
    public String type_room;//房间类型(live:正常直播间,ad_url:广告直播间)
    public String userid;//发布者id
    public String mic_desc;//话题标签
    /**
     * An int, so an absent value reads as 0, distinct from the values 1 and 2 listed in the field
     * comment.
     */
    public int checkStatus;//用于服务端返回竞猜完成之后的结果动画播放标志，1：为猜中，2：猜中

    public String getBg_color_end() {
        return bg_color_end;
    }

    public void setBg_color_end(String bg_color_end) {
        this.bg_color_end = bg_color_end;
    }

    public String getBg_color_start() {
        return bg_color_start;
    }

    public void setBg_color_start(String bg_color_start) {
        this.bg_color_start = bg_color_start;
    }

    public List<String> getAvatar_list() {
        return avatar_list;
    }

    public void setAvatar_list(List<String> avatar_list) {
        this.avatar_list = avatar_list;
    }

    public String getCorner_icon() {
        return corner_icon;
    }

    public void setCorner_icon(String corner_icon) {
        this.corner_icon = corner_icon;
    }

    public String getIs_mvp() {
        return is_mvp;
    }

    public void setIs_mvp(String is_mvp) {
        this.is_mvp = is_mvp;
    }

    /**
     * True only for the exact string "1"; "2", "3", "0" and null all give false. Calling equals on
     * the literal avoids a NullPointerException when is_mvp is unset.
     */
    public boolean isMvp() {
        return "1".equals(is_mvp);

    }

    public String getMic_num() {
        return mic_num;
    }

    public void setMic_num(String mic_num) {
        this.mic_num = mic_num;
    }

    public String getOnline_text() {
        return online_text;
    }

    public void setOnline_text(String online_text) {
        this.online_text = online_text;
    }

    public String getOnline_users() {
        return online_users;
    }

    public void setOnline_users(String online_users) {
        this.online_users = online_users;
    }

    public String getPacket_icon() {
        return packet_icon;
    }

    public void setPacket_icon(String packet_icon) {
        this.packet_icon = packet_icon;
    }

    public String getPlayaddr() {
        return playaddr;
    }

    public void setPlayaddr(String playaddr) {
        this.playaddr = playaddr;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_pic() {
        return room_pic;
    }

    public void setRoom_pic(String room_pic) {
        this.room_pic = room_pic;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag_icon() {
        return tag_icon;
    }

    public void setTag_icon(String tag_icon) {
        this.tag_icon = tag_icon;
    }

    public String getType_room() {
        return type_room;
    }

    public void setType_room(String type_room) {
        this.type_room = type_room;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Static constants shared by the class rather than per-card data, so they are not written when
     * an instance is serialized.
     */
    public static final String child_type="child";
    public static final String pre_room_type="pre_room";

    public String getChild_userid() {
        return child_userid;
    }

    public void setChild_userid(String child_userid) {
        this.child_userid = child_userid;
    }

    public String getMic_desc() {
        return mic_desc;
    }

    public void setMic_desc(String mic_desc) {
        this.mic_desc = mic_desc;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }
}
