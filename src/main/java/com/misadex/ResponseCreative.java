/*
 * An immutable message with five optional fields plus unknown fields, serialized through
 * ResponseCreativeAdapter. The same adapter backs the Parcelable CREATOR. equals and hashCode
 * cover the unknown fields and all five fields. hashCode caches its result, and toString lists
 * only the fields that are set.
 */
package com.misadex;

import android.os.Parcelable;

public final class ResponseCreative extends WireMessage {

    public static final ProtoAdapter ADAPTER = new ResponseCreativeAdapter();
    /**
     * Declared after ADAPTER on purpose: static fields initialize in order, so ADAPTER is already
     * set when it is passed here.
     */
    public static final Parcelable.Creator<ResponseCreative> CREATOR = new AdapterParcelCreator(ResponseCreative.ADAPTER);
    public static final long serialVersionUID = 0L;

    public final String cid;

    public final AdMarkup adm;

    public final String landingUrl;

    public final String deeplink;

    public final Integer ddp;

    public ResponseCreative(String cid, AdMarkup adm, String landingUrl, String deeplink,
                            Integer ddp, UnknownFieldSet unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.cid = cid;
        this.adm = adm;
        this.landingUrl = landingUrl;
        this.deeplink = deeplink;
        this.ddp = ddp;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ResponseCreative)) {
            return false;
        }
        ResponseCreative o = (ResponseCreative) other;
        // Unknown fields count toward equality, so two messages with equal known fields but
        // different unknown fields are not equal.
        return unknownFields().equals(o.unknownFields())
                && WireUtils.equal(cid, o.cid)
                && WireUtils.equal(adm, o.adm)
                && WireUtils.equal(landingUrl, o.landingUrl)
                && WireUtils.equal(deeplink, o.deeplink)
                && WireUtils.equal(ddp, o.ddp);
    }

    @Override
    public final int hashCode() {
        // A cached 0 means "not yet computed", so a hash that works out to 0 is recomputed on
        // every call.
        int result = cachedHashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (cid != null ? cid.hashCode() : 0);
            result = result * 37 + (adm != null ? adm.hashCode() : 0);
            result = result * 37 + (landingUrl != null ? landingUrl.hashCode() : 0);
            result = result * 37 + (deeplink != null ? deeplink.hashCode() : 0);
            result = result * 37 + (ddp != null ? ddp.hashCode() : 0);
            cachedHashCode = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // Each field that is set is appended with a leading ", " separator; the landing URL is
        // labeled "land".
        if (cid != null) builder.append(", cid=").append(cid);
        if (adm != null) builder.append(", adm=").append(adm);
        if (landingUrl != null) builder.append(", land=").append(landingUrl);
        if (deeplink != null) builder.append(", deeplink=").append(deeplink);
        if (ddp != null) builder.append(", ddp=").append(ddp);
        // The range 0 to 2 covers the first separator when any field is set.
        return WireStrings.replaceAndWrap(builder, 0, 2, "ResponseCreative{", '}');
    }

}
