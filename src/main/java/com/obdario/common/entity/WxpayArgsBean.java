/*
 * Holds the WeChat Pay request fields as strings, read unchanged from the order answer.
 */
package com.obdario.common.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The arguments of a WeChat Pay request as the order answer gives them (wxpay_args).
 */
public class WxpayArgsBean implements Serializable {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * package is a Java keyword, so Gson maps the JSON key "package" onto packageX through this
     * annotation.
     */
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    /**
     * A string as sent, not converted to a number here.
     */
    public String timestamp;
    public String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
