/*
 * Carries one row of a message search result as public fields with getters and setters,
 * serializable through java.io.Serializable. Next to the user display data (avatar, nickname,
 * remark name), the message text, the search field, the id and the creation time, it holds an int
 * count that callers set; nothing here computes it.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class SearchMsgItemInfoBean implements Serializable {

    public long _id;
    public String searchField; // 搜索字段
    public String avatar;
    public String createTime; // 创建日期
    public String nickname; // 昵称
    public String remarkName;
    /**
     * An int, so it reads 0 until set, for example on a bean built with the no-argument
     * constructor.
     */
    public int count;
    public String msg;
    public String userid;

    /**
     * Leaves every String field null and both _id and count at 0.
     */
    public SearchMsgItemInfoBean() {
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount() {
        return count;
    }

    public String getCreateTime() {
        return createTime;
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

    public String getUserid() {
        return userid;
    }

    public long get_id() {
        return _id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    /**
     * Lists searchField, userid, avatar, nickname, remarkName, msg and count, but not _id or
     * createTime.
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
                ", count=" + count +
                '}';
    }
}
