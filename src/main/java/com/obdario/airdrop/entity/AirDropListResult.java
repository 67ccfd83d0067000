/*
 * Extends BaseBean with one data field holding an AirDropListBean, which stays null until it is
 * set.
 */
package com.obdario.airdrop.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class AirDropListResult extends BaseBean {

    public AirDropListBean data;

    public AirDropListBean getData() {
        return data;
    }

    public void setData(AirDropListBean data) {
        this.data = data;
    }
}
