package com.misadex;

/**
 * A request task (runs doInBackground off the main thread, hands the parsed bean or the error to
 * its callback); the same task as AsyncTaskBase under the name some settings tasks use.
 */
public abstract class BaseHttpTask<Params, Progress, Result> extends AsyncTaskBase<Params, Progress, Result> {

    public BaseHttpTask(ResultCallback7<Result> callback) {
        super(callback);
    }

    /**
     * A task made this way gets no callback at construction.
     */
    public BaseHttpTask() {
        super();
    }
}
