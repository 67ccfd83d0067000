/*
 * Adds the user given as the first task parameter to the intimacy blacklist in the background. It
 * returns the parsed response, tagged with that user id, as the task result for the
 * CallbackAsyncTask base and its callback.
 */
package com.obdario.chat.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.CallbackAsyncTask;
import com.misadex.StringUtils;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.AsyncTaskCallback;

import java.io.Serializable;
import java.net.HttpURLConnection;

/**
 * 添加黑名单
 */
public class AddIntimacyBlackAsyncTaskNew extends CallbackAsyncTask<String, Integer, AddIntimacyBlackAsyncTaskNew.AddIntimacyBlackBean> {
    public AddIntimacyBlackAsyncTaskNew(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public AddIntimacyBlackBean doInBackground(String... params) {
        // At least one parameter is required; an empty call throws ArrayIndexOutOfBoundsException
        // here.
        String userId = params[0];
        HttpClient.HttpResult httpResult = HttpApi.addIntimacyBlack(userId);
        String result = null;

        // A failed request or any status other than 200 leaves result null, so the task returns
        // null instead of a bean.
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            result = httpResult.body;
        }

        if (StringUtils.isEmpty(result)) {
            return null;
        }

        AddIntimacyBlackBean addIntimacyBlackBean = gson.fromJson(result, AddIntimacyBlackBean.class);
        if (addIntimacyBlackBean != null) {
            // The requested id is copied onto the bean so that the receiver can tell which user
            // the response concerns.
            addIntimacyBlackBean.setUserid(userId);
        }
        return addIntimacyBlackBean;
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    public static class AddIntimacyBlackBean extends BaseBean implements Serializable {
        public String userid;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}
