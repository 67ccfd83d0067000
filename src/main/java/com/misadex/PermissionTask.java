/*
 * Fetches permission settings in the background and parses the JSON into a PermissionBean,
 * returning null if the request fails, the status is not 200 or the body is empty.
 */
package com.misadex;

import com.obdario.more.entity.PermissionBean;

import org.json.JSONException;

/**
 * 获取权限配置的异步任务
 */
public class PermissionTask extends CallbackAsyncTask2<String, String, PermissionBean> {

    public PermissionTask(ResultCallback7<PermissionBean> callback) {
        super(callback);
    }

    @Override
    public PermissionBean doInBackground(String... params) throws JSONException {

        String jsonString = "";
        HttpNet.HttpResult result = HttpApi.fetchPermissionSettings();

        if (result.success && result.statusCode == 200) {
            jsonString = result.body;
        }

        if (StringUtils2.isNotEmpty(jsonString)) {
            return JsonUtils.fromJson(jsonString, PermissionBean.class);
        }

        return null;
    }
}
