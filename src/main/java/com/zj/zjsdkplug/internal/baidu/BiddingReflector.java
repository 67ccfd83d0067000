/*
 * Reports bidding outcomes to a Baidu ad object through reflection, trying several biddingSuccess
 * or biddingFail signatures in turn so that SDK builds with different method shapes are all
 * reached. Each method stops at the first signature that invokes without throwing and returns
 * null, or returns the Throwable from the last attempt.
 */
package com.zj.zjsdkplug.internal.baidu;

import android.util.Pair;

import com.baidu.mobads.sdk.api.BiddingListener;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class BiddingReflector {

    /**
     * Tries (LinkedHashMap, BiddingListener) with a null listener, then (String, LinkedHashMap)
     * with the price as text, then (String) alone; for example, price 350 is sent as "350". Only
     * the third failure is returned, and earlier exceptions are dropped.
     */
    public static Throwable reportBiddingSuccess(Object biddingAd, int biddingPrice, LinkedHashMap<String, Object> extras) {
        try {
            Method method = biddingAd.getClass().getMethod("biddingSuccess", LinkedHashMap.class, BiddingListener.class);
            method.invoke(biddingAd, extras, null);
            return null;
        } catch (Throwable e) {
            try {
                Method method = biddingAd.getClass().getMethod("biddingSuccess", String.class, LinkedHashMap.class);
                method.invoke(biddingAd, String.valueOf(biddingPrice), extras);
                return null;
            } catch (Throwable e2) {
                try {
                    Method method = biddingAd.getClass().getMethod("biddingSuccess", String.class);
                    method.invoke(biddingAd, String.valueOf(biddingPrice));
                    return null;
                } catch (Throwable e3) {
                    return e3;
                }
            }
        }
    }

    /**
     * fail1 supplies the code and LinkedHashMap for the two newer signatures, and fail2 supplies
     * the code and HashMap for the older ones. A null fail1 makes both first attempts throw inside
     * their try blocks, so control falls through to fail2.
     */
    public static Throwable reportBiddingFail(Object biddingAd, Pair<Integer, LinkedHashMap<String, Object>> fail1, Pair<Integer, HashMap<String, Object>> fail2) {
        try {
            Method method = biddingAd.getClass().getMethod("biddingFail", LinkedHashMap.class, BiddingListener.class);
            method.invoke(biddingAd, fail1.second, null);
            return null;
        } catch (Throwable e) {
            try {
                Method method = biddingAd.getClass().getMethod("biddingFail", String.class, LinkedHashMap.class);
                method.invoke(biddingAd, String.valueOf(fail1.first), fail1.second);
                return null;
            } catch (Throwable e2) {
                // When fail2 is null and both newer shapes fail, control reaches the final return
                // null, the same value as a successful report.
                if (fail2 != null) {
                    try {
                        // The HashMap variant is tried only when fail2 has non-null extras; if it
                        // fails, the single-String variant is tried with the code alone.
                        if (fail2.second != null) {
                            try {
                                Method method = biddingAd.getClass().getMethod("biddingFail", String.class, HashMap.class);
                                method.invoke(biddingAd, String.valueOf(fail2.first), fail2.second);
                                return null;
                            } catch (Throwable e4) {
                                // no op
                            }
                        }
                        Method method = biddingAd.getClass().getMethod("biddingFail", String.class);
                        method.invoke(biddingAd, String.valueOf(fail2.first));
                        return null;
                    } catch (Throwable e3) {
                        return e3;
                    }
                }
            }
        }
        return null;
    }
}
