package com.zj.zjsdkplug.internal.content;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import android.content.Context;

public class AdContentView {
    public Context context;
    public AdUnit adUnit;

    public AdContentView(Context context, AdUnit adUnit) {
        this.context = context;
        this.adUnit = adUnit;
    }

    public AdContentView() {
    }
}
