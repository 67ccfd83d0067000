package com.misadex;

import com.obdario.user.model.UserInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

/**
 * The sign-up steps' presenter: the step's fields go to setinfo.php with the step's registration
 * status and the gender being registered, as the gender step sends its own; the view hears of the
 * answer unless it was dropped.
 */
public class RegistPresenterImpl implements RegistPresenter {
    public RegistView view;

    public RegistPresenterImpl(RegistView view) {
        this.view = view;
        // The presenter registers itself with the view, so view must not be null.
        view.setPresenter(this);
    }

    @Override
    public void submitUserInfo(final String registerStatus, final UserInfo entity) {
        // The stored gender is read once, when the call is made. A change made later is not sent.
        // The gender step reads entity's own gender instead.
        final int sex = StringUtils.parseInt(UserProfileManager.getInstance().getGender());
        new AsyncTaskBase<String, Integer, BaseBean>(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // detachView may have run before the answer; the answer is then dropped.
                if (view != null) {
                    view.onSuccess();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.onRequestError(error);
                }
            }
        }) {
            @Override
            public BaseBean doInBackground(String... params) throws JSONException {
                HttpClient.HttpResult result = HttpApi.setUserInfo(registerStatus, entity, sex);
                // A failed or non-200 request, or an empty body, returns null without parsing.
                if (!result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
                    return null;
                }
                // A JSONException from parsing is thrown out of doInBackground, not caught here.
                return jsonParser.fromJson(result.body, BaseBean.class);
            }
        }.executeTask();
    }

    @Override
    public void detachView() {
        view = null;
    }
}
