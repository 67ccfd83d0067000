/*
 * Wraps an invite-result payload: the BaseBean superclass fields plus one data object holding day
 * and total invite and income counts, an exchange tag, a default description and a list of earning
 * rows. The rows are KXQInviteEarningBean items, so the list can be handed straight to a
 * multi-type adapter. Every count is a String, so numeric use needs parsing.
 */
package com.obdario.promote.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class KXQInviteResultBean extends BaseBean{

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable on its own, while the outer result object does not implement Serializable
     * itself and depends on BaseBean for that.
     */
    public static class DataBean implements Serializable{

        public String invite_day_num;
        public String income_day_num;
        public String invite_all_num;
        public String income_all_num;
        public String exchange_tag;
        public String default_desc;
        /**
         * Null until set; getList returns the field itself, so a caller that edits the returned
         * list changes this bean's list.
         */
        public List<KXQInviteEarningBean> list;

        public String getDefault_desc() {
            return default_desc;
        }

        public String getExchange_tag() {
            return exchange_tag;
        }

        public String getIncome_all_num() {
            return income_all_num;
        }

        public String getIncome_day_num() {
            return income_day_num;
        }

        public String getInvite_all_num() {
            return invite_all_num;
        }

        public String getInvite_day_num() {
            return invite_day_num;
        }

        public List<KXQInviteEarningBean> getList() {
            return list;
        }

        public void setDefault_desc(String default_desc) {
            this.default_desc = default_desc;
        }

        public void setExchange_tag(String exchange_tag) {
            this.exchange_tag = exchange_tag;
        }

        public void setIncome_all_num(String income_all_num) {
            this.income_all_num = income_all_num;
        }

        public void setIncome_day_num(String income_day_num) {
            this.income_day_num = income_day_num;
        }

        public void setInvite_all_num(String invite_all_num) {
            this.invite_all_num = invite_all_num;
        }

        public void setInvite_day_num(String invite_day_num) {
            this.invite_day_num = invite_day_num;
        }

        public void setList(List<KXQInviteEarningBean> list) {
            this.list = list;
        }
    }
}
