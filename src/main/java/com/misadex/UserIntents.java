/*
 * Builds an Intent with no action or component, carrying the user id, dialog flag and nickname as
 * extras.
 */
package com.misadex;

import android.content.Intent;

public class UserIntents {
    public static Intent createUserIntent(String userId, boolean showDialog, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("userid", userId);
        intent.putExtra("showDialog", showDialog);
        intent.putExtra("userNickname", nickname);
        return intent;
    }
}
