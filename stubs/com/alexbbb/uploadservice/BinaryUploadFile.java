// Stand-in for android-upload-service (com.alexbbb.uploadservice, not served): BinaryUploadFile, a file sent as the whole request body.
package com.alexbbb.uploadservice;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class BinaryUploadFile implements Parcelable {

    private final File file;

    public BinaryUploadFile(String path) {
        this.file = new File(path);
    }

    public long length() {
        return file.length();
    }

    public InputStream getStream() throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(file.getAbsolutePath());
    }

    public static final Creator<BinaryUploadFile> CREATOR = new Creator<BinaryUploadFile>() {
        @Override
        public BinaryUploadFile createFromParcel(Parcel in) {
            return new BinaryUploadFile(in.readString());
        }

        @Override
        public BinaryUploadFile[] newArray(int size) {
            return new BinaryUploadFile[size];
        }
    };
}
