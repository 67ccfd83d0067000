/*
 * Reads the host app's name, package name and version from PackageManager on first request and
 * keeps each in a static field, so later calls return the stored value without asking again. Every
 * read is gated by a CustomControllerManager switch. The name and package name are also persisted
 * through CacheStore: the name for seven days, and the package name with no expiry check.
 * getVersionCode and getVersionName call loadVersionInfo lazily, and it fills both version values
 * in one lookup.
 */
package com.zj.zjsdkplug.internal.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

public class AppInfo2 {

    /**
     * null means not yet resolved. Once set to "" because the switch is off or the lookup failed,
     * it is not retried in this process.
     */
    public static String appName = null;
    public static String packageName = null;
    /**
     * -1 marks not loaded. loadVersionInfo leaves 0 after a failed read, so a failure is not
     * retried.
     */
    public static int versionCode = -1;
    public static String versionName = null;

    public static String getAppName() {
        if (appName == null) {
            // Set to "" before any check, so a denied switch or a failing lookup still leaves a
            // non-null value and the lookup runs at most once.
            appName = "";
            if (!CustomControllerManager.getInstance().isEnabled("canReadAppName")) {
                return appName;
            }

            CacheStore cacheStore = CacheStore.getInstance();
            CacheStore.Entry cacheEntry = cacheStore.getEntry(1001);
            // A cached name is used only while unexpired and non-blank. For example, one stored at
            // time T serves reads until T + 604800000 ms, after which the label is loaded again.
            if (cacheEntry != null && StringUtils.isNotBlank((String) cacheEntry.value)
                    && cacheEntry.expireTime > System.currentTimeMillis()
            ) {
                appName = (String) cacheEntry.value;

            } else {
                Context context = SdkManager.getInstance().getAppContext();

                if (context != null) {
                    try {
                        PackageManager manager = context.getPackageManager();
                        if (manager != null) {
                            PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
                            if (packageInfo != null && packageInfo.applicationInfo != null) {
                                String appName = packageInfo.applicationInfo.loadLabel(manager).toString();
                                if (appName == null) {
                                    appName = "";
                                }

                                AppInfo2.appName = appName;

                                // 保存到缓存，7 天有效
                                cacheEntry = new CacheStore.Entry();
                                cacheEntry.key = 1001;
                                cacheEntry.value = appName;
                                // 7 × 24 × 3600 × 1000 = 604800000 ms from now.
                                cacheEntry.expireTime = System.currentTimeMillis() + 604800000L;

                                cacheStore.putEntry(cacheEntry);
                            }
                        }

                    } catch (Throwable t) {
                        Logger.logThrowable(t);
                    }
                }
            }
        }
        return appName;
    }

    /**
     * 应用版本号
     */
    public static int getVersionCode() {
        // Any negative value triggers the load. Afterwards versionCode holds the real code or 0,
        // so later calls skip the load.
        if (versionCode < 0) {
            loadVersionInfo();
        }
        return versionCode;
    }

    public static String getVersionName() {
        if (versionName == null) {
            loadVersionInfo();
        }
        // PackageInfo can supply a null versionName, which stays null in the field, so callers get
        // "" instead.
        return versionName != null? versionName : "";
    }

    public static String getPackageName() {
        if (packageName == null) {
            packageName = "";
            if (!CustomControllerManager.getInstance().isEnabled("canReadPackageName")) {
                return packageName;
            }

            CacheStore cacheStore = CacheStore.getInstance();
            CacheStore.Entry cacheEntry = cacheStore.getEntry(1002);
            // Unlike the app name, expireTime is not checked here, which matches the 0 stored
            // below, so a cached package name is reused across launches.
            if (cacheEntry != null && StringUtils.isNotBlank((String) cacheEntry.value)) {
                packageName = (String) cacheEntry.value;
            } else {
                Context context = SdkManager.getInstance().getAppContext();

                if (context != null) {
                    try {
                        PackageManager manager = context.getPackageManager();
                        PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
                        String packageName = packageInfo.packageName;
                        if (packageName == null) {
                            packageName = "";
                        }

                        AppInfo2.packageName = packageName;

                        // 保存到缓存
                        cacheEntry = new CacheStore.Entry();
                        cacheEntry.key = 1002;
                        cacheEntry.value = packageName;
                        cacheEntry.expireTime = 0;

                        cacheStore.putEntry(cacheEntry);

                    } catch (Throwable t) {
                        Logger.logThrowable(t);
                    }
                }
            }

        }
        return packageName;
    }

    /**
     * success stays false when the switch is off, the context or PackageInfo is missing, or the
     * lookup throws. In all those cases both values fall back to 0 and "", so neither getter loads
     * again.
     */
    public static void loadVersionInfo() {
        boolean success = false;
        if (CustomControllerManager.getInstance().isEnabled("canReadAppVersion")) {

            Context context = SdkManager.getInstance().getAppContext();

            if (context != null) {

                try {
                    PackageManager manager = context.getPackageManager();
                    if (manager != null) {
                        PackageInfo packageInfo = manager.getPackageInfo(context.getPackageName(), 0);

                        if (packageInfo != null) {
                            // The inner guard keeps a failure on versionName from skipping the
                            // versionCode assignment below.
                            try {
                                AppInfo2.versionName = packageInfo.versionName;
                            } catch (Throwable t) {
                                AppInfo2.versionName = "";
                            }

                            AppInfo2.versionCode = packageInfo.versionCode;

                            success = true;
                        }

                    }

                } catch (Throwable t) {
                    Logger.logThrowable(t);
                }
            }
        }

        if (!success) {
            versionCode = 0;
            versionName = "";
        }
    }

}
