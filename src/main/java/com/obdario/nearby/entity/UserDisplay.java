/*
 * Serializable holder for one display item: an icon, a text and a tag string, plus an optional
 * show_tab string list. The strings start empty and show_tab is null until set; toString leaves
 * show_tab out.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserDisplay implements Serializable {
	public static final long serialVersionUID = 1L;
	public String icon = "";
	public String text = "";
	/** 用于区分用户不同用户标识 */
	public String tag = "";

	public ArrayList<String> show_tab;
	
	public UserDisplay() {
		super();
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	public ArrayList<String> getShow_tab() {
		return show_tab;
	}

	public void setShow_tab(ArrayList<String> show_tab) {
		this.show_tab = show_tab;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return "UserDisplay{icon='" + icon + "', text='" + text + "', tag='"
				+ tag + "'}";
	}

}
