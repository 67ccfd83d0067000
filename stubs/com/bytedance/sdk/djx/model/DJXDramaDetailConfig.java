// Stand-in for the Pangle short-drama (DJX) SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.bytedance.sdk.djx.model;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

/** How an episode's page looks and unlocks; kept as given. */
public class DJXDramaDetailConfig {
    public int unlockAdMode;
    public int freeEpisodeCount;
    public IDJXDramaUnlockListener unlockListener;
    public boolean hideBack;
    public boolean hideTopInfo;
    public boolean hideBottomInfo;
    public boolean hideLikeButton;
    public boolean hideFavorButton;
    public boolean hideRewardDialog;
    public boolean hideMore;
    public boolean hideCellularToast;
    public IDJXDramaListener listener;

    public static DJXDramaDetailConfig obtain(int unlockAdMode, int freeEpisodeCount, IDJXDramaUnlockListener unlockListener) {
        DJXDramaDetailConfig config = new DJXDramaDetailConfig();
        config.unlockAdMode = unlockAdMode;
        config.freeEpisodeCount = freeEpisodeCount;
        config.unlockListener = unlockListener;
        return config;
    }

    /**
     * The back-click listener is dropped in this stub, so no click ever reaches it, while the
     * SDK's detail page hands back-button clicks to that listener.
     */
    public DJXDramaDetailConfig hideBack(boolean hide, android.view.View.OnClickListener onBack) { hideBack = hide; return this; }
    public DJXDramaDetailConfig hideTopInfo(boolean hide) { hideTopInfo = hide; return this; }
    public DJXDramaDetailConfig hideBottomInfo(boolean hide) { hideBottomInfo = hide; return this; }
    public DJXDramaDetailConfig hideLikeButton(boolean hide) { hideLikeButton = hide; return this; }
    public DJXDramaDetailConfig hideFavorButton(boolean hide) { hideFavorButton = hide; return this; }
    public DJXDramaDetailConfig hideRewardDialog(boolean hide) { hideRewardDialog = hide; return this; }
    public DJXDramaDetailConfig hideMore(boolean hide) { hideMore = hide; return this; }
    public DJXDramaDetailConfig hideCellularToast(boolean hide) { hideCellularToast = hide; return this; }
    public DJXDramaDetailConfig listener(IDJXDramaListener l) { listener = l; return this; }
}
