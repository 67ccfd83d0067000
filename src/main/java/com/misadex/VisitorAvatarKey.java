/*
 * Builds a per-user key from a fixed prefix followed by the logged-in user's ID.
 */
package com.misadex;

public class VisitorAvatarKey {
    public static String getAvatarKey(){
        String key = "me_visitor_new_avatar";
        key += AppConfig.getInstance().getLoginUserId();
        return key;
    }
}
