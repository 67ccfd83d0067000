package com.zj.zjsdkplug.internal.nativead14;
import android.app.Activity;

public class FeedAdView {
    public Activity activity;

    public FeedAdView(Activity activity) {
        this.activity = activity;
    }

    public FeedAdView() {
    }
}
