/*
 * Draws a search bitmap with its top-right corner at the view's centre. While searching, the
 * bitmap spins about that centre by three degrees per frame; otherwise it is drawn still.
 */
package com.obdario.match.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.makx.liv.R;

public class SearchDevicesView extends RelativeLayout {

    public Context context;
    public float angle = 0;
    public Bitmap searchBitmap;
    public boolean searching = false;

    public SearchDevicesView(Context context) {
        super(context);
        this.context = context;
        loadBitmap();
    }

    public SearchDevicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadBitmap();
    }

    public SearchDevicesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadBitmap();
    }

    /**
     * Decodes the bitmap only when none is held; each constructor calls this method.
     */
    public final void loadBitmap() {
        if (null == searchBitmap)
            searchBitmap = Bitmap.createBitmap(BitmapFactory
                    .decodeResource(context.getResources(),
                            R.drawable.gplus_search_args));
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (searching) {
            // For example, a 300x300 view and a 100x80 bitmap give the rect (50, 150, 150, 230).
            Rect c = new Rect(
                    getWidth() / 2 - searchBitmap.getWidth(),
                    getHeight() / 2,
                    getWidth() / 2,
                    getHeight() / 2 + searchBitmap.getHeight());
            canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
            canvas.drawBitmap(searchBitmap, null, c, null);
            // Three degrees per frame makes a full turn every 120 frames.
            angle += 3;
        } else {
            // When idle, the bitmap sits at the same spot without rotation.
            canvas.drawBitmap(searchBitmap,
                    getWidth() / 2 - searchBitmap.getWidth(),
                    getHeight() / 2, null);
        }
        if (searching) {
            invalidate();
        }
    }

    /**
     * Resets angle so each new search starts from 0 degrees.
     */
    public void setSearching(boolean searching) {
        this.searching = searching;
        this.angle = 0;
        invalidate();
    }
}
