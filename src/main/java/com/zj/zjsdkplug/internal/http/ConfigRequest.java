/*
 * Fetches a configuration text with a single GET attempt. A non-blank body is passed to the
 * callback unchanged.
 */
package com.zj.zjsdkplug.internal.http;

import android.text.TextUtils;

import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.network.StaticHostPool;
import com.zj.zjsdkplug.internal.push.PushManager2;
import com.zj.zjsdkplug.internal.util.Base64Util;

/**
 * 配置请求
 * <p>
 * GET 请求，响应去除空白后非空时原样返回，否则返回 null。
 * </p>
 */
public class ConfigRequest extends HttpRequestTask<String> {

    /**
     * The URL is a template from the static host pool, with the app id filled in. The request
     * makes one attempt with a 2500 ms timeout. The host pool's error listener is registered so
     * that failures reach it too.
     */
    public ConfigRequest(PushManager2.PushCallback<String> callback) {
        super("", HttpRequestTask.METHOD_GET,
                String.format(StaticHostPool.StaticHolder.get().buildUrl(Base64Util.decode("")), SdkManager.InstanceHolder.INSTANCE.getAppId()),
                null, 1, callback, false, 2500);
        addListener(StaticHostPool.StaticHolder.INSTANCE.errorListener);
    }

    /**
     * A null or whitespace-only body returns null. deliverResult then turns that null into a
     * failure with code -1 and message "empty".
     */
    @Override
    public String parseResponse(String response) {
        if (response == null)
            return null;
        try {
            if (!TextUtils.isEmpty(response.trim())) {
                return response;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
