package com.zj.zk.common.nativepot;
import com.zj.zjsdkplug.internal.bidding.BidInfo;
import com.zj.zjsdkplug.internal.bidding.BidRecord;

public interface WMVideoListener {
    boolean isAdReady();
    int getSourceType();
    void onStop();
    void onComplete();
    BidInfo getBidInfo();
    void onStart();
    void onResult(boolean isSuccess, BidRecord infoDetail);
    void onError(String msg);

    static class BidInfo {
    }

}
