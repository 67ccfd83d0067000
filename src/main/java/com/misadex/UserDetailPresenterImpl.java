/*
 * Connects the sign-up details view to a background nickname request. The constructor registers
 * itself with the view, saveGender runs a NicknameTask whose callback hands the outcome to the
 * view, and release drops the view so later callbacks do nothing.
 */
package com.misadex;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-up details screen's presenter: the sign-up configs as the login presenter reads them,
 * and the gender, for which the server (get_nickname.php) answers a nickname.
 */
public class UserDetailPresenterImpl extends LoginPresenter implements UserDetailPresenter {
    public UserDetailView view;

    /**
     * The presenter hands itself to the view during construction, so the view holds it before the
     * constructor returns.
     */
    public UserDetailPresenterImpl(UserDetailView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void saveGender(final String sex) {
        new NicknameTask(sex, new ResultCallback7<String>() {
            @Override
            public void onSuccess(String nickname) {
                // The view is null after release; a result that arrives later is dropped.
                if (view == null) {
                    return;
                }
                // A blank nickname, such as the "" the task gives when the answer's JSON has no
                // nickname, counts as plain success rather than a nickname to show.
                if (StringUtils2.isBlank(nickname)) {
                    view.onSuccess();
                } else {
                    view.onNicknameLoaded(nickname);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.onError(error);
                }
            }
        }).executeTask();
    }

    @Override
    public void release() {
        super.release();
        // The view is cleared after the parent's release, so both callbacks of a still-running
        // task return early.
        view = null;
    }

    /** Asks the nickname for a gender; answers the nickname ("" when the answer has none). */
    public static class NicknameTask extends AsyncTaskBase<String, Integer, String> {
        public final String sex;

        public NicknameTask(String sex, ResultCallback7<String> callback) {
            super(callback);
            this.sex = sex;
        }

        @Override
        public String doInBackground(String... params) throws JSONException {
            HttpClient.HttpResult result = HttpApi.fetchNickname(sex);
            // A transport failure, a status other than 200 or an empty body returns null, which
            // onPostExecute turns into a failure.
            if (!result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
                return null;
            }
            HttpClient.ServerResult serverResult = HttpClient.ServerResult.parseByType(result.body, 0);
            // A server-side error copies its errno and content into networkError, so the callback
            // gets the server's error instead of the default one.
            if (serverResult.errorNo != 0) {
                networkError.setErrno(serverResult.errorNo);
                networkError.setContent(serverResult.content);
                return null;
            }
            // The data is either a JSON object or the nickname as plain text. For example,
            // {"nickname":"Ann"} gives "Ann", plain "Ann" stays "Ann", and null data gives "".
            String data = serverResult.data == null ? "" : serverResult.data.trim();
            if (data.startsWith("{")) {
                return new JSONObject(data).optString("nickname", "");
            }
            return data;
        }

        @Override
        public void onPostExecute(String nickname) {
            if (callback == null) {
                return;
            }
            if (nickname == null) {
                // Code 0 means no server error was recorded, as after a transport failure, so
                // errno 404 and a fixed network message are filled in.
                if (networkError.getCode() == 0) {
                    networkError.setErrno(404);
                    networkError.setContent("网络异常，请检查网络");
                }
                callback.onFailure(networkError);
            } else {
                callback.onSuccess(nickname);
            }
        }
    }
}
