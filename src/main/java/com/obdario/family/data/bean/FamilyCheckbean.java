/*
 * Response wrapper that adds one CommonFamilyRecommendBean, popo_info, to BaseBean; it has the
 * same shape as CheckJoinFamilyBean in the entity package.
 */
package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;

public class FamilyCheckbean extends BaseBean {

    public CommonFamilyRecommendBean popo_info;

    public CommonFamilyRecommendBean getPopo_info() {
        return popo_info;
    }

    public void setPopo_info(CommonFamilyRecommendBean popo_info) {
        this.popo_info = popo_info;
    }
}
