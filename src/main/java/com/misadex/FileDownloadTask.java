package com.misadex;

public class FileDownloadTask {
    public FileDownloadTask(Object p0) {
    }
    public void execute(Object p0) {}

    public void publishProgress(Object p0) {}
}
