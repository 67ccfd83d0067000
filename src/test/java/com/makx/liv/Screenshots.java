/*
 * Renders a view onto a white ARGB bitmap and writes it as a PNG, creating missing parent folders;
 * a view that has never been laid out is first measured and laid out at exactly 480 by 800 pixels.
 */
package com.makx.liv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Draws a view into a PNG file. */
final class Screenshots {
    private Screenshots() {
    }

    static Bitmap render(View view) {
        // An unlaid view has zero width or height, and Bitmap.createBitmap rejects a zero size, so
        // the view is given a size first.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bmp;
    }

    static File save(View view, File out) throws IOException {
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            render(view).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
