/*
 * Response for a family list: a FamilyInfo in myfamily, the member list, and TitleBean entries
 * that each pair a shown title with a name key. It only stores these, and none of its code ties a
 * TitleBean name to a FamilyMember field.
 */
package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyMember;

import java.io.Serializable;
import java.util.List;

public class FamilyListBean extends BaseBean {

    /**
     * This field and both lists are null, not empty, when their keys are absent, so callers must
     * check before use.
     */
    public FamilyInfo myfamily;
    public List<TitleBean> title;
    public List<FamilyMember> member_list;

    public List<FamilyMember> getMember_list() {
        return member_list;
    }

    public FamilyInfo getMyfamily() {
        return myfamily;
    }

    public List<TitleBean> getTitle() {
        return title;
    }

    public void setMember_list(List<FamilyMember> member_list) {
        this.member_list = member_list;
    }

    public void setMyfamily(FamilyInfo myfamily) {
        this.myfamily = myfamily;
    }

    public void setTitle(List<TitleBean> title) {
        this.title = title;
    }

    public static class TitleBean implements Serializable{
        /**
         * title : 魅力值
         * name : charm
         */

        public String title;
        public String name;
        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
