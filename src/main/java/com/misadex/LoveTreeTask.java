package com.misadex;

import com.obdario.chat.data.bean.LoveTreeResult;

/**
 * Loads the love tree with a user for the chat screen (CallViewBinder). The tree names no endpoint for it, so the
 * request answers no result and the callback gets onFailure (the network error); the views keep
 * their state.
 */
public class LoveTreeTask extends AsyncTaskBase<String, Integer, LoveTreeResult> {
    public String userId;

    public LoveTreeTask(String userId, ResultCallback7<LoveTreeResult> callback) {
        super(callback);
        this.userId = userId;
    }

    @Override
    public LoveTreeResult doInBackground(String... params) {
        // Always null. Per the class comment, the callback then gets onFailure and the views keep
        // their state.
        return null;
    }
}
