package com.misadex;

/**
 * The preference key of the logged-in user's count of new visitors (beside VisitorAvatarKey's
 * avatar): the push adds to it, opening the visitor list sets it back to 0.
 */
public class VisitorCountKey {
    public static String getKey() {
        String key = "me_visitor_new_count";
        // One key per user: id "123" gives "me_visitor_new_count123"; a null id adds "null".
        key += AppConfig.getInstance().getLoginUserId();
        return key;
    }

    public static String getCountKey() {
        return getKey();
    }
}
