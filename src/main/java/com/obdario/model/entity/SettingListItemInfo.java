/*
 * Describes one row of a settings list: id, type, text, an icon given as a resource id or a path,
 * a new-badge flag, a share address and a pin flag. The two four-argument constructors differ only
 * in how the icon is given, and each leaves the other icon field at its default.
 */
package com.obdario.model.entity;

import java.io.Serializable;

public class SettingListItemInfo implements Serializable {
	
	public static final long serialVersionUID = 3123400780914267340L;
	
	public int m_Itemid;
	public int m_ItemType = 0;              // 条目类型
	public String m_ItemText = "";			// 显示文字
	public int m_IconSource = 0;			// 图标资源ID
	/**
	 * This is a boxed Boolean, so it can hold null if assigned directly. The constructors autobox
	 * their boolean argument.
	 */
	public Boolean m_IconNew = false;		// 图标上的new图标显示
	public String  m_IconPath;				// 图标地址
	public String  m_Shareurl;				// 分享地址
	public int m_IsTop;						// 是否置顶
	public String m_IconurlPath;			// 图标地址
	
	public SettingListItemInfo() {
		
	}
	
	public SettingListItemInfo(int itemType,String itemText,int iconSource,boolean iconNew){
		m_ItemType = itemType;
		m_ItemText = itemText;
		m_IconSource = iconSource;
		m_IconNew = iconNew;
	}
	
	public SettingListItemInfo(int itemType,String itemText,String iconPath,boolean iconNew){
		m_ItemType = itemType;
		m_ItemText = itemText;
		m_IconPath = iconPath;
		m_IconNew = iconNew;
	}

}
