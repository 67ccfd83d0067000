/*
 * Asks the server to delete a story comment by id on a background thread and parses the reply into
 * a StoryCommentDeleteResult, or yields null when there is no usable reply.
 */
package com.misadex;

import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult;

import org.json.JSONException;

/**
 *  删除评论.
 */
public class StoryCommentDeleteTask extends CallbackAsyncTask2<String, Integer, StoryCommentDeleteResult> {

    public String commentId;

    public StoryCommentDeleteTask(String commentId, ResultCallback7<StoryCommentDeleteResult> callback) {
        super(callback);
        this.commentId = commentId;
    }

    @Override
    public StoryCommentDeleteResult doInBackground(String... params) throws JSONException {
        String rs = null;
        HttpNet.HttpResult httpResult = HttpApi.deleteStoryComment(commentId);
        // Only a successful call with status 200 gives a body; any other outcome, or a blank body,
        // returns null.
        if (httpResult.success && httpResult.statusCode == 200) {
            rs = httpResult.body;
        }
        if (StringUtils2.isBlank(rs)) {
            return null;
        }
        // The id written onto the result below is the one passed to the constructor, not one read
        // from the reply.
        StoryCommentDeleteResult story = GsonUtils.fromJson(rs, StoryCommentDeleteResult.class);
        // 把评论 id 设置进去
        if (ListUtils.isNotEmpty(story)) {
            story.setComment_id(commentId);
        }
        return story;
    }

}
