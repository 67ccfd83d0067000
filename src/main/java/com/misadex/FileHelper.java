package com.misadex;

import java.io.File;

public class FileHelper {
    public static boolean prepareFile(File p0, boolean p1) { return false; }
}
