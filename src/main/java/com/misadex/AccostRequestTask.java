/*
 * Loads one page of accost requests off the main thread: the constructor stores the page number
 * and size, and doInBackground sends them as strings to the list request and parses the reply into
 * a list bean.
 */
package com.misadex;

import com.obdario.chat.model.bean.KXQAccostRequestListBean;

import org.json.JSONException;

public class AccostRequestTask extends AsyncTaskBase<String, String, KXQAccostRequestListBean> {

    public int pageSize;
    public int pageNum;

    public AccostRequestTask(ResultCallback7<KXQAccostRequestListBean> taskCallback, int pageNum, int pageSize) {
        super(taskCallback);
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    public KXQAccostRequestListBean doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult responseResult = HttpApi.getAccostRequestList(String.valueOf(pageNum), String.valueOf(pageSize));
        String result = null;
        // Only a successful call with status 200 supplies a body; any other outcome leaves result
        // null, so null is returned instead of parsing.
        if (responseResult.success && responseResult.statusCode == 200){
            result = responseResult.body;
        }
        if (StringUtils2.isNotEmpty(result)) {
            return JsonUtils.fromJson(result, KXQAccostRequestListBean.class);
        }
        return null;
    }
}
