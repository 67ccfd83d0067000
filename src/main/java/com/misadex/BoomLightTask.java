package com.misadex;

import com.obdario.chat.model.bean.BoomLightBean;

/**
 * Lights up a user in a scene (light.php): userid, scene and the popup choices not to show again.
 */
public class BoomLightTask extends BaseAsyncTask<Void, Integer, BoomLightBean> {
    public String userId;
    public String scene;
    public String extra;

    public BoomLightTask(ResultCallback7<BoomLightBean> callback, String userId, String scene, String extra) {
        super(callback);
        this.userId = userId;
        this.scene = scene;
        this.extra = extra;
    }

    @Override
    public BoomLightBean doInBackground(Void... voids) {
        HttpClient.HttpResult result = HttpApi.fetchLightStatus(userId, scene, extra);
        // A failed request, a status other than 200 or an empty body all give null. Which of these
        // happened is not kept.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJson(result.body, BoomLightBean.class);
        }
        return null;
    }
}
