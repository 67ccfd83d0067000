/*
 * Fetches the ranking off the main thread and parses the body into a generic HBaseBean; the
 * callback goes to AsyncTaskBase.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveUseRankBean;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

/**
 * Loads a live room's contribution ranking (get_ranklist_contribution) for a tab and sub-tab; null
 * when the request fails or the body is empty.
 */
public class LiveUseRankTask extends AsyncTaskBase<Void, Integer, HBaseBean<LiveUseRankBean>> {
    /**
     * Passed to getContributionRankList as given, with no check here for null or empty values.
     */
    public final String roomId;
    public final String tab;
    public final String subTab;

    public LiveUseRankTask(ResultCallback7<HBaseBean<LiveUseRankBean>> callback, String roomId, String tab, String subTab) {
        super(callback);
        this.roomId = roomId;
        this.tab = tab;
        this.subTab = subTab;
    }

    @Override
    public HBaseBean<LiveUseRankBean> doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getContributionRankList(roomId, tab, subTab);
        // A non-200 status also gives null, even when the request itself succeeded.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            // The anonymous TypeToken subclass keeps the LiveUseRankBean type argument, which
            // erasure would drop from a plain class literal.
            return JsonUtils.fromJsonByType(result.body, new TypeToken<HBaseBean<LiveUseRankBean>>() {
            }.getType());
        }
        return null;
    }
}
