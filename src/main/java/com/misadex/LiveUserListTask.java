/*
 * Background task that requests the mic-application list at the stored url and parses a 200
 * response body into an HBaseBean of MultiUserListBean. It returns null for a failed request, any
 * other status or an empty body, and doInBackground ignores its arguments.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.MultiUserListBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class LiveUserListTask extends AsyncTaskBase<String, Integer, HBaseBean<MultiUserListBean>> {

    public String url;

    public LiveUserListTask(ResultCallback7<HBaseBean<MultiUserListBean>> taskCallback, String url) {
        super(taskCallback);
        this.url = url;
    }

    @Override
    public HBaseBean<MultiUserListBean> doInBackground(String... args) throws JSONException {
        // 获取json
        String result = "";
        Type type = null;
        HBaseBean<MultiUserListBean> bean =null;
        HttpClient.HttpResult httpResult =  HttpApi.getApplyMicList(url);

        if (httpResult.success) {
            int httpStatus = httpResult.statusCode;
            if (httpStatus == 200) {
                result = httpResult.body;
            }else{
                result = "";
            }
        }

        if(StringUtil.isEmpty(result)){
            result = "";
            bean = null;
        }else{
            // A TypeToken subclass keeps the MultiUserListBean type argument at run time. A plain
            // class literal would lose it to erasure, and the nested payload would then not be
            // parsed as MultiUserListBean.
            type = new TypeToken<HBaseBean<MultiUserListBean>>(){}.getType();
            bean = JsonUtils.fromJsonType(result, type);
        }

        return bean;
    }
}
