/*
 * Describes one user in a pick list, with profile text, two nested level objects, a selected flag,
 * the chosen Gift, a gift count and a multi-click marker. Most String fields start as "" or "0" so
 * they read as non-null on a new instance, while type, userExt, honor and selectedGift have no
 * default and start null. The selection and gift fields sit on the same object as the profile, so
 * changing them changes that member for every holder of the reference.
 */
package com.obdario.family.entity;

import com.obdario.chat.entity.Gift;
import com.obdario.chatroom.entity.Honor;
import com.obdario.live.entity.UserExt;

import java.io.Serializable;

/**
 * 选择成员
 */

public class GiftUsersMember implements Serializable {
    public String userid = "";
    public String username = "";
    public String nickname = "";
    public String avatar = "";
    public String gender = "";
    public String age = "";
    // 用户角色
    public String role = "";
    //如果表示不在家族 为空，模式为0
    public String key = "";
    /**
     * Defaults to "0" rather than "", so Integer.parseInt gives 0 on a new instance instead of
     * throwing.
     */
    public String nobility_level = "0";
    public String xingguang_level = "0";
    public String xingguang_url = "";
    /**
     * false on a new instance; setSelected is the only writer besides direct field access.
     */
    public boolean selected;

    public UserExt userExt;// 用户等级，头衔，徽章
    /**
     * Both objects start null, so read them only after a null check.
     */
    public Honor honor;// 用户的财富等级及称号

    public Honor getHonor() {
        return honor;
    }

    public void setHonor(Honor honor) {
        this.honor = honor;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * No default, unlike the Strings above, so it is null until set.
     */
    public String type;
    public Gift selectedGift;

    public Gift getSelectedGift() {
        return selectedGift;
    }

    public void setSelectedGift(Gift selectedGift) {
        this.selectedGift = selectedGift;
    }

    public UserExt getUserExt() {
        return userExt;
    }

    public void setUserExt(UserExt userExt) {
        this.userExt = userExt;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Text defaulting to "1", so parsing an untouched member gives 1; a value set to "" or
     * non-digits would throw when parsed.
     */
    public String giftNum = "1";

    /**
     * Starts at 0 on every new member; nothing here reads it except getMultiClickGiftNum.
     */
    public int multiClickGiftNum = 0;//多击送礼标识
    public int getMultiClickGiftNum() {
        return multiClickGiftNum;
    }

    public void setMultiClickGiftNum(int multiClickGiftNum) {
        this.multiClickGiftNum = multiClickGiftNum;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public String getXingguang_level() {
        return xingguang_level;
    }

    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

    public String getXingguang_url() {
        return xingguang_url;
    }

    public void setXingguang_url(String xingguang_url) {
        this.xingguang_url = xingguang_url;
    }
}
