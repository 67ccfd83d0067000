package com.zj.zjsdkplug.internal.jsbridge2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The actions a page may invoke through the bridge (see AdActionDispatcher): 1 rewarded video,
 * 2 video splash, 3 interstitial, 4 content page listener, 5 content ad, 6 H5 ad, 7 mini program,
 * 9/10/12/13 retired (answered with an error), 11 floating ad.
 */
public final class JsActions {
    /**
     * The set is unmodifiable, so no caller can add to it. Action 8 is not listed, and the retired
     * ids stay in the set.
     */
    public static final Set<Integer> SUPPORTED_ACTIONS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 12, 13)));

    private JsActions() {
    }
}
