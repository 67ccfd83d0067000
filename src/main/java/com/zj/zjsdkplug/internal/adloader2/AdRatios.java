/*
 * Computes a width-to-height ratio for rendering ads, first from a "WxH" string in the ad unit's
 * ext, then, for express ads only, from a fixed value per ad type. Both methods return 0 when
 * nothing applies.
 */
package com.zj.zjsdkplug.internal.adloader2;

import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.util.StringUtils;

/**
 * 特殊广告比例管理
 */
public class AdRatios {

	/**
	 * 获取模版广告渲染比例 宽:高
	 */
	public static float getExpressRatio(int adType, AdUnit adUnit) {
		// 优先使用广告配置，格式为 宽x高
		String ratio = adUnit.ext.getString("express_ratio");
		// For "16x9" this returns 16/9 ≈ 1.78. A value like "16X9" (one part after splitting), a
		// non-number, or a zero or negative result falls through to the per-type defaults.
		if (StringUtils.isNotBlank(ratio)) {
			String[] split = ratio.split("x");
			if (split.length == 2) {
				float widthRatio = 0;
				try {
					widthRatio = Float.parseFloat(split[0]) / Float.parseFloat(split[1]);
				} catch (NumberFormatException ignored) {
				}
				if (widthRatio > 0) {
					return widthRatio;
				}
			}
		}
		switch (adType) {
			case 0:
			case 2:
				return 1.5F;
			case 3:
			case 4:
				return 1.64F;
			case 5:
			case 6:
				return 1.4044944F;
			case 7:
			case 8:
				return 4.6875F;
			case 9:
			case 10:
				return 6.6666665F;
		}
		return 0;
	}

	/**
	 * 获取原图广告真实比例 宽:高
	 */
	public static float getContentRatio(AdUnit adUnit) {
		// Unlike getExpressRatio, a null adUnit is accepted here and gives 0.
		if (adUnit != null) {
			String ratio = adUnit.ext.getString("content_ratio");
			if (StringUtils.isNotBlank(ratio)) {
				String[] split = ratio.split("x");
				if (split.length == 2) {
					float widthRatio = 0;
					try {
						widthRatio = Float.parseFloat(split[0]) / Float.parseFloat(split[1]);
					} catch (NumberFormatException ignored) {
					}
					if (widthRatio > 0) {
						return widthRatio;
					}
				}
			}
		}
		return 0;
	}

}
