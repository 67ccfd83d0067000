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

    public Object showLoadFailed() { return null; }

    public Object showShortVideos(ShortVideoResult p0) { return null; }

    public Object showShareText(String p0, BlogEntity p1, int p2) { return null; }
}
