/*
 * Frame animation paced by a TextView instead of a drawable callback: each scheduleSelf call
 * invalidates the TextView and reposts this drawable, as its own Runnable, after the current
 * frame's duration. This repeats until stop sets isStopped, and the time passed to scheduleSelf is
 * ignored.
 */
package com.misadex;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 由TextView驱动刷新的帧动画
 */
public class ChatItem extends AnimationDrawable {

    /**
     * 动画当前帧
     */
    public int currentFrame = -1;

    /**
     * 是否停止动画
     */
    public boolean isStopped = false;

    /**
     * 动画TextView
     */
    public TextView textView;


    public ChatItem(TextView textView) {
        super();
        this.textView = textView;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        super.invalidateDrawable(who);
    }

    /**
     * 由它来循环执行动画
     */
    @Override
    public void scheduleSelf(Runnable what, long when) {
        if (!isStopped) {
            textView.postInvalidate();
            textView.postDelayed(this, getDuration(currentFrame));
        }
    }

    @Override
    public boolean selectDrawable(int idx) {
        // Remembers the frame being shown so scheduleSelf can delay by that frame's duration.
        this.currentFrame = idx;
        return super.selectDrawable(idx);
    }

    /**
     * 停止动画
     */
    @Override
    public void stop() {
        super.stop();
        isStopped = true;
    }

}
