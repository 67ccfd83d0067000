/*
 * Parcelable creator for FavaDiagnosticsEntity. writeToParcel writes the version code under id 1,
 * a string under id 2 and an int under id 3 inside an object header. readFromParcel reads fields
 * until the position reaches the end value from its first read, choosing the target for each field
 * by a number derived from its header. Unknown ids go to the default branch.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public class FavaDiagnosticsEntityCreator implements Parcelable.Creator {

   public static void writeToParcel(FavaDiagnosticsEntity fda, Parcel parcel, int flags) {
      // The returned position must be passed to finishObjectHeader after the last field.
      int headerStart = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeInt(parcel, 1, fda.mVersionCode);
      ParcelWriter.writeString(parcel, 2, fda.zx, false);
      ParcelWriter.writeInt(parcel, 3, fda.zy);
      ParcelWriter.finishObjectHeader(parcel, headerStart);
   }

   public FavaDiagnosticsEntity readFromParcel(Parcel in) {
      int end = zza.p(in);
      int versionCode = 0;
      String description = null;
      int when = 0;

      while(in.dataPosition() < end) {
         int header = zza.o(in);
         // Each field is matched by its id, so the reader does not depend on the order of the
         // write calls.
         switch(zza.r(header)) {
         case 1:
            versionCode = zza.q(in, header);
            break;
         case 2:
            description = zza.y(in, header);
            break;
         case 3:
            when = zza.q(in, header);
            break;
         default:
            zza.k(in, header);
         }
      }

      // The loop exits once the position is at or past end, so this branch means a read ran past
      // the recorded end.
      if (in.dataPosition() != end) {
         throw new zza.zza_2("Overread allowed size end=" + end, in);
      } else {
         return new FavaDiagnosticsEntity(versionCode, description, when);
      }
   }

   public FavaDiagnosticsEntity[] createArray(int size) {
      return new FavaDiagnosticsEntity[size];
   }

   /**
    * createFromParcel and newArray delegate to the typed methods.
    */
   @Override
   public Object createFromParcel(Parcel parcel) {
      return readFromParcel(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return createArray(size);
   }
}
