package com.dorrerel.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.misadex.AppEnv;

/**
 * The device's network as the calls and payments see it: whether it is connected, and whether
 * through wifi or mobile data.
 */
public class NetState {

    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;

    /**
     * Returns null when AppEnv has no app context yet or the connectivity service is missing. The
     * checks below treat null as no network.
     */
    public static NetworkInfo activeNetwork() {
        Context context = AppEnv.appContext;
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** True when some network is connected. */
    public static boolean checkNetConnection() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** NET_WIFI, NET_MOBILE or NET_NONE for the network a call would use now. */
    public static int checkPhoneCallNetType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        // Any connected type other than wifi, ethernet or a VPN for example, counts as NET_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    /** The network type handed to the SIP engine after a network change. */
    public static int netWorkChange() {
        return checkPhoneCallNetType();
    }
}
