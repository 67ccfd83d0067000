/*
 * Writes and reads PlayLoggerContext as a parcel object with ten numbered fields. writeToParcel
 * emits fields 1 to 10 between beginObjectHeader and finishObjectHeader. decodeFromParcel reads
 * field headers up to the object's end offset, stores each into a local by field number, and then
 * builds the object. createFromParcel and newArray forward to decodeFromParcel and createArray to
 * meet the Parcelable.Creator contract.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.playlog.internal.PlayLoggerContext;

public class PlayLoggerContextCreator implements Parcelable.Creator {
    public static void writeToParcel(PlayLoggerContext playLoggerContext, Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        // The field numbers here must match the case labels in decodeFromParcel; renumbering
        // either side alone breaks decoding.
        ParcelWriter.writeInt(parcel, 1, playLoggerContext.versionCode);
        ParcelWriter.writeString(parcel, 2, playLoggerContext.packageName, false);
        ParcelWriter.writeInt(parcel, 3, playLoggerContext.arq);
        ParcelWriter.writeInt(parcel, 4, playLoggerContext.arr);
        ParcelWriter.writeString(parcel, 5, playLoggerContext.ars, false);
        ParcelWriter.writeString(parcel, 6, playLoggerContext.art, false);
        ParcelWriter.writeBoolean(parcel, 7, playLoggerContext.aru);
        ParcelWriter.writeString(parcel, 8, playLoggerContext.arv, false);
        ParcelWriter.writeBoolean(parcel, 9, playLoggerContext.arw);
        ParcelWriter.writeInt(parcel, 10, playLoggerContext.arx);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public PlayLoggerContext decodeFromParcel(Parcel parcel) {
        // p serves as the end offset of the object; the loop below reads until the parcel position
        // reaches it.
        int p = zza.p(parcel);
        int versionCode = 0;
        String packageName = null;
        int gmsVersionCode = 0;
        int contextType = 0;
        String six = null;
        String seven = null;
        // If field 7 is absent it defaults to true; every other absent field stays 0, false or
        // null.
        boolean eight = true;
        String eleven = null;
        boolean twelve = false;
        int twelve2 = 0;

        while (parcel.dataPosition() < p) {
            int nextFieldHeader = zza.o(parcel);
            // Each case stores into the local of matching type; field numbers not listed go to the
            // default branch.
            switch (zza.r(nextFieldHeader)) {
                case 1:
                    versionCode = zza.q(parcel, nextFieldHeader);
                    continue;
                case 2:
                    packageName = zza.y(parcel, nextFieldHeader);
                    continue;
                case 3:
                    gmsVersionCode = zza.q(parcel, nextFieldHeader);
                    continue;
                case 4:
                    contextType = zza.q(parcel, nextFieldHeader);
                    continue;
                case 5:
                    six = zza.y(parcel, nextFieldHeader);
                    continue;
                case 6:
                    seven = zza.y(parcel, nextFieldHeader);
                    continue;
                case 7:
                    eight = zza.n(parcel, nextFieldHeader);
                    continue;
                case 8:
                    eleven = zza.y(parcel, nextFieldHeader);
                    continue;
                case 9:
                    twelve = zza.n(parcel, nextFieldHeader);
                    continue;
                case 10:
                    twelve2 = zza.q(parcel, nextFieldHeader);
                    continue;
                default:
                    zza.k(parcel, nextFieldHeader);
                    continue;
            }
        }
        // Reading has to stop exactly at p; any other position throws, with p included in the
        // message.
        if (parcel.dataPosition() == p) {
            return new PlayLoggerContext(versionCode, packageName, gmsVersionCode, contextType, six, seven, eight, eleven, twelve, twelve2);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(p).toString(), parcel);
    }

    public PlayLoggerContext[] createArray(int size) {
        return new PlayLoggerContext[size];
    }

    /**
     * The raw Creator type requires Object returns, so these methods delegate to the typed
     * versions.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return decodeFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
