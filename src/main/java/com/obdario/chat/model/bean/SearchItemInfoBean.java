/*
 * Holds one search result row: the field searched, an avatar, a nickname, a remark and a user id,
 * all strings with plain accessors.
 */
package com.obdario.chat.model.bean;

import java.io.Serializable;

public class SearchItemInfoBean implements Serializable {

    public String searchField;
    public String avatar;
    public String nickname;
    public String remark;
    public String  userid;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public String getSearchField() {
        return searchField;
    }

    public String getUserid() {
        return userid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSearchField(String searchField) {
        this.searchField = searchField;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Prints searchField, avatar, nickname and remark but not userid, so two rows that differ only
     * in user id print the same; a null field appears quoted, as nickname='null'.
     */
    @Override
    public String toString() {
        return "SearchItemInfoBean{" +
                "searchField='" + searchField + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
