/*
 * Holds one match result as string fields for the matched user, such as ids, profile text, flags
 * and counts. Every field starts as an empty string, so a fresh instance never returns null from
 * its getters unless a setter is given null. Values such as age, distance and levels stay strings,
 * so callers parse them themselves and must handle the empty default. The class is Serializable
 * with a fixed serialVersionUID, and toString builds a readable dump of most fields.
 */
package com.obdario.match.entity;

import java.io.Serializable;

public class MatchedGirl implements Serializable {
	public String matchid = "";//匹配记录ID
	public String userid = "";//用户ID
	public String nickname = "";//昵称
	public String calltype = "";//入口
	public String signsound = "";//语音签名
	/**
	 * The yes/no flags here and below are strings; this class never interprets them, so their
	 * encoding is left to whoever fills them.
	 */
	public String avatar_verify = "";//是否认证
	public String iscalled = "";//是否打招呼
	public String isfollowed = "";//是否关注
	public String avatar = "";//头像
	/**
	 * myavatar, assess, audio_model, goldcoin, freetime and flower have no field comment; like the
	 * rest they start as an empty string.
	 */
	public String myavatar = "";
	public String assess = "";
	public String gender = "";//性别
	public String star_level = "";//星级
	public String vip_level = "";//VIP等级
	public String audio_model = "";
	/**
	 * Stored as text; parsing the empty default with Integer.parseInt would throw
	 * NumberFormatException.
	 */
	public String age = "";//年龄
	public String distance = "";//距离
	public String goldcoin = "";
	public String freetime = "";
	public String flower = "";

	/**
	 * Fixed at 1L so serialized instances stay readable while the fields remain compatible;
	 * changing it makes existing serialized data fail to load.
	 */
	public static final long serialVersionUID = 1L;

	public String getMatchid() {
		return matchid;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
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

	public String getCalltype() {
		return calltype;
	}

	public void setCalltype(String calltype) {
		this.calltype = calltype;
	}

	public String getSignsound() {
		return signsound;
	}

	public void setSignsound(String signsound) {
		this.signsound = signsound;
	}

	public String getAvatar_verify() {
		return avatar_verify;
	}

	public void setAvatar_verify(String avatar_verify) {
		this.avatar_verify = avatar_verify;
	}

	public String getIscalled() {
		return iscalled;
	}

	public void setIscalled(String iscalled) {
		this.iscalled = iscalled;
	}

	public String getIsfollowed() {
		return isfollowed;
	}

	public void setIsfollowed(String isfollowed) {
		this.isfollowed = isfollowed;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getMyavatar() {
		return myavatar;
	}

	public void setMyavatar(String myavatar) {
		this.myavatar = myavatar;
	}

	public String getAssess() {
		return assess;
	}

	public void setAssess(String assess) {
		this.assess = assess;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getStar_level() {
		return star_level;
	}

	public void setStar_level(String star_level) {
		this.star_level = star_level;
	}

	public String getVip_level() {
		return vip_level;
	}

	public void setVip_level(String vip_level) {
		this.vip_level = vip_level;
	}

	public String getAudio_model() {
		return audio_model;
	}

	public void setAudio_model(String audio_model) {
		this.audio_model = audio_model;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getGoldcoin() {
		return goldcoin;
	}

	public void setGoldcoin(String goldcoin) {
		this.goldcoin = goldcoin;
	}

	public String getFreetime() {
		return freetime;
	}

	public void setFreetime(String freetime) {
		this.freetime = freetime;
	}

	public String getFlower() {
		return flower;
	}

	public void setFlower(String flower) {
		this.flower = flower;
	}

	@Override
	public String toString() {
		// Concatenates fields in declaration order, each wrapped in single quotes; audio_model and
		// freetime are not included, so they never appear in this output.
		return "MatchedGirl{" +
				"matchid='" + matchid + '\'' +
				", userid='" + userid + '\'' +
				", nickname='" + nickname + '\'' +
				", calltype='" + calltype + '\'' +
				", signsound='" + signsound + '\'' +
				", avatar_verify='" + avatar_verify + '\'' +
				", iscalled='" + iscalled + '\'' +
				", isfollowed='" + isfollowed + '\'' +
				", avatar='" + avatar + '\'' +
				", myavatar='" + myavatar + '\'' +
				", assess='" + assess + '\'' +
				", gender='" + gender + '\'' +
				", star_level='" + star_level + '\'' +
				", vip_level='" + vip_level + '\'' +
				", age='" + age + '\'' +
				", distance='" + distance + '\'' +
				", goldcoin='" + goldcoin + '\'' +
				", flower='" + flower + '\'' +
				'}';
	}
}
