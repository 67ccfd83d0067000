/*
 * Moves a task from PENDING to RUNNING, queues doInBackground on an executor, and posts the result
 * through a main-looper Handler to finish. Cancelling only sets a flag. It does not stop
 * doInBackground, but it mutes later progress posts and makes finish call onCancelled instead of
 * onPostExecute. status and cancelled are read from both the worker and main threads, which is why
 * one is volatile and the other atomic.
 */
package com.rensavio.obdario.commonlibrary.asynctask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs doInBackground on a worker thread and hands its result to onPostExecute on the main
 * thread; onPreExecute runs first on the calling thread. A task runs once. A JSONException from
 * doInBackground gives a null result.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Because the queue is unbounded, the pool only grows to its core size and extra tasks wait in
     * the queue. With 8 processors that is 8 threads; with 1 processor it is 2.
     */
    public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
            Math.max(2, CPU_COUNT), Math.max(4, CPU_COUNT * 2), 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Bound to the main looper, so onProgressUpdate, onPostExecute and onCancelled all run on the
     * main thread.
     */
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    public volatile Status status = Status.PENDING;
    public final AtomicBoolean cancelled = new AtomicBoolean();

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params) throws JSONException;

    public void onProgressUpdate(Progress... values) {
    }

    public void onPostExecute(Result result) {
    }

    public void onCancelled() {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    /** Same as execute: runs the task on the thread pool (the name the app's callers use). */
    public void executeTask(Params... params) {
        execute(params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        if (status != Status.PENDING) {
            // status never returns to PENDING, so a second execute throws here, even after the
            // task has finished.
            throw new IllegalStateException("Cannot execute task: the task is " + status);
        }
        status = Status.RUNNING;
        onPreExecute();
        executor.execute(() -> {
            Result result = null;
            try {
                result = doInBackground(params);
            } catch (JSONException e) {
                Log.w("AsyncTask", "doInBackground", e);
            }
            final Result done = result;
            // The result is copied into a final local so the lambda can capture it.
            MAIN.post(() -> finish(done));
        });
        return this;
    }

    @SafeVarargs
    public final void publishProgress(final Progress... values) {
        // The check happens at posting time, so an update posted just before cancel can still
        // reach onProgressUpdate after it.
        if (!isCancelled()) {
            MAIN.post(() -> onProgressUpdate(values));
        }
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Returns true only for the first call. mayInterruptIfRunning is not used, and the worker
        // keeps running.
        return cancelled.compareAndSet(false, true);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final Status getStatus() {
        return status;
    }

    public final void finish(Result result) {
        // FINISHED is set before the callback runs, so getStatus inside onPostExecute or
        // onCancelled already reports FINISHED.
        status = Status.FINISHED;
        if (isCancelled()) {
            onCancelled();
        } else {
            onPostExecute(result);
        }
    }
}
