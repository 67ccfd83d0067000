/*
 * Groups one VIP category: a title, its list of VipInfo purchase options and a list of VipRight
 * entries, held in public fields with getters and setters.
 */
package com.obdario.more.entity;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <li>Vip的各种购买业务量，包括业务类别标题，每一个类别中的充值信息</li>
 */
public class VipTotal extends ParserBase implements Serializable {
	public static final long serialVersionUID = 1L;
	/**
	 * <li>每一项VIP业务量标题</>
	 */
	public String title = "";
	/**
	 * <li>每一个类别的VIP充值信息</li>
	 */
	public List<VipInfo> info = new ArrayList<VipInfo>();
	/**
	 * VIP 权限
	 */
	public List<VipRight> rights = new ArrayList<VipRight>();

	/**
	 * Starts with an empty title and two empty ArrayLists, so a default instance returns no nulls.
	 */
	public VipTotal() {
		super();
	}

	public List<VipInfo> getInfo() {
		return info;
	}

	public List<VipRight> getRights() {
		return rights;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Stores the given list reference without copying, so later changes to that list show through
	 * getInfo; null is accepted.
	 */
	public void setInfo(List<VipInfo> info) {
		this.info = info;
	}

	public void setRights(List<VipRight> rights) {
		this.rights = rights;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// VipInfo declares no toString, so its entries print as class name plus hash code.
		return "VipTotal [title=" + title + ", info=" + info + ", rights="
				+ rights + "]";
	}

	public VipTotal(String title, List<VipInfo> info, List<VipRight> rights) {
		super();
		this.title = title;
		this.info = info;
		this.rights = rights;
	}

}
