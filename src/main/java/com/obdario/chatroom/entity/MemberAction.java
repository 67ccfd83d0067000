/*
 * Serializable record of one action on a member: user id, action, status, content, nickname and a
 * toast message, all null until set.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

public class MemberAction implements Serializable {

	public static final long serialVersionUID = 9165423030628773670L;
	
	public String UserID;
	public String action;
	public String Status;
	public String content;
	public String nickname;
	public String toast_msg;

	@Override
	public String toString() {
		// toast_msg is not included in the output.
		return "MemberAction{" +
				"UserID='" + UserID + '\'' +
				", action='" + action + '\'' +
				", Status='" + Status + '\'' +
				", content='" + content + '\'' +
				", nickname='" + nickname + '\'' +
				'}';
	}
}
