package com.misadex;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The screen-record share requests, answered to the callback under the task id with the body as
 * "resultStr" (absent when nothing came back):
 * 101 (type, anchor id): the share record of the live (share_log), which carries the share text;
 * 102 and others (width, height, video url, video time, description, hidden flag, blog id, type,
 * sharing user id, topic type): publishes the clip as a post (blog_publish).
 */
public class ShareRequestTask extends AsyncTask<Void, Integer, String> {
    public final AsyncTaskCallback2 callback;
    public final int taskId;
    public final String[] args;
    /**
     * Sent to publishBlog as an int; only the post constructor sets it, otherwise it stays 0.
     */
    public int hidden;

    public ShareRequestTask(AsyncTaskCallback2 callback, int taskId, String... args) {
        this.callback = callback;
        this.taskId = taskId;
        this.args = args;
    }

    /** The post form (a video post: the screen record shared, or an uploaded short video). */
    public ShareRequestTask(AsyncTaskCallback2 callback, int taskId, String width, String height, String videoUrl, String videoTime,
                            String description, int hidden, String blogId, String type, String shareUserId, String topicType) {
        // Index 5 of args holds "" in place of hidden, which is sent from the int field instead.
        this(callback, taskId, width, height, videoUrl, videoTime, description, "", blogId, type, shareUserId, topicType);
        this.hidden = hidden;
    }

    /**
     * Missing or null args read as "", so a short list never throws; with two args, arg(3) gives
     * "".
     */
    public String arg(int index) {
        return index < args.length && args[index] != null ? args[index] : "";
    }

    @Override
    public String doInBackground(Void... voids) {
        HttpClient.HttpResult result;
        if (taskId == 101) {
            result = HttpApi.logShare(arg(0), arg(1));
        } else {
            // Args by index: 0 width, 1 height, 2 video url, 3 time, 4 description, 6 blog id, 7
            // type, 8 sharing user, 9 topic type.
            result = HttpApi.publishBlog(arg(0), arg(1), "", "", arg(2), arg(3), arg(4), new LinkedList<>(), hidden,
                    arg(6), arg(7), arg(8), arg(9), "", null);
        }
        // Any failure gives null, which leaves resultStr out of the map.
        return result != null && result.success && result.statusCode == 200 ? result.body : null;
    }

    @Override
    public void onPostExecute(String body) {
        if (callback == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        if (body != null) {
            map.put("resultStr", body);
        }
        callback.doAfterAscTask(taskId, map);
    }
}
