/*
 * Serializable honor title of a member: a level, a name and two icon sizes, all strings. The level
 * defaults to "0" and the rest to empty strings.
 */
package com.obdario.chatroom.entity;

import java.io.Serializable;

public class Honor implements Serializable {

	public static final long serialVersionUID = 6111050011683588553L;
	
	public String level = "0";//等级
	public String name = "";//头衔名称
	public String icon = "";//头衔icon
	public String icon_small = "";//小icon

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon_small() {
        return icon_small;
    }

    public void setIcon_small(String icon_small) {
        this.icon_small = icon_small;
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
	

	@Override
	public String toString() {
		// Prints only level and name; both icons are left out.
		return "Honor [level=" + level + ", name=" + name + "]";
	}

}
