/*
 * Reads the banner refresh interval, a string at adModel.response.config.banner.refresh, as whole
 * seconds. getRefreshSeconds falls back to 120, and isRefreshEnabled reports whether the parsed
 * value is positive.
 */
package com.misadex;

import java.util.Objects;

public abstract class BannerRefreshUtil {

    /**
     * 获取刷新时间，解析失败或不大于 0 时为 120
     */
    public static int getRefreshSeconds(AdModel adModel) {
        int refreshSeconds = 0;
        try {
            // A null banner becomes a NullPointerException here and is caught like a parse
            // failure, so both "abc" and a missing banner give 120.
            refreshSeconds = Integer.parseInt(Objects.requireNonNull(
                    adModel.response.config.banner).refresh);
        } catch (Exception e) {
            refreshSeconds = 120;
        }

        // Values that parse but are not positive, such as "0" or "-5", also become 120.
        if (refreshSeconds <= 0) {
            refreshSeconds = 120;
        }
        return refreshSeconds;
    }


    /**
     * 是否支持刷新功能
     */
    public static boolean isRefreshEnabled(AdModel adModel) {
        boolean isRequired = false;
        try {
            int refreshTime = Integer.parseInt(Objects.requireNonNull(
                    adModel.response.config.banner).refresh);
            LogUtil2.debug("bannerutil  RefreshSeconds = " + refreshTime);
            if (refreshTime > 0) {
                isRequired = true;
            }
        } catch (Exception e) {
            isRequired = false;
            LogUtil2.error(e);

        }
        return isRequired;
    }


}
