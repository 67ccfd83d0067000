package com.misadex;

import android.graphics.Matrix;

/**
 * A drawing effect that sets a view's matrix from its size and its position on screen (for
 * example the folding scale of the chat header).
 */
public abstract class ViewSettings {

    /**
     * position is the view's place on screen as the caller measures it.
     */
    public abstract Matrix transform(Matrix matrix, int width, int height, int position);

    public Matrix applyTransform(Matrix matrix, int width, int height, int position) {
        // Passes everything to transform and returns its matrix unchanged.
        return transform(matrix, width, height, position);
    }
}
