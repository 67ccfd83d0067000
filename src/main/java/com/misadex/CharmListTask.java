/*
 * Requests charm info with argument "1" in the background and turns a successful JSON reply into
 * KXQTuhaoCharmBean, else null; the callback is kept by AsyncTaskBase.
 */
package com.misadex;

import com.obdario.nearby.entity.KXQTuhaoCharmBean;

import org.json.JSONException;

/**
 * Loads the user's wealth and charm levels (user:/charminfo.php) for the level screen.
 */
public class CharmListTask extends AsyncTaskBase<Void, Integer, KXQTuhaoCharmBean> {
    public CharmListTask(ResultCallback7<KXQTuhaoCharmBean> callback) {
        super(callback);
    }

    @Override
    public KXQTuhaoCharmBean doInBackground(Void... params) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.getCharmInfo("1");
        // Needs success, status 200 and a non-empty body; a 200 reply with an empty body still
        // returns null.
        if (httpResult.success && httpResult.statusCode == 200 && StringUtils2.isNotEmpty(httpResult.body)) {
            return JsonUtils.fromJson(httpResult.body, KXQTuhaoCharmBean.class);
        }
        return null;
    }
}
