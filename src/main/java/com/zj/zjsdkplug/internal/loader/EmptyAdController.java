package com.zj.zjsdkplug.internal.loader;

import com.zj.zjsdkplug.internal.adcontrol.AdController;

/**
 * The controller an ad wrapper uses while it has none bound (before bind or after destroy): it has
 * an empty ad unit and no request, so its events reach no callback and report nothing.
 */
public class EmptyAdController extends AdController {
    public EmptyAdController() {
        super();
    }

    /**
     * Left empty so that a ready signal with no request behind it does nothing.
     */
    @Override
    public void onReady(boolean loadSuccess) {
    }
}
