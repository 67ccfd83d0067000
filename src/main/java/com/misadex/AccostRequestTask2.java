/*
 * Fetches one page of a list over HTTP on a background thread and turns the JSON body into a
 * KXQAccostRequestListBean. The type, page and page size are fixed at construction, and the
 * varargs passed to doInBackground are ignored.
 */
package com.misadex;

import com.obdario.chat.model.bean.KXQAccostRequestListBean;

import org.json.JSONException;

import java.net.HttpURLConnection;

public class AccostRequestTask2 extends AsyncTaskBase<String, String, KXQAccostRequestListBean> {

    public String type;
    public String page;
    public String pageSize;

    public AccostRequestTask2(ResultCallback7<KXQAccostRequestListBean> taskCallback, String type, String page, String pageSize) {
        super(taskCallback);
        this.type = type;
        this.pageSize = pageSize;
        this.page = page;
    }

    @Override
    public KXQAccostRequestListBean doInBackground(String... params) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.getLikeList(type,page,pageSize);
        String temp = null;
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            temp = httpResult.body;
        }

        // A failed request, a non-200 status and a blank body all give null here, so the caller
        // cannot tell these cases apart.
        if (StringUtils2.isBlank(temp)) {
            return null;
        }

        return JsonUtils.fromJson(temp, KXQAccostRequestListBean.class);
    }
}
