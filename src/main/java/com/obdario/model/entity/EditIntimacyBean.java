/*
 * Adds a no_mid string to CommonTagBean; noMid() is true only for "1", so null gives false.
 */
package com.obdario.model.entity;

import com.obdario.me.model.bean.CommonTagBean;

public class EditIntimacyBean extends CommonTagBean {
	public String no_mid;
	
	
	public String getNo_mid() {
		return no_mid;
	}

	public boolean noMid() {
		return "1".equals(no_mid);
	}

	public void setNo_mid(String no_mid) {
		this.no_mid = no_mid;
	}
}
