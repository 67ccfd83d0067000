/*
 * Login record for a user that extends BaseBean and is Serializable. It holds country, password,
 * token, id, login name, login time and several profile and preference strings, all starting as
 * empty text. The seven-argument constructor fills the login fields and leaves gender, avatar,
 * isinvite, nearlist_default and font_size empty. toString prints the same seven fields the
 * constructor fills.
 */
package com.obdario.user.model;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 用户登录信息
 */
public class UserLoginInfo extends BaseBean implements Serializable {


	/**
	 * A fixed serialVersionUID keeps serialized records readable while the field layout stays
	 * compatible.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * 用户所在国家
	 */
	public String userCountry = "";
	/**
	 * 用户登录密码
	 */
	public String userPassword = "";

	/**
	 * token defaults to empty text and is set by the seven-argument constructor or by setToken.
	 */
	public String token = "";
	/**
	 * 用户id
	 */
	public String userid = "";
	/**
	 * 登录用户名
	 */
	public String loginUserName = "";

	/**
	 * isblank is stored as given; this class never interprets it.
	 */
	public String isblank = "";
	/**
	 * 用户登录时间
	 */
	public String userloginTime = "";

	public String gender = "";
	/**
	 * 头像地址
	 */
	public String avatar = "";
	/**
	 * These three preference strings are not covered by the seven-argument constructor or by
	 * toString; set them through their setters.
	 */
	public String isinvite = "";
	public String nearlist_default = "";
	public String font_size = "";

	/**
	 * Leaves every field as empty text rather than null.
	 */
	public UserLoginInfo() {
	}

	public String getAvatar() {
		return avatar;
	}

	public String getFont_size() {
		return font_size;
	}

	public String getGender() {
		return gender;
	}

	public String getIsblank() {
		return isblank;
	}

	public String getIsinvite() {
		return isinvite;
	}

	public String getLoginUserName() {
		return loginUserName;
	}

	public String getNearlist_default() {
		return nearlist_default;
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


	/**
	 * userloginTime is returned as stored text, with no parsing or formatting applied.
	 */
	public String getUserloginTime() {
		return userloginTime;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setFont_size(String font_size) {
		this.font_size = font_size;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIsblank(String isblank) {
		this.isblank = isblank;
	}

	public void setIsinvite(String isinvite) {
		this.isinvite = isinvite;
	}

	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}

	public void setNearlist_default(String nearlist_default) {
		this.nearlist_default = nearlist_default;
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

	@Override
	public String toString() {
		// gender, avatar, isinvite, nearlist_default and font_size are left out of this output.
		return "UserLoginInfo [userCountry=" + userCountry + ", userPassword=" + userPassword + ", token=" + token
				+ ", userid=" + userid + ", loginUserName=" + loginUserName + ", isblank=" + isblank
				+ ", userloginTime=" + userloginTime
				+ "]";
	}

	/**
	 * Stores the arguments in order with no checks; a null argument replaces that field's
	 * empty-text default with null.
	 */
	public UserLoginInfo(String userCountry, String userPassword, String token, String userid, String loginUserName,
						 String isblank, String userloginTime) {
		super();
		this.userCountry = userCountry;
		this.userPassword = userPassword;
		this.token = token;
		this.userid = userid;
		this.loginUserName = loginUserName;
		this.isblank = isblank;
		this.userloginTime = userloginTime;
	}

}
