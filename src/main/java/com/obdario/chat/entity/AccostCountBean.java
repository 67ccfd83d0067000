/*
 * Bean extending BaseBean with one added field, accost_count, held as a string rather than a
 * number.
 */
package com.obdario.chat.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 单聊 - 用户打招呼次数
 */
public class AccostCountBean extends BaseBean {

    public String accost_count;

    public String getAccost_count() {
        return accost_count;
    }

    public void setAccost_count(String accost_count) {
        this.accost_count = accost_count;
    }
}
