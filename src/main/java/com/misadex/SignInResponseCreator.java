/*
 * Writes and reads a SignInResponse as numbered fields: a version int as field 1, a
 * ConnectionResult as field 2 and a ResolveAccountResponse as field 3, inside an object header.
 * Reading loops until the end position taken from that header and builds the response from
 * whatever fields were found.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.signin.internal.SignInResponse;

public class SignInResponseCreator implements Parcelable.Creator {
   /**
    * These field numbers must match the cases read back in createFromParcelTyped.
    */
   public static void writeToParcel(SignInResponse response, Parcel parcel, int flags) {
      int headerPosition = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeInt(parcel, 1, response.mVersionCode);
      ParcelWriter.writeParcelable(parcel, 2, response.zzath(), flags, false);
      ParcelWriter.writeParcelable(parcel, 3, response.zzbzz(), flags, false);
      ParcelWriter.finishObjectHeader(parcel, headerPosition);
   }

   public SignInResponse createFromParcelTyped(Parcel parcel) {
      int end = zza.p(parcel); // 读取对象头,得到结束位置
      // Fields absent from the parcel keep these defaults: version 0 and null objects.
      int versionCode = 0;
      ConnectionResult connectionResult = null;
      ResolveAccountResponse resolveAccountResponse = null;

      // 遍历所有 field 组装对象
      while (parcel.dataPosition() < end) {
         int header = zza.o(parcel); // 提取字段头
         switch (zza.r(header)) { // 提取字段id
            case 1:
               versionCode = zza.q(parcel, header);
               break;
            case 2:
               connectionResult = zza.b(parcel, header, ConnectionResult.CREATOR);
               break;
            case 3:
               resolveAccountResponse = zza.b(parcel, header, ResolveAccountResponse.CREATOR);
               break;
            // Ids other than 1 to 3 fall to this branch, so the loop carries on past them.
            default:
               zza.k(parcel, header);
         }
      }

      // Ending at any position other than the header's end raises an exception instead of
      // returning a response.
      if (parcel.dataPosition() != end) {
         StringBuilder message = new StringBuilder(37);
         message.append("Overread allowed size end=");
         message.append(end);
         throw new zza.zza_2(message.toString(), parcel);
      } else {
         return new SignInResponse(versionCode, connectionResult, resolveAccountResponse);
      }
   }

   public SignInResponse[] newArrayTyped(int size) {
      return new SignInResponse[size];
   }

   /**
    * The untyped Creator methods delegate to the typed ones.
    */
   @Override
   public Object createFromParcel(Parcel parcel) {
      return createFromParcelTyped(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return newArrayTyped(size);
   }
}
