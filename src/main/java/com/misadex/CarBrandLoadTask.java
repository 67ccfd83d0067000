/*
 * Background task that fetches the car brand list over HTTP and parses the JSON body into a
 * CarBrandResult.
 */
package com.misadex;

import com.obdario.me.model.result.CarBrandResult;

import org.json.JSONException;

//汽车品牌加载任务
public class CarBrandLoadTask extends CallbackAsyncTask2<String,Integer,CarBrandResult> {

    public CarBrandLoadTask(ResultCallback7<CarBrandResult> callback) {
        super(callback);
    }

    @Override
    public CarBrandResult doInBackground(String... params) throws JSONException {
        HttpUtil.HttpResult httpResult = HttpApi.fetchCarList();
        // A failed request or a status other than 200 becomes an empty body, so the task returns
        // null and does not parse.
        String result = httpResult.success && httpResult.statusCode == 200 ? httpResult.body : "";
        if (StringUtils2.isBlank(result)) {
            return null;
        }

        return JsonUtils.fromJson(result, CarBrandResult.class);
    }
}
