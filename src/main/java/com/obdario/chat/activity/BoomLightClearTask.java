/*
 * Plays the boom-light effect on the chat activity and clears the boom-light value in the current
 * user's cache entry. Before the view is shown it registers a BoomLightCallback bound to this
 * task, so the finish or error path can read the activity and fromQueue. The task then drops the
 * head of the animation queue if that head is the boom-light entry.
 */
package com.obdario.chat.activity;

import com.rensavio.android.data.entity.UserCacheExtEntity;
import com.misadex.CacheManager;

public class BoomLightClearTask implements Runnable {
    public final boolean fromQueue;
    public final NewChatActivity activity;

    public BoomLightClearTask(NewChatActivity activity, boolean fromQueue) {
        this.activity = activity;
        this.fromQueue = fromQueue;
    }

    @Override
    public void run() {
        NewChatActivity.getBoomLightView(activity).setBoomLightCallBack(new BoomLightCallback(this));
        NewChatActivity.getBoomLightView(activity).show();

        UserCacheExtEntity entity = CacheManager.getInstance().getUserCacheExt(NewChatActivity.userId);
        // With no cached entry yet, a fresh one is created so the cleared value is still saved.
        if (entity == null) {
            entity = new UserCacheExtEntity();
        }
        entity.setShowBoomLight("");
        CacheManager.getInstance().saveUserCacheExt(NewChatActivity.userId, entity);
        // Removes the head only when it is "boom_light_animation". An empty queue, or a queue
        // headed by another animation, is left untouched.
        if (NewChatActivity.getAnimationQueue(activity).size() > 0 && "boom_light_animation".equals(NewChatActivity.getAnimationQueue(activity).get(0))) {
            NewChatActivity.getAnimationQueue(activity).remove(0);
        }
    }
}
