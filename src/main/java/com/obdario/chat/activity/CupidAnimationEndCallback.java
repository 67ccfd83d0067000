/*
 * Runs when the cupid intimacy animation started by CupidAnimationTask ends. It resets the cached
 * friendliness gain for the current user to 0.0, removes the cupid entry from the head of the
 * activity's animation queue, and then reports completion with the task's fromQueue value.
 */
package com.obdario.chat.activity;

import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.obdario.chat.view.AnimationFrameLayout;
import com.misadex.CacheManager;

public class CupidAnimationEndCallback implements AnimationFrameLayout.AnimationListener {
    public final CupidAnimationTask task;

    public CupidAnimationEndCallback(CupidAnimationTask task) {
        this.task = task;
    }

    @Override
    public void onStart() {}

    @Override
    public void onAnimationEnd() {
        UserCacheExtEntity entity = CacheManager.getInstance().getUserCacheExt(NewChatActivity.userId);
        // A missing cache entry is replaced by a new one so the reset value is still stored.
        if (entity == null) {
            entity = new UserCacheExtEntity();
        }
        entity.setAddFriendlyValue(0.0);
        CacheManager.getInstance().saveUserCacheExt(NewChatActivity.userId, entity);
        // Removal is conditional, so a queue whose first item is a different animation keeps that
        // item.
        if (NewChatActivity.getAnimationQueue(task.activity).size() > 0 && "cupid_animation".equals(NewChatActivity.getAnimationQueue(task.activity).get(0))) {
            NewChatActivity.getAnimationQueue(task.activity).remove(0);
        }
        NewChatActivity.onAnimationFinished(task.activity, task.fromQueue);
    }
}
