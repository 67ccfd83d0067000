/*
 * Plain options for a tube ad: the user's profile name, id and new-user flag, the page style,
 * which title bars, buttons, descriptions and seekbars to hide or disable, the top tube, free and
 * unlock episode counts, and custom unlocking.
 */
package com.zj.zjsdk.api.v2.tube;

public class ZJTubeAdConfig {

    public String profileName;
    public boolean isNewUser;
    public String userId;
    public int pageStyle;
    public boolean isHideTitleBar;
    public boolean isHideChangeBtn;
    public String topTubeId;
    public boolean isDisableShowTubePanelEntry;
    public boolean isHideDetailBottomDesc;
    public boolean isHideDetailBottomTitle;
    public int unlockEpisodeCount;
    public boolean isDisableUnlockTipDialog;
    public boolean isHideMoreBtn;
    public boolean isHideDetailTitleBar;
    public int freeEpisodeCount;
    public boolean isHideDetailPlaySeekbar;
    public boolean isCustomUnlock;
}
