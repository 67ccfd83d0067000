/*
 * Sends a profile update off the main thread. doInBackground posts the first UserInfo through
 * HttpApi.setUserInfo and parses the body with the inherited gson into a SetUserInfoBean.
 * onPostExecute passes a non-null result to the callback, so a failed request never reaches the
 * callback.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.user.model.UserInfo;

/**
 * 用户资料修改功能
 */
public class SetUserInfoTask extends CallbackAsyncTask<UserInfo, Void, SetUserInfoBean> {
    public SetUserInfoTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 后台提交资料修改请求
     * @param userInfos 包含修改资料参数的用户信息bean
     * @return SetUserInfoBean json实例
     */
    @Override
    public SetUserInfoBean doInBackground(UserInfo... userInfos) {
        // With no arguments the task returns null, and the callback is not called.
        if (userInfos.length > 0) {
            UserInfo userInfo = userInfos[0];
            HttpClient.HttpResult resp = HttpApi.setUserInfo(userInfo);
            String setUserInfoResponse = null;
            // The body is kept only when the request succeeded with status 200; any other outcome
            // leads to a null result.
            if (resp.success) {
                if (resp.statusCode == 200) {
                    setUserInfoResponse = resp.body;
                }
            }
            //若返回空，则返回null
            if (StringUtils.isEmpty(setUserInfoResponse)) {
                return null;
            }
            //将请求结果解析成SetUserInfoBean实例并返回
            SetUserInfoBean zccustomBean = gson.fromJson(setUserInfoResponse, SetUserInfoBean.class);
            // The registration source is cleared only after a successful parse, and it is cleared
            // on the caller's UserInfo object.
            if (userInfo != null && StringUtils2.isNotEmpty(userInfo.getComefrom())) {
                userInfo.setComefrom(""); // 清空注册来源
            }
            return zccustomBean;
        } else {
            return null;
        }
    }

    /**
     * 获取结果后，执行的后续动作
     * @param result SetUserInfoBean实例
     */
    @Override
    public void onPostExecute(@NonNull SetUserInfoBean result) {
        // A null result is dropped here, so doAfterAscTask only ever receives a parsed bean.
        if (callback != null && result != null) {
            callback.doAfterAscTask(result);
        }
    }
}
