package com.misadex;

import java.io.File;

/**
 * File checks of FileCacheManager under the name some savers call.
 */
public final class SaveToSDCard {

    private SaveToSDCard() {
    }

    /**
     * Both methods pass straight through to FileCacheManager and return its result.
     */
    public static Boolean fileExists(String filePath) {
        return FileCacheManager.fileExists(filePath);
    }

    public static Boolean createFile(File file, boolean overwrite) {
        return FileCacheManager.createFile(file, overwrite);
    }
}
