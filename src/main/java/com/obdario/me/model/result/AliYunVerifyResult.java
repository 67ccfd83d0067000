/*
 * Carries two strings, bizid and verifytoken, each reachable directly as a public field or through
 * its matching getter and setter.
 */
package com.obdario.me.model.result;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 *  获取阿里云实名认证结果
 */
public class AliYunVerifyResult extends BaseBean {
    /**
     * Both fields start as null until set.
     */
    public String bizid;
    public String verifytoken;

    public String getBizid() {
        return bizid;
    }

    public String getVerifytoken() {
        return verifytoken;
    }

    public void setBizid(String bizid) {
        this.bizid = bizid;
    }

    public void setVerifytoken(String verifytoken) {
        this.verifytoken = verifytoken;
    }
}
