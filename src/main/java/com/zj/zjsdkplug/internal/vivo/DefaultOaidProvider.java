package com.zj.zjsdkplug.internal.vivo;
import android.content.Context;

public class DefaultOaidProvider {
    public Context context;

    public DefaultOaidProvider(Context context) {
        this.context = context;
    }

    public DefaultOaidProvider() {
    }

    public boolean isSupported() { return false; }
}
