package com.zj.zjsdkplug.internal.vivo;
import android.content.Context;

public class OppoOaidProvider {
    public Context context;

    public OppoOaidProvider(Context context) {
        this.context = context;
    }

    public OppoOaidProvider() {
    }
}
