/*
 * View side of a LoveHistoryPresenter contract that displays a user's profile bean.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;

/**
 * 描述：个人信息界面
 *
 */

public interface UserInfoView2 extends ViewContract<LoveHistoryPresenter> {
    void showUserInfo(MsUserInfoBean userInfoBean);
}
