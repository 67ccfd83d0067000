// Stand-in for the Tanx ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.alimm.tanx.ui;
import com.alimm.tanx.ui.ad.ITanxSdkManager;
import com.alimm.tanx.core.config.TanxConfig;
import com.alimm.tanx.core.TanxInitListener;
import android.app.Application;

public class TanxSdk {

    public static ITanxSdkManager getSDKManager() { return null; }
    public static Object init(Application application, TanxConfig tanxConfig, TanxInitListener tanxInitListener) { return null; }
}
