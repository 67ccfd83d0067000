package com.misadex;

import com.obdario.chat.entity.GameEntity;

/**
 * Checks whether the logged-in user may start a game of a type where it is launched from (e.g. a
 * chat room) (game/check_send.php: user, game type, where from, room) and answers the game.
 */
public class GameDetailTask extends AsyncTaskBase<Void, Integer, GameEntity> {
    public final String comeFrom;
    public final String gameType;
    public final String roomId;

    public GameDetailTask(String comeFrom, String gameType, String roomId, ResultCallback7<GameEntity> callback) {
        super(callback);
        this.comeFrom = comeFrom;
        this.gameType = gameType;
        this.roomId = roomId;
    }

    @Override
    public GameEntity doInBackground(Void... voids) {
        // The user id is read when the task runs, not when it is built, so a login change in
        // between is picked up.
        HttpClient.HttpResult result = ApiRequests.checkGameSend(UserSession.getInstance().getLoginUserId(), gameType, comeFrom, roomId);
        // Only an HTTP 200 answer with a body is parsed; otherwise the result is null.
        if (result.success && result.statusCode == 200 && StringUtils2.isNotEmpty(result.body)) {
            return jsonUtils.fromJson(result.body, GameEntity.class);
        }
        return null;
    }
}
