package com.misadex;

/**
 * Runs the real-person photo screen's fetch on a worker thread: send() hands the result holder to
 * the listener there (its onResult does the blocking get_verify_avatar request and posts the photo
 * back to the screen's handler).
 */
public class GetAuthPhotoTask {
    public ResultListener3 listener;
    public ApiResult resultHolder = new ApiResult();

    public void send() {
        // The fields are copied first, so a later setListener or setResultHolder cannot change
        // what this run uses.
        final ResultListener3 target = listener;
        final ApiResult holder = resultHolder;
        // With no listener, no thread is started and nothing runs.
        if (target == null) {
            return;
        }
        // A new thread per send. Calling send twice runs onResult twice, at the same time, on the
        // same holder.
        new Thread(new Runnable() {
            @Override
            public void run() {
                target.onResult(holder);
            }
        }, "GetAuthPhoto").start();
    }

    public void setListener(ResultListener3 listener) {
        this.listener = listener;
    }

    public void setResultHolder(ApiResult resultHolder) {
        this.resultHolder = resultHolder;
    }
}
