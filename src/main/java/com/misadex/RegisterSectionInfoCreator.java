/*
 * Parcelable creator for RegisterSectionInfo: readFromParcel rebuilds an object from numbered
 * fields, and writeToParcel writes them with ParcelWriter under the same numbers. Fields may
 * arrive in any order, since the reader switches on each number. createFromParcel and newArray
 * delegate to the typed methods.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appdatasearch.Feature;
import com.google.android.gms.appdatasearch.RegisterSectionInfo;
import com.google.android.gms.common.internal.safeparcel.zza;

public class RegisterSectionInfoCreator implements Parcelable.Creator {
    public RegisterSectionInfoCreator() {
    }

    public RegisterSectionInfo readFromParcel(Parcel in) {
        int n = zza.p(in);
        String n1 = null;
        String n2 = null;
        String n3 = null;
        String n4 = null;
        // Defaults for fields absent from the parcel are weight 1 and versionCode 0, with both
        // flags false and the strings and arrays null.
        int weight = 1;
        boolean subsectionSeparator = false;
        boolean indexPrefixes = false;
        Feature[] team = null;
        int[] index = null;
        int versionCode = 0;

        // n marks where this object's data ends; both the loop and the check below measure the
        // parcel position against it.
        while(in.dataPosition() < n) {
            int header = zza.o(in);
            // Each case number matches the number writeToParcel gives the same field, such as 4
            // for weight and 1000 for the version code. Any other number falls to the default
            // branch.
            switch(zza.r(header)) {
            case 1:
                n1 = zza.y(in, header);
                break;
            case 2:
                n2 = zza.y(in, header);
                break;
            case 3:
                indexPrefixes = zza.n(in, header);
                break;
            case 4:
                weight = zza.q(in, header);
                break;
            case 5:
                subsectionSeparator = zza.n(in, header);
                break;
            case 6:
                n3 = zza.y(in, header);
                break;
            case 7:
                team = zza.l(in, header, Feature.CREATOR);
                break;
            case 8:
                index = zza.D(in, header);
                break;
            case 11:
                n4 = zza.y(in, header);
                break;
            case 1000:
                versionCode = zza.q(in, header);
                break;
            default:
                zza.k(in, header);
            }
        }

        // If reading went past n, a field ran beyond this object's data, so the method throws
        // instead of building an object.
        if(in.dataPosition() != n) {
            throw new zza.zza_2("Overread allowed size end=" + n, in);
        } else {
            // The arguments follow field-number order, except that field 1000, the version code,
            // is moved to the front.
            return new RegisterSectionInfo(versionCode, n1, n2, indexPrefixes, weight, subsectionSeparator, n3, team, index, n4);
        }
    }

    public RegisterSectionInfo[] createArray(int size) {
        return new RegisterSectionInfo[size];
    }

    public static void writeToParcel(RegisterSectionInfo obj, Parcel dest, int flags) {
        int n = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeString(dest, 1, obj.name, false);
        ParcelWriter.writeString(dest, 2, obj.bg, false);
        ParcelWriter.writeBoolean(dest, 3, obj.bh);
        ParcelWriter.writeInt(dest, 4, obj.weight);
        ParcelWriter.writeBoolean(dest, 5, obj.bi);
        ParcelWriter.writeString(dest, 6, obj.bj, false);
        ParcelWriter.writeTypedArray(dest, 7, obj.bk, flags, false);
        // Field 1000 is written before fields 8 and 11; the reader does not depend on this order.
        ParcelWriter.writeInt(dest, 1000, obj.mVersionCode);
        ParcelWriter.writeIntArray(dest, 8, obj.bl, false);
        ParcelWriter.writeString(dest, 11, obj.bm, false);
        ParcelWriter.finishObjectHeader(dest, n);
    }

    @Override
    public Object[] newArray(int paramInt) {
        return createArray(paramInt);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
