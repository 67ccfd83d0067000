/*
 * Extends NetWorkImageInfoBase with the fields of one album photo: names, description, praise and
 * tread counts, size, order, type, status, price, owner id and unlock times.
 */
package com.obdario.model.entity;

import com.obdario.model.net.entry.NetWorkImageInfoBase;

public class UserAlbumInfo extends NetWorkImageInfoBase {

	public static final long serialVersionUID = 1L;
	
	public String m_rensavioName = null;	
	public String m_saveName = null;			
	public String m_desc = null;	
	public long m_praiseCount = 0;		
	public String share = "0";
	public long m_treadCount = 0;	
	public int width = 0;
	public int height = 0;
	public long m_myPraiseCount = 0;
	public long m_myTreadCount = 0;
	public int m_ord = 0;
	public int m_type = 0;
	public String status = "";
	public String price= "";
	public String userid;
	public String is_praise = "";//0:未点赞 1： 点赞
	public String unlock_times = "";

	public UserAlbumInfo()
	{		
	}
	/**
	 * Sets only the two names and the praise count. Every other field keeps its initial value,
	 * such as share "0" and width 0.
	 */
	public UserAlbumInfo(String rensavioName ,String saveName, long praiseCount)
	{		
		m_rensavioName = rensavioName;
		m_saveName = saveName;
		m_praiseCount = praiseCount;
	}

}
