/*
 * Asks HttpApi.checkOpenPermissions about a user in the background and parses a successful JSON
 * reply into a NoticeDialogBean for the callback.
 */
package com.misadex;

import com.obdario.chat.model.bean.NoticeDialogBean;

import org.json.JSONException;

public class NoticeDialogTask extends CallbackAsyncTask2<Void, Integer, NoticeDialogBean> {

    public String userId;

    public NoticeDialogTask(ResultCallback7<NoticeDialogBean> callback, String  userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public NoticeDialogBean doInBackground(Void... params) throws JSONException {

        HttpNet.HttpResult response = HttpApi.checkOpenPermissions(userId);

        // 600 marks a failed request so that the status check below rejects it.
        int statusCode = 600; // set a magic number for error status code.
        String responseString = null;

        if (response.success) {
            statusCode = response.statusCode;
            responseString = response.body;
        }
        // Null for a failed request, a status other than 200, or an empty body; otherwise the
        // parsed bean.
        if (statusCode != 200 || !StringUtils.isNotEmpty(responseString)) {
            return null;
        } else {
            return JsonUtils.fromJson(responseString, NoticeDialogBean.class);
        }
    }
}
