package com.misadex;

/**
 * Downloads a blog's sound (or video) file into the given folder under the given name, through
 * the app's file downloader; the listener hears the progress and the outcome on the main thread.
 */
public class SoundDownloader {

    public interface DownloadListener {
        void onDownloadComplete();

        void onProgress(int progress);

        void onDownloadFailed();
    }

    public static void download(String url, String destDir, String fileName, final DownloadListener listener) {
        FileDownloader2 downloader = new FileDownloader2(url, new DownloadCallback() {
            @Override
            public void onSuccess(String path) {
                // The saved path is not passed on; the listener only hears that it finished.
                if (listener != null) {
                    listener.onDownloadComplete();
                }
            }

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onError(int error) {
                // The error code is dropped; the listener only learns that the download failed.
                if (listener != null) {
                    listener.onDownloadFailed();
                }
            }
        }, true);
        // destDir and fileName are joined as plain text, so destDir must end with a separator,
        // e.g. "/sdcard/a/" + "b.mp3".
        downloader.setSavePath(destDir + fileName);
        downloader.start();
    }
}
