package com.misadex;

import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.common.asynctask.AsyncTask;

/**
 * Fetches the GIFs of a chat keyword (the private chat's GIF panel, the room's GIF strip) for the
 * chat screen, which takes the ChatGifBean through AsyncTaskCallback.doAfterAscTask. The tree names
 * no endpoint for the keyword search, so the task answers no GIFs and the screen is not called.
 */
public class GifKeywordTask extends AsyncTask<Void, Integer, ChatGifBean> {
    /**
     * Typed Object so any screen can be passed; it is checked against AsyncTaskCallback only at
     * delivery.
     */
    public final Object host;
    public final String keyword;
    public final String userId;
    public final String roomId;

    public GifKeywordTask(Object host, String keyword, String userId, String roomId) {
        this.host = host;
        this.keyword = keyword;
        this.userId = userId;
        this.roomId = roomId;
    }

    @Override
    public ChatGifBean doInBackground(Void... voids) {
        // Always null, so onPostExecute never reaches the host.
        return null;
    }

    @Override
    public void onPostExecute(ChatGifBean bean) {
        // Only a non-null bean reaches a host that implements AsyncTaskCallback; other hosts get
        // nothing.
        if (bean != null && host instanceof AsyncTaskCallback) {
            ((AsyncTaskCallback) host).doAfterAscTask(bean);
        }
    }
}
