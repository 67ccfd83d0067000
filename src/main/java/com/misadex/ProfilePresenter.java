/*
 * Serves several profile screens. Each method runs one background request or asset parse and
 * passes the result to the matching view callback. Each constructor sets one view field and
 * registers the presenter with that view. Every callback checks its view field for null first, so
 * once detach clears the fields, late results go nowhere. showResult and showMessage read a cached
 * copy before refreshing from the network; showResult also keeps the loaded job configuration in
 * jobConfig for getJobConfig.
 */
package com.misadex;

import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.model.bean.KXQAccostRequestListBean;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask;
import com.obdario.me.model.bean.CheckNobilityLevelBean;
import com.obdario.me.model.bean.NoblePriceBean;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.me.model.result.AuthenticityResult;
import com.obdario.me.model.result.SingsoundConfResult;
import com.obdario.model.entity.Province;
import com.obdario.view.asynctask.CancelLogoutAsyncTask;
import com.obdario.view.asynctask.GetJobConfigAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class ProfilePresenter implements UserProfileView {
    /**
     * Only the field handed to the constructor is set; the others stay null. A method aimed at
     * another view still runs its task, but its result reaches no one.
     */
    public CancelLogoutView cancelLogoutView;
    public AccostView2 accostView;
    public AboutMeView aboutMeView;
    public SingsoundView singsoundView;
    public UniversityView universityView;
    public NobilityView nobilityView;
    public AuthenticityCallback authenticityView; // 认证信息接口
    public VerifyInfoView verifyView;
    public UserInfoView userInfoView;
    /**
     * Occupation config. It is filled in showResult, from the cache or from a successful request,
     * and is null before that.
     */
    public GetJobConfigAsyncTask.GetJobConfigData jobConfig;

    /**
     * Every constructor follows this pattern: store the view, then call its setPresenter so the
     * view can call back into this presenter.
     */
    public ProfilePresenter(CancelLogoutView view) {
        this.cancelLogoutView = view;
        view.setPresenter(this);
    }

    public ProfilePresenter(VerifyInfoView view) {
        this.verifyView = view;
        view.setPresenter(this);
    }

    public ProfilePresenter(AuthenticityCallback view) {
        this.authenticityView = view;
        view.setPresenter(this);
    }

    public ProfilePresenter(NobilityView view) {
        this.nobilityView = view;
        view.setPresenter(this);
    }

    public ProfilePresenter(UserInfoView view) {
        this.userInfoView = view;
        view.setPresenter(this);
    }

    public ProfilePresenter(UniversityView view) {
        this.universityView = view;
        view.setPresenter(this);
    }

    public ProfilePresenter(SingsoundView view) {
        this.singsoundView = view;
        view.setPresenter(this);
    }

    public ProfilePresenter(AboutMeView view) {
        this.aboutMeView = view;
        view.setPresenter(this);
    }

    public ProfilePresenter(AccostView2 view) {
        this.accostView = view;
        view.setPresenter(this);
    }

    /**
     * Runs CancelLogoutAsyncTask. An error goes to cancelLogoutView.attachView and a result to
     * onLogoutResult.
     */
    @Override
    public void hideLoading() {
        CancelLogoutAsyncTask task = new CancelLogoutAsyncTask(new AsyncRequestTask.Callback2<CancelLogoutAsyncTask.CancelLogoutBean>() {
            @Override
            public void onError(ApiError error) {
                if (cancelLogoutView != null) {
                    cancelLogoutView.attachView(error);
                }
            }

            @Override
            public void onSuccess(CancelLogoutAsyncTask.CancelLogoutBean bean) {
                if (cancelLogoutView != null) {
                    cancelLogoutView.onLogoutResult(bean);
                }
            }
        });
        task.execute();
    }

    /**
     * Requests one page of the accost request list for the given type with a fixed page size of
     * 20. Both numbers are sent as text, so offset 40 becomes "40" and "20".
     */
    @Override
    public void onItemChanged(String type, int offset) {
        AccostRequestTask2 task = new AccostRequestTask2(new ResultCallback7<KXQAccostRequestListBean>() {
            @Override
            public void onSuccess(KXQAccostRequestListBean bean) {
                if (accostView != null) {
                    accostView.showAccostRequestList(bean);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (accostView != null) {
                    accostView.attachView(error);
                }
            }
        }, type, String.valueOf(offset), String.valueOf(20));
        task.execute();
    }

    /**
     * Runs GetVerifyinfoAsyncTask and reports the result or the error to verifyView.
     */
    @Override
    public void onRefreshComplete() {
        GetVerifyinfoAsyncTask task = new GetVerifyinfoAsyncTask(new ResultCallback7<GetVerifyinfoAsyncTask.GetVerifyInfoBean>() {
            @Override
            public void onSuccess(GetVerifyinfoAsyncTask.GetVerifyInfoBean result) {
                if (verifyView != null) {
                    verifyView.showVerifyInfo(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (verifyView != null) {
                    verifyView.attachView(error);
                }
            }
        });
        task.execute();
    }


    @Override
    public void start() {

    }

    /**
     * Clears view references so async callbacks that finish later do nothing.
     */
    @Override
    public void detach() {
        nobilityView = null;
        singsoundView = null;
        authenticityView = null;
        userInfoView = null;
        universityView = null;
        verifyView = null;
        cancelLogoutView = null;
        aboutMeView = null;
        accostView = null;
    }

    /**
     * Runs NobleLevelTask with the price data, user ID and level to check. Unlike the other
     * methods, failures go to showError rather than attachView.
     */
    @Override
    public void showNoblePrice(NoblePriceBean noblePriceBean, String userid, String checkLevel) {
        NobleLevelTask task = new NobleLevelTask(new ResultCallback7<CheckNobilityLevelBean>() {
            @Override
            public void onSuccess(CheckNobilityLevelBean bean) {
                if (nobilityView != null) {
                    nobilityView.onNobilityChecked(bean);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (nobilityView != null) {
                    nobilityView.showError(error);
                }
            }
        }, noblePriceBean, userid, checkLevel);
        task.execute();
    }

    /**
     * Runs SingSoundConfigTask. On success the view gets only the result's data field; onFailure
     * passes nothing to the view.
     */
    @Override
    public void showEmpty() {
        SingSoundConfigTask task = new SingSoundConfigTask(new ResultCallback7<SingsoundConfResult>() {
            @Override
            public void onSuccess(SingsoundConfResult singsoundConfResult) {
                if (singsoundView != null) {
                    singsoundView.showConfig(singsoundConfResult.data);
                }
            }

            @Override
            public void onFailure(ApiError error) {

            }
        });
        task.execute();
    }

    /**
     * Runs AuthenticityTask with the image path, verify type and source tag, reporting to
     * authenticityView.
     */
    @Override
    public void showRelation(String imagePath, String verifyType, String comeFrom) {
        AuthenticityTask task = new AuthenticityTask(imagePath, verifyType, comeFrom, new ResultCallback7<AuthenticityResult>() {
            @Override
            public void onSuccess(AuthenticityResult result) {
                if (authenticityView != null) {
                    authenticityView.onAuthenticityResult(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (authenticityView != null) {
                    authenticityView.attachView(error);
                }
            }
        });
        task.execute();
    }

    /**
     * Uploads the description and album list with UploadPicsTask. The response bean is not passed
     * on; the view only gets onEmpty.
     */
    @Override
    public void showPhotos(String description, ArrayList<UserAboutMeDataBean.DataBean.PicData> userAlbumList, String comeFrom) {
        UploadPicsTask task = new UploadPicsTask(new ResultCallback7<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (aboutMeView != null) {
                    aboutMeView.onEmpty();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (aboutMeView != null) {
                    aboutMeView.attachView(error);
                }
            }
        }, description, userAlbumList, comeFrom);
        task.execute();
    }

    /**
     * Parses the bundled city.json in doInBackground. It then builds two parallel lists for
     * userInfoView: province names, and at the same index that province's cities.
     */
    @Override
    public void dismissDialog() {
        new AsyncTask<Void, String, AssetJsonData>() {

            @Override
            public AssetJsonData doInBackground(Void... params) throws JSONException {
                // 读取资源文件中的城市数据并解析成实体类
                String json = AppUtils.readAssetFile("city.json");
                // A missing or empty asset returns null, which onPostExecute treats as nothing to
                // show.
                if (ObjectUtils.isEmpty(json)) {
                    return null;
                }
                Gson gson = new Gson();
                return gson.fromJson(json, AssetJsonData.class);
            }

            @Override
            public void onPostExecute(AssetJsonData data) {
                super.onPostExecute(data);
                if (data == null) {
                    return;
                }
                try {
                    List<Province> datas = data.DATA;//获取到标准化地区实体类集合数据
                    if (!ObjectUtils.isNotEmpty(datas)) {
                        return;
                    }
                    // Index 0 of both lists is a placeholder province "不限" whose only city is
                    // "不限". Real data starts at index 1, so a file with two provinces gives three
                    // entries in each list.
                    List<String> provinceList = new ArrayList<>();
                    ArrayList<List<String>> cityList = new ArrayList<>();//省份数据集合和城市数据集合
                    //不限省份
                    Province province = new Province();
                    province.setProvince("不限");
                    ArrayList<String> unlimitedCities = new ArrayList<>();
                    unlimitedCities.add("不限");
                    province.setCityArray(unlimitedCities);
                    provinceList.add(province.getProvince());
                    cityList.add(province.getCityArray());

                    if (ObjectUtils.isNotEmpty(datas)) {
                        for (Province item : datas) {
                            provinceList.add(item.state);
                            cityList.add(item.cities);
                        }
                    }

                    if (userInfoView != null) {
                        userInfoView.showTags(provinceList, cityList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    @Override
    public GetJobConfigAsyncTask.GetJobConfigData getJobConfig() {
        return jobConfig;
    }

    /**
     * Parses the bundled edu.json into a list of UniversityBean. The TypeToken carries the generic
     * list type, which is otherwise erased at runtime. A null or empty list is not passed on.
     */
    @Override
    public void onLoadFinished() {
        new AsyncTask<Void, String, List<UniversityBean>>() {

            @Override
            public List<UniversityBean> doInBackground(Void... params) throws JSONException {
                // 读取资源文件中的学校数据并解析成实体类列表
                String json = AppUtils.readAssetFile("edu.json");
                if (ObjectUtils.isEmpty(json)) {
                    return null;
                }
                Gson gson = new Gson();
                return gson.fromJson(json, new TypeToken<List<UniversityBean>>() {
                }.getType());
            }

            @Override
            public void onPostExecute(List<UniversityBean> result) {
                if (ObjectUtils.isNotEmpty(result)) {
                    if (universityView != null) {
                        universityView.showUniversities(result);
                    }
                }
            }
        }.execute();
    }

    /**
     * Sends the given field map to update the profile and reports the parsed SetUserInfoBean or
     * the error to userInfoView.
     */
    @Override
    public void showSettings(HashMap<String, String> params) {
        AsyncRequestTask<SetUserInfoBean> task = new AsyncRequestTask<SetUserInfoBean>(new AsyncRequestTask.Callback2<SetUserInfoBean>() {
            @Override
            public void onError(ApiError error) {
                if (userInfoView != null) {
                    userInfoView.attachView(error);
                }
            }

            @Override
            public void onSuccess(SetUserInfoBean setUserInfoBean) {
                if (userInfoView != null) {
                    userInfoView.showUserInfo(setUserInfoBean);
                }
            }
        }) {
            /** The changed profile fields go to setinfo.php as they are. */
            @Override
            public HttpClient.HttpResult fetchResponse() {
                return ApiRequests.setInfoFromMap(params);
            }

            @Override
            public SetUserInfoBean parseResult(String responseString) {
                return requestParams.fromJson(responseString, SetUserInfoBean.class);
            }
        };
        task.execute();
    }

    /**
     * Reads the cache first: a cached copy is parsed into jobConfig at once, and the request runs
     * anyway. On success, jobConfig and the cache entry are overwritten and the callback runs. The
     * cached copy alone never triggers the callback. A failure shows a toast only when both the
     * callback and the error are non-null.
     */
    @Override
    public void showResult(ObjectCallback callback) {
        String json = CacheManager.getInstance().get("KEY_OCCUPATION_LIST");
        if (!TextUtils.isEmpty(json)) {
            jobConfig = new GsonParser().fromJson(json, GetJobConfigAsyncTask.GetJobConfigData.class);
        }
        GetJobConfigAsyncTask task = new GetJobConfigAsyncTask(new ResultCallback7<GetJobConfigAsyncTask.GetJobConfigData>() {
            @Override
            public void onSuccess(GetJobConfigAsyncTask.GetJobConfigData getJobConfigData) {
                jobConfig = getJobConfigData;
                //缓存职业列表配置数据
                CacheManager.getInstance().put("KEY_OCCUPATION_LIST", new GsonParser().toJson(getJobConfigData));
                if (callback != null) {
                    callback.accept(getJobConfigData);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (callback != null && error != null) {
                    ToastUtil2.show2(error.getMessage());
                }
            }
        });
        task.execute();
    }

    /**
     * Shows the cached about-me data and config for userId immediately, then refreshes from the
     * network. Cache keys append the user ID, so userId "42" reads KEY_GET_USER_ABOUT_ME_DATA42.
     */
    @Override
    public void showMessage(String userId) {
        GsonParser parser = new GsonParser();
        String data = CacheManager.getInstance().get("KEY_GET_USER_ABOUT_ME_DATA" + userId);
        UserAboutMeDataBean.DataBean cachedBean = null;
        if (StringUtils2.isNotEmpty(data)) {
            cachedBean = parser.fromJson(data, UserAboutMeDataBean.DataBean.class);
            if (cachedBean != null) {
                if (aboutMeView != null) {
                    aboutMeView.showData(cachedBean);
                }
            }
        }
        String conf = CacheManager.getInstance().get("KEY_GET_USER_ABOUT_ME_CONFIG" + userId);
        if (StringUtils2.isNotEmpty(conf)) {
            UserAboutMeDataBean.ConfBean confBean = parser.fromJson(conf, UserAboutMeDataBean.ConfBean.class);
            if (confBean != null) {
                if (aboutMeView != null) {
                    aboutMeView.showConfig(confBean);
                }
            }
        }

        // Copied to an effectively final local because the anonymous callback must capture it, and
        // cachedBean is reassigned above.
        UserAboutMeDataBean.DataBean finalCachedBean = cachedBean;
        UserAboutMeTask task = new UserAboutMeTask(new ResultCallback7<UserAboutMeDataBean>() {
            @Override
            public void onSuccess(UserAboutMeDataBean result) {
                // Fresh data is shown only when no cached data was shown. Fresh config is always
                // shown and written back, and only the config entry is cached here.
                if (finalCachedBean == null) {
                    if (result.getData() != null) {
                        if (aboutMeView != null) {
                            aboutMeView.showData(result.getData());
                        }
                    }
                }
                if (result.getConf() != null) {
                    if (aboutMeView != null) {
                        aboutMeView.showConfig(result.getConf());
                    }
                    CacheManager.getInstance().put("KEY_GET_USER_ABOUT_ME_CONFIG" + userId, parser.toJson(result.getConf()));
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (aboutMeView != null) {
                    aboutMeView.attachView(error);
                }
            }
        }, userId);
        task.execute();

    }
}
