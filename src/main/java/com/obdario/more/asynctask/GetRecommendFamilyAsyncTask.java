/*
 * Requests the family recommendation in the background. doInBackground calls fetchRecommendFamily,
 * keeps the body only for a successful 200 response and parses it with JsonParser into
 * GetRecommendFamilyBean, whose popo_info carries the recommendation. The result goes to the
 * ResultCallback7 through CallbackAsyncTask2.
 */
package com.obdario.more.asynctask;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.misadex.CallbackAsyncTask2;
import com.misadex.HttpApi;
import com.misadex.HttpClient;
import com.misadex.JsonParser;
import com.misadex.ResultCallback7;
import com.misadex.TextUtil2;

import org.json.JSONException;

/**
 * 字段描述:家族推荐接口
 */
public class GetRecommendFamilyAsyncTask extends CallbackAsyncTask2<String, Integer, GetRecommendFamilyAsyncTask.GetRecommendFamilyBean> {

    public GetRecommendFamilyAsyncTask(ResultCallback7<GetRecommendFamilyBean> callback) {
        super(callback);
    }

    @Override
    public GetRecommendFamilyBean doInBackground(String... strings) throws JSONException {
        // The execute arguments are ignored; a failed request or an empty body returns null.
        String body = null;
        HttpClient.HttpResult httpResult = HttpApi.fetchRecommendFamily();
        if (httpResult.success && httpResult.statusCode == 200) {
            body = httpResult.body;
        }

        if (!TextUtil2.isEmpty(body)) {
            JsonParser jp = new JsonParser();
            return jp.fromJson(body, GetRecommendFamilyBean.class);
        }

        return null;
    }

    /**
     * Apart from the fields in BaseBean, only popo_info is read from the response.
     */
    public static class GetRecommendFamilyBean extends BaseBean {

        public CommonFamilyRecommendBean popo_info;

        public CommonFamilyRecommendBean getPopo_info() {
            return popo_info;
        }

        public void setPopo_info(CommonFamilyRecommendBean popo_info) {
            this.popo_info = popo_info;
        }
    }
}
