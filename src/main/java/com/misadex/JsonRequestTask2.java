/*
 * Background task that sends params to url through HttpApi.endVideoRoomMic and parses the response
 * body into a BaseBean. AsyncTaskBase delivers the result to the callback. The execute arguments
 * are ignored; url and params are fixed when the task is created.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

public class JsonRequestTask2  extends AsyncTaskBase<String, Integer, BaseBean> {
    public String   url;
    public String params;

    public JsonRequestTask2 (ResultCallback7<BaseBean> callback, String url, String params) {
        super(callback);
        this.url=url;
        this.params=params;
    }

    @Override
    public BaseBean doInBackground(String... arg0) throws JSONException {
        String result= null;

        HttpClient.HttpResult httpResult = HttpApi.endVideoRoomMic(url, params);
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        // A failed request, a non-200 status or a blank body becomes "", which the next check
        // turns into a null bean rather than attempting a parse.
        if (StringUtils2.isBlank(result)) {
            result="";
        }

        BaseBean bean=null;

        if(StringUtils2.isBlank(result)){
            bean=null;
        }else {
            bean=JsonUtils.fromJson(result,BaseBean.class);
        }
        return bean;
    }

}
