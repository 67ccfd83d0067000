package com.misadex;

import com.obdario.chat.data.bean.SendResult;

/**
 * "邀请Ta升级": asks a gift receiver whose app is too old for the gift (errno 105) to upgrade.
 * The tree holds no endpoint for this request, so the task sends nothing and answers its
 * callback with a failure (networkError); the gift panels ignore both answers.
 */
public class InviteUpgradeTask extends CallbackAsyncTask2<String, Integer, SendResult> {
    public final String receiverId;
    public final String scene;

    /**
     * The callback is the last argument, after receiverId and scene.
     */
    public InviteUpgradeTask(String receiverId, String scene, ResultCallback7<SendResult> callback) {
        super(callback);
        this.receiverId = receiverId;
        this.scene = scene;
    }

    @Override
    public SendResult doInBackground(String... params) {
        // Returns null whatever the params.
        return null;
    }
}
