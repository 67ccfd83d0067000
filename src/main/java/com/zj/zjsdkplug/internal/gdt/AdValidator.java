/*
 * Checks whether GDT reward video and interstitial ads can still be shown, preferring the SDK's
 * own isValid and falling back to weaker checks when that call fails, and formats an AdError as
 * text for logs.
 */
package com.zj.zjsdkplug.internal.gdt;

import android.os.SystemClock;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;

import java.lang.reflect.Method;

public class AdValidator {

    /**
     * Produces "code|message"; for example, code 5004 with message "no ad" gives "5004|no ad", and
     * a null error gives an empty string.
     */
    public static String describeError(AdError error) {
        if (error == null) {
            return "";
        }
        return error.getErrorCode() + "|" + error.getErrorMsg();
    }

    public static boolean isRewardVideoValid(RewardVideoAD rewardVideoAD) {
        if (rewardVideoAD == null) {
            return false;
        }
        // Kept as the answer for the fallback paths: an ad that has already been shown counts as
        // not valid.
        boolean result = !rewardVideoAD.hasShown();
        try {
            // When isValid works, its answer is returned directly and neither the shown flag nor
            // the expiry is consulted.
            return rewardVideoAD.isValid();
        } catch (Throwable e) {
            // no op
        }
        try {
            // Fallback: the expire timestamp is read by reflection, and the ad stays valid only
            // while elapsedRealtime is more than 1000 below it; for example, expiry 50000 with now
            // 48500 keeps the result, but now 49200 gives false.
            Method method = Class.forName("com.qq.e.ads.rewardvideo.RewardVideoAD").getMethod("getExpireTimestamp");
            Long expiredTime = (Long) method.invoke(rewardVideoAD);
            if ((expiredTime != null) && (SystemClock.elapsedRealtime() < (expiredTime - 1000))) {
                return result;
            } else {
                return false;
            }
        } catch (Throwable e2) {
            // no op
        }
        // When neither the isValid nor the expiry method works, only the shown flag decides.
        return result;
    }

    public static boolean isInterstitialValid(UnifiedInterstitialAD unifiedInterstitialAD) {
        if (unifiedInterstitialAD == null) {
            return false;
        }
        try {
            // If isValid throws or is missing, the interstitial is treated as valid.
            return unifiedInterstitialAD.isValid();
        } catch (Throwable e) {
            return true;
        }
    }
}
