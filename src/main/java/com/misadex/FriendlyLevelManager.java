package com.misadex;

import android.graphics.Color;

import com.obdario.chat.data.FriendlyLevelBean;

/**
 * Look-ups on the intimacy (friendly) levels: the heart wave's two colours come from the level's
 * wave_color / wave_second_color.
 */
public class FriendlyLevelManager {
    /** Wave colour used when a level carries none or an unreadable one. */
    private static final int DEFAULT_WAVE_COLOR = Color.parseColor("#FF5E8E");

    public int getEndColor(FriendlyLevelBean level) {
        // A null level falls back to the default colour, the same as a level with no colour.
        return parseColor(level != null ? level.wave_second_color : null);
    }

    public int getStartColor(FriendlyLevelBean level) {
        return parseColor(level != null ? level.wave_color : null);
    }

    /**
     * The upgrade animation of a level. The tree loads no table of upgrade animations, so there is
     * none: callers then update the heart level directly.
     */
    public String getUpgradeSvgaUrl(int level) {
        return null;
    }

    private static int parseColor(String color) {
        if (StringUtils2.isEmpty(color)) {
            return DEFAULT_WAVE_COLOR;
        }
        try {
            // A bare hex such as "FF5E8E" gets its '#' added, and "#FF5E8E" passes as is.
            // Color.parseColor accepts #RRGGBB and #AARRGGBB.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return DEFAULT_WAVE_COLOR;
        }
    }

    /**
     * Built when the class loads, so getInstance never returns null.
     */
    public static final FriendlyLevelManager instance = new FriendlyLevelManager();

    public static FriendlyLevelManager getInstance() {
        return instance;
    }
}
