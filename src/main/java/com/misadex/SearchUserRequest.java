package com.misadex;

import com.obdario.nearby.entity.SearchUserBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Searches users by a keyword (an id or a name): the first page of searchlist.php with the keyword,
 * parsed as SearchUserBean (the users found).
 */
public class SearchUserRequest extends AsyncTaskBase<String, Integer, SearchUserBean> {
    public String keyword;

    public SearchUserRequest(ResultCallback7<SearchUserBean> callback, String keyword) {
        super(callback);
        this.keyword = keyword;
    }

    @Override
    public SearchUserBean doInBackground(String... params) {
        Map<String, Object> query = new HashMap<>();
        // A null keyword is sent as an empty string.
        query.put("keyword", StringUtils2.nullToEmpty(keyword));
        // Only the first page is asked for; the arguments 0 and 20 are fixed.
        HttpClient.HttpResult result = HttpApi.getFriendSearchList(query, 0, 20, "");
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            SearchUserBean bean = jsonUtils.fromJson(result.body, SearchUserBean.class);
            // errno 0 means the search went through; a refused answer is still returned to the
            // callback.
            if (bean != null && bean.getErrno() != 0) {
                // a refused search is told apart by its answer (the search page closes its spinner)
                networkError.setData(bean);
            }
            return bean;
        }
        // Failed requests, non-200 answers and empty bodies give null.
        return null;
    }
}
