package com.zj.zjsdkplug.internal.vivo;
import android.content.Context;

public class LenovoOaidProvider {
    public Context context;

    public LenovoOaidProvider(Context context) {
        this.context = context;
    }

    public LenovoOaidProvider() {
    }
}
