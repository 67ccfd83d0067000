/*
 * Serializes ActionImpl into a Parcel as numbered fields and rebuilds it from one, serving as its
 * Parcelable.Creator. writeToParcel emits fields 1 to 6 plus a version under id 1000, all between
 * a header begin and finish pair. readActionImpl accepts fields in any order until the bound
 * returned by zza.p, then requires the position to land exactly on that bound.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class ActionImplCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(com.google.firebase.appindexing.internal.ActionImpl actionImpl, Parcel dest, int flags)
  {
    // The position returned here must be handed to finishObjectHeader after all fields are
    // written.
    int headerPos = ParcelWriter.beginObjectHeader(dest);
    ParcelWriter.writeString(dest, 1, actionImpl.zzcke(), false);
    ParcelWriter.writeString(dest, 2, actionImpl.zzckf(), false);
    ParcelWriter.writeString(dest, 3, actionImpl.zzckg(), false);
    ParcelWriter.writeString(dest, 4, actionImpl.zzckh(), false);
    ParcelWriter.writeParcelable(dest, 5, actionImpl.zzcki(), flags, false);
    ParcelWriter.writeString(dest, 6, actionImpl.zzckj(), false);
    // The version goes under id 1000, kept apart from the data ids 1 to 6; the reader accepts it
    // in any position.
    ParcelWriter.writeInt(dest, 1000, actionImpl.mVersionCode);
    ParcelWriter.finishObjectHeader(dest, headerPos);
  }

  public com.google.firebase.appindexing.internal.ActionImpl[] newActionArray(int paramInt) {
    return new com.google.firebase.appindexing.internal.ActionImpl[paramInt];
  }

  public com.google.firebase.appindexing.internal.ActionImpl readActionImpl(Parcel parcel) {
    int end = zza.p(parcel);
    // Each local keeps null, or 0 for version, when its field id never appears in the parcel.
    String userId = null;
    String accessToken = null;
    String ivToken = null;
    String message = null;
    com.google.firebase.appindexing.internal.ActionImpl.MetadataImpl metadata = null;
    String moduleId = null;
    int version = 0;

    while (parcel.dataPosition()<end){
      int header = zza.o(parcel);

      // Case numbers match the ids used in writeToParcel; any other id goes to zza.k so the loop
      // can continue with the next field.
      switch (zza.r(header)){
        case 1:
          userId=zza.y(parcel, header);
          break;
        case 2:
          accessToken=zza.y(parcel, header);
          break;
        case 3:
          ivToken=zza.y(parcel, header);
          break;
        case 4:
          message=zza.y(parcel, header);
          break;
        case 1000:
          version = zza.q(parcel, header);
          break;
        case 5:
          metadata = zza.b(parcel, header, com.google.firebase.appindexing.internal.ActionImpl.MetadataImpl.CREATOR);
          break;
        case 6:
          moduleId = zza.y(parcel, header);
          break;
        default:
          zza.k(parcel, header);

      }
    }


    // The loop stops once the position reaches or passes end; only landing exactly on it counts as
    // a good read, and anything past it throws.
    if (parcel.dataPosition() == end) {
      return new com.google.firebase.appindexing.internal.ActionImpl(version, userId, accessToken, ivToken, message, metadata, moduleId);
    }

    throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return this.newActionArray(size);
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readActionImpl(parcel);
  }
}
