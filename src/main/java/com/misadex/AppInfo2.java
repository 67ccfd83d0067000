package com.misadex;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorrerel.tools.AppTool;
import com.obdario.control.init.ApplicationBase;

/**
 * The device's network state (with the app's "no network" toast when asked), its install channel
 * and MAC address.
 */
public class AppInfo2 {

    /**
     * The no-network toast text. AsyncTaskBase and AuthenticatePresenter put the same words in
     * their 404 errors.
     */
    private static final String NO_NETWORK = "网络异常，请检查网络";

    /**
     * This may be null. activeNetwork treats a null context as no network.
     */
    private static Context context() {
        return ApplicationBase.instance;
    }

    private static NetworkInfo activeNetwork() {
        Context c = context();
        if (c == null) {
            return null;
        }
        // A missing context or ConnectivityManager reads as no active network.
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        // Only a network that is fully connected counts; one that is still connecting answers
        // false.
        return info != null && info.isConnected();
    }

    /** Whether the network is up; when it is not and showToast is set, the user is told. */
    public static boolean isNetworkAvailable(boolean showToast) {
        boolean available = isNetworkAvailable();
        if (!available && showToast) {
            ToastUtil.show(NO_NETWORK);
        }
        return available;
    }

    /**
     * These three are aliases that answer exactly what isNetworkAvailable() answers.
     */
    public static boolean isNetworkConnected() { return isNetworkAvailable(); }

    public static boolean checkNetConnection() { return isNetworkAvailable(); }

    public static boolean isAvailable() { return isNetworkAvailable(); }

    /** Web pages use their normal cache policy while online, else their cached copy. */
    public static boolean isCacheEnabled() { return isNetworkAvailable(); }

    /**
     * These three are aliases of isNetworkAvailable(showToast), so each may show the toast.
     */
    public static boolean isNetAvailable(boolean showToast) { return isNetworkAvailable(showToast); }

    public static boolean checkNetwork(boolean showToast) { return isNetworkAvailable(showToast); }

    public static boolean canSend(boolean showToast) { return isNetworkAvailable(showToast); }

    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        // Only a connected Wi-Fi network answers true; a connected mobile network answers false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 0: no network, 1: Wi-Fi, 2: another network. */
    public static int getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** The audio mode the phone is in (AudioManager.getMode). */
    public static int getSoftTag() {
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager reads as MODE_NORMAL.
        return am == null ? AudioManager.MODE_NORMAL : am.getMode();
    }

    /** The install channel (DeviceUtils2.getChannelName). */
    public static String getChannel() {
        return DeviceUtils2.getChannelName();
    }

    public static String getMacAddress() {
        return AppTool.getWifiMac();
    }

    /**
     * This is the same value as getMacAddress under another name.
     */
    public static String getMac() {
        return getMacAddress();
    }
}
