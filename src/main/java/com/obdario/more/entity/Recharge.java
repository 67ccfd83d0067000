/*
 * Holds one diamond top-up option as twelve public String fields. Each field has a getter and a
 * setter, and the class adds a full constructor, a no-arg constructor and a toString. Every value,
 * including prices and colors, stays a raw String with no parsing or validation. Fields start as
 * null until they are set. Callers can use the no-arg constructor and then fill fields through
 * setters or direct field access, or use the eleven-argument constructor, which sets everything
 * except list_title.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 *钻石充值的选项实体类
 */

public class Recharge implements Serializable {
	/**
	 * Fixed serialization version; changing it makes previously serialized Recharge instances fail
	 * to deserialize with an InvalidClassException.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * 拼装GSON的顺序
	 * {"icon":"","id":"1","list_title":"null","appstore_buyid":"6.000",
	 * "pay_modes":"支付宝,支付宝充值,2016,alipay; 微信,微信充值,2017,wxpayapp"
	 * ,"title":"60","title_color":"#dcfc93",
	 * "subtitle":"钻石","subtitle_color":"#ffffff"
	 * ,"decription":"再续前缘可观看缘分者的认证资料及照片","price_text":"￥1","currency":"CNY"}
	 */
	public String icon;
	public String id;
	public String list_title;
	public String appstore_buyid;
	/**
	 * pay_modes is kept as one unsplit String; nothing in this class breaks it into separate
	 * payment methods, so any use of a single method needs its own parsing.
	 */
	public String pay_modes;
	public String title;
	public String title_color;
	public String subtitle;
	public String subtitle_color;
	public String decription;
	public String price_text;
	public String currency;


	public String getAppstore_buyid() {
		return appstore_buyid;
	}

	public String getCurrency() {
		return currency;
	}

	public String getDecription() {
		return decription;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getList_title() {
		return list_title;
	}

	public String getPay_modes() {
		return pay_modes;
	}

	public String getPrice_text() {
		return price_text;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getSubtitle_color() {
		return subtitle_color;
	}

	public String getTitle() {
		return title;
	}

	public String getTitle_color() {
		return title_color;
	}

	public void setAppstore_buyid(String appstore_buyid) {
		this.appstore_buyid = appstore_buyid;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setDecription(String decription) {
		this.decription = decription;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setList_title(String list_title) {
		this.list_title = list_title;
	}

	public void setPay_modes(String pay_modes) {
		this.pay_modes = pay_modes;
	}

	public void setPrice_text(String price_text) {
		this.price_text = price_text;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setSubtitle_color(String subtitle_color) {
		this.subtitle_color = subtitle_color;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitle_color(String title_color) {
		this.title_color = title_color;
	}

	@Override
	public String toString() {
		// Lists the same eleven fields the full constructor takes, in the same order; list_title
		// does not appear, and a null field prints as the text null.
		return "Recharge [icon=" + icon + ", id=" + id + ", appstore_buyid="
				+ appstore_buyid + ", pay_modes=" + pay_modes + ", title="
				+ title + ", title_color=" + title_color + ", subtitle="
				+ subtitle + ", subtitle_color=" + subtitle_color
				+ ", decription=" + decription + ", price_text=" + price_text
				+ ", currency=" + currency + "]";
	}

	/**
	 * Parameters follow the field declaration order with list_title skipped, so list_title stays
	 * null; all parameters are Strings, so two swapped arguments still compile.
	 */
	public Recharge(String icon, String id, String appstore_buyid,
			String pay_modes, String title, String title_color,
			String subtitle, String subtitle_color, String decription,
			String price_text, String currency) {
		super();
		this.icon = icon;
		this.id = id;
		this.appstore_buyid = appstore_buyid;
		this.pay_modes = pay_modes;
		this.title = title;
		this.title_color = title_color;
		this.subtitle = subtitle;
		this.subtitle_color = subtitle_color;
		this.decription = decription;
		this.price_text = price_text;
		this.currency = currency;
	}

	public Recharge() {
		super();
	}

	/**
	 * Static accessor that returns the fixed version constant 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
