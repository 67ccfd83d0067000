/*
 * Writes a GoogleSignInAccount into a Parcel as numbered fields and reads it back, acting as the
 * Parcelable.Creator for that type. writeGoogleAccount puts tags 1 to 12 between
 * ParcelWriter.beginObjectHeader and finishObjectHeader. readGoogleAccount loops over tagged
 * fields up to the bound from zza.p and stores each by the tag from zza.r before building the
 * account. The tag numbers in the two methods must stay paired, or a value lands in the wrong
 * constructor argument.
 */
package com.misadex;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

public class GoogleSignInAccountCreator implements Parcelable.Creator {

    public static void writeGoogleAccount(GoogleSignInAccount googleAccount, Parcel out, int flags) {
        // The returned offset must be handed to finishObjectHeader after the last field is
        // written.
        int offset = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeInt(out, 1, googleAccount.versionCode);
        ParcelWriter.writeString(out, 2, googleAccount.getId(), false);
        ParcelWriter.writeString(out, 3, googleAccount.getIdToken(), false);
        ParcelWriter.writeString(out, 4, googleAccount.getEmail(), false);
        ParcelWriter.writeString(out, 5, googleAccount.getDisplayName(), false);
        ParcelWriter.writeParcelable(out, 6, googleAccount.getPhotoUrl(), flags, false);
        ParcelWriter.writeString(out, 7, googleAccount.getServerAuthCode(), false);
        ParcelWriter.writeLong(out, 8, googleAccount.zzafl());
        ParcelWriter.writeString(out, 9, googleAccount.zzafm(), false);
        // Tag 10 is read back into grantedScopes with Scope.CREATOR.
        ParcelWriter.writeTypedList(out, 10, googleAccount.cs, false);
        ParcelWriter.writeString(out, 11, googleAccount.getGivenName(), false);
        ParcelWriter.writeString(out, 12, googleAccount.getFamilyName(), false);
        ParcelWriter.finishObjectHeader(out, offset);
    }

    public GoogleSignInAccount readGoogleAccount(Parcel in) {
        int parcelableSize = zza.p(in);
        // These defaults stand for any tag absent from the parcel: 0 for the numbers, null for the
        // rest.
        int versionCode = 0;
        String id = null;
        String tokenId = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        String serverAuthCode = null;
        long expirationTime = 0;
        String queryToken = null;
        ArrayList<Scope> grantedScopes = null;
        String givenName = null;
        String familyName = null;
        // Fields may arrive in any order; each pass reads one header and then the value for its
        // tag.
        while (in.dataPosition() < parcelableSize) {
            int header = zza.o(in);
            switch (zza.r(header)) {
                case 1:
                    versionCode = zza.q(in, header);
                    break;
                case 2:
                    id = zza.y(in, header);
                    break;
                case 3:
                    tokenId = zza.y(in, header);
                    break;
                case 4:
                    email = zza.y(in, header);
                    break;
                case 5:
                    displayName = zza.y(in, header);
                    break;
                case 6:
                    photoUrl = zza.b(in, header, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = zza.y(in, header);
                    break;
                case 8:
                    expirationTime = zza.t(in, header);
                    break;
                case 9:
                    queryToken = zza.y(in, header);
                    break;
                case 10:
                    grantedScopes = zza.m(in, header, Scope.CREATOR);
                    break;
                case 11:
                    givenName = zza.y(in, header);
                    break;
                case 12:
                    familyName = zza.y(in, header);
                    break;
                default:
                    // Tags other than 1 to 12 are handed to zza.k instead of being stored.
                    zza.k(in, header);
                    break;
            }
        }
        // The loop must end exactly on the bound. Any other position throws zza.zza_2 with a
        // message naming that bound instead of returning an account.
        if (in.dataPosition() == parcelableSize) {
            return new GoogleSignInAccount(versionCode, id, tokenId, email, displayName, photoUrl, serverAuthCode, expirationTime, queryToken, grantedScopes, givenName, familyName);
        }
        StringBuilder sb = new StringBuilder(37);
        sb.append("Overread allowed size end=");
        sb.append(parcelableSize);
        throw new zza.zza_2(sb.toString(), in);
    }

    public GoogleSignInAccount[] createAccountArray(int size) {
        return new GoogleSignInAccount[size];
    }

    /**
     * Both Creator methods delegate to the typed helpers above.
     */
    @Override
    public Object createFromParcel(Parcel parcelableSize) {
        return readGoogleAccount(parcelableSize);
    }

    @Override
    public Object[] newArray(int size) {
        return createAccountArray(size);
    }
}
