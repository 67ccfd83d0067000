package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.GoodNumSelectedBean;
import com.obdario.model.entity.HBaseBean;

/**
 * Gives a friend the picked good number (receive_good_number.php: to_userid, number_id). The result goes to the callback (onFailure when the request or its answer fails).
 */
public class SelectGoodNumTask extends AsyncTaskBase<String, Integer, HBaseBean<GoodNumSelectedBean>> {
    public String userId;
    public String goodNum;

    public SelectGoodNumTask(String userId, String goodNum, ResultCallback7<HBaseBean<GoodNumSelectedBean>> callback) {
        super(callback);
        this.userId = userId;
        this.goodNum = goodNum;
    }

    @Override
    public HBaseBean<GoodNumSelectedBean> doInBackground(String... params) {
        HttpClient.HttpResult result = HttpApi.receiveGoodNumber(userId, goodNum);
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        return gson.fromJson(result.body, new TypeToken<HBaseBean<GoodNumSelectedBean>>() { }.getType());
    }
}
