package com.misadex;

import android.content.Context;
import android.view.View;

import com.rensavio.android.data.db.table.entity.AccostEntity;
import com.obdario.dynamic.asynctask.CommentPraisesAsyncTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;
import com.obdario.live.entity.AccostInfo;

import java.util.List;

/**
 * Actions for the blog/dynamic screens, plus access to the cached accost list.
 */
public interface BlogPosterPresenter extends BasePresenter {

    void loadDynamicList(String blogId, String page, String pageSize, String type);

    void sendComment(String unid, String content, String c_unid, String at_nickname, Object listener);

    /**
     * tab and showAll are ints; paging values are passed as strings.
     */
    void loadComments(String blogId, int tab, String userId, String page, int showAll, String commentId, String pageSize, boolean isDetail);

    void loadBlogDetail(String userId);

    void updatePraise(Object listener, String unid, String userId);

    void praiseComment(CommentPraisesAsyncTask.CommentPraisesparams params);

    void deleteComment(String commentId);

    void shareBlog(String title, String message, String url, String blogId, String blogType, BlogEntity blogEntityForShare);

    void loadBlogPage(String blogId, int tab, int showAll, String userId);

    void followUser(String blogId, String userId);

    void updateBlog(BlogEntity blogEntity,int showAll);

    void removeBlog(String unid);

    void praiseBlog(String blogId, String userId);

    void openChat(Context context, AccostInfo accostInfo, String toUserId, String token);

    /**
     * is_black is passed through to the menu.
     */
    void showBlogMenu(final String blogId, final String token, final String burialdata, String from, String blogAuto, final BlogEntity blogEntity, final View v, final int is_black);

    void setAccostList(List<AccostEntity> accostList);

    AccostEntity getAccost(String userId);

    List<AccostEntity> getAccostList();

    void reportBlog(String blogId, String content);

    void blockBlog(String blogId, String from);

    BlogNoticeEntity getBlogNotice();

    /**
     * oldest_time, from the last load, anchors the next page when bLoadMore is set.
     */
    void showNotices(boolean success, int status, int noticeCount, boolean bLoadMore, long oldest_time, List<BlogNoticeEntity> notices);

}
