/*
 * Starts background requests for call buttons, blind-date data, feedback, call data and accost
 * info, and forwards each result or error to the AccostView3 it was built with. The constructor
 * registers this presenter with the view through setPresenter. Every callback checks the view
 * field first, so once detachView nulls it, late results are dropped instead of reaching a closed
 * screen. start does no work; requests begin only when a load or send method is called.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.chat.entity.CallButton;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.Map;

import org.json.JSONObject;

public class CallPresenter implements CallPresenterContract {
    /**
     * Nulled by detachView; read by every callback and by the static getView.
     */
    public AccostView3 view;

    @Override
    public void start() {
    }

    public CallPresenter(AccostView3 accostView) {
        this.view = accostView;
        accostView.setPresenter(this);
    }

    @Override
    public void requestCallButton(String userId, String type, String source) {
        // Sends the same request as loadCallButton with an empty extra.
        loadCallButton(userId, type, source, "");
    }

    @Override
    public void loadCallButton(String userId, String type, String source, String extra) {
        // The task hands back the raw response under "resultStr". Buttons are shown only when the
        // parsed object has errno 0 and a data object; a parse failure, a non-zero errno or a Gson
        // error leaves the view untouched.
        new ResultStringTask(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int taskId, Map<String, Object> map) {
                if (CallPresenter.this.view != null) {
                    String resultStr = (String) map.get("resultStr");
                    if (!StringUtils.isEmpty(resultStr)) {
                        // parseJsonObject keeps only the text from the first '{' to the last '}',
                        // and with false it returns null for text it cannot parse.
                        JSONObject result = JsonUtils3.parseJsonObject(resultStr, false);
                        if (result != null && result.has("errno")) {
                            try {
                                if (result.getInt("errno") == 0 && result.has("data")) {
                                    CallPresenter.this.view.showCallButtons(new Gson().fromJson(result.getJSONObject("data").toString(), CallButton.class));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
        }, 16, source, extra).executeTask(new String[]{userId, type});
    }

    @Override
    public void loadBlindData(String userId, String type) {
        // Runs with an empty argument array; the ids travel through the task's constructor
        // instead.
        new BlindDateInfoTask(userId, type, new ResultCallback7<BlindDataAccstBean>() {

            @Override
            public void onSuccess(BlindDataAccstBean blindDataAccstBean) {
                if (CallPresenter.this.view != null) {
                    CallPresenter.this.view.showBlindDate(blindDataAccstBean);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (CallPresenter.this.view != null) {
                    CallPresenter.this.view.showRequestError(error);
                }
            }
        }).executeTask(new String[0]);
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void submitFeedback(final String userId, final String content, final String extra) {
        new BaseBeanTask2(new ResultCallback7<BaseBean>() {

            @Override
            public void onSuccess(BaseBean baseBean) {
                if (CallPresenter.this.view != null) {
                    CallPresenter.this.view.showError(content);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (CallPresenter.this.view != null) {
                    CallPresenter.this.view.showRequestError(error);
                }
            }
        }, userId, content, extra).executeTask(new String[0]);
    }

    @Override
    public void fetchData(String userId, String type, String source, String extra) {
        // Unlike the other requests, this uses execute with the ids as arguments and passes the
        // whole result map to the view unchecked.
        new CallDataTask(new AsyncTaskCallback2() {
            @Override
            public void doAfterAscTask(int taskId, Map<String, Object> map) {
                if (CallPresenter.this.view != null) {
                    CallPresenter.this.view.showData(map);
                }
            }
        }, extra).execute(new String[]{userId, type, source});
    }

    @Override
    public void sendAccost(String userId, String type, String source, String extra, UserBaseInfo userBaseInfo) {
        // Success delivers the parsed AccostInfoBean to the view and failure delivers the
        // ApiError, as in the other ResultCallback7 requests.
        new AccostTask(new ResultCallback7<AccostInfoBean>() {

            @Override
            public void onSuccess(AccostInfoBean accostInfoBean) {
                if (CallPresenter.this.view != null) {
                    CallPresenter.this.view.showAccostInfo(accostInfoBean);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (CallPresenter.this.view != null) {
                    CallPresenter.this.view.showRequestError(error);
                }
            }
        }, userId, type, source, extra, userBaseInfo).executeTask(new String[0]);
    }

    public static AccostView3 getView(CallPresenter presenter) {
        return presenter.view;
    }
}
