/*
 * Extends BaseBean with an AccostInfo payload in data, plus a body string, an untyped object slot,
 * a UserBaseInfo and a boom_light_tag string. The accessors only read and write the public fields.
 */
package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.nearby.entity.UserBaseInfo;

public class AccostInfoBean extends BaseBean {

    public AccostInfo data;
    public String body;
    /**
     * Typed as Object, so it accepts any value and callers must cast what getObject returns;
     * nothing here checks the type.
     */
    public Object object;
    public UserBaseInfo userBaseInfo;
    public String boom_light_tag;

    public String getBoom_light_tag() {
        return boom_light_tag;
    }

    public void setBoom_light_tag(String boom_light_tag) {
        this.boom_light_tag = boom_light_tag;
    }

    public UserBaseInfo getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public AccostInfo getData() {
        return data;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setData(AccostInfo data) {
        this.data = data;
    }
}
