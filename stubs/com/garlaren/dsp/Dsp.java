// Stand-in for the Garlaren DSP ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.garlaren.dsp;
import android.content.Context;
import android.text.TextUtils;

import com.garlaren.dsp.api.DspLoadManager;

/** The DSP's entry: started once with its config; its loader exists from then on. */
public class Dsp {
    public static final String SDK_VERSION = "1.0.0";
    private static DspConfig config;

    public static void init(Context context, DspConfig dspConfig) {
        if (dspConfig == null || TextUtils.isEmpty(dspConfig.appId)) {
            if (dspConfig != null && dspConfig.initCallback != null) {
                dspConfig.initCallback.onFail(-1, "app id is empty");
            }
            return;
        }
        config = dspConfig;
        if (config.initCallback != null) {
            config.initCallback.onSuccess();
        }
    }

    private static final DspLoadManager LOAD_MANAGER = new PlaceholderLoadManager();

    /** The placeholder DSP (see PlaceholderLoadManager); null before init. */
    public static DspLoadManager getLoadManager() { return config != null ? LOAD_MANAGER : null; }
    public static String getSDKVersion() { return SDK_VERSION; }
}
