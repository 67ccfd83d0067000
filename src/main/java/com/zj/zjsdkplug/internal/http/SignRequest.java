/*
 * Sends app, SDK and device information in one POST request to the event host pool. Any 2xx
 * response is reported to the callback as success with Boolean.TRUE.
 */
package com.zj.zjsdkplug.internal.http;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.device.AppInfo2;
import com.zj.zjsdkplug.internal.device.BuildInfo;
import com.zj.zjsdkplug.internal.device.DeviceId;
import com.zj.zjsdkplug.internal.network.EventHostPool;
import com.zj.zjsdkplug.internal.push.PushManager2;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Base64Util;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.HashMap;

/**
 * 签名请求
 * <p>
 * 以 POST 上报设备与应用信息，响应内容固定视为成功。
 * </p>
 */
public class SignRequest extends HttpRequestTask<Boolean> {

    /**
     * The request starts with an empty map and fills it after super. Because doPost reads params
     * only when the task runs, these entries are sent. There is one attempt with a 2500 ms
     * timeout.
     */
    public SignRequest(PushManager2.PushCallback<Boolean> callback) {
        super("", HttpRequestTask.METHOD_POST,
                EventHostPool.EventHolder.get().buildUrl(Base64Util.decode("")),
                new HashMap<String, Object>(), 1, callback, false, 2500);
        // 填充设备信息参数
        try {
            params.put("appid", SdkManager.InstanceHolder.INSTANCE.getAppId());
            params.put("user_id", StringUtils.encodeXorBase64(SdkManager.InstanceHolder.INSTANCE.getAppKey(), false));
            params.put("", SdkManager.VERSION_CODE);
            params.put("", ZjSdk.getSdkVersion(null));
            params.put("brand", BuildInfo.getBrand());
            params.put("package_name", AppInfo2.getPackageName());
            params.put("uuid_o", StringUtils.encodeXorBase64(SdkConfig2.SdkConfigHolder.INSTANCE.getUuid(), true));
            params.put("", AppInfo2.getVersionName());
            params.put("app_name", AppInfo2.getAppName());
            params.put("app_ver_code", AppInfo2.getVersionCode());
            params.put("model", BuildInfo.getModel());
            params.put("", "android");
            params.put("", BuildInfo.getVersionRelease());
            params.put("", BuildInfo.getSdkInt());
            params.put("oaid", StringUtils.encodeXorBase64(DeviceId.resolveOaid(null), false));
            params.put("imei", StringUtils.encodeXorBase64(DeviceId.getImei(), false));
        } catch (Throwable th) {
            Logger.logChunked("ZjSdk", Logger.formatTag(path, "get sign error"));
        }
        // The event host pool's listener gets every failure, including the final 990003 after all
        // attempts fail.
        addListener(EventHostPool.EventHolder.INSTANCE.errorListener);
    }

    /**
     * The body is never read, so success depends only on a 2xx status and a non-empty parameter
     * map.
     */
    @Override
    public Boolean parseResponse(String response) throws Exception {
        return Boolean.TRUE;
    }

    public Boolean parseBoolean(String response) {
        return Boolean.TRUE;
    }
}
