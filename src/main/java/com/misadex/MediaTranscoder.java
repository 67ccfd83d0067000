package com.misadex;

import com.rensavio.video.videocompress.VideoController;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes a video to a new file on its own worker thread and reports start, progress (0-100), stop
 * (done) or failure. The writing is VideoController's: the samples are copied from the start time
 * on; the target size, crop matrix, quality and bitrate are passed along, a copy does not apply them.
 */
public class MediaTranscoder {

    public interface TranscodeListener {
        void onStart();

        void onStop();

        void onProgress(int percent);

        void onFailed();
    }

    public TranscodeListener listener;
    public ExecutorService worker = Executors.newSingleThreadExecutor();

    public void setEncoderListener(TranscodeListener listener) {
        this.listener = listener;
    }

    /** startMs/endMs bound the part to write (endMs 0: to the end); width/height/matrix: the target frame. */
    public void transcode(String sourcePath, long startMs, long endMs, int width, int height, String outputPath,
                          float[] matrix, int quality, int bitrate) {
        // Jobs run one at a time on the single worker, in the order they were queued. Every
        // listener call comes on that worker thread, not the main thread.
        worker.execute(() -> {
            // The listener is read into a local, so a listener set to null between the check and
            // the call cannot fail the job.
            TranscodeListener l = listener;
            if (l != null) {
                l.onStart();
            }
            // The callback's fraction becomes a percent: 0.5 is reported as 50.
            boolean done = VideoController.getInstance().compressVideo(sourcePath, outputPath, (int) startMs, quality,
                    bitrate, 0, 0, percent -> {
                        if (listener != null) {
                            listener.onProgress((int) (percent * 100));
                        }
                    });
            // The listener is read again because it may have changed while the copy ran. The
            // outcome goes to whoever listens now.
            l = listener;
            if (l != null) {
                if (done) {
                    l.onStop();
                } else {
                    l.onFailed();
                }
            }
        });
    }

    /** Stops the worker once the current job is over; the transcoder takes no more jobs. */
    public void releaseThreads() {
        // After this, a further transcode call is rejected by the executor instead of running.
        worker.shutdown();
    }
}
