/*
 * Parcelable creator for ConverterWrapper. The version code is written under id 1 and the
 * StringToIntConverter from zzatq under id 2. readFromParcel reads those ids back until the end
 * position from zza.p and rebuilds the wrapper.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.server.converter.ConverterWrapper;
import com.google.android.gms.common.server.converter.StringToIntConverter;

public class ConverterWrapperCreator implements Parcelable.Creator {
    public static void writeToParcel(ConverterWrapper converterWrapper, Parcel parcel, int i) {
        // The header value w must be passed to finishObjectHeader once both fields are written.
        int w = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, converterWrapper.getVersionCode());
        ParcelWriter.writeParcelable(parcel, 2, converterWrapper.zzatq(), i, false);
        ParcelWriter.finishObjectHeader(parcel, w);
    }

    public ConverterWrapper readFromParcel(Parcel parcel) {
        int p = zza.p(parcel);
        // If id 1 or id 2 never appears, the version stays 0 and the converter stays null.
        int i = 0;
        StringToIntConverter stringToIntConverter = null;
        while (parcel.dataPosition() < p) {
            int o = zza.o(parcel);
            int r = zza.r(o);
            if (r == 1) {
                i = zza.q(parcel, o);
            } else if (r != 2) {
                zza.k(parcel, o);
            } else {
                stringToIntConverter = zza.b(parcel, o, StringToIntConverter.CREATOR);
            }
        }
        // An exact stop at p returns the wrapper. Any other position throws zza_2 naming p.
        if (parcel.dataPosition() == p) {
            return new ConverterWrapper(i, stringToIntConverter);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(p).toString(), parcel);
    }

    public ConverterWrapper[] createArray(int i) {
        return new ConverterWrapper[i];
    }

    @Override // android.os.Parcelable.Creator
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
