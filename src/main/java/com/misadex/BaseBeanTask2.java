package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Answers a blind-date (accost) invitation: accost_action.php with the inviter's user id, the
 * action ("agree" / "reject") and the invitation's accost id. The errno/content answer goes to the
 * callback (onFailure for a failed request or a non-zero errno).
 */
public class BaseBeanTask2 extends AsyncTaskBase<String, Integer, BaseBean> {
    public String userId;
    public String action;
    public String accostId;

    public BaseBeanTask2(ResultCallback7<BaseBean> callback, String userId, String action, String accostId) {
        super(callback);
        this.userId = userId;
        this.action = action;
        this.accostId = accostId;
    }

    @Override
    public BaseBean doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.accostAction(userId, action, accostId);
        // A null result, a failed request, a status other than 200 or an empty body gives null
        // instead of a parsed bean.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        return gson.fromJson(result.body, BaseBean.class);
    }
}
