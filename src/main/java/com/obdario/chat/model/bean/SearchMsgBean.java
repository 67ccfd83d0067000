/*
 * Carries one message search hit as public fields with getters and setters, serializable through
 * java.io.Serializable. Besides the message text and the matched search field, it keeps the row
 * id, the creation time, the user ids on both sides of the message, and display data: avatar,
 * nickname and remark name. Callers may use either the fields or the accessors, since both reach
 * the same storage.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class SearchMsgBean implements Serializable {
    /**
     * A primitive long, so an unset bean reports 0 here while every String field starts as null.
     */
    public long _id;
    public String searchField; // 搜索字段
    public String avatar;
    public String createTime; // 创建日期
    public String nickname; // 昵称
    public String remarkName;
    public String msg;
    public String userid;
    public String fromUserid;
    public String toUserid;

    public SearchMsgBean() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFromUserid() {
        return fromUserid;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getSearchField() {
        return searchField;
    }

    public String getToUserid() {
        return toUserid;
    }

    public String getUserid() {
        return userid;
    }

    public long get_id() {
        return _id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFromUserid(String fromUserid) {
        this.fromUserid = fromUserid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public void setToUserid(String toUserid) {
        this.toUserid = toUserid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * Prints only searchField, userid, avatar, nickname, remarkName and msg; _id, createTime,
     * fromUserid and toUserid are left out, so beans that differ only in those print alike.
     */
    @Override
    public String toString() {
        return "SearchMsgItemInfoBean{" +
                "searchField='" + searchField + '\'' +
                ", userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", remarkName='" + remarkName + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
