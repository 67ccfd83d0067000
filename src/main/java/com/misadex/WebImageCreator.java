/*
 * Serializes and restores WebImage objects in the safe-parcel layout. writeToParcel emits fields 1
 * to 4 (version code, URL, width, height) inside an object header, and createFromParcel reads them
 * back in any order by field id. Fields missing from the parcel keep their defaults of zero or
 * null.
 */
package com.misadex;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class WebImageCreator implements Parcelable.Creator {
    public static void writeToParcel(com.google.android.gms.common.images.WebImage webImage, android.os.Parcel parcel, int flags) {
        // The header start is kept so finishObjectHeader can record the object's total length once
        // all fields are written.
        int headerStart = ParcelWriter.beginObjectHeader((Parcel)parcel);
        ParcelWriter.writeInt((Parcel)parcel, 1, (int)webImage.getVersionCode());
        ParcelWriter.writeParcelable((Parcel)parcel, 2, webImage.getUrl(), (int)flags, (boolean)false);
        ParcelWriter.writeInt((Parcel)parcel, 3, (int)webImage.getWidth());
        ParcelWriter.writeInt((Parcel)parcel, 4, (int)webImage.getHeight());
        ParcelWriter.finishObjectHeader((Parcel)parcel, (int)headerStart);
    }

    public WebImage readWebImage(android.os.Parcel parcel) {
        // end is the parcel position where this object's data stops; the loop reads field headers
        // until it reaches it.
        int end = SafeParcelReader.validateObjectHeader((Parcel)parcel);
        int versionCode = 0;
        android.net.Uri url = null;
        int width = 0;
        int height = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader((Parcel)parcel);
            switch (SafeParcelReader.getFieldId((int)header)) {
                case 1: {
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 2: {
                    url = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    continue;
                }
                case 3: {
                    width = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
                case 4: {
                    height = SafeParcelReader.readInt(parcel, header);
                    continue;
                }
            }
            // Reached only for ids other than 1 to 4, since each known case continues the loop;
            // the unknown field's data is skipped so the loop moves on to the next header.
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // The loop exits only at or past end, so a mismatch means a field ran beyond the object's
        // bounds, which is rejected.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
        return new WebImage(versionCode, url, width, height);
    }

    public WebImage[] newWebImageArray(int size) {
        return new WebImage[size];
    }

    @Override
    public Object createFromParcel(android.os.Parcel parcel) {
        return this.readWebImage(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newWebImageArray(size);
    }
}
