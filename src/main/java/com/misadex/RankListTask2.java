/*
 * Fetches one page of the ranking list in the background and parses the body into a
 * RankUserListBean. It returns null when the request fails, the status is not 200, the body is
 * empty or parsing fails. For page 0 it also caches the parsed data as JSON under "ranklist_" plus
 * cacheKey.
 */
package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.obdario.ranking.bean.RankUserListBean;

public class RankListTask2 extends AsyncTaskBase<String, Integer, RankUserListBean> {
    public String cacheKey;
    public String page;
    public String source;

    public JsonParser gson4 = new JsonParser();

    public RankListTask2(String cacheKey, String page, String source, ResultCallback7<RankUserListBean> callback) {
        super(callback);
        this.cacheKey = cacheKey;
        this.page = page;
        this.source = source;
    }

    @Override
    public RankUserListBean doInBackground(String... params) {
        String result = null;
        HttpClient.HttpResult httpResult = HttpApi.fetchRankList(cacheKey, page, source);
        if (httpResult.success && httpResult.statusCode == 200){
            result = httpResult.body;
        }
        if (StringUtils.isEmpty(result)) {
            return null;
        } else {
        	try {
				RankUserListBean data = gson4.fromJson(result, RankUserListBean.class);
				
        		// page must be an integer string; otherwise parseInt throws and the catch returns
        		// null even though parsing succeeded.
        		if (Integer.parseInt(page) == 0) {
        			// The flag picks the store: asynchronous CacheManager writes when set, shared
        			// preferences otherwise, both under the same key.
        			if (ApplicationBase.getAfterBean().getSp_optimize()) {
        				CacheManager.getInstance().saveAsync("ranklist_" + cacheKey, gson4.toJson(data.data));
        			} else {
        				PrefsUtils.putString("ranklist_" + cacheKey, gson4.toJson(data.data));
        			}
        		}
        		return data;
			} catch (Exception e) {
				return null;
			} 
        }
    }
}
