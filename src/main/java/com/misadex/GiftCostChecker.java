package com.misadex;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.obdario.chat.entity.Gift;
import com.obdario.common.service.AudioChatService;

import java.util.HashMap;
import java.util.Map;

/**
 * Combo-gift ("连送") window per scene, in milliseconds. Scenes without a value set through
 * setDuration use DEFAULT_DURATION. The chat room passes "chat_room".
 */
public class GiftCostChecker {
    public static final GiftCostChecker instance = new GiftCostChecker();

    /** Default combo window, in milliseconds. At least 100, as callers divide it by 100. */
    public static final int DEFAULT_DURATION = 3000;

    /**
     * Read and written only inside the synchronized setDuration and getDuration, which share this
     * object's lock.
     */
    private final Map<String, Integer> durations = new HashMap<>();

    public static GiftCostChecker getInstance() {
        return instance;
    }
    /**
     * Coins held back while a paid call runs: one unit of the call fee, so the call can continue
     * after the gift. Returned as text ("100" for a fee of 100.0, "12.5" for 12.5).
     */
    public static String computeCost(double callFee) {
        // Zero or negative fees hold nothing back.
        if (callFee <= 0) {
            return "0";
        }
        // Whole fees print without ".0": 100.0 gives "100", while 12.5 stays "12.5".
        if (callFee == Math.rint(callFee)) {
            return String.valueOf((long) callFee);
        }
        return String.valueOf(callFee);
    }

    /**
     * During a paid call, true when the coins left (goldRemains) minus computeCost(call fee) are
     * below price x count; the recharge dialog is then opened when context is a FragmentActivity.
     * Without a call fee it never blocks.
     */
    public boolean checkInsufficientBalance(Context context, Gift gift, String count, String goldRemains) {
        double callFee = AudioChatService.callFee;
        if (callFee <= 0 || gift == null) {
            return false;
        }
        // The fee goes through its text form and back. Example: goldRemains "500" with a fee of
        // 100.0 leaves 400.
        double left = StringUtils.parseDouble(goldRemains) - StringUtils.parseDouble(computeCost(callFee));
        // A price of "50" with count "10" totals 500, which is more than the 400 left, so the gift
        // is blocked.
        double total = StringUtils.parseDouble(gift.getPrice()) * StringUtils.parseInt(count);
        if (left < total) {
            if (context instanceof FragmentActivity) {
                // The dialog opens with empty text; true is returned whether or not a dialog could
                // open.
                CommonUtils.showRechargeDialogWithText((FragmentActivity) context, "");
            }
            return true;
        }
        return false;
    }

    /**
     * Returns null for any argument.
     */
    public Object createGiftFragment(String p0) { return null; }

    public synchronized void setDuration(String scene, int millis) {
        // Null scenes and windows under 100 ms are ignored, so the scene keeps its last valid
        // value or the default.
        if (scene != null && millis >= 100) {
            durations.put(scene, millis);
        }
    }

    public synchronized int getDuration(String scene) {
        Integer v = scene == null ? null : durations.get(scene);
        // An unset scene or a null scene falls back to DEFAULT_DURATION (3000).
        return v == null ? DEFAULT_DURATION : v;
    }

    /** Length of the combo countdown for the scene: the same window as getDuration. */
    public long getLimit(String scene) {
        // The int window widened to long, e.g. 3000 ms by default.
        return getDuration(scene);
    }
}
