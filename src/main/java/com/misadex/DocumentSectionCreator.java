/*
 * Writes DocumentSection objects into a Parcel and rebuilds them from one, serving as that type's
 * Parcelable.Creator. writeToParcel stores fields under ids 1, 3, 4, 5 and 1000.
 * createDocumentSection reads entries back in any order, picking the target local by case number,
 * then builds the section. The reader's case numbers must stay in step with the writer's ids.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appdatasearch.DocumentSection;
import com.google.android.gms.appdatasearch.RegisterSectionInfo;
import com.google.android.gms.common.internal.safeparcel.zza;

public class DocumentSectionCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(DocumentSection paramDocumentSection, Parcel paramParcel, int paramInt)
  {
    int i = ParcelWriter.beginObjectHeader(paramParcel);
    ParcelWriter.writeString(paramParcel, 1, paramDocumentSection.aR, false);
    ParcelWriter.writeParcelable(paramParcel, 3, paramDocumentSection.aS, paramInt, false);
    ParcelWriter.writeInt(paramParcel, 4, paramDocumentSection.aT);
    ParcelWriter.writeByteArray(paramParcel, 5, paramDocumentSection.aU, false);
    // The version code goes last under id 1000. Because the reader matches by case number, it is
    // found wherever it appears.
    ParcelWriter.writeInt(paramParcel, 1000, paramDocumentSection.mVersionCode);
    ParcelWriter.finishObjectHeader(paramParcel, i);
  }
  
  public DocumentSection[] newDocumentSectionArray(int paramInt)
  {
    return new DocumentSection[paramInt];
  }
  
  public DocumentSection createDocumentSection(Parcel paramParcel)
  {
    RegisterSectionInfo localRegisterSectionInfo = null;
    int i = 0;
    int j = zza.p(paramParcel);
    String str = null;
    byte[] arrayOfByte = null;
    // k starts at -1 rather than 0, so a parcel without id 4 gives the section -1 there.
    int k = -1;
    while (paramParcel.dataPosition() < j)
    {
      int m = zza.o(paramParcel);
      switch (zza.r(m))
      {
      // Id 2 is never written and lands here along with any unknown number.
      case 2: 
      default: 
        zza.k(paramParcel, m);
        break;
      case 1: 
        str = zza.y(paramParcel, m);
        break;
      case 3: 
        localRegisterSectionInfo = (RegisterSectionInfo)zza.b(paramParcel, m, RegisterSectionInfo.CREATOR);
        break;
      case 4: 
        k = zza.q(paramParcel, m);
        break;
      case 5: 
        arrayOfByte = zza.B(paramParcel, m);
        break;
      case 1000: 
        i = zza.q(paramParcel, m);
      }
    }
    // A final position past j throws zza.zza_2 instead of returning a section.
    if (paramParcel.dataPosition() != j) {
      throw new zza.zza_2("Overread allowed size end=" + j, paramParcel);
    }
    return new DocumentSection(i, str, localRegisterSectionInfo, k, arrayOfByte);
  }

  @Override
  public Object createFromParcel(Parcel paramParcel)
  {
    return createDocumentSection(paramParcel);
  }

  @Override
  public Object[] newArray(int paramInt)
  {
    return newDocumentSectionArray(paramInt);
  }
}
