/*
 * Methods a DynamicPresenter reports to: greeting info, follow and unfollow results, short videos,
 * share text, gallery blogs and load failures. Each method here does nothing and returns null or
 * false, so these calls cause no screen change.
 */
package com.misadex;

import com.obdario.common.entity.ShortVideoResult;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.AddComFollowBean;
import com.obdario.nearby.entity.DelComFollowBean;

public class DynamicView {
    public void setPresenter(DynamicPresenter p0) {}

    public void onAccostLoaded(AccostInfoBean p0) {}

    public Object attachView(ApiError p0) { return null; }

    public Object onFollowSuccess(AddComFollowBean p0) { return null; }

    public Object onUnfollow(DelComFollowBean p0) { return null; }

    public boolean showLoadFailed() { return false; }

    public boolean showShortVideos(ShortVideoResult p0) { return false; }

    public boolean showShareText(String p0, BlogEntity p1, int p2) { return false; }
    public boolean showGalleryBlog(Object p0, String p1) { return false; }
}
