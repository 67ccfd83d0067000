/*
 * Describes one call-charge option: its id, name, description, extended description and a selected
 * flag held as a String. Two options count as equal when their cid values match.
 */
package com.obdario.more.entity;

import java.io.Serializable;

/**
 * 通话计费设置
 */
public class CallChargeSet implements Serializable {
	/**
	 * Holding serialVersionUID fixed at 1L keeps stored or passed instances readable after
	 * compatible field changes.
	 */
	public static final long serialVersionUID = 1L;
	/** 选项ID */
	public String cid;
	/** 选项名称*/
	public String name;
	/** 描述 */
	public String desc;
	/** 扩展描述 */
	public String extdesc;
	/** 是否是当前选中 */
	public String selected;

	public CallChargeSet(String cid, String name, String desc, String extdesc,
			String selected) {
		this.cid = cid;
		this.name = name;
		this.desc = desc;
		this.extdesc = extdesc;
		this.selected = selected;
	}

	/**
	 * The no-arg constructor leaves all five fields null.
	 */
	public CallChargeSet() {
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getExtdesc() {
		return extdesc;
	}

	public void setExtdesc(String extdesc) {
		this.extdesc = extdesc;
	}

	public String getSelected() {
		return selected;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "CallChargeSet [cid=" + cid + ", name=" + name + ", desc="
				+ desc + ", extdesc=" + extdesc + ", selected=" + selected
				+ "]";
	}

	/**
	 * When this object's cid is non-null, equality depends only on cid. For example, new
	 * CallChargeSet("1","A",...) equals new CallChargeSet("1","B",...). When the other object's
	 * cid is null, the result is false. When this cid is null, the check falls back to Object
	 * identity.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof CallChargeSet && cid != null)
			return cid.equals(((CallChargeSet) o).cid);

		return super.equals(o);
	}

}
