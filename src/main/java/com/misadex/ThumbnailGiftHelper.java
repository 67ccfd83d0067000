package com.misadex;

import com.obdario.live.entity.ThumbnailGiftConfig;

/**
 * The sprite-sheet thumbnails of gifts (AnimationHelper's) under the name the gift adapters use.
 */
public class ThumbnailGiftHelper extends AnimationHelper {

    public static ThumbnailGiftConfig getConfig(String giftId) {
        // This gives the inherited lookup's result for the gift id, including whatever it gives
        // for an unknown id.
        return getThumbnailGiftConfig(giftId);
    }
}
