/*
 * Fetches the accost message list off the main thread and parses the JSON body into an HBaseBean
 * holding a list of ChatAccostMessageBean; the callback is handed to AsyncTaskBase and needAuth
 * goes to HttpApi.getAccostMessage.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.ChatAccostMessageBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

public class AccostMessageTask extends AsyncTaskBase<String, String, HBaseBean<List<ChatAccostMessageBean>>> {

    public boolean  needAuth ;

    public AccostMessageTask(ResultCallback7<HBaseBean<List<ChatAccostMessageBean>>> callback, boolean needAuth) {
        super(callback);
        this.needAuth = needAuth;
    }

    @Override
    public HBaseBean<List<ChatAccostMessageBean>> doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.getAccostMessage(needAuth);
        // A failed request, any status but 200 or an empty body yields null, so whatever receives
        // the result must handle null.
        if(httpResult.success && httpResult.statusCode == 200 && !StringUtils.isEmpty(httpResult.body)){
            String body = httpResult.body;
            // The anonymous TypeToken subclass keeps the full generic type, so JsonUtils.fromJson
            // gets the nested list type and not just HBaseBean.
            Type type = new TypeToken<HBaseBean<List<ChatAccostMessageBean>>>() {
            }.getType();
            HBaseBean<List<ChatAccostMessageBean>> response = (HBaseBean<List<ChatAccostMessageBean>>) JsonUtils.fromJson(body, type);

            return  response;
        }

        return  null;
    }
}
