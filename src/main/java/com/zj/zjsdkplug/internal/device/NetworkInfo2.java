/*
 * Collects device and app attributes into report maps and resolves network details, taking raw
 * values from DeviceId, BuildInfo, AppInfo2 and SdkConfig2. getDeviceInfo and getAppInfo fill
 * their map once and return the same map until clearCache empties it. getDeviceId picks the first
 * available identifier in a fixed order. getDeviceType classifies screen size and persists the
 * result in CacheStore. getNetworkType and getNetworkOperator2 read connectivity and carrier data
 * only when the controller switch and the needed permission allow it. One shared instance comes
 * from Holder.
 */
package com.zj.zjsdkplug.internal.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zj.zjsdk.ZjSdk;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备应用信息汇总
 */
public class NetworkInfo2 {

    public static final String TAG = "DIH";

    /**
     * Filled on the first getAppInfo call and emptied only by clearCache.
     */
    public final ConcurrentHashMap<String, Object> appInfoCache = new ConcurrentHashMap<String, Object>();

    public final ConcurrentHashMap<String, Object> deviceInfoCache = new ConcurrentHashMap<String, Object>();

    /**
     * These three fields are resolved once per instance and are not reset by clearCache.
     */
    public String networkOperator = null;

    public String networkType = null;

    public String deviceType = null;

    public NetworkInfo2() {
    }

    public static NetworkInfo2 getInstance() {
        return Holder.getInstance();
    }

    /**
     * 设备相关信息
     */
    public Map<String, Object> getDeviceInfo() {
        // 第一次才去获取值，第二次读取缓存
        if (deviceInfoCache.isEmpty()) {

            // Keys are put in order inside one try. ConcurrentHashMap rejects null values, so a
            // null from any source throws, the catch logs it, and the later keys stay missing. The
            // map is then non-empty, so it is not refilled until clearCache.
            try {
                // The identifiers and UUID are stored through StringUtils.encodeXorBase64, while
                // the build and app values are stored as returned.
                deviceInfoCache.put("oaid",
                        StringUtils.encodeXorBase64(DeviceId.resolveOaid(null), false));

                deviceInfoCache.put("imei",
                        StringUtils.encodeXorBase64(DeviceId.getImei(), false));

                deviceInfoCache.put("uuid_o",
                        StringUtils.encodeXorBase64(SdkConfig2.getInstance().getUuid(), true));

                deviceInfoCache.put("brand", BuildInfo.getBrand());

                deviceInfoCache.put("model", BuildInfo.getModel());

                deviceInfoCache.put("osv", BuildInfo.getVersionRelease());

                deviceInfoCache.put("osc", BuildInfo.getSdkInt());

                deviceInfoCache.put("vc", AppInfo2.getVersionCode());

                deviceInfoCache.put("vn", AppInfo2.getVersionName());

                deviceInfoCache.put("pn", AppInfo2.getPackageName());

            } catch (Throwable t) {
                String msg = Log.getStackTraceString(t);
                Logger.logSdkWarn("ZjSdk", Logger.formatTag(TAG, msg));
            }
        }

        return deviceInfoCache;
    }

    /**
     * oaid -> imei -> android_id -> uuid
     */
    public String getDeviceId() {

        // Fallback order is OAID, then IMEI, then Android ID, then the SdkConfig2 UUID, and a step
        // is skipped only when its value is empty (IMEI also when blank). For example, an empty
        // OAID and IMEI with an Android ID of "abc" yields "abc".
        String deviceId = DeviceId.resolveOaid(null);
        if (TextUtils.isEmpty(deviceId)) {
            // 第二选择为 imei
            Object temp = DeviceId.getImei();

            if (temp instanceof String && StringUtils.isNotBlank((String) temp)) {
                deviceId = (String) temp;

            } else {
                // 第三选择 androidId
                deviceId = DeviceId.getAndroidId();

                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = SdkConfig2.getInstance().getUuid();
                }
            }
        }

        return deviceId;
    }

    public String getDeviceType() {
        if (deviceType == null) {
            // Key 4001 is read with no expiry check, so the first classification persists across
            // launches.
            CacheStore.Entry cacheEntry = CacheStore.getInstance().getEntry(4001);
            if (cacheEntry != null && StringUtils.isNotBlank((String) cacheEntry.value)) {
                deviceType = (String) cacheEntry.value;
            } else {
                deviceType = "phone";
                Context context = SdkManager.getInstance().getAppContext();
                if (context != null) {
                    try {
                        // Keeps only the screen-size bits. LARGE and XLARGE count as "pad", while
                        // SMALL, NORMAL or a failing read stay "phone".
                        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                        if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                            deviceType = "pad";
                        }
                    } catch (Throwable t) {
                        Logger.logThrowable(t);
                    }
                }
                // The result is stored even when the context was null, so the "phone" default then
                // persists too.
                cacheEntry = new CacheStore.Entry();
                cacheEntry.key = 4001;
                cacheEntry.value = deviceType;
                cacheEntry.expireTime = 0;

                CacheStore.getInstance().putEntry(cacheEntry);
            }
        }
        return deviceType;
    }

    /**
     * 当前设备使用的网络类型
     * <p>
     * 可选值：wifi、ethernet、cellular、2g、3g、4g、5g，或未识别的子类型编号
     */
    @SuppressLint("NewApi")
    public String getNetworkType() {

        if (networkType == null) {

            // "" is stored before any check, so a denied switch, missing permission or
            // unrecognised transport leaves "" for the life of the instance.
            networkType = "";

            Context context = SdkManager.getInstance().getAppContext();
            if (context != null
                    && CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState()) {

                PackageManager packageManager = context.getPackageManager();
                if (packageManager.checkPermission(
                        "android.permission.ACCESS_NETWORK_STATE",
                        context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {

                    try {

                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                        // From Android M on, the active network's transports decide; earlier
                        // versions use the legacy NetworkInfo type.
                        if (BuildInfo.getSdkInt() >= Build.VERSION_CODES.M) {

                            Network activeNetwork = cm.getActiveNetwork();

                            if (activeNetwork != null) {
                                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);

                                if (networkCapabilities != null) {
                                    // WiFi
                                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                        networkType = "wifi";

                                        // 蜂窝网络（5g、4g、3g、2g）
                                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                                        // The cellular generation still comes from the legacy
                                        // NetworkInfo subtype; without it the value is the generic
                                        // "cellular".
                                        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();

                                        if (activeNetworkInfo != null) {
                                            networkType = networkTypeName(activeNetworkInfo.getSubtype());
                                        } else {
                                            networkType = "cellular";
                                        }

                                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                                        networkType = "ethernet";
                                    }
                                }
                            }

                        } else {
                            // Before M only Wi-Fi and mobile are recognised, so ethernet and other
                            // types leave "".
                            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
                            if (activeNetworkInfo != null) {

                                // wifi
                                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                    networkType = "wifi";

                                    // 移动网络
                                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                    networkType = networkTypeName(activeNetworkInfo.getSubtype());
                                }
                            }
                        }

                    } catch (Throwable t) {
                        Logger.logThrowable(t);
                    }
                }

            }

        }

        return networkType;
    }

    /**
     * Maps a TelephonyManager subtype to a generation label. Any unlisted code, such as
     * NETWORK_TYPE_UNKNOWN (0), is returned as its number, here "0".
     */
    public final String networkTypeName(int networkType) {

        String networkTypeName = String.valueOf(networkType);

        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_NR:
                networkTypeName = "5g";
                break;

            case TelephonyManager.NETWORK_TYPE_LTE:
                networkTypeName = "4g";
                break;

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkTypeName = "3g";
                break;

            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkTypeName = "2g";
                break;
        }

        return networkTypeName;
    }

    /**
     * 运营商代码（MCC+MNC）
     */
    public String getNetworkOperator2() {

        if (networkOperator == null) {
            networkOperator = "";

            Context context = SdkManager.getInstance().getAppContext();
            if (context != null) {

                // Starts from the controller switch. Below Android Q the ACCESS_NETWORK_STATE
                // permission is also required, while from Q on the switch alone decides.
                boolean transient_ = CustomControllerManager.getInstance().getControllerWrapper().canUseNetworkState();
                if (transient_ && BuildInfo.getSdkInt() < Build.VERSION_CODES.Q) {

                    PackageManager packageManager = context.getPackageManager();
                    transient_ = packageManager.checkPermission(
                            Manifest.permission.ACCESS_NETWORK_STATE,
                            context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
                }

                if (transient_) {

                    try {

                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                        // Whatever TelephonyManager returns is stored; if the call throws, the
                        // field stays "".
                        networkOperator = telephonyManager.getNetworkOperator();
                    } catch (Throwable t) {
                        Logger.logThrowable(t);
                    }
                }
            }
        }

        return networkOperator;
    }

    /**
     * 应用信息
     */
    public Map<String, Object> getAppInfo() {
        // 第一次才去获取值，第二次读取缓存
        if (appInfoCache.isEmpty()) {

            // As in getDeviceInfo, a failure part-way leaves a partly filled map, which is
            // returned as is until clearCache.
            try {

                appInfoCache.put("app_pkg_name", AppInfo2.getPackageName());

                appInfoCache.put("app_name", AppInfo2.getAppName());

                appInfoCache.put("app_ver", AppInfo2.getVersionName());

                appInfoCache.put("sdk_ver", ZjSdk.getSdkVersion(null));

                appInfoCache.put("plug_ver", SdkManager.VERSION_CODE);

            } catch (Throwable t) {
                String msg = Log.getStackTraceString(t);
                Logger.logSdkWarn("ZjSdk", Logger.formatTag(TAG, msg));
            }
        }

        return appInfoCache;
    }

    /**
     * Clears only the two maps, so the next getAppInfo and getDeviceInfo rebuild them. The
     * underlying values stay cached in DeviceId, BuildInfo and AppInfo2, so the rebuilt maps
     * normally repeat them.
     */
    public void clearCache() {
        appInfoCache.clear();
        deviceInfoCache.clear();
    }

    public static class Holder {

        /**
         * Created once, when Holder is first used.
         */
        public static final NetworkInfo2 INSTANCE = new NetworkInfo2();

        public static NetworkInfo2 getInstance() {
            return INSTANCE;
        }
    }

}
