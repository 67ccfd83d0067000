/*
 * Writes and reads ConnectionResult objects in a numbered-field parcel format. writeToParcel opens
 * a header, writes the version code, error code, resolution intent and error message as fields 1
 * to 4, then closes the header. readConnectionResult reads field by field up to an end position
 * and builds a ConnectionResult from what it found, leaving 0 or null for any field never seen.
 * createFromParcel and newArray forward to the typed methods.
 */
package com.misadex;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.zza;

public class ConnectionResultCreator implements Parcelable.Creator {
    public static void writeToParcel(ConnectionResult bundle, Parcel dest, int flags) {
        // The position returned here must be passed back to finishObjectHeader once every field
        // has been written.
        int headerPosition = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeIntField(dest, 1, bundle.mVersionCode);
        ParcelWriter.writeIntField(dest, 2, bundle.getErrorCode());
        ParcelWriter.writeParcelableField(dest, 3, bundle.getResolution(), flags, false);
        ParcelWriter.writeStringField(dest, 4, bundle.getErrorMessage(), false);
        ParcelWriter.finishObjectHeader(dest, headerPosition);
    }

    public ConnectionResult readConnectionResult(Parcel parcel) {
        int end = zza.p(parcel);
        int versionCode = 0;
        int errorCode = 0;
        PendingIntent resolution = null;
        String errorMessage = null;
        while (parcel.dataPosition() < end) {
            int header = zza.o(parcel);
            // Cases match the field numbers used in writeToParcel; any other number is handed to
            // zza.k.
            switch (zza.r(header)) {
                case 1:
                    versionCode = zza.q(parcel, header);
                    break;
                case 2:
                    errorCode = zza.q(parcel, header);
                    break;
                case 3:
                    resolution = zza.b(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
                    errorMessage = zza.y(parcel, header);
                    break;
                default:
                    zza.k(parcel, header);
                    break;
            }
        }
        // Stopping anywhere but exactly at end makes the read throw instead of returning a result.
        if (parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        } else {
            return new ConnectionResult(versionCode, errorCode, resolution, errorMessage);
        }
    }

    public ConnectionResult[] newConnectionResultArray(int size) {
        return new ConnectionResult[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readConnectionResult(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newConnectionResultArray(i);
    }
}
