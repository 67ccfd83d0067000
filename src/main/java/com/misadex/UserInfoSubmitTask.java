package com.misadex;

import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.user.model.UserInfo;

import java.util.HashMap;

/**
 * Submits changed profile fields (setinfo.php with the given key/value map). The callback gets
 * the answer as a SetUserInfoBean carrying the submitted map, so the screen can tell which field
 * it set; no answer gives no callback.
 */
public class UserInfoSubmitTask extends CallbackAsyncTask<UserInfo, Void, SetUserInfoBean> {
    public final HashMap<String, String> params;

    public UserInfoSubmitTask(AsyncTaskCallback callback, HashMap<String, String> params) {
        super(callback);
        this.params = params;
    }

    @Override
    public SetUserInfoBean doInBackground(UserInfo... userInfos) {
        HttpClient.HttpResult result = ApiRequests.setInfoFromEntries(params);
        // Any failed or empty response gives null, which per the class comment brings no callback.
        if (!result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
            return null;
        }
        SetUserInfoBean bean = gson.fromJson(result.body, SetUserInfoBean.class);
        if (bean != null) {
            // The bean holds the same map object the task was given, so later changes to it show
            // in the bean.
            bean.map = params;
        }
        return bean;
    }
}
