/*
 * Holds per-request reporting settings and turns them into report data. getReportParams returns a
 * flat map, while buildReportJson stores a JSON string in reportJson. The user id and extra info
 * are encoded with StringUtils.encodeXorBase64 before they are placed in either.
 */
package com.zj.zjsdkplug.internal.params;

import android.util.Log;

import com.zj.zjsdk.annotations.NativeAdExtraTypeCode;
import com.zj.zjsdkplug.internal.adcontrol.AdLoader;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReportParams {
    /**
     * Fixed at construction, and the no-arg constructor uses 1. A value of 2 adds the
     * is_only_notify_self flag when reportVersion is above 1.
     */
    public final int type;
    public boolean enabled = true;
    public String extraInfo = "";
    @NativeAdExtraTypeCode
    public int extraTypeCode = 0;

    public String reportJson;
    /**
     * Values above 1 add the version, msel and notify-self fields to the JSON report.
     */
    public int reportVersion;
    public String userId;
    public boolean reported;
    public boolean notifySelf;
    /** The requested size in dp (0 = the network's own) and how many ads are asked for. */
    public int width;
    public int adCount;
    public int height;
    /** Set when the app listens for the server-side reward verification. */
    public boolean serverVerify;

    public AdReportParams() {
        this(1);
    }

    public AdReportParams(final int type) {
        this.type = type;
    }


    public Map<String, String> getReportParams() {
        final Map<String, String> map = new HashMap<>();
        map.put("user_id_o", StringUtils.encodeXorBase64(userId, true));

        map.put("extra_o", StringUtils.encodeXorBase64(extraInfo, true));
        return map;
    }


    /**
     * Must run before reportJson is read. A JSONException stops further fields and is logged, but
     * the fields added so far are still saved, so reportJson is set after every call.
     */
    public void buildReportJson(AdLoader adLoader) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("zj_adID", adLoader.posId);
            jsonObject.put("user_id_o", StringUtils.encodeXorBase64(userId, true));

            jsonObject.put("appId", SdkManager.InstanceHolder.INSTANCE.getAppId());

            // extrainfo_o is omitted for blank extra info, while getReportParams always puts
            // extra_o.
            if (StringUtils.isNotBlank(extraInfo))
                jsonObject.put("extrainfo_o", StringUtils.encodeXorBase64(extraInfo, true));
            jsonObject.put("uuid_o", StringUtils.encodeXorBase64(SdkConfig2.SdkConfigHolder.INSTANCE.getUuid(), true));

            // For example, reportVersion 2 with type 2 adds version, msel and is_only_notify_self
            // = 1. With reportVersion 1 none of these fields appear.
            if (reportVersion > 1) {
                jsonObject.put("version", String.valueOf(SdkManager.VERSION_CODE));
                jsonObject.put("msel", String.valueOf(adLoader.channel));
                if (type == 2) jsonObject.put("is_only_notify_self", 1);
            }


        } catch (JSONException e) {
            Logger.logSdkWarn("ZjSdk", Logger.formatTag("GSO", Log.getStackTraceString(e)));
        }
        reportJson = jsonObject.toString();
    }


}
