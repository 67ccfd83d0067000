/*
 * Turns the outcome of one ad's bid into a BidRecord. On a win it records the ad's own price,
 * level and bid weight, plus a second price taken from the remaining controllers or from the rival
 * reported in the success info. On a loss it records either the ad's own values or the winner
 * described by the failure reason.
 */
package com.zj.zjsdkplug.internal.cache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zj.zjsdk.api.bid.BidFailedReason;
import com.zj.zjsdk.api.bid.BidSuccessInfo;
import com.zj.zjsdkplug.internal.adcontrol.AdController;
import com.zj.zjsdkplug.internal.bidding.AdInfo2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BidResultBuilder {
    public static Comparator<AdController> comparator;

    /**
     * Lazily creates one shared comparator that orders controllers by computePrice from highest to
     * lowest, so index 0 after sorting is the priciest.
     */
    public static Comparator<AdController> getComparator() {
        if (null == comparator) {
            comparator = new Comparator<AdController>() {
                @Override
                public int compare(AdController c1, AdController c2) {
                    return c2.computePrice() - c1.computePrice();
                }
            };
        }
        return comparator;
    }

    @NonNull
    public static BidRecord buildBidResult(boolean win, @NonNull AdController controller,
                                            @Nullable List<AdController> remainedList,
                                            @Nullable BidSuccessInfo secondActInfo,
                                            @Nullable BidFailedReason failedReason) {
        BidRecord record = new BidRecord();
        record.requestId = controller.requestId;

        AdController nextCtn = null;
        if (null != remainedList && !remainedList.isEmpty()) {
            // Sorts the caller's list in place, so its first element becomes the highest-priced
            // remaining controller.
            Collections.sort(remainedList, getComparator());
            nextCtn = remainedList.get(0);
        }
        if (win) {
            record.adapter = controller.getBidResult();
            record.failReason = 102;
            //计算adn广告ecpm
            record.status = controller.computePrice();
            record.rank = controller.adSlot.level;

            // Weight is 3 when the slot's ext reports isHb and 1 otherwise.
            record.weight = controller.adSlot.ext.isHb() ? 3 : 1;

            int nextPrice = (null != nextCtn) ? nextCtn.computePrice() : 0;
            // The rival price from secondActInfo is capped at the ad's own price.
            int nextPrice2 = (null != secondActInfo) ?
                    Math.min(controller.computePrice(), secondActInfo.getSecondECPM()) : 0;

            // Ties go to the remaining controller. Example: own price 500, best remaining 300 and
            // second ECPM 800 give nextPrice2 = min(500, 800) = 500, so price is 500 and adnId and
            // minPrice come from secondActInfo. With neither source, both prices are 0, giving
            // price 0, adnId -1 and minPrice 3.
            boolean isNextCtnGreater = nextPrice >= nextPrice2;
            record.price = isNextCtnGreater ? nextPrice : nextPrice2;
            record.adnId = isNextCtnGreater
                    ? ((null != nextCtn) ? nextCtn.adSlot.level : -1)
                    : ((null != secondActInfo) ? BidRecord.adnIdWeight(secondActInfo.getSecondAdnId()) : -1);
            record.minPrice = isNextCtnGreater
                    ? ((null != nextCtn && !nextCtn.adSlot.ext.isHb()) ? 1 : 3)
                    : ((null != secondActInfo) ?
                    secondActInfo.getSecondType() : 3);
        } else {//竞价失败
            // The ad keeps its own values when there is no failure reason or the reported winning
            // ECPM is below its own price. Otherwise the record describes the winner given by the
            // failure reason.
            if (null == failedReason || failedReason.getFirstECPM() < controller.computePrice()) {
                record.failReason = 102;
                record.status = controller.computePrice();
                record.rank = controller.adSlot.level;

                record.weight = controller.adSlot.ext.isHb() ? 3 : 1;
                record.adapter = controller.getBidResult();
            } else {
                record.failReason = failedReason.getReasonCode();
                //计算adn广告ecpm
                record.status = failedReason.getFirstECPM();
                record.rank = BidRecord.adnIdWeight(failedReason.getAdnId());

                record.weight = failedReason.getBidType();
                // Keeps the smaller of the reason's timestamp and the record's existing deadline.
                record.deadline = Math.min(failedReason.getTs(), record.deadline);

                record.adapter = new AdInfo2(failedReason.getAdUserName(), failedReason.getAdTitle(),
                        failedReason.getAdnMaterialType(),
                        failedReason.getAdnMaterialUrl());
            }
        }

        return record;
    }
}
