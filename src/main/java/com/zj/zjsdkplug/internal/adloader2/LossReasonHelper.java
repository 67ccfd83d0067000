package com.zj.zjsdkplug.internal.adloader2;
import com.zj.zjsdkplug.internal.bidding.BidRecord;

public class LossReasonHelper {

    public static Object toLossReason(BidRecord bidRecord) { return null; }
}
