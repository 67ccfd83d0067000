package com.rensavio.obdario.history.api.data;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Reply to deleting a comment: the id of the deleted comment.
 */
public class StoryCommentDeleteResult extends BaseBean {

    /**
     * Names the comment that was removed.
     */
    public String comment_id;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }
}
