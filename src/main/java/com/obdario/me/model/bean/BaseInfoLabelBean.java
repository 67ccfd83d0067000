/*
 * Carries a multitype Items list of labels together with an int type chosen from the constants
 * below, an isSelf flag and a KXQUserInfoPerfectBean tips object, all as plain fields with
 * accessors.
 */
package com.obdario.me.model.bean;

import com.obdario.nearby.model.bean.KXQUserInfoPerfectBean;

import java.io.Serializable;

import me.drakeet.multitype.Items;

/**
 * 标签
 */
public class BaseInfoLabelBean implements Serializable {

    /**
     * labels is null until setLabels runs. Items is the multitype library's list type, so its
     * entries may be of different classes.
     */
    public Items labels;
    public boolean isSelf;
    /**
     * type defaults to 0, which is TAGS, so a bean whose type is never set reads as the tags
     * group. The codes run from 0 to 8, but CustomLabel's constructor gives titles only to 0
     * through 6.
     */
    public int type;
    public KXQUserInfoPerfectBean labelTips;

    public static final int TAGS = 0;           //标签
    public static final int SPORTS = 1;         //运动
    public static final int MUSIC = 2;          //音乐
    public static final int FOOD = 3;           //美食
    public static final int MOVIE = 4;          //电影
    public static final int BOOK = 5;           //书籍和动漫
    public static final int TOUR = 6;           //旅游
    public static final int BASEINFO = 7;       //基本资料
    public static final int HOBBY = 8;          //兴趣爱好

    public KXQUserInfoPerfectBean getLabelTips() {
        return labelTips;
    }

    public Items getLabels() {
        return labels;
    }

    public int getType() {
        return type;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setLabelTips(KXQUserInfoPerfectBean labelTips) {
        this.labelTips = labelTips;
    }

    public void setLabels(Items labels) {
        this.labels = labels;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public void setType(int type) {
        this.type = type;
    }

}
