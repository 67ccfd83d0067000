package com.misadex;

import com.obdario.dynamic.entity.BlogPosterInitEntity;

/**
 * View contract bound to BlogPosterPresenter that receives the blog poster initialisation result.
 */
public interface BlogPosterInitListener extends ViewContract<BlogPosterPresenter> {
    /**
     * 初始化结果回调
     */
    void onBlogPosterInit(BlogPosterInitEntity result);
}
