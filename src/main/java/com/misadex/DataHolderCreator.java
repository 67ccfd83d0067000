/*
 * Writes a DataHolder into a Parcel and rebuilds one from it, and also serves as its
 * Parcelable.Creator. writeToParcel writes four numbered fields, plus the version code under 1000,
 * between a header begin and finish. createDataHolder reads the same numbers back until it reaches
 * the recorded end, then builds the holder and calls zzarh on it.
 */
package com.misadex;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.zza;

public class DataHolderCreator implements Parcelable.Creator {
    public static void writeToParcel(DataHolder dataHolder, Parcel parcel, int i) {
        // The value returned by beginObjectHeader is passed to finishObjectHeader after every
        // field has been written.
        int w = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeStringArray(parcel, 1, dataHolder.zzari(), false);
        ParcelWriter.writeTypedArray(parcel, 2, dataHolder.zzarj(), i, false);
        ParcelWriter.writeInt(parcel, 3, dataHolder.getStatusCode());
        ParcelWriter.writeBundle(parcel, 4, dataHolder.zzarc(), false);
        ParcelWriter.writeInt(parcel, 1000, dataHolder.getVersionCode());
        ParcelWriter.finishObjectHeader(parcel, w);
    }

    public DataHolder createDataHolder(Parcel parcel) {
        int p = zza.p(parcel);
        // Fields missing from the parcel keep these starting values: the version code i and the
        // status code i2 stay 0, and the arrays and the bundle stay null.
        int i = 0;
        Bundle bundle = null;
        CursorWindow[] cursorWindowArr = null;
        String[] strArr = null;
        int i2 = 0;
        while (parcel.dataPosition() < p) {
            int o = zza.o(parcel);
            // Cases 1 to 4 and 1000 match the numbers writeToParcel uses, so i receives the
            // version code and i2 receives the status code.
            switch (zza.r(o)) {
                case 1:
                    strArr = zza.g(parcel, o);
                    break;
                case 2:
                    cursorWindowArr = zza.l(parcel, o, CursorWindow.CREATOR);
                    break;
                case 3:
                    i2 = zza.q(parcel, o);
                    break;
                case 4:
                    bundle = zza.A(parcel, o);
                    break;
                case 1000:
                    i = zza.q(parcel, o);
                    break;
                default:
                    zza.k(parcel, o);
                    break;
            }
        }
        // If the reads ran past p, the position ends up beyond it, so the mismatch is reported
        // with p in the message instead of a partly read holder being returned.
        if (parcel.dataPosition() != p) {
            StringBuilder sb = new StringBuilder(37);
            sb.append("Overread allowed size end=");
            sb.append(p);
            throw new zza.zza_2(sb.toString(), parcel);
        }
        DataHolder dataHolder = new DataHolder(i, strArr, cursorWindowArr, i2, bundle);
        dataHolder.zzarh();
        return dataHolder;
    }

    public DataHolder[] newDataHolderArray(int i) {
        return new DataHolder[i];
    }

    @Override
    public Object[] newArray(int i) {
        return newDataHolderArray(i);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createDataHolder(parcel);
    }
}
