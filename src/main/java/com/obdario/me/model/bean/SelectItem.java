/*
 * Pairs a key with a value, a default description, an is_must string and an isLastSelect flag. The
 * twelve string constants name keys, but key itself is a free string. It can hold any of these
 * names or some other value, and nothing here checks which.
 */
package com.obdario.me.model.bean;

import java.io.Serializable;

public class SelectItem implements Serializable{
    /**
     * Each constant's text equals its own name. For example, ext_income is "ext_income", so
     * key.equals(SelectItem.ext_income) matches that exact text.
     */
    public static final String job = "job";
    public static final String education = "education";
    public static final String ext_income = "ext_income";
    public static final String ext_marital = "ext_marital";
    public static final String ext_university = "ext_university";
    public static final String height = "height";
    public static final String hometown = "hometown";
    public static final String signtext = "signtext";
    public static final String ext_weight = "ext_weight";
    public static final String ext_house = "ext_house";
    public static final String ext_car = "ext_car";
    public static final String ext_living = "ext_living";
    public String key;
    /**
     * A string rather than a boolean. Nothing here parses it, so callers must compare its text.
     */
    public String is_must;
    public String value;
    public String default_desc;
    /**
     * Accessed through isLastSelect() and setLastSelect(), so the bean property name is
     * lastSelect. It reads false until it is set.
     */
    public boolean isLastSelect;

    public String getKey() {
        return key;
    }

    public String getIs_must() {
        return is_must;
    }

    public String getValue() {
        return value;
    }

    public String getDefault_desc(){
        return this.default_desc;
    }

    public boolean isLastSelect() {
        return isLastSelect;
    }

    public void setDefault_desc(String default_desc) {
        this.default_desc = default_desc;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLastSelect(boolean lastSelect) {
        isLastSelect = lastSelect;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
