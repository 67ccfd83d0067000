package com.misadex;

/** Callbacks of the background requests (RankingRequest). */
public class AsyncCallbacks {

    /** Gets a request's result on the main thread (null when it failed). */
    public interface Callback<P, R> {
        /**
         * This has the same shape as AsyncTaskHelper.TaskCallback, under another method name.
         */
        void onResponse(R result);
    }
}
