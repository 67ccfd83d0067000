/*
 * Background task that applies the remote config and then checks the stored button_tabs
 * preference. It returns an empty BaseBean when the preference holds text, and null when it is
 * empty or missing.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

public class ButtonTabsTask extends CallbackAsyncTask2<String, Integer, BaseBean> {

    public ButtonTabsTask(ResultCallback7<BaseBean> callback) {
        super(callback);
    }

    @Override
    public BaseBean doInBackground(String... param) throws JSONException {
        UserLoginBiz.applyRemoteConfig();
        String menuInfos = PrefsUtils.getString("button_tabs", "");
        AppLog.logDetail(className, "", "menuInfos:" + menuInfos);
        if (StringUtils2.isNotEmpty(menuInfos)){
            return new BaseBean();
        } else {
            return null;
        }
    }

}
