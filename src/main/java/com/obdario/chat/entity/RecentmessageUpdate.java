/*
 * Describes one change to a conversation entry, keyed by userid, with type saying which kind of
 * change it is. Each constructor fills userid and type plus one of these: state, message, both, or
 * a whole RecentMessage. newNum can only be set through setNewNum. Fields a constructor does not
 * take keep Java defaults, 0 for ints and null for references.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

public class RecentmessageUpdate implements Serializable {

	/**
	 * Values for type. The class stores the code and never checks it against the filled fields, so
	 * nothing here rejects a type whose payload was left unset.
	 */
	public static final int UPDATE_STATE = 1;
	public static final int UPDATE_RECENTMESSAGE = 2;//会话
	public static final int UPDATE_STATE_AND_MESSAGE = 3;
	public static final int UPDATE_NEWNUM = 4;
	public static final int UPDATE_MESSAGE = 5;

	public String userid;
	public int newNum;
	public int type;
	public RecentMessage recentMessage;
	public int state;
	public String message;

	public RecentmessageUpdate(String userid, int type) {
		this.userid = userid;
		this.type = type;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public RecentMessage getRecentMessage() {
		return recentMessage;
	}

	public void setRecentMessage(RecentMessage recentMessage) {
		this.recentMessage = recentMessage;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public RecentmessageUpdate(String userid, int type, String message) {
		this.userid = userid;
		this.type = type;
		this.message = message;
	}

	public RecentmessageUpdate(String userid, int type, int state) {
		this.userid = userid;
		this.type = type;
		this.state = state;
	}

	public RecentmessageUpdate(String userid, int type,
			RecentMessage recentMessage) {
		this.userid = userid;
		this.type = type;
		this.recentMessage = recentMessage;
	}

	public RecentmessageUpdate(String userid, int type, int state,
			String message) {
		this.userid = userid;
		this.type = type;
		this.state = state;
		this.message = message;
	}

	public int getNewNum() {
		return newNum;
	}

	public void setNewNum(int newNum) {
		this.newNum = newNum;
	}

}
