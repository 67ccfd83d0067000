/*
 * Holds one family's record, mostly as String fields plus a few ints for counts and states. Every
 * field is public and also has a getter and setter that read or write it with no checks, so both
 * routes share one value. Yes/no flags are kept as text such as "0" and "1" rather than booleans,
 * so callers compare strings. Serializable marks it for Java serialization, and toString prints
 * only part of the record.
 */
package com.obdario.family.entity;

import java.io.Serializable;

/**
 * 家族、家族成员实体类
 */
public class FamilyInfo implements Serializable {

    public String id;
    public String logo;
    public String name;
    public String level_icon;
    public String level_bg;
    public String patriarch_nickname;
    public String patriarch_userid;
    public String prestige;
    public String introduce;
    public String messageroomid;
    public String role;
    /**
     * Like is_offical, these flags are text; an unset String field is null rather than "0", so
     * check for null before comparing.
     */
    public String is_stranger;
    public String is_myself;
    public String is_admin;
    public String is_offical;// 是否是官方家族0不是,1是
    public String is_nobility;
    public String room_id;// 家族关联的语音房的id
    public String is_inroom;

    /**
     * Starts as "" instead of null, so reading it before it is set gives an empty string;
     * Integer.parseInt("") throws, so check for empty before parsing.
     */
    public String membercount = "";// 家族成员数量
    /**
     * An int left unset stays 0, which per its note means the icon is hidden.
     */
    public int show_airdrop_icon;// 0：不显示；1：显示

    /**
     * Stays 0 when never set; since 1 and 2 both mean an application is pending, test for either
     * value rather than one.
     */
    public int applyState;//==1||2都是申请中

    /**
     * 0 until set; membercount is text, so comparing the two needs membercount parsed first, e.g.
     * "12" against 50.
     */
    public int max_users;//家族人数最大数量

    public int getMax_users() {
        return max_users;
    }

    /**
     * Stores any value, including 0 or a negative, with no check against membercount.
     */
    public void setMax_users(int max_users) {
        this.max_users = max_users;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getShow_airdrop_icon() {
        return show_airdrop_icon;
    }

    public void setShow_airdrop_icon(int show_airdrop_icon) {
        this.show_airdrop_icon = show_airdrop_icon;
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

    public String getLevel_icon() {
        return level_icon;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public String getLevel_bg() {
        return level_bg;
    }

    public void setLevel_bg(String level_bg) {
        this.level_bg = level_bg;
    }

    public String getPatriarch_nickname() {
        return patriarch_nickname;
    }

    public void setPatriarch_nickname(String patriarch_nickname) {
        this.patriarch_nickname = patriarch_nickname;
    }

    public String getPatriarch_userid() {
        return patriarch_userid;
    }

    public void setPatriarch_userid(String patriarch_userid) {
        this.patriarch_userid = patriarch_userid;
    }

    public String getPrestige() {
        return prestige;
    }

    public void setPrestige(String prestige) {
        this.prestige = prestige;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getMessageroomid() {
        return messageroomid;
    }

    public void setMessageroomid(String messageroomid) {
        this.messageroomid = messageroomid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getIs_stranger() {
        return is_stranger;
    }

    public void setIs_stranger(String is_stranger) {
        this.is_stranger = is_stranger;
    }

    public String getIs_myself() {
        return is_myself;
    }

    public void setIs_myself(String is_myself) {
        this.is_myself = is_myself;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getIs_offical() {
        return is_offical;
    }

    public void setIs_offical(String is_offical) {
        this.is_offical = is_offical;
    }

    public String getIs_nobility() {
        return is_nobility;
    }

    public void setIs_nobility(String is_nobility) {
        this.is_nobility = is_nobility;
    }

    public String getIs_inroom() {
        return is_inroom;
    }

    public void setIs_inroom(String is_inroom) {
        this.is_inroom = is_inroom;
    }

    public String getMembercount() {
        return membercount;
    }

    public void setMembercount(String membercount) {
        this.membercount = membercount;
    }

    /**
     * Prints id, logo, name, the two level images, patriarch nickname and id, prestige, introduce
     * and messageroomid; role, the is_ flags, room_id, the int fields, membercount, level,
     * prestige_desc and backgroud are left out, so two records can print alike yet differ.
     */
    @Override
    public String toString() {
        return "FamilyInfo{" +
                "id='" + id + '\'' +
                ", logo='" + logo + '\'' +
                ", name='" + name + '\'' +
                ", level_icon='" + level_icon + '\'' +
                ", level_bg='" + level_bg + '\'' +
                ", patriarch_nickname='" + patriarch_nickname + '\'' +
                ", prestige='" + prestige + '\'' +
                ", introduce='" + introduce + '\'' +
                ", patriarch_userid='" + patriarch_userid + '\'' +
                ", messageroomid='" + messageroomid + '\'' +
                '}';
    }

    public int getApplyState() {
        return applyState;
    }

    public void setApplyState(int applyState) {
        this.applyState = applyState;
    }

    /**
     * Declared after the methods, but they are ordinary instance fields; position in the class
     * does not change how they are read or written.
     */
    public String level;
    public String prestige_desc;

    public String getPrestige_desc() {
        return prestige_desc;
    }

    public void setPrestige_desc(String prestige_desc) {
        this.prestige_desc = prestige_desc;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
    public String backgroud;

    public String getBackgroud() {
        return backgroud;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }
}
