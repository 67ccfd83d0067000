/*
 * Restores an item's accost controls once the accost-click animation finishes, choosing the
 * outcome from the current blog's call times. When CommonUtils.isCallTimeValid rejects them, the
 * blog is marked accost-expired and the binder redraws its accost view. Otherwise the blog is
 * marked unexpired and the static image switches to the dynamic_chat icon. It reads
 * fragment.currentBlog when the animation finishes, not when it started.
 */
package com.obdario.common.fragment;

import android.view.View;

import com.makx.liv.R;
import com.misadex.CommonUtils;
import com.misadex.SvgaCallback;

public class AccostAnimationFinishListener implements SvgaCallback {

    public final AccostAnimationCallback callback;

    public AccostAnimationFinishListener(AccostAnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int i, double v) {

    }

    @Override
    public void onFinished() {
        callback.holder.accostClickSvga.setVisibility(View.GONE);
        if (!CommonUtils.isCallTimeValid(callback.fragment.currentBlog.getCallTimes())) {
            callback.fragment.currentBlog.setAccost_expired(true);
            callback.holder.accostSvga.setVisibility(View.INVISIBLE);
            if (callback.fragment.shortVideoBinder != null) {
                callback.fragment.shortVideoBinder.updateAccostView(callback.holder, callback.fragment.currentBlog);
            }
        } else {
            callback.fragment.currentBlog.setAccost_expired(false);
            callback.holder.accostInfoImage.setVisibility(View.VISIBLE);
            callback.holder.accostInfoImage.setImageResource(R.drawable.dynamic_chat);
            callback.holder.accostSvga.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {

    }
}
