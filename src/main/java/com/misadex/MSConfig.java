package com.misadex;

/**
 * The app's runtime config under the name the recharge and history screens import; it is the
 * one AppConfig instance, so values set through either name are seen through both.
 */
public final class MSConfig {

    private MSConfig() {
    }

    public static AppConfig getInstance() {
        // No copy: both names return the same AppConfig object.
        return AppConfig.getInstance();
    }
}
