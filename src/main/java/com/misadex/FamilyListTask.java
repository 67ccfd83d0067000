package com.misadex;

import com.obdario.family.entity.FamilyListbean;

/**
 * Loads one page of a family list from openfamily_list (params: offset, limit, list type as the
 * request's action, tab) and answers a FamilyListbean (its data: the families).
 */
public class FamilyListTask extends CallbackAsyncTask<String, Integer, FamilyListbean> {

    public FamilyListTask(ActivityCallback callback) {
        super(callback);
    }

    /** params: offset, limit, type, tab. */
    public void start(String... params) {
        executeTask(params);
    }

    /** params: type, offset, limit (the ranking page's order). */
    public void startTask(String... params) {
        executeTask(params[1], params[2], params[0], "");
    }

    @Override
    public FamilyListbean doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.getOpenFamilyList(params[2], params[3], params[0], params[1]);
        if (result == null || !result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
            return null;
        }
        try {
            return gson.fromJson(result.body, FamilyListbean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
