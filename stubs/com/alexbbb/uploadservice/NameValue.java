// Stand-in for android-upload-service (com.alexbbb.uploadservice, not served): NameValue, one header or form field of an upload.
package com.alexbbb.uploadservice;

import android.os.Parcel;
import android.os.Parcelable;

public class NameValue implements Parcelable {

    private final String name;
    private final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public static final Creator<NameValue> CREATOR = new Creator<NameValue>() {
        @Override
        public NameValue createFromParcel(Parcel in) {
            return new NameValue(in.readString(), in.readString());
        }

        @Override
        public NameValue[] newArray(int size) {
            return new NameValue[size];
        }
    };
}
