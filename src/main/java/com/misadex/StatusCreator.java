/*
 * Reads and writes Play services Status objects in the safe-parcel layout. writeStatus puts the
 * status code, message, pending intent and version code under the numbers 1, 2, 3 and 1000 inside
 * one header. createStatus reads those numbers back in any order. As the Parcelable creator, it
 * forwards createFromParcel and newArray to the typed methods.
 */
package com.misadex;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.zza;

public class StatusCreator implements Parcelable.Creator {
  public Status createStatus(Parcel parcel) {
    int end = zza.p(parcel);
    // Locals keep their defaults when a number is absent, so an empty payload builds a Status with
    // version 0, code 0, and null message and intent.
    int i = 0;
    PendingIntent pendingIntent = null;
    String str = null;
    int statusCode = 0;
    // Reads until the position reaches end; entries with other numbers fall to the default branch
    // instead of being assigned.
    while (parcel.dataPosition() < end) {
      int header = zza.o(parcel);
      switch (zza.r(header)) {
        case 1:
          statusCode = zza.q(parcel, header);
          break;
        case 2:
          str = zza.y(parcel, header);
          break;
        case 3:
          pendingIntent = zza.b(parcel, header, PendingIntent.CREATOR);
          break;
        case 1000:
          i = zza.q(parcel, header);
          break;
        default:
          zza.k(parcel, header);
          break;
      }
    }
    // If reading ran past end, the position no longer matches and an exception naming end is
    // thrown instead of returning a Status.
    if (parcel.dataPosition() == end) {
      return new Status(i, statusCode, str, pendingIntent);
    }
    StringBuilder stringBuilder = new StringBuilder(37);
    stringBuilder.append("Overread allowed size end=").append(end);
    throw new zza.zza_2(stringBuilder.toString(), parcel);
  }

  public Status[] newStatusArray(int i) {
    return new Status[i];
  }

  /**
   * Write order need not match createStatus, which dispatches on each number, but these numbers
   * must stay in step with its cases.
   */
  public static void writeStatus(Status status, Parcel parcel, int i) {
    int start = ParcelWriter.beginHeader(parcel);
    ParcelWriter.writeInt(parcel, 1, status.getStatusCode());
    ParcelWriter.writeString(parcel, 2, status.getStatusMessage(), false);
    ParcelWriter.writeParcelable(parcel, 3, status.zzaol(), i, false);
    ParcelWriter.writeInt(parcel, 1000, status.getVersionCode());
    ParcelWriter.finishHeader(parcel, start);
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return createStatus(parcel);
  }

  @Override
  public Object[] newArray(int i) {
    return newStatusArray(i);
  }
}
