package com.misadex;

import android.content.Context;
import android.content.Intent;

import com.obdario.login.activity.LoginQuickActivity;

/**
 * Sends a signed-out user to sign in: the screen the splash opens without a token.
 */
public final class LoginNavigator {

    public static final LoginNavigator instance = new LoginNavigator();

    private LoginNavigator() {
    }

    public void startLogin(Context context) {
        Intent intent = new Intent(context, LoginQuickActivity.class);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
