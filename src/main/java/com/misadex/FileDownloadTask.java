package com.misadex;

public class FileDownloadTask {
    public FileDownloadTask(Object p0) {
    }
}
