/*
 * Groups members under one typed heading. type holds the heading's name, key and count as text,
 * and boyGirl holds the members, starting as an empty list; type stays null until set.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatRoomMembers implements Serializable {

	public static final long serialVersionUID = 5923736156286313043L;

	public Type type;
	public ArrayList<ChatRoomMember> boyGirl = new ArrayList<ChatRoomMember>();

	public class Type implements Serializable {

		public static final long serialVersionUID = -7077945314112876789L;
		public String name;
		public String key;
		public String count;
	}

}
