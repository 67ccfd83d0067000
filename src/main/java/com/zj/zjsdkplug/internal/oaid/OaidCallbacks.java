package com.zj.zjsdkplug.internal.oaid;

public class OaidCallbacks {

    public interface OaidCallback {
        void onOaid(String id);
    }

    static Object register(OaidCallback oaidCallback) { return null; }
}
