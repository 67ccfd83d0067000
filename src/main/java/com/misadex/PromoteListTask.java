package com.misadex;

import com.obdario.promote.bean.PromoteBean;

import org.json.JSONException;

/**
 * Loads the invite page's configuration (share_init: the link, poster and platform share setups,
 * invite code, banner and rules) as a PromoteBean; null when the request fails or the body is
 * empty.
 */
public class PromoteListTask extends AsyncTaskBase<Void, Integer, PromoteBean> {

    public PromoteListTask(ResultCallback7<PromoteBean> callback) {
        super(callback);
    }

    @Override
    public PromoteBean doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.shareInit();
        // Only a 200 reply with a non-empty body is parsed. Any other outcome returns null to the
        // callback.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, PromoteBean.class);
        }
        return null;
    }
}
