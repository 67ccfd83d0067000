/*
 * Detects the phone maker or system build from manufacturer and brand strings, from system
 * properties read by reflection, or, for Coolpad, from an installed package. getSystemProperty is
 * the shared helper the property checks rely on, and it never returns null. Every check that takes
 * manufacturer and brand compares them exactly against upper-case names, so callers must pass
 * non-null, upper-cased values.
 */
package com.zj.zjsdkplug.internal.rom;

import android.content.Context;

import com.zj.zjsdkplug.internal.device.BuildInfo;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.lang.reflect.Method;

public class RomUtil {

    public static final String TAG = "RomUtil";

    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            // SystemProperties is not public API, so it is looked up by name and its static get is
            // invoked; the class object passed as receiver is ignored for a static call.
            Class<?> sc = Class.forName("android.os.SystemProperties");
            Method gm = sc.getMethod("get", String.class, String.class);
            value = (String) gm.invoke(sc, key, defaultValue);
        } catch (Exception e) {
            // Any reflection failure is logged and falls through to the empty result.
            Logger.logInfo("ZjSdk", Logger.formatTag(TAG, "System property invoke error: " + e));
        }
        if (value == null) {
            // A null result and a failure both become an empty string, so callers can use
            // isNotBlank or equalsIgnoreCase without null checks.
            value = "";
        }
        return value;
    }

    public static boolean isMeizu(String manufacturer, String brand) {
        // Also true when the build display string equals FLYME in any case.
        return manufacturer.equals("MEIZU") || brand.equals("MEIZU") || BuildInfo.getDisplay()
                .equalsIgnoreCase("FLYME");
    }

    public static boolean isAsus(String manufacturer, String brand) {
        return manufacturer.equals("ASUS") || brand.equals("ASUS");
    }

    /**
     * A non-blank EMUI version property marks the device as Huawei even when manufacturer and
     * brand differ.
     */
    public static boolean isHuawei(String manufacturer, String brand) {
        //兼容系统属性判断
        return manufacturer.equals("HUAWEI") || brand.equals("HUAWEI") || StringUtils.isNotBlank(getSystemProperty("ro.build.version.emui", ""));
    }

    @Deprecated
    public static boolean isZte(String manufacturer, String brand) {
        return manufacturer.equals("ZTE") || brand.equals("ZTE");
    }

    public static boolean isHonor(String manufacturer, String brand) {
        return manufacturer.equals("HONOR") || brand.equals("HONOR");
    }

    /**
     * A non-blank vivo version property is enough on its own.
     */
    public static boolean isVivo(String manufacturer, String brand) {
        //兼容系统属性判断
        return manufacturer.equals("VIVO") || brand.equals("VIVO") || StringUtils.isNotBlank(getSystemProperty("ro.vivo.version", ""));
    }

    /**
     * REDMI and BLACKSHARK names and a MIUI version property also count as Xiaomi.
     */
    public static boolean isXiaomi(String manufacturer, String brand) {
        //兼容系统属性判断
        return manufacturer.equals("XIAOMI") || brand.equals("XIAOMI") || brand.equals("REDMI") || StringUtils.isNotBlank(getSystemProperty("ro.miui.ui.version.name", "")) || manufacturer.equals("BLACKSHARK")
                || brand.equals("BLACKSHARK");
    }

    /**
     * REALME and ONEPLUS names and an OPPO ROM version property also count as Oppo.
     */
    public static boolean isOppo(String manufacturer, String brand) {
        //兼容系统属性判断
        return manufacturer.equals("OPPO") || brand.equals("OPPO") || brand.equals("REALME") || StringUtils.isNotBlank(getSystemProperty("ro.build.version.opporom", ""))
                || manufacturer.equals("ONEPLUS") || brand.equals("ONEPLUS");
    }

    public static boolean isLenovo(String manufacturer, String brand) {
        // ZUK and MOTOLORA names also count as Lenovo, matched exactly as spelled.
        return manufacturer.equals("LENOVO") || brand.equals("LENOVO") || brand.equals("ZUK") || manufacturer.equals("MOTOLORA") || brand.equals("MOTOLORA");
    }

    public static boolean isNubia(String manufacturer, String brand) {
        return manufacturer.equals("NUBIA") || brand.equals("NUBIA");
    }

    public static boolean isSsui() {
        return StringUtils.isNotBlank(getSystemProperty("ro.ssui.product", ""));
    }

    public static boolean isSamsung(String manufacturer, String brand) {
        return manufacturer.equals("SAMSUNG") || brand.equals("SAMSUNG");
    }

    public static boolean isFreemeRom() {
        return StringUtils.isNotBlank(getSystemProperty("ro.build.freeme.label", ""));
    }

    public static boolean isPrize() {
        // The ODM manufacturer property is compared case-insensitively; an unreadable property
        // yields false.
        return getSystemProperty("ro.odm.manufacturer", "").equalsIgnoreCase("PRIZE");
    }

    public static boolean isCoolpadInstalled(Context context) {
        try {
            // A missing package makes getPackageInfo throw, which is reported as false; flag 0
            // asks for no extra package details.
            context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
