/*
 * Pairs a user id string with an avatar string, both empty by default.
 */
package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure, and changing the
 * members makes older serialized copies unreadable.
 */
public class BlogMemberEntity implements Serializable{

	public String userid = "";
	public String avatar = "";
	
	public BlogMemberEntity() {
	}
	public BlogMemberEntity(String userid, String avatar) {
		this.userid = userid;
		this.avatar = avatar;
	}
	public String getUserid() {
		return userid;
	}
	public String getAvatar() {
		return avatar;
	}
	
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
