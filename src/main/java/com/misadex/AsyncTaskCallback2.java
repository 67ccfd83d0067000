package com.misadex;

import java.util.Map;

/**
 * Callback of the tasks that answer with a result map: mark tells which request finished, the map
 * holds its parsed values.
 */
public interface AsyncTaskCallback2 {
    void doAfterAscTask(int mark, Map<String, Object> result);
}
