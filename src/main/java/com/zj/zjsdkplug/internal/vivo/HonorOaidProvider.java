package com.zj.zjsdkplug.internal.vivo;
import android.content.Context;

public class HonorOaidProvider {
    public Context context;

    public HonorOaidProvider(Context context) {
        this.context = context;
    }

    public HonorOaidProvider() {
    }
}
