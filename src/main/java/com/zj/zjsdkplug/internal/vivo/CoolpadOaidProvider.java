package com.zj.zjsdkplug.internal.vivo;
import android.content.Context;

public class CoolpadOaidProvider {
    public Context context;

    public CoolpadOaidProvider(Context context) {
        this.context = context;
    }

    public CoolpadOaidProvider() {
    }
}
