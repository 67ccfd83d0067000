/*
 * Writes ResolveAccountResponse objects into a Parcel and rebuilds them from one, serving as that
 * type's Parcelable.Creator. writeToParcel stores five fields under ids 1 to 5.
 * createResolveAccountResponse reads them back in a loop, storing each by case number, then calls
 * the constructor. The typed array and create methods back the untyped Creator overrides.
 */
package com.misadex;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.zza;

public class ResolveAccountResponseCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(ResolveAccountResponse paramResolveAccountResponse, Parcel paramParcel, int paramInt)
  {
    int i = ParcelWriter.beginObjectHeader(paramParcel);
    ParcelWriter.writeInt(paramParcel, 1, paramResolveAccountResponse.mVersionCode);
    ParcelWriter.writeIBinder(paramParcel, 2, paramResolveAccountResponse.xj, false);
    // The flags argument is passed on to the nested Parcelable write.
    ParcelWriter.writeParcelable(paramParcel, 3, paramResolveAccountResponse.zzath(), paramInt, false);
    ParcelWriter.writeBoolean(paramParcel, 4, paramResolveAccountResponse.zzati());
    ParcelWriter.writeBoolean(paramParcel, 5, paramResolveAccountResponse.zzatj());
    ParcelWriter.finishObjectHeader(paramParcel, i);
  }
  
  public ResolveAccountResponse createResolveAccountResponse(Parcel paramParcel)
  {
    // Fields absent from the parcel keep these defaults: false, null or 0.
    boolean bool1 = false;
    IBinder localIBinder = null;
    int i = 0;
    int j = zza.p(paramParcel);
    ConnectionResult localConnectionResult = null;
    // bool2 holds id 4 and bool1 holds id 5; the constructor takes bool2 first, so id order is
    // kept despite the names.
    boolean bool2 = false;
    while (paramParcel.dataPosition() < j)
    {
      int k = zza.o(paramParcel);
      switch (zza.r(k))
      {
      // Any case number other than 1 to 5 goes to zza.k, and nothing is stored.
      default: 
        zza.k(paramParcel, k);
        break;
      case 1: 
        i = zza.q(paramParcel, k);
        break;
      case 2: 
        localIBinder = zza.z(paramParcel, k);
        break;
      case 3: 
        localConnectionResult = (ConnectionResult)zza.b(paramParcel, k, ConnectionResult.CREATOR);
        break;
      case 4: 
        bool2 = zza.n(paramParcel, k);
        break;
      case 5: 
        bool1 = zza.n(paramParcel, k);
      }
    }
    // Position past j after the loop throws zza.zza_2, naming the bound.
    if (paramParcel.dataPosition() != j) {
      throw new zza.zza_2("Overread allowed size end=" + j, paramParcel);
    }
    return new ResolveAccountResponse(i, localIBinder, localConnectionResult, bool2, bool1);
  }
  
  public ResolveAccountResponse[] newResolveAccountResponseArray(int paramInt)
  {
    return new ResolveAccountResponse[paramInt];
  }

  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createResolveAccountResponse(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return newResolveAccountResponseArray(paramInt);
  }
}
