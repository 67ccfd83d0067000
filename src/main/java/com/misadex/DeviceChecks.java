/*
 * Static device-type checks whose answers are cached in nullable Boolean fields. Null means not
 * yet computed, and the first computed value is returned on later calls unless the field is
 * cleared, whatever configuration changes happen meanwhile.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * Static checks for devices.
 */
public final class DeviceChecks {
    public static Boolean tabletCache;
    public static Boolean tabletWidthCache;
    public static Boolean watchCache;

    /**
     * Checks if the device is a tablet.
     */
    public static boolean isTablet(Resources resources) {
        if (resources == null) return false;
        if (tabletCache == null) {
            boolean isHoneycomb = VersionUtils.isAtLeastHoneycomb();
            // && binds tighter than ||, so this is (version check and size above LARGE) or the
            // width test. When the first part holds, isTabletByWidth is not called and its cache
            // stays null.
            tabletCache = isHoneycomb && isScreenLarge(resources) || isTabletByWidth(resources);
        }
        return tabletCache;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean isTabletByWidth(Resources resources) {
        if (tabletWidthCache == null) {
            boolean isHoneycomb32 = VersionUtils.isAtLeastHoneycombMR2();
            tabletWidthCache = isHoneycomb32 && isScreenLarge2(resources);
        }
        return tabletWidthCache;
    }

    /**
     * Checks if Android Wear is present on the device.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static boolean isWatch(Context context) {
        if (watchCache == null) {
            boolean isKitKatV20 = VersionUtils.isAtLeastKitKatWatch();
            // When the version check fails, the package manager is not queried and false is
            // cached.
            watchCache = isKitKatV20 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
        }
        return watchCache;
    }

    // Screen size category above LARGE (i.e. XLARGE)
    private static boolean isScreenLarge(Resources resources) {
        return (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean isScreenLarge2(final Resources resources) {
        final Configuration configuration = resources.getConfiguration();
        final boolean screenLayoutNotLarge = (configuration.screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // Covers layouts up to LARGE whose smallest width is at least 600dp, which isScreenLarge
        // leaves out.
        return screenLayoutNotLarge && configuration.smallestScreenWidthDp >= 600;
    }
}
