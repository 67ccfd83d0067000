/*
 * Turns the server's JSON ad configuration into model objects. These are app-level AdnConfig
 * values and per-position AdPlan objects that hold bidding units and waterfall tiers of AdUnit.
 * Platform and ad-type names are mapped to integer ids with case-insensitive switches, and
 * toLocalAdType and toRemoteAdType can map those ids again. Parsing is tolerant: a position that
 * lacks its key or has an unknown type is skipped. Unit or tier entries that are not objects, or
 * that yield no units, are dropped.
 */
package com.zj.zjsdkplug.internal.parser;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdkplug.internal.ad2.AdExtras;
import com.zj.zjsdkplug.internal.ad2.AdPlan;
import com.zj.zjsdkplug.internal.ad2.AdUnit;
import com.zj.zjsdkplug.internal.ad2.PendingRequest;
import com.zj.zjsdkplug.internal.config2.AdnConfig;
import com.zj.zjsdkplug.internal.network.StaticHostPool;
import com.zj.zjsdkplug.internal.util.Logger;
import com.zj.zjsdkplug.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigParser {
	public static final String LOG_TAG = "CH";

	@NonNull
	public static List<AdPlan> parseAdPositions(@NonNull JSONArray array) {
		ArrayList<AdPlan> result = new ArrayList<>();
		for (int i = 0; i < array.length(); ++i) {
			try {
				result.add(AdConfigParser.parseAdPosition(array.getJSONObject(i)));
			} catch (JSONException e) {
				// skip parse error object
			}
		}
		return result;
	}

	@NonNull
	public static AdnConfig parseAppConfig(@NonNull JSONObject object) throws JSONException {
		AdnConfig conf = new AdnConfig();
		try {
			conf.appId = object.optString("appId");
			if (TextUtils.isEmpty(conf.appId)) {
				conf.appId = object.getString("pm_appid");
			}
			conf.adnId = AdConfigParser.getPlatformId(object.getString("platform"));
			conf.appKey = object.optString("appKey");
			conf.placementId = object.optString("wx_app_id");
			conf.weight = object.optInt("can_init");
			conf.minPrice = object.optInt("can_read_oaid");
			conf.timeout = object.optInt("is_disconnect");
			conf.retryCount = object.optInt("is_skip_pos_conf_req");
			if (object.optInt("switch_main_domain") == 1) {
				StaticHostPool.StaticHolder.get().reset();
			}
			conf.token = object.optString("domain_list_reward");
			conf.secret = object.optString("domain_list_zj_report");
			conf.url = object.optString("domain_list_dsp");
			conf.isOpen = object.optInt("is_mediation") == 1;
			conf.extraParam = object.optString("app_secret");
			// shakeable defaults to 1, so this flag is true unless the key is present with another
			// value. The two ratio keys below default to 100.
			conf.supportPersonalized = object.optInt("shakeable", 1) == 1;
			conf.forbidSensor = object.optInt("dis_pkg_rc") == 1;
			conf.sortOrder = object.optInt("ecpm_ratio", 100);
			conf.showCount = object.optInt("hb_ratio", 100);
			conf.isFallback = object.optInt("reward_chk_has_ecpm", 0) == 1;
			conf.tag = object.optString("available_pkg_ids");
			conf.isClickable = object.optInt("adn_name", 0) == 1;
			conf.isSecure = object.optInt("adn_pos_id", 0) == 1;
			conf.level = object.optInt("privacy_strategy", 1);
		} catch (JSONException e) {
			// skip error field
		}
		return conf;
	}

	@NonNull
	public static AdPlan parseAdPosition(@NonNull JSONObject object) throws JSONException {
		AdPlan position = new AdPlan();
		position.key = object.optString("zj_adID");
		if (TextUtils.isEmpty(position.key)) {
			position.key = object.getString("posid");
		}
		position.type = AdConfigParser.getAdTypeId(object.getString("type"));
		position.bidding = object.optInt("is_service") == 1;
		position.priority = object.optInt("reward_ver", 1);
		position.hb = object.optInt("is_pd_cache", 0) == 1;
		position.timeout = object.optInt("is_request_version", 2);
		position.autoLoad = object.optInt("is_verify_params", 0) == 1;
		position.extra = object.optString("pos_template_id", "0");
		position.sort = object.optInt("ecpm_ratio", 0);
		try {
			LinkedList<AdUnit> hb = new LinkedList<>();
			JSONArray hbArray = object.optJSONArray("items_hb");
			// An empty items_hb counts as missing, so bd_pos is used instead. Bidding units are
			// parsed with hb=true, which marks them selected, and with a timeout of 0.
			if (hbArray == null || hbArray.length() == 0) {
				// fall back to the alternative field name
				hbArray = object.optJSONArray("bd_pos");
			}
			if (hbArray != null && hbArray.length() > 0) {
				for (int j = 0; j < hbArray.length(); ++j) {
					AdUnit unit = AdConfigParser.parseAdSlot(hbArray.optJSONObject(j), true, 0);
					if (unit != null) {
						hb.add(unit);
					}
				}
			} else {
				Logger.logChunked("ZjSdk", Logger.formatTag("CH", position.key + ".hb is empty"));
			}
			position.units = hb;
		} catch (Throwable e) {
			Logger.sdkWarnWithStack(LOG_TAG, position.key + " unknown hb error", e);
		}
		try {
			JSONArray pdArray = object.optJSONArray("items_pd");
			if (pdArray == null || pdArray.length() == 0) {
				// fall back to the alternative field name
				pdArray = object.optJSONArray("pos");
			}
			LinkedList<PendingRequest> items = new LinkedList<>();
            LinkedList<AdUnit> tiers;
			if (pdArray != null && pdArray.length() > 0) {
				for (int i = 0; i < pdArray.length(); ++i) {
					JSONObject posObject = pdArray.getJSONObject(i);
					PendingRequest tier = new PendingRequest();
					// optDouble yields NaN when pd_price is absent, so such a tier gets a NaN
					// price.
					tier.price = (float) posObject.optDouble("pd_price");
					tier.showGenre = posObject.optInt("show_genre", 1);
					tier.timeout = posObject.optInt("timeout", 0);
					// getJSONArray throws when tiers is missing. That abandons the whole pd block
					// and leaves items unassigned, including tiers already parsed.
					JSONArray array = posObject.getJSONArray("tiers");
					tiers = null;
					if (array.length() > 0) {
						tiers = new LinkedList<>();
						for (int j = 0; j < array.length(); ++j) {
							// The tier's timeout is copied into each of its units.
							AdUnit unit = parseAdSlot(array.optJSONObject(j), false, tier.timeout);
							if (unit != null) {
								tiers.add(unit);
							}
						}
					} else {
						Logger.logChunked("ZjSdk", Logger.formatTag("CH", position.key + ".t[" + i + "].size <= 0"));
					}
					// A tier whose entries all fail to parse is dropped. For example, tiers [null,
					// 5] gives no units and no item.
					if (tiers != null && !tiers.isEmpty()) {
						tier.units = tiers;
						items.add(tier);
					}
				}
			} else {
				Logger.logChunked("ZjSdk", Logger.formatTag("CH", position.key + ".pd is empty"));
			}
			position.items = items;
		} catch (Throwable e) {
			Logger.sdkWarnWithStack(LOG_TAG, position.key + " unknown pd error", e);
		}
		return position;
	}

	/** The platform name for a platform id (the first name getPlatformId maps to it), "" when none. */
	public static String getPlatformName(int platformId) {
		// Scans the names in order and returns the first one whose id matches, so aliases are
		// never returned. For example, 10 gives "dsp" rather than "ipd" or "zj", and 2 gives
		// "gdt". An id with no name, such as -1, gives "".
		for (String name : new String[]{"gdt", "mini", "tt", "bd", "dsp", "sig", "ks", "zj_task", "tapadn", "qm", "h5ad",
				"beizi", "tanx", "origin", "wangmai", "meishu", "jutui", "feisuo", "fancy", "adprof", "qiyun", "taku", "octopus", "qlick"}) {
			if (getPlatformId(name) == platformId) {
				return name;
			}
		}
		return "";
	}

	public static int getPlatformId(@NonNull String id) {
		// Matching ignores case, so "GDT2" gives 2; unknown names give -1.
		switch (id.toLowerCase()) {
			case "gdt":
			case "gdt2":
				return 2;
			case "mini":
				return 11;
			case "tt":
				return 3;
			case "bd":
				return 4;
			case "ipd":
			case "zj":
			case "dsp":
				return 10;
			case "sig":
				return 6;
			case "ks":
				return 1;
			case "zj_task":
				return 12;
			case "tapadn":
				return 23;
			case "qm":
				return 24;
			case "h5ad":
				return 0;
			case "beizi":
				return 15;
			case "tanx":
				return 22;
			case "origin":
				return 32;
			case "wangmai":
				return 29;
			case "meishu":
				return 30;
			case "jutui":
				return 34;
			case "feisuo":
				return 33;
			case "fancy":
				return 35;
			case "adprof":
				return 36;
			case "qiyun":
				return 26;
			case "taku":
				return 27;
			case "octopus":
				return 21;
			case "qlick":
				return 37;
			default:
				return -1;
		}
	}

	public static int toLocalAdType(int value) {
		// Each case value is a type id returned by getAdTypeId. For example, "splashad" gives 0,
		// which maps to 1. Any other input, including 9, 13, 15 and 16, maps to 0.
		switch (value) {
			case 0:
				return 1;
			case 1:
				return 3;
			case 2:
				return 6;
			case 3:
				return 12;
			case 4:
				return 5;
			case 5:
				return 11;
			case 6:
				return 7;
			case 7:
				return 9;
			case 8:
				return 8;
			case 10:
				return 21;
			case 11:
				return 4;
			case 12:
				return 22;
			case 14:
				return 28;
			case 17:
				return 38;
			default:
				return 0;
		}
	}
	public static int toRemoteAdType(int value) {
		// Each case value is a platform id returned by getPlatformId. For example, "bd" gives 4,
		// which maps to 6. Ids not listed, such as -1, map to 0.
		switch (value) {
			case 0:
				return 5;
			case 1:
				return 4;
			case 2:
				return 1;
			case 3:
				return 2;
			case 4:
				return 6;
			case 6:
				return 10;
			case 10:
				return 3;
			case 11:
				return 16;
			case 12:
				return 21;
			case 15:
				return 24;
			case 21:
				return 30;
			case 22:
				return 31;
			case 23:
				return 32;
			case 24:
				return 33;
			case 26:
				return 40;
			case 27:
				return 41;
			case 29:
				return 47;
			case 30:
				return 48;
			case 32:
				return 52;
			case 33:
				return 53;
			case 34:
				return 54;
			case 35:
				return 55;
			case 36:
				return 56;
			case 37:
				return 57;
			default:
				return 0;
		}
	}

	public static int getAdTypeId(@NonNull String adType) throws JSONException {
		// Blank or unrecognised names throw JSONException, which makes parseAdPosition skip the
		// whole position; matching ignores case.
		if (StringUtils.isNotBlank(adType)) {
			switch (adType.toLowerCase()) {
				case "splashad":
					return 0;
				case "rewardvideo":
					return 1;
				case "fullscreenvideoad":
					return 3;
				case "interstitialad":
					return 2;
				case "h5ad":
					return 11;
				case "bannerad":
					return 4;
				case "contentad":
					return 8;
				case "nativead":
					return 7;
				case "nativeexpress":
					return 5;
				case "wechat_mini":
					return 12;
				case "news_ad":
					return 10;
				case "expressfullvideofeed":
					return 6;
				case "zjtaskad":
					return 14;
				case "playlet":
					return 17;
				default:
					break;
			}
		}
		throw new JSONException("parse type error");
	}

	@Nullable
	public static AdUnit parseAdSlot(@Nullable JSONObject object, boolean hb, int timeout) {
		// A null entry, which optJSONObject returns for non-object array elements, yields null so
		// that callers can skip it.
		if (object != null) {
			AdUnit slot = new AdUnit();
			slot.name = object.optString("adId");
			if (TextUtils.isEmpty(slot.name)) {
				slot.name = object.optString("pm_posid");
			}
			slot.level = AdConfigParser.getPlatformId(object.optString("platform"));
			slot.price = (float) object.optDouble("pd_price", 0);
			slot.sortOrder = object.optInt("start_num", 0);
			slot.minBid = object.optInt("loaded_num", 0);
			slot.maxBid = object.optInt("exposed_num", 0);
			slot.weight = object.optInt("limit_num", 0);
			JSONObject params = object.optJSONObject("params");
			slot.ext = new AdExtras(params);
			// Only bidding units are marked selected; waterfall units are not changed here.
			if (hb) {
				slot.setSelected(true);
			}
			slot.timeout = timeout;
			return slot;
		}
		return null;
	}
}
