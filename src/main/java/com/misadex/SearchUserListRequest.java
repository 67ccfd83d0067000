/*
 * Fetches one page of friend search results for a keyword on a background thread. The raw response
 * body is wrapped, unparsed, in a SearchUserListResult map under "resultStr". Null is returned
 * when the request fails, the status is not 200 or the body is blank.
 */
package com.misadex;

import com.obdario.nearby.model.bean.SearchUserListResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SearchUserListRequest extends AsyncTaskBase<String, Integer, SearchUserListResult> {

    public Map<String, Object> params;
    public int pageNo;
    public int pageSize;
    public String keyword;

    public SearchUserListRequest(ResultCallback7<SearchUserListResult> callback, Map<String, Object> params, int pageSize, int pageNo, String keyword) {
        super(callback);
        this.params = params;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.keyword = keyword;
    }

    @Override
    public SearchUserListResult doInBackground(String... params) throws JSONException {
        // The varargs parameter shadows the field, so this.params selects the constructor's map
        // and the varargs go unused.
        HttpClient.HttpResult httpResult = HttpApi.getFriendSearchList(this.params, pageSize, pageNo, keyword);
        String result = null;
        // Any failure or non-200 status leaves result null, which the blank check turns into a
        // null return.
        if (httpResult.success && httpResult.statusCode == 200) {
            result = httpResult.body;
        }
        AppLog.debugTag(getClass().getSimpleName(), "result:" + result);
        if (StringUtils2.isBlank(result)) {
            return null;
        }
        SearchUserListResult resultObj = new SearchUserListResult();
        Map<String, Object> maps = new HashMap<>();
        maps.put("resultStr", result);
        resultObj.maps = maps;

        return resultObj;
    }

    @Override
    public void onPostExecute(SearchUserListResult result) {
        super.onPostExecute(result);
    }


}
