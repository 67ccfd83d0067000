/*
 * Calls HttpApi.openCupid for the user id given to the constructor and passes the parsed reply to
 * the ResultCallback7 through CallbackAsyncTask2; the execute arguments are not read.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.misadex.CallbackAsyncTask2;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.JsonParser;
import com.misadex.ResultCallback7;
import com.misadex.TextUtil2;

import org.json.JSONException;

/**
 * 字段描述:开启心动守护
 */
public class OpenCupidAsyncTask extends CallbackAsyncTask2<String, Integer, OpenCupidAsyncTask.OpenCupidBean> {

    public String userId;


    public OpenCupidAsyncTask(ResultCallback7<OpenCupidBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public OpenCupidBean doInBackground(String... objects) throws JSONException {
        String body = null;
        HttpClient.HttpResult httpResult = HttpApi.openCupid(this.userId);
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }

        // Only a non-empty body from a successful 200 response is parsed; anything else returns
        // null.
        if (!TextUtil2.isEmpty(body)) {
            JsonParser jp = new JsonParser();
            OpenCupidBean response = jp.fromJson(body, OpenCupidBean.class);
            return response;
        }

        return null;
    }

    /**
     * It declares no fields of its own, so the callback sees only what BaseBean maps.
     */
    public static class OpenCupidBean extends BaseBean {
    }
}
