/*
 * Carries one video-call charge setting as two public Strings, a cid and a price description, with
 * plain getters and setters and no validation.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 视频通话验证资料费用设置
 */
public class SetCallChargeBean extends BaseBean implements Serializable {

    /**
     * cid : 2
     * price_desc : 60金币/3分钟
     */

    public String cid;
    public String price_desc;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPrice_desc() {
        return price_desc;
    }

    public void setPrice_desc(String price_desc) {
        this.price_desc = price_desc;
    }
}
