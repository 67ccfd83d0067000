/*
 * Holds a title name, which is set at construction and can be changed later, plus a bgTwinkle flag
 * and two KXQUserInfoPerfectBean tips objects that stay null until set.
 */
package com.obdario.me.model.bean;

import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;

/**
 * 标题
 */
public class BaseInfoTitleBean implements Serializable {

    /**
     * If one of these constants is passed to the constructor, name can later be compared with
     * equals against that same constant. The constructor does not restrict name to these values,
     * though.
     */
    public static final String BASE_INFO = "基本资料";
    public static final String MARRIAGE_CONDITTION = "交友条件";
    public static final String MY_LABEL = "我的标签";
    public static final String HOBBY = "兴趣爱好";
    public static final String MORE_INFO = "更多资料";
    public String name;
    /**
     * bgTwinkle starts false; basicInfoTips and moreInfoTips start null.
     */
    public boolean bgTwinkle;
    public KXQUserInfoPerfectBean basicInfoTips;
    public KXQUserInfoPerfectBean moreInfoTips;

    public BaseInfoTitleBean(String name) {
        this.name = name;
    }

    public KXQUserInfoPerfectBean getBasicInfoTips() {
        return basicInfoTips;
    }

    public KXQUserInfoPerfectBean getMoreInfoTips() {
        return moreInfoTips;
    }

    public String getName() {
        return name;
    }

    public boolean isBgTwinkle() {
        return bgTwinkle;
    }

    public void setBasicInfoTips(KXQUserInfoPerfectBean basicInfoTips) {
        this.basicInfoTips = basicInfoTips;
    }

    public void setBgTwinkle(boolean bgTwinkle) {
        this.bgTwinkle = bgTwinkle;
    }

    public void setMoreInfoTips(KXQUserInfoPerfectBean moreInfoTips) {
        this.moreInfoTips = moreInfoTips;
    }

    public void setName(String name) {
        this.name = name;
    }
}
