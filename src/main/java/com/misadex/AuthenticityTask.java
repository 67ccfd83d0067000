package com.misadex;

import com.obdario.me.model.result.AuthenticityResult;

import org.json.JSONException;

import java.net.HttpURLConnection;

/**
 * Uploads the real-person (face) photo to avatar_verify.php (ApiRequests.verifyAvatar): the photo's
 * path, the verify type and where the user came from. The answer's errno 0 gives the result (its
 * content and the tag link) to onSuccess; any other errno goes to onFailure with its content.
 */
public class AuthenticityTask extends AsyncTaskBase<String, Integer, AuthenticityResult> {
    /**
     * Set in the constructor. The arguments given to execute play no part in the request.
     */
    public String imagePath;
    public String verifyType;
    public String comefrom;

    public AuthenticityTask(String imagePath, String verifyType, String comefrom, ResultCallback7<AuthenticityResult> callback) {
        super(callback);
        this.imagePath = imagePath;
        this.verifyType = verifyType;
        this.comefrom = comefrom;
    }

    @Override
    public AuthenticityResult doInBackground(String... params) throws JSONException {
        // A blocking upload and request on the worker thread.
        HttpClient.HttpResult result = ApiRequests.verifyAvatar(imagePath, verifyType, comefrom);
        String body = null;
        // A failed request, a non-200 status or a blank body gives a null result for the callback.
        if (result.success && result.statusCode == HttpURLConnection.HTTP_OK) {
            body = result.body;
        }
        // This null reaches AsyncTaskBase, which reports it as errno 404 with the no-network
        // message.
        if (StringUtils2.isBlank(body)) {
            return null;
        }
        return jsonParser.fromJson(body, AuthenticityResult.class);
    }
}
