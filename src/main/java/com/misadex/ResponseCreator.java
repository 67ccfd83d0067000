/*
 * Parcelable creator that writes and reads a GetRecentContextCall.Response as a header-framed
 * record of numbered fields. writeResponse writes a Status under id 1, a typed list under 2, a
 * string array under 3 and the version code under 1000, then closes the header. createResponse
 * reads field headers until the end bound, keeps the last value seen for each known id and builds
 * the Response from them.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appdatasearch.GetRecentContextCall;
import com.google.android.gms.appdatasearch.UsageInfo;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

/**
 * GetRecentContextCall.Response 的 Parcelable.Creator。
 */
public class ResponseCreator implements Parcelable.Creator {
 /**
 * 将 Response 写入包中。
 */
 public static void writeResponse(GetRecentContextCall.Response target, Parcel out, int flags) {
  int tmpParcel = ParcelWriter.beginObjectHeader(out);
  ParcelWriter.writeParcelable(out, 1, target.bb, flags, false);
  ParcelWriter.writeTypedList(out, 2, target.bc, false);
  ParcelWriter.writeStringArray(out, 3, target.bd, false);
  ParcelWriter.writeInt(out, 1000, target.mVersionCode);
  ParcelWriter.finishObjectHeader(out, tmpParcel);
 }
 /**
 * 从包中读取值。
 */
 public GetRecentContextCall.Response createResponse(Parcel in) {
  int tmpParcelLen = zza.p(in);
  Status valBb = null;
  ArrayList valBc = null;
  String [] valBd = null;
  int versionCode = 0;
  // Fields may arrive in any order, and ids other than these four go to the default branch.
  while (in.dataPosition() < tmpParcelLen) {
   int tmpParcelHeader = zza.o(in);
   int fieldId = zza.r(tmpParcelHeader);
   switch (fieldId) {
    case 1:
     valBb = zza.b(in, tmpParcelHeader, Status.CREATOR);
     break;
    case 2:
     valBc = zza.m(in, tmpParcelHeader, UsageInfo.CREATOR);
     break;
    case 3:
     valBd = zza.g(in, tmpParcelHeader);
     break;
    case 1000:
     versionCode = zza.q(in, tmpParcelHeader);
     break;
    default:
     zza.k(in, tmpParcelHeader);
   }
  }
  // Any position other than the bound after the loop throws instead of returning a Response built
  // from data past the bound.
  if (in.dataPosition() != tmpParcelLen) {
   throw new zza.zza_2("Overread allowed size end=" + tmpParcelLen, in);
  }
  return new GetRecentContextCall.Response(versionCode, valBb, valBc, valBd);
 }
 public GetRecentContextCall.Response [] newResponseArray(int size) {
  return new GetRecentContextCall.Response [size];
 }
 @Override
 public Object createFromParcel(Parcel in) {
  return createResponse(in);
 }
 @Override
 public Object[] newArray(int size) {
  return newResponseArray(size);
 }

}
