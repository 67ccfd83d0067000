package com.misadex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.obdario.nearby.model.bean.ImageViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo viewer's move between a grid cell and the full screen: the enter animation grows the
 * picture from the tapped cell (ImageViewInfo: its screen position and size), the exit animation
 * shrinks it back into the cell. Without a cell to go to nothing is played.
 */
public class TransitionAnimHelper {
    public static final long DURATION = 300L;
    private static final TransitionAnimHelper INSTANCE = new TransitionAnimHelper();

    public static TransitionAnimHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Grows target from the cell to where it lies; with scale false it only moves, with alpha it
     * fades in as it goes. The listener hears the start and the end (at once if there is no cell).
     */
    public void playEnterAnimation(ImageViewInfo info, View target, boolean scale, boolean alpha, AnimatorListenerAdapter listener) {
        AnimatorSet set = buildMove(info, target, scale, alpha, true);
        if (set == null) {
            if (listener != null) {
                // With no cell, start and end are reported at once with a null animator, so the
                // listener must not use its argument.
                listener.onAnimationStart(null);
                listener.onAnimationEnd(null);
            }
            return;
        }
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * Shrinks container back into the cell (the picture views move with it), fading out with alpha
     * or when the cell asks for it (outAlpha); returns false when there is no cell or the views are
     * not laid out, so that the caller closes without it. dragged (the picture was dragged away)
     * changes nothing: the shrink starts from the view's own place either way.
     */
    public boolean playExitAnimation(ImageViewInfo info, View container, View dragView, View image, View scaleImage,
                                     boolean dragged, boolean alpha, AnimatorListenerAdapter listener) {
        // Without a container the picture itself shrinks; dragView and scaleImage are not moved
        // here.
        View target = container != null ? container : image;
        // The exit always scales. It fades when the caller asks for it or when the cell does.
        AnimatorSet set = buildMove(info, target, true, alpha || (info != null && info.isOutAlpha()), false);
        if (set == null) {
            return false;
        }
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
        return true;
    }

    /** The move between the cell and the view's own place: into the view (enter) or out of it. */
    private AnimatorSet buildMove(ImageViewInfo info, View target, boolean scale, boolean alpha, boolean enter) {
        // The animation needs a two-number cell position and non-zero sizes on both sides. Before
        // layout a view's size is 0, which would break the scale division.
        if (info == null || target == null || info.getPos() == null || info.getPos().length < 2
                || target.getWidth() <= 0 || target.getHeight() <= 0 || info.getWidth() <= 0 || info.getHeight() <= 0) {
            return null;
        }
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // Offsets are taken from the view's current screen place. For example, a cell at (40,300)
        // and a view at (0,120) give dx 40 and dy 180.
        float dx = info.getPos()[0] - location[0];
        float dy = info.getPos()[1] - location[1];
        // The scale maps the view onto the cell: a 1080px-wide view and a 270px cell give sx 0.25.
        float sx = scale ? (float) info.getWidth() / target.getWidth() : 1f;
        float sy = scale ? (float) info.getHeight() / target.getHeight() : 1f;
        // With the pivot at the top-left corner, scaling keeps that corner on the translated
        // point, which is the cell's top-left.
        target.setPivotX(0);
        target.setPivotY(0);
        List<Animator> animators = new ArrayList<>();
        // Enter runs from the cell to 0 (the view's own place) and exit runs from 0 to the cell.
        // The end values stay on the view.
        animators.add(ObjectAnimator.ofFloat(target, "translationX", enter ? dx : 0f, enter ? 0f : dx));
        animators.add(ObjectAnimator.ofFloat(target, "translationY", enter ? dy : 0f, enter ? 0f : dy));
        animators.add(ObjectAnimator.ofFloat(target, "scaleX", enter ? sx : 1f, enter ? 1f : sx));
        animators.add(ObjectAnimator.ofFloat(target, "scaleY", enter ? sy : 1f, enter ? 1f : sy));
        if (alpha) {
            animators.add(ObjectAnimator.ofFloat(target, "alpha", enter ? 0f : 1f, enter ? 1f : 0f));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(DURATION);
        return set;
    }
}
