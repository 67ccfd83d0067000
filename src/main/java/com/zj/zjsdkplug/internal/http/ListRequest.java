/*
 * Fetches a list of strings with a GET request that is tried up to three times. The body is split
 * into parts by CipherUtil.
 */
package com.zj.zjsdkplug.internal.http;

import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.network.StaticHostPool;
import com.zj.zjsdkplug.internal.push.PushManager2;
import com.zj.zjsdkplug.internal.util.Base64Util;
import com.zj.zjsdkplug.internal.util.CipherUtil;

import java.util.LinkedList;

/**
 * 列表请求
 * <p>
 * GET 请求（最多尝试 3 次），响应交由 CipherUtil 解析为字符串列表。
 * </p>
 */
public class ListRequest extends HttpRequestTask<LinkedList<String>> {

    /**
     * The URL template comes from the static host pool and is formatted with the app id. The
     * timeout is 2500 ms. The host pool's error listener also receives failures.
     */
    public ListRequest(PushManager2.PushCallback<LinkedList<String>> callback) {
        super("", HttpRequestTask.METHOD_GET,
                String.format(StaticHostPool.StaticHolder.get().buildUrl(Base64Util.decode("")), SdkManager.InstanceHolder.INSTANCE.getAppId()),
                null, 3, callback, false, 2500);
        addListener(StaticHostPool.StaticHolder.INSTANCE.errorListener);
    }

    /**
     * If the split returns null, deliverResult reports failure -1 "empty". An exception here
     * counts as a failed attempt and triggers a retry.
     */
    @Override
    public LinkedList<String> parseResponse(String response) {
        return CipherUtil.splitCipherParts(response);
    }
}
