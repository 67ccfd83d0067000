// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import androidx.fragment.app.Fragment;
import com.kwad.sdk.api.tube.KSTubeChannelData;
import com.kwad.sdk.api.KsTubePage;
import com.kwad.sdk.api.KsContentPage;
import android.app.Activity;

public class KsTubePage {

    public static class RewardCallback {
        public void onRewardArrived() { }
        public void onRewardFail(int value) { }
    }

    public interface InteractListener {
        boolean isNeedBlock(KsContentPage.ContentItem contentItem);
        void onTubeChannelClick(KSTubeChannelData channelData);
        void showAdIfNeeded(Activity activity, KsContentPage.ContentItem contentItem, KsTubePage.RewardCallback rewardCallback);
    }

    Fragment getFragment();
    void destroy();
    void setPageListener(PageListener pageListener);
    void setVideoListener(VideoListener videoListener);
    boolean onBackPressed();

    static class PageListener {
    }

    static class VideoListener {
    }

    void setPageInteractListener(InteractListener interactListener);

}
