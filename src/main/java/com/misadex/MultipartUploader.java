package com.misadex;

import android.content.Context;

public class MultipartUploader extends BaseUploader {


    public MultipartUploader(Context ctx, String uploadUrl, String charset) {
        super(ctx, uploadUrl, charset);
    }
}
