/*
 * Envelope around a RechargeBean: an integer errno alongside the content, plus md5, time and
 * im_type strings. errno is 0 until set, and nothing here checks md5 against the content or reads
 * time as a date.
 */
package com.obdario.common.model.bean;

import java.io.Serializable;

/**
 * 充值bean
 */
public class RechargePopDataBean implements Serializable {

    public int errno;

    public RechargeBean content;
    public String md5;
    public String time;
    public String im_type;




    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }
    public RechargeBean getContent() {
        return content;
    }

    public void setContent(RechargeBean content) {
        this.content = content;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIm_type() {
        return im_type;
    }

    public void setIm_type(String im_type) {
        this.im_type = im_type;
    }





}
