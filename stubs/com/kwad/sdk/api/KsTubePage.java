// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import androidx.fragment.app.Fragment;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import android.app.Activity;

public interface KsTubePage {

    class RewardCallback {
        public void onRewardArrived() { }
        public void onRewardFail(int value) { }
    }

    interface InteractListener {
        boolean isNeedBlock(KsContentPage.ContentItem contentItem);
        default void onTubeChannelClick(KSTubeChannelData channelData) { }
        default void showAdIfNeeded(Activity activity, KsContentPage.ContentItem contentItem, KsTubePage.RewardCallback rewardCallback) { }
    }

    Fragment getFragment();
    void destroy();
    void setPageListener(KsContentPage.PageListener pageListener);
    void setVideoListener(KsContentPage.VideoListener videoListener);
    boolean onBackPressed();
    void setPageInteractListener(InteractListener interactListener);
}
