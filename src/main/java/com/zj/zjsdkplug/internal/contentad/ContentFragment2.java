/*
 * Hosts a CpuAdView content feed from the Baidu mobile ads SDK inside a Fragment. Configuration
 * arrives through setArguments, which copies the Bundle into fields. onCreateView builds the view
 * once from those fields and the SDK settings, onViewCreated starts the data request and signals
 * that the page is ready, and the lifecycle methods pass pause, resume and destroy on to the view.
 * Owners register page and video callbacks with setCallback, and status maps from the view are
 * filtered for small-video events and turned into VideoInfo for the video callback. onDestroyView
 * drops both callbacks.
 */
package com.zj.zjsdkplug.internal.contentad;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.zj.zjsdkplug.internal.settings.SdkConfig2;

import java.util.Map;

public class ContentFragment2 extends Fragment implements CpuAdView.CpuAdViewInternalStatusListener {

    /**
     * Bundle keys shared with ContentAdImpl.load.
     */
    public static final String ARG_CONTENT_APP_ID = "ba";
    public static final String ARG_CONTENT_TYPE = "bb";
    public static final String ARG_SUB_CHANNEL_ID = "bc";

    public CpuAdView cpuAdView;
    public String contentAppId;
    public int contentType;
    public String subChannelId;

    /**
     * Selectors for setCallback; any other value is ignored.
     */
    public static final int CALLBACK_PAGE = 9527;
    public static final int CALLBACK_VIDEO = 9528;
    public PageCallback pageCallback;
    public VideoCallback videoCallback;

    public ContentFragment2() {
        //必须无参构造,否则Fragment异常重建会崩溃
    }

    public boolean onBackKey(int type) {
        if (type == KeyEvent.KEYCODE_BACK) {
            // True only when the view exists and its own back handling consumed the key; any other
            // key code returns false.
            return cpuAdView != null && cpuAdView.onKeyBackDown(KeyEvent.KEYCODE_BACK, null);
        }
        return false;
    }

    public void loadDataError(String message) {
        if (pageCallback != null) pageCallback.onError(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept when the fragment's view is recreated, so it is built only the first
        // time.
        if (cpuAdView == null) {
            // locknews is sent as 1 when personal recommendation is on and 0 otherwise; the custom
            // user id comes from the SDK config.
            CPUWebAdRequestParam param = new CPUWebAdRequestParam.Builder()
                    .setLpFontSize(CpuLpFontSize.REGULAR)
                    .setLpDarkMode(false)
                    .setCustomUserId(SdkConfig2.SdkConfigHolder.INSTANCE.getUuid())
                    .setSubChannelId(subChannelId)
                    .addExtra("locknews", SdkConfig2.SdkConfigHolder.INSTANCE.isPersonalRecommend() ? "1" : "0")
                    .build();

            Context context = requireContext();
            cpuAdView = new CpuAdView(context, contentAppId, contentType, param, this);
        }
        return cpuAdView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreateView having built cpuAdView; the page-ready signal follows the request
        // immediately, without waiting for data.
        cpuAdView.requestData();

        if (pageCallback != null) pageCallback.onPageReady();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cpuAdView != null) {
            cpuAdView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cpuAdView != null) {
            cpuAdView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the reused view from its old parent lets a later onCreateView return it again,
        // since Android rejects adding a view that already has a parent.
        if (cpuAdView != null && cpuAdView.getParent() != null) {
            ((ViewGroup) cpuAdView.getParent()).removeView(cpuAdView);
        }

        // The callbacks are not restored when the view is created again, so later events reach no
        // owner unless setCallback is called again.
        pageCallback = null;
        videoCallback = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cpuAdView != null) {
            // The view itself is released only when the fragment is destroyed, not when its view
            // is.
            cpuAdView.onDestroy();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // The Bundle is stored via super so the system passes it back here when it recreates
        // the fragment, and the fields are copied out of it.
        super.setArguments(args);
        // args must be non-null; missing keys give null strings and a content type of 0.
        contentAppId = args.getString(ARG_CONTENT_APP_ID);
        contentType = args.getInt(ARG_CONTENT_TYPE);
        subChannelId = args.getString(ARG_SUB_CHANNEL_ID);
    }

    @Override
    public void onAdImpression(String s) {
    }

    @Override
    public void onAdClick() {
    }

    @Override
    public void onContentImpression(String s) {
    }

    @Override
    public void onContentClick() {
    }

    @Override
    public void onExitLp() {
    }

    public static VideoInfo createInfo(Object workId, Object duration) {
        VideoInfo info = new VideoInfo();
        // A non-string id is replaced by B plus the current time in seconds, e.g. 1234567 ms gives
        // B1234.
        info.id = workId instanceof String ? ((String) workId) : ("B" + System.currentTimeMillis() / 1000);
        try {
            // Only an Integer duration is used; any other type, including Long, gives 0.
            info.duration = duration instanceof Integer ? ((int) duration) : 0;
        } catch (Throwable ignore) {
        }
        return info;
    }

    @Override
    public void onLpContentStatus(Map<String, Object> params) {
        // Only small-video status maps are handled, and only while a video callback is registered.
        if (videoCallback != null && params != null && "smallvideo".equals(params.get("type"))) {
            Object workId = params.get("contentId");
            Object act = params.get("act");
            Object vDuration = params.get("vduration");
            // A non-string act and unknown act values are ignored.
            if (act instanceof String) {
                switch (((String) act)) {
                    case "vstart":
                        videoCallback.onVideoStart(createInfo(workId, vDuration));
                        break;
                    case "vpause":
                        videoCallback.onVideoPause(createInfo(workId, vDuration));
                        break;
                    case "vresume":
                        videoCallback.onVideoResume(createInfo(workId, vDuration));
                        break;
                    case "vcomplete":
                        videoCallback.onVideoComplete(createInfo(workId, vDuration));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void setCallback(int callbackType, Object callback) {
        if (callbackType == CALLBACK_PAGE) {
            // A callback of the wrong type leaves the current one in place.
            if (callback instanceof PageCallback) {
                pageCallback = (PageCallback) callback;
            }
        } else if (callbackType == CALLBACK_VIDEO && callback instanceof VideoCallback) {
            videoCallback = (VideoCallback) callback;
        }
    }
}
