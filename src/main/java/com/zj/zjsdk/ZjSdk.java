package com.zj.zjsdk;

import android.content.Context;

import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.init.InitParams;

import java.util.List;

/**
 * The ad SDK's entry point for the host app: init with the app's
 * ids; the listener hears once whether the SDK came up. ready() and reset() are called by the
 * plug-in's SdkManager (through reflection) when it is up or set back.
 */
public final class ZjSdk {
    /**
     * Volatile so a change made on one thread is seen by readers on others.
     */
    private static volatile boolean isReady;
    private static List<Integer> plats;

    private ZjSdk() {
    }

    /** Told once whether init succeeded. */
    public interface ZjSdkInitListener {
        void initSuccess();

        void initFail(int code, String msg);
    }

    /** Told once whether start (after initWithoutStart) succeeded. */
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(int code, String msg);
    }

    public static void init(Context context, InitParams params, ZjSdkInitListener listener) {
        SdkManager.getInstance().init(context, params, listener);
    }

    public static boolean isReady() {
        return isReady;
    }

    private static void ready() {
        isReady = true;
    }

    private static void reset() {
        isReady = false;
    }

    /** Platforms the host app asked not to use (1 GDT, 2 Baidu, 3 CSJ ...); none unless given. */
    public static List<Integer> getPlats() {
        return plats;
    }

    public static int getSdkInt() {
        return SdkManager.VERSION_CODE;
    }

    /** The version name made from the version code: 2058001 gives "2.58.1". */
    public static String getSdkVersion(Context context) {
        int code = SdkManager.VERSION_CODE;
        // Minor and patch take three digits each and are not zero-padded: 2001005 gives "2.1.5".
        return (code / 1000000) + "." + (code / 1000 % 1000) + "." + (code % 1000);
    }
}
