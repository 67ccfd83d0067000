/*
 * Callbacks for a view bound to an AuthenticationPresenter: the authentication result and
 * verify-state changes.
 */
package com.misadex;

import com.obdario.me.model.AuthenticationResult;

public interface AuthenticationView extends ViewContract<AuthenticationPresenter> {

    void onAuthResult(AuthenticationResult result);

    void onVerifyStateChanged(boolean isInit);

}
