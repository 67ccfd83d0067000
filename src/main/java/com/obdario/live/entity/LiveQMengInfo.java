/*
 * Holds a user's QMeng status: bind and open flags, a spray mode, display text, a purchase link
 * and a progress pair. The flags and text are Strings that start as null, while the two progress
 * values are ints that start at 0.
 */
package com.obdario.live.entity;

import java.io.Serializable;

public class LiveQMengInfo implements Serializable {

	/**
	 * {"isbind":"1",
	 * "isopen":"0",
	 *  "spraynum":"2",
	 *   "remark":"开通Q萌",
	 *   "unittxt":"版币",
	 *    "indexvalue":30,
	 *    "maxvalue":80}
	 */
	public String isbind = null; //1-已经绑定
	public String isopen = null; // 1-已经开通
	public String spraynum = null; // 2-表示长喷  1-表示一次性喷洒
	public String remark = null; // 开通Q萌
	public String unittxt = null; // 版币
	public String buyurl = null;

	/**
	 * With the sample above, indexvalue 30 of maxvalue 80 is 37.5% filled. In int arithmetic 30 /
	 * 80 is 0, so a percentage needs 30 * 100 / 80 = 37. maxvalue stays 0 until it is set.
	 */
	public int indexvalue = 0;  //进度
	public int maxvalue = 0;  //满进度

	public String getBuyurl() {
		return buyurl;
	}

	public void setBuyurl(String buyurl) {
		this.buyurl = buyurl;
	}

	public int getIndexvalue() {
		return indexvalue;
	}

	public void setIndexvalue(int indexvalue) {
		this.indexvalue = indexvalue;
	}

	public String getIsbind() {
		return isbind;
	}

	public void setIsbind(String isbind) {
		this.isbind = isbind;
	}

	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}

	public int getMaxvalue() {
		return maxvalue;
	}

	public void setMaxvalue(int maxvalue) {
		this.maxvalue = maxvalue;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSpraynum() {
		return spraynum;
	}

	public void setSpraynum(String spraynum) {
		this.spraynum = spraynum;
	}

	public String getUnittxt() {
		return unittxt;
	}

	public void setUnittxt(String unittxt) {
		this.unittxt = unittxt;
	}

	/**
	 * Lists buyurl first and the two ints last without quotes, which differs from the field order.
	 */
	@Override
	public String toString() {
		return "LiveQMengInfo{" +
				"buyurl='" + buyurl + '\'' +
				", isbind='" + isbind + '\'' +
				", isopen='" + isopen + '\'' +
				", remark='" + remark + '\'' +
				", spraynum='" + spraynum + '\'' +
				", unittxt='" + unittxt + '\'' +
				", indexvalue=" + indexvalue +
				", maxvalue=" + maxvalue +
				'}';
	}
}
