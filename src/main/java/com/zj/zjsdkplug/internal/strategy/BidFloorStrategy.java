/*
 * Throttles an ad slot by counting recent events in a sliding time window and, once a configured
 * count is reached, pushing the slot's blockedUntil forward. applyBidFloor reads a
 * "count;windowMinutes;blockMinutes" rule from the ad's ext data through parseBidFloor. It trims
 * the slot's ltfList timestamps with filterTimesAfter, then either sets a block and empties the
 * list or records the current time.
 */
package com.zj.zjsdkplug.internal.strategy;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zjsdkplug.internal.record.AdSlotState;

import java.util.ArrayList;
import java.util.Iterator;

public class BidFloorStrategy {



    public static class BidFloorConfig {
        public int count = 0;
        public int windowMinutes = 0;
        public int blockMinutes = 0;
    }

    public static void applyBidFloor(AdUnit ad, AdSlotState state) {
        BidFloorConfig config = parseBidFloor(ad.ext.getString("bid_floor_strategy"));
        // Any zero field disables the rule and leaves state untouched, including the all-zero
        // config that parseBidFloor returns for bad input.
        if (config.count == 0 || config.windowMinutes == 0 || config.blockMinutes == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        if (state.ltfList == null) {
            state.ltfList = new ArrayList();
        }
        // Keeps only timestamps strictly newer than now minus the window; with a window of 5,
        // anything 5 or more minutes old is dropped.
        ArrayList<Long> items = filterTimesAfter(state.ltfList, now - config.windowMinutes * 60 * 1000L);
        // The current call counts too: with count 3, two recent entries plus this one reach 3 and
        // trigger the block, and Math.max never shortens a longer block already set.
        if (items.size() + 1 >= config.count) {
            state.blockedUntil = Math.max(state.blockedUntil, now + config.blockMinutes * 60 * 1000L);
            state.ltfList.clear();
            return;
        }
        items.add(Long.valueOf(now));
        // Storing the filtered copy discards expired entries, so the list only holds times inside
        // the window.
        state.ltfList = items;
    }

    /**
     * Returns a new list and leaves the input unchanged; anything thrown while iterating, such as
     * from a null element, yields an empty list instead.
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

    // Expected format: "count;windowMinutes;blockMinutes"
    public static BidFloorConfig parseBidFloor(String value) {
        // split drops trailing empty strings, so "3;5;" gives two parts and falls through to the
        // all-zero default; a non-numeric part throws, is logged, and also ends with the default.
        if (StringUtils.isNotBlank(value)) {
            try {
                String[] parts = value.split(";");
                if (parts.length == 3) {
                    BidFloorConfig config = new BidFloorConfig();
                    config.count = Integer.parseInt(parts[0]);
                    config.windowMinutes = Integer.parseInt(parts[1]);
                    config.blockMinutes = Integer.parseInt(parts[2]);
                    return config;
                }
            } catch (Throwable th) {
                Logger.sdkWarnWithStack("Error", "parse string error", th);
            }
        }
        return new BidFloorConfig();
    }
}
