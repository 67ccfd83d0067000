// Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect), not served: reads the signed-in QQ user's profile; with no QQ session it fails.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Always errs with -7 here, never a profile.
     */
    public void getUserInfo(final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(-7, "not signed in to QQ", null)));
        }
    }
}
