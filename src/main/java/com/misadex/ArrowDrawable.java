/*
 * Draws a downward-pointing arrow filled with the paint inherited from SolidColorDrawable, scaled
 * to the drawable's bounds. The outline is kept in arrowPath and rebuilt only when the bounds'
 * width or height differ from the last build, so repeated draws at one size reuse the same path.
 */
package com.misadex;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends SolidColorDrawable {

    public Path arrowPath;
    public int lastWidth = 0;
    public int lastHeight = 0;

    public ArrowDrawable() {
        arrowPath = new Path();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Both stored sizes start at 0, so empty bounds on the first draw build nothing and an
        // empty path is drawn.
        if (lastWidth != width || lastHeight != height) {
            // The shaft is 30/225 of the width, using integer division: width 225 gives 30 and
            // width 100 gives 13.
            int arrowWidth = width * 30 / 225;
            arrowPath.reset();
            // For a 30 shaft, lineWidth is about 21.2 and sets the 45° inset of the inner barb
            // corners. legWidth is about 42.4 and raises the point where the shaft meets the head
            // above the bottom tip.
            float lineWidth = (float) Math.sqrt(2) / 2 * arrowWidth;
            float legWidth = arrowWidth / 0.70710677F;
            // The outline starts at the bottom-center tip. It goes out to the left barb, up the
            // left edge of the shaft, across the top, down the right edge and out to the right
            // barb.
            arrowPath.moveTo(width / 2f, height);
            arrowPath.lineTo(0, height / 2f);
            arrowPath.lineTo(lineWidth, height / 2f - lineWidth);
            arrowPath.lineTo(width / 2f - arrowWidth / 2f, height - legWidth - arrowWidth / 2f);
            arrowPath.lineTo(width / 2f - arrowWidth / 2f, 0);
            arrowPath.lineTo(width / 2f + arrowWidth / 2f, 0);
            arrowPath.lineTo(width / 2f + arrowWidth / 2f, height - legWidth - arrowWidth / 2f);
            arrowPath.lineTo(width - lineWidth, height / 2f - lineWidth);
            arrowPath.lineTo(width, height / 2f);
            arrowPath.close();
            lastWidth = width;
            lastHeight = height;
        }
        canvas.drawPath(arrowPath, paint);
    }
}
