/*
 * Writes and rebuilds CheckServerAuthResult through a Parcel in a field-numbered format: field 1
 * is the version code, field 2 a boolean and field 3 a typed list of Scope. writeToParcel writes
 * an object header and the three fields. createResult reads field headers up to the end position
 * taken from the object header and skips any id it does not know.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.signin.internal.CheckServerAuthResult;

import java.util.ArrayList;

public class CheckServerAuthResultCreator implements Parcelable.Creator {
    public static void writeToParcel(CheckServerAuthResult checkServerAuthResult, Parcel parcel, int flags) {
        // The returned position lets finishObjectHeader fill in the object's length once all
        // fields have been written.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, checkServerAuthResult.mVersionCode);
        ParcelWriter.writeBoolean(parcel, 2, checkServerAuthResult.atY);
        ParcelWriter.writeTypedList(parcel, 3, checkServerAuthResult.atZ, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createResult(parcel);
    }

    public CheckServerAuthResult createResult(Parcel parcel) {
        int end = zza.p(parcel);
        boolean z = false;
        ArrayList list = null;
        int i = 0;
        // Fields may come in any order; a missing one keeps its default of 0, false or null.
        while (parcel.dataPosition() < end) {
            int header = zza.o(parcel);
            int fieldId = zza.r(header);
            if (fieldId == 1) {
                i = zza.q(parcel, header);
            } else if (fieldId == 2) {
                z = zza.n(parcel, header);
            } else if (fieldId != 3) {
                zza.k(parcel, header);
            } else {
                list = zza.m(parcel, header, Scope.CREATOR);
            }
        }
        // Ending anywhere other than exactly at end means a field read ran past the object, which
        // throws with the end position in the message.
        if (parcel.dataPosition() == end) {
            return new CheckServerAuthResult(i, z, list);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(end);
        throw new zza.zza_2(sb.toString(), parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createResultArray(size);
    }

    public CheckServerAuthResult[] createResultArray(int size) {
        return new CheckServerAuthResult[size];
    }
}
