// Stand-in for the Meishu ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.meishu.sdk.core;

import android.content.Context;

/** The SDK's entry: started once with the app id. */
public class AdSdk {
    public static final String VERSION_NAME = "1.0.0";
    private static String appId;

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static void init(Context context, String id) {
        appId = id;
    }
}
