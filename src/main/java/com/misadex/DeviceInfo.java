package com.misadex;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.obdario.control.init.ApplicationBase;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identifiers sent with login and device reports. Apps may no longer read IMEI/IMSI, so
 * the ids are the ones an app can read: ANDROID_ID for the device, the SIM operator for the
 * subscriber, and the Wi-Fi interface's address when the system exposes it.
 */
public final class DeviceInfo {

    /**
     * The application object, so callers need no Context; it must be set before any method here
     * runs.
     */
    public static Context app() {
        return ApplicationBase.instance;
    }

    /**
     * getUdid, getDeviceId and getImei all return the same ANDROID_ID value through
     * DeviceUtils2.getImei, "" when unset.
     */
    public static String getUdid() {
        return DeviceUtils2.getImei();
    }

    public static String getDeviceId() {
        return DeviceUtils2.getImei();
    }

    public static String getImei() {
        return DeviceUtils2.getImei();
    }

    /** The SIM operator (MCC+MNC), the part of the IMSI an app can read; empty without a SIM. */
    public static String getImsi() {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM that is absent, locked or not yet loaded gives "", so getSimOperator is read only
        // from a ready SIM.
        if (tm == null || !hasSim()) return "";
        String op = tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static boolean hasSim() {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the Wi-Fi interface counts; with no wlan0 the loop ends and "" is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                // The system may hide the hardware address; that gives "" rather than an empty
                // join.
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // %X on a byte prints it unsigned: (byte) -1 becomes "FF", so six bytes give
                    // e.g. "0A:1B:2C:3D:4E:FF".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
