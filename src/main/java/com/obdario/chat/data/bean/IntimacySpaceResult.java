/*
 * Wraps one IntimacySpaceBean in data on top of the fields inherited from CommonTagBean, with a
 * getter and setter.
 */
package com.obdario.chat.data.bean;

import com.obdario.chat.entity.IntimacySpaceBean;
import com.obdario.me.model.bean.CommonTagBean;

public class IntimacySpaceResult extends CommonTagBean {
    public IntimacySpaceBean data;

    public IntimacySpaceBean getData() {
        return data;
    }

    public void setData(IntimacySpaceBean data) {
        this.data = data;
    }
}
