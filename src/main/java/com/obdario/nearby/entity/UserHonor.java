/*
 * Serializable record of one honor entry with a title, level, level text, name, icon, value and
 * public display flag, all held as strings. Every field except title starts as an empty string.
 * toString prints only level, name, icon and value.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the computed one changes whenever fields are added or removed.
 */
public class UserHonor implements Serializable{
	public static final String TUHAO = "土豪值";
	public static final String CHARM = "魅力值";
	public static final String HUOZAN = "获赞数";
	public static final String LOVEME = "被心动";
	
	public String title;
	public String level = "";
	public String level_text = "";
	public String name = "";
	public String icon = "";
	public String value = "";
	public String public_display = "";

	
	public UserHonor() {
		super();
	}

	/**
	 * Sets only level and name; the other fields keep their defaults, which are empty strings,
	 * with title left null.
	 */
	public UserHonor(String level, String name) {
		super();
		this.level = level;
		this.name = name;
	}

	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getLevel_text() {
		return level_text;
	}

	public void setLevel_text(String level_text) {
		this.level_text = level_text;
	}
	
	public String getPublic_display() {
		return public_display;
	}

	public void setPublic_display(String public_display) {
		this.public_display = public_display;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "UserHonor{level='" + level + "', name='" + name + "', icon='"
				+ icon + "', value='" + value + "'}";
	}
	
}
