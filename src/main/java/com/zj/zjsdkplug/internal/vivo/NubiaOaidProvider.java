package com.zj.zjsdkplug.internal.vivo;
import android.content.Context;

public class NubiaOaidProvider {
    public Context context;

    public NubiaOaidProvider(Context context) {
        this.context = context;
    }

    public NubiaOaidProvider() {
    }
}
