/*
 * Background task that fetches the message match rules. Only the body of a successful 200 response
 * is kept; a failed or blank response yields null, and anything else is parsed by jsonParser into
 * a MatchRuleBean.
 */
package com.misadex;

import com.rensavio.obdario.module.match.bean.MatchRuleBean;

import org.json.JSONException;

/**
 * 获取匹配规则
 */
public class MatchRuleTask extends AsyncTaskBase<String, Integer, MatchRuleBean> {

    /**
     * 回调接口
     *
     * @param callback
     */
    public MatchRuleTask(ResultCallback7<MatchRuleBean> callback) {
        super(callback);
    }

    @Override
    public MatchRuleBean doInBackground(String... strings) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getMsgMatchDesc();
        String jsonResult = null;
        // The success flag alone is not enough: any other status, such as 204, is treated as a
        // failure.
        if (result.success && result.statusCode == 200) {
            jsonResult = result.body;
        }
        if (StringUtils2.isBlank(jsonResult)) {
            return null;
        }
        return jsonParser.fromJson(jsonResult, MatchRuleBean.class);
    }
}
