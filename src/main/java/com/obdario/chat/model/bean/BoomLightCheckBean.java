/*
 * Response wrapper whose data payload is a single DialogButton, added to the fields inherited from
 * CommonTagBean.
 */
package com.obdario.chat.model.bean;

import com.obdario.chat.entity.DialogButton;
import com.obdario.me.model.bean.CommonTagBean;

public class BoomLightCheckBean extends CommonTagBean {

    public DialogButton data;

    public DialogButton getData() {
        return data;
    }

    public void setData(DialogButton data) {
        this.data = data;
    }

}
