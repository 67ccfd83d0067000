/*
 * Response wrapper that adds one CommonFamilyRecommendBean, popo_info, to BaseBean; field for
 * field it matches FamilyCheckbean in the data.bean package.
 */
package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;

public class CheckJoinFamilyBean extends BaseBean {

    public CommonFamilyRecommendBean popo_info;

    public CommonFamilyRecommendBean getPopo_info() {
        return popo_info;
    }

    public void setPopo_info(CommonFamilyRecommendBean popo_info) {
        this.popo_info = popo_info;
    }
}
