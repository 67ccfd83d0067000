package com.rensavio.obdario.commonlibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Family recommendation popup sent by the server: title, message, the apply button and the
 * recommended families.
 */
public class CommonFamilyRecommendBean implements Serializable {

    public String title;
    public String message;
    /**
     * button_tag goes with the button whose label is button_text.
     */
    public String button_tag;
    public String button_text;
    /**
     * Null when the server sends no families.
     */
    public List<CommonFamilyRecommendDataBean> family_list;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButton_tag() {
        return button_tag;
    }

    public String getButton_text() {
        return button_text;
    }

    public List<CommonFamilyRecommendDataBean> getFamily_list() {
        return family_list;
    }

    /**
     * One recommended family: its id, name, logo and the tag its item opens.
     */
    public static class CommonFamilyRecommendDataBean implements Serializable {

        /**
         * Kept as the string the server sends.
         */
        public String id;
        public String name;
        public String logo;
        public String tag;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getTag() {
            return tag;
        }
    }
}
