/*
 * An immutable Wire message for one ad impression: an ad id, slot, bid floor, secure flag, two
 * block flags and a screen flag, any of which may be null. ADAPTER encodes it and CREATOR rebuilds
 * it from a Parcel through that adapter. equals and hashCode cover the unknown fields as well as
 * every declared field, while toString lists only the declared fields that are set.
 */
package com.misadex;

import android.os.Parcelable;

public final class AdImpression extends WireMessage {
    /**
     * ADAPTER must stay above CREATOR because static fields initialize in order, and swapping them
     * would hand WireCreator a null adapter.
     */
    public static final MessageAdapter ADAPTER = new AdImpressionAdapter();
    public static final Parcelable.Creator<AdImpression> CREATOR = new WireCreator(ADAPTER);
    public static final long serialVersionUID = 0L;
    
    /**
     *  ID 
     */
    public final String adId;
    
    /**
     *  广告位 
     */
    public final Integer slot;
    
    /**
     *  底价 
     */
    public final Integer bidFloor;
    
    /**
     *  Secure 
     */
    public final Integer secure;
    
    /**
     *  阻止DP 
     */
    public final Integer blockDp;
    
    /**
     *  阻止HAP 
     */
    public final Integer blockHap;
    
    /**
     *  是否是screen 
     */
    public final Boolean isScreen;

    public AdImpression(String adId, Integer slot, Integer bidFloor, Integer secure, Integer blockDp, Integer blockHap, Boolean isScreen, UnknownFields unknownFields) {
        super(ADAPTER, unknownFields);
        this.adId = adId;
        this.slot = slot;
        this.bidFloor = bidFloor;
        this.secure = secure;
        this.blockDp = blockDp;
        this.blockHap = blockHap;
        this.isScreen = isScreen;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AdImpression)) return false;
        AdImpression o = (AdImpression) other;
        return unknownFields().equals(o.unknownFields())
                && WireUtils.equal(adId, o.adId)
                && WireUtils.equal(slot, o.slot)
                && WireUtils.equal(bidFloor, o.bidFloor)
                && WireUtils.equal(secure, o.secure)
                && WireUtils.equal(blockDp, o.blockDp)
                && WireUtils.equal(blockHap, o.blockHap)
                && WireUtils.equal(isScreen, o.isScreen);
    }

    @Override
    public final int hashCode() {
        // A cached value of 0 means not yet computed, so a message whose hash really is 0 is
        // recomputed on every call; this costs time but not correctness, since all fields are
        // final.
        int result = cachedHashCode;
        if (result == 0) {
            int hash = unknownFields().hashCode();
            // Each step multiplies by 37 before adding the next field, so order matters: with
            // unknown fields hashing to 0 and only adId "a" set (hash 97), the result is 97 times
            // 37 six more times.
            hash = hash * 37 + (adId != null ? adId.hashCode() : 0);
            hash = hash * 37 + (slot != null ? slot.hashCode() : 0);
            hash = hash * 37 + (bidFloor != null ? bidFloor.hashCode() : 0);
            hash = hash * 37 + (secure != null ? secure.hashCode() : 0);
            hash = hash * 37 + (blockDp != null ? blockDp.hashCode() : 0);
            hash = hash * 37 + (blockHap != null ? blockHap.hashCode() : 0);
            hash = hash * 37 + (isScreen != null ? isScreen.hashCode() : 0);
            cachedHashCode = hash;
            result = hash;
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Null fields are skipped, labels use wire names (id, bid_floor, is_screen), and every
        // entry starts with ", " before the builder goes to WireStrings.buildString with "Imp{"
        // and '}'.
        if (adId != null) builder.append(", id=").append(adId);
        if (slot != null) builder.append(", slot=").append(slot);
        if (bidFloor != null) builder.append(", bid_floor=").append(bidFloor);
        if (secure != null) builder.append(", secure=").append(secure);
        if (blockDp != null) builder.append(", block_dp=").append(blockDp);
        if (blockHap != null) builder.append(", block_hap=").append(blockHap);
        if (isScreen != null) builder.append(", is_screen=").append(isScreen);
        return WireStrings.buildString(builder, 0, 2, "Imp{", '}');
    }
}
