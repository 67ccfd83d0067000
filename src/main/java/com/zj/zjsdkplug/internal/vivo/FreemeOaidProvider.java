package com.zj.zjsdkplug.internal.vivo;
import android.content.Context;

public class FreemeOaidProvider {
    public Context context;

    public FreemeOaidProvider(Context context) {
        this.context = context;
    }

    public FreemeOaidProvider() {
    }
}
