/*
 * Holds a decoded ad-request response: a return code, the ad list and three time values, plus the
 * unknown fields kept by WireMessage. ADAPTER serves both the superclass and the Parcelable
 * CREATOR. equals, hashCode and toString all cover the same six parts.
 */
package com.misadex;

import android.os.Parcelable;

import java.util.List;

/**
 * 广告请求响应
 */
public final class AdResponse extends WireMessage {
    /**
     * Declared before CREATOR because static fields initialise in order; if it were moved below
     * CREATOR, CREATOR would wrap null.
     */
    public static final ProtoAdapter ADAPTER = new AdResponseAdapter();
    
    public static final long serialVersionUID = 0L;
    
    public static final Parcelable.Creator<AdResponse> CREATOR
            = new WireCreator(ADAPTER);
    
    /**
     * 返回码
     */
    public final Integer code;

    public final Long pullTime;
    /**
     * 创建时间
     */
    public final Long createTime;
    /**
     * 缓存时间
     */
    public final Long cacheTime;
    
    /**
     * Built by WireUtils.toList from the constructor argument. equals, hashCode and toString call
     * it with no null check, so they depend on it being non-null.
     */
    public final List ads;
    
    public AdResponse(Integer code, AdItem ads, Long pullTime,Long createTime,Long cacheTime,
            UnknownFieldSet unknownFields) {
        super(ADAPTER, unknownFields);
        this.code = code;
        this.ads = WireUtils.toList("ads", ads);
        this.pullTime = pullTime;
        this.createTime = createTime;
        this.cacheTime = cacheTime;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof AdResponse == false) {
            return false;
        }
        final AdResponse o = (AdResponse) other;
        return unknownFields().equals(o.unknownFields())
                && WireUtils.objectsEqual(code, o.code)
                && ads.equals(o.ads)
                && WireUtils.objectsEqual(pullTime, o.pullTime)
                && WireUtils.objectsEqual(createTime, o.createTime)
                && WireUtils.objectsEqual(cacheTime, o.cacheTime);
    }

    @Override
    public final int hashCode() {
        // The value is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a result that is itself 0 is computed again on each call. Each step is result * 37 plus
        // the next part, with a null field counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + ads.hashCode();
            result = result * 37 + (pullTime != null ? pullTime.hashCode() : 0);
            result = result * 37 + (createTime != null ? createTime.hashCode() : 0);
            result = result * 37 + (cacheTime != null ? cacheTime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (code != null) {
            builder.append(", code=");
            builder.append(code);
        }
        // Only present fields are written, each led by ", ". pullTime and createTime print as pt
        // and ct, so a response with code 200 and no ads gives ", code=200" before wrapFields.
        if (!ads.isEmpty()) {
            builder.append(", ads=");
            builder.append(ads);
        }
        if (pullTime != null) {
            builder.append(", pt=");
            builder.append(pullTime);
        }
        if (createTime != null) {
            builder.append(", ct=");
            builder.append(createTime);
        }
        if (cacheTime != null) {
            builder.append(", cache_time=");
            builder.append(cacheTime);
        }

        return WireStrings.wrapFields(builder, 0, 2, "Response{",'}');
    }
}
