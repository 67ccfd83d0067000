// Stand-in for the Kuaishou ad SDK (not served by any registry): only the members this project calls; loads a plain placeholder ad, fetches nothing.
package com.kwad.sdk.api;
import com.kwad.sdk.api.KsContentPage;

public class KsContentPage {

    public interface PageListener {
        default void onPageResume(KsContentPage.ContentItem contentItem) { }
        default void onPagePause(KsContentPage.ContentItem contentItem) { }
        default void onPageLeave(KsContentPage.ContentItem contentItem) { }
        default void onPageEnter(KsContentPage.ContentItem contentItem) { }
    }

    public interface VideoListener {
        default void onVideoPlayResume(KsContentPage.ContentItem contentItem) { }
        default void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i2) { }
        default void onVideoPlayPaused(KsContentPage.ContentItem contentItem) { }
        default void onVideoPlayStart(KsContentPage.ContentItem contentItem) { }
        default void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) { }
    }

    public static class ContentItem {
        public String id;
        public int position;
        public int materialType;
        public long videoDuration;
        /** The short-drama episode this item plays, or null for other content. */
        public com.kwad.sdk.api.tube.KSTubeData tubeData;
    }

}
