package com.misadex;

import com.obdario.chat.entity.ChatIntimacyRewardBean;
import com.obdario.model.entity.HBaseBean;

/**
 * Loads the chat's intimacy reward for the chat screen (CallViewBinder). The tree names no endpoint for it, so the
 * request answers no result and the callback gets onFailure (the network error); the views keep
 * their state.
 */
public class IntimacyRewardTask extends AsyncTaskBase<String, Integer, HBaseBean<ChatIntimacyRewardBean>> {
    public String userId;

    /**
     * The callback comes first here, unlike IntimacyAchievementTask where userId comes first.
     */
    public IntimacyRewardTask(ResultCallback7<HBaseBean<ChatIntimacyRewardBean>> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public HBaseBean<ChatIntimacyRewardBean> doInBackground(String... params) {
        // Always null whatever userId holds; no request is sent.
        return null;
    }
}
