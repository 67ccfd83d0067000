package com.zj.zjsdkplug.internal.vivo;
import android.content.Context;

public class MeizuOaidProvider {
    public Context context;

    public MeizuOaidProvider(Context context) {
        this.context = context;
    }

    public MeizuOaidProvider() {
    }
}
