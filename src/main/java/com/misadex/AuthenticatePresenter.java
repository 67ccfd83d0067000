/*
 * Turns each screen action into a background request and sends its answer back to the
 * AuthVerifyView it holds. The private request helper runs a Callable on a worker thread, accepts
 * only a successful 200 body, checks that body's errno as a BaseBean and passes the raw body on.
 * submit parses the body again and gives the screen its content. For the photo verifications, the
 * Callable runs uploadPictures first, so the uploads and the submission run in that order on the
 * same worker. Each callback reads view when it fires, so an answer that arrives after release is
 * dropped.
 */
package com.misadex;

import android.net.Uri;

import com.google.gson.Gson;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.me.model.bean.kt.PicUrlData;
import com.obdario.me.model.request.kt.AuthCarRequest;
import com.obdario.me.model.request.kt.AuthEduRequest;
import com.obdario.me.model.request.kt.AuthHouseRequest;
import com.obdario.me.model.request.kt.KXQAuthAvatarRequest;
import com.obdario.me.model.request.kt.KXQAuthIncomeRequest;
import com.obdario.me.model.request.kt.KXQAuthJobRequest;
import com.obdario.me.model.result.CarBrandResult;
import com.obdario.me.model.result.CarModelResult;
import com.obdario.me.model.result.kt.AuthInitResult;
import com.obdario.model.entity.Province;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The verification screens' presenter: registers itself with its screen (setPresenter), loads the
 * page setup (AuthInitTask, verify_init), the area list (assets/city.json) and the car brands and
 * series, and submits the education (AuthEduTask), house (AuthHouseUploadTask), job, income, car and
 * real-name verifications, their proof photos uploaded first. An answer whose errno is not 0, or no
 * answer, reaches the screen as onRequestError; after release() nothing reaches it.
 */
public class AuthenticatePresenter implements AuthView {

    /**
     * Set to null by release; every callback checks it before it calls the screen.
     */
    public AuthVerifyView view;

    public AuthenticatePresenter(AuthVerifyView view) {
        this.view = view;
        // The screen learns its presenter here, so the view passed in must not be null.
        view.setPresenter(this);
    }

    /** Runs the request off the main thread and hands its answer body (null when none) to done. */
    private static void request(final Callable<HttpClient.HttpResult> call, final ResultCallback7<String> done) {
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                try {
                    // Anything call throws, such as an upload error, is logged and handled the
                    // same way as no answer.
                    HttpClient.HttpResult result = call.call();
                    // A failed request or a status other than 200 gives null, which onPostExecute
                    // reports as a 404.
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
                    // A body that is not JSON, or that does not parse as a BaseBean, ends in the
                    // same 404 network error as an empty body.
                    bean = new Gson().fromJson(body, BaseBean.class);
                } catch (Exception e) {
                    bean = null;
                }
                if (bean == null) {
                    done.onFailure(new ApiError(404, "网络异常，请检查网络"));
                } else if (bean.getErrno() != 0) {
                    // The server's own errno and message go to the caller unchanged.
                    done.onFailure(new ApiError(bean.getErrno(), bean.getContent()));
                } else {
                    // The raw body is passed on so the caller can parse it into its own result
                    // type.
                    done.onSuccess(body);
                }
            }
        }.execute();
    }

    /** The answer of a submitted verification: the screen gets the server's message (content). */
    private ResultCallback7<BaseBean> submitCallback() {
        // A new callback is built for each submission; it reads view only when the answer comes.
        return new ResultCallback7<BaseBean>() {
            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.onRequestError(error);
                }
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (view != null) {
                    view.onSubmitSuccess(bean.getContent());
                }
            }
        };
    }

    /** A submitted verification: the screen gets the server's message (content). */
    private void submit(Callable<HttpClient.HttpResult> call) {
        request(call, new ResultCallback7<String>() {
            @Override
            public void onFailure(ApiError error) {
                submitCallback().onFailure(error);
            }

            @Override
            public void onSuccess(String body) {
                // This parse already succeeded in request, so onSuccess gets a bean that is not
                // null.
                submitCallback().onSuccess(new Gson().fromJson(body, BaseBean.class));
            }
        });
    }

    /**
     * The proof photos are uploaded first (as AuthEduTask does) and sent as their object keys;
     * false when an upload fails, and nothing is submitted then.
     */
    private static boolean uploadPictures(List<PicUrlData> pics) {
        // A null list means there is nothing to upload, so the submission goes ahead.
        if (pics == null) {
            return true;
        }
        for (PicUrlData pic : pics) {
            String path = StringUtils2.nullToEmpty(pic.getUrl());
            // A url that starts with "http" is already on the server and is kept as it is. With
            // one remote url and one local path, only the local file is uploaded.
            if (path.startsWith("http")) {
                continue;
            }
            // A blank path stops the whole submission, even when other pictures are fine.
            if (StringUtils2.isBlank(path)) {
                return false;
            }
            String key = AliOssHelper.getInstance().buildObjectKey("auth", path);
            Uri uri = UriUtil.getUriFromFilePath(AppEnv.appContext, path, 1);
            // A blank upload result counts as a failure. Pictures earlier in the list stay
            // uploaded and keep their new keys.
            if (StringUtils2.isBlank(AliOssHelper.getInstance().uploadImageSync("type_auth", key, uri))) {
                return false;
            }
            // The request's own picture list is changed here, so the request that is sent next
            // carries object keys instead of local paths.
            pic.setUrl(key);
        }
        return true;
    }

    /** Uploads the request's photos, then submits it; a failed upload answers no result. */
    private static HttpClient.HttpResult afterUpload(List<PicUrlData> pics, Callable<HttpClient.HttpResult> call) throws Exception {
        // A null result here goes through request's null check and reaches the screen as the 404
        // network error.
        return uploadPictures(pics) ? call.call() : null;
    }

    @Override
    public void requestAuthInit(final String comeFrom) {
        new AuthInitTask(new ResultCallback7<AuthInitResult>() {
            @Override
            public void onFailure(ApiError error) {
                if (view != null) {
                    view.onRequestError(error);
                }
            }

            @Override
            public void onSuccess(AuthInitResult result) {
                if (view != null) {
                    view.onAuthInitData(result.getData());
                }
            }
        }, comeFrom).executeTask();
    }

    @Override
    public void requestAreaList() {
        new AsyncTask<Void, Void, AssetJsonData>() {
            @Override
            public AssetJsonData doInBackground(Void... voids) {
                // A missing or blank asset returns null, and the screen then gets no callback, not
                // even an error.
                String json = AppUtils.readAssetFile("city.json");
                if (StringUtils2.isBlank(json)) {
                    return null;
                }
                return new Gson().fromJson(json, AssetJsonData.class);
            }

            @Override
            public void onPostExecute(AssetJsonData data) {
                // Missing or empty data, or a released view, ends quietly without calling the
                // screen.
                if (data == null || data.DATA == null || data.DATA.isEmpty() || view == null) {
                    return;
                }
                List<String> provinces = new ArrayList<>();
                List<List<String>> cities = new ArrayList<>();
                for (Province province : data.DATA) {
                    provinces.add(province.state);
                    // A province with no cities gets an empty list, so the two lists stay the same
                    // length and in the same order.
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
        // Both lambdas run inside submit's worker task: the photos upload first, then the job
        // request is sent.
        submit(() -> afterUpload(request.getPic(), () -> HttpApi.submitJobVerify(request)));
    }

    @Override
    public void submitIncomeAuth(KXQAuthIncomeRequest request) {
        submit(() -> afterUpload(request.getPic(), () -> HttpApi.submitIncomeVerify(request)));
    }

    @Override
    public void submitAvatarAuth(KXQAuthAvatarRequest request) {
        // This request has no photo upload step and goes straight to ApiRequests.
        submit(() -> ApiRequests.verifyUserIdentity(request));
    }

    @Override
    public void submitEduAuth(AuthEduRequest request) {
        // Education and house requests go to their own tasks, which answer submitCallback directly
        // instead of going through request.
        new AuthEduTask(submitCallback(), request).execute();
    }

    @Override
    public void submitCarAuth(AuthCarRequest request) {
        submit(() -> afterUpload(request.getPic(), () -> ApiRequests.verifyUserCar(request)));
    }

    @Override
    public void submitHouseAuth(AuthHouseRequest request) {
        new AuthHouseUploadTask(submitCallback(), request).execute();
    }

    @Override
    public void release() {
        // Requests already running still finish, but their callbacks find view null and do
        // nothing.
        view = null;
    }

    @Override
    public void detachView() {
        release();
    }
}
