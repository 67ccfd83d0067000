/*
 * Builds a device identifier. getDeviceId joins the IMEI, ANDROID_ID, build serial and a persisted
 * random UUID, hashes the result with SHA-1 and returns it as upper-case hex. getDeviceUUID keeps
 * that UUID in ZMMKV when ZMMKV.IS_VALID is true, and otherwise in SharedPreferences from
 * SdkConfig.context, so the UUID survives restarts. Each hardware reader catches its own failure
 * and returns an empty string.
 */
package com.zj.zjdsp.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zj.zjdsp.core.config.SdkConfig;
import com.zj.zmmkv.ZMMKV;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdUtil {

    /**
     * 将 IMEI、ANDROID_ID、SERIAL 和保存的 UUID 拼接后取 SHA1 作为设备 id；
     * 如果都没有获取到或计算失败，则返回随机生成的 UUID。
     *
     * @param context context
     * @return device id
     */
    public static String getDeviceId(Context context) {
        StringBuilder deviceId = new StringBuilder();
        String imei = getIMEI(context);
        String androidId = getAndroidId(context);
        String serial = getSERIAL();
        String uuid = getDeviceUUID();
        // Missing parts are skipped rather than left as empty slots. IMEI "A" plus UUID "u" gives
        // "A|u"; a trailing "|" appears only when the UUID is absent, as in "A|B|".
        if (imei != null && imei.length() > 0) {
            deviceId.append(imei);
            deviceId.append("|");
        }
        if (androidId != null && androidId.length() > 0) {
            deviceId.append(androidId);
            deviceId.append("|");
        }
        if (serial != null && serial.length() > 0) {
            deviceId.append(serial);
            deviceId.append("|");
        }
        if (uuid != null && uuid.length() > 0) {
            deviceId.append(uuid);
        }
        if (deviceId.length() > 0) {
            try {
                byte[] hash = getHashByString(deviceId.toString());
                String sha1 = bytesToHex(hash);
                // An unavailable SHA1 digest yields empty bytes and so an empty hex string, which
                // falls through to the random fallback.
                if (sha1.length() > 0) {
                    return sha1;
                }
            } catch (Exception e) {
            }
        }
        // This fallback is not stored, so it differs on every call.
        String uuidKey = UUID.randomUUID().toString();
        return uuidKey.replace("-", "");
    }

    /**
     * Each byte becomes two hex digits: -1 is shifted to 255 and gives "ff", and 10 is zero-padded
     * to "0a". A 20-byte SHA-1 therefore gives 40 characters, upper-cased at the end.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder();
        // 把数组每一字节换成16进制连成字符串
        int digital;
        for (byte aByte : bytes) {
            digital = aByte;
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase(Locale.CHINA);
    }

    @SuppressLint("HardwareIds")
    public static String getIMEI(Context context) {
        // Any Throwable, such as a permission failure, yields ""; a null result from the platform
        // is treated as absent by getDeviceId.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }



    @SuppressLint("HardwareIds")
    private static String getSERIAL() {
        try {
            return Build.SERIAL;
        } catch (Exception e) {
            return "";
        }
    }

    private static final String ZJ_UUID_SP_KV = "ZJ_CONFIG_UUID";
    private static final String ZJ_UUID_KEY = "ZJ_UUID_VALUE";

    /**
     * 获取已经保存的UUID，如果没有就用当前生成的UUID保存
     *
     * @return 唯一标志TOKEN
     */
    public static String getDeviceUUID() {
        // Stays "" if reading throws, which leads to a new UUID below. Without ZMMKV and without
        // SdkConfig.context the method returns null, and getDeviceId then builds the id without a
        // UUID part.
        String uuidKey = "";
        SharedPreferences spL = null;
        try {
            if (ZMMKV.IS_VALID) {
                uuidKey = ZMMKV.mmkvWithID(ZJ_UUID_SP_KV).decodeString(ZJ_UUID_KEY);
            }else{
              if (SdkConfig.context == null){
                  return null;
              }
                spL = SdkConfig.context.getSharedPreferences(ZJ_UUID_SP_KV, Context.MODE_PRIVATE);
                uuidKey = spL.getString(ZJ_UUID_KEY, "");
            }
        } catch (Throwable ignore) {
        }

        // Generates a 32-character lower-case UUID and writes it to the store it was read from. If
        // that write fails, the value is still returned, but the next call generates a different
        // one.
        if (uuidKey == null || uuidKey.length() <= 0) {
            String uuid = UUID.randomUUID().toString();
            uuidKey = uuid.replace("-", "").toLowerCase();
            try {
                if (ZMMKV.IS_VALID) {
                    ZMMKV.mmkvWithID(ZJ_UUID_SP_KV).encode(ZJ_UUID_KEY,uuidKey);
                }else if (spL != null){
                    spL.edit().putString(ZJ_UUID_KEY, uuidKey).apply();
                }
            } catch (Throwable ignore) {
            }
        }
        return uuidKey;
    }

    /**
     * Hashes UTF-8 bytes, so the same id string gives the same digest regardless of the device's
     * default charset.
     */
    private static byte[] getHashByString(String info) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA1");
            sha.reset();
            sha.update(info.getBytes(StandardCharsets.UTF_8));
            return sha.digest();
        } catch (Exception e) {
            return "".getBytes();
        }
    }
}
