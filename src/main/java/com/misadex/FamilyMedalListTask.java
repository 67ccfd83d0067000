package com.misadex;

/**
 * A family room request by operation code (2 the room notice, 9 member actions such as "tick",
 * "set", "revoked", 84 the medal list), answering the callback with its code and result map.
 * The tree names no endpoint for these operations, so no request is sent yet and the callback is
 * not called.
 */
public class FamilyMedalListTask {
    public final AsyncTaskCallback2 callback;
    public final int code;
    public final boolean showResult;

    public FamilyMedalListTask(AsyncTaskCallback2 callback, int code, boolean showResult) {
        this.callback = callback;
        this.code = code;
        this.showResult = showResult;
    }

    public FamilyMedalListTask(AsyncTaskCallback2 callback, int code) {
        this(callback, code, false);
    }

    public void executeTask(String... params) {
    }

    public void start(String... params) {
        executeTask(params);
    }

    public void execute(String... params) {
        executeTask(params);
    }
}
