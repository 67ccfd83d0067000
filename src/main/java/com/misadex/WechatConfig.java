package com.misadex;

public class WechatConfig {
    public static final String APP_ID = getAppId();
    public static final String APP_SECRET = getAppSecret();

    public static String getAppId() {

            return "YOUR_WECHAT_APP_ID";

    }

    public static String getAppSecret() {

            return "YOUR_WECHAT_APP_SECRET";

    }
}
