/*
 * Pairs a maximum custom length and a type code with a title. The constructor derives that title
 * from the type, using BaseInfoLabelBean's constants.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

/**
 * 自定义标签
 */
public class CustomLabel implements Serializable {

    public int max_custom_length;
    public String title;
    public int type;

    /**
     * The switch maps type to a Chinese title. For example, type 3, FOOD, sets title to "美食".
     * Calling setType later changes type without touching title, so the two can disagree
     * afterwards.
     */
    public CustomLabel(int max_custom_length, int type) {
        this.max_custom_length = max_custom_length;
        this.type = type;

        switch (type) {
            case BaseInfoLabelBean.TAGS:
                setTitle("标签");
                break;
            case BaseInfoLabelBean.SPORTS:
                setTitle("运动");
                break;
            case BaseInfoLabelBean.MUSIC:
                setTitle("音乐");
                break;
            case BaseInfoLabelBean.FOOD:
                setTitle("美食");
                break;
            case BaseInfoLabelBean.MOVIE:
                setTitle("电影");
                break;
            case BaseInfoLabelBean.BOOK:
                setTitle("书籍和动漫");
                break;
            case BaseInfoLabelBean.TOUR:
                setTitle("旅游");
                break;
            // Only codes 0 through 6 are mapped. BASEINFO (7), HOBBY (8) and any other value land
            // here and leave title null.
            default:
                break;
        }
    }

    public int getMax_custom_length() {
        return max_custom_length;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setMax_custom_length(int max_custom_length) {
        this.max_custom_length = max_custom_length;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
