/*
 * Reports a completed rewarded view to the incentive host pool. Its parameters start from
 * DataRequest's map and add the extra data, price, extra info and verify flag. The incentive
 * pool's error listener is registered on the request. parseResponse maps the JSON answer into a
 * Bundle with isRewardValid, errorCode and errorMsg for the callback.
 */
package com.zj.zjsdkplug.internal.http;

import android.os.Bundle;

import com.zj.zjsdkplug.internal.network.IncentiveHostPool;
import com.zj.zjsdkplug.internal.push.PushManager2;
import com.zj.zjsdkplug.internal.util.Base64Util;

import org.json.JSONObject;

import java.util.Map;

/**
 * 激励奖励上报
 * <p>
 * POST 请求（最多尝试 2 次）：上报一次激励的完成；服务端校验时（有回调）响应给出奖励是否有效，
 * 不校验时不读响应。
 * </p>
 */
public class RewardRequest extends HttpRequestTask<Bundle> {

    public RewardRequest(String adSlotId, String extraData, String reqId, String slotName, String appId,
                         Map<String, String> reportParams, int price, String extraInfo, boolean serverVerify,
                         PushManager2.PushCallback<Bundle> callback) {
        // The seventh argument is true exactly when no callback is passed.
        super("", HttpRequestTask.METHOD_POST,
                IncentiveHostPool.IncentiveHolder.get().buildUrl(Base64Util.decode("")),
                params(adSlotId, extraData, reqId, slotName, appId, reportParams, price, extraInfo, serverVerify),
                2, callback, callback == null, 2500);
        addListener(IncentiveHostPool.IncentiveHolder.INSTANCE.errorListener);
    }

    private static Map<String, Object> params(String adSlotId, String extraData, String reqId, String slotName,
                                              String appId, Map<String, String> reportParams, int price,
                                              String extraInfo, boolean serverVerify) {
        // Starts from DataRequest's map (report params, then app, position, request and slot ids).
        // The four keys added next also replace any report param of the same name.
        Map<String, Object> params = DataRequest.params(adSlotId, reqId, slotName, appId, reportParams);
        params.put("extra", extraData);
        params.put("price", price);
        params.put("extrainfo", extraInfo);
        // Sent as the int 1 or 0, not as a boolean.
        params.put("verify", serverVerify ? 1 : 0);
        return params;
    }

    /** {"valid": bool, "code": int, "msg": string} -> isRewardValid, errorCode, errorMsg. */
    @Override
    public Bundle parseResponse(String response) throws Exception {
        // A body that is not a JSON object throws JSONException here, and the exception leaves
        // this method.
        JSONObject object = new JSONObject(response);
        Bundle bundle = new Bundle();
        // Absent fields fall back to false, 0 and an empty string. For example, {"valid":true}
        // gives isRewardValid true, errorCode 0 and errorMsg "".
        bundle.putBoolean("isRewardValid", object.optBoolean("valid", false));
        bundle.putInt("errorCode", object.optInt("code", 0));
        bundle.putString("errorMsg", object.optString("msg", ""));
        return bundle;
    }
}
