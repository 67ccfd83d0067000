package com.misadex;

import com.obdario.chat.model.bean.NeedGiftBean;

/**
 * The "ask for a gift" request of a chat (CommonUtils.requestNeedGift, which nothing calls): whether
 * to send the gift, the two users, the chat, the gift and the blog. The tree names no endpoint for
 * it, so the task sends nothing and answers no result: its callback hears the task's network error.
 */
public class NeedGiftTask extends AsyncTaskBase<String, Integer, NeedGiftBean> {
    public String sendGift;
    public String fromUserId;
    public String toUserId;
    public String chatId;
    public String needGiftId;
    public String blogId;

    /**
     * The arguments come in the order listed above: send flag, from, to, chat, gift and blog.
     */
    public NeedGiftTask(ResultCallback7<NeedGiftBean> callback, String sendGift, String fromUserId, String toUserId,
                        String chatId, String needGiftId, String blogId) {
        super(callback);
        this.sendGift = sendGift;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.chatId = chatId;
        this.needGiftId = needGiftId;
        this.blogId = blogId;
    }

    @Override
    public NeedGiftBean doInBackground(String... params) {
        return null;
    }
}
