/*
 * Converts a native ad from each ad network's SDK into an AdInfo2 holding a name, a title, a
 * shared type code and one media URL. Each method reads that network's material or pattern kind,
 * maps it onto the shared codes, and picks the first usable image URL, or a video URL for video
 * kinds. A null input returns null. Whether a missing URL ends up null or "" differs between
 * methods.
 */
package com.zj.zjsdkplug.internal.adloader2;

import androidx.annotation.Nullable;

import cn.jy.ad.sdk.jyapi.JyFeed;

import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.garlaren.dsp.ad.DspNativeAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.octopus.ad.NativeAdResponse;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qumeng.advlib.core.IMultiAdObject;
import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.natives.AdAppInfo;
import com.sigmob.windad.natives.WindNativeAdData;
import com.zj.misadex.api.AFImage;
import com.zj.misadex.api.NativeAdData;
import com.zj.ads.core.nativead.JuTuiNativeAdData;
import com.zj.adsdk.lib.interf.NativeAdvertData;
import com.zj.adsdk.lib.model.PtgImageInfo;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.util.StringUtils;
import com.zj.zk.common.nativepot.AdBaseInfo;
import com.zj.zk.common.nativepot.NativeWMResponse;
import com.zm.fissionsdk.api.interfaces.IFissionNative;

import java.util.List;

/**
 * 各SDK物料转换
 * 类型值中 4 为视频，9 为未识别的素材类型
 */
public class NativeAdConverter {

	/**
	 * 快手广告转AdInfo
	 */
	@Nullable
	public static AdInfo2 fromKsNativeAd(KsNativeAd ad) {
		if (ad == null) {
			return null;
		}
		String imgUrl = null;
		int type;
		int materialType = ad.getMaterialType();
		// Material 1 gives type 4 with the video URL. Material 2 gives 1, and 3 and 5 give 3, all
		// with the first image's URL. Material 8 gives 6 with no URL. So material 5 yields type 3,
		// because only 2 maps to 1.
		switch (materialType) {
			case 1:
				type = 4;
				imgUrl = ad.getVideoUrl();
				break;
			case 2:
			case 3:
			case 5:
				type = materialType == 2 ? 1 : 3;
				List<KsImage> imageList = ad.getImageList();
				if (imageList != null && !imageList.isEmpty()) {
					KsImage imgInfo = imageList.get(0);
					if (imgInfo != null) {
						imgUrl = imgInfo.getImageUrl();
					}
				}
				break;
			case 8:
				type = 6;
				break;
			default:
				type = 9;
				break;
		}
		// The name is the app name when the interaction type is 1, otherwise the product name.
		return new AdInfo2(ad.getAdSource(), ad.getInteractionType() == 1 ? ad.getAppName() : ad.getProductName(), type, imgUrl);
	}

	/**
	 * 广点通广告转AdInfo
	 */
	@Nullable
	public static AdInfo2 fromGdtNativeAd(NativeUnifiedADData ad) {
		if (ad == null) {
			return null;
		}
		int type;
		// Patterns 1 and 4 both map to 1, 2 maps to 4 and 3 maps to 3.
		switch (ad.getAdPatternType()) {
			case 1:
			case 4:
				type = 1;
				break;
			case 2:
				type = 4;
				break;
			case 3:
				type = 3;
				break;
			default:
				type = 9;
				break;
		}
		// getImgUrl is used for every type, so a video ad carries an image URL here. The name is
		// null without MIIT info.
		return new AdInfo2(ad.getAppMiitInfo() != null ? ad.getAppMiitInfo().getAppName() : null, ad.getTitle(), type, ad.getImgUrl());
	}

	/**
	 * 头条广告转AdInfo
	 */
	@Nullable
	public static AdInfo2 fromTtFeedAd(TTFeedAd ad) {
		if (ad == null) {
			return null;
		}
		String imgUrl = null;
		int type;
		int imageMode = ad.getImageMode();
		switch (imageMode) {
			case 2:
			case 3:
			case 4:
			case 16:
				// Mode 4 gives 3, 16 gives 2, and 2 or 3 give 1. For example, mode 16 yields type
				// 2 with the first image's URL, or null if the list is empty.
				type = imageMode == 4 ? 3 : imageMode == 16 ? 2 : 1;
				List<TTImage> imageList = ad.getImageList();
				if (imageList != null && !imageList.isEmpty()) {
					TTImage imgInfo = imageList.get(0);
					if (imgInfo != null) {
						imgUrl = imgInfo.getImageUrl();
					}
				}
				break;
			case 5:
			case 15:
			case 166:
				// Mode 5 gives 4, 15 gives 5 and 166 gives 6. The URL comes from the custom video
				// and stays null when there is none.
				type = imageMode == 5 ? 4 : imageMode == 15 ? 5 : 6;
				TTFeedAd.CustomizeVideo customizeVideo = ad.getCustomVideo();
				if (customizeVideo != null) {
					imgUrl = customizeVideo.getVideoUrl();
				}
				break;
			default:
				type = 9;
				break;
		}
		return new AdInfo2(ad.getSource(), ad.getTitle(), type, imgUrl);
	}

	/**
	 * 百度广告转AdInfo
	 */
	@Nullable
	public static AdInfo2 fromBaiduNativeResponse(XAdNativeResponse ad) {
		if (ad == null) {
			return null;
		}
		int type;
		switch (ad.getMaterialType()) {
			case VIDEO:
				type = 4;
				break;
			case NORMAL:
				type = 1;
				break;
			default:
				type = 9;
				break;
		}
		// Video ads take the video URL; normal and unrecognised ones take the image URL.
		return new AdInfo2(ad.getBrandName(), ad.getTitle(), type, type == 4 ? ad.getVideoUrl() : ad.getImageUrl());
	}

	/**
	 * sigmob广告转AdInfo
	 */
	@Nullable
	public static AdInfo2 fromWindNativeAd(WindNativeAdData ad) {
		if (ad == null) {
			return null;
		}
		String name = null;
		AdAppInfo appInfo = ad.getAdAppInfo();
		if (appInfo != null) {
			name = appInfo.getAppName();
		}
		String imgUrl = null;
		int type;
		int patternType = ad.getAdPatternType();
		// Patterns 1 and 3 keep their number as the type and take the first image. Pattern 2 is
		// video but carries the cover image URL, not a video URL.
		switch (patternType) {
			case 1:
			case 3:
				type = patternType == 1 ? 1 : 3;
				List<SigImage> imageList = ad.getImageList();
				if (imageList != null && !imageList.isEmpty()) {
					SigImage imgInfo = imageList.get(0);
					if (imgInfo != null) {
						imgUrl = imgInfo.getImageUrl();
					}
				}
				break;
			case 2:
				type = 4;
				imgUrl = ad.getVideoCoverImageUrl();
				break;
			default:
				type = 9;
				break;
		}
		return new AdInfo2(name, ad.getTitle(), type, imgUrl);
	}

	/**
	 * DSP广告转AdInfo
	 */
	@Nullable
	public static AdInfo2 fromDspNativeAd(DspNativeAd ad) {
		if (ad == null) {
			return null;
		}
		int type;
		String imgUrl = null;
		// Only material 3 counts as video, with a null URL. Every other value becomes image type
		// 1, so this method never yields 9.
		if (ad.getMaterialType() == 3) {
			type = 4;
		} else {
			type = 1;
			imgUrl = ad.getImage();
		}
		return new AdInfo2(ad.getSourceName(), ad.getTitle(), type, imgUrl);
	}

	/**
	 * 章鱼广告转AdInfo
	 */
	@Nullable
	public static AdInfo2 fromOctopusNativeResponse(NativeAdResponse ad) {
		if (ad == null) {
			return null;
		}
		int type;
		String imgUrl = null;
		// Material 1 is an image with its image URL. Material 2 is video with the first of its
		// video URLs, or null if there are none.
		switch (ad.getMaterialType()) {
			case 1:
				type = 1;
				imgUrl = ad.getImageUrl();
				break;
			case 2:
				type = 4;
				List<String> videoUrls = ad.getVideoUrls();
				if (videoUrls != null && !videoUrls.isEmpty()) {
					imgUrl = videoUrls.get(0);
				}
				break;
			default:
				type = 9;
				break;
		}
		return new AdInfo2(ad.getAdvertiser(), ad.getTitle(), type, imgUrl);
	}

	/**
	 * ZJ DSP广告转AdInfo
	 */
	@Nullable
	public static AdInfo2 fromZjDspNativeResponse(com.zj.zjdsp.ad.NativeAdResponse ad) {
		if (ad == null) {
			return null;
		}
		int type;
		String imgUrl = null;
		// Same mapping as fromOctopusNativeResponse, applied to the ZJ DSP response type.
		switch (ad.getMaterialType()) {
			case 1:
				type = 1;
				imgUrl = ad.getImageUrl();
				break;
			case 2:
				type = 4;
				List<String> videoUrls = ad.getVideoUrls();
				if (videoUrls != null && !videoUrls.isEmpty()) {
					imgUrl = videoUrls.get(0);
				}
				break;
			default:
				type = 9;
				break;
		}
		return new AdInfo2(ad.getAdvertiser(), ad.getTitle(), type, imgUrl);
	}

	/**
	 * JyFeed广告转AdInfo
	 */
	@Nullable
	public static AdInfo2 fromJyFeed(JyFeed ad) {
		if (ad == null) {
			return null;
		}
		int type;
		String imgUrl = null;
		switch (ad.getCreativeType()) {
			case 1: // 图片广告
				type = 1;
				imgUrl = ad.getImageUrl();
				break;
			case 2: // 视频广告
				type = 4;
				imgUrl = ad.getVideoUrl();
				break;
			default:
				type = 9;
				break;
		}
		// The name comes from MIIT info and is null when that is absent.
		return new AdInfo2(ad.getAppMiitInfo() != null ? ad.getAppMiitInfo().getAppName() : null, ad.getTitle(), type, imgUrl);
	}

	/**
	 * 趣盟广告转AdInfo
	 */
	@Nullable
	public static AdInfo2 fromMultiAdObject(IMultiAdObject ad) {
		if (ad == null) {
			return null;
		}
		int type;
		String imgUrl = null;
		// The first image URL is read before the switch so that image kinds keep it; the default
		// type 9 keeps it too.
		List<String> imageUrls = ad.getImageUrls();
		if (imageUrls != null && !imageUrls.isEmpty()) {
			imgUrl = imageUrls.get(0);
		}
		switch (ad.getMaterialType()) {
			case 1:
			case 2:
				type = 1;
				break;
			case 3:
				type = 3;
				break;
			case 6:
				type = 2;
				break;
			// Materials 9 and 12 give 5 and material 4 gives 4. These video kinds replace the
			// image URL with the video URL.
			case 9:
			case 12:
				type = 5;
				imgUrl = ad.getVideoUrl();
				break;
			case 4:
				type = 4;
				imgUrl = ad.getVideoUrl();
				break;
			default:
				type = 9;
				break;
		}
		return new AdInfo2(ad.getAppName(), ad.getTitle(), type, imgUrl);
	}

	/**
	 * NativeWMResponse广告转AdInfo
	 */
	public static AdInfo2 fromNativeWMResponse(NativeWMResponse response) {
		if (response != null) {
			AdBaseInfo info = response.getBaseInfo();
			if (info != null) {
				// A null response or a null base info returns null. A missing download app info
				// gives an empty name rather than null.
				String name = info.getDownloadAppInfo() != null ? info.getDownloadAppInfo().getAppName() : "";
				// Only VIDEO gives 4 with the video URL. Every other material type becomes 1 with
				// the image URL, so 9 never occurs.
				boolean isVideo = info.getMaterialType() == AdBaseInfo.MaterialType.VIDEO;
				return new AdInfo2(name, info.getTitle(), isVideo ? 4 : 1, isVideo ? info.getVideoUrl() : info.getImageUrl());
			}
		}
		return null;
	}

	/**
	 * 美数广告转AdInfo
	 */
	public static AdInfo2 fromRecyclerAdData(RecyclerAdData data) {
		if (data == null) {
			return null;
		}
		String[] imgUrls = data.getImgUrls();
		int type;
		// Starting from "" means that unrecognised patterns, and image patterns with no images,
		// return an empty URL instead of null.
		String imgUrl = "";
		// Patterns 1 and 11 give 1, 12 gives 2 and 13 gives 3, all using the first image. Pattern
		// 2 gives 4 with the video URL.
		switch (data.getAdPatternType()) {
			case 1:
			case 11:
				if (imgUrls != null && imgUrls.length > 0) {
					imgUrl = imgUrls[0];
				}
				type = 1;
				break;
			case 2:
				type = 4;
				imgUrl = data.getVideoUrl();
				break;
			case 12:
				type = 2;
				if (imgUrls != null && imgUrls.length > 0) {
					imgUrl = imgUrls[0];
				}
				break;
			case 13:
				type = 3;
				if (imgUrls != null && imgUrls.length > 0) {
					imgUrl = imgUrls[0];
				}
				break;
			default:
				type = 9;
				break;
		}
		return new AdInfo2(data.getFrom(), data.getTitle(), type, imgUrl);
	}

	/**
	 * 裂变广告转AdInfo
	 */
	public static AdInfo2 fromFissionNative(IFissionNative ad) {
		if (ad == null) {
			return null;
		}
		// The first image URL is kept for every type, including video type 4. An empty list or a
		// null first entry leaves "".
		String imgUrl = "";
		List<String> list = ad.getImageList();
		if (list != null && !list.isEmpty()) {
			String url = list.get(0);
			if (url != null) {
				imgUrl = url;
			}
		}
		int type;
		switch (ad.getMaterialType()) {
			case 1:
			case 2:
				type = 1;
				break;
			case 3:
				type = 3;
				break;
			case 4:
				type = 4;
				break;
			case 6:
				type = 2;
				break;
			case 7:
				type = 5;
				break;
			default:
				type = 9;
				break;
		}
		return new AdInfo2(ad.getAppName(), ad.getTitle(), type, imgUrl);
	}

	/**
	 * 聚推广告转AdInfo
	 */
	public static AdInfo2 fromJuTuiNativeAdData(JuTuiNativeAdData data) {
		if (data == null) {
			return null;
		}
		// Any material type other than 1 becomes video type 4, yet the URL always comes from
		// getImgUrl.
		int type = data.getAdMaterialType() == 1 ? 1 : 4;
		return new AdInfo2(data.getSource(), data.getTitle(), type, data.getImgUrl());
	}

	/**
	 * NativeAdvertData广告转AdInfo
	 */
	public static AdInfo2 fromNativeAdvertData(NativeAdvertData data) {
		if (data == null) {
			return null;
		}
		boolean isVideo = data.getType() == 2;
		String imgUrl = "";
		// Type 2 is video. For images, the loop skips null entries and blank URLs and keeps the
		// first usable one.
		if (isVideo) {
			imgUrl = data.getVideoUrl();
		} else {
			List<PtgImageInfo> images = data.getImageList();
			if (images != null && !images.isEmpty()) {
				for (PtgImageInfo item : images) {
					if (item != null) {
						String url = item.getImageUrl();
						if (StringUtils.isNotBlank(url)) {
							imgUrl = url;
							break;
						}
					}
				}
			}
		}
		int type;
		// Style is a string. Styles 301 to 303 give 5 for video or 2 otherwise, 304 and 305 give 4
		// or 1, and 306 gives 3 either way. For example, style "304" with type 2 yields 4 and the
		// video URL.
		switch (data.getStyle()) {
			case "301":
			case "302":
			case "303":
				type = isVideo ? 5 : 2;
				break;
			case "304":
			case "305":
				type = isVideo ? 4 : 1;
				break;
			case "306":
				type = 3;
				break;
			default:
				type = 9;
				break;
		}
		return new AdInfo2(data.getBrand(), data.getTitle(), type, imgUrl);
	}

	/**
	 * NativeAdData广告转AdInfo
	 */
	public static AdInfo2 fromNativeAdData(NativeAdData data) {
		if (data == null) {
			return null;
		}
		// The name is null when there is no app info; it is turned into "" before returning.
		String name = data.getAdAppInfo() != null ? data.getAdAppInfo().getAppName() : null;

		String imgUrl = null;
		int type;
		switch (data.getAdPatternType()) {
			case 1:
				type = 1;
				break;
			case 2:
				type = 4;
				break;
			case 3:
				type = 3;
				break;
			default:
				type = 9;
				break;
		}
		// Video ads skip the image search, so their URL ends up as "". Other types keep the first
		// non-blank image URL.
		if (type != 4) {
			List<AFImage> imageList = data.getImageList();
			if (imageList != null && !imageList.isEmpty()) {
				for (AFImage item : imageList) {
					if (item != null) {
						String url = item.getImageUrl();
						if (StringUtils.isNotBlank(url)) {
							imgUrl = url;
							break;
						}
					}
				}
			}
		}
		if (name == null) {
			name = "";
		}
		if (imgUrl == null) {
			imgUrl = "";
		}
		return new AdInfo2(name, data.getTitle(), type, imgUrl);
	}

}
