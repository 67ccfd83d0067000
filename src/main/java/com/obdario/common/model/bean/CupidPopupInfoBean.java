/*
 * Response bean that wraps a single CupidPopupInfo under the field name cupid_popup_info and adds
 * nothing to BaseBean but this field and its accessors.
 */
package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.CupidPopupInfo;

public class CupidPopupInfoBean extends BaseBean {

    public CupidPopupInfo cupid_popup_info;

    public CupidPopupInfo getCupid_popup_info() {
        return cupid_popup_info;
    }

    public void setCupid_popup_info(CupidPopupInfo cupid_popup_info) {
        this.cupid_popup_info = cupid_popup_info;
    }
}
