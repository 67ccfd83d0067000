// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ.widget;
import android.content.Context;
import android.app.Activity;

public class NativeAdContainer {
    public Context context;

    public NativeAdContainer(Context context) {
        this.context = context;
    }
    public Activity activity;

    public NativeAdContainer(Activity activity) {
        this.activity = activity;
    }

    public NativeAdContainer() {
    }
}
