// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.comm.managers;
import android.content.Context;

/** Keeps the app id it is initialised with; start reports success once it has one. */
public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        default void onStartSuccess() { }
        default void onStartFailed(Exception e) { }
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        if (listener == null) {
            return;
        }
        if (appId != null) {
            listener.onStartSuccess();
        } else {
            listener.onStartFailed(new IllegalStateException("init first"));
        }
    }

    public static void init(Context context, String id) {
        appId = id;
    }
}
