/*
 * Response wrapper whose data field carries the family banner list; data is null when the response
 * has none.
 */
package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class AdFamilyBean extends BaseBean {
    public AdFamilyDataBean data;

    public AdFamilyDataBean getData() {
        return data;
    }

    public void setData(AdFamilyDataBean data) {
        this.data = data;
    }
}
