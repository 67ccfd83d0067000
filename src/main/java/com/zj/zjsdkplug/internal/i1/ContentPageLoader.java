/*
 * Loads a KsAdSDK content page of one of four kinds, chosen by pageType, and hands it to the base
 * loader as a ContentPageWrapper inside an AdController. The wrapper holds the page as a plain
 * Object and reaches it only through reflection by method name: getFragment, onBackPressed,
 * setPageListener and setVideoListener. SDK page and video callbacks are turned into
 * ZJContentAdItem copies and forwarded to the listeners stored on the wrapper. Load failures go to
 * onLoadFailed with separate codes for a missing load manager, a non-numeric scene id and any
 * other thrown error.
 */
package com.zj.zjsdkplug.internal.i1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdItem;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdPageListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdVideoListener;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.ad.AdContentBase;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;

public class ContentPageLoader extends BaseAdLoader {
    public static final String errorCode = "-8010";
    /**
     * Selects the loader call in load(): 1 loads a feed page, 2 a horizontal feed page, 3 a
     * horizontal play feed page, and any other value, including 0, loads the plain content page.
     */
    public final int pageType;

    public static final class ContentPageWrapper extends AdContentBase {

        /**
         * Guards onFragmentShown so the show event is sent at most once per wrapper, however often
         * the fragment is shown again.
         */
        public boolean shown;

        @Nullable
        public Object page;

        public ContentPageWrapper(Object contentPage) {
            tag = "-8010";
            this.page = contentPage;
        }

        /**
         * Copies only id, materialType and videoDuration into a new item; any other fields of the
         * SDK item are not carried to the listener. It expects a non-null item.
         */
        public static ZJContentAdItem copyItem(KsContentPage.ContentItem contentItem) {
            ZJContentAdItem item = new ZJContentAdItem();
            item.id = contentItem.id;
            item.materialType = contentItem.materialType;
            item.videoDuration = contentItem.videoDuration;
            return item;
        }

        /**
         * Looks up a public no-argument onBackPressed on the page's runtime class; a null or
         * non-Boolean return counts as not handled. Reflection errors are thrown to
         * onBackPressed(), which logs them and returns false.
         */
        public final boolean invokeOnBackPressed(@NonNull Object contentPage) throws Exception {
            Object handled = contentPage.getClass().getMethod("onBackPressed", new Class[0]).invoke(contentPage, new Object[0]);
            return handled instanceof Boolean ? ((Boolean) handled).booleanValue() : false;
        }

        public final void registerPageListener(@NonNull Object contentPage, KsContentPage.PageListener pageListener) throws Exception {
            // getMethod needs the parameter type to be exactly KsContentPage.PageListener, so the
            // page class must declare the setter with that type.
            contentPage.getClass().getMethod("setPageListener", KsContentPage.PageListener.class).invoke(contentPage, pageListener);
        }

        public final void registerVideoListener(@NonNull Object contentPage, KsContentPage.VideoListener videoListener) throws Exception {
            contentPage.getClass().getMethod("setVideoListener", KsContentPage.VideoListener.class).invoke(contentPage, videoListener);
        }

        @Override
        @Nullable
        public Fragment createFragment() {
            // Any failure, including a null page after onDestroy or a result that is not a
            // Fragment, yields null without logging.
            try {
                return (Fragment) invokeGetFragment(this.page);
            } catch (Throwable th) {
                return null;
            }
        }

        @Override
        public boolean onBackPressed() {
            try {
                return invokeOnBackPressed(this.page);
            } catch (Throwable th) {
                Logger.logThrowable(th);
                return false;
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Once cleared, the listener setters skip registration and createFragment and
            // onBackPressed fall back to null and false.
            this.page = null;
        }

        @Override
        public void onFragmentShown() {
            if (this.shown) {
                return;
            }
            // If show() throws, shown stays false and the exception leaves this method, so a later
            // call tries again.
            getAdObjectOrEmpty().show();
            this.shown = true;
        }

        @Override
        public void setPageListener(final ZJContentAdPageListener listener) {
            // The field is stored before registration because each adapter callback reads it at
            // call time; a later setPageListener(null) therefore mutes events even from an adapter
            // already registered.
            this.pageListener = listener;
            Object contentPage = this.page;
            if (contentPage != null) {
                try {
                    registerPageListener(contentPage, new KsContentPage.PageListener() {
                        @Override
                        public void onPageEnter(KsContentPage.ContentItem contentItem) {
                            if (ContentPageWrapper.this.pageListener != null) {
                                ContentPageWrapper.this.pageListener.onPageEnter(ContentPageWrapper.copyItem(contentItem));
                            }
                        }

                        @Override
                        public void onPageLeave(KsContentPage.ContentItem contentItem) {
                            if (ContentPageWrapper.this.pageListener != null) {
                                ContentPageWrapper.this.pageListener.onPageLeave(ContentPageWrapper.copyItem(contentItem));
                            }
                        }

                        @Override
                        public void onPagePause(KsContentPage.ContentItem contentItem) {
                            if (ContentPageWrapper.this.pageListener != null) {
                                ContentPageWrapper.this.pageListener.onPagePause(ContentPageWrapper.copyItem(contentItem));
                            }
                        }

                        @Override
                        public void onPageResume(KsContentPage.ContentItem contentItem) {
                            if (ContentPageWrapper.this.pageListener != null) {
                                ContentPageWrapper.this.pageListener.onPageResume(ContentPageWrapper.copyItem(contentItem));
                            }
                        }
                    });
                } catch (Throwable th) {
                    Logger.logThrowable(th);
                }
            }
        }

        @Override
        public void setVideoListener(final ZJContentAdVideoListener listener) {
            // Works like setPageListener: the field is read on each callback, and a failed
            // registration is only logged.
            this.videoListener = listener;
            Object contentPage = this.page;
            if (contentPage != null) {
                try {
                    registerVideoListener(contentPage, new KsContentPage.VideoListener() {
                        @Override
                        public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                            if (ContentPageWrapper.this.videoListener != null) {
                                ContentPageWrapper.this.videoListener.onVideoPlayCompleted(ContentPageWrapper.copyItem(contentItem));
                            }
                        }

                        @Override
                        public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                            if (ContentPageWrapper.this.videoListener != null) {
                                // what and extra are passed through unchanged from the SDK.
                                ContentPageWrapper.this.videoListener.onVideoPlayError(ContentPageWrapper.copyItem(contentItem), what, extra);
                            }
                        }

                        @Override
                        public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                            if (ContentPageWrapper.this.videoListener != null) {
                                ContentPageWrapper.this.videoListener.onVideoPlayPaused(ContentPageWrapper.copyItem(contentItem));
                            }
                        }

                        @Override
                        public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                            if (ContentPageWrapper.this.videoListener != null) {
                                ContentPageWrapper.this.videoListener.onVideoPlayResume(ContentPageWrapper.copyItem(contentItem));
                            }
                        }

                        @Override
                        public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                            if (ContentPageWrapper.this.videoListener != null) {
                                ContentPageWrapper.this.videoListener.onVideoPlayStart(ContentPageWrapper.copyItem(contentItem));
                            }
                        }
                    });
                } catch (Throwable th) {
                    Logger.logThrowable(th);
                }
            }
        }

        /**
         * Returns the raw result; createFragment casts it to Fragment and turns a failing cast
         * into null.
         */
        public final Object invokeGetFragment(@NonNull Object contentPage) throws Exception {
            return contentPage.getClass().getMethod("getFragment", new Class[0]).invoke(contentPage, new Object[0]);
        }
    }

    /**
     * Passes null report params to the base loader. type becomes pageType.
     */
    public ContentPageLoader(RequestHandler requestHandler, AdUnit adUnit, int type) {
        super(requestHandler, adUnit, null);
        this.pageType = type;
    }

    @Override
    public void load() {
        try {
            // A null load manager fails with 992006 and a fixed message before any scene is built.
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            if (loadManager == null) {
                onLoadFailed(992006, "\u6e20\u9053\u521d\u59cb\u5316\u672a\u5b8c\u6210");
                return;
            }
            long sceneId;
            try {
                // adUnit.name must be a decimal long: "123" gives scene id 123, while "abc" or an
                // empty name fails with 992007.
                sceneId = Long.parseLong(this.adUnit.name);
            } catch (NumberFormatException e) {
                onLoadFailed(992007, "\u6e20\u9053\u914d\u7f6e\u9519\u8bef");
                return;
            }
            KsScene scene = new KsScene.Builder(sceneId).build();
            Object contentPage;
            int type = this.pageType;
            // For example, pageType 2 passes the first check, matches the second and calls
            // loadHorizontalFeedPage; pageType 5 falls through all three to loadContentPage.
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        contentPage = loadManager.loadContentPage(scene);
                    } else {
                        contentPage = loadManager.loadHorizontalPlayFeedPage(scene);
                    }
                } else {
                    contentPage = loadManager.loadHorizontalFeedPage(scene);
                }
            } else {
                contentPage = loadManager.loadFeedPage(scene);
            }
            // The loaded page is delivered through the base loader's onAdLoaded, wrapped first in
            // ContentPageWrapper and then in an AdController bound to this loader.
            onAdLoaded(new AdController(this, new ContentPageWrapper(contentPage)));
        } catch (Throwable th) {
            // Any throwable from the SDK calls or from wrapping becomes 992002, with a message
            // built from the tag, a fixed text and the throwable.
            onLoadFailed(992002, ErrorMessages.buildErrorMessage("-8010", "loadContentPage error", th, "-8010_"));
        }
    }
}
