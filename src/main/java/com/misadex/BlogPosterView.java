package com.misadex;

import com.obdario.dynamic.entity.BlogPosterEntity;
import com.obdario.dynamic.entity.BlogPosterInitEntity;

import java.util.List;

/**
 * View of DynamicPresenter's topic (poster) requests: the topic's head and its posters. A screen
 * that asks for neither (the blog detail screen) keeps the empty defaults.
 */
public interface BlogPosterView extends ViewContract<BlogPosterPresenter> {
    default void onInitLoaded(BlogPosterInitEntity init) {
    }

    default void onPostersLoaded(List<BlogPosterEntity> posters, String timestamp) {
    }

    /**
     * Errors are dropped unless a screen overrides this.
     */
    @Override
    default void attachView(ApiError error) {
    }
}
