package com.misadex;

import com.obdario.user.model.UserLoginInfo;

/**
 * Sets a new password with a verified SMS code (params: area code, mobile, new password;
 * lostpwd.php). The answer signs the user in as a login answer does (ThirdLoginTask.keepLogin), and
 * the callback gets it as a UserLoginInfo.
 */
public class ResetPasswordTask extends CallbackAsyncTask<String, Integer, UserLoginInfo> {
    public final String verifyCode;
    /** The kind the code was sent as; lostpwd.php does not take it. */
    public String smsType;

    public ResetPasswordTask(ActivityCallback callback, String verifyCode) {
        super(callback);
        this.verifyCode = verifyCode;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    @Override
    public UserLoginInfo doInBackground(String... params) {
        // The code from the constructor goes third, between the mobile and the new password.
        // smsType is not sent, and fewer than three params throws.
        return ThirdLoginTask.keepLogin(HttpApi.resetPassword(params[0], params[1], verifyCode, params[2]));
    }
}
