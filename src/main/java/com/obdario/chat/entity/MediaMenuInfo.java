/*
 * Describes one media menu item with a resource id, a name, an item id and a red-dot flag. The
 * fields are set through three constructors and read directly as public fields.
 */
package com.obdario.chat.entity;

import java.io.Serializable;

/**
 * 媒体菜单项
 */
public class MediaMenuInfo implements Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * Stays -1 with the no-argument or two-argument constructor. Only the four-argument form sets
	 * it.
	 */
	public int m_resourceID = -1;
	public String m_MediaName = "";
	public int m_MidiaId = 0;// 菜单项ID

	public boolean m_IsShow = false;// 是否显示红点

	public MediaMenuInfo() {
		super();
	}

	public MediaMenuInfo(int iconId, String MediaName,
						 int MidiaId, boolean IsShow) {
		super();
		m_resourceID = iconId;
		m_MediaName = MediaName;
		m_MidiaId = MidiaId;
		m_IsShow = IsShow;
	}

	/**
	 * Leaves m_resourceID at -1 and m_IsShow false.
	 */
	public MediaMenuInfo(String MediaName, int midiaId) {
		m_MediaName = MediaName;
		this.m_MidiaId = midiaId;
	}

}
