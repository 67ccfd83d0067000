package com.misadex;

import java.util.List;

public interface BlogPosterView {
    void setPresenter(DynamicPresenter p0);

    Object onInitLoaded(BlogPosterInitEntity p0);

    Object onPostersLoaded(List<BlogPosterEntity> p0, String p1);

    Object attachView(ApiError p0);
}
