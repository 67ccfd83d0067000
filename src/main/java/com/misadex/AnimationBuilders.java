/*
 * Builds one AnimationSet from the animations held in the inherited items collection, either for
 * entering (prepareAnimation(true)) or for exiting (prepareAnimation(false)). An optional
 * AnimationCallback sees each child animation before it is added and then the finished set.
 */
package com.misadex;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AnimationBuilders {
    public static Builder create() {
        return new Builder();
    }

    /**
     * Hooks for adjusting animations while a set is built: onAnimationCreated runs once per child,
     * onSetCreated once after all children are added.
     */
    public abstract static class AnimationCallback {
        public abstract void onAnimationCreated(@NonNull Animation animation);
        public abstract void onSetCreated(@NonNull AnimationSet set);
    }

    public static class Builder extends BaseBuilder<Builder> {
        public Animation buildIn() {
            return buildInWithCallback(null);
        }

        public Animation buildInWithCallback(@Nullable AnimationCallback callback) {
            // false means each child keeps its own interpolator instead of sharing the set's.
            AnimationSet set = new AnimationSet(false);
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    Animation nt = items.valueAt(i).prepareAnimation(true);
                    // Fill flags are merged as a logical OR: if any child enables fill,
                    // fill-before or fill-after, the set turns it on too, so the set does not
                    // cancel a child's fill request.
                    if (nt.isFillEnabled()) {
                        set.setFillEnabled(true);
                    }
                    if (nt.getFillBefore()) {
                        set.setFillBefore(true);
                    }
                    if (nt.getFillAfter()) {
                        set.setFillAfter(true);
                    }
                    if (callback != null) {
                        callback.onAnimationCreated(nt);
                    }
                    set.addAnimation(nt);
                }
                // When items is null no callback runs at all and an empty set is returned.
                if (callback != null) {
                    callback.onSetCreated(set);
                }
            }
            return set;
        }

        public Animation buildOut() {
            return buildOutWithCallback(null);
        }

        /**
         * Same steps as buildInWithCallback, with each item prepared for exit.
         */
        public Animation buildOutWithCallback(@Nullable AnimationCallback callback) {
            AnimationSet set = new AnimationSet(false);
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    Animation nt = items.valueAt(i).prepareAnimation(false);
                    if (nt.isFillEnabled()) {
                        set.setFillEnabled(true);
                    }
                    if (nt.getFillBefore()) {
                        set.setFillBefore(true);
                    }
                    if (nt.getFillAfter()) {
                        set.setFillAfter(true);
                    }
                    if (callback != null) {
                        callback.onAnimationCreated(nt);
                    }
                    set.addAnimation(nt);
                }
                if (callback != null) {
                    callback.onSetCreated(set);
                }
            }
            return set;
        }
    }
}
