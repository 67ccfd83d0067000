package com.misadex;

import com.obdario.user.model.UserInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import org.json.JSONException;

/**
 * The sign-up gender screen's presenter: the gender config as the login presenter reads it, and
 * the picked gender sent to setinfo.php with the registration step; once saved it is also kept in
 * the stored login info.
 */
public class RegistSexPresenterImpl extends LoginPresenter implements RegistSexPresenter {
    public RegistSexView view;

    public RegistSexPresenterImpl(RegistSexView view) {
        this.view = view;
        // The presenter registers itself, so view must not be null.
        this.view.setPresenter(this);
    }

    @Override
    public void submitGender(final String registerStatus, final UserInfo entity) {
        new AsyncTaskBase<String, Integer, BaseBean>(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                // The gender is stored locally only after the server accepts it, even when the
                // screen has already gone. A failure leaves the stored login info as it was.
                new UserLoginBiz().saveGender(entity.getGender());
                if (view != null) {
                    view.onSuccess();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.onErrorAction(error);
                }
            }
        }) {
            @Override
            public BaseBean doInBackground(String... params) throws JSONException {
                // The gender sent is entity's own, parsed to an int, not the stored profile's.
                HttpClient.HttpResult result = HttpApi.setUserInfo(registerStatus, entity, StringUtils.parseInt(entity.getGender()));
                // A failed or non-200 request, or an empty body, returns null without parsing.
                if (!result.success || result.statusCode != 200 || StringUtils.isEmpty(result.body)) {
                    return null;
                }
                return jsonParser.fromJson(result.body, BaseBean.class);
            }
        }.executeTask();
    }

    @Override
    public void release() {
        // LoginPresenter releases its part first, then the view is dropped.
        super.release();
        view = null;
    }
}
