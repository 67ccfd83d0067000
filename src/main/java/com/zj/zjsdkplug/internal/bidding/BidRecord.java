package com.zj.zjsdkplug.internal.bidding;

import com.zj.zjsdk.api.bid.BidAdnId;
import com.zj.zjsdk.api.bid.BidFailedReasonCode;

/**
 * 推广位出价内部统计数据。
 */
public class BidRecord {
    @BidFailedReasonCode
    public int failReason;

    public int price;

    public int minPrice;

    public int status;

    public int state;

    public int rank;

    /** The runner-up's ad network (its level), or -1 when there is none. */
    public int adnId;

    /** 3 for a header-bidding slot, 1 otherwise (or the winner's bid type). */
    public int weight;

    public String requestId;

    public AdInfo2 adapter;

    public long deadline;

    {
        // Starts at creation time, so limitDeadline can only move it earlier than construction.
        this.deadline = System.currentTimeMillis();
    }

    public BidRecord() {
    }

    /**
     * Only ever lowers the deadline: a later value is ignored, so the earliest limit set since
     * construction wins.
     */
    public void limitDeadline(final long deadline) {
        this.deadline = Math.min(deadline, this.deadline);
    }

    /**
     * 将渠道 ID 转换为内部数值，未知渠道返回 -1
     *
     * @param adn 渠道的类型
     */
    public static int adnIdWeight(@BidAdnId int adn) {
        // Ids 5 and other values fall to the default and get -1.
        switch (adn) {
            case 1:
                return 10;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 4;
            case 6:
                return 1;
            case 7:
                return 22;
            case 8:
                return 24;
            case 9:
                return 6;
            default:
                return -1;
        }
    }
}
