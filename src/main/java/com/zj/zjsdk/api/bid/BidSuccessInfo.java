/*
 * Holds the result of a won bid: the second-place price, that bidder's network id and a
 * second-price type. All three are set in the constructor. secondECPM and secondAdnId are final,
 * while secondType is a public field that has no setter.
 */
package com.zj.zjsdk.api.bid;

/**
 * <pre>
 * 竞价胜利类。可以和广告源参加竞价，出价胜利时创建
 * </pre>
 *
 **/
public class BidSuccessInfo{
    /** 第二名的价格 */
    public final int secondECPM;
    /** 第二名广告联盟 */
    public final @BidAdnId
    int secondAdnId;
    /** 二价类型 */
    public int secondType;

    /**
     * Delegates to the three-argument constructor with secondType 3 and secondAdnId 10.
     */
    public BidSuccessInfo(int secondECPM) {
        this(secondECPM, 3, 10);
    }

    /**
     * 竞价成功，获得第二名广告联盟
     * 
     * @see BidAdnId
     */
    public @BidAdnId int getSecondAdnId() {
        return secondAdnId;
    }

    public int getSecondECPM() {
        return secondECPM;
    }

    public int getSecondType() {
        return secondType;
    }

    public BidSuccessInfo(int secondECPM, int secondType, @BidAdnId int secondAdnId) {
        this.secondECPM = secondECPM;
        this.secondType = secondType;
        this.secondAdnId = secondAdnId;
    }
}
