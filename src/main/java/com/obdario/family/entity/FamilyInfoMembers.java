/*
 * Bundles one FamilyInfo, a list of RankingListType titles and a list of FamilyMember entries;
 * accessors store and return the same references without copying.
 */
package com.obdario.family.entity;

import com.obdario.ranking.entity.RankingListType;

import java.io.Serializable;
import java.util.List;

/**
 * 家族、家族成员实体类
 */
public class FamilyInfoMembers implements Serializable {
    public FamilyInfo myfamily;
    public List<RankingListType> title;
    public List<FamilyMember> member_list;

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

    /**
     * Takes a raw List, so element types are not checked at compile time; elements that are not
     * FamilyMember only fail when read as one.
     */
    public void setMember_list(List member_list) {
        this.member_list = member_list;
    }

}
