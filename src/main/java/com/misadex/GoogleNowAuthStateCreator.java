/*
 * Writes a GoogleNowAuthState into a Parcel as a header-delimited object with numbered fields, and
 * reads it back. The fields are the auth code (1), the access token (2), the next allowed time in
 * milliseconds (3) and the version code (1000). The reader walks the fields by id until it reaches
 * the object's end position and rejects input that runs past that end.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.search.GoogleNowAuthState;

public class GoogleNowAuthStateCreator implements Parcelable.Creator {
    public static void writeToParcel(GoogleNowAuthState googleNowAuthState, Parcel parcel, int i) {
        // The value returned here must be passed to finishObjectHeader after all fields are
        // written.
        int w = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 1, googleNowAuthState.getAuthCode(), false);
        ParcelWriter.writeString(parcel, 2, googleNowAuthState.getAccessToken(), false);
        ParcelWriter.writeLong(parcel, 3, googleNowAuthState.getNextAllowedTimeMillis());
        ParcelWriter.writeInt(parcel, 1000, googleNowAuthState.mVersionCode);
        ParcelWriter.finishObjectHeader(parcel, w);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public GoogleNowAuthState readFromParcel(Parcel parcel) {
        int i = 0;
        int p = zza.p(parcel);
        long j = 0;
        String str = null;
        String str2 = null;
        // Reads fields until the parcel position reaches p, the end position of this object.
        while (parcel.dataPosition() < p) {
            int o = zza.o(parcel);
            // The cases mirror the ids written by writeToParcel; any other id goes to the default
            // branch, so unknown fields do not stop the read.
            switch (zza.r(o)) {
                case 1:
                    str2 = zza.y(parcel, o);
                    break;
                case 2:
                    str = zza.y(parcel, o);
                    break;
                case 3:
                    j = zza.t(parcel, o);
                    break;
                case 1000:
                    i = zza.q(parcel, o);
                    break;
                default:
                    zza.k(parcel, o);
                    break;
            }
        }
        // A position exactly at p means the last field ended on the object's boundary; any other
        // position throws with the end position in the message.
        if (parcel.dataPosition() == p) {
            // The constructor takes the version code first, then the auth code, the access token
            // and the time.
            return new GoogleNowAuthState(i, str2, str, j);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(p).toString(), parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }

    public GoogleNowAuthState[] createArray(int i) {
        return new GoogleNowAuthState[i];
    }
}
