// Stand-in for the Tencent GDT/YLH ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.qq.e.ads.nativ;
import android.content.Context;
import android.app.Activity;

public class MediaView {
    public Context context;

    public MediaView(Context context) {
        this.context = context;
    }
    public Activity activity;

    public MediaView(Activity activity) {
        this.activity = activity;
    }

    public MediaView() {
    }

    public Object post(Runnable runnable) { return null; }
}
