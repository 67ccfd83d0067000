/*
 * Background task that asks for the nobility level of uid with session, parses the JSON reply into
 * a CheckNobilityLevelBean and attaches the price bean passed in. It returns null for a failed
 * request, a status other than 200, a blank body or a parse that yields null.
 */
package com.misadex;

import com.obdario.me.model.bean.CheckNobilityLevelBean;
import com.obdario.me.model.bean.NoblePriceBean;

import org.json.JSONException;

public class NobleLevelTask extends CallbackAsyncTask2<String, Integer, CheckNobilityLevelBean> {

    public NoblePriceBean  noblePrice;
    public String        uid;
    public String        session;

    public NobleLevelTask(ResultCallback7<CheckNobilityLevelBean> callback, NoblePriceBean noblePrice, String uid, String session) {
        super(callback);
        this.noblePrice = noblePrice;
        this.uid = uid;
        this.session = session;
    }

    @Override
    public CheckNobilityLevelBean doInBackground(String... params) throws JSONException {

        String json = "";
        CheckNobilityLevelBean checkNobilityLevelBean = null;

        HttpUtil.HttpResult httpResult = HttpApi.checkNobilityLevel(uid, session);

        if (httpResult.success && httpResult.statusCode == 200) {
            json = httpResult.body;
        }

        if (!StringUtils2.isNullOrBlank(json)) {
            checkNobilityLevelBean = JsonUtils.fromJson(json, CheckNobilityLevelBean.class);
            if (checkNobilityLevelBean != null) {
                // The bean gets the price data that came from the constructor, so callers receive
                // both together.
                checkNobilityLevelBean.setNoblePriceBean(noblePrice);
            }
        }
        return checkNobilityLevelBean;
    }
}
