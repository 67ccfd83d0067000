/*
 * Groups a family id, a tag string and a CommonFamilyRecommendBean held in popo_info, on top of
 * the members inherited from BaseBean. The accessors store and return references without checks.
 */
package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;

public class JoinFamilyEntity extends BaseBean {

    public String familyId;
    public String tag;
    /**
     * Stays null unless the payload or setPopo_info supplies it.
     */
    public CommonFamilyRecommendBean popo_info;

    public String getFamilyId() {
        return familyId;
    }

    public String getTag() {
        return tag;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public CommonFamilyRecommendBean getPopo_info() {
        return popo_info;
    }

    public void setPopo_info(CommonFamilyRecommendBean popo_info) {
        this.popo_info = popo_info;
    }
}
