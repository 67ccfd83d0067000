/*
 * Resolves the Android ID, IMEI and OAID, each once per process, into a static field. For each
 * one, a CustomControllerManager wrapper decides whether the device may be read; when it may not,
 * the controller's own value is used instead. Otherwise a CacheStore entry (3001, 3002 or 3003) is
 * tried before the system read, and fresh values are written back. resolveOaid also starts an OAID
 * load whose callback overwrites the field and the cache and passes the result to SdkConfig2.
 * isBlankId defines which values count as missing.
 */
package com.zj.zjsdkplug.internal.device;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.deviceid.OaidCallbacks;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.PrefsHelper;
import com.zj.zjsdkplug.internal.util.StringUtils;

public class DeviceId {

    public static final String TAG = "DID";

    public static String androidId = null;

    /**
     * Stays null until resolveOaid runs. After that it is non-null, so later calls return it, and
     * only the OAID callback or setOaid changes it.
     */
    public static String oaid = null;

    public static String imei = null;

    /**
     * Returns the raw field, which is null if resolveOaid has not run yet.
     */
    public static String getOaid() {
        return oaid;
    }

    public static String getAndroidId() {

        if (androidId == null) {
            // Set to "" first, so a missing context or a failing read still marks the lookup as
            // done.
            androidId = "";

            // When the device may not be read, the controller's value (or "") is used and nothing
            // is cached.
            if (!CustomControllerManager.getInstance().getControllerWrapper().canUseAndroidId()) {
                String id = CustomControllerManager.getInstance().getControllerWrapper().getAndroidId();
                androidId = id != null? id : "";
                return androidId;
            }


            CacheStore cacheStore = CacheStore.getInstance();
            CacheStore.Entry cacheEntry = cacheStore.getEntry(3001);
            // The cache is used only while unexpired. 259200000 ms is 3 × 24 × 3600 × 1000, so an
            // ID saved at time T is reused until T + 3 days.
            if (cacheEntry != null && StringUtils.isNotBlank((String) cacheEntry.value)
                    && cacheEntry.expireTime > System.currentTimeMillis()) {
                // 从缓存读取
                androidId = (String) cacheEntry.value;
            } else {
                // 从手机读取
                String deviceId = "";
                Context context = SdkManager.getInstance().getAppContext();

                if (context != null) {
                    try {
                        ContentResolver cr = context.getContentResolver();
                        deviceId = Settings.System.getString(cr, Settings.Secure.ANDROID_ID);
                        deviceId = deviceId != null ? deviceId : "";
                        androidId = deviceId;

                        // 保存到缓存，3 天有效
                        cacheEntry = new CacheStore.Entry();
                        cacheEntry.key = 3001;
                        cacheEntry.value = androidId;
                        cacheEntry.expireTime = System.currentTimeMillis() + 259200000L;

                        cacheStore.putEntry(cacheEntry);

                    } catch (Throwable t) {
                        Logger.logChunked("ZjSdk", Logger.formatTag(TAG, "getAndroidId error"));
                    }
                }
            }
        }
        return androidId;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {

        if (imei == null) {
            // Controller path: its single IMEI wins when non-empty, else the first non-empty entry
            // of its IMEI list, else "". For example, a null IMEI with the list {"", "x"} yields
            // "x".
            if (!CustomControllerManager.getInstance().getControllerWrapper().canUsePhoneState()) {
                String id = CustomControllerManager.getInstance().getControllerWrapper().getImei();
                if (TextUtils.isEmpty(id)) {
                    String[] ids = CustomControllerManager.getInstance().getControllerWrapper().getImeis();
                    if (ids != null) {
                        for (String testId : ids) {
                            if (!TextUtils.isEmpty(testId)) {
                                id = testId;
                                break;
                            }
                        }
                    }
                }
                imei = id != null ? id : "";
                return imei;
            }

            imei = "";

            CacheStore cacheStore = CacheStore.getInstance();
            CacheStore.Entry cacheEntry = cacheStore.getEntry(3002);
            // There is no expiry check for key 3002, so a cached non-blank value is kept
            // regardless of expireTime.
            if (cacheEntry != null && StringUtils.isNotBlank((String) cacheEntry.value)) {
                imei = (String) cacheEntry.value;
            } else if (BuildInfo.getSdkInt() < Build.VERSION_CODES.Q) {
                Context context = SdkManager.getInstance().getAppContext();

                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    if (packageManager.checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                        try {
                            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                            String newImei = telephonyManager.getDeviceId();
                            // A blank reading keeps "", and "" is still cached. The cache check
                            // above rejects blank values, so the read is repeated in the next
                            // process.
                            imei = StringUtils.isNotBlank(newImei) ? newImei : imei;

                            // 保存到缓存
                            cacheEntry = new CacheStore.Entry();
                            cacheEntry.key = 3002;
                            cacheEntry.value = imei;
                            cacheEntry.expireTime = 0;

                            cacheStore.putEntry(cacheEntry);

                        } catch (Throwable ignore) {
                        }
                    }

                }
            }
        }
        return imei;
    }

    /**
     * Same as resolveOaid(null).
     */
    public static String getDeviceId2() {
        return resolveOaid(null);
    }

    /**
     * Overwrites the field directly, bypassing the cache and SdkConfig2, and returns the same id.
     */
    public static String setOaid(String id) {
        oaid = id;
        return id;
    }

    public static boolean isInvalidId(Object id) {
        return isBlankId(id);
    }

    /**
     * Does its lookup only while oaid is null. A non-blank initOaid becomes the value before the
     * load reports back; on the controller path it is used only when the controller's OAID is
     * blank.
     */
    public static String resolveOaid(String initOaid) {

        if (oaid == null) {

            // 允许/不允许获取oaid
            if (!CustomControllerManager.getInstance().getControllerWrapper().canUseOaid()) {
                String id = CustomControllerManager.getInstance().getControllerWrapper().getOaid();
                if (!isBlankId(id)) {
                    initOaid = id;
                }
                oaid = initOaid != null ? initOaid : "";
            } else {

                // The do/while(false) is a single pass that break leaves as soon as the cache
                // supplies a value, skipping the load.
                do {
                    CacheStore.Entry entry = CacheStore.getInstance().getEntry(3003);
                    // A cached OAID is used only when it is unexpired and not blank per isBlankId.
                    if (entry != null && entry.expireTime > System.currentTimeMillis() && !isBlankId(entry.value)) {
                        oaid = (String) entry.value;
                        break;
                    }

                    // oaid初始化，在获取之前就写入
                    if (!isBlankId(initOaid)) {
                        oaid = initOaid;
                    }

                    try {
                        // Whenever the callback runs, it replaces oaid and refreshes entry 3003,
                        // so later callers see the loaded value.
                        OaidCallbacks.loadOaid(SdkManager.getInstance().getAppContext(), new OaidCallbacks.OaidCallback() {
                            @Override
                            public void onOaidLoaded(String id) {

                                // oaid有值则设置，否则置空
                                oaid = !isBlankId(id) ? id : "";

                                // 写入cache
                                CacheStore cacheStore = CacheStore.getInstance();
                                // Reuses the existing entry object when there is one, and putEntry
                                // stores it back under the same key.
                                CacheStore.Entry entry = cacheStore.getEntry(3003);
                                // 缓存项不存在，创建一个
                                if (entry == null) {
                                    entry = new CacheStore.Entry();
                                }
                                // 更新，3 天有效
                                entry.key = 3003;
                                entry.value = oaid;
                                entry.expireTime = System.currentTimeMillis() + 259200000L;

                                // 保存到缓存
                                cacheStore.putEntry(entry);

                                // 设置到SdkConfig2中
                                SdkConfig2.getInstance().saveOaid(id);
                            }
                        });

                    } catch (Throwable ignore) {
                    }

                } while (false);
            }

            // 读取ipdsdk里面保存的oaid
            if (isBlankId(oaid)) {
                // If the OAID is still blank at this point (for example, the load has not reported
                // back yet), the value stored under "oaid" in the "IPD_SHARED" preferences is
                // used, or "".
                SharedPreferences prefs = PrefsHelper.getPrefs("IPD_SHARED");
                String id = PrefsHelper.readString(prefs, "oaid", null);
                oaid = id != null? id : "";
            }

            // 保存到SdkConfig2
            SdkConfig2.getInstance().saveOaid(oaid);

        }

        return oaid;
    }

    /**
     * 判断一个字符串是否为 null、空或仅包含 0（忽略分隔符和空白，长度任意）
     *
     * @param s 输入字符串
     * @return 如果为 null、空或仅包含 0，返回 true；否则返回 false
     */

    public static boolean isZeroOrBlank(String s) {
        if (TextUtils.isEmpty(s)) {
            return true;
        }
        // 移除分隔符和空白字符，例如 "000-000" -> "000000"
        String sanitized = s.replaceAll("[-\\s]", "");
        // Examples: " - - " sanitizes to "" and counts as blank; "00-00" becomes "0000" and
        // matches; "0a0" does not match.
        if (sanitized.isEmpty()) {
            return true;
        }
        // 检查是否仅包含 0
        return sanitized.matches("0+");
    }


    /**
     * Non-String input (including null), empty strings, all-zero strings after removing dashes and
     * whitespace, and the literal FORBIDDEN all count as missing. For example, "0000-0000" and
     * "FORBIDDEN" both return true.
     */
    public static boolean isBlankId(Object id) {
        return !(id instanceof String) || TextUtils.isEmpty((String) id) || isZeroOrBlank((String) id) || "FORBIDDEN".equals(id);
    }


}
