/*
 * Downloads the remote config from the config host pool. The request sends the app id from the SDK
 * manager together with the caller's local config version, and the response body comes back as the
 * raw string for the caller to decode.
 */
package com.zj.zjsdkplug.internal.http;

import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.network.ConfigHostPool;
import com.zj.zjsdkplug.internal.push.PushManager2;
import com.zj.zjsdkplug.internal.util.Base64Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 远程配置请求
 * <p>
 * GET 请求（最多尝试 2 次）：带上本地配置版本（为空时取全量），响应是加密的配置，原样返回。
 * </p>
 */
public class FetchRemoteTask extends HttpRequestTask<String> {

    public FetchRemoteTask(String confVer, PushManager2.PushCallback<String> callback) {
        super("", HttpRequestTask.METHOD_GET,
                ConfigHostPool.ConfigHolder.get().buildUrl(Base64Util.decode("")),
                params(confVer), 2, callback, false, 2500);
        // Registers the config host pool's error listener on this request.
        addListener(ConfigHostPool.ConfigHolder.INSTANCE.errorListener);
    }

    private static Map<String, Object> params(String confVer) {
        Map<String, Object> params = new HashMap<>();
        // Read from the SDK manager singleton at construction time.
        params.put("app_id", SdkManager.InstanceHolder.INSTANCE.getAppId());
        // Put as given; HashMap accepts a null value, so a null version still sits under conf_ver.
        params.put("conf_ver", confVer);
        return params;
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
