/*
 * Parcelable creator for BitmapTeleporter. writeToParcel writes the version code, the file
 * descriptor zzccz and the int iq under ids 1, 2 and 3 between ParcelWriter's begin and finish
 * header calls. readFromParcel reads back whichever of those ids appear, up to the end position
 * from zza.p, then builds a new BitmapTeleporter from them.
 */
package com.misadex;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.zza;

public class BitmapTeleporterCreator implements Parcelable.Creator {
    public static void writeToParcel(BitmapTeleporter bitmapTeleporter, Parcel parcel, int i) {
        // The value from beginObjectHeader goes back into finishObjectHeader, so every field write
        // must stay between these two calls.
        int w = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, bitmapTeleporter.mVersionCode);
        ParcelWriter.writeParcelable(parcel, 2, bitmapTeleporter.zzccz, i, false);
        ParcelWriter.writeInt(parcel, 3, bitmapTeleporter.iq);
        ParcelWriter.finishObjectHeader(parcel, w);
    }

    public BitmapTeleporter readFromParcel(Parcel parcel) {
        int p = zza.p(parcel);
        // Defaults if an id is absent: version and iq stay 0 and the descriptor stays null.
        int i = 0;
        int i2 = 0;
        ParcelFileDescriptor parcelFileDescriptor = null;
        // Reads field by field until the parcel position reaches p.
        while (parcel.dataPosition() < p) {
            int o = zza.o(parcel);
            int r = zza.r(o);
            if (r == 1) {
                i2 = zza.q(parcel, o);
            } else if (r == 2) {
                parcelFileDescriptor = zza.b(parcel, o, ParcelFileDescriptor.CREATOR);
            } else if (r != 3) {
                zza.k(parcel, o);
            } else {
                i = zza.q(parcel, o);
            }
        }
        // The object is built only when reading stops exactly at p. Ending past p throws zza_2
        // with a message such as "Overread allowed size end=120" for p = 120.
        if (parcel.dataPosition() == p) {
            return new BitmapTeleporter(i2, parcelFileDescriptor, i);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(p).toString(), parcel);
    }

    public BitmapTeleporter[] createArray(int i) {
        return new BitmapTeleporter[i];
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
