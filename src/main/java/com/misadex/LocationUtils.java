/*
 * Checks whether the app may start activities from the background and draw overlays, with a
 * separate check for each ROM named by RomUtils.getRomName. Depending on that name, the state
 * comes from a permission content provider, from AppOpsManager.checkOpNoThrow reached by
 * reflection, or from an AppOps extension class loaded by name. Callers treat a state of 0 as
 * allowed, and each getter returns -1 when its query can't run. One preference key holds a boolean
 * flag, and checkFloatingItems combines the checks for the configured float-setting items.
 */
package com.misadex;

import android.app.AppOpsManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.obdario.common.entity.AudioSettingItemBean;
import com.obdario.control.init.ApplicationBase;

import java.util.HashMap;
import java.util.Iterator;

public class LocationUtils {
    public static void enableBackgroundStart() {
        PreferenceManager2.getInstance().putBooleanAsync("common_KEY_SHOW_BACKGROUND_START", true);
    }

    public static void disableBackgroundStart() {
        // The flag is cleared only when the state reads 0; a state of -1 or any other value leaves
        // the stored flag as it is.
        if (getBackgroundPermissionState() == 0) {
            PreferenceManager2.getInstance().putBooleanAsync("common_KEY_SHOW_BACKGROUND_START", false);
        }
    }

    public static boolean readBackgroundStartPref() {
        return PreferenceManager2.getInstance().getBoolean3("common_KEY_SHOW_BACKGROUND_START", true);
    }

    public static int getBackgroundPermissionState() {
        // Below API level Q the state is reported as 0 without any system query.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return 0;
        }
        String romName = RomUtils.getRomName();
        int romIndex = -1;
        // The hash is compared first and equals then confirms the exact name, so three known ROM
        // names map to indices 0 to 2 and everything else stays at -1.
        int hashCode = romName.hashCode();
        if (hashCode != 1956692846) {
            if (hashCode != 1956927330) {
                if (hashCode == 1957195486 && romName.equals("sys_vivo")) {
                    romIndex = 0;
                }
            } else if (romName.equals("sys_miui")) {
                romIndex = 1;

            }
        } else if (romName.equals("sys_emui")) {
            romIndex = 2;
        }
        // Each of the three indices calls its own state getter, and an unrecognised name returns
        // -1.
        if (romIndex != 0) {
            if (romIndex != 1) {
                if (romIndex == 2) {
                    return getHuaweiOpState();
                }
                return -1;
            }
            return getMiuiOpState();
        }
        return getVivoState();
    }

    /**
     * Unlike getBackgroundPermissionState, this method has no SDK check and recognises a fourth
     * name at index 3, which relies on the overlay check alone. Index 2 needs both overlay
     * permission and an op state of 0, and an unrecognised name returns false without tracking an
     * event.
     */
    public static boolean isBackgroundStartAllowed() {
        String romLabel;
        boolean allowed;
        String romName = RomUtils.getRomName();
        int romIndex = -1;
        switch (romName.hashCode()) {
            case 1956692846:
                if (romName.equals("sys_emui")) {
                    romIndex = 2;
                    break;
                }
                break;
            case 1956927330:
                if (romName.equals("sys_miui")) {
                    romIndex = 1;
                    break;
                }
                break;
            case 1956993490:
                if (romName.equals("sys_oppo")) {
                    romIndex = 3;
                    break;
                }
                break;
            case 1957195486:
                if (romName.equals("sys_vivo")) {
                    romIndex = 0;
                    break;
                }
                break;
        }
        if (romIndex == 0) {
            romLabel = "VIVO";
            allowed = getVivoState() == 0;
        } else if (romIndex == 1) {
            romLabel = "小米";
            allowed = getMiuiOpState() == 0;
        } else if (romIndex != 2) {
            if (romIndex != 3) {
                return false;
            }
            romLabel = "OPPO";
            allowed = checkOppoPermission();
        } else {
            romLabel = "华为";
            allowed = hasOverlayPermission() && getHuaweiOpState() == 0;
        }
        // Only an allowed result is tracked, with the ROM label under sys_model.
        if (allowed) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("sys_model", romLabel);
            StatisticsUtil.trackEventWithParams(StatisticsUtil.callStartOnBackground, hashMap);
        }
        return allowed;
    }

    public static boolean hasOverlayPermission() {
        // Below API level M, overlay permission is treated as granted without a check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(ApplicationBase.instance);
    }

    public static boolean checkOppoPermission() {
        return hasOverlayPermission();
    }

    public static int getVivoState() {
        Uri uri = Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
        Context context = ApplicationBase.instance;
        Cursor cursor = null;
        int state = -1;
        try {
            // Queries this package's row from the provider; when the query returns no cursor or no
            // row, or throws, state stays -1.
            cursor = context.getContentResolver().query(uri, null, " pkgname = ? ", new String[]{context.getPackageName()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                state = cursor.getInt(cursor.getColumnIndex("currentstate"));
            }
            if (cursor == null) {
                return state;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor == null) {
                return state;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        // A non-null cursor reaches this point from either the try block or the Exception handler,
        // so it is closed once on both paths; other Throwables close it in their own handler and
        // are rethrown.
        cursor.close();
        return state;
    }

    public static int getMiuiOpState() {
        Context context = ApplicationBase.instance;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Returns -1 when the AppOps service isn't available.
        if (appOpsManager == null) {
            return -1;
        }
        try {
            // Invokes checkOpNoThrow by reflection with an op code, this process's uid and the
            // package name; a non-Integer result or any reflection failure returns -1.
            Object opState = appOpsManager.getClass().getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(appOpsManager, new Object[]{10021, android.os.Process.myUid(), context.getPackageName()});
            if (opState instanceof Integer) {
                return ((Integer) opState).intValue();
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getHuaweiOpState() {
        Context context = ApplicationBase.instance;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // Loads the extension class by name and invokes checkHwOpNoThrow with appOpsManager as
            // both receiver and first argument; a missing class or method, a thrown error, or a
            // non-Integer result returns -1.
            Object opState = Class.forName("com.huawei.android.app.AppOpsManagerEx").getDeclaredMethod("checkHwOpNoThrow", new Class[]{AppOpsManager.class, Integer.TYPE, Integer.TYPE, String.class}).invoke(appOpsManager, new Object[]{appOpsManager, 100000, android.os.Process.myUid(), context.getPackageName()});
            if (opState instanceof Integer) {
                return ((Integer) opState).intValue();
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Starts true and can only turn false. A background_start item needs state 0 and a floating
     * item needs overlay permission, while other keys are ignored. A missing float item or an
     * empty list returns true. For example, items [floating, background_start] with overlay
     * granted but state -1 give false.
     */
    public static boolean checkFloatingItems() {
        boolean allAllowed = true;
        if (ApplicationBase.getAfterBean().getSetting_float_item() != null && ListUtil2.isNotEmpty(ApplicationBase.getAfterBean().getSetting_float_item().getSetting_item_list())) {
            Iterator<AudioSettingItemBean> iterator = ApplicationBase.getAfterBean().getSetting_float_item().getSetting_item_list().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                AudioSettingItemBean item = iterator.next();
                String key = item.getKey();
                if ("background_start".equals(key)) {
                    // Once allAllowed is false, the !allAllowed test short-circuits, so the
                    // permission check is not run again.
                    if (!allAllowed || getBackgroundPermissionState() != 0) {
                        allAllowed = false;
                    }
                } else if ("floating".equals(key) && (!allAllowed || !LocationUtils.hasOverlayPermission())) {
                    allAllowed = false;
                }
            }
        }
        return allAllowed;
    }
}
