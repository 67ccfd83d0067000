/*
 * Background task that fetches one page of a family ranking list for rankKey with the token and
 * parses the JSON into a RankFamilyUserListBean. For the first page it also caches the data as
 * JSON under "ranklist_" plus rankKey. A failed or non-200 response, an empty body or any
 * exception gives null.
 */
package com.misadex;

import com.obdario.control.init.ApplicationBase;
import com.obdario.ranking.bean.RankFamilyUserListBean;

public class RankFamilyListTask extends CallbackAsyncTask2<String, Integer, RankFamilyUserListBean> {
    public GsonParser jsonParser = new GsonParser();
    public String pageIndex;
    public String rankKey;
    public String token;

    public RankFamilyListTask(String rankKey, String pageIndex, String token, ResultCallback7<RankFamilyUserListBean> callback) {
        super(callback);
        this.rankKey = rankKey;
        this.pageIndex = pageIndex;
        this.token = token;
    }

    @Override
    public RankFamilyUserListBean doInBackground(String... params) {
        HttpClient.HttpResult httpResult = HttpApi.fetchRankList(this.rankKey, this.pageIndex, this.token);
        String body = (httpResult.success && httpResult.statusCode == 200) ? httpResult.body : null;
        if (StringUtils.isEmpty(body)) {
            return null;
        }
        try {
            RankFamilyUserListBean rankFamilyUserListBean = this.jsonParser.fromJson(body, RankFamilyUserListBean.class);
            // Only page "0" is cached. A non-numeric pageIndex throws NumberFormatException, which
            // the catch below turns into a null result. The sp_optimize flag selects
            // CacheManager's async save or PrefsUtils.
            if (Integer.parseInt(this.pageIndex) == 0) {
                if (ApplicationBase.getAfterBean().getSp_optimize()) {
                    CacheManager.getInstance().saveAsync("ranklist_" + this.rankKey, this.jsonParser.toJson(rankFamilyUserListBean.data));
                } else {
                    PrefsUtils.putString("ranklist_" + this.rankKey, this.jsonParser.toJson(rankFamilyUserListBean.data));
                }
            }
            return rankFamilyUserListBean;
        } catch (Exception e) {
            return null;
        }
    }
}
