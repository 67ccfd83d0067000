/*
 * Applies per-error-code blocking to an ad slot's AdSlotState when a failure is reported.
 * applyErrorStrategy ignores code 0, parses the six-field "error_strategy" rule from the ad's ext
 * data, and switches on the code. Codes 1 and 5 use sliding-window counters (nfList and neList)
 * trimmed by filterTimesAfter, code 4 counts in nmList with no time limit, and codes 2, 3 and 6
 * set fixed block lengths. Each path changes only blockedUntil, the three lists and, for a code-1
 * block, loadCount.
 */
package com.zj.zjsdkplug.internal.strategy;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.record.AdSlotState;

import java.util.ArrayList;
import java.util.Iterator;

public class ErrorStrategy {



    public static class ErrorConfig {
        public int errorCount = 0;
        public int windowMinutes = 0;
        public int blockMinutes = 0;
        /**
         * The three rate defaults (5 errors in 1 minute blocks for 1 minute) stay in force when
         * the rule string is missing or malformed, so code 5 is active even without configuration.
         */
        public int rateBlockMinutes = 1;
        public int rateCount = 5;
        public int rateWindowMinutes = 1;
    }

    public static void applyErrorStrategy(AdUnit ad, AdSlotState state, int errorCode) {
        if (errorCode == 0) {
            return;
        }
        // With a missing or malformed rule, errorCount stays 0, which switches off code 1, while
        // the rate defaults keep code 5 working.
        ErrorConfig config = parseErrorStrategy(ad.ext.getString("error_strategy"));
        long now = System.currentTimeMillis();
        switch (errorCode) {
            case 1:
                if (config.errorCount > 0) {
                    if (state.nfList == null) {
                        state.nfList = new ArrayList();
                    }
                    ArrayList<Long> times = filterTimesAfter(state.nfList, now - config.windowMinutes * 60 * 1000L);
                    // With errorCount 3 and window 10, a third code-1 error within ten minutes
                    // blocks for blockMinutes, empties the history and zeroes loadCount, the
                    // counter LoadStrategy compares against.
                    if (times.size() + 1 >= config.errorCount) {
                        state.blockedUntil = Math.max(state.blockedUntil, now + config.blockMinutes * 60 * 1000L);
                        state.nfList.clear();
                        state.loadCount = 0;
                        return;
                    }
                    times.add(Long.valueOf(now));
                    state.nfList = times;
                    return;
                }
                return;
            case 2:
                // Code 2 blocks for at least one hour (3,600,000 ms) and keeps any later block
                // already set.
                state.blockedUntil = Math.max(state.blockedUntil, 3600000 + now);
                return;
            case 3:
                // Code 3 assigns 24 hours from now directly, without Math.max, so it replaces both
                // shorter and longer existing blocks.
                state.blockedUntil = now + 86400000;
                return;
            case 4:
                if (state.nmList == null) {
                    state.nmList = new ArrayList();
                }
                // nmList is never trimmed by time: the first two code-4 reports are recorded, and
                // the third blocks for two hours and clears the list.
                if (state.nmList.size() + 1 > 2) {
                    state.blockedUntil = Math.max(state.blockedUntil, 7200000 + now);
                    state.nmList.clear();
                    return;
                }
                state.nmList.add(Long.valueOf(now));
                return;
            case 5:
                if (config.rateCount > 0) {
                    if (state.neList == null) {
                        state.neList = new ArrayList();
                    }
                    ArrayList<Long> rates = filterTimesAfter(state.neList, now - config.rateWindowMinutes * 60 * 1000L);
                    // Under the defaults, the fifth code-5 error within one minute blocks the slot
                    // for one minute and starts the count over.
                    if (rates.size() + 1 >= config.rateCount) {
                        state.blockedUntil = Math.max(state.blockedUntil, now + config.rateBlockMinutes * 60 * 1000L);
                        state.neList.clear();
                        return;
                    }
                    rates.add(Long.valueOf(now));
                    state.neList = rates;
                    return;
                }
                return;
            case 6:
                // Code 6 blocks for at least five minutes; unrecognised codes reach default and
                // change nothing.
                state.blockedUntil = Math.max(state.blockedUntil, 300000 + now);
                return;
            default:
                return;
        }
    }

    /**
     * Same filtering as the bid-floor version: a new list of entries strictly newer than
     * threshold, or an empty list if anything throws.
     */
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
        // Only a six-part string overrides the defaults. Fewer parts, a trailing empty field
        // dropped by split, or a non-numeric part returns a fresh ErrorConfig with its defaults,
        // and a parse failure is logged.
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
