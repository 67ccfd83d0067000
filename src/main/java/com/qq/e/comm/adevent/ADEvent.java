/*
 * Holds an event's integer type and its parameters, and hands a parameter back by position only if
 * it matches the requested class, returning null instead of throwing. The constructor logs low ids
 * but still keeps them.
 */
package com.qq.e.comm.adevent;

import com.qq.e.comm.util.GDTLogger;

public class ADEvent {

    public final int type;
    public final Object[] params;

    public <T> T getParam(int index, Class<T> clazz) {
        if (clazz == null) {
            return null;
        }
        // With two params, index 2 returns null silently; only a present but null slot is logged.
        if (params != null && params.length > index) {
            Object param = params[index];
            if (param == null) {
                GDTLogger.e("ADEvent 参数为空,type:" + type);
                return null;
            }
            if (!clazz.isInstance(param)) {
                return null;
            }
            // The isInstance check above means this cast cannot fail.
            return (T) param;
        }
        return null;
    }


    public <T> T getParam(Class<T> clazz) {
        return getParam(0, clazz);
    }


    public ADEvent(int type, Object... params) {
        this.type = type;
        // The varargs array is stored as passed, so an array given by the caller stays shared with
        // it.
        this.params = params;
        // Event ids below 100 are invalid
        if (type < 100) {
            logError("EventId 错误" + type);
        }
    }

    public final void logError(String log) {
        GDTLogger.e(log);
    }

    public int getType() {
        return type;
    }
}
