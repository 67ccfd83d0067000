/*
 * Holds an int code and a byte array; equality and hashing compare the array by content.
 */
package com.misadex;

import com.google.android.gms.internal.zzapo;

import java.io.IOException;
import java.util.Arrays;

public final class ProtoPayload extends Object
{
  public int code;
  public byte[] payload;
  
  public void writeTo(zzapo output) throws IOException
  {
    output.m(code);
    output.r(payload);
  }
  
  public int getSerializedSize()
  {
    // payload must be non-null before this is called.
    return zzapo.n(code) + 0 + payload.length;
  }
  
  public boolean equals(Object obj)
  {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ProtoPayload)) {
      return false;
    }
    ProtoPayload other = (ProtoPayload)obj;
    if (code != other.code) {
      return false;
    }
    if (!Arrays.equals(payload, other.payload)) {
      return false;
    }
    return true;
  }
  
  public int hashCode()
  {
    int i = code;
    // 527 is 17 × 31. For code 1 and a null payload, Arrays.hashCode gives 0, so the result is 528
    // × 31 = 16368.
    return (i + 527) * 31 + Arrays.hashCode(payload);
  }
}
