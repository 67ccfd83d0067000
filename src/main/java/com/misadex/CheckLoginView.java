/*
 * Login-check view whose presenter setter and result callback both ignore their arguments.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public class CheckLoginView {
    public void setPresenter(LoginPresenter p0) {}

    public void onCheckLoginResult(BaseBean p0) {}
}
