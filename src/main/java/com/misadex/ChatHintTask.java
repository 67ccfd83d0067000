package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/**
 * Loads a chat hint of a user (its type) for the chat screen (CallViewBinder). The tree names no endpoint for it, so the
 * request answers no result and the callback gets onFailure (the network error); the views keep
 * their state.
 */
public class ChatHintTask extends AsyncTaskBase<Void, Integer, BaseBean> {
    public String userId;
    public String type;

    public ChatHintTask(ResultCallback7<BaseBean> callback, String userId, String type) {
        super(callback);
        this.userId = userId;
        this.type = type;
    }

    @Override
    public BaseBean doInBackground(Void... params) {
        // Always null, so the callback never gets a result, and userId and type are never sent.
        return null;
    }
}
