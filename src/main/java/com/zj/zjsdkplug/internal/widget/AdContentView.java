package com.zj.zjsdkplug.internal.widget;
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

    public void setContentInfo(String message, Bitmap bitmap, int code, String message2, float number) { }
    public void setContent(String message, Bitmap bitmap, int code, String message2, float number) { }
}
