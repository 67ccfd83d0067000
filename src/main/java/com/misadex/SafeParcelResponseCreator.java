/*
 * Writes a SafeParcelResponse into a Parcel as a block of numbered fields and reads it back,
 * acting as the Parcelable creator for that type. Field 1 carries the version code, 2 a nested
 * Parcel, 3 the FieldMappingDictionary; both directions use the same numbers, and any other number
 * met while reading is skipped.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.server.response.FieldMappingDictionary;
import com.google.android.gms.common.server.response.SafeParcelResponse;

public class SafeParcelResponseCreator implements Parcelable.Creator {

    public static void writeSafeParcelResponse(SafeParcelResponse safeParcelResponse, Parcel parcel, int i) {
        int beginHeader = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, safeParcelResponse.getVersionCode());
        ParcelWriter.writeParcel(parcel, 2, safeParcelResponse.zzaul(), false);
        ParcelWriter.writeParcelableField(parcel, 3, safeParcelResponse.zzaum(), i, false);
        ParcelWriter.endHeader(parcel, beginHeader);
    }

    public SafeParcelResponse[] createArray(int size) {
        return new SafeParcelResponse[size];
    }

    public SafeParcelResponse readSafeParcelResponse(Parcel parcel) {
        // Fields missing from the parcel leave version 0 and a null parcel and dictionary for the
        // constructor.
        int i = 0;
        int validateObjectHeader = zza.p(parcel);
        FieldMappingDictionary fieldMappingDictionary = null;
        Parcel parcel2 = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = zza.o(parcel);
            switch (zza.r(readHeader)) {
                case 1:
                    i = zza.q(parcel, readHeader);
                    break;
                case 2:
                    parcel2 = zza.i(parcel, readHeader);
                    break;
                case 3:
                    fieldMappingDictionary = zza.b(parcel, readHeader, FieldMappingDictionary.CREATOR);
                    break;
                default:
                    zza.k(parcel, readHeader);
                    break;
            }
        }
        // Reading must stop exactly at the block's end; overshooting means a field claimed more
        // bytes than the block holds.
        if (parcel.dataPosition() == validateObjectHeader) {
            return new SafeParcelResponse(i, parcel2, fieldMappingDictionary);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=").append(validateObjectHeader);
        throw new zza.zza_2(stringBuilder.toString(), parcel);
    }

    /**
     * The raw-typed Parcelable entry points delegate to the typed read and array methods.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readSafeParcelResponse(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
