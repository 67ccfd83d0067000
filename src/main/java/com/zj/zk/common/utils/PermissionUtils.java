/*
 * Decides whether the app may use a permission by combining two checks: whether the manifest
 * requests it, read through PackageManager, and whether it is granted at runtime on Android 6.0
 * and later. Its main use is access to the installed-apps list.
 * hasRuntimeGetInstalledAppsPermission picks a per-vendor check from a name string. That check
 * first asks whether the device defines a runtime permission for the list, and only then calls
 * checkRuntimePermission. Lookup results are cached in static int fields that start at -1 and are
 * set to 0 or 1 on first use, so later calls skip the system query. Failures are logged through
 * DebugLog and returned as false rather than thrown, and reportErrorInfo sends a problem report
 * through ReportUtils.
 */
package com.zj.zk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.provider.Settings;

import com.zj.zk.dexg;

import java.util.Arrays;

/**
 * Apk权限检测工具类
 */
public class PermissionUtils {
    /**
     * Decoded once, when the class is initialized.
     */
    public static final String TAG = dexg.dexa("QfsnjttjpoVujmt");

    /**
     * 是否有查询app list权限
     * -1: 未检查， 0：无， 1：有
     */
    public static int hasQueryAllPackagesPermissionStatus = -1;
    /**
     * 是否有查询已安装app列表的权限
     * -1: 未检查， 0：无， 1：有
     */
    public static int hasGetInstalledAppsPermissionStatus = -1;

    /**
     * 不同厂商已安装app列表权限具体检查
     * -1: 未检查， 0：不支持，不必获取此权限，1：支持，需要获取此权限
     */
    public static int vivoSupportedRuntimeGIAPStatus = -1;
    public static int oppoSupportedRuntimeGIAPStatus = -1;
    public static int xiaomiSupportedRuntimeGIAPStatus = -1;
    public static int huaweiSupportedRuntimeGIAPStatus = -1;
    /**
     * Holds the permission name that the first lookup in isSupportRuntimeGIAPByHuawei found
     * defined. It stays empty when neither candidate is defined, and later calls return it
     * alongside the cached support flag.
     */
    private static String huaweiRuntimeGIAPPermissionName = "";

    /**
     * 获取config config配置文件中是否包含此权限配置
     *
     * @param context    上下文
     * @param permission 查询的权限
     * @return true: 有，false: 无
     */
    public static boolean checkConfigPermission(Context context, String permission) {
        try {
            // GET_PERMISSIONS makes requestedPermissions hold the manifest's requested names. If
            // the package requests none, the array is null and Arrays.asList throws a
            // NullPointerException. The catch turns that, and a NameNotFoundException, into false.
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            final String[] requestedPermissions = packageInfo.requestedPermissions;
            // List.contains compares with equals, so the name must match exactly, including case.
            boolean result = Arrays.asList(requestedPermissions).contains(permission);
            if (!result) {
                DebugLog.common_w(permission + dexg.dexa("!qfsnjttjpo!efojfe"));
            }
            return result;
        } catch (Throwable tr) {
            DebugLog.common_w(dexg.dexa("difdlDpogjhQfsnjttjpo!gbjm!") + tr);
            return false;
        }
    }

    /**
     * Needs both the manifest entry and a runtime grant. Because && short-circuits, the runtime
     * check and its log are skipped when the manifest check already fails.
     */
    @Deprecated
    public static boolean checkPermission(Context context, String permission) {
        return checkConfigPermission(context, permission) && checkRuntimePermission(context, permission);
    }

    /**
     * 检查是否有某权限(运行时权限检测)
     *
     * @param context    上下文
     * @param permission 权限名称
     * @return true: 有，false: 无
     */
    public static boolean checkRuntimePermission(Context context, String permission) {
        boolean result;
        // 检测是否 Android 23 版本，Android 6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, yields false.
            result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            // Below API 23 permissions are granted at install time, so no runtime query is made
            // and the method reports the permission as held.
            DebugLog.common_w(permission + dexg.dexa("!svoujnf!qfsnjttjpo!bmmpxfe)cfmpx!7/1*"));
            return true;
        }
        if (!result) {
            DebugLog.common_w(permission + dexg.dexa("!svoujnf!qfsnjttjpo!efojfe"));
        }
        return result;
    }

    /**
     * config文件中是否已申请了AllPackages权限
     *
     * @param context 上下文
     * @return true:已申请了， false：反之
     */
    public static boolean hasConfigQueryAllPackagesPermission(Context context) {
        boolean result;
        // Only the first call queries PackageManager and stores 1 or 0. Later calls read the
        // stored value. Nothing in this class resets the field back to -1.
        if (hasQueryAllPackagesPermissionStatus == -1) {
            try {
                final boolean config_get_apps_permission = checkConfigPermission(context, dexg.dexa("boespje/qfsnjttjpo/RVFSZ`BMM`QBDLBHFT"));
                if (config_get_apps_permission) {
                    hasQueryAllPackagesPermissionStatus = 1;
                } else {
                    hasQueryAllPackagesPermissionStatus = 0;
                }
                result = config_get_apps_permission;
            } catch (Throwable tr) {
                hasQueryAllPackagesPermissionStatus = 0;
                DebugLog.common_w(dexg.dexa("RVFSZ`BMM`QBDLBHFT!gbjm") + tr);
                result = false;
            }
        } else {
            result = hasQueryAllPackagesPermissionStatus == 1;
        }
        // The denial is logged on every call that yields false, whether the value came from the
        // cache or from a fresh lookup.
        if (!result) {
            DebugLog.common_w(dexg.dexa("RVFSZ`BMM`QBDLBHFT!qfsnjttjpo!efojfe"));
        }
        return result;
    }

    /**
     * 是否有已安装app列表的权限
     *
     * @param context          上下文
     * @param runtime_gia_perm 厂商名称
     * @return true 有， false：反之
     */
    public static boolean hasRuntimeGetInstalledAppsPermission(Context context, String runtime_gia_perm) {
        // Compares the vendor name against five decoded constants in turn and delegates to the
        // matching vendor check; any other name returns false. A null name throws from equals,
        // which the catch logs and turns into false.
        try {
            if (runtime_gia_perm.equals(dexg.dexa("WJWP"))) {
                return hasGetInstalledAppsPermissionFromVivo(context);
            } else if (runtime_gia_perm.equals(dexg.dexa("PQQP"))) {
                return hasGetInstalledAppsPermissionFromOppo(context);
            } else if (runtime_gia_perm.equals(dexg.dexa("YJBPNJ"))) {
                return hasGetInstalledAppsPermissionFromXiaomi(context);
            } else if (runtime_gia_perm.equals(dexg.dexa("IVBXFJ"))) {
                return hasGetInstalledAppsPermissionFromHuawei(context);
            } else if (runtime_gia_perm.equals(dexg.dexa("IPOPS"))) {
                return hasGetInstalledAppsPermissionFromHonor(context);
            } else {
                return false;
            }
        } catch (Throwable e) {
            DebugLog.common_w(dexg.dexa("ibtSvoujnfHfuJotubmmfeBqqtQfsnjttjpo!gbjm!") + e);
            return false;
        }
    }

    /**
     * 是否有Vivo设备的Installed App获取权限
     *
     * @param context 上下文
     * @return true: 有，false: 无
     */
    public static boolean hasGetInstalledAppsPermissionFromVivo(Context context) {
        // If the device defines no runtime installed-apps permission, there is nothing to grant,
        // so access counts as available. Otherwise the runtime grant state decides.
        if (!isSupportRuntimeGIAPByVivo(context)) {
            return true;
        }
        return checkRuntimePermission(context, dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"));
    }

    /**
     * 是否有OPPO设备的Installed App获取权限
     *
     * @param context 上下文
     * @return true: 有，false: 无
     */
    public static boolean hasGetInstalledAppsPermissionFromOppo(Context context) {
        // Same rule as the other vendor methods: unsupported means no grant is needed, so the
        // result is true.
        if (!isSupportRuntimeGIAPByOppo(context)) {
            return true;
        }
        return checkRuntimePermission(context, dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"));
    }

    /**
     * 是否有小米设备的Installed App获取权限
     *
     * @param context 上下文
     * @return true: 有（或不支持动态获取，无需检查），false: 无
     */
    public static boolean hasGetInstalledAppsPermissionFromXiaomi(Context context) {
        // Returns true without a runtime check whenever isSupportRuntimeGIAPByXiaomi reports
        // false, including when that check failed with an exception.
        if (!isSupportRuntimeGIAPByXiaomi(context)) {
            return true;
        }
        final String permission = dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT");
        return checkRuntimePermission(context, permission);
    }

    /**
     * 是否有华为设备的Installed App获取权限
     *
     * @param context 上下文
     * @return true: 有权限则返回true，false: 无
     */
    public static boolean hasGetInstalledAppsPermissionFromHuawei(Context context) {
        // The array holds the support flag and then the permission name. Any other shape is
        // treated as needing no grant, so the method returns true.
        final Object[] objectResults = isSupportRuntimeGIAPByHuawei(context);
        if (objectResults == null || objectResults.length != 2) {
            return true;
        }
        if ((boolean) objectResults[0]) {
            // The runtime check uses the name the lookup settled on, because either of two
            // candidate permissions may be the defined one.
            return checkRuntimePermission(context, (String) objectResults[1]);
        }
        return true;
    }

    /**
     * 是否有荣耀(HONOR)设备的Installed App获取权限
     *
     * @param context 上下文
     * @return true: 有，false: 无
     */
    public static boolean hasGetInstalledAppsPermissionFromHonor(Context context) {
        // Delegates the support decision to isSupportRuntimeGIAPByHonor. When that returns false,
        // no grant is needed.
        if (!isSupportRuntimeGIAPByHonor(context)) {
            return true;
        }
        return checkRuntimePermission(context, dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"));
    }

    /**
     * Vivo是否支持动态获取app list权限
     *
     * @param context 上下文
     * @return true:支持，false:反之
     */
    public static boolean isSupportRuntimeGIAPByVivo(Context context) {
        boolean result;
        try {
            // A stored 1 or 0 is reused. Only -1 triggers the settings lookup.
            if (vivoSupportedRuntimeGIAPStatus != -1) {
                result = vivoSupportedRuntimeGIAPStatus == 1;
            } else {
                // The default of 0 makes a missing key read as unsupported. Any positive value
                // counts as supported; for example, 1 and 2 both store 1.
                final int obtainAllAppListStatus = Settings.Secure.getInt(context.getContentResolver(), dexg.dexa("pfn`jotubmmfe`bqqt`svoujnf`qfsnjttjpo`fobcmf"), 0);
                result = obtainAllAppListStatus > 0;
                if (result) {
                    vivoSupportedRuntimeGIAPStatus = 1;
                } else {
                    vivoSupportedRuntimeGIAPStatus = 0;
                }
            }
        } catch (Throwable tr) {
            // Any failure stores 0 for good, so every later call also reports unsupported without
            // retrying.
            vivoSupportedRuntimeGIAPStatus = 0;
            DebugLog.common_w(dexg.dexa("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)wjwp*!") + tr);
            result = false;
        }
        if (!result) {
            DebugLog.common_w(dexg.dexa("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)wjwp*"));
        }
        return result;
    }

    /**
     * OPPO是否支持动态获取app list权限
     *
     * @param context 上下文
     * @return true:支持，false:反之
     */
    public static boolean isSupportRuntimeGIAPByOppo(Context context) {
        boolean result;
        try {
            if (oppoSupportedRuntimeGIAPStatus != -1) {
                result = oppoSupportedRuntimeGIAPStatus == 1;
            } else {
                // PackageManager throws NameNotFoundException for an undefined permission. That
                // case therefore normally ends in the catch, which also stores 0.
                final PermissionInfo permissionInfo = context.getPackageManager().getPermissionInfo(dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"), 0);
                if (permissionInfo == null) {
                    result = false;
                    oppoSupportedRuntimeGIAPStatus = 0;
                } else {
                    result = true;
                    oppoSupportedRuntimeGIAPStatus = 1;
                }
            }
        } catch (Throwable tr) {
            result = false;
            oppoSupportedRuntimeGIAPStatus = 0;
            DebugLog.common_w(dexg.dexa("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)pqqp*!") + tr);
        }
        if (!result) {
            DebugLog.common_w(dexg.dexa("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)pqqp*"));
        }
        return result;
    }

    /**
     * 小米是否支持动态获取app list权限
     *
     * @param context 上下文
     * @return true:支持，false:反之
     */
    public static boolean isSupportRuntimeGIAPByXiaomi(Context context) {
        boolean result;
        try {
            if (xiaomiSupportedRuntimeGIAPStatus != -1) {
                result = xiaomiSupportedRuntimeGIAPStatus == 1;
            } else {
                final String permission = dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT");
                final PermissionInfo permissionInfo = context.getPackageManager().getPermissionInfo(permission, 0);
                // Support requires more than the permission being defined: the defining package
                // must equal the decoded constant. A definition from any other package counts as
                // unsupported.
                if (permissionInfo == null || !permissionInfo.packageName.equals(dexg.dexa("dpn/mcf/tfdvsjuz/njvj"))) {
                    result = false;
                    xiaomiSupportedRuntimeGIAPStatus = 0;
                } else {
                    result = true;
                    xiaomiSupportedRuntimeGIAPStatus = 1;
                }
            }
        } catch (Throwable tr) {
            result = false;
            xiaomiSupportedRuntimeGIAPStatus = 0;
            DebugLog.common_w(dexg.dexa("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)yjbpnj*!") + tr);
        }
        if (!result) {
            DebugLog.common_w(dexg.dexa("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)yjbpnj*"));
        }
        return result;
    }

    /**
     * 华为是否支持动态获取已安装app权限
     *
     * @param context 上下文
     * @return true:支持，返回动态获取权限的具体名称，false:反之
     */
    public static Object[] isSupportRuntimeGIAPByHuawei(Context context) {
        boolean result = false;
        String permissionName = "";
        try {
            if (huaweiSupportedRuntimeGIAPStatus != -1) {
                result = huaweiSupportedRuntimeGIAPStatus == 1;
                permissionName = huaweiRuntimeGIAPPermissionName;
            } else {
                final String primaryPermission = dexg.dexa("dpn/ivbxfj/qfsnjttjpo/JOTUBMMFE`BQQT");
                final String fallbackPermission = dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT");
                final PackageManager packageManager = context.getPackageManager();
                PermissionInfo permissionInfo = null;
                // Candidates are tried in order and the first defined one wins. A lookup that
                // throws leaves permissionInfo null and is ignored, so the loop moves on to the
                // next name.
                final String[] possiblePermissions = {primaryPermission, fallbackPermission};
                for (String possiblePermission : possiblePermissions) {
                    try {
                        permissionInfo = packageManager.getPermissionInfo(possiblePermission, 0);
                        if (permissionInfo != null) {
                            permissionName = possiblePermission;
                            huaweiRuntimeGIAPPermissionName = possiblePermission;
                            break;
                        }
                    } catch (Throwable ignore) {
                    }
                }
                // If both lookups failed, permissionInfo is still null. Support is stored as 0 and
                // the cached name stays empty.
                if (permissionInfo == null) {
                    huaweiSupportedRuntimeGIAPStatus = 0;
                    result = false;
                } else {
                    huaweiSupportedRuntimeGIAPStatus = 1;
                    result = true;
                }
            }
        } catch (Throwable tr) {
            // The outer catch stores 0 but does not assign result, so result keeps its initial
            // false value. The returned array is then false with whatever name was set before the
            // failure.
            huaweiSupportedRuntimeGIAPStatus = 0;
            DebugLog.common_w(dexg.dexa("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)ivbxfj*!") + tr);
        }
        if (!result) {
            DebugLog.common_w(dexg.dexa("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)ivbxfj*"));
        }
        // The result is always a two-element array. When support is cached as 1, permissionName
        // is taken from the name cached on the first lookup.
        return new Object[]{result, permissionName};
    }

    /**
     * 荣耀(HONOR)是否支持动态获取app list权限
     *
     * @param context 上下文
     * @return true:支持，false:反之
     */
    public static boolean isSupportRuntimeGIAPByHonor(Context context) {
        boolean result;
        try {
            if (oppoSupportedRuntimeGIAPStatus != -1) {
                result = oppoSupportedRuntimeGIAPStatus == 1;
            } else {
                // Support is decided only by whether the permission is defined; unlike the Xiaomi
                // check, the defining package is not compared. The cache check above skips this
                // lookup once a value is stored.
                final PermissionInfo permissionInfo = context.getPackageManager().getPermissionInfo(dexg.dexa("dpn/boespje/qfsnjttjpo/HFU`JOTUBMMFE`BQQT"), 0);
                if (permissionInfo == null) {
                    result = false;
                    oppoSupportedRuntimeGIAPStatus = 0;
                } else {
                    result = true;
                    oppoSupportedRuntimeGIAPStatus = 1;
                }
            }
        } catch (Throwable tr) {
            // A failure is stored as unsupported, so later calls return false from the cache
            // without querying again.
            result = false;
            oppoSupportedRuntimeGIAPStatus = 0;
            DebugLog.common_w(dexg.dexa("hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo!tubuvt!gbjm)ipops*!") + tr);
        }
        if (!result) {
            DebugLog.common_w(dexg.dexa("votvqqpsufe!hfu!jotubmmfe!bqqt!svoujnf!qfsnjttjpo)ipops*"));
        }
        return result;
    }

    /**
     * 未申请权限问题上报
     *
     * @param context    上下文
     * @param permission 申请的权限
     * @param tr         异常信息，可为空
     */
    public static void reportErrorInfo(Context context, String permission, Throwable tr) {
        // The report text is the permission name followed directly by the throwable's toString,
        // with no separator. For example, permission P and an IOException give
        // "Pjava.io.IOException: ...". A null throwable sends just the permission name.
        final StringBuilder reportInfoBuilder = new StringBuilder(permission);
        if (tr != null) {
            reportInfoBuilder.append(tr.toString());
        }
        // The report code and the decoded label are the same on every call; only the detail text
        // changes.
        ReportUtils.exReport(context, 900025, dexg.dexa("\u6ed5\u8569\u82f7\u7042\u7901\u7826\u6972\u9d66"), reportInfoBuilder.toString());
    }
}
