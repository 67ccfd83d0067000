/*
 * Background task that sends an intimacy interaction of interactType toward targetId and parses
 * the reply into an HBaseBean of IntimacyInteractBean.
 */
package com.misadex;

import com.google.gson.reflect.TypeToken;
import com.obdario.common.entity.IntimacyInteractBean;
import com.obdario.model.entity.HBaseBean;

import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * 亲密度 交互
 */
public class IntimacyInteractTask extends AsyncTaskBase<String, String, HBaseBean<IntimacyInteractBean>> {

    public String targetId; // 对方用户 ID

    public int interactType; // 交互类型

    public IntimacyInteractTask(String targetId, int interactType, ResultCallback7<HBaseBean<IntimacyInteractBean>> callbackTaskResult) {
        super(callbackTaskResult);
        this.targetId = targetId;
        this.interactType = interactType;
    }
    @Override
    public HBaseBean<IntimacyInteractBean> doInBackground(String... param) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.interactIntimacy(targetId, interactType);

        String http_result = "";
        // Only a successful request with status 200 supplies a body. A failure, any other status
        // or an empty body makes the task return null.
        if(result.success && result.statusCode == 200) {
            http_result = result.body;
        }

        if (StringUtils2.isNotEmpty(http_result)){
            // The anonymous TypeToken subclass keeps the nested generic type, so the parser can
            // build the inner bean.
            Type type = new TypeToken<HBaseBean<IntimacyInteractBean>>() {
            }.getType();
            return JsonUtils.fromJsonType(http_result, type);
        } else {
            return null;
        }
    }
}
