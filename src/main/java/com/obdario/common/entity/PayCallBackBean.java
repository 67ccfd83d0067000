/*
 * BaseBean subclass wrapping a PayCallBackDataBean in its data field; getData returns null until
 * data is set.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class PayCallBackBean extends BaseBean {
    public PayCallBackDataBean data;

    public PayCallBackDataBean getData() {
        return data;
    }

    public void setData(PayCallBackDataBean data) {
        this.data = data;
    }
}
