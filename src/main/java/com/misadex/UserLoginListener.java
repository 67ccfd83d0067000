package com.misadex;

import com.obdario.user.model.UserLoginInfo;

/**
 * View bound to a HistoryPresenter that receives UserLoginInfo.
 */
public interface UserLoginListener extends BaseView2<HistoryPresenter> {
    void onUserLoginInfo(UserLoginInfo loginInfo);
}
