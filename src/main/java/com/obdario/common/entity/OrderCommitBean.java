/*
 * BaseBean subclass adding one payload field, data, which holds an OrderCommitDataBean and stays
 * null until set.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class OrderCommitBean extends BaseBean {
    public OrderCommitDataBean data;

    public OrderCommitDataBean getData() {
        return data;
    }

    public void setData(OrderCommitDataBean data) {
        this.data = data;
    }
}
