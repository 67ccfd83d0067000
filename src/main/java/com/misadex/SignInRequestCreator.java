/*
 * Writes and reads SignInRequest objects with the same ParcelWriter field layout used for
 * ConnectionResult: field 1 is the version code and field 2 the nested ResolveAccountRequest.
 * Reading walks the fields up to the end position and keeps 0 or null for any field that is
 * absent. The Parcelable.Creator methods forward to the typed versions.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.signin.internal.SignInRequest;

public class SignInRequestCreator implements Parcelable.Creator {
    public static void writeToParcel(SignInRequest request, Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeIntField(parcel, 1, request.mVersionCode);
        // The nested request is written in its Parcelable form, which readSignInRequest reads back
        // with ResolveAccountRequest.CREATOR.
        ParcelWriter.writeParcelableField(parcel, 2, request.zzbzy(), flags, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public SignInRequest readSignInRequest(Parcel parcel) {
        int end = zza.p(parcel);
        int versionCode = 0;
        ResolveAccountRequest accountRequest = null;
        while (parcel.dataPosition() < end) {
            int header = zza.o(parcel);
            switch (zza.r(header)) {
                case 1:
                    versionCode = zza.q(parcel, header);
                    break;
                case 2:
                    accountRequest = zza.b(parcel, header, ResolveAccountRequest.CREATOR);
                    break;
                default:
                    zza.k(parcel, header);
                    break;
            }
        }
        // Any position other than exactly end ends the read with an exception.
        if (parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        } else {
            return new SignInRequest(versionCode, accountRequest);
        }
    }

    public SignInRequest[] newSignInRequestArray(int size) {
        return new SignInRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readSignInRequest(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newSignInRequestArray(i);
    }
}
