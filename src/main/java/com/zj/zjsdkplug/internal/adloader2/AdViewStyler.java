/*
 * Writes display-style flags into the extras of the ad unit that a controller holds, and reads the
 * click-to-close flag back; a null controller, unit or extras makes each write do nothing.
 */
package com.zj.zjsdkplug.internal.adloader2;

import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.ad2.AdExtras;
import com.zj.zjsdkplug.internal.ad2.AdUnit;

public class AdViewStyler {
    public static void putExtra(AdUnit adUnit, String key, Object value) {
        AdExtras adExtras;
        // Assigning ext inside the condition lets one test cover both a null unit and a null
        // extras map, and either case makes the call a no-op.
        if (adUnit == null || (adExtras = adUnit.ext) == null) {
            return;
        }
        adExtras.putIfAbsent(key, value);
    }

    public static AdUnit getAdData(AdController adController) {
        if (adController == null) {
            return null;
        }
        return adController.adSlot;
    }

    public static boolean isClickToClose(AdUnit adUnit) {
        // Only an extras value of exactly 1 counts as click-to-close; any other number gives
        // false, as does a null unit.
        return adUnit != null && adUnit.ext.getInt("click_to_close") == 1;
    }

    public static void setMarkBg(AdController adController, String color) {
        putExtra(getAdData(adController), "ad_mark_bg", color);
    }

    public static void setMarkStyle(AdController adController) {
        putExtra(getAdData(adController), "ad_mark_style", 1);
    }
}
