/*
 * Describes one VIP purchase option with nine public String fields. Each field is initialized to
 * an empty string, so a freshly created instance never returns null from its getters; only an
 * explicit null passed to a setter or assigned to a field changes that. Level, coin amount and
 * price all stay text, so arithmetic needs parsing and comparison needs equals.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * <li>每一个类别的VIP充值信息</li>
 */
public class VipInfo implements Serializable {
	/**
	 * Fixed serialization version; changing it breaks deserialization of VipInfo objects
	 * serialized before the change.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * <li>VIP级别，1，2，3</li>
	 */
	public String level = "";
	/**
	 * <li>VIP名字，周，季，年</li>
	 */
	public String name = "";
	/**
	 * <li>VIP具体描述</li>
	 */
	public String description = "";
	/**
	 * <li>VIP标志图标地址</li>
	 */
	public String icon = "";
	/**
	 * <li>获取金币数量</li>
	 */
	public String goldcoin = "";
	/**
	 * <li>该VIP的ID</li>
	 */
	public String product_id = "";
	/**
	 * <li>VIP的价格类别</>
	 */
	public String price_text = "";
	/**
	 * <li>支付方式</li>
	 */
	public String pay_modes = "";
	/**
	 * <li>vip权限名</li>
	 */
	public String title = "";

	public String getDescription() {
		return description;
	}

	public String getGoldcoin() {
		return goldcoin;
	}

	public String getIcon() {
		return icon;
	}

	public String getLevel() {
		return level;
	}

	public String getName() {
		return name;
	}

	public String getPay_modes() {
		return pay_modes;
	}

	public String getPrice_text() {
		return price_text;
	}

	public String getProduct_id() {
		return product_id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Setters store the value as given, including null, with no trimming or checks.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public void setGoldcoin(String goldcoin) {
		this.goldcoin = goldcoin;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPay_modes(String pay_modes) {
		this.pay_modes = pay_modes;
	}

	public void setPrice_text(String price_text) {
		this.price_text = price_text;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
