/*
 * Adapts one channel render ad (QlickRenderAd) to the SDK's NativeAdBase contract. The getters
 * read title, images, video, app data and price from renderAd, and fall back to empty strings, 0
 * or null when the ad or a nested part is missing. The wrapper is also the channel's interaction
 * and download listener: doRegisterView hands it in for clicks and impressions, which go on to
 * getDelegate(), and setDownloadListener plugs it in so download events reach the host listener.
 * onDestroy releases the channel ad and clears renderAd, after which the getters return their
 * defaults.
 */
package com.zj.zjsdkplug.internal.nativead4;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.adx.sdk.api.QlickAppInfo;
import com.zj.adx.sdk.api.QlickImage;
import com.zj.adx.sdk.api.QlickVideo;
import com.zj.adx.sdk.interf.QlickAppDownloadListener;
import com.zj.adx.sdk.interf.QlickNativeAd;
import com.zj.adx.sdk.interf.QlickRenderAd;
import com.zj.zjsdk.R;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAd;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdContainer;
import com.zj.zjsdk.api.v2.nativead.ZJNativeAdDownloadListener;
import com.zj.zjsdkplug.internal.ad.NativeAdBase;
import com.zj.zjsdkplug.internal.config.SdkManager;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeAdWrapper extends NativeAdBase implements QlickNativeAd.AdInteractionListener, QlickAppDownloadListener {
	public static final String TAG = "-7371";

	/**
	 * Set to null by onDestroy; isAdValid and every getter check it before use.
	 */
	public QlickRenderAd renderAd;
	public NativeAdWrapper(QlickRenderAd renderAd) {
		this.renderAd = renderAd;
		try {
			String slotId = renderAd.getCreative_id();
			// A blank creative id leaves the slotId inherited from NativeAdBase as it was, and a
			// getter that throws is ignored, so construction does not fail on it.
			if (StringUtils.isNotBlank(slotId)) {
				super.slotId = slotId;
			}
		} catch (Throwable t) {
		}
	}

	@Override
	public boolean isAdValid() {
		return renderAd != null;
	}

	@Override
	public int getEcpm() {
		if (renderAd != null) {
			try {
				// The price arrives as a string: "120" gives 120, while null or a decimal such as
				// "12.5" throws, is logged and falls through to 0.
				return Integer.parseInt(renderAd.getPrice());
			} catch (Throwable t) {
				Logger.errorWithStack(TAG, "getECPM error", t);
			}
		}
		return 0;
	}

	@NonNull
	@Override
	public String getActionButtonText() {
		String v = null;
		if (renderAd != null) {
			v = renderAd.getButtonText();
		}
		return v == null ? "" : v;
	}

	@Override
	public float getAppScore() {
		float v = 0f;
		if (renderAd != null) {
			QlickAppInfo appInfo = renderAd.getAppInfo();
			if (appInfo != null) {
				v = appInfo.getAppScore();
			}
		}
		return v;
	}

	@Nullable
	@Override
	public ZJNativeAd.ComplianceInfo getComplianceInfo() {
		if (renderAd != null) {
			QlickAppInfo appInfo = renderAd.getAppInfo();
			if (appInfo != null) {
				try {
					return new AppComplianceInfo(appInfo);
				} catch (Throwable t) {
					Logger.logThrowable(t);
				}
			}
		}
		return null;
	}

	@NonNull
	@Override
	public String getDesc() {
		String v = null;
		if (renderAd != null) {
			v = renderAd.getContent();
		}
		return v == null ? "" : v;
	}

	@NonNull
	@Override
	public String getDownloadCount() {
		String v = "";
		if (renderAd != null) {
			QlickAppInfo appInfo = renderAd.getAppInfo();
			if (appInfo != null) {
				v = appInfo.getAppDownloadCount();
			}
		}
		return v;
	}

	@NonNull
	@Override
	public String getIconUrl() {
		String v = null;
		if (renderAd != null) {
			QlickImage logo = renderAd.getLogo();
			if (logo != null) {
				v = logo.getImageUrl();
			}
		}
		return v == null ? "" : v;
	}

	@Override
	public int getImageHeight() {
		int v = 0;
		if (renderAd != null) {
			// Height, width and getImageUrl look only at the first image: if it is null or invalid
			// they return 0 or "" even when later images are valid.
			List<QlickImage> list = renderAd.getImageList();
			if (list != null && !list.isEmpty()) {
				QlickImage image = list.get(0);
				if (image != null && image.isValid()) {
					v = image.getHeight();
				}
			}
		}
		return v;
	}

	@NonNull
	@Override
	public List<String> getImageList() {
		List<String> list = new ArrayList<>();
		if (renderAd != null) {
			List<QlickImage> images = renderAd.getImageList();
			if (images != null && !images.isEmpty()) {
				// Null or invalid images are skipped, so the result can be shorter than the
				// channel's list; a valid image with a null URL still adds an empty string.
				for (QlickImage image : images) {
					if (image != null && image.isValid()) {
						String url = image.getImageUrl();
						list.add(url == null ? "" : url);
					}
				}
			}
		}
		return list;
	}

	@NonNull
	@Override
	public String getImageUrl() {
		if (renderAd != null) {
			List<QlickImage> images = renderAd.getImageList();
			if (images != null && !images.isEmpty()) {
				QlickImage image = images.get(0);
				if (image != null && image.isValid()) {
					String url = image.getImageUrl();
					if (url != null) {
						return url;
					}
				}
			}
		}
		return "";
	}

	@Override
	public int getImageWidth() {
		if (renderAd != null) {
			List<QlickImage> list = renderAd.getImageList();
			if (list != null && !list.isEmpty()) {
				QlickImage image = list.get(0);
				if (image != null && image.isValid()) {
					return image.getWidth();
				}
			}
		}
		return 0;
	}

	@Override
	public int getMaterialType() {
		if (renderAd != null) {
			// map the channel's image mode to a material type
			int mode = renderAd.getImageMode();
			// For example, mode 3 gives 2 and mode 4 gives 3; any mode not listed, such as 1,
			// gives 0, as does a destroyed ad.
			if (mode == 16 || mode == 2 || mode == 3) {
				return 2;
			}
			if (mode == 4) {
				return 3;
			}
			if (mode == 5){
				return 1;
			}
		}
		return 0;
	}

	@NonNull
	@Override
	public ZJNativeAd.SourceInfo getSourceInfo() {
		if (renderAd != null) {
			ZJNativeAd.SourceInfo v = null;
			try {
				// The logo is decoded through the app context from a drawable bundled with the
				// SDK, on every call; if that throws, the error is logged and an empty SourceInfo
				// is returned, so the result is never null.
				v = new ZJNativeAd.SourceInfo(renderAd.getSource(), "", "",
						BitmapFactory.decodeResource(SdkManager.InstanceHolder.INSTANCE.getAppContext().getResources(),
						R.drawable.zj_sdk_logo_jx));
			} catch (Throwable t) {
				Logger.logThrowable(t);
			}
			if (v != null) {
				return v;
			}
		}
		return new ZJNativeAd.SourceInfo();
	}

	@NonNull
	@Override
	public String getTitle() {
		String v = null;
		if (renderAd != null) {
			v = renderAd.getTitle();
		}
		return v == null ? "" : v;
	}

	@Override
	public int getVideoDuration() {
		if (renderAd != null) {
			List<QlickVideo> list = renderAd.getVideoList();
			if (list != null && !list.isEmpty()) {
				QlickVideo video = list.get(0);
				if (video != null) {
					// Duration is also a string; anything Integer.parseInt rejects, null included,
					// yields 0 without logging.
					String text = video.getVideoDuration();
					try {
						return Integer.parseInt(text);
					} catch (Throwable t) {
					}
				}
			}
		}
		return 0;
	}

	@Override
	public int getVideoHeight() {
		if (renderAd != null) {
			List<QlickVideo> list = renderAd.getVideoList();
			if (list != null && !list.isEmpty()) {
				QlickVideo video = list.get(0);
				if (video != null) {
					return video.getVideoHeight();
				}
			}
		}
		return 0;
	}

	@Override
	public int getVideoWidth() {
		if (renderAd != null) {
			List<QlickVideo> list = renderAd.getVideoList();
			if (list != null && !list.isEmpty()) {
				QlickVideo video = list.get(0);
				if (video != null) {
					return video.getVideoWidth();
				}
			}
		}
		return 0;
	}

	@Override
	public boolean isAppAd() {
		return renderAd != null && renderAd.getInteractionType() == 0;
	}

	@Override
	public void setDownloadListener(@NonNull ZJNativeAdDownloadListener listener) {
		// The host listener is stored in the base field first, then this wrapper is registered
		// with the channel so the download callbacks below can forward to it; with no ad, the
		// listener is stored but never called.
		super.downloadListener = listener;
		if (renderAd != null) {
			renderAd.setDownloadListener(this);
		}
	}

	@Override
	public void doRegisterView(@NonNull Activity activity, @NonNull ZJNativeAdContainer container, @Nullable List<View> clickViews, @Nullable List<View> creativeViews, @Nullable FrameLayout.LayoutParams p) {
		try {
			// Click views and creative views are merged into one list, so the channel treats both
			// kinds alike; null or empty lists add nothing.
			List<View> views = new ArrayList<>();
			if (clickViews != null && !clickViews.isEmpty()) {
				views.addAll(clickViews);
			}
			if (creativeViews != null && !creativeViews.isEmpty()) {
				views.addAll(creativeViews);
			}
			// After onDestroy renderAd is null and this call throws, which lands in the catch and
			// reports error 993006 to the delegate.
			renderAd.registerViewForInteraction(container, views, this);
		} catch (Throwable t) {
			Logger.errorWithStack(TAG, "registerViewForInteraction error", t);
			getDelegate().onError(993006, "registerViewForInteraction error");
		}
	}

	@Override
	public void onAdClicked(View view, QlickNativeAd qlickNativeAd) {
		getDelegate().onClick();
	}

	@Override
	public void onAdShow(QlickNativeAd qlickNativeAd) {
		getDelegate().show();
	}


	@Override
	public void onDownloadActive(long downloadTotalBytes, long downloadCurBytes, String s, String s1) {
		// Byte counts and file details are dropped; each download callback only forwards the
		// event, and does nothing until setDownloadListener has run.
		if (downloadListener != null) {
			downloadListener.onDownloadStarted();
		}
	}

	@Override
	public void onDownloadFinished(long totalBytes, String fileName, String path) {
		if (downloadListener != null) {
			downloadListener.onDownloadFinished();
		}
	}

	@Override
	public void onDownloadFailed(long downloadTotalBytes, long downloadCurBytes, String s, String s1) {
		if (downloadListener != null) {
			downloadListener.onDownloadFailed();
		}
	}

	@Override
	public void onDownloadPaused(long downloadTotalBytes, long downloadCurBytes, String s, String s1) {
		if (downloadListener != null) {
			// Worked example: 512 of 2048 bytes gives 25. A total of 0 gives 0
			// here.
			int percent = downloadTotalBytes == 0 ? 0 : (int) (downloadCurBytes * 100 / downloadTotalBytes);
			downloadListener.onDownloadPaused(percent);
		}
	}

	@Override
	public void onIdle() {
		if (downloadListener != null) {
			downloadListener.onIdle();
		}
	}

	@Override
	public void onInstalled(String fileName, String appName) {
		if (downloadListener != null) {
			downloadListener.onInstalled();
		}
	}

	@Override
	public void onDestroy() {
		// The base teardown runs first; then the channel ad is destroyed with errors swallowed,
		// and renderAd is nulled so the wrapper reports itself invalid.
		super.onDestroy();
		if (renderAd != null) {
			try {
				renderAd.destroy();
			} catch (Throwable t) {
			}
			renderAd = null;
		}
	}

	@Nullable
	@Override
	public View createAdView(@NonNull ViewGroup container) {
		//未实现
		return null;
	}

}
