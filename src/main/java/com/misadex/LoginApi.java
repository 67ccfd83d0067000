package com.misadex;

import com.obdario.user.model.UserLoginInfo;

/**
 * The account requests of UserAccountHelper under the name the login flow calls.
 */
public class LoginApi extends UserAccountHelper {

    /**
     * Code login: the verify code goes where the password login sends its captcha code.
     */
    public static UserLoginInfo login(String area, String account, String authCode, String verifyCode) {
        // authCode goes in the password position, with the flag false and an empty final argument.
        return loginWithPassword(area, account, authCode, false, verifyCode, "");
    }
}
