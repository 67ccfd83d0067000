package com.misadex;

import android.graphics.Bitmap;

public class AvatarFileUtils {
    public static String saveAvatar(Bitmap p0, String p1) { return null; }
}
