package com.misadex;

import android.content.Context;

import com.alexbbb.uploadservice.MultipartUploadRequest;

/**
 * A multipart upload the background upload service runs (HttpApi.uploadVideo): files, form
 * parameters and headers for one upload id and server url.
 */
public class MultipartUploader extends MultipartUploadRequest {

    public MultipartUploader(Context ctx, String uploadId, String uploadUrl) {
        super(ctx, uploadId, uploadUrl);
    }
}
