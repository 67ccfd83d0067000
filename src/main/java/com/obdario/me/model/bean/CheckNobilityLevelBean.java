/*
 * Extends BaseBean with a single NoblePriceBean field. The empty constructor leaves that field
 * null, so the bean holds nothing of its own until setNoblePriceBean runs or the field is assigned
 * directly.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * 校验是否满足  贵族等级  bean
 */
public class CheckNobilityLevelBean extends BaseBean {

    public NoblePriceBean noblePriceBean;


    public CheckNobilityLevelBean() {

    }

    public NoblePriceBean getNoblePriceBean() {
        return noblePriceBean;
    }

    public void setNoblePriceBean(NoblePriceBean noblePriceBean) {
        this.noblePriceBean = noblePriceBean;
    }
}
