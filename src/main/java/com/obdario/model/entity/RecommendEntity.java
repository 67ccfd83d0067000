package com.obdario.model.entity;

import com.obdario.find.entity.XingguanEntity;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;

/**
 * @Description: 推荐用户
 */
public class RecommendEntity implements Serializable {
    public static final long serialVersionUID = 1L;
    public RecommendEntity() {}
    public String userid = "";
    public String nickname = "";
    public String avatar = "";
    public String gender = "";
    public String age = "";
    /**
     * Unlike the other strings, this has no default and may be null.
     */
    public String address;
    /**
     * May be null because it has no default.
     */
    public UserInfo.MessageTips message_tips;
    public XingguanEntity xingguang;
    /**
     * Defaults to true, so every entry counts as selected until the user deselects it.
     */
    public boolean isSelected = true;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * @return the age
     */
    public String getAge() {
        return age;
    }

    /**
     * @param age the age to set
     */
    public void setAge(String age) {
        this.age = age;
    }

    /**
     * @return the avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * @param avatar the avatar to set
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * @return the gender
     */
    public String getGender() {
        return gender;
    }

    /**
     * @param gender the gender to set
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public UserInfo.MessageTips getMessage_tips() {
        return message_tips;
    }

    public void setMessage_tips(UserInfo.MessageTips message_tips) {
        this.message_tips = message_tips;
    }

    /**
     * @return the nickname
     */
    public String getNickname() {
        return nickname;
    }

    /**
     * @param nickname the nickname to set
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * @return the userid
     */
    public String getUserid() {
        return userid;
    }

    /**
     * @param userid the userid to set
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public XingguanEntity getXingguang() {
        return xingguang;
    }

    public void setXingguang(XingguanEntity xingguang) {
        this.xingguang = xingguang;
    }

    /**
     * Exposes the fixed serial id. It has no per-instance meaning.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
