/*
 * Fetches the result of the game with gameId from the API, logs the raw body and parses it into
 * MatingGameResultData. A failed request, a status other than 200 or a blank body gives null.
 */
package com.misadex;

import com.obdario.game.model.MatingGameResultData;

import org.json.JSONException;

public class MatingGameResultTask extends CallbackAsyncTask2<String, Integer, MatingGameResultData> {
    public String gameId;

    public MatingGameResultTask(ResultCallback7<MatingGameResultData> resultCallback, String gameId) {
        super(resultCallback);
        this.gameId = gameId;
    }

    @Override
    public MatingGameResultData doInBackground(String... params) throws JSONException {
        String body;
        HttpNet.HttpResult result = ApiRequests.getGameList2(this.gameId);
        // Failed or non-200 responses fall through as a null body so that they are logged and then
        // return null.
        if (result.success && result.statusCode == 200) {
            body = result.body;
        } else {
            body = null;
        }
        // The body is logged before the blank check, so failures log "result:null".
        AppLog.debugTag(className, "result:" + body);
        if (StringUtils2.isBlank(body)) {
            return null;
        }
        return jsonParser.fromJson(body, MatingGameResultData.class);
    }
}
