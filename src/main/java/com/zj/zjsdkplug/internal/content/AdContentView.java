package com.zj.zjsdkplug.internal.content;
import android.graphics.Bitmap;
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

    public Object getVisibility() { return null; }
    public void bind(String message, Bitmap bitmap, int code, String message2, float number) { }
    public void removeAllViews() { }
}
