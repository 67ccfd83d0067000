/*
 * Serializable address holder with country, province and city strings, a list of city names, a
 * list of Province entries and a three-level flag. The string and list setters ignore null, so
 * fields keep their empty defaults and getters return null only if a public field is assigned
 * directly. The lists are handed out and stored by reference, so editing a returned list edits
 * this object.
 */
package com.obdario.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 国家地区信息
 */
public class Country
implements Serializable
{

	public static final long serialVersionUID = 8595626397780993387L;
	public String country = "";			//国家/地区
	public String province = "";			//省
	public String city = "";				//城市 
	/** 保存城市 */
	public ArrayList<String> cityArray = new ArrayList<String>();
	/** 保存 省、市 信息 */
	public ArrayList<Province> provinceArray = new ArrayList<Province>();
	public boolean isThreeLevel = false;  // 地址是否需要3级联动
	
	public String getCity()
	{
		return city;
	}
	public ArrayList<String> getCityArray() {
		return cityArray;
	}
	public String getCountry()
	{
		return country;
	}
	public String getProvince()
	{
		return province;
	}
	public ArrayList<Province> getProvinceArray() {
		return provinceArray;
	}
	
	public boolean isThreeLevelEnable() {
		return isThreeLevel;
	}
	public void setCity(String city)
	{
		// A null argument keeps the previous value rather than clearing it.
		if(null != city)
			this.city = city;
	}
	public void setCityArray(ArrayList<String> cityArray) {
		if(null != cityArray)
			this.cityArray = cityArray;
	}
	public void setCountry(String country)
	{
		if(null != country)
			this.country = country;
	}
	public void setProvince(String province)
	{
		if(null != province)
			this.province = province;
	}
	public void setProvinceArray(ArrayList<Province> provinceArray) {
		if(null != provinceArray)
			this.provinceArray = provinceArray;
	}
	
	public void setThreeLevelEnable(boolean isThreeLevel) {
		this.isThreeLevel = isThreeLevel;
	}
}
