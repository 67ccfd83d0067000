/*
 * Result of a join request built on BaseObjectDataBean, adding a family id, a tag and a
 * CommonFamilyRecommendBean in popo_info. Nothing here validates or links the three fields.
 */
package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseObjectDataBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;

/**
 * @desc 家族加入的结果
 */
public class FamilyJoinResult  extends BaseObjectDataBean {

    public String familyId;
    public String tag;
    /**
     * Same popo_info type as in FamilyCheckbean and CheckJoinFamilyBean.
     */
    public CommonFamilyRecommendBean popo_info;

    public String getFamilyId() {
        return familyId;
    }

    public CommonFamilyRecommendBean getPopo_info() {
        return popo_info;
    }

    public String getTag() {
        return tag;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setPopo_info(CommonFamilyRecommendBean popo_info) {
        this.popo_info = popo_info;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
