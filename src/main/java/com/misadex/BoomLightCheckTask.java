package com.misadex;

import com.obdario.chat.model.bean.BoomLightCheckBean;

/**
 * Checks whether lighting up a user is allowed in a scene (light_check.php): userid, scene and the link tag.
 */
public class BoomLightCheckTask extends BaseAsyncTask<Void, Integer, BoomLightCheckBean> {
    public String userId;
    public String scene;
    public String extra;

    public BoomLightCheckTask(ResultCallback7<BoomLightCheckBean> callback, String userId, String scene, String extra) {
        super(callback);
        this.userId = userId;
        this.scene = scene;
        this.extra = extra;
    }

    @Override
    public BoomLightCheckBean doInBackground(Void... voids) {
        HttpClient.HttpResult result = ApiRequests.checkLight(userId, scene, extra);
        // A failed request, a status other than 200 or an empty body all give null, and the reason
        // is not kept.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            // The body is parsed only after the status and emptiness checks above.
            return JsonUtils.fromJson(result.body, BoomLightCheckBean.class);
        }
        return null;
    }
}
