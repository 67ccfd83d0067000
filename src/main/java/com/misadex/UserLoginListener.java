/*
 * View callback, tied to a HistoryPresenter, delivering the user's login info.
 */
package com.misadex;

import com.obdario.user.model.UserLoginInfo;

public interface UserLoginListener extends ViewContract<HistoryPresenter> {
    void onUserLoginInfo(UserLoginInfo loginInfo);
}
