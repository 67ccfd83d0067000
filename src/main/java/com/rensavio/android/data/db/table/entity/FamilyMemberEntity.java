/*
 * Holds one member record of a room: room id, role and role name, avatar, user id, nickname,
 * gender and age, the tuhao_honor, charm_honor, xingguang_level and xingguang_icon strings, a
 * dedicate value, a reason, an int status and an int timestamp. It extends DBEntity with a Long
 * key that may be null. The full constructor copies all seventeen arguments in field order, and
 * every getter and setter reads or writes a single public field with no checks. With the
 * no-argument constructor every string is null and status and timestamp are 0.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

public class FamilyMemberEntity extends DBEntity {
    public Long _id;
    public String roomid;
    /**
     * role and role_name are separate strings; nothing here derives the name from the role, so
     * updating one leaves the other unchanged.
     */
    public String role;
    public String role_name;
    public String avatar;
    public String userid;
    public String nickname;
    public String gender;
    /**
     * Stored as text like gender and the level fields, so any numeric check needs parsing by the
     * caller, and a non-numeric value is kept as is.
     */
    public String age;
    public String tuhao_honor;
    public String charm_honor;
    public String xingguang_level;
    public String xingguang_icon;
    public String dedicate;
    public String reason;
    /**
     * Plain int with no allowed values defined here; any int is stored unchanged.
     */
    public int status;
    /**
     * An int, not a long like the time fields of the other entities here, so its largest value is
     * 2147483647, and a long passed in must be cast by the caller, which wraps: (int) 3000000000L
     * gives -1294967296.
     */
    public int timestamp;
    /**
     * Arguments follow field order, but the getters and setters below are sorted alphabetically,
     * so use this signature when matching positions.
     */
    public FamilyMemberEntity(Long _id, String roomid, String role, String role_name,
                              String avatar, String userid, String nickname, String gender,
                              String age, String tuhao_honor, String charm_honor,
                              String xingguang_level, String xingguang_icon, String dedicate,
                              String reason, int status, int timestamp) {
        this._id = _id;
        this.roomid = roomid;
        this.role = role;
        this.role_name = role_name;
        this.avatar = avatar;
        this.userid = userid;
        this.nickname = nickname;
        this.gender = gender;
        this.age = age;
        this.tuhao_honor = tuhao_honor;
        this.charm_honor = charm_honor;
        this.xingguang_level = xingguang_level;
        this.xingguang_icon = xingguang_icon;
        this.dedicate = dedicate;
        this.reason = reason;
        this.status = status;
        this.timestamp = timestamp;
    }
    public FamilyMemberEntity() {
    }
    public Long get_id() {
        return this._id;
    }
    public void set_id(Long _id) {
        this._id = _id;
    }
    public String getAge() {
        return this.age;
    }
    public String getAvatar() {
        return this.avatar;
    }
    public String getCharm_honor() {
        return this.charm_honor;
    }
    public String getDedicate() {
        return this.dedicate;
    }
    public String getGender() {
        return this.gender;
    }
    public String getNickname() {
        return this.nickname;
    }
    public String getReason() {
        return this.reason;
    }
    public String getRole() {
        return this.role;
    }
    public String getRole_name() {
        return this.role_name;
    }
    public String getRoomid() {
        return this.roomid;
    }
    public int getStatus() {
        return this.status;
    }
    public int getTimestamp() {
        return this.timestamp;
    }
    public String getTuhao_honor() {
        return this.tuhao_honor;
    }
    public String getUserid() {
        return this.userid;
    }
    public String getXingguang_icon() {
        return this.xingguang_icon;
    }
    public String getXingguang_level() {
        return this.xingguang_level;
    }
    public void setAge(String age) {
        this.age = age;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public void setCharm_honor(String charm_honor) {
        this.charm_honor = charm_honor;
    }
    public void setDedicate(String dedicate) {
        this.dedicate = dedicate;
    }
    public void setGender(String gender) {
        this.gender = gender;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public void setRole(String role) {
        this.role = role;
    }
    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }
    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
    public void setTuhao_honor(String tuhao_honor) {
        this.tuhao_honor = tuhao_honor;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public void setXingguang_icon(String xingguang_icon) {
        this.xingguang_icon = xingguang_icon;
    }
    public void setXingguang_level(String xingguang_level) {
        this.xingguang_level = xingguang_level;
    }

}
