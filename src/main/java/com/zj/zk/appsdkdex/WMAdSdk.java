package com.zj.zk.appsdkdex;

public class WMAdSdk {

    public interface IInitCallback {
        void onSuccess();
        void onFail(String msg);
    }

    static class Builder {
    }

    static String getSdkVersion() { return null; }
}
