/*
 * Writes ConnectionEvent objects into a Parcel and rebuilds them from one, serving as that type's
 * Parcelable.Creator. writeToParcel stores each field under a numeric id. createConnectionEvent
 * reads values back in a loop and picks the target local by case number. Those case numbers match
 * the ids writeToParcel uses, so the two methods must change together. createFromParcel and
 * newArray only forward to the typed methods.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.stats.ConnectionEvent;

public class ConnectionEventCreator
  implements Parcelable.Creator
{
  /**
   * Ids run 1, 2, 4 to 8 and 10 to 13, and 3 and 9 are never written. The int returned by
   * beginObjectHeader must be handed to finishObjectHeader once all fields are written.
   */
  public static void writeToParcel(ConnectionEvent paramConnectionEvent, Parcel paramParcel, int paramInt)
  {
    int i = ParcelWriter.beginObjectHeader(paramParcel);
    ParcelWriter.writeInt(paramParcel, 1, paramConnectionEvent.mVersionCode);
    ParcelWriter.writeLong(paramParcel, 2, paramConnectionEvent.getTimeMillis());
    ParcelWriter.writeString(paramParcel, 4, paramConnectionEvent.zzaun(), false);
    ParcelWriter.writeString(paramParcel, 5, paramConnectionEvent.zzauo(), false);
    ParcelWriter.writeString(paramParcel, 6, paramConnectionEvent.zzaup(), false);
    ParcelWriter.writeString(paramParcel, 7, paramConnectionEvent.zzauq(), false);
    ParcelWriter.writeString(paramParcel, 8, paramConnectionEvent.zzaur(), false);
    ParcelWriter.writeLong(paramParcel, 10, paramConnectionEvent.zzauv());
    ParcelWriter.writeLong(paramParcel, 11, paramConnectionEvent.zzauu());
    ParcelWriter.writeInt(paramParcel, 12, paramConnectionEvent.getEventType());
    ParcelWriter.writeString(paramParcel, 13, paramConnectionEvent.zzaus(), false);
    ParcelWriter.finishObjectHeader(paramParcel, i);
  }
  
  public ConnectionEvent[] newConnectionEventArray(int paramInt)
  {
    return new ConnectionEvent[paramInt];
  }
  
  public ConnectionEvent createConnectionEvent(Parcel paramParcel)
  {
    // Each local keeps its starting value (0, 0L or null) when the parcel has no entry for its
    // case, so an absent field becomes zero or null in the built event.
    long l1 = 0L;
    int i = 0;
    int eventType = 0;
    int j = zza.p(paramParcel);
    String str1 = null;
    String str2 = null;
    String str3 = null;
    String str4 = null;
    String str5 = null;
    String str6 = null;
    long l2 = 0L;
    long l3 = 0L;
    while (paramParcel.dataPosition() < j)
    {
      int k = zza.o(paramParcel);
      switch (zza.r(k))
      {
      case 3: 
      case 9: 
      // Cases 3, 9 and any unlisted number share this branch, which passes the header to zza.k and
      // stores nothing.
      default: 
        zza.k(paramParcel, k);
        break;
      case 1: 
        i = zza.q(paramParcel, k);
        break;
      case 2: 
        l1 = zza.t(paramParcel, k);
        break;
      case 4: 
        str1 = zza.y(paramParcel, k);
        break;
      case 5: 
        str2 = zza.y(paramParcel, k);
        break;
      case 6: 
        str3 = zza.y(paramParcel, k);
        break;
      case 7: 
        str4 = zza.y(paramParcel, k);
        break;
      case 8: 
        str5 = zza.y(paramParcel, k);
        break;
      case 10: 
        l2 = zza.t(paramParcel, k);
        break;
      case 11: 
        l3 = zza.t(paramParcel, k);
        break;
      case 12: 
        eventType = zza.q(paramParcel, k);
        break;
      case 13: 
        str6 = zza.y(paramParcel, k);
      }
    }
    // The loop exits only once the position reaches or passes j, so inequality here means it went
    // past. For example, with j at 100 and the position at 104, this throws zza.zza_2 with
    // "end=100" in its message.
    if (paramParcel.dataPosition() != j) {
      throw new zza.zza_2("Overread allowed size end=" + j, paramParcel);
    }
    // Argument order differs from id order: eventType (id 12) goes third, and the id 10 and id 11
    // longs go last.
    return new ConnectionEvent(i, l1, eventType, str1, str2, str3, str4, str5, str6, l2, l3);
  }

  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createConnectionEvent(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return newConnectionEventArray(paramInt);
  }
}
