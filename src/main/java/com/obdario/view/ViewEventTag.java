/*
 * Screen and view names used as event tags. valueOfDefault maps a string to the constant with
 * exactly that name, or to NONE.
 */
package com.obdario.view;

public enum ViewEventTag {
    NONE,
    LoginActivity,
    View_Chating_ImageLook,
    Activity_UpdateChild,
    View_Pay_LiaoDou,
    View_Pay_YiDong_LiangTong,
    View_pay_select,
    View_Pay_Privilege,
    View_Chating,
    Activity_Calling,
    View_Pay_Privilege_Commodity,
    View_UserPhoto;

    /**
     * Null, or any string that is not an exact case-sensitive constant name such as
     * "loginactivity", yields NONE instead of throwing.
     */
    public static ViewEventTag valueOfDefault(String type) {
        if (type != null) {
            ViewEventTag viewEventTag;
            try {
                viewEventTag = valueOf(type);
            } catch (IllegalArgumentException e) {
                viewEventTag = null;
            }
            if (viewEventTag != null) {
                return viewEventTag;
            }
        }
        return NONE;
    }
}
