/*
 * Background task that fetches the car model list from the url given at construction and parses it
 * into a CarModelResult, which the callback base class delivers.
 */
package com.misadex;

import com.obdario.me.model.result.CarModelResult;

import org.json.JSONException;

public class CarModelTask extends CallbackAsyncTask2<String, Integer, CarModelResult> {
    public String url;

    public CarModelTask(ResultCallback7<CarModelResult> callback, String url) {
        super(callback);
        this.url = url;
    }

    @Override
    public CarModelResult doInBackground(String... strings) throws JSONException {
        HttpNet.HttpResult result = HttpApi.fetchCarModelList(url);
        String responseString = "";
        // Only a successful response with status 200 supplies a body. Any other outcome leaves the
        // string empty, so the task returns null instead of parsing.
        if(result.success && result.statusCode == 200){
            responseString = result.body;
        }
        if (StringUtils2.isBlank(responseString)) {
            return null;
        }
        return JsonUtils.fromJson(responseString, CarModelResult.class);
    }
}
