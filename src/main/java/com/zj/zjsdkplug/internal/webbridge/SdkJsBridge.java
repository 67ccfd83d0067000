/*
 * Gives page JavaScript the app configuration, user details, supported ad types and a
 * flag-to-ad-id lookup, each returned as a JSON string. Events go back through zjJSSdkCallBack.
 * The constructor replaces null adId, userName, userAvatar and ext with empty strings; the base
 * class does the same for userId.
 */
package com.zj.zjsdkplug.internal.webbridge;

import com.zj.zjsdkplug.internal.parser.AdConfigParser;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础类注入
 */
public class SdkJsBridge extends JsCallbackBridge{
    public final String adId;
    public final String userName;
    public final String userAvatar;
    public final String ext;
    public final String deviceId;

    public SdkJsBridge(WebView webView, String adId, String userId, String userName, String userAvatar, String ext, String deviceId, String extraId) {
        super(webView, userId, extraId);
        this.callbackName = "zjJSSdkCallBack";
        if (adId == null) {
            adId = "";
        }
        this.adId = adId;
        if (userName == null) {
            userName = "";
        }
        this.userName = userName;
        if (userAvatar == null) {
            userAvatar = "";
        }
        this.userAvatar = userAvatar;
        if (ext == null) {
            ext = "";
        }
        this.ext = ext;
        // deviceId is kept as given, so a null value later shows up as "null" in getUser.
        this.deviceId = deviceId;
    }

    /**
     * 应用信息
     * @return 应用信息json
     */
    @JavascriptInterface
    public String getConfig(){
        String appId = SdkManager.InstanceHolder.INSTANCE.getAppId();
        // Both values are placed between plain quotes without escaping; with appId 123 and an
        // empty adId the result is {"appId":"123","adId":""}.
        String config = "{\"appId\":" + "\"" + appId + "\"";
        config = config + ",\"adId\":" + "\"" + this.adId + "\"";
        return config + "}";
    }
    /**
     * 用户信息
     * @return 用户信息json
     */
    @JavascriptInterface
    public String getUser() {
        String json = "{\"userID\":" + "\"" + this.userId + "\"";
        // JSONObject.quote adds the surrounding quotes and escapes quotes, backslashes and control
        // characters; userID and deviceid are only wrapped in plain quotes.
        String jsonWithAvatar = (json + ",\"userName\":" + JSONObject.quote(this.userName)) + ",\"userAvatar\":" + JSONObject.quote(this.userAvatar);
        String jsonWithDeviceId = (jsonWithAvatar + ",\"ext\":" + JSONObject.quote(this.ext)) + ",\"deviceid\":" + "\"" + this.deviceId + "\"";
        // ptype is always the fixed string "2".
        return jsonWithDeviceId + ",\"ptype\":\"2\"}";
    }

    /**
     * 获取支持的广告类型(数组字符串)
     * @return 支持的广告类型（数组）
     */
    @JavascriptInterface
    public String getSupportAdTypeArray() {
        // The first four types are always listed; contentad is added only when isCtSdk() is true,
        // and news_ad only when isSupported(4) is true.
        JSONArray array = new JSONArray();
        try {
            array.put("interstitialad");
            array.put("fullscreenvideoad");
            array.put("rewardvideo");
            array.put("h5ad");
            if (SdkVersionChecker.Holder.getInstance().isCtSdk()) {
                array.put("contentad");
            }
            if (SdkVersionChecker.Holder.getInstance().isSupported(4)) {
                array.put("news_ad");
            }
        } catch (Throwable th) {
        }
        // If a check throws, the catch swallows it and the types added so far are still returned.
        return array.toString();
    }

    /**
     * 将广告位标志转换为广告ID
     * @param flag 广告位标志
     * @return 广告ID，失败时为空串
     */
    @JavascriptInterface
    public String getAdId(String flag) {
        try {
            // Maps the flag to a type id and then looks up the matching key in the loaded config;
            // only JSONException produces the empty string, and other exceptions reach the caller.
            return ConfigManager.InstanceHolder.INSTANCE.configData.keyOf(AdConfigParser.getAdTypeId(flag));
        } catch (JSONException e) {
            return "";
        }
    }
}
