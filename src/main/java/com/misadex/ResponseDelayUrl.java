/*
 * Immutable message with an optional delay and URL. It is serialised through ADAPTER and parcelled
 * through a CREATOR built on it.
 */
package com.misadex;

import android.os.Parcelable;

public final class ResponseDelayUrl extends WireMessage {
   public static final ProtoAdapter ADAPTER = new ResponseDelayUrlAdapter();
   public static final Parcelable.Creator<ResponseDelayUrl> CREATOR = new WireCreator(ResponseDelayUrl.ADAPTER);
   public static final long serialVersionUID = 0L;
   public final Integer delay;
   public final String url;

   public ResponseDelayUrl(Integer delay, String url, UnknownFieldSet unknownFields) {
      super(ADAPTER, unknownFields);
      this.delay = delay;
      this.url = url;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof ResponseDelayUrl)) {
         return false;
      } else {
         ResponseDelayUrl that = (ResponseDelayUrl)other;
         // Equal only when unknown fields, delay and url all match, with the fields compared
         // through WireUtils.areEqual.
         return this.unknownFields().equals(that.unknownFields()) && WireUtils.areEqual(this.delay, that.delay) && WireUtils.areEqual(this.url, that.url);
      }
   }

   @Override
   public final int hashCode() {
      // counter caches the hash, with 0 meaning not yet computed. The value is ((unknown × 37) +
      // delay) × 37 + url, using 0 for a null field. A hash that comes out exactly 0 is recomputed
      // on each call.
      int result = this.counter;
      if (result == 0) {
         result = this.unknownFields().hashCode() * 37;
         Integer delay = this.delay;
         result = (result + (delay != null ? delay.hashCode() : 0)) * 37;
         String url = this.url;
         result += url != null ? url.hashCode() : 0;
         this.counter = result;
      }

      return result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // Only non-null fields are appended, each with a leading ", ". The builder then goes to
      // ToStringHelper.finish with the prefix and the closing brace.
      if (this.delay != null) {
         builder.append(", delay=");
         builder.append(this.delay);
      }

      if (this.url != null) {
         builder.append(", url=");
         builder.append(this.url);
      }

      return ToStringHelper.finish(builder, 0, 2, "ResponseDelayUrl{", '}');
   }
}
