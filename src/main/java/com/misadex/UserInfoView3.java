/*
 * View contract, paired with CallPresenter, that receives loaded user details to display.
 */
package com.misadex;

import com.obdario.user.model.UserInfo;

/**
 * 用户详细信息
 */
public interface UserInfoView3 extends ViewContract<CallPresenter> {


	void showUserInfo(UserInfo result);

}
