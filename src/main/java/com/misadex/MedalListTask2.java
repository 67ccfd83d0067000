/*
 * Fetches the medal list through HttpApi.getMedalList and hands the parsed MedalListDataBean to a
 * callback, wrapped in a map under the key "list" with the task's requestCode. doInBackground
 * makes the request and parses it; onPostExecute delivers only a non-null result.
 */
package com.misadex;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.nearby.entity.MedalListDataBean;
import com.obdario.view.activity.GetMedalListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取勋章列表数据的异步类
 *
 */
public class MedalListTask2 extends AsyncTask<String, Integer, MedalListDataBean> {

    /**
     * 监听Activity传过来的接口实例化对象
     */
    public AsyncTaskCallback listener = null;
    /**
     * 请求API的标识（或状态）
     */
    public int requestCode = 0;
    public GsonParser jsonParser = new GsonParser();

    public MedalListTask2(AsyncTaskCallback listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public MedalListDataBean doInBackground(String... params) {
        // params[0] must be present; it is the only argument passed to the request.
        HttpHelper.HttpResult result = HttpApi.getMedalList(params[0]);

        String jsonResult = null;
        // Only a 200 response with a non-empty body is parsed; any other response leads to a null
        // result.
        if (result.statusCode == 200 && !StringUtils.isEmpty(result.body)) {
            jsonResult = result.body;
        }

        if (!StringUtils.isEmpty(jsonResult)) {
            return jsonParser.fromJson(jsonResult, MedalListDataBean.class);
        }

        return null;
    }

    @Override
    public void onPostExecute(MedalListDataBean result) {
        super.onPostExecute(result);
        if (result != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("list", result);
            // Delivery needs both a non-null result and a listener that is a GetMedalListActivity;
            // otherwise the result is dropped without a call.
            if (listener != null && listener instanceof GetMedalListActivity) {
                listener.doAfterAscTask(requestCode, params);
            }
        }
    }

}
