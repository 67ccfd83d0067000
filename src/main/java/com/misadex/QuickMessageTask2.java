/*
 * Background task that fetches quick messages from requestUrl and parses a status-200, non-blank
 * body into an HBaseBean of QuickMessage lists. Non-empty data is stored in the user cache before
 * the result is returned; other responses return null.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.QuickMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.HBaseBean;

import java.util.List;

import org.json.JSONException;

public class QuickMessageTask2 extends AsyncTaskBase<String, String, HBaseBean<List<QuickMessage>>> {
    public String requestUrl;

    public QuickMessageTask2(ResultCallback7<HBaseBean<List<QuickMessage>>> callback, String url) {
        super(callback);
        this.requestUrl = url;
    }

    @Override
    public HBaseBean<List<QuickMessage>> doInBackground(String... params) throws JSONException {
        // The first three arguments are empty strings; only the URL varies.
        HttpClient.HttpResult httpResult = HttpApi.getQuickMessage("", "", "", requestUrl);
        if (httpResult.success && httpResult.statusCode == 200 && !StringUtils.isBlankOrNull(httpResult.body)) {
            String result = httpResult.body;
            HBaseBean<List<QuickMessage>> baseBean = (HBaseBean<List<QuickMessage>>) JsonUtils.parseByType(result, new TypeToken<HBaseBean<List<QuickMessage>>>() {
            }.getType());

            // 写入缓存
            if (baseBean != null && ListUtil2.isNotEmpty(baseBean.getData())) {
                // Only the data list is cached, as JSON, under the user id followed by
                // common_KEY_QUICK_MESSAGE; user 42 gives 42common_KEY_QUICK_MESSAGE. An empty
                // list leaves any earlier entry in place.
                UserCacheStore.getInstance().putString(ApplicationBase.getUserInfo().getUserid() + "common_KEY_QUICK_MESSAGE", JsonUtils.toJson(baseBean.getData()));
            }
            return baseBean;
        }
        return null;
    }
}
