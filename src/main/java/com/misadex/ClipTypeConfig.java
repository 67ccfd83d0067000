/*
 * Singleton that reports whether the clip-type preference is on, reading it from preferences on
 * every call.
 */
package com.misadex;

public class ClipTypeConfig {

    public static volatile ClipTypeConfig instance;

    public static ClipTypeConfig getInstance() {
        if (instance == null) {
            synchronized (ClipTypeConfig.class) {
                if (instance == null) {
                    instance = new ClipTypeConfig();
                }
            }
        }
        return instance;
    }

    public boolean isClipType() {
        // A missing value defaults to "1", so clip type counts as on until another value is
        // stored.
        String clipType = PreferenceHelper2.getInstance().getStringWithDefault("common_key_clip_type", "1");
        if ("1".equals(clipType)) {
            return true;
        } else {
            return false;
        }
    }

}
