/*
 * Parses the JSON text passed to the bridge into public fields; only posId is required, and every
 * other key falls back to a default when absent.
 */
package com.zj.zjsdkplug.internal.jsbridge2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告参数包装
 */

public class AdRequestParams {

    public String posId;
    public String userId;
    public boolean volumeOn;
    public String extra;

    public boolean hide;
    public boolean remove;
    public int width;
    public int height;
    public int top;
    public int left;
    public int flags;

    public AdRequestParams(String sdkParams) throws JSONException {
        JSONObject root = new JSONObject(sdkParams);

        // getString throws JSONException when posId is absent, so the whole constructor fails.
        posId = root.getString("posId");
        userId = root.optString("userId");
        volumeOn = root.optBoolean("volumeOn");
        extra = root.optString("extra");

        hide = root.optBoolean("hide");
        remove = root.optBoolean("remove");
        // An absent width or height becomes -1; absent offsets and flags become 0.
        width = root.optInt("width", -1);
        height = root.optInt("height", -1);
        top = root.optInt("top", 0);
        left = root.optInt("left", 0);
        flags = root.optInt("flags", 0);
    }

}
