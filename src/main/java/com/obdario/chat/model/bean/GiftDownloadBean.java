/*
 * Wraps a LiveAnimBean as the data payload of a BaseBean response, read and written through one
 * getter and setter pair.
 */
package com.obdario.chat.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.live.entity.LiveAnimBean;

public class GiftDownloadBean extends BaseBean {

	public LiveAnimBean data;			//列表数据
	

	public LiveAnimBean getData() {
		return data;
	}
	public void setData(LiveAnimBean data) {
		this.data = data;
	}
}
