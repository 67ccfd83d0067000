/*
 * Callbacks a view implements to receive a message or an auth-init result.
 */
package com.misadex;

import com.obdario.me.model.bean.kt.AuthInitData;

public interface AuthInitView extends ViewContract<AuthView> {
    void showMessage(String message);
    void onAuthInitData(AuthInitData result);
}
