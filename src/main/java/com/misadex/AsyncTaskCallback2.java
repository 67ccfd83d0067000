package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.Map;

/**
 * Callback of the tasks that answer with a result map: mark tells which request finished, the map
 * holds its parsed values.
 * <p>
 * It is the (int, Map) side of AsyncTaskCallback: tasks such as HttpRequestTask, UrlStringTask and
 * ResultStringTask keep an AsyncTaskCallback and are handed anonymous AsyncTaskCallback2s, so this
 * interface extends it and leaves the BaseBean form empty.
 */
public interface AsyncTaskCallback2 extends AsyncTaskCallback {
    /**
     * mark is the sender's task id, for example 12 from AsyncTaskCallbackRequest.
     */
    void doAfterAscTask(int mark, Map<String, Object> result);

    /**
     * Left empty so implementers write only the (int, Map) method. A BaseBean answer sent here is
     * dropped.
     */
    @Override
    default void doAfterAscTask(BaseBean response) {
    }
}
