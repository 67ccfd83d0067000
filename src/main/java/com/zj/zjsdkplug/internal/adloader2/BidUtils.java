/*
 * Turns one BidRecord from a finished auction into the report object that a given ad network SDK
 * expects: a map keyed the way that network reads it, an android.util.Pair of a reason code and a
 * payload, or the SDK's own reason class. Every builder reads the same few record fields, chiefly
 * failReason, status, price, rank, weight and adnId. Each builder translates failReason codes 101
 * through 104 into that network's own loss codes, with a catch-all for any other value. The
 * helpers at the bottom likewise map rank or adnId to per-network identifiers. No state is kept
 * between calls, so the methods can be called in any order.
 */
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

public class BidUtils {
    /**
     * Returns amount divided by the rate when the rate is positive, and amount unchanged otherwise. For
     * example, a rate of 7.0 turns 700 into 100.
     */
    public static double toRmb(double amount) {
        double usdChangeToRmbRate = ATSDKUtils.getUsdChangeToRmbRate();
        return usdChangeToRmbRate > 0.0d ? amount / usdChangeToRmbRate : amount;
    }

    /**
     * Puts status under win_first_price and price under win_highest_loss_price. Any failure while
     * filling the map, a null record included, is swallowed, so the caller gets an empty or partly
     * filled map instead of an exception.
     */
    public static Map<String, Object> winPriceMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("win_first_price", bidRecord.status);
            hashMap.put("win_highest_loss_price", bidRecord.price);
        } catch (Throwable unused) {
        }
        return hashMap;
    }

    /**
     * Puts the entries into a LinkedHashMap, so they keep their insertion order. The Pair's first
     * element holds the loss code as an Integer, while the map holds the same code as a String
     * under reason. There is no try block here, so a null record throws.
     */
    public static Pair<Integer, LinkedHashMap<String, Object>> buildAnythinkLoss(BidRecord bidRecord) {
        int materialType;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("ecpm", bidRecord.status);
        linkedHashMap.put("adn", mapAdnType(bidRecord.rank));
        AdInfo2 adapter = bidRecord.adapter;
        if (adapter != null) {
            // counter picks the material type: 1→1, 2→2, 3→5, 4 or 6→3, 5→4. Any other value, or a
            // missing adapter, gives 7.
            int counter = adapter.counter;
            if (counter == 1) {
                materialType = 1;
            } else if (counter == 2) {
                materialType = 2;
            } else if (counter == 3) {
                materialType = 5;
            } else if (counter == 4 || counter == 6) {
                materialType = 3;
            } else if (counter == 5) {
                materialType = 4;
            } else {
                materialType = 7;
            }
        } else {
            materialType = 7;
        }
        linkedHashMap.put("ad_t", Integer.valueOf(materialType));
        // Integer division truncates, so a deadline of 1,500,999 gives 1500.
        linkedHashMap.put("ad_time", Long.valueOf(bidRecord.deadline / 1000));
        // bid_t is 3 when weight is 1 and 1 for any other weight.
        linkedHashMap.put("bid_t", Integer.valueOf(bidRecord.weight == 1 ? 3 : 1));
        int lossReasonCode = mapLossReasonCode(bidRecord);
        linkedHashMap.put("reason", String.valueOf(lossReasonCode));
        linkedHashMap.put("is_s", 2);
        linkedHashMap.put("is_c", 2);
        return new Pair<>(Integer.valueOf(lossReasonCode), linkedHashMap);
    }

    /**
     * Maps 101→202, 102→203, 103→100, 104→301 and anything else→900. buildAnythinkLoss uses this
     * one code for both the Pair and the reason entry.
     */
    public static int mapLossReasonCode(BidRecord bidRecord) {
        int failReason = bidRecord.failReason;
        if (failReason != 101) {
            if (failReason != 102) {
                if (failReason != 103) {
                    return failReason != 104 ? 900 : 301;
                }
                return 100;
            }
            return 203;
        }
        return 202;
    }

    /**
     * Unlike buildAnythinkLoss, this reads price and adnId instead of status and rank. It fixes
     * ad_t at 7, copies minPrice straight into bid_t and adds no reason entry.
     */
    public static LinkedHashMap<String, Object> buildCommonLossMap(BidRecord bidRecord) {
        LinkedHashMap<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("ecpm", bidRecord.price);
        linkedHashMap.put("adn", mapAdnType(bidRecord.adnId));
        linkedHashMap.put("ad_t", 7);
        linkedHashMap.put("ad_time", Long.valueOf(bidRecord.deadline / 1000));
        linkedHashMap.put("bid_t", bidRecord.minPrice);
        return linkedHashMap;
    }

    /**
     * Every value is a String. Loss reason is 1 for 101 or 102, 2 for 103 and 999 for anything
     * else. adnId comes from mapErrorCodeString(rank), so rank 3 gives "1013".
     */
    public static Map<String, String> buildStringLossMap(BidRecord bidRecord) {
        int lossReason;
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("winPrice", String.valueOf(bidRecord.status));
            hashMap.put("adnId", mapErrorCodeString(bidRecord.rank));
            int failReason = bidRecord.failReason;
            if (failReason != 101 && failReason != 102) {
                lossReason = failReason != 103 ? 999 : 2;
            } else {
                lossReason = 1;
            }
            hashMap.put("lossReason", String.valueOf(lossReason));
        } catch (Throwable unused) {
        }
        return hashMap;
    }

    /**
     * Uses the same string form as buildStringLossMap, but looks up adnId instead of rank and
     * carries price as highestLossPrice in place of a loss reason.
     */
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

    /**
     * The loss code comes from mapPlatformErrorCode and the winner id from adnErrorCode, and both
     * depend on weight. With rank 35, weight 3 gives "902" and any other weight gives "901".
     */
    public static Object buildAdLossReason(BidRecord bidRecord) {
        AdBidLossReason adBidLossReason = new AdBidLossReason();
        adBidLossReason.setLossCode(mapPlatformErrorCode(bidRecord.failReason, bidRecord.weight));
        adBidLossReason.setWinPrice(bidRecord.status);
        adBidLossReason.setWinAdnId(adnErrorCode(bidRecord.rank, bidRecord.weight));
        return adBidLossReason;
    }

    /**
     * There is no try block, so a failing read propagates to the caller. Loss reason is 1 for 101
     * or 102, 2 for 103, 101 for 104 and 10001 for anything else.
     */
    public static Map<String, Object> buildIntLossMap(@NonNull BidRecord bidRecord) {
        int lossReason;
        HashMap hashMap = new HashMap();
        hashMap.put("winPrice", bidRecord.status);
        int failReason = bidRecord.failReason;
        if (failReason != 101 && failReason != 102) {
            if (failReason != 103) {
                lossReason = failReason != 104 ? 10001 : 101;
            } else {
                lossReason = 2;
            }
        } else {
            lossReason = 1;
        }
        hashMap.put("lossReason", Integer.valueOf(lossReason));
        int rank = bidRecord.rank;
        // rank 2 with weight 3→4, rank 2 with any other weight→1, rank 10→3, any other rank→2. The
        // number is stored as a String.
        int adnId = rank != 2 ? rank != 10 ? 2 : 3 : bidRecord.weight == 3 ? 4 : 1;
        hashMap.put("adnId", String.valueOf(adnId));
        return hashMap;
    }

    /**
     * Holds the same two entries as buildCostPriceMap but has no try block, so a failure here
     * reaches the caller.
     */
    public static HashMap<String, Object> buildPriceMap(@NonNull BidRecord bidRecord) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("expectCostPrice", bidRecord.status);
        hashMap.put("highestLossPrice", bidRecord.price);
        return hashMap;
    }

    /**
     * rank 30 with weight 3→4, rank 30 with any other weight→1, any other rank→2. buildKuaiLossMap
     * stores the result as its adnId.
     */
    public static int resolveAdnFlag(BidRecord bidRecord) {
        if (bidRecord.rank == 30) {
            return bidRecord.weight == 3 ? 4 : 1;
        }
        return 2;
    }

    public static BidFailedReason buildBidFailedReason(BidRecord bidRecord) {
        int reasonCode;
        // The reason code is 1001 for 101 or 102, 1003 for 103, -1 for 104 and 1005 for anything
        // else.
        int failReason = bidRecord.failReason;
        if (failReason != 101 && failReason != 102) {
            if (failReason != 103) {
                reasonCode = failReason != 104 ? 1005 : -1;
            } else {
                reasonCode = 1003;
            }
        } else {
            reasonCode = 1001;
        }
        BidFailedReason bidFailedReason = new BidFailedReason(reasonCode);
        bidFailedReason.adnName = bidRecord.rank;
        bidFailedReason.winECPM = bidRecord.status;
        bidFailedReason.requestId = bidRecord.requestId;
        // Adapter details and the zero exposure and click statuses are set only when an adapter
        // exists; otherwise those fields are left unset.
        AdInfo2 adapter = bidRecord.adapter;
        if (adapter != null) {
            try {
                bidFailedReason.adUserName = adapter.userName;
                bidFailedReason.adTitle = adapter.title;
                bidFailedReason.exposureStatus = 0;
                bidFailedReason.clickStatus = 0;
            } catch (Throwable unused) {
            }
        }
        return bidFailedReason;
    }

    /**
     * Only failReason 101 or 102 maps to PRICE_FILTER. Every other code, and any failure while
     * reading, returns null, so callers must handle null.
     */
    public static Object resolveLossReasonEnum(BidRecord bidRecord) {
        try {
            int failReason = bidRecord.failReason;
            if (failReason != 101 && failReason != 102) {
                return null;
            }
            return IJuTuiBiddingAdData.LOSS_REASON.PRICE_FILTER;
        } catch (Throwable unused) {
            return null;
        }
    }

    public static Pair<Integer, Object> buildExposureFailedReason(@NonNull BidRecord bidRecord) {
        int reasonCode;
        int materialType;
        String adnName;
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        // The reason code is 101→1, 102→2, 103→5, 104→6, anything else→0, and it is returned
        // beside the filled object.
        int failReason = bidRecord.failReason;
        if (failReason == 101) {
            reasonCode = 1;
        } else if (failReason == 102) {
            reasonCode = 2;
        } else {
            reasonCode = failReason == 103 ? 5 : failReason == 104 ? 6 : 0;
        }
        adExposureFailedReason.setWinEcpm(bidRecord.status);
        // The adn type is 1 only for rank 1. The name string is chosen only for ranks 2, 3 and 4,
        // and any other rank gives "other".
        adExposureFailedReason.setAdnType(bidRecord.rank == 1 ? 1 : 2);
        int rank = bidRecord.rank;
        if (rank != 2) {
            if (rank != 3) {
                if (rank != 4) {
                    adnName = "other";
                } else {
                    adnName = "baidu";
                }
            } else {
                adnName = "chuanshanjia";
            }
        } else {
            adnName = "guangdiantong";
        }
        adExposureFailedReason.setAdnName(adnName);
        AdInfo2 adapter = bidRecord.adapter;
        if (adapter != null) {
            try {
                adExposureFailedReason.setAdUserName(adapter.userName);
                adExposureFailedReason.setAdTitle(adapter.title);
                // Uses the same table as buildAnythinkLoss, except that counter 6 maps to 6 here
                // instead of 3.
                int counter = adapter.counter;
                if (counter == 1) {
                    materialType = 1;
                } else if (counter == 2) {
                    materialType = 2;
                } else if (counter == 3) {
                    materialType = 5;
                } else if (counter == 4) {
                    materialType = 3;
                } else if (counter == 5) {
                    materialType = 4;
                } else {
                    materialType = counter == 6 ? 6 : 7;
                }
                adExposureFailedReason.setIsShow(2);
                adExposureFailedReason.setIsClick(2);
                // The request id, show and click flags and material fields are set only inside the
                // adapter branch, so they stay unset when adapter is null.
                adExposureFailedReason.setAdRequestId(bidRecord.requestId);
                adExposureFailedReason.setAdnMaterialType(materialType);
                adExposureFailedReason.setAdnMaterialUrl(adapter.materialUrl);
            } catch (Throwable unused) {
            }
        }
        return new Pair<>(Integer.valueOf(reasonCode), adExposureFailedReason);
    }

    public static Map<String, Object> buildKuaiLossMap(BidRecord bidRecord) {
        int lossReason;
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("winPrice", bidRecord.status);
            int failReason = bidRecord.failReason;
            // Here 102 alone maps to 1, while 101, 103 and 104 all map to 101 and anything else
            // maps to 10001. This grouping differs from the one in buildIntLossMap.
            if (failReason != 102) {
                if (failReason != 101 && failReason != 103 && failReason != 104) {
                    lossReason = 10001;
                } else {
                    lossReason = 101;
                }
            } else {
                lossReason = 1;
            }
            hashMap.put("lossReason", Integer.valueOf(lossReason));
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
        String reasonCode;
        String adnName;
        // The reason code is 101→"1001", 102→"1002", 103→"1005", 104→"1003", anything else→"1006",
        // so 103 and 104 do not follow numeric order.
        int failReason = bidRecord.failReason;
        if (failReason == 101) {
            reasonCode = "1001";
        } else if (failReason == 102) {
            reasonCode = "1002";
        } else if (failReason == 103) {
            reasonCode = "1005";
        } else if (failReason == 104) {
            reasonCode = "1003";
        } else {
            reasonCode = "1006";
        }
        int rank = bidRecord.rank;
        // Only ranks 6, 21, 1, 2, 3 and 4 get their own upper-case name; any other rank gives
        // "OTHER".
        adnName = rank != 6 ? rank != 21 ? rank != 1 ? rank != 2 ? rank != 3 ? rank != 4 ? "OTHER" : "BAIDU" : "CSJ" : "GDT" : "KUAISHOU" : "OCTOPUS" : "SIGMOB";
        return new Pair<>(reasonCode, adnName);
    }

    /**
     * Has the same shape as buildAdnNamePair but uses lower-case names and a different table.
     * 101→"100", 102→"101", 103→"104", 104→"102", anything else→"1000". Ranks 6, 10, 24 and 1 to 4
     * are named, and the rest give "other".
     */
    public static Pair<String, String> buildAdnNamePairAlt(BidRecord bidRecord) {
        String reasonCode;
        String adnName;
        int failReason = bidRecord.failReason;
        if (failReason == 101) {
            reasonCode = "100";
        } else if (failReason == 102) {
            reasonCode = "101";
        } else if (failReason == 103) {
            reasonCode = "104";
        } else if (failReason == 104) {
            reasonCode = "102";
        } else {
            reasonCode = "1000";
        }
        int rank = bidRecord.rank;
        adnName = rank != 6 ? rank != 10 ? rank != 24 ? rank != 1 ? rank != 2 ? rank != 3 ? rank != 4 ? "other" : "baidu" : "toutiao" : "gdt" : "kuaishou" : "qumeng" : "zs" : "sigmob";
        return new Pair<>(reasonCode, adnName);
    }

    public static Map<String, Object> buildAdnIdMap(BidRecord bidRecord) {
        int lossReason;
        int adnId;
        HashMap hashMap = new HashMap();
        hashMap.put("winPrice", bidRecord.status);
        int failReason = bidRecord.failReason;
        // Loss reason is 1 for 101 or 102, 2 for 103, 3 for 104 and 10001 for anything else.
        if (failReason != 101 && failReason != 102) {
            if (failReason != 103) {
                lossReason = failReason != 104 ? 10001 : 3;
            } else {
                lossReason = 2;
            }
        } else {
            lossReason = 1;
        }
        hashMap.put("lossReason", Integer.valueOf(lossReason));
        // Ranks map 1→4, 2→2, 3→3, 4→5 and 6→11, and any other rank maps to 0.
        int rank = bidRecord.rank;
        if (rank != 1) {
            if (rank != 2) {
                if (rank != 3) {
                    if (rank != 4) {
                        adnId = rank != 6 ? 0 : 11;
                    } else {
                        adnId = 5;
                    }
                } else {
                    adnId = 3;
                }
            } else {
                adnId = 2;
            }
        } else {
            adnId = 4;
        }
        hashMap.put("adnId", Integer.valueOf(adnId));
        return hashMap;
    }

    public static Map<String, Object> buildLossPriceMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        hashMap.put("lossPrice", bidRecord.price);
        return hashMap;
    }

    public static Map<String, Object> buildWindLossMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        int failReason = bidRecord.failReason;
        // The code comes from the WindAdBiddingLossReason enum. 101 or 102 gives low price, 103
        // gives return timeout, and anything else gives return error.
        hashMap.put("LOSS_REASON", Integer.valueOf((failReason == 101 || failReason == 102) ? WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode() : failReason == 103 ? WindAdBiddingLossReason.LOSS_REASON_RETURN_TIMEOUT.getCode() : WindAdBiddingLossReason.LOSS_REASON_RETURN_ERROR.getCode()));
        int rank = bidRecord.rank;
        // rank 1→"4", 2→"3", 3→"2", 4→"5", 6→"1", any other rank→"10001".
        String adnId = rank != 1 ? rank != 2 ? rank != 3 ? rank != 4 ? rank != 6 ? "10001" : "1" : "5" : "2" : "3" : "4";
        hashMap.put("ADN_ID", adnId);
        hashMap.put("AUCTION_PRICE", bidRecord.status);
        return hashMap;
    }

    public static Map<String, Object> buildAuctionMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        hashMap.put("AUCTION_PRICE", bidRecord.status);
        hashMap.put("HIGHEST_LOSS_PRICE", bidRecord.price);
        return hashMap;
    }

    public static Pair<IATAdxHandler.LOSS_REASON, Double> buildAdxLossPair(BidRecord bidRecord) {
        IATAdxHandler.LOSS_REASON lossReason;
        // Only failReason 101 gives LOSS_TO_AUCTION_FLOOR. For any other code, weight 3 gives
        // LOSS_TO_HIGHER_BID and any other weight gives LOSS_TO_NORMAL.
        if (bidRecord.failReason == 101) {
            lossReason = IATAdxHandler.LOSS_REASON.LOSS_TO_AUCTION_FLOOR;
        } else {
            lossReason = bidRecord.weight == 3 ? IATAdxHandler.LOSS_REASON.LOSS_TO_HIGHER_BID : IATAdxHandler.LOSS_REASON.LOSS_TO_NORMAL;
        }
        // status is divided by 100.0 before toRmb. A status of 1500 at rate 7.0 gives 15.0 / 7.0,
        // about 2.14.
        return new Pair<>(lossReason, Double.valueOf(toRmb(bidRecord.status / 100.0d)));
    }

    public static Map<String, Object> buildBiddingMap(BidRecord bidRecord) {
        HashMap hashMap = new HashMap();
        // price gets the same /100.0 and toRmb conversion; with a non-positive rate, a price of
        // 2000 becomes 20.0.
        hashMap.put("second_price", Double.valueOf(toRmb(bidRecord.price / 100.0d)));
        hashMap.put("bidding_name", String.valueOf(bidRecord.adnId));
        return hashMap;
    }

    public static Map<String, Object> buildLossReasonMap(BidRecord bidRecord) {
        int lossReason;
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("loss_first_price", bidRecord.status);
            int failReason = bidRecord.failReason;
            // Loss reason is 100 for 101 or 102, 200 for 103 and 0 for anything else. As in the
            // other try-wrapped builders, errors are swallowed.
            if (failReason != 101 && failReason != 102) {
                lossReason = failReason != 103 ? 0 : 200;
            } else {
                lossReason = 100;
            }
            hashMap.put("loss_reason", Integer.valueOf(lossReason));
        } catch (Throwable unused) {
        }
        return hashMap;
    }

    /**
     * Maps 1→3, 2→2, 3→1, 4→9, 6→4 and any other value→10. buildAnythinkLoss passes rank here and
     * buildCommonLossMap passes adnId.
     */
    public static int mapAdnType(int adn) {
        if (adn == 1) {
            return 3;
        }
        if (adn != 2) {
            if (adn != 3) {
                if (adn != 4) {
                    return adn != 6 ? 10 : 4;
                }
                return 9;
            }
            return 1;
        }
        return 2;
    }

    /**
     * Only rank 10 and rank 35 have codes of their own; every other rank gives "904", whatever the
     * weight.
     */
    public static String adnErrorCode(int rank, int weight) {
        if (rank == 10) {
            return "903";
        }
        if (rank != 35) {
            return "904";
        }
        return weight == 3 ? "902" : "901";
    }

    /**
     * Maps 1→"1019", 2→"1012", 3→"1013", 4→"1018", 15→"6666", 24→"1030" and anything else→"9999".
     */
    public static String mapErrorCodeString(int adn) {
        return adn != 1 ? adn != 2 ? adn != 3 ? adn != 4 ? adn != 15 ? adn != 24 ? "9999" : "1030" : "6666" : "1018" : "1013" : "1012" : "1019";
    }

    public static String mapPlatformErrorCode(int failReason, int weight) {
        // 101→"1001", 102→"1002" when weight is 3 and "1001" otherwise, 103→"1003", anything
        // else→"1005".
        return failReason != 101 ? failReason != 102 ? failReason != 103 ? "1005" : "1003" : weight == 3 ? "1002" : "1001" : "1001";
    }
}
