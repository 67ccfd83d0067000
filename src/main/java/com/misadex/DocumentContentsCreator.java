/*
 * Writes DocumentContents into a Parcel as a block of numbered fields and rebuilds it from one,
 * acting as its Parcelable creator. Writer and reader must agree on the numbers: 1 sections, 2 a
 * string, 3 a boolean, 4 an account, 1000 the version code. The reader dispatches on each field's
 * number, so the order of fields in the parcel does not matter to it.
 */
package com.misadex;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appdatasearch.DocumentContents;
import com.google.android.gms.appdatasearch.DocumentSection;
import com.google.android.gms.common.internal.safeparcel.zza;

public class DocumentContentsCreator implements Parcelable.Creator {

    public static void writeDocumentContents(DocumentContents documentContents, Parcel dest, int flags) {
        int beginHeader = ParcelWriter.beginHeader(dest);
        ParcelWriter.writeParcelable(dest, 1, documentContents.aF, flags, false);
        ParcelWriter.writeString(dest, 2, documentContents.aG, false);
        ParcelWriter.writeBoolean(dest, 3, documentContents.aH);
        ParcelWriter.writeParcelableField(dest, 4, documentContents.account, flags, false);
        ParcelWriter.writeInt(dest, 1000, documentContents.mVersionCode);
        // Closes the block opened above using the saved start position.
        ParcelWriter.endHeader(dest, beginHeader);
    }

    public DocumentContents[] createArray(int size) {
        return new DocumentContents[size];
    }

    public DocumentContents readDocumentContents(Parcel parcel) {
        int validateObjectHeader = zza.p(parcel);
        // Fields absent from the parcel keep these defaults: null arrays, strings and account,
        // false, and version 0.
        DocumentSection[] documentSectionArr = null;
        String str = null;
        Account account = null;
        int i = 0;
        boolean z = false;
        // Reads field headers until the end offset taken from the object header; each case
        // consumes its field, and numbers not listed here are skipped rather than misread.
        while (parcel.dataPosition() < validateObjectHeader) {
            int readHeader = zza.o(parcel);
            switch (zza.r(readHeader)) {
                case 1:
                    documentSectionArr = zza.l(parcel, readHeader, DocumentSection.CREATOR);
                    break;
                case 2:
                    str = zza.y(parcel, readHeader);
                    break;
                case 3:
                    z = zza.n(parcel, readHeader);
                    break;
                case 4:
                    account = zza.b(parcel, readHeader, Account.CREATOR);
                    break;
                case 1000:
                    i = zza.q(parcel, readHeader);
                    break;
                default:
                    zza.k(parcel, readHeader);
                    break;
            }
        }
        // Landing exactly on the end is the only success; ending past it means a field overran the
        // block, and the exception message carries the end offset.
        if (parcel.dataPosition() == validateObjectHeader) {
            return new DocumentContents(i, documentSectionArr, str, z, account);
        }
        StringBuilder stringBuilder = new StringBuilder(37);
        stringBuilder.append("Overread allowed size end=").append(validateObjectHeader);
        throw new zza.zza_2(stringBuilder.toString(), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readDocumentContents(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
