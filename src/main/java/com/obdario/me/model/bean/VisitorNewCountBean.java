package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;

/**
 * The answer of friend:/visitor_new_count.php: new-item counts for the Me tab's menu and navigation
 * red points, the visitors summary, the share row's sub text, and the top area's red bag and
 * profile-completion guide.
 */
public class VisitorNewCountBean extends BaseBean {
    public Visitme visitme;
    /**
     * The int fields are red-point counts. They stay 0 when the answer omits them.
     */
    public int task;
    /**
     * Null when the answer has no tasklist. Check before listing tasks.
     */
    public ArrayList<TaskBean> tasklist;
    public int settings;
    public int share;
    public ShareSub share_sub;
    public int verify;
    public int nobility;
    public String nobility_default_tag;
    public int feedback;
    public int watchman;
    public int payment;
    public int income;
    /**
     * upload_avatar and first_charge_icon are strings as sent, which may be null when absent.
     */
    public String upload_avatar;
    public String first_charge_icon;
    public ShowRedbag show_redbag;
    public PerfectInfoGuide perfect_info_guide;
    public int popup_code;

    public Visitme getVisitme() { return visitme; }
    public int getTask() { return task; }
    public ArrayList<TaskBean> getTasklist() { return tasklist; }
    public int getSettings() { return settings; }
    public int getShare() { return share; }
    public ShareSub getShare_sub() { return share_sub; }
    public int getVerify() { return verify; }
    public int getNobility() { return nobility; }
    public String getNobility_default_tag() { return nobility_default_tag; }
    public int getFeedback() { return feedback; }
    public int getWatchman() { return watchman; }
    public int getPayment() { return payment; }
    public int getIncome() { return income; }
    public String getUpload_avatar() { return upload_avatar; }
    public String getFirst_charge_icon() { return first_charge_icon; }
    public ShowRedbag getShow_redbag() { return show_redbag; }
    public PerfectInfoGuide getPerfect_info_guide() { return perfect_info_guide; }
    public int getPopup_code() { return popup_code; }

    /** Who saw me: the number of new visitors ("new"), the total and the newest visitor's avatar. */
    public static class Visitme {
        /**
         * "new" is a Java keyword, so the field is _new and SerializedName maps the JSON key onto
         * it.
         */
        @com.google.gson.annotations.SerializedName("new")
        public String _new;
        /**
         * The counts here are strings. Parse them before comparing, for example "3" new of "20"
         * total.
         */
        public String total;
        public String image;

        public String get_new() { return _new; }
        public String getTotal() { return total; }
        public String getImage() { return image; }
    }

    /** Icon and text shown beside the share row. */
    public static class ShareSub {
        public String subicon;
        public String subtext;

        public String getSubicon() { return subicon; }
        public String getSubtext() { return subtext; }
    }

    /** The red bag shown in the top area when type is "1". */
    public static class ShowRedbag {
        /**
         * type is a string. Only "1" shows the red bag.
         */
        public String type;
        public String icon;
        public String name;

        public String getType() { return type; }
        public String getIcon() { return icon; }
        public String getName() { return name; }
    }

    /** The guide that asks the user to complete the profile. */
    public static class PerfectInfoGuide {
        public String button_text;
        public String guide_text;
        public String icon_img;

        public String getButton_text() { return button_text; }
        public String getGuide_text() { return guide_text; }
        public String getIcon_img() { return icon_img; }
    }
}
