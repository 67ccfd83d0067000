package com.misadex;

import com.obdario.chat.entity.GameInfoEntity;

/**
 * Answers a game invitation of the chat (game agree_start.php: message, both users, game type, the answer, the room). The result goes to the callback (onFailure when the request or its answer fails).
 */
public class InviteGameTask extends AsyncTaskBase<String, Integer, GameInfoEntity> {
    public String gameId;
    public String gameType;
    public String friendId;
    public String msgId;
    public String inviteStatus;
    public String roomId;

    public InviteGameTask(String gameId, String gameType, String friendId, String msgId, String inviteStatus, String roomId, ResultCallback7<GameInfoEntity> callback) {
        super(callback);
        this.gameId = gameId;
        this.gameType = gameType;
        this.friendId = friendId;
        this.msgId = msgId;
        this.inviteStatus = inviteStatus;
        this.roomId = roomId;
    }

    @Override
    public GameInfoEntity doInBackground(String... params) {
        // The own id is read from the "userid" preference when the task runs, not when it is
        // built. Argument order differs from the constructor: msgId first.
        HttpClient.HttpResult result = HttpApi.agreeGameStart(msgId, com.dorrerel.tools.SharePreferenceHelp.getInstance(com.obdario.control.init.ApplicationBase.instance).getStringValue("userid"), friendId, gameType, inviteStatus, roomId);
        // Any failed, non-200 or empty reply returns null before parsing.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        return gson.fromJson(result.body, GameInfoEntity.class);
    }
}
