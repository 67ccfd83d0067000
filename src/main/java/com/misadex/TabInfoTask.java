package com.misadex;

import com.obdario.find.entity.AdLiveBean;

/**
 * The banner info of one live list tab (ad_live.php, flag = the tab name, the task's one
 * parameter); the parsed AdLiveBean goes to the callback's doAfterAscTask(BaseBean). A failed
 * request calls nothing back.
 */
public class TabInfoTask extends CallbackAsyncTask<String, Integer, AdLiveBean> {

    public TabInfoTask(AsyncTaskCallback callback) {
        super(callback);
    }

    @Override
    public AdLiveBean doInBackground(String... params) {
        // params[0] is required; calling execute with no parameter throws
        // ArrayIndexOutOfBoundsException.
        HttpClient.HttpResult result = HttpApi.getAdLive(params[0]);
        // Only a successful 200 answer with a body is parsed. Anything else returns null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            // A body that is not valid JSON for AdLiveBean makes Gson throw here.
            return gson.fromJson(result.body, AdLiveBean.class);
        }
        return null;
    }
}
