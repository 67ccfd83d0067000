package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

public class IntimacyVipTask extends AsyncTaskBase<String, String, HBaseBean<Object>> {

    public String requestUrl;
    public IntimacyVipTask(String str, ResultCallback7<HBaseBean<Object>> resultCallback7) {
        super(resultCallback7);
        this.requestUrl = str;
    }

    @Override
    public HBaseBean<Object> doInBackground(String... params) throws JSONException {
        String jsonStr = "";
        HttpNet.HttpResult d1 = ApiRequests.getIntimacyVip(requestUrl);
        if (d1.success && d1.statusCode == 200) {
            jsonStr = d1.body;
        }
        if (StringUtils2.isNotEmpty(jsonStr)) {
            // The anonymous TypeToken subclass keeps the generic type HBaseBean<Object> available
            // at runtime for parsing.
            Type type11 = new TypeToken<HBaseBean<Object>>() {
            }.getType();
            HBaseBean<Object> kBaseEntity = (HBaseBean<Object>) JsonUtils.fromJsonByType(jsonStr, type11);
            return kBaseEntity;
        }

        return null;
    }
}
