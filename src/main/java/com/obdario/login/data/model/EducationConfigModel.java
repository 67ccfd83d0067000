/*
 * Carries the education field settings, per gender, for a sign-up form. Each gender has a
 * visibility code and a label. There is also a shared default value. Every field starts with a
 * built-in default, so a fresh object, or one whose setters are never called, shows a required
 * field labelled with the default text and preset to the default value.
 */
package com.obdario.login.data.model;

import java.io.Serializable;

/**
 * 实体类
 */
public class EducationConfigModel implements Serializable {

    /**
     * The three visibility codes are compared as strings, not numbers, so the value "01" would
     * match none of them.
     */
    public static final String EDUCATION_SHOW_REQUIRED = "1";// 1 必填
    public static final String EDUCATION_SHOW_OPTIONAL = "2";// 2 选填
    public static final String EDUCATION_HIDDEN = "0";// 0 不显示

    public static final String EDUCATION_VALUE_DEFAULT = "大专";
    public static final String EDUCATION_DESC_DEFAULT = "学历";

    /**
     * Both genders start as required with the generic label until a setter overwrites them.
     */
    public String boy = EDUCATION_SHOW_REQUIRED;// 1 必填；2 选填；0 不显示
    public String boy_desc = EDUCATION_DESC_DEFAULT;
    public String girl = EDUCATION_SHOW_REQUIRED;
    public String girl_desc = EDUCATION_DESC_DEFAULT;
    public String default_value = EDUCATION_VALUE_DEFAULT;

    public String getBoy() {
        return boy;
    }

    public String getBoy_desc() {
        return boy_desc;
    }

    public String getDefault_value() {
        return default_value;
    }

    public String getGirl() {
        return girl;
    }

    public String getGirl_desc() {
        return girl_desc;
    }

    public void setBoy(String boy) {
        this.boy = boy;
    }

    public void setBoy_desc(String boy_desc) {
        this.boy_desc = boy_desc;
    }

    public void setDefault_value(String default_value) {
        this.default_value = default_value;
    }

    public void setGirl(String girl) {
        this.girl = girl;
    }

    public void setGirl_desc(String girl_desc) {
        this.girl_desc = girl_desc;
    }
}
