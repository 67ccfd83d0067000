package com.misadex;

import android.os.AsyncTask;

import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.dynamic.entity.TaskEntity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Publishes a blog whose files are uploaded (blog_publish.php): the sound task's net path and
 * length, the pictures' net paths (a task marked as the first picture goes first), the video, the
 * text, the topic type and the position. The callback then gets doAfterAscTask(mark, map) with
 * "resultStr" (the answer, "" when none came), "task" (the tasks) and "blog" (the blog).
 */
public class PublishBlogTask extends AsyncTask<Void, Void, String> {
    public final AsyncTaskCallback callback;
    public final String topicType;
    public final int mark;
    public final BlogEntity blog;
    public final List<TaskEntity> tasks;
    public final DynamicPositionEntity position;

    public PublishBlogTask(AsyncTaskCallback callback, String topicType, int mark, BlogEntity blog,
                           List<TaskEntity> tasks, DynamicPositionEntity position) {
        this.callback = callback;
        this.topicType = topicType;
        this.mark = mark;
        this.blog = blog;
        this.tasks = tasks;
        this.position = position;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String sound = "";
        String soundTime = "";
        // A LinkedList is used for its addFirst.
        LinkedList<String> pics = new LinkedList<>();
        // Only one sound is sent. If several tasks have filetype 1, the last one wins.
        for (TaskEntity task : tasks) {
            if (task.getFiletype() == 1) {
                sound = task.getNetPath();
                soundTime = task.getSoundTime();
            } else if (task.getIsFirstBlog() == 1) {
                pics.addFirst(task.getNetPath());
            } else {
                pics.add(task.getNetPath());
            }
        }
        // The arguments follow the order of HttpApi.publishBlog. The empty strings and the 0 leave
        // those parameters unset for this publish.
        HttpClient.HttpResult result = HttpApi.publishBlog("", "", sound, soundTime, blog.video_url, blog.video_time,
                blog.description, pics, 0, "", blog.blog_type, "", topicType, "", position);
        // A failed reply or one without a body becomes "", which the callback sees as resultStr.
        if (result.success && result.statusCode == 200 && result.body != null) {
            return result.body;
        }
        return "";
    }

    @Override
    protected void onPostExecute(String resultStr) {
        if (callback == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("resultStr", resultStr);
        // The same task list and blog are handed back with the reply, alongside mark.
        map.put("task", tasks);
        map.put("blog", blog);
        callback.doAfterAscTask(mark, map);
    }
}
