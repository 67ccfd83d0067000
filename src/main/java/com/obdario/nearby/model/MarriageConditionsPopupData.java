package com.obdario.nearby.model;

import java.io.Serializable;
import java.util.List;

/**
 * The nearby list's marriage-conditions popup (NearlistBean.marriage_conditions_popup): its texts,
 * whether it can be closed ("0" = no close button), the default age, and the education and income
 * choices as name/value pairs.
 */
public class MarriageConditionsPopupData implements Serializable {
    public String title;
    public String desc;
    public String button_text;
    public String show_close;
    /**
     * default_age is text; parse it with a fallback for null or empty.
     */
    public String default_age;
    /**
     * Each list pairs the shown name with the value sent: show name, send value. A null or empty
     * list leaves that picker with no choices.
     */
    public List<ConfigData> education_map;
    public List<ConfigData> income_map;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getShow_close() {
        return show_close;
    }

    public String getDefault_age() {
        return default_age;
    }

    public List<ConfigData> getEducation_map() {
        return education_map;
    }

    public List<ConfigData> getIncome_map() {
        return income_map;
    }

    /** One choice: the name shown and the value sent. */
    public static class ConfigData implements Serializable {
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
