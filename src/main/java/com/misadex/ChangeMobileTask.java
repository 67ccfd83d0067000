/*
 * Fetches the change-mobile configuration on a background thread, parsing the JSON body into
 * ChangeMobileConfBean or yielding null; AsyncTaskBase holds the callback.
 */
package com.misadex;

import com.obdario.more.entity.ChangeMobileConfBean;

/** Loads the change-mobile screen's configuration (changeMobileInit). */
public class ChangeMobileTask extends AsyncTaskBase<String, String, ChangeMobileConfBean> {

    public ChangeMobileTask(ResultCallback7<ChangeMobileConfBean> callback) {
        super(callback);
    }

    @Override
    public ChangeMobileConfBean doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.changeMobileInit();
        // Parses only a successful HTTP 200 reply with a non-empty body; a null result, a 404 or
        // an empty body all give null.
        if (result != null && result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, ChangeMobileConfBean.class);
        }
        return null;
    }
}
