package com.zj.adsdk.lib;

public class PtgAdSdk {

    public interface Callback {
        void fail(int code, String msg);
        void success();
    }
}
