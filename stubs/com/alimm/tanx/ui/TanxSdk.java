// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.ui;
import com.alimm.tanx.ui.ad.ITanxSdkManager;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.core.TanxInitListener;
import android.app.Application;

/** Started once with its config; the manager exists from then on. */
public class TanxSdk {
    private static ITanxSdkManager manager;
    private static TanxConfig config;

    public static ITanxSdkManager getSDKManager() { return manager; }

    public static void init(Application application, TanxConfig tanxConfig, TanxInitListener listener) {
        config = tanxConfig;
        manager = new ITanxSdkManager();
        if (listener != null) {
            listener.succ();
        }
    }
}
