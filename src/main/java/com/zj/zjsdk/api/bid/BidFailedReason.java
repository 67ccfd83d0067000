/*
 * Holds the details of a lost bid. The reason code and the winning price are fixed when the object
 * is built. The losing ad's network, title, advertiser, material, show and click status and bid
 * mode are filled in later, through the setters or the public fields. The constructor sets ts to
 * the current wall-clock time, and setTs can replace it. Any field never assigned keeps its Java
 * default, so the strings are null and the int fields are 0, except bidType.
 */
package com.zj.zjsdk.api.bid;

import androidx.annotation.IntRange;

/**
 * <pre>
 * 竞价失败类。可以和广告源参加竞价，出价失败时创建
 * </pre>
 **/
public class BidFailedReason {
    /**
     * Final and assigned only in the constructor, so the reason cannot change after creation.
     */
    public final @BidFailedReasonCode int reasonCode;
    /** 第一名的价格 */
    @IntRange(from = 0)
    public final int firstECPM;

    /**
     * Starts at 3, so getBidType returns 3 unless setBidType is called.
     */
    public int bidType = 3;

    /** 广告联盟id */
    public @BidAdnId int adnId;
    /** 广告标题 */
    public String adTitle;
    /** 广告主的名称 */
    public String adUserName;
    /** 广告联盟物料 url */
    public String adnMaterialUrl;
    /** 时间 */
    public long ts;
    /** 物料类型 */
    public @BidMaterialType int adnMaterialType;

    /** 是否展示成功：{@link BidEventStatus} */
    public @BidEventStatus int isShow;
    /** 是否点击成功：{@link BidEventStatus} */
    public @BidEventStatus int isClick;

    /**
     * Stores both values as given and sets ts to milliseconds since the epoch, so ts marks when
     * this object was built until setTs overwrites it.
     */
    public BidFailedReason(@BidFailedReasonCode int reason, int firstECPM) {
        this.reasonCode = reason;
        this.firstECPM = firstECPM;
        this.ts = System.currentTimeMillis();
    }

    /**
     * 获取被拒的广告片的标题
     *
     * @return 如果成功，返回广告片的标题；否则为null
     */
    public String getAdTitle() {
        return adTitle;
    }

    /**
     * 获取被拒的广告片的广告主名称
     *
     * @return 如果成功，返回被拒广告片的广告主名称；否则为null
     */
    public String getAdUserName() {
        return adUserName;
    }

    /**
     * 返回被拒的广告片的广告联盟id
     *
     * @return 被拒的广告片的广告联盟id
     */
    public @BidAdnId int getAdnId() {
        return adnId;
    }

    /**
     * 返回被拒的广告片的广告类型
     *
     * @return 被拒的广告片的广告类型
     */
    public @BidMaterialType int getAdnMaterialType() {
        return adnMaterialType;
    }

    /**
     * 返回被拒的广告片的广告素材
     *
     * @return 如果成功，返回被拒的素材地址， 否则为空
     */
    public String getAdnMaterialUrl() {
        return adnMaterialUrl;
    }

    /**
     * @return 竞价模式id
     * @see BidFailedReason#setBidType(int)
     */
    public int getBidType() {
        return bidType;
    }

    /**
     * Final and has no setter; it is the price passed to the constructor.
     */
    public int getFirstECPM() {
        return firstECPM;
    }

    /**
     * 获取被拒广告是否被点击
     *
     * @return 是否被点击：{@link BidEventStatus}
     */
    public @BidEventStatus int getIsClick() {
        return isClick;
    }

    /**
     * 获取被拒广告是否被展示
     *
     * @return 是否被显示：{@link BidEventStatus}
     */
    public @BidEventStatus int getIsShow() {
        return isShow;
    }

    public @BidFailedReasonCode int getReasonCode() {
        return reasonCode;
    }

    public long getTs() {
        return ts;
    }

    /**
     * 设置被拒的广告片的标题
     */
    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    /**
     * 设置被拒的广告片的广告主名称
     */
    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    /**
     * 设置被拒的广告片的广告联盟id
     */
    public void setAdnId(@BidAdnId int adnId) {
        this.adnId = adnId;
    }

    /**
     * 设置被拒的广告片的广告类型
     */
    public void setAdnMaterialType(@BidMaterialType int adnMaterialType) {
        this.adnMaterialType = adnMaterialType;
    }

    /**
     * 设置被拒的广告片的广告素材
     */
    public void setAdnMaterialUrl(String adnMaterialUrl) {
        this.adnMaterialUrl = adnMaterialUrl;
    }

    /**
     * 设置竞价模式id
     */
    public void setBidType(int bidType) {
        this.bidType = bidType;
    }

    /**
     * 设置广告点击状态
     *
     * @see BidEventStatus
     */
    public void setIsClick(@BidEventStatus int click) {
        isClick = click;
    }

    /**
     * 设置广告显示状态
     *
     * @see BidEventStatus
     */
    public void setIsShow(@BidEventStatus int show) {
        isShow = show;
    }

    /**
     * Replaces the creation time recorded by the constructor, for example with the time the bid
     * actually closed.
     */
    public void setTs(long ts) {
        this.ts = ts;
    }
}
