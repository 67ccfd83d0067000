package com.misadex;

import com.obdario.chat.entity.GameInfoEntity;

/**
 * Accepts a chat room game invitation (game/agree_start.php: the invitation message, the inviter,
 * the joiner, the game type, the chat type and the room) and answers the game's info.
 */
public class GameInfoTask extends AsyncTaskBase<Void, Integer, GameInfoEntity> {
    public final String msgId;
    public final String userId;
    public final String toUserId;
    public final String gameType;
    public final String type;
    public final String roomId;

    public GameInfoTask(String msgId, String userId, String toUserId, String gameType, String type, String roomId,
                        ResultCallback7<GameInfoEntity> callback) {
        super(callback);
        this.msgId = msgId;
        this.userId = userId;
        this.toUserId = toUserId;
        this.gameType = gameType;
        this.type = type;
        this.roomId = roomId;
    }

    @Override
    public GameInfoEntity doInBackground(Void... voids) {
        // The arguments must stay in this order: message, inviter, joiner, game type, chat type,
        // room.
        HttpClient.HttpResult result = HttpApi.agreeGameStart(msgId, userId, toUserId, gameType, type, roomId);
        // Null unless the request succeeded with HTTP 200 and a non-empty body.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return jsonUtils.fromJson(result.body, GameInfoEntity.class);
        }
        return null;
    }
}
