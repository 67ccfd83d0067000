package com.obdario.nearby.model;

import java.io.Serializable;

/**
 * The marriage conditions the nearby list answers with (NearlistBean.marriage_conditions), kept to
 * pre-fill the search: age and height ranges ("不限" for any), education, income, province, city.
 */
public class MarriageConditionsNearlist implements Serializable {
    /**
     * The ranges are text as the server gives them. "不限" means no limit and must be checked before
     * any parsing into numbers.
     */
    public String age;
    public String height;
    public String education;
    public String income;
    public String search_province;
    public String search_city;

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getEducation() {
        return education;
    }

    public String getIncome() {
        return income;
    }

    public String getSearch_province() {
        return search_province;
    }

    public String getSearch_city() {
        return search_city;
    }
}
