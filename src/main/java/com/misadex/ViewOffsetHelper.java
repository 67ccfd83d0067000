package com.misadex;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Utility helper for moving a {@link android.view.View} around using {@link android.view.View#offsetLeftAndRight(int)} and
 * {@link android.view.View#offsetTopAndBottom(int)}.
 * <p>
 * Also the setting of absolute offsets (similar to translationX/Y), rather than additive
 * offsets.
 */
public class ViewOffsetHelper {

    private final View view;
    
    private int topOffset;
    private int leftOffset;

    private int layoutTop;
    private int layoutLeft;


     public ViewOffsetHelper(View view) {
         this.view = view;
    }

     public int getTopOffset(){
         return topOffset;
     }

     /**
      * Call after each layout pass: it records the laid-out position as the baseline and
      * re-applies the stored offsets on top of it.
      */
     public void captureLayout() {
         layoutTop = view.getTop();
         layoutLeft = view.getLeft();

         applyOffsets();
    }

     public boolean setLeftOffset(int offset) {
        leftOffset = offset;
        applyOffsets();
        return true;
    }

     /**
      * Returns false and does nothing when the offset is unchanged. setLeftOffset always reapplies
      * and always returns true.
      */
     public boolean setTopOffset(int offset) {
        if (topOffset != offset) {
            topOffset = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    private void applyOffsets() {
        // Moves by the difference between the wanted offset and the current one. For example, top
        // 110 with layoutTop 100 and topOffset 15 shifts by 5.
        ViewCompat.offsetTopAndBottom(view, topOffset - (view.getTop() - layoutTop));
        ViewCompat.offsetLeftAndRight(view, leftOffset - (view.getLeft() - layoutLeft));
    }

}
