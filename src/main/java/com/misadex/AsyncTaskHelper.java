package com.misadex;

/** Callbacks of the background requests (RankingRequest). */
public class AsyncTaskHelper {

    /** Gets a task's result on the main thread (null when it failed). */
    public interface TaskCallback<P, R> {
        /**
         * This has the same shape as AsyncCallbacks.Callback, with the method named onTaskResult.
         */
        void onTaskResult(R result);
    }
}
