package com.misadex;

/** The result callback of the app's background tasks (the live list's tab loading ...). */
public class TaskHelper {

    /**
     * Progress is not used by onSuccess; it only mirrors the task's type parameters.
     */
    public interface Callback<Progress, Result> {
        void onSuccess(Result result);
    }
}
