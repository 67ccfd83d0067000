/*
 * Builds a DSP ad request of a caller-chosen subclass from an ad unit's extension settings. The
 * placement id, app id, user id, download-confirm flag and bid floor are read from the unit's
 * extension data and copied onto the request. Each step that can fail is caught on its own, so a
 * missing setting skips that setting rather than the whole request.
 */
package com.zj.zjsdkplug.internal.dsp;

import com.garlaren.dsp.request.DspAdRequest;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 * 通过工厂创建 {@link DspAdRequest} 的工厂类
 */
public class AdRequestFactory {

    /**
     * Returns null when the unit or its extension data is missing, the placement id is blank, or
     * the subclass has no public single-String constructor.
     */
    public static <T extends DspAdRequest> T createRequest(AdUnit adunit, String userId,
        Class<T> clazz) {
        T request = null;
        String placementId = null;
        int bidFloor = 0;

        if (adunit != null && adunit.ext != null) {
            // The "pos_id" setting wins, and the unit name is the fallback.
            placementId = adunit.ext.optString("pos_id", adunit.name);
            bidFloor = adunit.ext.getBidFloor();
        }
        if (StringUtils.isNotBlank(placementId)) {
            try {
                request = clazz.getConstructor(String.class).newInstance(placementId);
            } catch (Throwable ignored) {
            }
            if (request != null) {
                String appId = adunit.ext.getText("app_id");
                if (StringUtils.isNotBlank(appId)) {
                    request.setAppId(appId);
                }
                if (StringUtils.isNotBlank(userId)) {
                    request.setUserId(userId);
                }
                try {
                    // An absent "download_confirm" defaults to 1, so download confirmation is on
                    // unless the setting holds another value.
                    int type = adunit.ext.optInt("download_confirm", 1);
                    request.isDownloadConfirm(type == 1);
                } catch (Throwable ignored) {

                }
            }

        }
        // A floor of 0 or less means no floor is sent, e.g. an extension floor of 0 leaves the
        // request's own default untouched.
        if (bidFloor > 0 && request != null) {
            try {
                request.setBidFloor(bidFloor);
            } catch (Throwable ignored) {

            }
        }
        return request;
    }
}
