package com.zj.zjsdkplug.internal.adx;

import android.util.Pair;

import com.anythink.core.basead.adx.api.IATAdxHandler;
import com.zj.zjsdkplug.internal.bidding.BidRecord;

import java.util.HashMap;
import java.util.Map;

/** What a TopOn ADX ad is told about the bid it took part in. */
public class AdxBidHelper {

    /** The win notice: the price the ad won at ("winPrice", the record's winning price). */
    public static Map<String, Object> buildWinPrice(BidRecord record) {
        Map<String, Object> map = new HashMap<>();
        // With no record, the win price is 0.
        map.put("winPrice", record != null ? record.status : 0);
        return map;
    }

    /**
     * The loss notice: outbid (failReason 101/102) or another reason, with the winning price.
     */
    public static Pair<IATAdxHandler.LOSS_REASON, Double> buildLossInfo(BidRecord record) {
        // With no record, the result is a normal loss at price 0.
        if (record == null) {
            return new Pair<>(IATAdxHandler.LOSS_REASON.LOSS_TO_NORMAL, 0d);
        }
        IATAdxHandler.LOSS_REASON reason = record.failReason == 101 || record.failReason == 102
                ? IATAdxHandler.LOSS_REASON.LOSS_TO_HIGHER_BID : IATAdxHandler.LOSS_REASON.LOSS_TO_NORMAL;
        return new Pair<>(reason, (double) record.status);
    }
}
