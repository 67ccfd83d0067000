/*
 * Sends a family id and a configuration value through ApiRequests.setFamilyForbiddenConf in the
 * background and parses the reply into a BaseBean, which is handed to the callback given to the
 * superclass.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

public class BaseBeanRequestTask extends CallbackAsyncTask2<Void, Integer, BaseBean> {
    public String familyId;
    public String confValue;

    public BaseBeanRequestTask(ResultCallback7<BaseBean> callback, String id, String value) {
        super(callback);
        this.familyId = id;
        this.confValue = value;
    }

    @Override
    public BaseBean doInBackground(Void... voids) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.setFamilyForbiddenConf(this.familyId, this.confValue);
        String body = "";
        // Only a successful result with status 200 supplies a body; any other outcome leaves the
        // body empty, so the task returns null without parsing.
        if (result.success && result.statusCode == 200) {
            body = result.body;
        }
        if (StringUtils2.isNotEmpty(body)) {
            return jsonParser.parse(body, BaseBean.class);
        }
        return null;
    }
}
