/*
 * Collects what is shown after a live room closes. That covers the host's profile fields, close
 * time and tips, the room's title, scene and type, LiveRoomEndInfoBean stats, a titled
 * recommendation list of LiveRoomListBean rooms and ButtonBean buttons. Every field starts as null
 * and is read and written through plain getters and setters. The nested RecommendListBean keeps a
 * title together with its list of rooms.
 */
package com.obdario.live.entity;

import com.obdario.common.entity.ButtonBean;
import com.obdario.find.entity.LiveRoomListBean;

import java.io.Serializable;
import java.util.List;

public class LiveRoomExitDataBean implements Serializable {

    /**
     * close_time : 直播间关闭时间
     * close_tips : 直播间已关闭提示
     * age : 年龄
     * avatar : 头像
     * gender : 性别
     * is_follow : 是否关注 0-未关注 1-已关注
     * live_time : 直播时长
     * name : 用户名
     * room_bg : 直播间背景图
     * scene : 直播场景
     * title : 直播间标题名称
     */

    public String close_time;
    public String close_tips;
    /**
     * age is a string, so any numeric use must parse it and handle null or empty input first.
     */
    public String age;
    public String avatar;
    public String gender;
    /**
     * is_follow holds "0" or "1" as text, so compare with equals. For example,
     * "1".equals(is_follow) is true only when followed, and it stays false when the field is null.
     */
    public String is_follow;
    public String live_time;
    public String name;
    public String room_bg;
    public String scene;
    public String title;
    /**
     * room_type and desc are not covered by the field notes above. Like the rest, they are strings
     * that start as null.
     */
    public String room_type;
    public String desc;

    /**
     * video_room_stat, recommend_list and button_list may each be null. A caller iterating them
     * must check for null first, or a NullPointerException is thrown.
     */
    public List<LiveRoomEndInfoBean> video_room_stat;

    public RecommendListBean recommend_list;

    public List<ButtonBean> button_list;

    public String getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<ButtonBean> getButton_list() {
        return button_list;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getClose_tips() {
        return close_tips;
    }

    public String getDesc() {
        return desc;
    }

    public String getGender() {
        return gender;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public String getLive_time() {
        return live_time;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the nested bean itself. Its title and its list can each be null independently of the
     * other.
     */
    public RecommendListBean getRecommend_list() {
        return recommend_list;
    }

    public String getRoom_bg() {
        return room_bg;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getScene() {
        return scene;
    }

    public String getTitle() {
        return title;
    }

    public List<LiveRoomEndInfoBean> getVideo_room_stat() {
        return video_room_stat;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setButton_list(List<ButtonBean> button_list) {
        this.button_list = button_list;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public void setClose_tips(String close_tips) {
        this.close_tips = close_tips;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public void setLive_time(String live_time) {
        this.live_time = live_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommend_list(
        RecommendListBean recommend_list) {
        this.recommend_list = recommend_list;
    }

    public void setRoom_bg(String room_bg) {
        this.room_bg = room_bg;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_room_stat(List<LiveRoomEndInfoBean> video_room_stat) {
        this.video_room_stat = video_room_stat;
    }

    /**
     * Implements Serializable like the outer class, so a LiveRoomExitDataBean holding a
     * recommend_list can be serialized as a whole. Under Java serialization, any LiveRoomListBean
     * elements in the list must be serializable too for that to succeed.
     */
    public static class RecommendListBean implements Serializable{
        public String title;

        public List<LiveRoomListBean> list;

        public String getTitle() {
            return title;
        }

        /**
         * Returns the stored list reference, not a copy, so edits made through it change this
         * bean.
         */
        public List<LiveRoomListBean> getList() {
            return list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setList(List<LiveRoomListBean> list) {
            this.list = list;
        }

    }
}
