/*
 * Writes a Scope to a Parcel as two numbered fields, the version code as 1 and the URI string as
 * 2. It reads them back by walking field headers up to the recorded end.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza;

public class ScopeCreator implements android.os.Parcelable.Creator {

    public static void writeToParcel(Scope scope, Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, scope.mVersionCode);
        ParcelWriter.writeString(parcel, 2, scope.zzaok(), false);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }

    /**
     * Fields may arrive in any order, and unmatched numbers take the default branch. Stopping
     * anywhere but exactly at end throws. An object missing a field still yields version 0 or a
     * null URI.
     */
    public Scope parseFromParcel(android.os.Parcel parcel) {
        int end = zza.p(parcel);
        String scopeUri = null;

        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = zza.o(parcel);
            switch(zza.r(header)) {
                case 1:
                    versionCode = zza.q(parcel, header);
                    break;
                case 2:
                    scopeUri = zza.y(parcel, header);
                    break;
                default:
                    zza.k(parcel, header);
            }
        }

        if(parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        } else {
            return new Scope(versionCode, scopeUri);
        }
    }

    public Scope[] newScopeArray(int size) {
        return new Scope[size];
    }

    /**
     * Untyped Creator entry points delegating to the Scope-typed helpers.
     */
    @Override
    public Object[] newArray(int i) {
        return newScopeArray(i);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseFromParcel(parcel);
    }
}
