// Stand-in for Geetest OneLogin (com.geetest.onelogin), a vendor AAR no registry serves: carrier one-tap login is not available, so every step answers not signed in and the app falls back to its SMS login.
package com.geetest.onelogin;

import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {

    /** Error code answered when no carrier login is available on this device. */
    public static final String ERROR_NOT_AVAILABLE = "-20200";

    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AbstractOneLoginListener listener;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper deletePreResultCache() {
        return this;
    }

    /** Asks for the masked number; answers that none is available. */
    public void preGetToken(String appId, AbstractOneLoginListener listener) {
        answerNotAvailable(listener);
    }

    /** Asks for the login token; answers without one. */
    public void requestToken(AbstractOneLoginListener listener) {
        answerNotAvailable(listener);
    }

    public void removeOneLoginListener() {
        listener = null;
    }

    private void answerNotAvailable(AbstractOneLoginListener l) {
        listener = l;
        handler.post(() -> {
            AbstractOneLoginListener target = listener;
            if (target == null) {
                return;
            }
            JSONObject result = new JSONObject();
            try {
                result.put("status", 500);
                result.put("errorCode", ERROR_NOT_AVAILABLE);
                result.put("msg", "one-tap login not available");
            } catch (JSONException ignored) {
                // put with a non-null key does not throw
            }
            target.onResult(result);
        });
    }
}
