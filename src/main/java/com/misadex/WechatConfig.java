package com.misadex;

public class WechatConfig {
    /**
     * Read once when the class loads, so these values cannot change at runtime.
     */
    public static final String APP_ID = getAppId();
    public static final String APP_SECRET = getAppSecret();
    /** The QQ open platform app id the QQ shares are made with (set per build, like APP_ID). */
    public static final String qqAppId = "YOUR_QQ_APP_ID";

    public static String getAppId() {

            return "YOUR_WECHAT_APP_ID";

    }

    public static String getAppSecret() {

            return "YOUR_WECHAT_APP_SECRET";

    }
}
