/*
 * Background task that fetches statistics for a URL and query and parses the response body into a
 * StatisticsInfoBean; the result callback is passed to the base class.
 */
package com.misadex;

import com.obdario.chat.model.bean.StatisticsInfoBean;

import org.json.JSONException;

/**
 * Requests statistics info and parses the response body.
 */
public class StatisticsRequestTask extends AsyncTaskBase<String, Integer, StatisticsInfoBean> {
    public String url;
    public String query;

    public StatisticsRequestTask(ResultCallback7<StatisticsInfoBean> resultCallback, String url, String query) {
        super(resultCallback);
        this.url = url;
        this.query = query;
    }

    @Override
    public StatisticsInfoBean doInBackground(String... params) throws JSONException {
        HttpUtil.HttpResult statResult = ApiRequests.statUvPv(url, query);
        String result = null;
        // Only a successful call with HTTP 200 yields a body; any other outcome, or an empty body,
        // returns null without parsing.
        if (statResult.success && statResult.statusCode == 200) {
            result = statResult.body;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        }
        return JsonUtils.fromJson(result, StatisticsInfoBean.class);
    }
}
