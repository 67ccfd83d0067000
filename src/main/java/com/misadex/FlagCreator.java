/*
 * Writes and reads Flag objects in the SafeParcelable layout, where each value sits under a
 * numbered field id inside one object header. writeFlag and readFlag share the field ids 1 to 9,
 * so the two must change together. The reader matches ids rather than positions, so field order on
 * the wire does not matter. createFromParcel and newArray are the Parcelable.Creator entry points,
 * and each hands off to the typed method.
 */
package com.misadex;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.phenotype.Flag;

public class FlagCreator implements Parcelable.Creator {
    public static void writeFlag(Flag flag, Parcel parcel, int i) {
         // The position returned here must be passed to finishObjectHeader once every field has
         // been written.
         int start = ParcelWriter.beginObjectHeader(parcel);
         ParcelWriter.writeInt(parcel, 1, flag.mVersionCode);
         ParcelWriter.writeString(parcel, 2, flag.name, false);
         ParcelWriter.writeLong(parcel, 3, flag.arl);
         ParcelWriter.writeBoolean(parcel, 4, flag.ZV);
         ParcelWriter.writeDouble(parcel, 5, flag.ZX);
         ParcelWriter.writeString(parcel, 6, flag.zD, false);
         ParcelWriter.writeByteArray(parcel, 7, flag.arm, false);
         ParcelWriter.writeInt(parcel, 8, flag.arn);
         ParcelWriter.writeInt(parcel, 9, flag.aro);
         ParcelWriter.finishObjectHeader(parcel, start);
    }

    public Flag readFlag(Parcel parcel) {
         int end = SafeParcelReader.validateObjectHeader(parcel);
         // Each local starts at a default (null, 0, false, 0.0) and keeps it if its field id never
         // appears, so a parcel missing a field still yields a Flag.
         byte[] bytesValue = null;
         String stringValue = null;
         String name = null;
         long longValue = 0;
         boolean booleanValue = false;
         double doubleValue = 0.0d;
         int versionCode = 0;
         int field8Value = 0;
         int field9Value = 0;
         // end is the bound that validateObjectHeader took from the header; each pass reads one
         // field header and dispatches on its id.
         while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
               case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
               case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
               case 3:
                    longValue = SafeParcelReader.readLong(parcel, header);
                    break;
               case 4:
                    booleanValue = SafeParcelReader.readBoolean(parcel, header);
                    break;
               case 5:
                    doubleValue = SafeParcelReader.readDouble(parcel, header);
                    break;
               case 6:
                    stringValue = SafeParcelReader.createString(parcel, header);
                    break;
               case 7:
                    bytesValue = SafeParcelReader.createByteArray(parcel, header);
                    break;
               case 8:
                    field8Value = SafeParcelReader.readInt(parcel, header);
                    break;
               case 9:
                    field9Value = SafeParcelReader.readInt(parcel, header);
                    break;
               default:
                    // Unknown ids are skipped, so parcels that carry extra fields can still be
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
         }
         // Ending past end means a field consumed more bytes than the object holds; this raises a
         // ParseException instead of returning a Flag built from misread data.
         if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
         }
         return new Flag(versionCode, name, longValue, booleanValue, doubleValue, stringValue, bytesValue, field8Value, field9Value);
    }

    public Flag[] newFlagArray(int i) {
         return new Flag[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
         return readFlag(parcel);
    }

    @Override
    public Object[] newArray(int i) {
         return newFlagArray(i);
    }
}
