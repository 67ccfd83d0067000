package com.zj.zjsdkplug.internal.vivo;
import android.content.Context;

public class XiaomiOaidProvider {
    public Context context;

    public XiaomiOaidProvider(Context context) {
        this.context = context;
    }

    public XiaomiOaidProvider() {
    }
}
