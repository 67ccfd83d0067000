/*
 * Sends a batch accost for one user with a message on a background thread and parses the reply
 * into BatchAccostSend. The body is kept only when the call succeeds with HTTP 200; otherwise, or
 * when it is empty, null is returned, and else the gson field from CallbackAsyncTask turns it into
 * the bean.
 */
package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.DialogButton;
import com.misadex.CallbackAsyncTask;
import com.misadex.StringUtils;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.AsyncTaskCallback;

import java.io.Serializable;

public class BatchAccostSendAsyncTaskNew extends CallbackAsyncTask<Void, Integer, BatchAccostSendAsyncTaskNew.BatchAccostSend> {

    /**
     * 用户id
     */
    public String userId;
    /**
     * 搭讪语
     */
    public String accostMessage;

    public BatchAccostSendAsyncTaskNew(AsyncTaskCallback callback, String userId, String accostMessage) {
        super(callback);
        this.userId = userId;
        this.accostMessage = accostMessage;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public BatchAccostSend doInBackground(Void... params) {
        // Uses the values fixed in the constructor; nothing here validates them.
        HttpClient.HttpResult httpResult = HttpApi.batchAccostSend(userId, accostMessage);
        String result = null;
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }

        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return gson.fromJson(result, BatchAccostSend.class);
    }

    /**
     * Beyond what BaseBean declares, only the data object is read; it is parsed as a DialogButton,
     * whose sample holds a title, content and a list of buttons each with text and a tag.
     */
    public static class BatchAccostSend extends BaseBean implements Serializable {

        /**
         * data : {"title":"","content":"","button":[{"text":"留着假日共鸣","tag":"0"},{"text":"连夜再战","tag":"1"}]}
         */

        public DialogButton data;

    }

}
