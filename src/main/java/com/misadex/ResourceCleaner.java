package com.misadex;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Run when a live room screen is destroyed: frees the images the room loaded into memory (avatars,
 * gift icons, covers), so the next screen starts without the room's bitmaps.
 */
public final class ResourceCleaner {

    private ResourceCleaner() {
    }

    public static void clear() {
        ImageLoader loader = ImageLoader.getInstance();
        // Universal Image Loader refuses most calls before it is set up, so the clear is skipped
        // then. Only the memory cache is emptied.
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }
}
