package com.misadex;

import com.byazt.su.DownloadController;

/** Central place for [DownloadController] defaults wiring. */
public final class DownloadControllerDefaults {

    /**
     * Always returns null, whatever controller is passed.
     */
    public static com.byazt.su.tt getMarketStatusChangeListener(DownloadController marketStatusChangeListener) {
        return null;
    }
}
