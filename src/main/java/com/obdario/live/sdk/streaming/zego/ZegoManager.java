/*
 * Static settings for the streaming engine, plus one shared, mutable preview tag.
 * setLastPreviewTag records a tag, and isLastPreview reports whether a given tag is still the most
 * recent one.
 */
package com.obdario.live.sdk.streaming.zego;

public class ZegoManager {
    public static final long APP_ID = 0L;// yourAppId
    public static final String APP_SIGN = "YOUR_APP_SIGN";// yourAppSign
    public static long lastPreviewTag;
    public static final boolean IS_TEST = false;

    public static boolean isLastPreview(long tag) {
        return lastPreviewTag == tag;
    }

    public static void setLastPreviewTag(long tag) {
        lastPreviewTag = tag;
    }

}
