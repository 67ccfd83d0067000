/*
 * Fetches the accost message list over HTTP on the background side of the base task and parses the
 * JSON body into an AccostListPageBean for the callback given to the constructor. A failed
 * request, a status other than 200 or a blank body yields null.
 */
package com.misadex;

import com.obdario.more.entity.AccostListPageBean;

import org.json.JSONException;

public class AccostListLoader extends AsyncTaskBase<String, String, AccostListPageBean> {
    public AccostListLoader(ResultCallback7<AccostListPageBean> callback) {
        super(callback);
    }

    @Override
    public AccostListPageBean doInBackground(String... strings) throws JSONException {
        HttpHelper.HttpResult httpResult = HttpApi.getAccostMessageList();
        if (httpResult.success && httpResult.statusCode == 200) {
            if (!StringUtils.isBlank((httpResult.body))) {
                String retString = httpResult.body;
                return jsonParser.fromJson(retString, AccostListPageBean.class);
            }
        }
        return null;
    }
}
