/*
 * Blocks an ad slot once its finishCount reaches a configured threshold. applyFinishStrategy reads
 * "finish_strategy" as "finishCount;blockMinutes" through parseFinishStrategy. It returns true
 * only when it extends blockedUntil, and it resets the counter so counting starts over.
 */
package com.zj.zjsdkplug.internal.strategy;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.record.AdSlotState;

public class FinishStrategy {



    public static class FinishConfig {
        public int blockMinutes = 0;
        public int finishCount = 0;
    }

    public static boolean applyFinishStrategy(AdUnit ad, AdSlotState state) {
        FinishConfig config = parseFinishStrategy(ad.ext.getString("finish_strategy"));
        // A zero threshold or zero duration disables the check; this includes the default config
        // produced for blank, wrongly split or non-numeric input.
        if (config.finishCount == 0 || config.blockMinutes == 0 || state.finishCount < config.finishCount) {
            return false;
        }
        // Example: rule "3;30" with state.finishCount 3 blocks for at least 30 minutes and returns
        // true, while a count of 2 returns false.
        state.blockedUntil = Math.max(state.blockedUntil, System.currentTimeMillis() + config.blockMinutes * 60 * 1000L);
        state.finishCount = 0;
        return true;
    }

    // Expected format: "finishCount;blockMinutes"
    public static FinishConfig parseFinishStrategy(String value) {
        if (StringUtils.isNotBlank(value)) {
            try {
                String[] parts = value.split(";");
                if (parts.length == 2) {
                    FinishConfig config = new FinishConfig();
                    config.finishCount = Integer.parseInt(parts[0]);
                    config.blockMinutes = Integer.parseInt(parts[1]);
                    return config;
                }
            } catch (Throwable th) {
                Logger.sdkWarnWithStack("Error", "parse string error", th);
            }
        }
        return new FinishConfig();
    }
}
