/*
 * Serializable record of one chat room member: identity, profile, role, honor title, levels and
 * extended user data. String fields default to empty strings and the two level fields to "0",
 * while honor and userExt stay null until set.
 */
package com.obdario.chatroom.entity;

import com.obdario.live.entity.UserExt;

import java.io.Serializable;

public class ChatRoomMember implements Serializable {

	public static final long serialVersionUID = -4090137509499700198L;
	
	public String userid = "";
	public String username = "";
	public String nickname = "";
	public String avatar = "";	
	public String gender = "";
	public String age = "";	
	public String role = "";
	public String key = "";
	public Honor honor;
	/**
	 * Levels are kept as text, so "0" is a string default, not a number.
	 */
	public String nobility_level = "0" ; //贵族等级
	public String xingguang_level = "0";	
	public String xingguang_url = "";	
	public UserExt userExt;

	public Honor getHonor() {
		return honor;
	}

	public void setHonor(Honor honor) {
		this.honor = honor;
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

	@Override
	public String toString() {
		// Leaves out the xingguang fields. honor prints through Honor.toString, which shows only
		// level and name.
		return "ChatRoomMember{" +
				"userid='" + userid + '\'' +
				", username='" + username + '\'' +
				", nickname='" + nickname + '\'' +
				", avatar='" + avatar + '\'' +
				", gender='" + gender + '\'' +
				", age='" + age + '\'' +
				", role='" + role + '\'' +
				", key='" + key + '\'' +
				", honor=" + honor +
				", nobility_level=" + nobility_level +
				", userExt=" + userExt +
				'}';
	}
}
