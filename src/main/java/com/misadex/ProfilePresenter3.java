/*
 * Presenter that binds itself to a UserExtConfListener and runs three background jobs for it:
 * saving profile fields, loading the user's extended config, and loading province and city lists
 * from a bundled asset. Results are delivered only while a view is attached; detachView drops the
 * reference so late callbacks do nothing.
 */
package com.misadex;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.model.entity.Province;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class ProfilePresenter3 implements ChatTaskView {

    public UserExtConfListener view;

    public ProfilePresenter3(UserExtConfListener configListener) {
        view = configListener;
        // Registers itself with the view at once, so the view holds this presenter from
        // construction on.
        configListener.setPresenter(this);
    }

    @Override
    public void onResult(HashMap<String, String> map) {
        // Sends the given fields through UpdateUserInfoTask; its result is ignored.
        new UpdateUserInfoTask(new ActivityCallback() {
            @Override
            public void doAfterAscTask(BaseBean obj) {
            }
        }, map).execute(new UserInfo[0]);
    }

    @Override
    public void hideLoading() {
        new UserExtConfLoadTask(new ActivityCallback() {
            @Override
            public void doAfterAscTask(BaseBean obj) {
                // The result is passed on only while the view is attached and the task returned a
                // UserExtConfBean; null or any other bean is dropped.
                if (ProfilePresenter3.this.view != null && (obj instanceof UserExtConfBean)) {
                    ProfilePresenter3.this.view.onUserExtConf((UserExtConfBean) obj);
                }
            }
        }).execute(new String[0]);
    }

    @Override
    public void showEmpty() {
        new AsyncTask<Void, String, AssetJsonData>() {
            @Override
            public AssetJsonData doInBackground(Void... voidArr) throws JSONException {

                // Reading and parsing run on the background thread; an empty file yields null and
                // nothing is sent to the view.
                String json = AppUtils.readAssetFile("city.json");
                if (ObjectUtils.isEmpty(json)) {
                    return null;
                }
                return new Gson().fromJson(json, AssetJsonData.class);

            }

            @Override
            public void onPostExecute(AssetJsonData assetJsonData) {
                super.onPostExecute(assetJsonData);
                if (assetJsonData != null) {
                    try {
                        List<Province> provinces = assetJsonData.DATA;
                        if (ObjectUtils.isNotEmpty(provinces)) {
                            List<String> province_list = new ArrayList<>();
                            ArrayList<List<String>> city_list = new ArrayList<>();
                            // A leading entry with an empty province and a single empty city keeps
                            // the two lists the same length and aligned by index: with two
                            // provinces in the asset both lists hold three entries, and asset
                            // province i sits at index i + 1.
                            Province province = new Province();
                            province.setProvince("");
                            ArrayList<String> city_list_temp = new ArrayList<>();
                            city_list_temp.add("");
                            province.setCityArray(city_list_temp);
                            province_list.add(province.getProvince());
                            city_list.add(province.getCityArray());
                            if (ObjectUtils.isNotEmpty(provinces)) {
                                for (Province json_section : provinces) {
                                    province_list.add(json_section.state);
                                    city_list.add(json_section.cities);
                                }
                            }
                            if (ProfilePresenter3.this.view != null) {
                                ProfilePresenter3.this.view.onConfigLists(province_list, city_list);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure while building the lists is printed and the view gets
                        // nothing.
                        e.printStackTrace();
                    }
                }
            }
        }.execute(new Void[0]);
    }

    @Override
    public void start() {
    }

    @Override
    public void detachView() {
        this.view = null;
    }

}
