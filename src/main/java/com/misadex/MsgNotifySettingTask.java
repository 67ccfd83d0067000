/*
 * Fetches the message notification settings in the background and parses the HTTP reply into a
 * MsgNotifySettingBean; the callback is passed to the BaseHttpTask superclass.
 */
package com.misadex;

import com.obdario.common.model.bean.MsgNotifySettingBean;

import org.json.JSONException;

public class MsgNotifySettingTask extends BaseHttpTask<String, Integer, MsgNotifySettingBean> {

    public MsgNotifySettingTask(ResultCallback7<MsgNotifySettingBean> callback) {
        super(callback);
    }

    @Override
    public MsgNotifySettingBean doInBackground(String... params) throws JSONException {

        HttpClient.HttpResult result = HttpApi.getMsgNotifySetting();

        // Ignores params; a failed request, a non-200 status or a null body returns null without
        // parsing.
        if (result.success && result.statusCode == 200 && result.body != null) {
            GsonParser gsonParser = new GsonParser();
            return gsonParser.fromJson(result.body, MsgNotifySettingBean.class);
        } else {
            return null;
        }
    }
}
