/*
 * Mediates between three view interfaces and background request tasks for the nearby-user search.
 * Each constructor binds one view and registers itself, and every task callback forwards its
 * result or ApiError to that view only while it is still attached. The heaviest path is the
 * filter-parameter flow: onAgeChanged and onHometownChanged first replay a cached SearchResult,
 * then fetch a fresh one, and both pass through saveSearchResult. That method flattens the
 * ordinary and senior parameters, writes server-chosen conditions into per-user preferences, fills
 * each parameter's shown and default name/value, notifies the search view and caches the fresh
 * JSON. Preferences keyed by the login user id are the state shared by these methods and
 * isSearchEnabled, and start() must run before any cache access because it creates the cache
 * store.
 */
package com.misadex;

import android.text.TextUtils;
import android.view.View;

import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.discover.model.bean.AdInfoBean;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.model.entity.Province;
import com.obdario.nearby.entity.BlindDataAccstBean;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchUserBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.MarriageConditionsNearlist;
import com.obdario.nearby.model.bean.SearchResult;
import com.obdario.nearby.model.bean.SearchUserListResult;
import com.obdario.view.asynctask.AttractlistAsyncTask;
import com.dorrerel.tools.SharePreferenceHelp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 交友搜索presenter,用于搜索附近人的用户列表,以及相关筛选
 */
public class NearbySearchPresenter implements NearbySearchContract {
    /**
     * Each view field is non-null only for the view passed to the constructor, and clearViews
     * nulls all of them; every callback checks its target for null before calling it.
     */
    public SearchView2 searchView;
    public UserListView userListView;
    public AttractListView attractView;

    /**
     * Each of the three constructors binds exactly one view and calls setPresenter on it so the
     * view can call back into this presenter; the other two view fields stay null, so results
     * routed to them are dropped.
     */
    public NearbySearchPresenter(SearchView2 searchView) {
        this.searchView = searchView;
        searchView.setPresenter(this);
    }

    public NearbySearchPresenter(UserListView userListView) {
        this.userListView = userListView;
        userListView.setPresenter(this);
    }

    public NearbySearchPresenter(AttractListView attractView) {
        this.attractView = attractView;
        attractView.setPresenter(this);
    }

    /**
     * Null until start() runs; onAgeChanged, onHometownChanged and the cache write at the end of
     * saveSearchResult all dereference it, so start() must come first.
     */
    public CacheDataStore cacheStore;
    /**
     * Holds the entity last loaded by onAgeChanged or onHometownChanged; the network callback
     * reads this field when it fires and passes it to saveSearchResult, which reuses it for the
     * write or creates a new entity when it is null.
     */
    public AppCacheEntity cacheEntity;
    @Override
    public void onAgeChanged(String type) {
        // Reads the cache stored under KEY_SEARCH_PARMEAR, which saveSearchResult writes for every
        // type other than "1" and "5".
        cacheEntity = cacheStore.getCache("KEY_SEARCH_PARMEAR");
        if(cacheEntity!=null){
            String json = cacheEntity.getJson();
            Gson gson = new Gson();
                SearchResult cacheResult = gson.fromJson(json, com.obdario.nearby.model.bean.SearchResult.class);
                // Replaying the cached result with jsonFromCache=true fills the parameters and
                // updates the search view at once, but skips applying condition_info and skips
                // rewriting the cache.
                saveSearchResult(type,cacheEntity,cacheResult,true);
                Logcat.debug("NearBySearchPresenter","缓存数据:" + cacheEntity.getJson());
        }else{
            Logcat.debug("NearBySearchPresenter","无缓存数据");
        }
        Logcat.debug("NearBySearchPresenter","缓存数据完后，继续网络请求");
        // The network request runs whether or not the cache was hit, so on success the search view
        // is updated a second time with the fresh result.
        new SearchTask(new ResultCallback7<SearchResult>() {

            @Override
            public void onSuccess(SearchResult result) {
                Logcat.debug("NearBySearchPresenter","网络请求成功");
                // jsonFromCache=false makes saveSearchResult apply the server's condition_info to
                // preferences and store result.jsonData back into the cache.
                saveSearchResult(type,cacheEntity,result,false);
            }

            @Override
            public void onFailure(ApiError error) {
                Logcat.debug("NearBySearchPresenter","网络请求失败");
                if(searchView!=null){
                    // Nothing is cached on failure; only the error is passed to the search view.
                    searchView.onAccostEvent(error);
                }
            }
        },type).execute();
    }
    @Override
    public void onHometownChanged(String type) {
        // Same flow as onAgeChanged, but reads KEY_SEARCH_SAMPLE_PARMEAR, the key saveSearchResult
        // uses when the type is "1" or "5"; the type passed here also picks the key the fresh
        // result is written under.
        cacheEntity = cacheStore.getCache("KEY_SEARCH_SAMPLE_PARMEAR");
        if(cacheEntity!=null){
            String json = cacheEntity.getJson();
            Gson gson = new Gson();
            SearchResult cacheResult = gson.fromJson(json, com.obdario.nearby.model.bean.SearchResult.class);
            saveSearchResult(type,cacheEntity,cacheResult,true);
            Logcat.debug("NearBySearchPresenter","缓存数据:" + cacheEntity.getJson());
        }else{
            Logcat.debug("NearBySearchPresenter","无缓存数据");
        }
        Logcat.debug("NearBySearchPresenter","缓存数据完后，继续网络请求");
        new SearchTask(new ResultCallback7<SearchResult>() {

            @Override
            public void onSuccess(SearchResult result) {
                Logcat.debug("NearBySearchPresenter","网络请求成功");
                saveSearchResult(type,cacheEntity,result,false);
            }

            @Override
            public void onFailure(ApiError error) {
                Logcat.debug("NearBySearchPresenter","网络请求失败");
                if(searchView!=null){
                    searchView.onAccostEvent(error);
                }
            }
        },type).execute();
    }

    @Override
    public void onUserItemClick(String userId, String giftId, String msgId, String comeFrom, String type, final UserBaseInfo userInfo, final View view, final int position) {
        // Only a weak reference to the view is kept across the request, so the task does not keep
        // the view alive; viewRef.get() may therefore hand null to onAccostClicked if the view was
        // collected in the meantime.
        final WeakReference<View> viewRef = new WeakReference<>(view);
        new AccostTask(new ResultCallback7<AccostInfoBean>() {
            @Override
            public void onSuccess(AccostInfoBean result) {
                if(userListView!=null){
                    userListView.onAccostClicked(result, userInfo, viewRef.get(), position);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (userListView != null) {
                    userListView.onBlindDataEvent(error);
                }
            }
        }, userId, giftId, msgId, comeFrom, userInfo, type).execute();
    }



    @Override
    public void onSearchResult(Map<String, Object> params,final int offset,final int limit,String timestamp) {
            // offset and limit are passed straight to the request for paging, and the result goes
            // to the user list view unchanged.
            new SearchUserListRequest(new ResultCallback7<SearchUserListResult>() {

                @Override
                public void onSuccess(SearchUserListResult result) {
                    if (userListView != null) {
                        userListView.onSearchResult(result);
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    if (userListView != null) {
                        userListView.onBlindDataEvent(error);
                    }
                }
            }, params,offset, limit,timestamp).execute();
    }


    @Override
    public void clearViews() {
        // After this, pending tasks still complete, but every callback finds its view null and
        // drops the result.
        searchView = null;
        userListView = null;
        attractView = null;
    }

    @Override
    public void onRefresh() {
        // Loads the province/city picker data from the bundled city.json: doInBackground parses it
        // into AssetJsonData, and onPostExecute turns it into two parallel lists for the search
        // view.
        new  AsyncTask<Void, String, AssetJsonData>() {


            @Override
            public AssetJsonData doInBackground(Void... voids) throws JSONException {
                // An empty read returns null, which onPostExecute treats as nothing to show.
                String json = AppUtils.readAssetFile("city.json");

                if (ObjectUtils.isEmpty(json))
                    return null;
                Gson gson = new Gson();
                return gson.fromJson(json, AssetJsonData.class);
            }

            @Override
            public void onPostExecute(AssetJsonData assetJsonData) {
                super.onPostExecute(assetJsonData);

                if (assetJsonData == null)
                    return;

                // Exceptions raised while building the lists are caught below and only printed, in
                // which case onCityDistrictLoaded is not called.
                try {
                    List<Province> provinces = assetJsonData.DATA;

                    if (!ObjectUtils.isNotEmpty(provinces))
                        return;

                    // provincesStr and cities are parallel: index i in cities holds the city list
                    // of the province at index i in provincesStr.
                    List<String> provincesStr = new ArrayList<String>();
                    ArrayList<List<String>> cities = new ArrayList<List<String>>();

                    // A synthetic "不限" province whose only city is "不限" is placed at index 0, so
                    // the lists always begin with a no-limit entry; for example, two provinces in
                    // the asset give three entries.
                    Province province = new Province();
                    province.setProvince("不限");
                    ArrayList<String> cityArray = new ArrayList<String>();
                    cityArray.add("不限");
                    province.setCityArray(cityArray);

                    provincesStr.add(province.getProvince());
                    cities.add(province.getCityArray());
                    if (ObjectUtils.isNotEmpty(provinces)) {
                        for (Province temp : provinces) {
                            provincesStr.add(temp.state);
                            cities.add(temp.cities);
                        }
                    }

                    if (searchView != null) {
                        searchView.onCityDistrictLoaded(provincesStr, cities);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    @Override
    public void onUserSelected(String userId, String giftId, String msgId, String comeFrom, final UserBaseInfo userInfo) {
        // Same accost request as onUserItemClick but without the type argument, and the result is
        // reported through onAccostInfo instead of onAccostClicked.
        new AccostTask(new ResultCallback7<AccostInfoBean>() {
            @Override
            public void onSuccess(AccostInfoBean result) {
                if (userListView != null) {
                    userListView.onAccostInfo(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (userListView != null) {
                    userListView.onBlindDataEvent(error);
                }
            }
        }, userId, giftId, msgId, comeFrom, userInfo).execute();
    }

    @Override
    public void start() {
        // Creates the cache store for the logged-in user's database name; this must precede any
        // call that reads or writes the cache.
        cacheStore = new CacheDataStore(AppConfig.getInstance().getUsersDbName());
    }

    @Override
    public void onParametersLoaded(List<SearchParameterEntity> params) {
        // Persists each parameter's chosen name and value under keys built from its key, scoped by
        // the current user id; for example, key "age" gives KEY_NEARBY_age_NAME and
        // KEY_NEARBY_age_VALUE, the same keys saveSearchResult reads to restore the selection.
        for(SearchParameterEntity searchParameterEntity:params){
            PreferenceHelper.getInstance().putStringCommit(getCurrentUserId(), buildNameKey(searchParameterEntity.getKey()), searchParameterEntity.getName());
            PreferenceHelper.getInstance().putStringCommit(getCurrentUserId(), buildValueKey(searchParameterEntity.getKey()), searchParameterEntity.getValue());
        }
    }

    @Override
    public boolean isSearchEnabled() {
        // Any nonzero value of the per-user search switch returns false before any stored
        // condition is applied.
        int searchSwitch = PreferenceHelper2.getInstance().getInt2("key_is_search_" + AppConfig.getInstance().getLoginUserId());
        if(searchSwitch!=0){
            return false;
        }
        // Missing or blank conditions JSON, or JSON that parses to null, also returns false with
        // nothing written.
        String json = PreferenceHelper2.getInstance().getString4("nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_" + AppConfig.getInstance().getLoginUserId());
        if(StringUtils_B.isBlank(json))
            return false;
        JsonConverter parser = new JsonConverter();
        MarriageConditionsNearlist  marriageConditionsNearlist = parser.fromJson(json, MarriageConditionsNearlist.class);
        if(marriageConditionsNearlist==null)
            return false;
        // needSearch turns true as soon as any one condition is non-empty, and each present
        // condition is copied into its per-user selection key; for example, only a height of
        // "160|170" stores that under the height key and returns true.
        boolean needSearch = false;
        if (StringUtils_B.isNotEmpty(marriageConditionsNearlist.getAge())) {
            if (marriageConditionsNearlist.getAge().equals("不限")) {
                // The no-limit value is replaced by an explicit range string, "18|80" here and
                // "150|200" for height below, the same strings saveSearchResult writes when the
                // server sends no age or height.
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_"+AppConfig.getInstance().getLoginUserId(), "18|80");
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_"+AppConfig.getInstance().getLoginUserId(), marriageConditionsNearlist.getAge());
            }
            needSearch = true;
        }
        if (StringUtils_B.isNotEmpty(marriageConditionsNearlist.getHeight())) {
            if (marriageConditionsNearlist.getHeight().equals("不限")) {
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_"+AppConfig.getInstance().getLoginUserId(), "150|200");
            } else {
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_"+AppConfig.getInstance().getLoginUserId(), marriageConditionsNearlist.getHeight());
            }
            needSearch = true;
        }
        if (StringUtils_B.isNotEmpty(marriageConditionsNearlist.getEducation())) {
            if (marriageConditionsNearlist.getEducation().equals("不限")) {
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_"+AppConfig.getInstance().getLoginUserId(),  "不限");
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_"+AppConfig.getInstance().getLoginUserId(),  "不限");
            } else if(marriageConditionsNearlist.getEducation().contains("|")){
                String[] educationStr = marriageConditionsNearlist.getEducation().split("\\|");
                if (ObjectUtils.isNotEmpty(educationStr.length) && educationStr.length >= 2) {
                    String education = educationStr[0];
                    String educationName = educationStr[1];
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_"+AppConfig.getInstance().getLoginUserId(), education);
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_"+AppConfig.getInstance().getLoginUserId(), educationName);
                }
            }
            needSearch = true;
        }
        if (StringUtils_B.isNotEmpty(marriageConditionsNearlist.getIncome())) {
            if (marriageConditionsNearlist.getIncome().equals("不限")) {
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_"+AppConfig.getInstance().getLoginUserId(),  "不限");
                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_"+AppConfig.getInstance().getLoginUserId(),  "不限");
            } else if(marriageConditionsNearlist.getIncome().contains("|")){
                String[] incomeStr = marriageConditionsNearlist.getIncome().split("\\|");
                if (ObjectUtils.isNotEmpty(incomeStr.length) && incomeStr.length >= 2) {
                    String income = incomeStr[0];
                    String incomeName = incomeStr[1];
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_"+AppConfig.getInstance().getLoginUserId(), income);
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_"+AppConfig.getInstance().getLoginUserId(), incomeName);
                }
            }
            needSearch = true;
        }
        // Area is stored whenever either part is present; a missing half becomes empty, so
        // province "P" with no city stores "P|".
        if (StringUtils_B.isNotEmpty(marriageConditionsNearlist.getSearch_province()) ||
                StringUtils_B.isNotEmpty(marriageConditionsNearlist.getSearch_city())) {
            String position = StringUtils_B.nullToEmpty(marriageConditionsNearlist.getSearch_province()) + "|" + StringUtils_B.nullToEmpty(marriageConditionsNearlist.getSearch_city());
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_area_"+AppConfig.getInstance().getLoginUserId(), position);
            needSearch = true;
        }
        return needSearch;
    }

    @Override
    public void onAreaChanged(String position) {
        // The area string goes straight to AttractlistAsyncTask; its result and its error are
        // reported only to the attract-list view.
        new AttractlistAsyncTask(new AsyncRequestTask.Callback2<AttractlistAsyncTask.AttractlistDataBean>() {

            @Override
            public void onError(ApiError error) {
                if (attractView != null) {
                    attractView.showError(error);
                }
            }

            @Override
            public void onSuccess(AttractlistAsyncTask.AttractlistDataBean result) {
                if (attractView != null) {
                    attractView.onAttractListLoaded(result);
                }
            }
        }, position).execute();
    }

    @Override
    public void onIncomeChanged(String flag) {
        // The flag is passed unchanged to the ad request; a loaded ad goes to the user list view.
        new AdInfoRequest( new  ResultCallback7<AdInfoBean>(){

            @Override
            public void onSuccess(AdInfoBean result) {
                if(userListView!=null)
                userListView.onAdLoaded(result);
            }

            @Override
            public void onFailure(ApiError error) {
                if (userListView != null) {
                    userListView.onBlindDataEvent(error);
                }
            }
        },flag).execute();
    }

       @Override
    public void onUserAction(String userId, final String comeFrom, final UserBaseInfo userInfo) {
        // The user info is attached through setUserInfo before execute because the constructor
        // does not take it; both callbacks report only to the user list view.
        BlindDateInfoTask  mBlindDateInfoTask = new BlindDateInfoTask(userId,comeFrom, new  ResultCallback7<BlindDataAccstBean>(){
            @Override
            public void onSuccess(BlindDataAccstBean result) {
                if(userListView!=null){
                    userListView.onBlindDataAccost(result);
                }
            }


            @Override
            public void onFailure(ApiError error) {
                if (userListView != null) {
                    userListView.onBlindDataEvent(error);
                }
            }
        });
        mBlindDateInfoTask.setUserInfo(userInfo);
        mBlindDateInfoTask.execute();
    }

    @Override
    public void searchUser(String query) {
        // Free-text lookup whose result and error both go to the search view.
        new SearchUserRequest(new ResultCallback7<SearchUserBean>() {
            @Override
            public void onSuccess(SearchUserBean result) {
                if (searchView != null) {
                    searchView.onUserSearched(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (searchView != null) {
                    searchView.onAccostEvent(error);
                }
            }
        }, query).execute();
    }

    /**
     * Builds the entry that is prepended to generated age and height option lists; its name and
     * value are both "不限".
     */
    public final SearchParameterEntity.OptionsEntity createUnlimitedOption(){
        SearchParameterEntity.OptionsEntity option = new SearchParameterEntity.OptionsEntity();
        option.setName("不限");
        option.setValue("不限");
        return option;
    }

    /**
     * Preference key for a parameter's display name; buildValueKey gives the matching value key,
     * and both are stored per user id.
     */
    public final String buildNameKey(String parameterKey){
        return "KEY_NEARBY_" + parameterKey + "_NAME";
    }

    public final String buildValueKey(String parameterKey){
        return "KEY_NEARBY_" + parameterKey + "_VALUE";
    }

    public final String getCurrentUserId(){
        return AppConfig.getInstance().getLoginUserId();
    }

    /**
     * Turns a SearchResult into the parameter list the search view shows and, for fresh data,
     * syncs preferences and the cache. position picks the cache key, and jsonFromCache says
     * whether result came from the cache. The cacheEntity parameter shadows the field, so a new
     * entity created below when it is null is not stored back into the field.
     */
    public final void saveSearchResult(String position, AppCacheEntity cacheEntity, SearchResult result, boolean jsonFromCache){

        // A missing result or missing data is ignored silently: nothing is shown and nothing is
        // cached.
        if (result == null) {
            return;
        }

        if (result.data == null) {
            return;
        }

        // parameters is the flattened display order: ordinary items at level 0, then an optional
        // tips entry, then senior items at level 1. ordinaryList and seniorList keep the two
        // groups separate for the view.
        List<SearchParameterEntity> parameters = new ArrayList<>();

        List<SearchParameterEntity> ordinaryList = new ArrayList<>();
        List<SearchParameterEntity> seniorList = new ArrayList<>();

        if(ObjectUtils.isNotEmpty(result.data.ordinary)){
            for (SearchParameterEntity entity : result.data.ordinary) {
                entity.setLevel(0);
            }
            parameters.addAll(result.data.ordinary);

            ordinaryList.addAll(result.data.ordinary);
        }

        if(ObjectUtils.isNotEmpty(result.data.senior)){

            // When option_tips is "1" and senior items exist, an entity with view type 1 is
            // inserted between the two groups.
            if ("1".equals(result.data.option_tips)) {
                SearchParameterEntity searchParameterEntity = new SearchParameterEntity();
                searchParameterEntity.setViewType(1);
                parameters.add(searchParameterEntity);
            }

            for (SearchParameterEntity entity : result.data.senior) {
                entity.setLevel(1);
            }
            parameters.addAll(result.data.senior);

            seniorList.addAll(result.data.senior);

        }

        // condition_info is applied only to fresh results, so replaying the cache never overwrites
        // the stored selections.
        if(!jsonFromCache){
            if (result.data.condition_info != null && ContainerUtils.isNotEmpty(result.data.condition_info)) {
                for (SearchParameterEntity item : parameters) {

                    // 筛选项的is_auto为1时，自动选中condition_info中对应的value
                    if ("1".equals(item.getIs_auto())){
                        String itemKey = item.getKey();
                        // The condition value is matched against the option values to recover a
                        // display name. If no option matches, itemName stays empty and nothing is
                        // stored; for example, a value "3" with options valued "1" and "2" is
                        // ignored.
                        String itemValue = result.data.condition_info.get(itemKey);

                        if (StringUtils_B.isNotEmpty(itemValue) && ContainerUtils.isNotEmpty(item.getOptions())){
                            String itemName = "";
                            for (SearchParameterEntity.OptionsEntity option : item.getOptions()){
                                if (itemValue.equals(option.getValue())){
                                    itemName = option.getName();
                                    break;
                                }
                            }

                            if (StringUtils_B.isNotEmpty(itemName)){
                                PreferenceHelper.getInstance().putStringIn(getCurrentUserId(), buildNameKey(item.getKey()), itemName);
                                PreferenceHelper.getInstance().putStringIn(getCurrentUserId(), buildValueKey(item.getKey()), itemValue);
                            }
                        }
                    }
                }

                // A second pass copies each known key's condition value into per-user
                // SharePreferenceHelp keys, falling back to a fixed default when the server sends
                // nothing; unknown keys, and a null key (treated as empty), reach default and are
                // skipped.
                for (SearchParameterEntity item : parameters) {

                    switch (StringUtils_B.nullToEmpty(item.getKey())) {

                        // For gender, an empty or "0" value falls back to
                        // CommonUtils.getSearchGender().
                        case "gender":
                            String sex = result.data.condition_info.get(item.getKey());
                            if (StringUtils_B.isNotEmpty(sex) && !"0".equals(sex)) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("sex" + AppConfig.getInstance().getLoginUserId(), sex);
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("sex" + AppConfig.getInstance().getLoginUserId(), StringUtils_B.nullToEmpty(CommonUtils.getSearchGender()));
                            }
                            break;

                        // Age and height treat only emptiness as unset, so a "0" is stored as is;
                        // the fallback is the full range string.
                        case "age":
                            String age = result.data.condition_info.get(item.getKey());
                            if (StringUtils_B.isNotEmpty(age)) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_" + AppConfig.getInstance().getLoginUserId(), age);
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_" + AppConfig.getInstance().getLoginUserId(), "18|80");
                            }
                            break;

                        case "height":
                            String height = result.data.condition_info.get(item.getKey());
                            if (StringUtils_B.isNotEmpty(height)) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_" + AppConfig.getInstance().getLoginUserId(), height);
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_" + AppConfig.getInstance().getLoginUserId(), "150|200");
                            }
                            break;

                        // School reads condition key "university", not its own key. A value equal
                        // to the saved id breaks out early without parsing edu.json; otherwise the
                        // id is looked up in the asset, and the id and name are stored only if a
                        // match is found.
                        case "school":
                            String university = result.data.condition_info.get("university");
                            if (StringUtils_B.isNotEmpty(university) && !"0".equals(university)) {
                                String saved = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_university_selected_" + AppConfig.getInstance().getLoginUserId(), "不限");
                                if (university.equals(saved)) {
                                    break;
                                }
                                String eduJson = AppUtils.readAssetFile("edu.json");
                                if (ObjectUtils.isEmpty(eduJson))
                                    break;
                                List<UniversityBean> universityList = new Gson().fromJson(eduJson, new TypeToken<List<UniversityBean>>() {
                                }.getType());
                                for (UniversityBean universityBean : universityList) {
                                    if (university.equals(universityBean.getId())) {
                                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_" + AppConfig.getInstance().getLoginUserId(), universityBean.getId());
                                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_name_" + AppConfig.getInstance().getLoginUserId(), universityBean.getName());
                                        break;
                                    }
                                }
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_" + AppConfig.getInstance().getLoginUserId(), "不限");
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_university_selected_name_" + AppConfig.getInstance().getLoginUserId(), "不限");
                            }
                            break;

                        case "hometown":
                            String hometown = result.data.condition_info.get(item.getKey());
                            if (StringUtils_B.isNotEmpty(hometown) && !"0".equals(hometown)) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_hometown_" + AppConfig.getInstance().getLoginUserId(), hometown);
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_hometown_" + AppConfig.getInstance().getLoginUserId(), "");
                            }
                            break;

                        // Location is built as "province|city" from two condition keys, with a
                        // blank city becoming "不限"; for example, "P" and "" give "P|不限". If that
                        // equals CommonUtils.getSearchPosition(), the stored area is removed,
                        // otherwise it is stored. With no province, the current search position is
                        // stored.
                        case "location":
                            String province = result.data.condition_info.get("search_province");
                            String city = result.data.condition_info.get("search_city");
                            if (StringUtils_B.isNotEmpty(province)) {
                                String value;
                                if (StringUtils_B.isBlank(city)) {
                                    value = StringUtils_B.nullToEmpty(province) + "|" + "不限";
                                } else {
                                    value = StringUtils_B.nullToEmpty(province) + "|" + city;
                                }

                                if (value.equals(CommonUtils.getSearchPosition())) {
                                    SharePreferenceHelp.getInstance(ApplicationBase.instance).remove("key_search_area_" + AppConfig.getInstance().getLoginUserId());
                                } else {
                                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_area_" + AppConfig.getInstance().getLoginUserId(), value);
                                }
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_area_" + AppConfig.getInstance().getLoginUserId(), StringUtils_B.nullToEmpty(CommonUtils.getSearchPosition()));
                            }
                            break;

                        // Income and education store the value, then look up its option to store
                        // the display name; if no option matches, the name key keeps whatever it
                        // held before.
                        case "income":
                            String income = result.data.condition_info.get(item.getKey());
                            if (StringUtils_B.isNotEmpty(income) && !"0".equals(income)) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_" + AppConfig.getInstance().getLoginUserId(), income);
                                if (ObjectUtils.isNotEmpty(item.getOptions())) {
                                    for (SearchParameterEntity.OptionsEntity options : item.getOptions()) {
                                        if (options.getValue().equals(income)) {
                                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_" + AppConfig.getInstance().getLoginUserId(), StringHelper.safeString(options.getName()));
                                            break;
                                        }
                                    }
                                }
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_" + AppConfig.getInstance().getLoginUserId(), "不限");
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_" + AppConfig.getInstance().getLoginUserId(), "不限");
                            }
                            break;

                        case "education":
                            String education = result.data.condition_info.get(item.getKey());
                            if (StringUtils_B.isNotEmpty(education) && !"0".equals(education)) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_" + AppConfig.getInstance().getLoginUserId(), education);
                                if (ObjectUtils.isNotEmpty(item.getOptions())) {
                                    for (SearchParameterEntity.OptionsEntity options : item.getOptions()) {
                                        if (options.getValue().equals(education)) {
                                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_" + AppConfig.getInstance().getLoginUserId(), StringHelper.safeString(options.getName()));
                                            break;
                                        }
                                    }
                                }
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_" + AppConfig.getInstance().getLoginUserId(), "不限");
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_" + AppConfig.getInstance().getLoginUserId(), "不限");
                            }
                            break;

                        // Job and constellation fall back to "不限", while house and car below fall
                        // back to "0".
                        case "job":
                            String job = result.data.condition_info.get(item.getKey());
                            if (StringUtils_B.isNotEmpty(job) && !"0".equals(job)) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_JOB" + AppConfig.getInstance().getLoginUserId(), job);
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_JOB" + AppConfig.getInstance().getLoginUserId(), "不限");
                            }
                            break;

                        case "constellation":
                            String constellation = result.data.condition_info.get(item.getKey());
                            if (StringUtils_B.isNotEmpty(constellation) && !"0".equals(constellation)) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_CONSTELLATION" + AppConfig.getInstance().getLoginUserId(), constellation);
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("nearby_KEY_CONSTELLATION" + AppConfig.getInstance().getLoginUserId(), "不限");
                            }
                            break;

                        // Avatar verify is stored as an int: an empty value uses
                        // CommonUtils.getDefaultAvatarStatus(), otherwise StringHelper.toInt
                        // converts the string.
                        case "avatar_verify":
                            String avatarStatus = result.data.condition_info.get(item.getKey());
                            if (TextUtils.isEmpty(avatarStatus)) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("avatarstatus", CommonUtils.getDefaultAvatarStatus());
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setIntValue("avatarstatus", StringHelper.toInt(avatarStatus));
                            }
                            break;

                        case "house":
                            String house = result.data.condition_info.get(item.getKey());
                            if (StringUtils_B.isNotEmpty(house) && !"0".equals(house)) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_house_" + AppConfig.getInstance().getLoginUserId(), house);
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_house_" + AppConfig.getInstance().getLoginUserId(), "0");
                            }
                            break;

                        case "car":
                            String car = result.data.condition_info.get(item.getKey());
                            if (StringUtils_B.isNotEmpty(car) && !"0".equals(car)) {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_car_" + AppConfig.getInstance().getLoginUserId(), car);
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_car_" + AppConfig.getInstance().getLoginUserId(), "0");
                            }
                            break;

                        default:
                            break;
                    }
                }

            }
        }

        // The final pass fills every parameter's shown selection (name/value) and default
        // selection (nameDefault/valueDefault); it runs for cached and fresh data alike.
        for (SearchParameterEntity searchParameterEntity : parameters) {

            Logcat.debug("NearBySearchPresenter","for searchParameterEntity:" + searchParameterEntity.getKey());
            // With server options, the first option is the default, and the shown selection is
            // whatever buildNameKey and buildValueKey hold for this user, falling back to that
            // first option.
            if (ObjectUtils.isNotEmpty(searchParameterEntity.getOptions())) {
                String name = searchParameterEntity.getOptions().get(0).getName();
                String value = searchParameterEntity.getOptions().get(0).getValue();
                searchParameterEntity.setNameDefault(name);
                searchParameterEntity.setValueDefault(value);
                String showName = PreferenceHelper.getInstance().getStringFrom(getCurrentUserId(), buildNameKey(searchParameterEntity.getKey()), name);
                String showValue = PreferenceHelper.getInstance().getStringFrom(getCurrentUserId(), buildValueKey(searchParameterEntity.getKey()), value);

                // The gender default becomes the first option whose value differs from the user's
                // own gender and whose name is not "不限"; for example, a user with gender "1" and
                // options 不限, 1 and 2 gets option 2. It also becomes the shown choice, but only
                // when no name was stored yet.
                if ("gender".equals(searchParameterEntity.getKey())) {
                    String tempName = PreferenceHelper.getInstance().getStringFrom(getCurrentUserId(), buildNameKey(searchParameterEntity.getKey()), "");
                    String sex = ApplicationBase.getUserInfo().getGender();
                    for (SearchParameterEntity.OptionsEntity optionsEntity : searchParameterEntity.getOptions()) {
                        Logcat.debug("NearBySearchPresenter","gender:" + sex +",option:" + optionsEntity.getName());
                        if (!optionsEntity.getValue().equals(sex) && !"不限".equals(optionsEntity.getName())) {
                            Logcat.debug("NearBySearchPresenter","name:" + tempName);
                            if (StringUtils_B.isBlank(tempName)) {
                                showName = optionsEntity.getName();
                                showValue = optionsEntity.getValue();
                            }
                            name = optionsEntity.getName();
                            value = optionsEntity.getValue();
                            break;
                        }
                    }
                    Logcat.debug("NearBySearchPresenter","最终性别为:" + showName +",showValue:" + showValue);

                } else if ("avatar_verify".equals(searchParameterEntity.getKey())) {
                    int avatarStatus = CommonUtils.getDefaultAvatarStatus();
                    for (SearchParameterEntity.OptionsEntity optionsEntity : searchParameterEntity.getOptions()) {
                        if (StringUtils_B.nullToEmpty(optionsEntity.getValue()).equals("" + avatarStatus)) {
                            name = optionsEntity.getName();
                            value = optionsEntity.getValue();
                            break;
                        }
                    }
                }

                // Defaults are set a second time because the gender and avatar branches may have
                // replaced name and value.
                searchParameterEntity.setNameDefault(name);
                searchParameterEntity.setValueDefault(value);

                searchParameterEntity.setName(showName);
                searchParameterEntity.setValue(showValue);
            } else {
                String name = PreferenceHelper.getInstance().getStringFrom(getCurrentUserId(), buildNameKey(searchParameterEntity.getKey()), "不限");
                String value = PreferenceHelper.getInstance().getStringFrom(getCurrentUserId(), buildValueKey(searchParameterEntity.getKey()), "不限");

                searchParameterEntity.setNameDefault("不限");
                searchParameterEntity.setValueDefault("不限");
                searchParameterEntity.setName(name);
                searchParameterEntity.setValue(value);

                // A section string "start|end|unit" generates one option per integer from start to
                // end inclusive; for example, "18|20|cm" gives 18cm, 19cm and 20cm with values
                // "18", "19" and "20". Age and height get a leading "不限" option. Without exactly
                // three parts, the options list holds at most that entry.
                if (StringUtils_B.isNotEmpty(searchParameterEntity.getSection())) {
                    List<SearchParameterEntity.OptionsEntity> optionsEntities = new ArrayList<>();

                    if ("age".equals(searchParameterEntity.getKey()) || "height".equals(searchParameterEntity.getKey())) {
                        optionsEntities.add(createUnlimitedOption());
                    }

                    String sections = searchParameterEntity.getSection();
                    String[] sections_arr = sections.split("\\|");
                    if (ObjectUtils.isNotEmpty(sections_arr) && sections_arr.length == 3) {
                        int start = Integer.parseInt(sections_arr[0]);
                        int end = Integer.parseInt(sections_arr[1]);
                        String unit = sections_arr[2];

                        searchParameterEntity.setUnit(unit);

                        while (start <= end) {
                            SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                            optionsEntity.setName(start + unit);
                            optionsEntity.setValue(String.valueOf(start));
                            optionsEntities.add(optionsEntity);
                            start++;
                        }
                    }

                    searchParameterEntity.setOptions(optionsEntities);
                }
            }
        }

        // ordinaryList and seniorList hold the same entity objects as parameters, so the names and
        // defaults filled above are visible to the view through them.
        if (searchView != null) {
            searchView.onVipInfo(result.data.dialog,result.data.vip_info, ordinaryList, seniorList);
        }

        // Cached data stops here, so the cache is never rewritten from itself.
        if (jsonFromCache){
            return;
        }

        if (cacheEntity == null) {
            cacheEntity = new AppCacheEntity();
        }
        // Types "1" and "5" share the sample cache that onHometownChanged reads; every other type
        // uses the key that onAgeChanged reads.
        if("1".equals(position) || "5".equals(position)){
            cacheEntity.setKey("KEY_SEARCH_SAMPLE_PARMEAR");
        }else{
            cacheEntity.setKey("KEY_SEARCH_PARMEAR");
        }
        cacheEntity.setJson(result.jsonData);

        // An empty jsonData leaves the cache untouched, so an earlier cached copy is kept.
        if (StringUtils_B.isNotEmpty(result.jsonData))
            cacheStore.saveCache(cacheEntity);
    }

}
