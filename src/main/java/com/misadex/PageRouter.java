package com.misadex;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Route-path navigation ("/app/..."), ARouter under the name some screens use.
 */
public final class PageRouter {

    private PageRouter() {
    }

    /**
     * Returns the ARouter singleton itself; ARouter must be initialised before navigating.
     */
    public static ARouter getInstance() {
        return ARouter.getInstance();
    }
}
