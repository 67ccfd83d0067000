/*
 * Fetches the airdrop list over HTTP in the background and parses it into an AirDropListResult,
 * which the base task passes to the callback given at construction.
 */
package com.misadex;

import com.obdario.airdrop.entity.AirDropListResult;

import org.json.JSONException;

/**
 * <p>空投列表</p>
 */
public class AirDropListTask extends AsyncTaskBase<String, Integer, AirDropListResult> {
    public AirDropListTask(ResultCallback7<AirDropListResult> callback) {
        super(callback);
    }

    @Override
    public AirDropListResult doInBackground(String... arg) throws JSONException {
        HttpClient.HttpResult result = HttpApi.getAirdropList();
        String resultStr = "";
        if (result.success && result.statusCode == 200) {
            resultStr = result.body;
        }
        if (StringUtils2.isBlank(resultStr)) {
            return null;
        }

        return JsonUtils.fromJson(resultStr, AirDropListResult.class);
    }
}
