package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserInfo;

/**
 * The logged-in user's profile after the SIP login saves new credentials: update puts a known
 * profile in place (memory and the per-user store; null leaves the current one), refresh fetches
 * the profile of the stored "userid" from the server (UserInfoFetchTask keeps it the same way).
 */
public class UserInfoHelper {

    public static void update(UserInfo info) {
        if (info == null) {
            return;
        }
        // Memory takes the profile even without a user id; only the store write needs one.
        ApplicationBase.userInfo = info;
        if (StringUtils.isNotEmpty(info.getUserid())) {
            new UserInfoStore().saveUserInfo(info);
        }
    }

    public static void refresh() {
        String userId = com.dorrerel.tools.SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        if (StringUtils.isNotEmpty(userId)) {
            // Nothing is fetched while no user id is stored.
            new UserInfoFetchTask().execute(userId);
        }
    }
}
