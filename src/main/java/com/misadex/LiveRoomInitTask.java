package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.CommonTagBean;
import com.obdario.model.entity.HBaseBean;

import org.json.JSONException;

/**
 * The share check before a multi-person live starts (share_init): its answer tells the host screen
 * to share first; null when the request fails or the body is empty.
 */
public class LiveRoomInitTask extends AsyncTaskBase<Void, Integer, HBaseBean<CommonTagBean>> {

    public LiveRoomInitTask(ResultCallback7<HBaseBean<CommonTagBean>> callback) {
        super(callback);
    }

    @Override
    public HBaseBean<CommonTagBean> doInBackground(Void... voids) throws JSONException {
        HttpClient.HttpResult result = HttpApi.shareInit();
        // A failed request, any status but 200, or an empty body gives null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return JsonUtils.fromJsonByType(result.body, new TypeToken<HBaseBean<CommonTagBean>>() {
            }.getType());
        }
        return null;
    }
}
