/*
 * Loads a content-feed page by packing the unit's configuration into a ContentFragment2 and
 * reporting success at once; the page fetches its own data once its view is created. ContentAdView
 * wraps that fragment for the SDK. It supplies the fragment as the page, forwards back presses to
 * it, turns the fragment's page callbacks into an ad error or a show, and turns its video
 * callbacks into ZJContentAdItem events for the app's video listener. Any exception while building
 * the fragment becomes a load failure with code 992002.
 */
package com.zj.zjsdkplug.internal.contentad;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.zj.zjsdk.api.v2.contentad.ZJContentAdItem;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdPageListener;
import com.zj.zjsdk.api.v2.contentad.ZJContentAdVideoListener;
import com.zj.zjsdkplug.internal.ad.AdContentBase;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.adcontrol.RequestHandler;
import com.zj.zjsdkplug.internal.banner.ErrorMessages;
import com.zj.zjsdkplug.internal.loader.BaseAdLoader;

public class ContentAdImpl extends BaseAdLoader {

    /**
     * Used both as the error-message prefix and as the view's tag.
     */
    public static final String errorCode = "-8040";

    public ContentAdImpl(RequestHandler req, AdUnit adUnit) {
        super(req, adUnit, null);
    }

    @Override
    public void load() {
        try {
            // 以参数的形式将配置传递到 fragment 中
            Bundle arg = new Bundle();
            arg.putString(ContentFragment2.ARG_CONTENT_APP_ID, adUnit.ext.getString("content_app_id"));
            // content_type falls back to 1094 when the unit's ext has no such value.
            arg.putInt(ContentFragment2.ARG_CONTENT_TYPE, adUnit.ext.optInt("content_type", 1094));
            // The unit's name becomes the sub-channel id.
            arg.putString(ContentFragment2.ARG_SUB_CHANNEL_ID, adUnit.name);

            ContentFragment2 fragment2 = new ContentFragment2();
            fragment2.setArguments(arg);

            // Success is reported before any content is fetched; page errors surface later through
            // the page callback as error 993006.
            onAdLoaded(new AdController(this, new ContentAdView(fragment2)));

        } catch (Throwable t) {
            onLoadFailed(992002, ErrorMessages.buildErrorMessage(errorCode, "loadContentPage error", t, errorCode + "_"));
        }
    }

    public static final class ContentAdView extends AdContentBase {

        public ContentFragment2 fragment2;

        public ContentAdView(ContentFragment2 fragment2) {
            super.tag = errorCode;
            this.fragment2 = fragment2;
            // Registered in the constructor, so the page callback exists before the fragment's
            // view is created and onViewCreated fires onPageReady.
            this.fragment2.setCallback(ContentFragment2.CALLBACK_PAGE, new PageCallback() {
                @Override
                public void onError(String msg) {
                    getAdObjectOrEmpty().onError(993006, msg);
                }

                @Override
                public void onPageReady() {
                    // The fragment calls this right after requesting data, so show is reported
                    // once the view is set up, not when content arrives.
                    getAdObjectOrEmpty().show();
                }

                @Override
                public void onComplete() {
                }
            });
        }

        @Override
        public Fragment createFragment() {
            return fragment2;
        }

        @Override
        public boolean onBackPressed() {
            // Returns true only when the fragment's content view consumed the back key; it returns
            // false once destroyed.
            return fragment2 != null && fragment2.onBackKey(KeyEvent.KEYCODE_BACK);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // setVideoListener needs fragment2, so it must be called before onDestroy.
            fragment2 = null;
        }

        @Override
        public void setPageListener(ZJContentAdPageListener listener) {
            // 页面回调不处理
        }

        @Override
        public void setVideoListener(final ZJContentAdVideoListener listener) {
            videoListener = listener;
            // Each event reads the videoListener field at that moment, so replacing or clearing
            // the field redirects or silences later events.
            fragment2.setCallback(ContentFragment2.CALLBACK_VIDEO, new VideoCallback() {

                @Override
                public void onVideoComplete(VideoInfo info) {
                    if (videoListener != null) {
                        ZJContentAdItem item = buildContentAdItem(info);
                        videoListener.onVideoPlayCompleted(item);
                    }
                }

                @Override
                public void onVideoPause(VideoInfo info) {
                    if (videoListener != null) {
                        ZJContentAdItem item = buildContentAdItem(info);
                        videoListener.onVideoPlayPaused(item);
                    }
                }

                @Override
                public void onVideoResume(VideoInfo info) {
                    if (videoListener != null) {
                        ZJContentAdItem item = buildContentAdItem(info);
                        videoListener.onVideoPlayResume(item);
                    }
                }

                @Override
                public void onVideoStart(VideoInfo info) {
                    if (videoListener != null) {
                        ZJContentAdItem item = buildContentAdItem(info);
                        videoListener.onVideoPlayStart(item);
                    }
                }
            });
        }

        /**
         * Every item is marked materialType 1 and takes its id and duration from the fragment's
         * VideoInfo.
         */
        private static ZJContentAdItem buildContentAdItem(VideoInfo info) {
            ZJContentAdItem item = new ZJContentAdItem();
            item.id = info.id;
            item.materialType = 1;
            item.videoDuration = info.duration;
            return item;
        }
    }
}
