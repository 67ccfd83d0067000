// Stand-in for the ZM Fission ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.zm.fissionsdk.api;
import android.content.Context;
import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

public class FissionSdk {

    public static IFissionLoadManager getLoadManager() { return null; }

    public interface InitCallback {
        void onSuccess();
        void onFailed(int i, String s);
    }

    static String getSdkVersionName() { return null; }

    static Object init(Context context, FissionConfig fissionConfig, InitCallback initCallback) { return null; }


}
