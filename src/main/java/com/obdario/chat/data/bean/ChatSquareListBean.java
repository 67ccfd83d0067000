/*
 * Models a room-list page: its tabs, the user's own room, a general room list, recommended and
 * joined lists of FamilyInfo, a total count and a popup DialogButton. Three nested Serializable
 * classes describe one tab, the user's room and one entry of the general list. Nearly every value,
 * counts and ids included, is a String. Callers therefore parse numbers themselves and must allow
 * for null or non-numeric text. show_airdrop_icon is the only int.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.obdario.family.entity.FamilyInfo;

import java.io.Serializable;
import java.util.List;

public class ChatSquareListBean extends BaseBean {

    /**
     * tab_list : [{"tab":"1","name":"推荐房间"},{"tab":"2","name":"关注房间"}]
     * total_count : 3797
     */
    public String total_count;
    public List<TabListBean> tab_list;
    public MyroomBean myroom;
    /**
     * list holds RoomListBean entries, while recommend_list and room_list hold FamilyInfo, so the
     * general list and the two family-room lists need separate handling.
     */
    public List<RoomListBean> list;
    public List<FamilyInfo> recommend_list;// 推荐房间列表
    public List<FamilyInfo> room_list;// 我加入的房间列表

    public DialogButton popup;

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public List<TabListBean> getTab_list() {
        return tab_list;
    }

    public void setTab_list(List<TabListBean> tab_list) {
        this.tab_list = tab_list;
    }

    public MyroomBean getMyroom() {
        return myroom;
    }

    public void setMyroom(MyroomBean myroom) {
        this.myroom = myroom;
    }

    public List<RoomListBean> getList() {
        return list;
    }

    public void setList(List<RoomListBean> list) {
        this.list = list;
    }

    public List<FamilyInfo> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<FamilyInfo> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public List<FamilyInfo> getRoom_list() {
        return room_list;
    }

    public void setRoom_list(List<FamilyInfo> room_list) {
        this.room_list = room_list;
    }

    public DialogButton getPopup() {
        return popup;
    }

    public void setPopup(DialogButton popup) {
        this.popup = popup;
    }

    /**
     * One tab: tab is its code as a string ("1" or "2" in the sample) and name is its display
     * text.
     */
    public static class TabListBean implements Serializable {
        /**
         * tab : 1
         * name : 推荐房间
         */

        public String tab;
        public String name;

        public String getTab() {
            return tab;
        }

        public void setTab(String tab) {
            this.tab = tab;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * The user's own room. room_id and id are separate fields and nothing here ties them together,
     * so read whichever one the caller's data sets.
     */
    public static class MyroomBean implements Serializable {
        /**
         * room_id : 14032
         * id : 14032
         * name : 含苞待放房间
         */

        public String room_id;
        public String id;
        public String logo;
        public String name;
        /**
         * backgroud is spelled as the field stands, and its getter and setter follow that
         * spelling.
         */
        public String backgroud;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBackgroud() {
            return backgroud;
        }

        public void setBackgroud(String backgroud) {
            this.backgroud = backgroud;
        }
    }

    /**
     * One entry of the general room list. count and max_users are numeric strings such as "245528"
     * and "300", so they need Integer.parseInt before any arithmetic, and that throws on null or
     * empty text.
     */
    public static class RoomListBean implements Serializable {
        /**
         * room_id : 14032
         * name : 含苞待放房间
         * count : 245528
         * is_nobility : 0-3 贵族图标样式
         * max_users : 300
         * start_color : #ffffff 渐变色开始颜色
         * end_color : #ff3d6b 渐变色结束颜色
         * show_airdrop_icon : 1
         */

        public String room_id;
        public String avatar;
        public String name;
        public String backgroud;
        public String count;
        /**
         * Any string is accepted here; a value outside 0 to 3 or a non-numeric value is not
         * rejected.
         */
        public String is_nobility;
        public String is_admin;
        public String max_users;
        /**
         * The colours are strings with a leading '#'. Nothing here checks their format, so
         * Color.parseColor throws on malformed text.
         */
        public String start_color;
        public String end_color;
        /**
         * The only int in this class, so a value never set reads as 0 rather than null.
         */
        public int show_airdrop_icon;

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBackgroud() {
            return backgroud;
        }

        public void setBackgroud(String backgroud) {
            this.backgroud = backgroud;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getIs_nobility() {
            return is_nobility;
        }

        public void setIs_nobility(String is_nobility) {
            this.is_nobility = is_nobility;
        }

        public String getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(String is_admin) {
            this.is_admin = is_admin;
        }

        public String getMax_users() {
            return max_users;
        }

        public void setMax_users(String max_users) {
            this.max_users = max_users;
        }

        public String getStart_color() {
            return start_color;
        }

        public void setStart_color(String start_color) {
            this.start_color = start_color;
        }

        public String getEnd_color() {
            return end_color;
        }

        public void setEnd_color(String end_color) {
            this.end_color = end_color;
        }

        public int getShow_airdrop_icon() {
            return show_airdrop_icon;
        }

        public void setShow_airdrop_icon(int show_airdrop_icon) {
            this.show_airdrop_icon = show_airdrop_icon;
        }
    }
}
