/*
 * Holds one ad network's settings and moves them between JSON and memory. The JSONObject
 * constructor reads single-letter keys, and toJson writes the same keys back, so its output can be
 * parsed again by that constructor. copy makes an independent duplicate that callers may edit.
 * AdnConfigManager uses the constructor for locally stored configs, toJson when saving them, and
 * copy before reInit overrides appId or appKey.
 */
package com.zj.zjsdkplug.internal.config2;

import com.zj.zjsdkplug.internal.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdnConfig {
    public int weight;
    public String appId;
    public String appKey;
    public String placementId;
    public String extraParam;
    public int adnId;
    public int timeout;
    public int minPrice;
    public int retryCount;
    public boolean isOpen;
    public boolean forbidSensor;
    public boolean supportPersonalized;
    public boolean isFallback;
    public boolean isClickable;
    public boolean isSecure;
    public int sortOrder;
    public int showCount;
    public String secret;
    public String token;
    public String url;
    public String tag;
    public int level;

    public AdnConfig() {
    }

    /**
     * Only key b is required; if it is missing or not an integer, this throws JSONException. Other
     * missing keys fall back to empty strings, 0 or false, except o, which defaults to true, and
     * w, which defaults to 1.
     */
    public AdnConfig(JSONObject json) throws JSONException {
        appId = json.optString("a");
        adnId = json.getInt("b");
        appKey = json.optString("c");
        placementId = json.optString("d");
        weight = json.optInt("e");
        minPrice = json.optInt("f");
        timeout = json.optInt("g");
        retryCount = json.optInt("h");
        token = json.optString("j");
        secret = json.optString("k");
        url = json.optString("l");
        isOpen = json.optBoolean("m");
        extraParam = json.optString("n");
        supportPersonalized = json.optBoolean("o", true);
        forbidSensor = json.optBoolean("p");
        sortOrder = json.optInt("q");
        showCount = json.optInt("r");
        isFallback = json.optBoolean("s");
        tag = json.optString("t");
        isClickable = json.optBoolean("u");
        isSecure = json.optBoolean("v");
        level = json.optInt("w", 1);
    }

    /**
     * Blank appKey, placementId and extraParam are left out, and read back through the constructor
     * they become empty strings. A null token, secret, url or tag also drops out, because org.json
     * removes a key when put gets a null value; these too read back as empty strings.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("a", appId);
            jsonObject.put("b", adnId);
            if (StringUtils.isNotBlank(appKey)) {
                jsonObject.put("c", appKey);
            }
            if (StringUtils.isNotBlank(placementId)) {
                jsonObject.put("d", placementId);
            }
            jsonObject.put("e", weight);
            jsonObject.put("f", minPrice);
            jsonObject.put("g", timeout);
            jsonObject.put("h", retryCount);
            jsonObject.put("j", token);
            jsonObject.put("k", secret);
            jsonObject.put("l", url);
            jsonObject.put("m", isOpen);
            if (StringUtils.isNotBlank(extraParam)) {
                jsonObject.put("n", extraParam);
            }
            jsonObject.put("o", supportPersonalized);
            jsonObject.put("p", forbidSensor);
            jsonObject.put("q", sortOrder);
            jsonObject.put("r", showCount);
            jsonObject.put("s", isFallback);
            jsonObject.put("t", tag);
            jsonObject.put("u", isClickable);
            jsonObject.put("v", isSecure);
            jsonObject.put("w", level);
        } catch (JSONException ignored) {
        }
        // If a put threw, the object comes back holding only the keys written before it.
        return jsonObject;
    }

    /**
     * Copies all 22 fields one by one. The strings are immutable, so edits to the copy never reach
     * origin. A null origin throws NullPointerException.
     */
    public static AdnConfig copy(AdnConfig origin) {
        AdnConfig clone = new AdnConfig();
        clone.appId = origin.appId;
        clone.adnId = origin.adnId;
        clone.appKey = origin.appKey;
        clone.extraParam = origin.extraParam;
        clone.placementId = origin.placementId;
        clone.weight = origin.weight;
        clone.minPrice = origin.minPrice;
        clone.timeout = origin.timeout;
        clone.retryCount = origin.retryCount;
        clone.token = origin.token;
        clone.secret = origin.secret;
        clone.url = origin.url;
        clone.isOpen = origin.isOpen;
        clone.supportPersonalized = origin.supportPersonalized;
        clone.forbidSensor = origin.forbidSensor;
        clone.sortOrder = origin.sortOrder;
        clone.showCount = origin.showCount;
        clone.isFallback = origin.isFallback;
        clone.tag = origin.tag;
        clone.isClickable = origin.isClickable;
        clone.isSecure = origin.isSecure;
        clone.level = origin.level;
        return clone;
    }
}
