/*
 * Wraps a single KXQUserInfoPerfectBean tips object with a getter and setter. The field is null
 * until set, and serializing the bean succeeds only if that object is itself serializable.
 */
package com.obdario.me.model.bean;

import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;

/**
 * 亲口语录
 */
public class BaseInfoSignSoundBean implements Serializable {

    public KXQUserInfoPerfectBean signsoundTips;

    public KXQUserInfoPerfectBean getSignsoundTips() {
        return signsoundTips;
    }

    public void setSignsoundTips(KXQUserInfoPerfectBean signsoundTips) {
        this.signsoundTips = signsoundTips;
    }

}
