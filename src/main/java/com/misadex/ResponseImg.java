/*
 * Wire-style protobuf message holding an image url, width and height, each of which may be null.
 * ADAPTER is handed to the superclass, and CREATOR is built from it so instances can travel as
 * Android Parcelables. Unknown fields are kept with the message and count in equals and hashCode.
 * All fields are final, so the cached hash stays valid.
 */
package com.misadex;

import android.os.Parcelable;

public final class ResponseImg extends WireMessage {
    public static final Parcelable.Creator<ResponseImg> CREATOR;
    public static final ProtoAdapter ADAPTER = new ResponseImgAdapter();
    public static final long serialVersionUID = 0;
    public final String url;
    public final Integer width;
    public final Integer height;

    static {
        // Static initializers run in textual order, so ADAPTER is already set when CREATOR is
        // built from it.
        CREATOR = new WireCreator(ADAPTER);
    }

    public ResponseImg(String url, Integer width, Integer height, UnknownFieldSet unknownFieldSet) {
        super(ADAPTER, unknownFieldSet);
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ResponseImg)) {
            return false;
        }
        ResponseImg responseImg = (ResponseImg) other;
        // Unknown fields are compared first, then each field with null-safe equality, so two null
        // urls count as equal.
        return unknownFields().equals(responseImg.unknownFields()) && WireUtils.equalsNullSafe(this.url, responseImg.url) && WireUtils.equalsNullSafe(this.width, responseImg.width) && WireUtils.equalsNullSafe(this.height, responseImg.height);
    }

    @Override
    public final int hashCode() {
        // memoizedHashCode uses 0 to mean "not yet computed", so a hash that truly is 0 is
        // recomputed on every call.
        int i = this.memoizedHashCode;
        if (i != 0) {
            return i;
        }
        // Folds with multiplier 37: ((unknown*37 + url)*37 + width)*37 + height, where a null
        // field contributes 0.
        int urlPart = ((unknownFields().hashCode() * 37) + (this.url != null ? this.url.hashCode() : 0)) * 37;
        Integer width = this.width;
        int widthPart = (urlPart + (width != null ? width.hashCode() : 0)) * 37;
        Integer height = this.height;
        int result = widthPart + (height != null ? height.hashCode() : 0);
        this.memoizedHashCode = result;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Each present field is appended with a ", name=value" prefix, and absent fields are left
        // out entirely.
        if (this.url != null) {
            sb.append(", url=");
            sb.append(this.url);
        }
        if (this.width != null) {
            sb.append(", width=");
            sb.append(this.width);
        }
        if (this.height != null) {
            sb.append(", height=");
            sb.append(this.height);
        }
        return WireStrings.buildString(sb, 0, 2, "ResponseImg{", '}');
    }
}
