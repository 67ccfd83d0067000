/*
 * Sends content with a token to a caller-given url in the background and parses the reply body
 * into a CommonTagBean for the callback given at construction.
 */
package com.misadex;

import com.obdario.me.model.bean.CommonTagBean;

import org.json.JSONException;

public class CommonTagTask9 extends AsyncTaskBase<Void, Integer, CommonTagBean> {
    public String url;
    public CharSequence content;
    public String token;

    public CommonTagTask9(ResultCallback7<CommonTagBean> callback, String url, CharSequence content, String token) {
        super(callback);
        this.url = url;
        this.content = content;
        this.token = token;
    }

    @Override
    public CommonTagBean doInBackground(Void... voids) throws JSONException {
        HttpNet.HttpResult httpResult = ApiRequests.setVideoRoomSetting(url, content, token);
        String resultJson = null;
        // A failed request or any status other than 200 leaves resultJson null, and an empty 200
        // body is also skipped, so in those cases nothing is parsed and the method returns null.
        if (httpResult.isSuccess && httpResult.statusCode == 200) {
            resultJson = httpResult.body;
        }
        if (StringUtils2.isNotEmpty(resultJson)) {
            return jsonParser.fromJson(resultJson, CommonTagBean.class);
        }

        return null;
    }

}
