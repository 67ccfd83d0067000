package com.misadex;

import android.os.Bundle;

/**
 * The parameters of the user album view (ViewEventTag.View_UserPhoto): whose album, whether it
 * opens straight on taking a new photo, and the owner's nickname for its title.
 */
public final class PhotoViewParams {
    public static final String KEY_USERID = "userid";
    public static final String KEY_CAPTURE = "capture";
    public static final String KEY_NICKNAME = "nickname";

    private PhotoViewParams() {
    }

    /**
     * Packs the three values under the KEY_ constants; whatever reads the album view's bundle must
     * use the same keys.
     */
    public static Bundle build(String userId, boolean capture, String nickname) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USERID, userId);
        bundle.putBoolean(KEY_CAPTURE, capture);
        bundle.putString(KEY_NICKNAME, nickname);
        return bundle;
    }
}
