// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api;
import android.content.Context;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

public class FissionSdk {

    private static final IFissionLoadManager LOAD_MANAGER = new PlaceholderLoadManager();

    /** The placeholder network (see PlaceholderLoadManager); null before init. */
    public static IFissionLoadManager getLoadManager() { return config != null ? LOAD_MANAGER : null; }

    public interface InitCallback {
        default void onSuccess() { }
        default void onFailed(int i, String s) { }
    }

    public static final String SDK_VERSION = "1.0.0";
    private static FissionConfig config;

    public static String getSdkVersionName() { return SDK_VERSION; }

    /** Keeps the config; the SDK is started once it has an app id. */
    public static void init(Context context, FissionConfig fissionConfig, InitCallback initCallback) {
        if (fissionConfig == null || fissionConfig.appId == null || fissionConfig.appId.isEmpty()) {
            if (initCallback != null) initCallback.onFailed(-1, "app id is empty");
            return;
        }
        config = fissionConfig;
        if (initCallback != null) initCallback.onSuccess();
    }


}
