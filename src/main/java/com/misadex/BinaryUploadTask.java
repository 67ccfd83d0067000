/*
 * Upload task whose request body is the raw bytes of the single file carried in the starting
 * intent's "file" extra; its content length is that file's length.
 */
package com.misadex;

import android.content.Intent;

import com.alexbbb.uploadservice.BinaryUploadFile;
import com.alexbbb.uploadservice.UploadService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class BinaryUploadTask extends UploadTask {
    public final BinaryUploadFile file;

    public BinaryUploadTask(UploadService service, Intent intent) {
        super(service, intent);
        file = intent.getParcelableExtra("file");
    }

    @Override
    public long getContentLength() throws UnsupportedEncodingException {
        return file.length();
    }

    @Override
    public void writeBody() throws IOException {
        writeStream(file.getStream());
    }

}
