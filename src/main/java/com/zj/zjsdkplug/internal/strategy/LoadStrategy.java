/*
 * Blocks an ad slot once its loadCount reaches a configured threshold, like the finish rule but
 * reading "load_strategy". applyLoadStrategy returns true only when it pushes blockedUntil forward
 * and zeroes loadCount; ErrorStrategy also zeroes that counter on a code-1 block.
 */
package com.zj.zjsdkplug.internal.strategy;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.record.AdSlotState;

public class LoadStrategy {



    public static class LoadConfig {
        public int blockMinutes = 0;
        public int loadCount = 0;
    }

    public static boolean applyLoadStrategy(AdUnit ad, AdSlotState state) {
        LoadConfig config = parseLoadStrategy(ad.ext.getString("load_strategy"));
        // Returns false without touching state when either config value is zero, as in the default
        // that parseLoadStrategy returns for unusable input.
        if (config.loadCount == 0 || config.blockMinutes == 0 || state.loadCount < config.loadCount) {
            return false;
        }
        // Example: "5;15" with loadCount 6 blocks for at least 15 minutes, and Math.max keeps any
        // longer block in place.
        state.blockedUntil = Math.max(state.blockedUntil, System.currentTimeMillis() + config.blockMinutes * 60 * 1000L);
        state.loadCount = 0;
        return true;
    }

    // Expected format: "loadCount;blockMinutes"
    public static LoadConfig parseLoadStrategy(String value) {
        if (StringUtils.isNotBlank(value)) {
            try {
                String[] parts = value.split(";");
                if (parts.length == 2) {
                    LoadConfig config = new LoadConfig();
                    config.loadCount = Integer.parseInt(parts[0]);
                    config.blockMinutes = Integer.parseInt(parts[1]);
                    return config;
                }
            } catch (Throwable th) {
                Logger.sdkWarnWithStack("Error", "parse string error", th);
            }
        }
        return new LoadConfig();
    }
}
