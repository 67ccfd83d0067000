package com.misadex;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.me.model.bean.kt.AuthInitData;
import com.obdario.me.model.request.kt.AuthCarRequest;
import com.obdario.me.model.request.kt.AuthEduRequest;
import com.obdario.me.model.request.kt.AuthHouseRequest;
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest;
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest;
import com.obdario.me.model.request.kt.KXQAuthJobRequest;
import com.obdario.me.model.result.CarBrandResult;
import com.obdario.me.model.result.CarModelResult;
import com.obdario.model.entity.Province;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The verification screens' presenter: registers itself with its screen (setPresenter), loads the
 * page setup (verify_init), the area list (assets/city.json) and the car brands and series, and
 * submits the education, house, job, income, car and real-name (identity) verifications. An answer whose errno is not 0,
 * or no answer, reaches the screen as onRequestError; after release() nothing reaches it.
 */
public class AuthenticatePresenter implements AuthView {

    public AuthVerifyView view;

    public AuthenticatePresenter(AuthVerifyView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /** Runs the request off the main thread and hands its answer body (null when none) to done. */
    private static void request(final Callable<HttpClient.HttpResult> call, final ResultCallback7<String> done) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                try {
                    HttpClient.HttpResult result = call.call();
                    if (result != null && result.success && result.statusCode == 200) {
                        return result.body;
                    }
                } catch (Exception e) {
                    AppLog.debugTag("AuthenticatePresenter", "request failed: " + e);
                }
                return null;
            }

            @Override
            public void onPostExecute(String body) {
                if (StringUtils2.isBlank(body)) {
                    done.onFailure(new ApiError(404, "网络异常，请检查网络"));
                    return;
                }
                BaseBean bean;
                try {
                    bean = new Gson().fromJson(body, BaseBean.class);
                } catch (Exception e) {
                    bean = null;
                }
                if (bean == null) {
                    done.onFailure(new ApiError(404, "网络异常，请检查网络"));
                } else if (bean.getErrno() != 0) {
                    done.onFailure(new ApiError(bean.getErrno(), bean.getContent()));
                } else {
                    done.onSuccess(body);
                }
            }
        }.execute();
    }

    /** The answer's data object when it has one, else the answer itself. */
    private static JsonElement payload(String body) {
        JsonObject object = JsonParser.parseString(body).getAsJsonObject();
        JsonElement data = object.get("data");
        return data != null && data.isJsonObject() ? data : object;
    }

    /** A submitted verification: the screen gets the server's message (content). */
    private void submit(Callable<HttpClient.HttpResult> call) {
        request(call, new ResultCallback7<String>() {
            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.onRequestError(error);
                }
            }

            @Override
            public void onSuccess(String body) {
                if (view != null) {
                    BaseBean bean = new Gson().fromJson(body, BaseBean.class);
                    view.onSubmitSuccess(bean.getContent());
                }
            }
        });
    }

    @Override
    public void requestAuthInit(final String comeFrom) {
        request(() -> HttpApi.verifyInit(comeFrom), new ResultCallback7<String>() {
            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.onRequestError(error);
                }
            }

            @Override
            public void onSuccess(String body) {
                if (view != null) {
                    view.onAuthInitData(new Gson().fromJson(payload(body), AuthInitData.class));
                }
            }
        });
    }

    @Override
    public void requestAreaList() {
        new AsyncTask<Void, Void, AssetJsonData>() {
            @Override
            public AssetJsonData doInBackground(Void... voids) {
                String json = AppUtils.readAssetFile("city.json");
                if (StringUtils2.isBlank(json)) {
                    return null;
                }
                return new Gson().fromJson(json, AssetJsonData.class);
            }

            @Override
            public void onPostExecute(AssetJsonData data) {
                if (data == null || data.DATA == null || data.DATA.isEmpty() || view == null) {
                    return;
                }
                List<String> provinces = new ArrayList<>();
                List<List<String>> cities = new ArrayList<>();
                for (Province province : data.DATA) {
                    provinces.add(province.state);
                    cities.add(province.cities != null ? province.cities : new ArrayList<>());
                }
                view.onAreaListLoaded(provinces, cities);
            }
        }.execute();
    }

    @Override
    public void loadCarBrands() {
        new CarBrandLoadTask(new ResultCallback7<CarBrandResult>() {
            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.onRequestError(error);
                }
            }

            @Override
            public void onSuccess(CarBrandResult result) {
                if (view != null) {
                    view.showBrands(result.getData());
                }
            }
        }).execute();
    }

    @Override
    public void loadCarModels(String brandId) {
        new CarModelTask(new ResultCallback7<CarModelResult>() {
            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.onRequestError(error);
                }
            }

            @Override
            public void onSuccess(CarModelResult result) {
                if (view != null) {
                    view.showModels(result.getData());
                }
            }
        }, brandId).execute();
    }

    @Override
    public void submitJobAuth(KXQAuthJobRequest request) {
        submit(() -> HttpApi.submitJobVerify(request));
    }

    @Override
    public void submitIncomeAuth(KXQAuthIncomeRequest request) {
        submit(() -> HttpApi.submitIncomeVerify(request));
    }

    @Override
    public void submitAvatarAuth(KXQAuthAvatarRequest request) {
        submit(() -> ApiRequests.verifyUserIdentity(request));
    }

    @Override
    public void submitEduAuth(AuthEduRequest request) {
        submit(() -> HttpApi.submitEducationVerify(request));
    }

    @Override
    public void submitCarAuth(AuthCarRequest request) {
        submit(() -> ApiRequests.verifyUserCar(request));
    }

    @Override
    public void submitHouseAuth(AuthHouseRequest request) {
        submit(() -> HttpApi.submitHouseVerify(request));
    }

    @Override
    public void release() {
        view = null;
    }

    @Override
    public void detachView() {
        release();
    }
}
