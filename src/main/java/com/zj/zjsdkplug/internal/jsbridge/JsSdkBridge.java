/*
 * Gives page JavaScript read access to user, app and ad settings as JSON text. The constructor
 * turns null ad id, user name, avatar and ext into empty strings, but stores deviceId as given.
 * getUser and getConfig build JSON objects by string concatenation. getAdId maps an ad type name
 * to a configured key through ConfigManager. getSupportAdTypeArray lists the ad type names
 * available under the current SDK version checks.
 */
package com.zj.zjsdkplug.internal.jsbridge;

import com.zj.zjsdkplug.internal.parser.AdConfigParser;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zj.zjsdkplug.internal.config3.ConfigManager;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.version.SdkVersionChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsSdkBridge extends JsCallbackBridge {
    public final String userName, userAvatar, userExt, adId, deviceId;

    public JsSdkBridge(WebView webView, String adId, String userId, String userName, String userAvatar, String userExt, String deviceId, String placementId) {
        super(webView, userId, placementId);
        this.callbackName = "zjJSSdkCallBack";

        if (adId == null) {
            this.adId = "";
        } else {
            this.adId = adId;
        }

        if (userName == null) {
            this.userName = "";
        } else {
            this.userName = userName;
        }

        if (userAvatar == null) {
            this.userAvatar = "";
        } else {
            this.userAvatar = userAvatar;
        }

        if (userExt == null) {
            this.userExt = "";
        } else {
            this.userExt = userExt;
        }

        this.deviceId = deviceId;
    }

    @JavascriptInterface
    public String getAdId(String adType) {
        try {
            // If the lookup throws JSONException, the result is an empty string; any other
            // exception is not caught here.
            return ConfigManager.InstanceHolder.INSTANCE.configData.keyOf(AdConfigParser.getAdTypeId(adType));
        } catch (JSONException e) {
            return "";
        }
    }

    @JavascriptInterface
    public String getUser() {
        // Only the name, avatar and ext go through JSONObject.quote, which adds the quotes and
        // escapes. userID and deviceid are placed between literal quotes unchanged, so a null
        // deviceId shows up as "null". ptype is always the string "2".
        return "{\"userID\":\"" + this.userId + "\",\"userName\":" + JSONObject.quote(this.userName) + ",\"userAvatar\":" + JSONObject.quote(this.userAvatar) + ",\"ext\":" + JSONObject.quote(this.userExt) + ",\"deviceid\":\"" + this.deviceId + "\",\"ptype\":\"2\"}";
    }

    @JavascriptInterface
    public String getConfig() {
        // appId and adId are inserted between literal quotes without escaping; adId is never null
        // because the constructor normalizes it.
        return "{\"appId\":\"" + SdkManager.InstanceHolder.INSTANCE.getAppId() + "\",\"adId\":\"" + this.adId + "\"}";
    }

    @JavascriptInterface
    public String getSupportAdTypeArray() {
        JSONArray array = new JSONArray();

        try {
            // The four base types are always listed first. contentad and news_ad are appended only
            // when their checks pass, and if a check throws, the array keeps whatever was added
            // before that point.
            array.put("interstitialad");
            array.put("fullscreenvideoad");
            array.put("rewardvideo");
            array.put("h5ad");
            if (SdkVersionChecker.Holder.getInstance().isCtSdk()) {
                array.put("contentad");
            }
            if (SdkVersionChecker.Holder.instance.isSupported(Integer.valueOf(4))) {
                array.put("news_ad");
            }
        } catch (Throwable ignore) {
        }

        return array.toString();
    }
}
