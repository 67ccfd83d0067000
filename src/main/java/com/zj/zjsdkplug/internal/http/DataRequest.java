/*
 * Asks the incentive host pool for one show's extra data. params merges the caller's report params
 * with app, position, request and slot ids. RewardRequest reuses params, so both requests carry
 * the same base fields. The pool's error listener is registered on each request.
 */
package com.zj.zjsdkplug.internal.http;

import com.zj.zjsdkplug.internal.network.IncentiveHostPool;
import com.zj.zjsdkplug.internal.push.PushManager2;
import com.zj.zjsdkplug.internal.util.Base64Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励附加数据请求
 * <p>
 * POST 请求（尝试 1 次）：取一次展示的附加数据，响应原样作为字符串返回。
 * </p>
 */
public class DataRequest extends HttpRequestTask<String> {

    public DataRequest(String adSlotId, String reqId, String slotName, String appId,
                       Map<String, String> reportParams, PushManager2.PushCallback<String> callback) {
        super("", HttpRequestTask.METHOD_POST,
                IncentiveHostPool.IncentiveHolder.get().buildUrl(Base64Util.decode("")),
                params(adSlotId, reqId, slotName, appId, reportParams), 1, callback, false, 2500);
        addListener(IncentiveHostPool.IncentiveHolder.INSTANCE.errorListener);
    }

    static Map<String, Object> params(String adSlotId, String reqId, String slotName, String appId,
                                      Map<String, String> reportParams) {
        Map<String, Object> params = new HashMap<>();
        // A null map adds nothing, leaving just the four fixed keys.
        if (reportParams != null) {
            params.putAll(reportParams);
        }
        // Fixed keys go in after the report params, so they replace same-named ones. For example,
        // report {pos_id: "a", ch: "b"} with adSlotId "s" ends with pos_id "s" and ch "b".
        params.put("app_id", appId);
        params.put("pos_id", adSlotId);
        params.put("req_id", reqId);
        params.put("adn_pos", slotName);
        return params;
    }

    @Override
    public String parseResponse(String response) {
        // No parsing: the caller gets the body string unchanged.
        return response;
    }
}
