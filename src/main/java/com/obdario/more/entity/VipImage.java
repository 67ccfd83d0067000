/*
 * Holds VIP explanation image data as three Strings: an image URL, its text and an image list kept
 * as one String. Each field starts as an empty string, so the getters return empty rather than
 * null unless null is set.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * VIP说明图片信息bean
 */
public class VipImage implements Serializable {
	public static final long serialVersionUID = 1L;

	/**
	 * <li>一张大图，一个描述，一组图标</li>
	 */
	public String img_url = "";
	public String img_info = "";
	public String img_list = "";

	public String getImg_info() {
		return img_info;
	}

	public String getImg_list() {
		return img_list;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_info(String img_info) {
		this.img_info = img_info;
	}

	public void setImg_list(String img_list) {
		this.img_list = img_list;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
}
