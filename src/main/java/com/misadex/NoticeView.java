package com.misadex;

import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogNoticeEntity;

import java.util.List;

/**
 * View of the blog notice list: the notices a page brought (from the local cache or the server),
 * the end of the cache or of the list, and a notice's blog opened in full.
 */
public interface NoticeView extends ViewContract<DynamicPresenter> {
    /**
     * fromCache tells cached pages apart from server pages. page, dateLast and loadMore come as
     * the presenter passes them.
     */
    void showNotices(List<BlogNoticeEntity> notices, boolean fromCache, int page, long dateLast, boolean loadMore);

    /**
     * The local cache has run out; onNoticesEmpty covers the end of the server list.
     */
    void onCacheEmpty();

    void onNoticesEmpty();

    void showBlogDetail(BlogEntity blog, String from);
}
