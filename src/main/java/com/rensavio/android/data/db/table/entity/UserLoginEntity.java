/*
 * Holds one saved login record as a database row extending DBEntity: a Long _id plus nine String
 * columns for the login name, country code, password, token, server userid, a failed-login marker,
 * gender, avatar and login time. Rows start either empty or fully set through the ten-argument
 * constructor, and every public field also has a plain getter and setter.
 */
package com.rensavio.android.data.db.table.entity;

import com.rensavio.android.data.db.DBEntity;

/**
 * 本地用户信息表
 */
public class UserLoginEntity extends DBEntity {

    public String avatar;//用户头像
    public String gender; //用户性别
    /**
     * Kept as String, so a failed login is marked by whatever text the caller writes; null means
     * it was never set.
     */
    public String isblank; //标记登录不成功的用户信息
    public Long _id; //默认id(必填)
    public String loginUserName;  //用户登录名
    public String token;  //用户登录token
    public String userCountry; //用户选择国家地区区号
    public String userPassword;//用户登录密码
    public String userid; //服务器返回userid
    /**
     * The login time is a String rather than a numeric timestamp, so ordering rows by it depends
     * on the text format callers use.
     */
    public String userloginTime;//用户登录时间
    public UserLoginEntity() {
    }

    /**
     * 1,defaultId必填
     */
    public UserLoginEntity(Long defaultId, String loginUserName, String userCountry, String userPassword, String token, String userid, String isblank,
                           String gender, String avatar, String userloginTime) {
        // Parameter order differs from field order: defaultId, loginUserName, userCountry,
        // userPassword, token, userid, isblank, gender, avatar, userloginTime. All but the first
        // are Strings, so swapped arguments such as token and userid still compile.
        _id = defaultId;
        this.loginUserName = loginUserName;
        this.userCountry = userCountry;
        this.userPassword = userPassword;
        this.token = token;
        this.userid = userid;
        this.isblank = isblank;
        this.gender = gender;
        this.avatar = avatar;
        this.userloginTime = userloginTime;
    }


    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getIsblank() {
        return isblank;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public String getToken() {
        return token;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserloginTime() {
        return userloginTime;
    }

    public Long get_id() {
        return _id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsblank(String isblank) {
        this.isblank = isblank;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserloginTime(String userloginTime) {
        this.userloginTime = userloginTime;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
