/*
 * Plays video like VideoView but measures itself to fill whatever size the parent allows, rather
 * than keeping the video's aspect ratio. The key and prepared-listener overrides only delegate to
 * VideoView.
 */
package com.obdario.dynamic.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

public class MyVideoView extends VideoView{

    public MyVideoView(Context context) {
        super(context);

    }
    public MyVideoView(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    public MyVideoView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST, so a
        // 1080 px spec measures 1080; under UNSPECIFIED the result is 0.
        int width = VideoView.getDefaultSize(0, widthMeasureSpec);
        int height = VideoView.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);
    }

}
