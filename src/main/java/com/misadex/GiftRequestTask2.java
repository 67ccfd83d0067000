package com.misadex;

import com.obdario.chat.entity.MyGiftBean;

import java.net.HttpURLConnection;

/**
 * Loads one page of a user's gift wall (HttpApi.myGiftList) for GiftPresenter; the answer, or the
 * request's error, goes to the callback.
 */
public class GiftRequestTask2 extends AsyncTaskBase<String, Integer, MyGiftBean> {
    public final String userId;
    public final String offset;
    public final String limit;
    public final String source;

    public GiftRequestTask2(ResultCallback7<MyGiftBean> callback, String userId, String offset, String limit, String source) {
        super(callback);
        this.userId = userId;
        this.offset = offset;
        this.limit = limit;
        this.source = source;
    }

    @Override
    public MyGiftBean doInBackground(String... params) {
        // The strings go to the request as given; offset and limit are not checked here.
        HttpClient.HttpResult result = HttpApi.myGiftList(userId, offset, limit, source);
        // Only a successful 200 with a non-empty body is parsed; every other answer gives null.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK && StringUtils2.isNotEmpty(result.body)) {
            // jsonParser is inherited from AsyncTaskBase.
            return jsonParser.fromJson(result.body, MyGiftBean.class);
        }
        return null;
    }
}
