/*
 * Response wrapper whose data holds three review switches, the same keys as the data in
 * GetFamilyJoinConfAsyncTask minus no_check. The values stay strings, so callers compare text, not
 * numbers.
 */
package com.obdario.family.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * @desc 家族禁止
 */
public class FamilyForbiddenConfigBean extends BaseBean {

    /**
     * Null when the response carries no data object.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        /**
         * charm_level : 魅力等级是否需要审核 0： 否 1 ： 是
         * status : 总开关是否开启审核
         * tuhao_level : 财富等级是否需要审核 0： 否 1 ： 是
         */

        public String charm_level;
        /**
         * None of these fields has a default, so each is null when its key is missing.
         */
        public String status;
        public String tuhao_level;

        public String getCharm_level() {
            return charm_level;
        }

        public String getStatus() {
            return status;
        }

        public String getTuhao_level() {
            return tuhao_level;
        }

        public void setCharm_level(String charm_level) {
            this.charm_level = charm_level;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTuhao_level(String tuhao_level) {
            this.tuhao_level = tuhao_level;
        }
    }
}
