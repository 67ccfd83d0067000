/*
 * Parcelable creator for FieldMappingDictionary.Entry. readEntry walks tagged fields up to an end
 * position: field id 1 is the version code, 2 is the class name and 3 is a typed list of
 * FieldMapPair. writeEntry writes the same three ids in that order between beginObjectHeader and
 * finishObjectHeader. The field ids in readEntry and writeEntry must stay in step.
 * createFromParcel and newArray just delegate to the typed methods.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.server.response.FieldMappingDictionary;

import java.util.ArrayList;

public class EntryCreator implements Parcelable.Creator {
    public FieldMappingDictionary.Entry[] newEntryArray(int size) {
        return new FieldMappingDictionary.Entry[size];
    }

    public FieldMappingDictionary.Entry readEntry(Parcel parcel) {
        int end = zza.p(parcel);
        ArrayList arrayList = null;
        int versionCode = 0;
        String className = null;
        // Each pass reads one field header and dispatches on its id; ids other than 1, 2 and 3 go
        // to the fallback branch, and fields may arrive in any order.
        while (parcel.dataPosition() < end) {
            int header = zza.o(parcel);
            int fieldId = zza.r(header);
            if (fieldId == 1) {
                versionCode = zza.q(parcel, header);
            } else if (fieldId != 2) {
                if (fieldId != 3) {
                    zza.k(parcel, header);
                } else {
                    arrayList = zza.m(parcel, header, FieldMappingDictionary.FieldMapPair.CREATOR);
                }
            } else {
                className = zza.y(parcel, header);
            }
        }
        // An Entry is built only when reading stopped exactly at end; any other position throws,
        // with end in the message.
        if (parcel.dataPosition() == end) {
            return new FieldMappingDictionary.Entry(versionCode, className, arrayList);
        }
        // The 37 passed to StringBuilder is only an initial capacity and does not limit the
        // message.
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public static void writeEntry(FieldMappingDictionary.Entry entry, Parcel parcel, int flags) {
        // headerPosition links this begin call to the finishObjectHeader call below, so all three
        // fields are written between them.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, entry.versionCode);
        ParcelWriter.writeString(parcel, 2, entry.className, false);
        ParcelWriter.writeTypedList(parcel, 3, entry.zS, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readEntry(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newEntryArray(size);
    }
}
