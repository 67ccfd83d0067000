/*
 * Integer codes for three session kinds: one-to-one, group and chat room.
 */
package com.rensavio.im.data.msg;

public final class RensaVioIMSessionType {

	/**
	 * 点对点聊天
	 */
	public static final int P2P = 1;
	/**
	 * 群聊
	 */
	public static final int TEAM = 2;
	/**
	 * 聊天室
	 */
	public static final int ChatRoom = 3;
}
