/*
 * Converts GetRecentContextCall.Request objects to and from a Parcel in the tagged safe-parcel
 * layout. write emits five fields under ids 1 to 5 and the version code under id 1000 inside an
 * object header, and readRequest maps the same ids back into constructor arguments, so the two
 * must keep one id-to-field mapping. createFromParcel and newArray are the Parcelable.Creator
 * entry points and only forward.
 */
package com.misadex;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appdatasearch.GetRecentContextCall;
import com.google.android.gms.common.internal.safeparcel.zza;

/**
 * Parcelable creator for GetRecentContextCall.Request, read and written as a safe-parcel object
 * whose fields are tagged by id.
 */
public class RequestCreator implements Parcelable.Creator {
   /**
    * The header start is kept and passed to finishObjectHeader after every field is written.
    */
   public static void write(GetRecentContextCall.Request request, Parcel parcel, int flags) {
      int headerStart = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeParcelable(parcel, 1, request.aW, flags, false);
      ParcelWriter.writeBoolean(parcel, 2, request.aX);
      ParcelWriter.writeBoolean(parcel, 3, request.aY);
      ParcelWriter.writeBoolean(parcel, 4, request.aZ);
      ParcelWriter.writeString(parcel, 5, request.ba, false);
      ParcelWriter.writeInt(parcel, 1000, request.mVersionCode);
      ParcelWriter.finishObjectHeader(parcel, headerStart);
   }

   public GetRecentContextCall.Request[] createArray(int size) {
      return new GetRecentContextCall.Request[size];
   }

   /**
    * Fields absent from the parcel keep their defaults: null account and text, false flags and
    * version 0. Unknown ids are handed to the default branch.
    */
   public GetRecentContextCall.Request readRequest(Parcel parcel) {
      int end = zza.p(parcel);
      Account account = null;
      String text = null;
      boolean firstFlag = false;
      boolean secondFlag = false;
      boolean thirdFlag = false;
      int versionCode = 0;

      while (parcel.dataPosition() < end) {
         int header = zza.o(parcel);
         switch (zza.r(header)) {
            case 1:
               account = zza.b(parcel, header, Account.CREATOR);
               break;
            case 2:
               firstFlag = zza.n(parcel, header);
               break;
            case 3:
               secondFlag = zza.n(parcel, header);
               break;
            case 4:
               thirdFlag = zza.n(parcel, header);
               break;
            case 5:
               text = zza.y(parcel, header);
               break;
            case 1000:
               versionCode = zza.q(parcel, header);
               break;
            default:
               zza.k(parcel, header);
         }
      }

      // The loop stops once the position reaches or passes end, so any mismatch here means reading
      // went past end. Parsing then fails with zza.zza instead of returning a partly read request.
      if (parcel.dataPosition() != end) {
         StringBuilder message = new StringBuilder(37);
         message.append("Overread allowed size end=");
         message.append(end);
         throw new zza.zza(message.toString(), parcel);
      } else {
         return new GetRecentContextCall.Request(versionCode, account, firstFlag, secondFlag, thirdFlag, text);
      }
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.readRequest(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.createArray(size);
   }
}
