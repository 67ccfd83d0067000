/*
 * Groups selectable users into boy, girl and visitor lists held in GiftUsersDataBean, beside a
 * roomtype string and a list of TypeBean entries each carrying a count, key and name. The sample
 * in TypeBean's note uses the key boy, the same text as one list field's name.
 */
package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择家族成员绑定数据
 */

public class GiftUsersBean extends BaseBean {

    /**
     * Null until set; check it before reading the lists inside to avoid a NullPointerException.
     */
    public GiftUsersDataBean data;
    public String roomtype;
    public List<TypeBean> type;

    public GiftUsersDataBean getData() {
        return data;
    }

    public void setData(GiftUsersDataBean data) {
        this.data = data;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    /**
     * Each list is set on its own and stays null until then, so a group with no users may be null
     * rather than empty.
     */
    public static class GiftUsersDataBean implements Serializable {
        public List<GiftUsersMember> boy;
        public List<GiftUsersMember> girl;
        public List<GiftUsersMember> visitor;

        public List<GiftUsersMember> getBoy() {
            return boy;
        }

        public void setBoy(List<GiftUsersMember> boy) {
            this.boy = boy;
        }

        public List<GiftUsersMember> getGirl() {
            return girl;
        }

        public void setGirl(List<GiftUsersMember> girl) {
            this.girl = girl;
        }

        public List<GiftUsersMember> getVisitor() {
            return visitor;
        }

        public void setVisitor(List<GiftUsersMember> visitor) {
            this.visitor = visitor;
        }
    }

    /**
     * count is text, so "1" must be parsed before it is used as a number.
     */
    public static class TypeBean implements Serializable{
        /**
         * count : 1
         * key : boy
         * name : 全麦
         */

        public String count;
        public String key;
        public String name;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
