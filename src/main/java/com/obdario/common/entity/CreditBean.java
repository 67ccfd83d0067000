/*
 * Extends BaseBean with one CreditDataBean field, data, which stays null until set.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CreditBean extends BaseBean {

    public CreditDataBean data;

    public CreditDataBean getData() {
        return data;
    }

    public void setData(CreditDataBean data) {
        this.data = data;
    }


}
