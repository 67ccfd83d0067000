/*
 * Serializable response wrapper holding an error number, a type, a data payload and text content.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {
	public static final long serialVersionUID = 391539771415272855L;
	public int errno;
	public Object type;
	public Object data;
	public String content;
}
