/*
 * View contract that shows a user info bean, and tags along with a list of string lists.
 */
package com.misadex;

import com.obdario.me.model.bean.SetUserInfoBean;

import java.util.List;

public interface UserInfoView extends ViewContract<UserProfileView> {
    void showUserInfo(SetUserInfoBean bean);
    void showTags( List<String> tagArr, List<List<String>>  userArr);
}
