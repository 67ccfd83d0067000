/*
 * Requests a page of tags through HttpApi.openVideoRoomMike with the task's name, type and page,
 * and parses the body into an HBaseBean of CommonTagBean; a failed call, a non-200 status or an
 * empty body yields null.
 */
package com.misadex;

import com.misadex.HttpClient.HttpResult;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import org.json.JSONException;

public class CommonTagListTask extends AsyncTaskBase<Void, Integer, HBaseBean<CommonTagBean>> {
    /**
     * These fields are public and not final, so doInBackground uses whatever they hold when it
     * runs, not necessarily the constructor's values.
     */
    public String name;
    public String type;
    public String page;

    public CommonTagListTask(ResultCallback7<HBaseBean<CommonTagBean>> callback, String name,String type,String page) {
        super(callback);
        this.name = name;
        this.type = type;
        this.page = page;
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... params) throws JSONException {
        String data = null;
        HttpResult httpResult = HttpApi.openVideoRoomMike(name,type,page);
        // The body is used only when the call reports success and HTTP 200; otherwise data stays
        // null and the method returns null.
        if (httpResult.success && httpResult.statusCode == HttpURLConnection.HTTP_OK) {
            data = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(data)) {
            // A TypeToken subclass keeps the generic element type that a plain class literal would
            // lose; this local variable also hides the type field.
            Type type = new TypeToken<HBaseBean<CommonTagBean>>() {
            }.getType();
            return JsonUtils.fromJsonType(data, type);
        }
        return null;
    }
}
