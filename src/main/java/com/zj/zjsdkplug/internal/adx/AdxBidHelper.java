package com.zj.zjsdkplug.internal.adx;
import com.zj.zjsdkplug.internal.bidding.BidRecord;
import android.util.Pair;

public class AdxBidHelper {

    public static void buildWinPrice(BidRecord bidRecord) { }
    public static Pair buildLossInfo(BidRecord bidRecord) { return null; }
}
