package com.zj.zjsdk.provider;
import java.io.File;
import android.net.Uri;
import android.content.Context;

public class ZjFileProvider {

    public static Uri getFileUri(Context context, File file) { return null; }
}
