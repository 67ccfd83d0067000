package com.misadex;

/**
 * Where a screen's camera shot and its cropped copy are written: the same temporary files the
 * chat screens use (imagesDir/temp.jpg and tempDir/temp.jpg).
 */
public class PhotoFiles {
    /**
     * The names are fixed, so each shot overwrites the last, and the chat screens use the same
     * files.
     */
    public String cameraPath = FileCacheManager.imagesDir + "/temp.jpg";
    public String cropPath = FileCacheManager.tempDir + "/temp.jpg";
}
