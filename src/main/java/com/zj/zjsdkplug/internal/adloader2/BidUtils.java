package com.zj.zjsdkplug.internal.adloader2;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.anythink.core.api.ATSDKUtils;
import com.anythink.core.basead.adx.api.IATAdxHandler;
import com.garlaren.dsp.api.BidFailedReason;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.zj.ads.core.modle.IJuTuiBiddingAdData;
import com.zj.adsdk.lib.model.AdBidLossReason;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a BidRecord into the win or loss payload each ad network expects. Each builder keeps its
 * own code table. Only failReason 101 to 104 are told apart, and every other value falls to that
 * builder's default.
 */
public class BidUtils {
    /**
     * Returns d divided by the rate when the rate is positive, and d unchanged otherwise. For
     * example, a rate of 7.0 turns 700 into 100.
     */
    public static double toRmb(double d) {
        double usdChangeToRmbRate = ATSDKUtils.getUsdChangeToRmbRate();
        return usdChangeToRmbRate > 0.0d ? d / usdChangeToRmbRate : d;
    }

    public static Map<String, Object> winPriceMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        // If the record is null, the exception is swallowed and an empty map is returned.
        try {
            hashMap.put("win_first_price", bidRecord.status);
            hashMap.put("win_highest_loss_price", bidRecord.price);
        } catch (Throwable unused) {
        }
        return hashMap;
    }

    public static Pair<Integer, LinkedHashMap<String, Object>> buildAnythinkLoss(BidRecord bidRecord) {
        int i;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // A LinkedHashMap keeps the keys in the order they are inserted here.
        linkedHashMap.put("ecpm", bidRecord.status);
        linkedHashMap.put("adn", mapAdnType(bidRecord.rank));
        AdInfo2 adInfo2 = bidRecord.adapter;
        if (adInfo2 != null) {
            // Material type: 1→1, 2→2, 3→5, 4 and 6→3, 5→4, anything else→7. A missing adapter
            // also gives 7. Unlike buildExposureFailedReason, counter 6 becomes 3 here.
            int i2 = adInfo2.counter;
            if (i2 == 1) {
                i = 1;
            } else if (i2 == 2) {
                i = 2;
            } else if (i2 == 3) {
                i = 5;
            } else if (i2 == 4 || i2 == 6) {
                i = 3;
            } else if (i2 == 5) {
                i = 4;
            } else {
                i = 7;
            }
        } else {
            i = 7;
        }
        linkedHashMap.put("ad_t", Integer.valueOf(i));
        // Integer division truncates, so 1999 becomes 1.
        linkedHashMap.put("ad_time", Long.valueOf(bidRecord.deadline / 1000));
        linkedHashMap.put("bid_t", Integer.valueOf(bidRecord.weight == 1 ? 3 : 1));
        // The same code goes into the map as a String and is returned as the Integer half of the
        // pair.
        int mapLossReasonCode = mapLossReasonCode(bidRecord);
        linkedHashMap.put("reason", String.valueOf(mapLossReasonCode));
        linkedHashMap.put("is_s", 2);
        linkedHashMap.put("is_c", 2);
        return new Pair<>(Integer.valueOf(mapLossReasonCode), linkedHashMap);
    }

    /**
     * 101→202, 102→203, 103→100, 104→301, anything else→900.
     */
    public static int mapLossReasonCode(BidRecord bidRecord) {
        int i = bidRecord.failReason;
        if (i != 101) {
            if (i != 102) {
                if (i != 103) {
                    return i != 104 ? 900 : 301;
                }
                return 100;
            }
            return 203;
        }
        return 202;
    }

    public static LinkedHashMap<String, Object> buildCommonLossMap(BidRecord bidRecord) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        // There is no try block here, so a null record throws to the caller. ad_t is always 7.
        linkedHashMap.put("ecpm", bidRecord.price);
        linkedHashMap.put("adn", mapAdnType(bidRecord.adnId));
        linkedHashMap.put("ad_t", 7);
        linkedHashMap.put("ad_time", Long.valueOf(bidRecord.deadline / 1000));
        linkedHashMap.put("bid_t", bidRecord.minPrice);
        return linkedHashMap;
    }

    public static Map<String, String> buildStringLossMap(BidRecord bidRecord) {
        int i;
        HashMap hashMap = new HashMap();
        // If an exception is thrown midway, the entries put before it stay in the returned map.
        try {
            hashMap.put("winPrice", String.valueOf(bidRecord.status));
            hashMap.put("adnId", mapErrorCodeString(bidRecord.rank));
            int i2 = bidRecord.failReason;
            // 101 and 102 both give 1, 103 gives 2, and everything else, including 104, gives 999.
            if (i2 != 101 && i2 != 102) {
                i = i2 != 103 ? 999 : 2;
            } else {
                i = 1;
            }
            hashMap.put("lossReason", String.valueOf(i));
        } catch (Throwable unused) {
        }
        return hashMap;
    }

    public static Map<String, String> buildStringHighestMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("winPrice", String.valueOf(bidRecord.status));
            hashMap.put("adnId", mapErrorCodeString(bidRecord.adnId));
            hashMap.put("highestLossPrice", String.valueOf(bidRecord.price));
        } catch (Throwable unused) {
        }
        return hashMap;
    }

    public static Object buildAdLossReason(BidRecord bidRecord) {
        AdBidLossReason adBidLossReason = new AdBidLossReason();
        // weight only matters when failReason is 102. Rank 35 also splits on weight, giving 902
        // when weight is 3 and 901 otherwise.
        adBidLossReason.setLossCode(mapPlatformErrorCode(bidRecord.failReason, bidRecord.weight));
        adBidLossReason.setWinPrice(bidRecord.status);
        adBidLossReason.setWinAdnId(adnErrorCode(bidRecord.rank, bidRecord.weight));
        return adBidLossReason;
    }

    public static Map<String, Object> buildIntLossMap(@NonNull BidRecord bidRecord) {
        int i;
        HashMap hashMap = new HashMap();
        hashMap.put("winPrice", bidRecord.status);
        int i2 = bidRecord.failReason;
        if (i2 != 101 && i2 != 102) {
            if (i2 != 103) {
                i = i2 != 104 ? 10001 : 101;
            } else {
                i = 2;
            }
        } else {
            i = 1;
        }
        hashMap.put("lossReason", Integer.valueOf(i));
        int i3 = bidRecord.rank;
        // Rank 2 splits on weight (3→4, else 1), rank 10→3, and every other rank→2.
        int i4 = i3 != 2 ? i3 != 10 ? 2 : 3 : bidRecord.weight == 3 ? 4 : 1;
        hashMap.put("adnId", String.valueOf(i4));
        return hashMap;
    }

    public static HashMap<String, Object> buildPriceMap(@NonNull BidRecord bidRecord) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("expectCostPrice", bidRecord.status);
        hashMap.put("highestLossPrice", bidRecord.price);
        return hashMap;
    }

    public static int resolveAdnFlag(BidRecord bidRecord) {
        // Same weight split as buildIntLossMap, but keyed on rank 30 instead of 2.
        if (bidRecord.rank == 30) {
            return bidRecord.weight == 3 ? 4 : 1;
        }
        return 2;
    }

    public static BidFailedReason buildBidFailedReason(BidRecord bidRecord) {
        int i;
        int i2 = bidRecord.failReason;
        if (i2 != 101 && i2 != 102) {
            if (i2 != 103) {
                // 104 maps to -1, and anything outside 101–104 maps to 1005.
                i = i2 != 104 ? 1005 : -1;
            } else {
                i = 1003;
            }
        } else {
            i = 1001;
        }
        BidFailedReason bidFailedReason = new BidFailedReason(i);
        bidFailedReason.adnName = bidRecord.rank;
        bidFailedReason.winECPM = bidRecord.status;
        bidFailedReason.requestId = bidRecord.requestId;
        AdInfo2 adInfo2 = bidRecord.adapter;
        if (adInfo2 != null) {
            // The adapter fields are set together, so an exception can leave some of them unset.
            try {
                bidFailedReason.adUserName = adInfo2.userName;
                bidFailedReason.adTitle = adInfo2.title;
                bidFailedReason.exposureStatus = 0;
                bidFailedReason.clickStatus = 0;
            } catch (Throwable unused) {
            }
        }
        return bidFailedReason;
    }

    /**
     * Returns null for every failReason other than 101 and 102, and also for a null record.
     * Callers must accept null.
     */
    public static Object resolveLossReasonEnum(BidRecord bidRecord) {
        try {
            int i = bidRecord.failReason;
            if (i != 101 && i != 102) {
                return null;
            }
            return IJuTuiBiddingAdData.LOSS_REASON.PRICE_FILTER;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static Pair<Integer, Object> buildExposureFailedReason(@NonNull BidRecord bidRecord) {
        int i;
        int i2;
        String str;
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        // 101→1, 102→2, 103→5, 104→6, anything else→0. This code is returned as the first half of
        // the pair, not stored on the reason object.
        int i3 = bidRecord.failReason;
        if (i3 == 101) {
            i = 1;
        } else if (i3 == 102) {
            i = 2;
        } else {
            i = i3 == 103 ? 5 : i3 == 104 ? 6 : 0;
        }
        adExposureFailedReason.setWinEcpm(bidRecord.status);
        // adnType is 1 only for rank 1. Every other rank gives 2.
        adExposureFailedReason.setAdnType(bidRecord.rank == 1 ? 1 : 2);
        int i4 = bidRecord.rank;
        if (i4 != 2) {
            if (i4 != 3) {
                if (i4 != 4) {
                    str = "other";
                } else {
                    str = "baidu";
                }
            } else {
                str = "chuanshanjia";
            }
        } else {
            str = "guangdiantong";
        }
        adExposureFailedReason.setAdnName(str);
        AdInfo2 adInfo2 = bidRecord.adapter;
        if (adInfo2 != null) {
            try {
                adExposureFailedReason.setAdUserName(adInfo2.userName);
                adExposureFailedReason.setAdTitle(adInfo2.title);
                int i5 = adInfo2.counter;
                if (i5 == 1) {
                    i2 = 1;
                } else if (i5 == 2) {
                    i2 = 2;
                } else if (i5 == 3) {
                    i2 = 5;
                } else if (i5 == 4) {
                    i2 = 3;
                } else if (i5 == 5) {
                    i2 = 4;
                } else {
                    i2 = i5 == 6 ? 6 : 7;
                }
                // Show, click, request id and material fields are only set when an adapter is
                // present.
                adExposureFailedReason.setIsShow(2);
                adExposureFailedReason.setIsClick(2);
                adExposureFailedReason.setAdRequestId(bidRecord.requestId);
                adExposureFailedReason.setAdnMaterialType(i2);
                adExposureFailedReason.setAdnMaterialUrl(adInfo2.materialUrl);
            } catch (Throwable unused) {
            }
        }
        return new Pair<>(Integer.valueOf(i), adExposureFailedReason);
    }

    public static Map<String, Object> buildKuaiLossMap(BidRecord bidRecord) {
        int i;
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("winPrice", bidRecord.status);
            int i2 = bidRecord.failReason;
            // Here 102 alone gives 1, while 101, 103 and 104 all give 101.
            if (i2 != 102) {
                if (i2 != 101 && i2 != 103 && i2 != 104) {
                    i = 10001;
                } else {
                    i = 101;
                }
            } else {
                i = 1;
            }
            hashMap.put("lossReason", Integer.valueOf(i));
            hashMap.put("adnId", Integer.valueOf(resolveAdnFlag(bidRecord)));
        } catch (Throwable unused) {
        }
        return hashMap;
    }

    public static Map<String, Object> buildCostPriceMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("expectCostPrice", bidRecord.status);
            hashMap.put("highestLossPrice", bidRecord.price);
        } catch (Throwable unused) {
        }
        return hashMap;
    }

    @NonNull
    public static Pair<String, String> buildAdnNamePair(BidRecord bidRecord) {
        String str;
        String str2;
        // 104 gives "1003" and 103 gives "1005", so the codes do not follow the order of
        // failReason.
        int i = bidRecord.failReason;
        if (i == 101) {
            str = "1001";
        } else if (i == 102) {
            str = "1002";
        } else if (i == 103) {
            str = "1005";
        } else if (i == 104) {
            str = "1003";
        } else {
            str = "1006";
        }
        int i2 = bidRecord.rank;
        str2 = i2 != 6 ? i2 != 21 ? i2 != 1 ? i2 != 2 ? i2 != 3 ? i2 != 4 ? "OTHER" : "BAIDU" : "CSJ" : "GDT" : "KUAISHOU" : "OCTOPUS" : "SIGMOB";
        return new Pair<>(str, str2);
    }

    public static Pair<String, String> buildAdnNamePairAlt(BidRecord bidRecord) {
        String str;
        String str2;
        int i = bidRecord.failReason;
        if (i == 101) {
            str = "100";
        } else if (i == 102) {
            str = "101";
        } else if (i == 103) {
            str = "104";
        } else if (i == 104) {
            str = "102";
        } else {
            str = "1000";
        }
        int i2 = bidRecord.rank;
        // Ranks missing from this chain get "other".
        str2 = i2 != 6 ? i2 != 10 ? i2 != 24 ? i2 != 1 ? i2 != 2 ? i2 != 3 ? i2 != 4 ? "other" : "baidu" : "toutiao" : "gdt" : "kuaishou" : "qumeng" : "zs" : "sigmob";
        return new Pair<>(str, str2);
    }

    public static Map<String, Object> buildAdnIdMap(BidRecord bidRecord) {
        int i;
        int i2;
        HashMap hashMap = new HashMap();
        hashMap.put("winPrice", bidRecord.status);
        int i3 = bidRecord.failReason;
        if (i3 != 101 && i3 != 102) {
            if (i3 != 103) {
                // 104 gives 3 here. Rank codes not listed map to adnId 0.
                i = i3 != 104 ? 10001 : 3;
            } else {
                i = 2;
            }
        } else {
            i = 1;
        }
        hashMap.put("lossReason", Integer.valueOf(i));
        int i4 = bidRecord.rank;
        if (i4 != 1) {
            if (i4 != 2) {
                if (i4 != 3) {
                    if (i4 != 4) {
                        i2 = i4 != 6 ? 0 : 11;
                    } else {
                        i2 = 5;
                    }
                } else {
                    i2 = 3;
                }
            } else {
                i2 = 2;
            }
        } else {
            i2 = 4;
        }
        hashMap.put("adnId", Integer.valueOf(i2));
        return hashMap;
    }

    public static Map<String, Object> buildLossPriceMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        hashMap.put("lossPrice", bidRecord.price);
        return hashMap;
    }

    public static Map<String, Object> buildWindLossMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        int i = bidRecord.failReason;
        // 101 and 102 give the low-price code, 103 gives timeout, and everything else, including
        // 104, gives the return-error code.
        hashMap.put("LOSS_REASON", Integer.valueOf((i == 101 || i == 102) ? WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode() : i == 103 ? WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode() : WindAdBiddingLossReason.LOSS_REASON_RETURN_ERROR.getCode()));
        int i2 = bidRecord.rank;
        // Ranks 1, 2, 3, 4 and 6 map to "4", "3", "2", "5" and "1". Any other rank gives "10001".
        String str2 = i2 != 1 ? i2 != 2 ? i2 != 3 ? i2 != 4 ? i2 != 6 ? "10001" : "1" : "5" : "2" : "3" : "4";
        HashMap hashMap2 = hashMap;
        hashMap2.put("ADN_ID", str2);
        hashMap2.put("AUCTION_PRICE", bidRecord.status);
        return hashMap2;
    }

    public static Map<String, Object> buildAuctionMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        hashMap.put("AUCTION_PRICE", bidRecord.status);
        hashMap.put("HIGHEST_LOSS_PRICE", bidRecord.price);
        return hashMap;
    }

    public static Pair<IATAdxHandler.LOSS_REASON, Double> buildAdxLossPair(BidRecord bidRecord) {
        IATAdxHandler.LOSS_REASON obj;
        if (bidRecord.failReason == 101) {
            obj = IATAdxHandler.LOSS_REASON.LOSS_TO_AUCTION_FLOOR;
        } else {
            obj = bidRecord.weight == 3 ? IATAdxHandler.LOSS_REASON.LOSS_TO_HIGHER_BID : IATAdxHandler.LOSS_REASON.LOSS_TO_NORMAL;
        }
        // Dividing by 100.0 keeps the fraction before conversion. A status of 250 becomes 2.5, and
        // with a rate of 5.0 the result is 0.5.
        return new Pair<>(obj, Double.valueOf(toRmb(bidRecord.status / 100.0d)));
    }

    public static Map<String, Object> buildBiddingMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        // Same scaling as buildAdxLossPair, applied to price instead of status.
        hashMap.put("second_price", Double.valueOf(toRmb(bidRecord.price / 100.0d)));
        hashMap.put("bidding_name", String.valueOf(bidRecord.adnId));
        return hashMap;
    }

    public static Map<String, Object> buildLossReasonMap(BidRecord bidRecord) {
        int i;
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("loss_first_price", bidRecord.status);
            int i2 = bidRecord.failReason;
            if (i2 != 101 && i2 != 102) {
                // 101 and 102 give 100, 103 gives 200, and everything else gives 0.
                i = i2 != 103 ? 0 : 200;
            } else {
                i = 100;
            }
            hashMap.put("loss_reason", Integer.valueOf(i));
        } catch (Throwable unused) {
        }
        return hashMap;
    }

    /**
     * 1→3, 2→2, 3→1, 4→9, 6→4, anything else→10.
     */
    public static int mapAdnType(int i) {
        if (i == 1) {
            return 3;
        }
        if (i != 2) {
            if (i != 3) {
                if (i != 4) {
                    return i != 6 ? 10 : 4;
                }
                return 9;
            }
            return 1;
        }
        return 2;
    }

    public static String adnErrorCode(int i, int i2) {
        if (i == 10) {
            return "903";
        }
        if (i != 35) {
            return "904";
        }
        return i2 == 3 ? "902" : "901";
    }

    public static String mapErrorCodeString(int i) {
        // 1→1019, 2→1012, 3→1013, 4→1018, 15→6666, 24→1030, anything else→9999.
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 15 ? i != 24 ? "9999" : "1030" : "6666" : "1018" : "1013" : "1012" : "1019";
    }

    public static String mapPlatformErrorCode(int i, int i2) {
        // 101→"1001", 102→"1002" when i2 is 3 and "1001" otherwise, 103→"1003", anything
        // else→"1005".
        return i != 101 ? i != 102 ? i != 103 ? "1005" : "1003" : i2 == 3 ? "1002" : "1001" : "1001";
    }
}
