package com.rensavio.media.widget.videolist;

/**
 * Video definitions of the VOD tracks; PLAY is the one the app plays, the original ("OD").
 */
public enum VideoQuality {
    /**
     * getValue gives "OD", the definition the tracks are matched by.
     */
    PLAY("OD");

    private final String value;

    VideoQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
