package com.zj.zjsdkplug.internal.vivo;
import android.content.Context;

public class SamsungOaidProvider {
    public Context context;

    public SamsungOaidProvider(Context context) {
        this.context = context;
    }

    public SamsungOaidProvider() {
    }
}
