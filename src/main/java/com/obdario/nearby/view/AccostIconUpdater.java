/*
 * Finishes the greeting animation on one nearby-user row. When SVGA playback ends, it hides the
 * animation view, marks the user's greeting as expired or not, and swaps the row's iv_accost icon
 * to match. All views and data come through the AccostSvgaCallback that created it, and the other
 * playback callbacks do nothing.
 */
package com.obdario.nearby.view;

import android.view.View;
import android.widget.ImageView;

import com.misadex.PrefsUtils;
import com.misadex.SvgaCallback;
import com.misadex.UserDao2;
import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.dorrerel.tools.SharePreferenceHelp;

public class AccostIconUpdater implements SvgaCallback {

    public final AccostSvgaCallback callback;

    public AccostIconUpdater(AccostSvgaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        callback.svgaImageView.setVisibility(View.GONE);
        String userid = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
        // The stored value for the other user is subtracted from the current time in milliseconds.
        // With the default window of 12 * 60 * 60 * 1000 = 43,200,000 ms, a value stored 13 hours
        // ago gives 46,800,000 and takes the expired branch.
        long l = UserDao2.getInstance(userid).getUserCount(callback.userInfo.getUserid());
        //已经打过招呼,并且还没过期，则显示微聊按钮
        if ((System.currentTimeMillis() - l) > PrefsUtils.getLong("accost_expired",12 * 60 * 60 * 1000L)) {
            callback.userInfo.setAccost_expired(true);
            // Null when the row at this position is not currently laid out, so the icon is only
            // updated for rows that are on screen.
            ImageView imageView = (ImageView) callback.adapter.getViewByPosition(callback.position, R.id.iv_accost);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.kxq_shouye_dazhaohu);
            }
        } else {
            callback.userInfo.setAccost_expired(false);

            ImageView imageView = (ImageView) callback.adapter.getViewByPosition(callback.position, R.id.iv_accost);
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.kxq_shouye_liaotian);
            }

        }
    }

    @Override
    public void onProgress(int index, double progress) {

    }
}
