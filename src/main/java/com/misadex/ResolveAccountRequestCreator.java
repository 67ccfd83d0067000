/*
 * Parcelable creator for ResolveAccountRequest. writeToParcel writes the version code, an Account,
 * a session id and a nested parcelable under ids 1 to 4 inside an object header. readFromParcel
 * reads fields until the position reaches the end value from its first read, rebuilding the two
 * nested objects with Account.CREATOR and GoogleSignInAccount.CREATOR. Unknown ids go to the
 * default branch.
 */
package com.misadex;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.zza;

public class ResolveAccountRequestCreator implements Parcelable.Creator {

    public static void writeToParcel(ResolveAccountRequest resolveAccountRequest, Parcel parcel, int flags) {
        // The returned position must be handed to finishObjectHeader once all fields are written.
        int headerStart = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, resolveAccountRequest.mVersionCode);
        // The write flags pass through to the nested parcelable, and the false argument is the
        // same for both nested fields.
        ParcelWriter.writeParcelable(parcel, 2, resolveAccountRequest.getAccount(), flags, false);
        ParcelWriter.writeInt(parcel, 3, resolveAccountRequest.getSessionId());
        // Written under id 4, which the reader decodes as a GoogleSignInAccount, so the two sides
        // must agree on that type.
        ParcelWriter.writeParcelable(parcel, 4, resolveAccountRequest.zzatf(), flags, false);
        ParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    public ResolveAccountRequest readFromParcel(Parcel in) {
        int end = zza.p(in);
        int versionCode = 0;
        Account account = null;
        int sessionId = 0;
        GoogleSignInAccount signInAccount = null;

        while(in.dataPosition() < end) {
            int header = zza.o(in);
            switch(zza.r(header)) {
                case 1:
                    versionCode = zza.q(in, header);
                    break;
                case 2:
                    // Nested objects are rebuilt through their own CREATOR; a field that is absent
                    // leaves its variable null.
                    account = (Account)zza.b(in, header, Account.CREATOR);
                    break;
                case 3:
                    sessionId = zza.q(in, header);
                    break;
                case 4:
                    signInAccount = (GoogleSignInAccount)zza.b(in, header, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    zza.k(in, header);
            }
        }

        // The loop ends once the position is at or past end, so a mismatch here means a field read
        // went beyond the recorded end.
        if (in.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, in);
        } else {
            return new ResolveAccountRequest(versionCode, account, sessionId, signInAccount);
        }
    }

    public ResolveAccountRequest[] createArray(int size) {
        return new ResolveAccountRequest[size];
    }

    /**
     * The untyped creator methods delegate to the typed ones.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
