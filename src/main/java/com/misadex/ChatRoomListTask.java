package com.misadex;

import com.obdario.common.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one page of the chat room list (roomlist.php): params are offset, page size and the
 * channel ("0" asks for the recommended channel). The body goes to the callback under "resultStr"
 * with the task id given to the constructor (1 when none is given); an empty string on failure.
 */
public class ChatRoomListTask extends AsyncTask<String, Integer, String> {

    /**
     * When null, the result is fetched but dropped.
     */
    public AsyncTaskCallback callback;
    public int taskId = 1;

    public ChatRoomListTask(AsyncTaskCallback callback) {
        this.callback = callback;
    }

    public ChatRoomListTask(AsyncTaskCallback callback, int taskId) {
        this.callback = callback;
        this.taskId = taskId;
    }

    /**
     * Needs at least three params, or it throws ArrayIndexOutOfBoundsException. Note the order
     * passed on: channel first, then offset and page size.
     */
    @Override
    public String doInBackground(String... params) {
        HttpNet.HttpResult result = ApiRequests.getRoomList(params[2], params[0], params[1]);
        String body = null;
        if (result != null && result.success && result.statusCode == 200) {
            body = result.body;
        }
        // Never null. A non-200 reply, a failed request or an empty body all give "".
        return StringUtils.isEmpty(body) ? "" : body;
    }

    @Override
    public void onPostExecute(String result) {
        if (callback != null) {
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("resultStr", result);
            callback.doAfterAscTask(taskId, resultMap);
        }
    }
}
