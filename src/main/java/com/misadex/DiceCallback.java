package com.misadex;

import android.widget.ImageView;

/**
 * Image loading and refresh are left to the implementer.
 */
public interface DiceCallback {
    void loadImage(ImageView imageView, String url);

    void refresh();

    /** Shows the user's avatar: the logged-in user's own, else the one cached for the user. */
    default void loadAvatar(ImageView imageView, String userId) {
        com.obdario.user.model.UserInfo user = android.text.TextUtils.equals(userId, AppConfig.getInstance().getLoginUserId())
                ? com.obdario.control.init.ApplicationBase.getUserInfo() : new UserInfoStore().getUserInfo(userId);
        loadImage(imageView, user != null ? user.getAvatar() : null);
    }
}
