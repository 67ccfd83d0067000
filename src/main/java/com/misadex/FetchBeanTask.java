/*
 * Sends an intimacy setting update for a room in the background and parses the reply into an
 * HBaseBean<Object>; roomId, key and type are fixed at construction, and the bean or null is
 * returned for the base task to deliver.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class FetchBeanTask extends BaseAsyncTask<String, String, HBaseBean<Object>> {
    public String roomId;
    public String key;
    public int type;

    public FetchBeanTask(String roomId, String key, int type, ResultCallback7<HBaseBean<Object>> callback) {
        super(callback);
        this.roomId = roomId;
        this.key = key;
        this.type = type;
    }

    @Override
    public HBaseBean<Object> doInBackground(String... params) throws JSONException {
        String result = null;
        HttpClient.HttpResult responseResult = HttpApi.updateIntimacySetting(roomId, key, type);
        if (responseResult.success && responseResult.statusCode == 200){
            result = responseResult.body;
        }else {
            // A failed or non-200 call becomes an empty string, which the check below turns into a
            // null result.
            result = "";
        }
        Object object;
        if (StringUtils2.isNotEmpty(result)) {
            // The TypeToken keeps the generic argument for parsing; this local type shadows the
            // int field, which was already sent above.
            Type type = new TypeToken<HBaseBean<Object>>() {
            }.getType();
            object = (HBaseBean<Object>) JsonUtils.fromJsonType(result, type);
        } else {
            object = null;
        }
        return (HBaseBean<Object>) object;
    }
}
