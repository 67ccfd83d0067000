package com.misadex;

import android.content.Intent;

public class UserIntents {
    /**
     * No action or component is set; only these three extras.
     */
    public static Intent createUserIntent(String str, boolean z, String str2) {
        Intent intent = new Intent();
        intent.putExtra("userid", str);
        intent.putExtra("showDialog", z);
        intent.putExtra("userNickname", str2);
        return intent;
    }
}
