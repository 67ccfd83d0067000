/*
 * Plays an animated image from a raw resource by decoding it with Movie and drawing one frame on
 * every draw pass. setResId decodes only when the id changes. onDraw picks the frame from the time
 * elapsed since the first drawn frame and calls invalidate to keep the animation running.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class MyGifView extends View {
    public int resId = 0;
    public Movie movie;
    public int prevResId = 0;
    public long startTime;

    public MyGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getResId() {
        return resId;
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (movie != null) {
            long curTime = SystemClock.uptimeMillis();
            if (startTime == 0) {
                startTime = curTime;
            }
            if (movie != null) {
                int duration = movie.duration();
                // Elapsed time wraps at the movie length; for 1000 ms and 2500 ms elapsed, frame
                // time is 500. A zero duration shows the first frame.
                int relTime = duration == 0 ? 0 : (int) ((curTime - startTime) % duration);
                movie.setTime(relTime);
                movie.draw(canvas, 0, 0);
                invalidate();
            }
        }
        super.onDraw(canvas);
    }

    public void setResId(int resId) {
        // Comparing with the previous id avoids decoding the same resource twice. startTime is not
        // reset, so a new image carries on from the old clock.
        prevResId = this.resId;
        this.resId = resId;
        if (prevResId != this.resId) {
            movie = Movie.decodeStream(getResources().openRawResource(this.resId));
        }
    }
}
