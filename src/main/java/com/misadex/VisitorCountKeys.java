package com.misadex;

public class VisitorCountKeys {
    public static String visitorCountKey() {
        // The user id suffix gives each logged-in account its own count.
        return "visitor_new_count" + AppConfig.getInstance().getLoginUserId();
    }
}
