/*
 * Declares what a blog and feed presenter offers: loading blog details, notices, topics, banners,
 * gallery posts and short videos, social requests such as accosts, follows, invites and chats, and
 * access to stored accost rows. It extends BasePresenter, so implementations also carry whatever
 * that contract requires. Only getLatestNotice, queryAccost and getAllAccosts return a value to
 * the caller. Every other method returns void, so its outcome has to reach the screen by some
 * other route. showAccostForBlog takes the accost arguments in the order described above, plus the
 * tapped view and its adapter position.
 */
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
 * Actions for the blog/dynamic screens (DynamicPresenter), plus access to the cached accost list.
 * Accost requests take (userId, giftId, msgId, comeFrom[, type], blog).
 */
public interface BlogPosterPresenter extends BasePresenter {

    void loadBlogDetail(String blogId, String from);

    void sendAccost(Context context, AccostInfo data, String toUserId, String dynamicId);

    void requestAccostWithType(String userId, String giftId, String msgId, String comeFrom, String type, BlogEntity blog);

    void requestAccost(String userId, String giftId, String msgId, String comeFrom, Object obj);

    void praiseComment(CommentPraisesAsyncTask.CommentPraisesparams params);

    BlogNoticeEntity getLatestNotice();

    /**
     * oldest time (dateLast), from the last load, anchors the next page when isloadMore is set.
     */
    void loadNotices(boolean isloadMore, int page, int pageNumber, boolean isCache, long dateLast, List<BlogNoticeEntity> cacheList);

    void loadDynamicLocation(String userId, String mapInfo);

    void sendInvite(String payloadUid);

    void sendFollow(Object observer, String userId, String commentId);

    void unfollowComment(String commentId, String relationId);

    void loadBanner(String forCid);

    void requestTopicInit(String topicType);

    void loadTopicList(String tagId, int currentPage, int pageSize, String timestamp);

    void startChat(String userId, String blogId);

    /**
     * Looks up one stored accost row by dynamic id and hands it back directly, unlike the void
     * request methods.
     */
    AccostEntity queryAccost(String dynamicId);

    List<AccostEntity> getAllAccosts();

    void deleteAccosts(List<AccostEntity> list);

    void loadGalleryBlog(String onlyId, String tag, String blogId, String from);

    void showAccostForBlog(String userId, String giftId, String msgId, String comeFrom, String type, BlogEntity blog, View view, int adapterPosition);

    void loadShortVideos(String guid, int page, String tab, String orderby, int platform, String lastTimestamp, String range, boolean isRelecod);

    void loadShareText(BlogEntity blog, int shareType);
}
