package com.misadex;

import com.dorrerel.tools.SharePreferenceHelp;
import com.obdario.control.init.ApplicationBase;

/**
 * Whether a user is signed in: the same rule as the splash's (a stored token).
 */
public final class LoginStatus {

    private LoginStatus() {
    }

    public static boolean isLoggedIn() {
        // Only a non-empty stored token counts; nothing here asks the server whether it is still
        // valid.
        return StringUtils.isNotEmpty(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));
    }
}
