/*
 * Loads a message tips rule for the stored key and type on a background thread, then parses the
 * response body into a MsgTipsRuleBean for the base task's callback.
 */
package com.misadex;

import com.obdario.chat.model.bean.MsgTipsRuleBean;

import org.json.JSONException;

public class MsgTipsRuleLoader extends CallbackAsyncTask2<String, Integer, MsgTipsRuleBean> {

    public String ruleKey;
    public String ruleType;

    public MsgTipsRuleLoader(ResultCallback7<MsgTipsRuleBean> taskCallback, String ruleKey, String ruleType) {
        super(taskCallback);
        this.ruleKey = ruleKey;
        this.ruleType = ruleType;
    }

    @Override
    public MsgTipsRuleBean doInBackground(String... strings) throws JSONException {
        // The varargs are ignored, and a failed request, a non-200 status or an empty body all
        // give a null result without parsing.
        MsgTipsRuleBean result = null;
        String res = null;
        HttpRequester.HttpResult httpResult = HttpApi.getMsgTipsRule(ruleKey, ruleType);
        if (httpResult.success && httpResult.statusCode == 200) {
            res = httpResult.body;
        }
        if (!StringUtils.isEmpty(res)) {
            result = JsonUtils.parseObject(res, MsgTipsRuleBean.class);
        }
        return result;
    }
}
