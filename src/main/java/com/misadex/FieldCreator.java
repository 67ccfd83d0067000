/*
 * Writes FastJsonResponse.Field to a Parcel as nine numbered fields and reads it back, acting as
 * its Parcelable.Creator. Unlike ActionImplCreator, the version code here is field 1 rather than
 * 1000. createField loops until the bound returned by zza.p, assigning each known id to a local.
 * It builds the Field only if the read ends exactly at that bound.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.server.response.FastJsonResponse;

public class FieldCreator
  implements Parcelable.Creator
{

  public static void writeToParcel(FastJsonResponse.Field field, Parcel parcel, int flags)
  {
    int headerPos = ParcelWriter.beginObjectHeader(parcel);
    // Ids 1 to 9 follow the order of the Field constructor's parameters, and createField passes
    // its locals in that same order.
    ParcelWriter.writeInt(parcel, 1, field.getVersionCode());
    ParcelWriter.writeInt(parcel, 2, field.zzatt());
    // Ids 3 and 5 are written as booleans; createField stores them in typeInArray and
    // typeOutArray.
    ParcelWriter.writeBoolean(parcel, 3, field.zzaty());
    ParcelWriter.writeInt(parcel, 4, field.zzatu());
    ParcelWriter.writeBoolean(parcel, 5, field.zzatz());
    ParcelWriter.writeString(parcel, 6, field.zzaua(), false);
    ParcelWriter.writeInt(parcel, 7, field.zzaub());
    ParcelWriter.writeString(parcel, 8, field.zzaud(), false);
    // The converter is nested as a Parcelable and read back with ConverterWrapper.CREATOR.
    ParcelWriter.writeParcelable(parcel, 9, field.zzauf(), flags, false);
    ParcelWriter.finishObjectHeader(parcel, headerPos);
  }

  public FastJsonResponse.Field createField(Parcel parcel) {
    int end = com.google.android.gms.common.internal.safeparcel.zza.p(parcel);
    // These locals keep their defaults (null, 0 or false) when a field id is absent.
    com.google.android.gms.common.server.converter.ConverterWrapper converterWrapper = null;
    String concreteTypeName = null;
    int typeIn = 0;
    int versionCode = 0;
    boolean typeInArray = false;
    int typeOut = 0;
    boolean typeOutArray = false;
    int fieldId = 0;
    String outputFieldName = null;


    while (parcel.dataPosition()<end)
    {
      int header = com.google.android.gms.common.internal.safeparcel.zza.o(parcel);
      // Every case ends with continue, so no case falls through; ids outside 1 to 9 go to zza.k.
      switch (com.google.android.gms.common.internal.safeparcel.zza.r(header))
      {
        case 1:
          versionCode=com.google.android.gms.common.internal.safeparcel.zza.q(parcel, header);
          continue;
        case 2:
          typeIn=com.google.android.gms.common.internal.safeparcel.zza.q(parcel, header);
          continue;
        case 3:
          typeInArray=com.google.android.gms.common.internal.safeparcel.zza.n(parcel, header);
          continue;
        case 4:
          typeOut=com.google.android.gms.common.internal.safeparcel.zza.q(parcel, header);
          continue;
        case 5:
          typeOutArray=com.google.android.gms.common.internal.safeparcel.zza.n(parcel, header);
          continue;
        case 6:
          outputFieldName=com.google.android.gms.common.internal.safeparcel.zza.y(parcel, header);
          continue;
        case 7:
          fieldId=com.google.android.gms.common.internal.safeparcel.zza.q(parcel, header);
          continue;
        case 8:
          concreteTypeName=com.google.android.gms.common.internal.safeparcel.zza.y(parcel, header);
          continue;
        case 9:
          converterWrapper=com.google.android.gms.common.internal.safeparcel.zza.b(parcel, header, com.google.android.gms.common.server.converter.ConverterWrapper.CREATOR);
          continue;
        default:
          com.google.android.gms.common.internal.safeparcel.zza.k(parcel, header);
          continue;
      }
    }

    // A read that stops past end throws instead of returning a partly built Field.
    if (parcel.dataPosition()==end){
      return new FastJsonResponse.Field(versionCode, typeIn, typeInArray, typeOut, typeOutArray, outputFieldName, fieldId, concreteTypeName, converterWrapper);
    }
    throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
  }

  public FastJsonResponse.Field[] newFieldArray(int size) {
    return new FastJsonResponse.Field[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return createField(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return newFieldArray(size);
  }
}
