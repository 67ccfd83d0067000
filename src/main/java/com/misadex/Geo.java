/*
 * Immutable Wire message holding a location's latitude, longitude, time and type, any of which may
 * be null. ADAPTER handles encoding and also backs the Parcelable CREATOR, and unknown fields are
 * kept.
 */
package com.misadex;

import android.os.Parcelable;

/**
 * Geographical location information
 */
public final class Geo extends WireMessage {
  public static final ProtoAdapter ADAPTER = new ProtoAdapter_Geo();

  public static final Parcelable.Creator<Geo> CREATOR = new WireCreator(ADAPTER);
  
  public static final long serialVersionUID = 0L;

  /**
   * location latitude
   */
  public final Double latitude;

  /**
   * location longitude
   */
  public final Double longitude;

  /**
   * location get time
   */
  public final Long time;

  public final Integer type;

  public Geo(Double latitude, Double longitude, Long time, Integer type, UnknownFieldSet unknownFields) {
    super(ADAPTER, unknownFields);
    this.latitude = latitude;
    this.longitude = longitude;
    this.time = time;
    this.type = type;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Geo)) return false;
    Geo o = (Geo) other;
    // Two Geo objects are equal only if their unknown fields match as well as all four values.
    return unknownFields().equals(o.unknownFields())
        && WireUtils.equal(latitude, o.latitude)
        && WireUtils.equal(longitude, o.longitude)
        && WireUtils.equal(time, o.time)
        && WireUtils.equal(type, o.type);
  }

  @Override
  public final int hashCode() {
    // The hash is cached in memoizedHashCode, with 0 meaning not yet computed, so a hash that
    // works out to 0 is recomputed on every call. A null field adds 0 at its step.
    int result = memoizedHashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (latitude != null ? latitude.hashCode() : 0);
      result = result * 37 + (longitude != null ? longitude.hashCode() : 0);
      result = result * 37 + (time != null ? time.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      memoizedHashCode = result;
    }
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", ". For example, lat 1.5 and type 2 build ",
    // lat=1.5, type=2", whose first two characters replacePrefix is told to swap for "Geo{" before
    // the closing brace.
    if (latitude != null) builder.append(", lat=").append(latitude);
    if (longitude != null) builder.append(", lon=").append(longitude);
    if (time != null) builder.append(", time=").append(time);
    if (type != null) builder.append(", type=").append(type);
    return WireStrings.replacePrefix(builder, 0, 2, "Geo{", '}');
  }
}
