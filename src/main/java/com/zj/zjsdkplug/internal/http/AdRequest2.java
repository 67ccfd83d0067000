/*
 * Fetches one position's plan from the config host pool. The constructor builds the URL from that
 * pool and the parameter map from the app, position and sub type. It then registers the pool's
 * error listener, and parseResponse turns the body into an AdPlan.
 */
package com.zj.zjsdkplug.internal.http;

import com.zj.zjsdkplug.internal.ad2.AdPlan;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.network.ConfigHostPool;
import com.zj.zjsdkplug.internal.push.PushManager2;
import com.zj.zjsdkplug.internal.util.Base64Util;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告位策略请求
 * <p>
 * POST 请求（最多尝试 2 次）：按广告位 id 和子类型取该广告位的最新计划，响应是计划的 JSON。
 * </p>
 */
public class AdRequest2 extends HttpRequestTask<AdPlan> {

    public AdRequest2(String posId, String subType, PushManager2.PushCallback<AdPlan> callback) {
        super("", HttpRequestTask.METHOD_POST,
                ConfigHostPool.ConfigHolder.get().buildUrl(Base64Util.decode("")),
                params(posId, subType), 2, callback, false, 2500);
        // Registers the config host pool's error listener on this request.
        addListener(ConfigHostPool.ConfigHolder.INSTANCE.errorListener);
    }

    private static Map<String, Object> params(String posId, String subType) {
        Map<String, Object> params = new HashMap<>();
        // The app id is read from the SDK manager singleton when the request is constructed, not
        // when it is sent.
        params.put("app_id", SdkManager.InstanceHolder.INSTANCE.getAppId());
        params.put("pos_id", posId);
        params.put("sub_type", subType);
        return params;
    }

    @Override
    public AdPlan parseResponse(String response) throws Exception {
        // A body that is not a JSON object makes the JSONObject constructor throw JSONException,
        // which this method does not catch.
        return new AdPlan(new JSONObject(response));
    }
}
