/*
 * Holds one family member's profile and status and also serves as an item for a multi-type list
 * adapter: the constructor marks it unselected and sets adapterType to 2, and getItemType returns
 * adapterType so the adapter picks its layout from that value. Its String fields start null until
 * filled, while selected and adapterType are view state kept on the same object. Accessors read
 * and write fields with no checks.
 */
package com.obdario.family.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class FamilyMember implements Serializable,MultiItemEntity {

    /**
     * Gives every new member its defaults; another item type has to be set afterwards with
     * setAdapterType, because getItemType reads only adapterType.
     */
    public FamilyMember(){
        selected=false;
        adapterType=2;
    }

    public String role;
    public String avatar;
    public String userid;
    public String nickname;
    public String gender;
    public String age;
    public String tuhao_honor;
    public String charm_honor;
    public String xingguang_level;
    public String xingguang_icon;
    public String dedicate;
    public String reason;
    /**
     * Unlike the text fields, an unset status reads as 0, not null.
     */
    public int status;
    public boolean selected;
    /**
     * Text, not a number; an unset value is null, which is neither the mute nor the unmute code.
     */
    public String is_forbidden_words;// 禁言操作 1禁言  2取消禁言
    /**
     * Only its own accessors touch it; getItemType and toString ignore it.
     */
    public String adapterTitleName;
    /**
     * Value handed to the adapter as the view type; starts at 2, and changing it changes which
     * layout the adapter picks for this item.
     */
    public int adapterType;
    public String nobility_level;
    public String role_name;
    public String vip;
    public String roomid;//房间id


    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public String getAdapterTitleName() {
        return adapterTitleName;
    }

    public void setAdapterTitleName(String adapterTitleName) {
        this.adapterTitleName = adapterTitleName;
    }

    public String getIs_forbidden_words() {
        return is_forbidden_words;
    }

    public void setIs_forbidden_words(String is_forbidden_words) {
        this.is_forbidden_words = is_forbidden_words;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only flips the flag held on this instance; other members in the same list are not touched,
     * so single selection is up to the caller.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getTuhao_honor() {
        return tuhao_honor;
    }

    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }

    public String getCharm_honor() {
        return charm_honor;
    }

    public void setCharm_honor(String charm_honor) {
        this.charm_honor = charm_honor;
    }

    public String getXingguang_level() {
        return xingguang_level;
    }

    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

    public String getXingguang_icon() {
        return xingguang_icon;
    }

    public void setXingguang_icon(String xingguang_icon) {
        this.xingguang_icon = xingguang_icon;
    }

    public String getDedicate() {
        return dedicate;
    }

    public void setDedicate(String dedicate) {
        this.dedicate = dedicate;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    /**
     * Prints role, role_name, avatar, userid, nickname, gender, age, the two honor fields, the
     * xingguang pair, dedicate, reason and status; selected, the adapter fields,
     * is_forbidden_words, nobility_level, vip and roomid are left out.
     */
    @Override
    public String toString() {
        return "FamilyMember{" +
                "role='" + role + '\'' +
                ", role_name='" + role_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", age='" + age + '\'' +
                ", tuhao_honor='" + tuhao_honor + '\'' +
                ", charm_honor='" + charm_honor + '\'' +
                ", xingguang_level='" + xingguang_level + '\'' +
                ", xingguang_icon='" + xingguang_icon + '\'' +
                ", dedicate='" + dedicate + '\'' +
                ", reason='" + reason + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Required by MultiItemEntity; returns adapterType unchanged, so a member built with the
     * constructor and never changed reports 2.
     */
    @Override
    public int getItemType() {
        return adapterType;
    }
}
