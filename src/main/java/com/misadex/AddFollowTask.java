/*
 * Sends a follow request for one user id on a background thread and returns the parsed
 * AddFollowBean, or null when the HTTP call fails, the status is not 200 or the body is empty. On
 * errno 0 it also records the new follow state and tags the bean with the id and any extra object.
 */
package com.misadex;

import android.text.TextUtils;

import com.obdario.nearby.entity.AddFollowBean;

public class AddFollowTask extends CallbackAsyncTask<String, Integer, AddFollowBean> {
    public Object extra;

    public AddFollowTask(ActivityCallback activityCallback) {
        super(activityCallback);
    }

    public AddFollowTask(ActivityCallback activityCallback, Object extra) {
        super(activityCallback);
        this.extra = extra;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public AddFollowBean doInBackground2(String... params) {
        String jsonStr = null;
        HttpNet.HttpResult result = HttpApi.addFollow(params[0]);
        if (result.success && result.statusCode == 200) {
            jsonStr = result.body;
        }
        if (StringUtils.isEmpty(jsonStr)) {
            return null;
        }
        AddFollowBean addFollowBean = gson.fromJson(jsonStr, AddFollowBean.class);
        // An empty id or a nonzero errno returns the bean unchanged and leaves the follow state
        // alone.
        if (!TextUtils.isEmpty(params[0]) && addFollowBean != null && addFollowBean.getErrno() == 0) {
            CommonUtils.updateFollowState(params[0], addFollowBean.getIsfollowed());
            if (extra != null) {
                addFollowBean.setObj(extra);
            }
            addFollowBean.setFollowUserId(params[0]);
        }
        return addFollowBean;
    }
}
