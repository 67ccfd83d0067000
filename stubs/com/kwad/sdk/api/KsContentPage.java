// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import com.kwad.sdk.api.KsContentPage;

public class KsContentPage {

    public interface PageListener {
        void onPageResume(KsContentPage.ContentItem contentItem);
        void onPagePause(KsContentPage.ContentItem contentItem);
        void onPageLeave(KsContentPage.ContentItem contentItem);
        void onPageEnter(KsContentPage.ContentItem contentItem);
    }

    public interface VideoListener {
        void onVideoPlayResume(KsContentPage.ContentItem contentItem);
        void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i2);
        void onVideoPlayPaused(KsContentPage.ContentItem contentItem);
        void onVideoPlayStart(KsContentPage.ContentItem contentItem);
        void onVideoPlayCompleted(KsContentPage.ContentItem contentItem);
    }

    public static class ContentItem {
        public String id;
        public int position;
        public int materialType;
        public long videoDuration;
    }

}
