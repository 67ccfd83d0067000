/*
 * Sends a gender change to the server on a background thread and parses the reply into
 * ChangeGenderBean. The gender comes from the constructor; the execute arguments are never read.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.StringUtils;
import com.misadex.AsyncTaskBase;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.ResultCallback7;
import com.misadex.JsonParser;

import org.json.JSONException;

public class ChangeGenderAsyncTask extends AsyncTaskBase<String, Integer, ChangeGenderAsyncTask.ChangeGenderBean> {
    public String gender;

    public ChangeGenderAsyncTask(String gender, ResultCallback7<ChangeGenderBean> callback) {
        super(callback);
        this.gender = gender;
    }

    @Override
    public ChangeGenderBean doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.changeGender(this.gender);
        String body = null;
        // A body is kept only when the call succeeded with status 200. Any other outcome leaves it
        // null.
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }

        // A null or empty body returns null rather than an empty bean; otherwise a new JsonParser
        // maps the body.
        return StringUtils.isEmpty(body) ? null : new JsonParser().fromJson(body, ChangeGenderBean.class);
    }


    public static class ChangeGenderBean extends BaseBean {

    }
}
