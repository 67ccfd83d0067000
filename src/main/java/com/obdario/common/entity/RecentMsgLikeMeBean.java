/*
 * Serializable holder for the strings avatar, name, desc and count, an int newMsgNum and a list of
 * avatar strings; setters store their arguments unchecked, and the list is kept by reference.
 */
package com.obdario.common.entity;

import java.io.Serializable;
import java.util.List;

public class RecentMsgLikeMeBean implements Serializable {
    public String avatar;
    public String name;
    public String desc;
    /**
     * count is text while newMsgNum is an int; the two are set separately, and nothing here keeps
     * them equal.
     */
    public String count;
    /**
     * Defaults to 0, not null, because it is a primitive int.
     */
    public int newMsgNum;
    public List<String> avatarList;

    public String getAvatar() {
        return avatar;
    }

    public List<String> getAvatarList() {
        return avatarList;
    }

    public String getCount() {
        return count;
    }

    public String getDesc() {
        return desc;
    }

    public String getName() {
        return name;
    }

    public int getNewMsgNum() {
        return newMsgNum;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarList(List<String> avatarList) {
        this.avatarList = avatarList;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewMsgNum(int newMsgNum) {
        this.newMsgNum = newMsgNum;
    }
}
