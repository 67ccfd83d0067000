/*
 * Parcelable creator for DocumentId. writeToParcel opens an object header, writes three strings
 * under ids 1 to 3 and the version code under id 1000, then closes the header. readFromParcel
 * reads fields until the parcel position reaches the end value returned by its first read,
 * dispatching each field on a number derived from its header. Ids it does not know go to the
 * default branch, so extra fields do not stop the known ones from being read.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appdatasearch.DocumentId;
import com.google.android.gms.common.internal.safeparcel.zza;

public class DocumentIdCreator implements Parcelable.Creator {

   public static void writeToParcel(DocumentId documentId, Parcel parcel, int flags) {
      // The value returned here must be passed to finishObjectHeader once every field is written.
      int headerStart = ParcelWriter.beginObjectHeader(parcel);
      ParcelWriter.writeString(parcel, 1, documentId.aM, false);
      ParcelWriter.writeString(parcel, 2, documentId.aN, false);
      ParcelWriter.writeString(parcel, 3, documentId.aO, false);
      // The version code uses id 1000, and the reader must map the same id back to versionCode.
      ParcelWriter.writeInt(parcel, 1000, documentId.mVersionCode);
      ParcelWriter.finishObjectHeader(parcel, headerStart);
   }

   public DocumentId readFromParcel(Parcel in) {
      int end = zza.p(in);
      int versionCode = 0;
      String namespaceName = null;
      String uri = null;
      String corpusName = null;

      while(in.dataPosition() < end) {
         int header = zza.o(in);
         // The write order does not matter to the reader, because each field is matched by its id
         // rather than by its position.
         switch(zza.r(header)) {
         case 1:
            namespaceName = zza.y(in, header);
            break;
         case 2:
            uri = zza.y(in, header);
            break;
         case 3:
            corpusName = zza.y(in, header);
            break;
         case 1000:
            versionCode = zza.q(in, header);
            break;
         default:
            zza.k(in, header);
         }
      }

      // The loop stops once the position is at or past end, so this branch fires only when a field
      // read ran beyond the recorded end.
      if (in.dataPosition() != end) {
         throw new zza.zza_2("Overread allowed size end=" + end, in);
      } else {
         return new DocumentId(versionCode, namespaceName, uri, corpusName);
      }
   }

   public DocumentId[] createArray(int size) {
      return new DocumentId[size];
   }

   /**
    * The untyped Parcelable.Creator methods delegate to the typed methods above.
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
