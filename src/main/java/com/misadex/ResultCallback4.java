package com.misadex;

import java.util.Map;

/**
 * Result of a request that answers with a map of values; type tells which request it was.
 */
public interface ResultCallback4 {
    /**
     * type tells apart the requests that share one callback, and the keys in result depend on that
     * request.
     */
    void onResult(int type, Map<String, Object> result);
}
