/*
 * Feeds the mate selection screen from three separate requests. The profile config goes to
 * setUserExtConf, the bundled region file becomes index-aligned province and city lists for
 * setPickerOptions, and submitted conditions go to UserInfoSubmitTask. The constructor registers
 * the presenter with the view, and every callback checks view for null before using it. Only a
 * failed save is reported, through onAction.
 */
package com.misadex;

import com.google.gson.Gson;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.model.entity.Province;
import com.obdario.user.model.UserInfo;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The mate selection presenter: the option lists come from the profile config request, the
 * regions from the bundled city.json (with "不限" first), and the conditions are saved through
 * setinfo like the other profile fields.
 */
public class MateSelectionPresenterImpl implements MateSelectionPresenter {
    public MateSelectionView view;

    public MateSelectionPresenterImpl(MateSelectionView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadUserExtConf() {
        new UserExtConfLoadTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean response) {
                // Any response of another type is dropped without telling the view.
                if (view != null && response instanceof UserExtConfBean) {
                    view.setUserExtConf((UserExtConfBean) response);
                }
            }
        }).execute(new String[0]);
    }

    @Override
    public void loadRegionData() {
        new AsyncTask<Void, Void, AssetJsonData>() {
            @Override
            public AssetJsonData doInBackground(Void... params) {
                String json = AppUtils.readAssetFile("city.json");
                if (StringUtils.isEmpty(json)) {
                    return null;
                }
                try {
                    return new Gson().fromJson(json, AssetJsonData.class);
                } catch (RuntimeException e) {
                    return null;
                }
            }

            @Override
            public void onPostExecute(AssetJsonData data) {
                // With no provinces, setPickerOptions is not called at all.
                if (view == null || data == null || data.DATA == null || data.DATA.isEmpty()) {
                    return;
                }
                // cities.get(i) belongs to provinces.get(i). For example, a file with two
                // provinces gives three provinces (不限 and both) and three city lists, the first
                // holding only 不限.
                List<String> provinces = new ArrayList<>();
                List<List<String>> cities = new ArrayList<>();
                provinces.add("不限");
                List<String> any = new ArrayList<>();
                any.add("不限");
                cities.add(any);
                for (Province province : data.DATA) {
                    provinces.add(province.state);
                    // A province without cities still gets an empty list, so the two lists stay
                    // aligned.
                    cities.add(province.cities != null ? province.cities : new ArrayList<>());
                }
                view.setPickerOptions(provinces, cities);
            }
        }.execute();
    }

    @Override
    public void submitConditions(HashMap<String, String> conditions) {
        // Nothing is sent for a null or empty map.
        if (conditions == null || conditions.isEmpty()) {
            return;
        }
        new UserInfoSubmitTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean response) {
                // Errno 0 counts as success and stays silent. Any other errno is reported with the
                // response content as its message.
                if (view != null && response instanceof SetUserInfoBean && response.getErrno() != 0) {
                    view.onAction(new ApiError(response.getErrno(), response.getContent()));
                }
            }
        }, conditions).execute(new UserInfo[0]);
    }
}
