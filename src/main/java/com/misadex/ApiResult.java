package com.misadex;

/**
 * Result (or request) handed between a worker and its listener: a flag (success, an action code or
 * the first value), up to three positional values, a data object and the executor that runs it.
 * The values passed to the constructor fill flag/first, second and third in order; the last value
 * is also the data.
 */
public class ApiResult {
    public Object flag;
    public Object second;
    public Object third;
    public Object data;
    public Object extra;
    public boolean success;
    /** Set when a request could not be run; the album viewer's praise callback then sends nothing. */
    public boolean failed;
    /** False while the listener runs on the worker thread, true when delivered through the handler. */
    public boolean executorAsync;
    public EventExecutor executor;

    public ApiResult() {
    }

    /**
     * For example, new ApiResult(true, "x") gives flag true, second "x", third null, data "x" and
     * success true. With four values, the fourth is kept only in data.
     */
    public ApiResult(Object... values) {
        // Null or no values leave every field null and success false.
        if (values == null || values.length == 0) {
            return;
        }
        flag = values[0];
        if (values.length > 1) {
            second = values[1];
        }
        if (values.length > 2) {
            third = values[2];
        }
        data = values[values.length - 1];
        // success is set only by a Boolean first value; an action code or any other value leaves
        // it false.
        if (flag instanceof Boolean) {
            success = (Boolean) flag;
        }
    }

    public Object getFlag() {
        return flag;
    }

    public Object getStatus() {
        return flag;
    }

    public Object getFirst() {
        return flag;
    }

    public Object getSecond() {
        return second;
    }

    public Object getThird() {
        return third;
    }

    public Object getData() {
        return data;
    }

    public Object getResult() {
        return data;
    }

    /** The answer's payload; the album requests' callers read it back as the second value. */
    public void setData(Object data) {
        this.data = data;
        // This overwrites any second value given to the constructor.
        this.second = data;
    }

    /** The server's message, read back as the third value. */
    public void setMessage(Object message) {
        // This overwrites any third value given to the constructor.
        this.third = message;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The flag mirrors the success state, as the callers read it back with getFlag(). */
    public void setSuccess(boolean success) {
        this.success = success;
        // This replaces an action code or first value held in flag.
        this.flag = success;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setExecutor(EventExecutor executor) {
        this.executor = executor;
    }

    /** The executor that ran this result; the worker sends its answers back through it. */
    public EventExecutor getSender() {
        return executor;
    }
}
