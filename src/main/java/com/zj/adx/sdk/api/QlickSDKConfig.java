package com.zj.adx.sdk.api;

public class QlickSDKConfig {

    public static class Builder {
        public String sdkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
