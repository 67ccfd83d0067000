package com.misadex;

import android.app.Activity;

public class FriendActionUtils {
    public static Object addFavorite(Activity p0, String p1, String p2, CheckListener p3) { return null; }

    public static Object addDislike(Activity p0, String p1, String p2, CheckListener p3) { return null; }
}
