package com.misadex;

import com.obdario.view.model.bean.AdVideoBean;

import org.json.JSONException;

/**
 * Asks the ad server which rewarded video to play for a scene (comefrom) and ad source
 * (video_type), and parses the answer into an AdVideoBean.
 */
public class AdVideoTask extends AsyncTaskBase<Void, Integer, AdVideoBean> {
    public final String scene;
    public final int adType;

    public AdVideoTask(String scene, int adType, ResultCallback7<AdVideoBean> callback) {
        super(callback);
        this.scene = scene;
        this.adType = adType;
    }

    @Override
    public AdVideoBean doInBackground(Void... params) throws JSONException {
        HttpClient.HttpResult httpResult = HttpApi.getAdVideo(scene, adType);
        // A failed request, a status other than 200 or an empty body yields null rather than an
        // error; a malformed body throws JSONException.
        if (httpResult.success && httpResult.statusCode == 200 && StringUtils2.isNotEmpty(httpResult.body)) {
            return JsonUtils.fromJson(httpResult.body, AdVideoBean.class);
        }
        return null;
    }
}
