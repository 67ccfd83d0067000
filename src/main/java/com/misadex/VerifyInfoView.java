/*
 * View contract for displaying verification info from GetVerifyinfoAsyncTask.
 */
package com.misadex;

import com.obdario.me.asynctask.GetVerifyinfoAsyncTask;

public interface VerifyInfoView extends ViewContract<UserProfileView> {
    void showVerifyInfo(GetVerifyinfoAsyncTask.GetVerifyInfoBean getVerifyInfoBean);
}
