/*
 * Background task that sends the airdrop call request held by the task and turns the JSON response
 * into a CallAirDropResult. A null result means the call failed, the status was not 200, or the
 * body was blank.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.obdario.airdrop.entity.CallAirDropResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;

import org.json.JSONException;

public class CallAirDropTask extends AsyncTaskBase<String, Integer, CallAirDropResult> {

    public CallAirDropRequest request;

    public CallAirDropTask(ResultCallback7<CallAirDropResult> callback, @NonNull CallAirDropRequest request) {
        super(callback);
        this.request = request;
    }

    @Override
    public CallAirDropResult doInBackground(String... strings) throws JSONException {
        String json = "";
        HttpClient.HttpResult result= null;
        // The request given to the constructor is used here; the strings passed to execute are
        // ignored.
        result = HttpApi.callAirdrop(request);
        if (result.success && result.statusCode == 200) {
            json = result.body;
        }

        if (StringUtils2.isBlank(json)){
            return null;
        }

        // A JSONException from parsing is not caught here but declared, so the base class decides
        // what happens to it.
        CallAirDropResult data = JsonUtils.fromJson(json, CallAirDropResult.class);

        return data;
    }
}
