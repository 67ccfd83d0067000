package com.zj.zjsdkplug.internal.strategy;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.slot.AdSlotState;

import java.util.ArrayList;
import java.util.Iterator;

public class ErrorStrategy {



    public static class ErrorConfig {
        public int errorCount = 0;
        public int windowMinutes = 0;
        public int blockMinutes = 0;
        public int rateBlockMinutes = 1;
        public int rateCount = 5;
        public int rateWindowMinutes = 1;
    }

    public static void applyErrorStrategy(AdUnit ad, AdSlotState state, int errorCode) {
        if (errorCode == 0) {
            return;
        }
        ErrorConfig config = parseErrorStrategy(ad.ext.getString("error_strategy"));
        long now = System.currentTimeMillis();
        switch (errorCode) {
            case 1:
                if (config.errorCount > 0) {
                    if (state.errorTimes == null) {
                        state.errorTimes = new ArrayList();
                    }
                    ArrayList<Long> times = filterTimesAfter(state.errorTimes, now - config.windowMinutes * 60 * 1000L);
                    if (times.size() + 1 >= config.errorCount) {
                        state.blockUntil = Math.max(state.blockUntil, now + config.blockMinutes * 60 * 1000L);
                        state.errorTimes.clear();
                        state.loadCount = 0;
                        return;
                    }
                    times.add(Long.valueOf(now));
                    state.errorTimes = times;
                    return;
                }
                return;
            case 2:
                state.blockUntil = Math.max(state.blockUntil, 3600000 + now);
                return;
            case 3:
                state.blockUntil = now + 86400000;
                return;
            case 4:
                if (state.errorBurstTimes == null) {
                    state.errorBurstTimes = new ArrayList();
                }
                if (state.errorBurstTimes.size() + 1 > 2) {
                    state.blockUntil = Math.max(state.blockUntil, 7200000 + now);
                    state.errorBurstTimes.clear();
                    return;
                }
                state.errorBurstTimes.add(Long.valueOf(now));
                return;
            case 5:
                if (config.rateCount > 0) {
                    if (state.errorRateTimes == null) {
                        state.errorRateTimes = new ArrayList();
                    }
                    ArrayList<Long> rates = filterTimesAfter(state.errorRateTimes, now - config.rateWindowMinutes * 60 * 1000L);
                    if (rates.size() + 1 >= config.rateCount) {
                        state.blockUntil = Math.max(state.blockUntil, now + config.rateBlockMinutes * 60 * 1000L);
                        state.errorRateTimes.clear();
                        return;
                    }
                    rates.add(Long.valueOf(now));
                    state.errorRateTimes = rates;
                    return;
                }
                return;
            case 6:
                state.blockUntil = Math.max(state.blockUntil, 300000 + now);
                return;
            default:
                return;
        }
    }

    public static ArrayList<Long> filterTimesAfter(ArrayList<Long> times, long threshold) {
        try {
            ArrayList<Long> result = new ArrayList();
            Iterator it = times.iterator();
            while (it.hasNext()) {
                Long item = (Long) it.next();
                if (item.longValue() > threshold) {
                    result.add(item);
                }
            }
            return result;
        } catch (Throwable th) {
            return new ArrayList();
        }
    }

    // Expected format: "errorCount;windowMinutes;blockMinutes;rateCount;rateWindowMinutes;rateBlockMinutes"
    public static ErrorConfig parseErrorStrategy(String value) {
        if (StringUtils.isNotBlank(value)) {
            try {
                String[] parts = value.split(";");
                if (parts.length == 6) {
                    ErrorConfig config = new ErrorConfig();
                    config.errorCount = Integer.parseInt(parts[0]);
                    config.windowMinutes = Integer.parseInt(parts[1]);
                    config.blockMinutes = Integer.parseInt(parts[2]);
                    config.rateCount = Integer.parseInt(parts[3]);
                    config.rateWindowMinutes = Integer.parseInt(parts[4]);
                    config.rateBlockMinutes = Integer.parseInt(parts[5]);
                    return config;
                }
            } catch (Throwable th) {
                Logger.sdkWarnWithStack("Error", "parse string error", th);
            }
        }
        return new ErrorConfig();
    }
}
