/*
 * Groups in one object the current user's family, title entries, a member list, a family list and
 * a recommended-family record, on top of whatever BaseBean holds. Each accessor hands over the
 * stored reference as is, so a list changed by a caller is changed in this bean too, and any field
 * never set stays null.
 */
package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.obdario.ranking.entity.RankingListType;

import java.io.Serializable;
import java.util.List;

/**
 * 家族列表第一页 bean
 */
public class FamilyListTitlebean extends BaseBean implements Serializable {
    public FamilyInfo myfamily;//	当前用户所在家族信息
    public List<RankingListType> title;//	标题列表
    public List<FamilyMember> member_list;//家族成员列表
    public List<FamilyInfo> family_list;//家族列表
    public CommonFamilyRecommendBean popo_info;//推荐家族信息

    public List<FamilyInfo> getFamily_list() {
        return family_list;
    }

    /**
     * Replaces the whole list reference; passing null leaves getFamily_list returning null.
     */
    public void setFamily_list(List<FamilyInfo> family_list) {
        this.family_list = family_list;
    }

    public FamilyInfo getMyfamily() {
        return myfamily;
    }

    public List<RankingListType> getTitle() {
        return title;
    }

    public List<FamilyMember> getMember_list() {
        return member_list;
    }

    public void setMyfamily(FamilyInfo myfamily) {
        this.myfamily = myfamily;
    }

    public void setTitle(List<RankingListType> title) {
        this.title = title;
    }

    public void setMember_list(List<FamilyMember> member_list) {
        this.member_list = member_list;
    }

    public CommonFamilyRecommendBean getPopo_info() {
        return popo_info;
    }

    public void setPopo_info(CommonFamilyRecommendBean popo_info) {
        this.popo_info = popo_info;
    }
}
