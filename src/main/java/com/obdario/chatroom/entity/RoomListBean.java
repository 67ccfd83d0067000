/*
 * Describes a room-list result: a page of ChatRoomEntity items under data, the total_count and
 * list_name strings, and a Config that groups favorite, family and icon display settings. Every
 * field is public and also has a getter and setter that read or assign it directly, with no
 * copying or checks. Nothing is initialized, so data, config and each nested setting stay null
 * until assigned. Callers must null-check each level, for example
 * getConfig().getShow_favorite().getAvatar_list(). All nested classes are static, so they can be
 * built without a RoomListBean.
 */
package com.obdario.chatroom.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName RoomListBean
 * @Description 包厢列表网络请求返回bean
 */
public class RoomListBean extends BaseBean implements Serializable{

    /**
     * Kept as a String, so a caller needing a number must parse it and handle null or non-numeric
     * text.
     */
    public String                total_count;
    /**
     * Declared as ArrayList rather than List, so setData accepts only that concrete type.
     */
    public ArrayList<ChatRoomEntity> data;
    public String                list_name;

    public Config config;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }
    /**
     * Unlike SendBean.InitBean, which creates its ShowIcon up front, this config leaves show_icon
     * null until it is set.
     */
    public static class Config implements Serializable{

        public ShowFavoriteBean show_favorite;
        public ShowMyFamily show_myfamily;

        public ShowIcon show_icon;

        public ShowFavoriteBean getShow_favorite() {
            return show_favorite;
        }

        public void setShow_favorite(ShowFavoriteBean show_favorite) {
            this.show_favorite = show_favorite;
        }

        public ShowMyFamily getShow_myfamily() {
            return show_myfamily;
        }

        public void setShow_myfamily(ShowMyFamily show_myfamily) {
            this.show_myfamily = show_myfamily;
        }

        public ShowIcon getShow_icon() {
            return show_icon;
        }

        public void setShow_icon(ShowIcon show_icon) {
            this.show_icon = show_icon;
        }
    }

    public static class ShowMyFamily implements Serializable{

        public String message_list_show;
        public String roomchat_list_show;

        public String getMessage_list_show() {
            return message_list_show;
        }

        public void setMessage_list_show(String message_list_show) {
            this.message_list_show = message_list_show;
        }

        public String getRoomchat_list_show() {
            return roomchat_list_show;
        }

        public void setRoomchat_list_show(String roomchat_list_show) {
            this.roomchat_list_show = roomchat_list_show;
        }
    }

    /**
     * count and is_show are text, not numbers or booleans; avatar_list holds FavoriteAvatarBean
     * entries and may be null.
     */
    public static class ShowFavoriteBean implements Serializable{

        public String desc;
        public String name;
        public String count;
        public String is_show;
        public List<FavoriteAvatarBean> avatar_list;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public List<FavoriteAvatarBean> getAvatar_list() {
            return avatar_list;
        }

        public void setAvatar_list(List<FavoriteAvatarBean> avatar_list) {
            this.avatar_list = avatar_list;
        }

    }
    public static class FavoriteAvatarBean implements Serializable{

        public String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

    }




    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    /**
     * Returns the stored list itself, so changes made through the result are visible in this bean.
     */
    public ArrayList<ChatRoomEntity> getData() {
        return data;
    }

    public void setData(ArrayList<ChatRoomEntity> data) {
        this.data = data;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }
}
