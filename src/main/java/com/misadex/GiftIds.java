/*
 * Keeps fixed gift ID lists in static fields and answers membership checks against them. Each list
 * is filled lazily the first time it is read while empty. The type checks compare against fixed ID
 * pairs. The source switch reads a preference string.
 */
package com.misadex;

import java.util.ArrayList;
import java.util.List;

public class GiftIds {

    public static List<String> giftIds = new ArrayList<>();
    public static List<String> wealthGiftIds = new ArrayList<>();
    public static List<String> vipGiftIds = new ArrayList<>();

    /**
     * Fills the shared list only when it is empty, so repeated calls return the same list without
     * adding duplicates; callers get the live static list and can change it.
     */
    public static List<String> getGiftIds() {
        if (ListUtil.isEmpty(giftIds)) {
            giftIds.add("1294");
            giftIds.add("1295");
            giftIds.add("788");
            giftIds.add("312");
            giftIds.add("1291");
            giftIds.add("1762");
            giftIds.add("1840");
            giftIds.add("1865");
            giftIds.add("2452");
            giftIds.add("8273");
            giftIds.add("8241");

            giftIds.add("8277");
            giftIds.add("8279");
            giftIds.add("8281");
            giftIds.add("8283");
            giftIds.add("8285");
            giftIds.add("8287");
            giftIds.add("8303");
        }
        return giftIds;
    }

    /**
     * Each typed check matches exactly two IDs by string equality, so a null giftId gives false.
     */
    public static boolean isTypeOneGift(String giftId) {
        return "8279".equals(giftId) || "1294".equals(giftId);
    }

    public static boolean isTypeTwoGift(String giftId) {
        return "8277".equals(giftId) || "788".equals(giftId);
    }

    /**
     * The VIP list is filled on first use, so the lookup works without calling getGiftIds first.
     */
    public static boolean isVipGift(String giftId) {
        if (ObjectUtils.isEmpty(vipGiftIds)) {
            vipGiftIds.add("2452");
            vipGiftIds.add("8273");
        }
        return vipGiftIds.contains(giftId);
    }

    public static boolean isTypeThreeGift(String giftId) {
        return "8283".equals(giftId) || "312".equals(giftId);
    }

    /**
     * The wealth list is also filled on first use; a null giftId is only checked for membership
     * and returns false.
     */
    public static boolean isWealthGift(String giftId) {
        if (ListUtil.isEmpty(wealthGiftIds)) {
            wealthGiftIds.add("788");
            wealthGiftIds.add("1865");
            wealthGiftIds.add("8287");
            wealthGiftIds.add("8277");
        }
        return wealthGiftIds.contains(giftId);
    }

    public static boolean isTypeFourGift(String giftId) {
        return "8281".equals(giftId) || "1295".equals(giftId);
    }

    /**
     * 是否开启了礼物源判断
     */
    public static boolean isGiftSrcSwitchOn() {
        // The key defaults to "1", so the switch counts as on when the preference was never
        // stored; only a stored value other than "1" turns it off.
        return "1".equals(PreferenceManager2.getInstance().getStringWithDefault(
                "gift_KEY_GIFT_SRC_SWITCH", "1"));
    }
}
