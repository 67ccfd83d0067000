package com.misadex;

import com.obdario.chat.entity.GameEntity;

/**
 * Loads the games that can be started in a chat (get_game_list.php of the game type). The result goes to the callback (onFailure when the request or its answer fails).
 */
public class GameTask extends AsyncTaskBase<String, Integer, GameEntity> {
    public String otherId;
    public String gameType;

    public GameTask(String otherId, String gameType, ResultCallback7<GameEntity> callback) {
        super(callback);
        this.otherId = otherId;
        this.gameType = gameType;
    }

    @Override
    public GameEntity doInBackground(String... params) {
        HttpClient.HttpResult result = ApiRequests.getGameList(gameType);
        // A null result, a failed request, a non-200 status or an empty body all give null.
        if (result == null || !result.success || result.statusCode != 200 || StringUtils2.isEmpty(result.body)) {
            return null;
        }
        return gson.fromJson(result.body, GameEntity.class);
    }
}
