/*
 * Background task that asks HttpApi.receiveGoodNumber for a user id and type. A successful
 * response is parsed into an HBaseBean<GoodNumSelectedBean> for the task callback.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.GoodNumSelectedBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class GoodNumSelectTask extends BaseAsyncTask<String, String, HBaseBean<GoodNumSelectedBean>> {

    public String userId;
    public String type;

    public GoodNumSelectTask(String userId, String type, ResultCallback7<HBaseBean<GoodNumSelectedBean>> taskCallback) {
        super(taskCallback);
        this.userId = userId;
        this.type = type;
    }

    @Override
    public HBaseBean<GoodNumSelectedBean> doInBackground(String... params) throws JSONException {
        // body starts empty rather than null. Either way, a failed call, another status or an
        // empty body makes the task return null; params is not used.
        String body = "";
        HttpClient.HttpResult result = HttpApi.receiveGoodNumber(this.userId, this.type);
        if (result.success && result.statusCode == 200) {
            body = result.body;
        }
        if (StringUtils2.isNotEmpty(body)) {
            Type type = new TypeToken<HBaseBean<GoodNumSelectedBean>>() {
            }.getType();
            return (HBaseBean) jsonParser.parseJson(body, type);
        }
        return null;
    }
}
