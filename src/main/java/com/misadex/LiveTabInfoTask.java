package com.misadex;

import com.obdario.live.entity.LiveTabInfoBean;

import org.json.JSONException;

/**
 * Loads the tabs of a live room's contribution ranking (get_ranktab_contribution) for the given tab;
 * null when the request fails or the body is empty.
 */
public class LiveTabInfoTask extends AsyncTaskBase<Void, Integer, LiveTabInfoBean> {
    public final String tab;

    public LiveTabInfoTask(ResultCallback7<LiveTabInfoBean> callback, String tab) {
        super(callback);
        this.tab = tab;
    }

    @Override
    public LiveTabInfoBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getRankTabContribution(tab);
        // Only a 200 answer with a non-empty body is parsed; a failed request, another status or
        // an empty body returns null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, LiveTabInfoBean.class);
        }
        return null;
    }
}
