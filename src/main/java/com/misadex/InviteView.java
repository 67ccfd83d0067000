/*
 * Takes a dynamic presenter and answers for invites, accost info, follows, banners and share text,
 * but every method ignores its arguments: void ones do nothing, Object ones answer null and
 * boolean ones answer false, so no state is kept.
 */
package com.misadex;

import android.view.View;
import com.obdario.dynamic.bean.DynamicBannerResult;
import com.obdario.dynamic.bean.DynamicInviteResult;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.AddFollowBean;

public class InviteView {
    public void setPresenter(DynamicPresenter p0) {}

    public void onInviteSent(DynamicInviteResult p0) {}

    public Object onAccostLoaded(AccostInfoBean p0) { return null; }

    public Object attachView(ApiError p0) { return null; }

    public void onInsufficientBalance(AccostInfo p0, String p1, String p2) {}

    public Object onFollowSuccess(AddFollowBean p0) { return null; }

    /**
     * Both banner calls answer false for any result or error, so a caller branching on them always
     * takes the false path.
     */
    public boolean showBanner(String p0, DynamicBannerResult p1) { return false; }

    public boolean showBannerFailed(ApiError p0) { return false; }

    public void onAccostForBlogLoaded(AccostInfoBean p0, BlogEntity p1, View p2, int p3) {}

    public boolean showShareText(String p0, BlogEntity p1, int p2) { return false; }
}
