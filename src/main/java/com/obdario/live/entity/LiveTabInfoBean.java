/*
 * Extends CommonTagBean with a list of top-level tabs and a rule object of type
 * TimeRankBean.RuleInfoBean, both exposed through plain accessors.
 */
package com.obdario.live.entity;

import com.obdario.me.model.bean.CommonTagBean;

import java.util.List;

public class LiveTabInfoBean extends CommonTagBean {

    /**
     * These are the top-level tabs. Each one may nest further tabs through its own sub_tab list.
     */
    public List<LiveTabBean> data;

    public TimeRankBean.RuleInfoBean rule_info;

    public List<LiveTabBean> getData() {
        return data;
    }

    public TimeRankBean.RuleInfoBean getRule_info() {
        return rule_info;
    }

    public void setData(List<LiveTabBean> data) {
        this.data = data;
    }

    public void setRule_info(TimeRankBean.RuleInfoBean rule_info) {
        this.rule_info = rule_info;
    }
}
