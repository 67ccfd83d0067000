package com.misadex;

import com.obdario.chat.entity.AccostCountBean;

/**
 * Loads the count of accost greetings left for the chat screen (CallViewBinder). The tree names no endpoint for it, so the
 * request answers no result and the callback gets onFailure (the network error); the views keep
 * their state.
 */
public class AccostCountTask extends AsyncTaskBase<String, Integer, AccostCountBean> {

    public AccostCountTask(ResultCallback7<AccostCountBean> callback) {
        super(callback);
    }

    @Override
    public AccostCountBean doInBackground(String... params) {
        // Always null. The base reports null as a network error, so the callback always gets
        // onFailure.
        return null;
    }
}
