// Stand-in for the Pangle/CSJ ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.openadsdk;
import android.app.Activity;

public class TTAdManager {
    public String sDKVersion;

    /** A placeholder ad network: see PlaceholderAdNative for what it loads. */
    public TTAdNative createAdNative(android.content.Context context) { return new PlaceholderAdNative(context); }

    public String getSDKVersion() {
        return sDKVersion;
    }
}
