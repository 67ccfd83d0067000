/*
 * Backs a people-search filter screen hosted by NearBySearchActivity. It inflates a cached layout,
 * shows or hides each filter section according to server style flags, and restores earlier choices
 * from per-user preferences. The sex, avatar and same-city toggles, and the age, height, area,
 * education and income pickers, each save the new choice, put a result intent on the host activity
 * and finish it, so one pick ends the screen. A separate ID search hands the typed text to
 * AsyncSearchTask and gets the outcome back through onSuccess or onFailure. A
 * NearbySearchPresenter supplies the city and district lists that the area picker shows.
 */
package com.obdario.nearby.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.nearby.entity.NearTitleEntity;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchPositionBean;
import com.obdario.nearby.entity.SearchUserBean;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.AppLog;
import com.misadex.OptionsPicker;
import com.misadex.NearbySearchContract;
import com.misadex.StringUtils;
import com.misadex.WaitDialog;
import com.misadex.AreaPicker;
import com.misadex.AsyncSearchTask;
import com.misadex.SearchView2;
import com.misadex.StringUtils;
import com.misadex.PrefsUtils;
import com.misadex.PreferenceManager2;
import com.misadex.NearbySearchPresenter;
import com.misadex.TypeMarker2;
import com.misadex.EventMessage;
import com.misadex.EventSubscriber;
import com.misadex.CustomObdarioDialog;
import com.misadex.ApiError;
import com.misadex.ResultCallback7;
import com.misadex.AppInfo2;
import com.misadex.StatisticsUtil;
import com.misadex.JsonParser;
import com.misadex.ErrorMessages;
import com.misadex.StringUtils2;
import com.misadex.ResourceUtils;
import com.misadex.AppConfig;
import com.misadex.ListUtil2;
import com.misadex.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人筛选
 */

@TypeMarker2
public class SearchSampleFragment extends BaseLazyFragment implements SearchView2,
        ResultCallback7<UserInfo>, View.OnClickListener {

    /**
     * View references are filled in by initViews and then styled by applySearchStyles, so none of
     * them can be used before onCreateView has run once.
     */
    public LinearLayout verifyLayout;
    public RelativeLayout searchButtonBox;
    public TextView sexGirlButton, sexBoyButton, sexNoLimitButton; // 筛选性别、女生，男生，性别不限
    public TextView photoButton, photoAllButton;//头像筛选：有照片，全部
    public TextView searchButton; // 立即搜索
    public EditText searchEdit; // 用户ID
    public RelativeLayout photoButtonBox;
    public LinearLayout cityTitleLayout;//所在城市title布局
    public TextView cityTitleLine; // 所在城市title下分割线
    public RelativeLayout cityButtonBox;//所在城市选择布局
    public TextView cityButton, cityNoLimitButton; // 所在城市-仅限同城/所在城市

    /**
     * Host activity, set in onAttach and cleared in onDetach; result delivery and closing both go
     * through it, and the ID search callbacks check it for null before showing anything.
     */
    public NearBySearchActivity nearActivity;
    /**
     * Logged-in user id read from preferences in initViews; it is the suffix of the "sex"
     * preference key that the toggle and picker handlers read and write.
     */
    public String userId = "";
    public SharePreferenceHelp preferenceHelper;
    /**
     * 0 means all avatars and any other value means only users with photos; initViews picks the
     * highlighted avatar button from it.
     */
    public int avatarStatus = 0;//头像筛选状态
    /**
     * Created fresh on each ID search; the result callbacks dismiss it only if it exists and is
     * still showing.
     */
    public WaitDialog loadingDialog;
    public LinearLayout heightLayout;
    public TextView heightMinText;
    public TextView heightMaxText;
    public LinearLayout educationLayout;
    public LinearLayout incomeLayout;
    public TextView educationText;
    public TextView incomeText;

    public LinearLayout ageLayout;
    public TextView authAgeText;
    public RelativeLayout ageBox;//年龄
    public TextView ageMinText;
    public TextView ageMaxText;
    public RelativeLayout cityRow;//所在城市
    public TextView provinceText;
    public TextView cityText;
    /**
     * City list and its parallel list of district lists, delivered by the presenter; index i of
     * cityNames lines up with index i of districtNames, and the area picker resolves both selected
     * positions through these two lists.
     */
    public List<String> cityNames;
    public List<List<String>> districtNames;
    /**
     * First entry is the "不限" option (value "18"), followed by one entry per age 18..80, so the
     * list holds 64 entries once loadAgeOptions has run.
     */
    public List<SearchParameterEntity.OptionsEntity> ageOptions=new ArrayList<>();
    /**
     * First entry is the "不限" option (empty value), followed by one entry per height 150..200 cm,
     * so the list holds 52 entries once loadHeightOptions has run.
     */
    public List<SearchParameterEntity.OptionsEntity> heightOptions=new ArrayList<>();
    /**
     * Current age bounds as plain numeric strings such as "20" and "25"; they are restored from
     * the saved "min|max" preference and written back when the age picker confirms.
     */
    public String minAge, maxAge;
    /**
     * Current height bounds; minHeight can also hold "不限", which tells showHeightPicker to
     * preselect the no-limit row.
     */
    public String minHeight, maxHeight;

    /**
     * Values read from the "param1" and "param2" arguments in onCreate; they stay null if no
     * arguments were supplied.
     */
    public String firstArgument;
    public String secondArgument;

    //1：男，2：女，其他：不限
    public int sexSelect = 0;
    /**
     * Taken from the host intent's "isNear" extra; "0" selects the "sex"+userId and "avatarstatus"
     * preference keys, and any other value, including a missing extra, selects the "_near"
     * variants.
     */
    public String isNearString = "0";

    /**
     * Assigned only through setPresenter within this class; onCreate, onViewCreated and the
     * contract callbacks depend on it being set.
     */
    public NearbySearchContract presenter;

    /**
     * Empty constructor required by the fragment framework for re-creation; setup happens in the
     * lifecycle callbacks instead.
     */
    public SearchSampleFragment() {
    }

    /**
     * Runs once per fragment instance, which matters because loadAgeOptions and loadHeightOptions
     * append to their lists; a second call would duplicate every option. presenter.start() needs
     * presenter to be set already, and setPresenter is the only place in this class that assigns
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            firstArgument = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }
        new NearbySearchPresenter(this);
        presenter.start();
        loadAgeOptions();
        loadHeightOptions();
    }

    /**
     * Contract callback that stores the presenter; it has to have run before onCreate calls
     * presenter.start().
     */
    @Override
    public void setPresenter(NearbySearchContract presenter) {
        this.presenter = presenter;
    }

    /**
     * Empty on purpose in this fragment: the ID search result is handled through onSuccess and
     * onFailure instead.
     */
    @Override
    public void onUserSearched(SearchUserBean searchUserBean) {
    }

    /**
     * Stores the presenter's city and district lists and drops the "不限" and "海外" entries so the
     * area picker never offers them. The lists are kept by reference and trimmed in place. Each
     * district loop removes at most one sub-list and breaks straight after the removal, so the
     * loop never advances an iterator over a list that has just been changed.
     */
    @Override
    public void onCityDistrictLoaded(List<String> cityNames, List<List<String>> districtNames) {
        this.cityNames = cityNames;
        this.districtNames = districtNames;
        if (ListUtil2.isNotEmpty(cityNames)) {
            cityNames.remove("不限");
            cityNames.remove("海外");
        }
        if (ListUtil2.isNotEmpty(districtNames)) {
            for (List<String> list : districtNames) {
                if (list.contains("不限")) {
                    districtNames.remove(list);
                    break;
                }
            }
            for (List<String> list : districtNames) {
                if (list.contains("海外")) {
                    districtNames.remove(list);
                    break;
                }
            }

        }
    }

    /**
     * Empty here; this fragment does not react to VIP information from the presenter.
     */
    @Override
    public void onVipInfo(DialogButton dialog, VipInfoBean vipInfoBean, List<SearchParameterEntity> searchInfo, List<SearchParameterEntity> searchInfoAll) {
    }

    /**
     * Empty here; this fragment does not react to the presenter's accost event.
     */
    @Override
    public void onAccostEvent(ApiError tip) {
    }

    /**
     * The cast means this fragment can only be attached to a NearBySearchActivity; any other host
     * throws ClassCastException here.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.nearActivity = ((NearBySearchActivity) context);
    }

    /**
     * Clears the host reference so late callbacks such as onSuccess can tell that the fragment is
     * no longer attached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.nearActivity = null;
    }

    /**
     * Asks the presenter to refresh every time a view is created, including when the cached view
     * is reused.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onRefresh();
    }

    /**
     * Reuses the view kept in the inherited view field. On first creation the layout is inflated,
     * looked up and styled, and initViews must run before applySearchStyles because the styling
     * writes into the views it finds. On later calls the cached view is detached from its old
     * parent, since a view that already has a parent cannot be added to a new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.ms_fragment_search_sample, container, false);
            initViews();
            applySearchStyles();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * Shortcut for finding a child of the cached root view; returns null if the id is not in the
     * inflated layout.
     */
    public final <T extends View> T findView(int viewId) {
        return view.findViewById(viewId);
    }

    /**
     * Ends the host activity, which sends back whatever result setActivityResult last placed;
     * every filter change calls this right after setting its result.
     */
    public final void closeActivity() {
        nearActivity.finish();
    }

    /**
     * Handles the ID search result. A null argument fails the instanceof test and nothing happens.
     * errno 0 opens the profile screen for the returned user id, errno 404 shows the server's
     * content text (or an empty message), and any other code shows the generic error message. Each
     * branch dismisses the loading dialog first and stops early if the fragment has been detached,
     * because the dialogs and the intent need the host activity.
     */
    @Override
    public void onSuccess(UserInfo userInfo) {
        if (userInfo instanceof UserInfo) {
            UserInfo userinfo = userInfo;
            if (userinfo.getErrno() == 0) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (nearActivity == null) {
                    return;
                }
                Intent intent = new Intent(nearActivity,
                        UserInfoDetailActivity.class);
                intent.putExtra("userid", userinfo.getUserid());
                startActivity(intent);
            } else if (userinfo.getErrno() == 404) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (nearActivity == null) {
                    return;
                }
                CustomObdarioDialog tipDialog = new CustomObdarioDialog(nearActivity);
                tipDialog.setTitle("温馨提示");
                tipDialog.setCenteredMessage(TextUtils.isEmpty(userinfo.getContent()) ? "" : userinfo.getContent());
                tipDialog.setButtonType(DialogEnum.DialogType.ok);
                tipDialog.setButtonTexts("知道了", "", "");
                tipDialog.show();
            } else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (nearActivity == null) {
                    return;
                }
                CustomObdarioDialog tipDialog = new CustomObdarioDialog(nearActivity);
                tipDialog.setTitle("温馨提示");
                tipDialog.setCenteredMessage(ErrorMessages.errorMessage);
                tipDialog.setButtonType(DialogEnum.DialogType.ok);
                tipDialog.setButtonTexts("知道了", "", "");
                tipDialog.show();
            }
        }
    }

    /**
     * A failed request only closes the loading dialog; no message is shown to the user.
     */
    @Override
    public void onFailure(ApiError tip) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    //加载年龄选项
    public final void loadAgeOptions() {
        // Builds the age list from a "min|max|unit" spec: split on "|" gives ["18","80","岁"], and
        // the loop adds names "18岁" to "80岁" with values "18" to "80". The leading "不限" entry has
        // value "18", the same value as the first real age, so lookups by value must also check
        // the name to tell them apart.
        String option ="18|80|岁";
        if (StringUtils2.isNotEmpty(option)) {
            SearchParameterEntity.OptionsEntity optionsEntity0 = new SearchParameterEntity.OptionsEntity();
            optionsEntity0.setName("不限");
            optionsEntity0.setValue(String.valueOf(18));
            ageOptions.add(optionsEntity0);

            String[] split = option.split("\\|");
            if (ListUtil2.isNotEmpty(split)) {
                if (split.length == 3) {
                    int min = Integer.parseInt(split[0]);
                    int max = Integer.parseInt(split[1]);
                    String units = split[2];

                    for (int i = min; i <= max; i++) {
                        SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                        optionsEntity.setName(i + units);
                        optionsEntity.setValue(String.valueOf(i));
                        ageOptions.add(optionsEntity);
                    }
                }
            }
        }
    }

    //加载身高选项
    public final void loadHeightOptions() {
        // Same "min|max|unit" scheme as loadAgeOptions, giving "150cm" to "200cm" with values
        // "150" to "200". Here the leading "不限" entry has an empty value instead of a number.
        String mOption ="150|200|cm";
        if (StringUtils2.isNotEmpty(mOption)) {
            SearchParameterEntity.OptionsEntity optionsEntity0 = new SearchParameterEntity.OptionsEntity();
            optionsEntity0.setName("不限");
            optionsEntity0.setValue("");
            heightOptions.add(optionsEntity0);

            String[] split = mOption.split("\\|");
            if (ListUtil2.isNotEmpty(split)) {
                if (split.length == 3) {
                    int min = Integer.parseInt(split[0]);
                    int max = Integer.parseInt(split[1]);
                    String units = split[2];

                    for (int i = min; i <= max; i++) {
                        SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                        optionsEntity.setName(i + units);
                        optionsEntity.setValue(String.valueOf(i));
                        heightOptions.add(optionsEntity);
                    }
                }
            }
        }
    }


    /**
     * Each section is shown only when its server style flag equals "1" and is otherwise hidden;
     * shown sections are filled from preferences keyed by the logged-in user id. The age section
     * falls back to "18|80" when nothing is stored, and a stored string is used only when it
     * splits into exactly two parts.
     */
    public final void applySearchStyles(){
        // 筛选认证风格  1：开，0：关
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_verify_style())) {
            verifyLayout.setVisibility(View.VISIBLE);
        } else {
            verifyLayout.setVisibility(View.GONE);
        }

        //筛选年龄认证风格信息展示  1：开，0：关
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_age_style())) {
            ageLayout.setVisibility(View.VISIBLE);
            // The stored value has the form "min|max", written by the age picker; for example
            // "20|25" sets minAge to "20" and maxAge to "25" and shows "20岁" and "25岁".
            String stringValue = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_selected_" + AppConfig.getInstance().getLoginUserId(), "18|80");
            if (!TextUtils.isEmpty(stringValue)) {
                String[] split = stringValue.split("\\|");
                if (ListUtil2.isNotEmpty(split)) {
                    if (split.length == 2){
                        minAge = StringUtils.nullToEmpty(split[0]);
                        setAgeText(ageMinText, minAge);
                        maxAge = StringUtils.nullToEmpty(split[1]);
                        setAgeText(ageMaxText, maxAge);
                    }
                }
            }
        } else {
            ageLayout.setVisibility(View.GONE);
        }

        //筛选所在城市认证风格信息展示 1：开，0：关
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_city_style())) {
            cityRow.setVisibility(View.VISIBLE);
            // The saved area is "first|second" as written by the area picker; the first part goes
            // to provinceText and the second to cityText, the same order the picker uses when it
            // writes the text views.
            String areaString = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_area_" + AppConfig.getInstance().getLoginUserId(), "");
            if (!StringUtils.isBlank(areaString)) {
                String[] split = areaString.split("\\|");
                if (ListUtil2.isNotEmpty(split) && split.length >= 2) {
                    String mProvince = split[0];
                    String mCity = split[1];
                    provinceText.setText(StringUtils.nullToEmpty(mProvince));
                    cityText.setText(StringUtils.nullToEmpty(mCity));
                }
            } else {
                // With no saved area, the shared search position stored as JSON is parsed into a
                // SearchPositionBean and used to fill both labels.
                String cityString = PreferenceManager2.getInstance().getStringWithDefault("common_key_search_position", "");
                if (!StringUtils.isBlank(cityString)) {
                    SearchPositionBean mSearchPosition = new JsonParser().fromJson(cityString, SearchPositionBean.class);
                    if (mSearchPosition != null) {
                        provinceText.setText(StringUtils.nullToEmpty(mSearchPosition.getProvince()));
                        cityText.setText(StringUtils.nullToEmpty(mSearchPosition.getCity()));
                    }
                }
            }
        } else {
            cityRow.setVisibility(View.GONE);
        }

        // 筛选身高认证风格  1：开，0：关
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_height_style())) {
            heightLayout.setVisibility(View.VISIBLE);
            // Stored as "min|max", for example "160|175", which shows "160cm" and "175cm" and sets
            // both bounds; a value that does not split into two parts leaves the bounds unchanged.
            String stringValue = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_height_selected_" + AppConfig.getInstance().getLoginUserId());
            if (StringUtils2.isNotEmpty(stringValue)) {
                String[] split = stringValue.split("\\|");
                if (split.length == 2){
                    heightMinText.setText(split[0]+"cm");
                    heightMaxText.setText(split[1]+"cm");
                    minHeight = split[0];
                    maxHeight = split[1];
                }
            }else {
                // With nothing saved, minHeight becomes "不限" so that showHeightPicker later
                // preselects the no-limit row.
                minHeight = "不限";
            }
        } else {
            heightLayout.setVisibility(View.GONE);
        }

        //筛选最低学历认证风格 1：开，0：关
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_education_style())) {
            // Shows the saved education display name, or "不限" if the user has never picked one;
            // showOptionsPicker writes this key.
            educationLayout.setVisibility(View.VISIBLE);
            String name= SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_education_selected_name_" + AppConfig.getInstance().getLoginUserId(),"不限");
            educationText.setText(name);
        } else {
            educationLayout.setVisibility(View.GONE);
        }

        //筛选月收入认证风格  1：开，0：关
        if ("1".equals(ApplicationBase.getAfterBean().getSearch_income_style())) {
            // Shows the saved income display name, or "不限" if none has been stored yet.
            incomeLayout.setVisibility(View.VISIBLE);
            String name= SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_income_selected_name_" + AppConfig.getInstance().getLoginUserId(),"不限");
            incomeText.setText(name);
        } else {
            incomeLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up every view and wires listeners. Toggle buttons go to clickListener, which closes
     * the screen; picker labels go to this fragment's onClick. Saved sex, same-city and avatar
     * choices are then restored as highlights. It reads the host intent, so it relies on onAttach
     * having set nearActivity first.
     */
    public final void initViews() {

        preferenceHelper = SharePreferenceHelp.getInstance(ApplicationBase.instance);

        userId = preferenceHelper.getStringValue("userid");
        // A missing "isNear" extra yields null, which falls into the non-"0" branches below.
        isNearString = nearActivity.getIntent().getStringExtra("isNear");

        //所在城市展示
        cityRow = findView(R.id.rel_city);
        searchButtonBox = findView(R.id.search_button_box);
        provinceText = findView(R.id.tv_province);
        // The province and city labels both open the area picker through onClick.
        provinceText.setOnClickListener(this);
        cityText = findView(R.id.tv_city);
        cityText.setOnClickListener(this);

        verifyLayout = findView(R.id.ll_avatar_verify);
        ageLayout = findView(R.id.ll_age);
        authAgeText = findView(R.id.tv_auth_age);
        photoButtonBox = findView(R.id.photo_button_box);

        ageBox = findView(R.id.rel_age);
        ageMinText = findView(R.id.tv_age_min);
        ageMinText.setOnClickListener(this);
        ageMaxText = findView(R.id.tv_age_max);
        ageMaxText.setOnClickListener(this);

        cityTitleLayout = findView(R.id.city_title);
        cityButtonBox = findView(R.id.city_button_box);

        //头像搜索：全部，有照片
        cityTitleLine = findView(R.id.city_title_below_line);
        photoButton = findView(R.id.photo_button);  // 有照片
        photoAllButton = findView(R.id.photo_button_all); // 全部
        // Photo filter buttons go to clickListener, which saves the choice and closes the screen
        // right away.
        photoButton.setOnClickListener(clickListener);
        photoAllButton.setOnClickListener(clickListener);

        //性别搜索：女生，男生，不限
        sexGirlButton = findView(R.id.sex_button_girl);
        sexGirlButton.setOnClickListener(clickListener); // 女
        sexBoyButton = findView(R.id.sex_button_boy);
        sexBoyButton.setOnClickListener(clickListener); // 男
        sexNoLimitButton = findView(R.id.sex_button_nolimit);
        sexNoLimitButton.setOnClickListener(clickListener); // 不限
        sexNoLimitButton.setOnClickListener(clickListener);

        //身高、学历、收入筛选区域
        heightLayout = findView(R.id.llHeight);
        educationLayout = findView(R.id.llEducation);
        incomeLayout = findView(R.id.llMoney);

        educationText = findView(R.id.tv_education_value);
        incomeText = findView(R.id.tv_money_value);
        educationText.setOnClickListener(this);
        incomeText.setOnClickListener(this);

        heightMinText = findView(R.id.tv_height_min);
        heightMaxText = findView(R.id.tv_height_max);
        heightMinText.setOnClickListener(this);
        heightMaxText.setOnClickListener(this);

        //立即搜索、所在城市
        searchButton = findView(com.makx.liv.R.id.search_button);
        // The search button starts out however the layout defines it; the text watcher below
        // updates its state after each edit.
        searchButton.setOnClickListener(clickListener);
        cityButton = findView(R.id.city_button);
        cityButton.setOnClickListener(clickListener);
        cityNoLimitButton = findView(R.id.city_button_nolimit);
        cityNoLimitButton.setOnClickListener(clickListener);

        //用户ID
        searchEdit = findView(R.id.search_edit);
        // Enables the search button only while the typed ID has 6 to 9 characters; a 5-character
        // or 10-character ID greys it out and disables it.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (searchEdit.getText().toString().length() >= 6
                        && searchEdit.getText().toString().length() <= 9) {
                    searchButton.setBackgroundResource(R.drawable.nearby_button_bg5);
                    searchButton.setEnabled(true);
                } else {
                    searchButton.setBackgroundResource(R.drawable.nearby_button_bg4);
                    searchButton.setEnabled(false);
                }
            }
        });

        //默认性别
        if ("0".equals(isNearString)) {
            // The "sex" preference holds "1", "2" or "0" as written by the sex buttons; an empty
            // value defaults the selection to 2, which highlights the girl button.
            String sex = preferenceHelper.getStringValue("sex" + userId);
            if (StringUtils.isEmpty(sex)) {
                sexSelect = 2;

            } else {
                sexSelect = StringUtils.toInt(sex);
            }
        } else {
            // In the near variant the choice is an int preference, and a missing value gives 0,
            // which highlights the no-limit button.
            sexSelect = preferenceHelper.getIntValue("selectSex_near" + userId, 0);
        }

        // 1 highlights the boy button, 2 the girl button, and any other value the no-limit button.
        if (sexSelect == 1) {
            selectSexView(sexBoyButton);
        } else if (sexSelect == 2) {
            selectSexView(sexGirlButton);
        } else {
            selectSexView(sexNoLimitButton);
        }

        //默认同城、头像筛选状态
        if (preferenceHelper.getIntValue("onecity") == 1) {// 城市   0：显示所有;1：同城
            // selectSexView is a generic highlight, used here for the city and photo toggles as
            // well as for sex.
            selectSexView(cityButton);
        } else {
            selectSexView(cityNoLimitButton);
        }
        if ("0".equals(isNearString)) {
            // The avatar filter is restored from the key that matches isNearString; 0 or a missing
            // value highlights "全部".
            avatarStatus = preferenceHelper.getIntValue("avatarstatus", 0);
        } else {
            avatarStatus = preferenceHelper.getIntValue("avatarstatus_near", 0);
        }
        if (avatarStatus == 0) {
            selectSexView(photoAllButton);
        } else {
            selectSexView(photoButton);
        }
        // Cached JSON list of titles; if it has more than one entry and any entry is named "city",
        // the whole same-city section is hidden. The return only ends this method early, because
        // that loop is its last statement.
        String firstListJson = PrefsUtils.getString("nearlist_1114", "");
        if (!StringUtils.isEmpty(firstListJson)) {
            Gson gson = new Gson();
            ArrayList<NearTitleEntity> list = gson.fromJson(firstListJson, new TypeToken<ArrayList<NearTitleEntity>>() {
            }.getType());

            if (list != null) {
                if (list.size() > 1) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) != null && "city".equals(list.get(j).getName())) {
                            cityTitleLayout.setVisibility(View.GONE);
                            cityTitleLine.setVisibility(View.GONE);
                            cityButtonBox.setVisibility(View.GONE);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends the "cm" unit for display; the stored bounds themselves stay plain numbers.
     */
    public final void setHeightText(TextView textView, String val) {
        textView.setText(val + "cm");
    }

    /**
     * Appends the "岁" unit for display; minAge and maxAge stay plain numbers.
     */
    public final void setAgeText(TextView textView, String val) {
        textView.setText(val + "岁");
    }

    /**
     * Shared look for single and two-column option pickers. It attaches them to the host window's
     * decor view, so getActivity() must be non-null when called, and turns off outside-tap cancel
     * so only the buttons close the picker.
     */
    public final void applyOptionsPickerStyle(OptionsPicker.Builder options) {
        options.setSubmitText("确定");
        options.setTitleText("");
        options.setSubmitSize(14);
        options.setTitleColor(Color.BLACK);
        options.setSubmitColor(Color.BLUE);
        options.setCancelColor(Color.BLUE);
        options.setBackgroundColor(0xFFF3F3F3);
        options.setTextColor(Color.WHITE);
        options.setTextSize(14);
        options.setCyclic(false);
        options.setLabels(false, false, false);
        options.setDrawDivider(true);
        options.setDecorView((ViewGroup) getActivity().getWindow().getDecorView());
        options.setOutSideCancelable(false);
    }

    /**
     * Same styling as applyOptionsPickerStyle, applied to the area picker builder, which is a
     * different type.
     */
    public final void applyPickerStyle(AreaPicker.Builder builder) {
        builder.setSubmitText("确定");//确定按钮文字
        builder.setTitleText("");//标题
        builder.setSubmitSize(14);//确定按钮文字大小
        builder.setTitleColor(Color.BLACK);//标题文字颜色
        builder.setSubmitColor(Color.BLUE);//确定按钮文字颜色
        builder.setCancelColor(Color.BLUE);//取消按钮文字颜色
        builder.setBackgroundColor(0xFFF3F3F3);//滚轮背景颜色
        builder.setTextColor(Color.WHITE);
        builder.setTextSize(14);
        builder.setCyclic(false);//循环
        builder.setLabels(false, false, false);//显示的标签
        builder.setDrawDivider(true);//显示分割线
        builder.setDecorView((ViewGroup) getActivity().getWindow().getDecorView());
        builder.setOutSideCancelable(false);

    }

    /**
     * Reverses selectSexView: grey text and a cleared selected state.
     */
    public final void unselectView(TextView textView) {
        textView.setTextColor(Color.parseColor("#343434"));
        textView.setSelected(false);
    }

    /**
     * Marks any toggle as chosen with purple text and the selected state; it is used for the sex,
     * city and photo buttons alike.
     */
    public final void selectSexView(TextView textView) {
        textView.setTextColor(Color.parseColor("#8b4cf6"));
        textView.setSelected(true);
    }

    /**
     * Handles the toggle and search buttons. Apart from the search and left buttons, each branch
     * saves the new choice, moves the highlight, sets RESULT_OK (-1) with a "sex" extra and
     * finishes the host, so the screen closes on every pick.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The "sex" preference stores 2 for girl while the result extra carries 1; the boy
            // branch stores 1 and sends 2, and no-limit stores 0 and sends 3.
            if (v.getId() == R.id.sex_button_girl) {
                selectSexView(sexGirlButton);
                unselectView(sexBoyButton);
                unselectView(sexNoLimitButton);
                // 默认性别筛选
                preferenceHelper.setStringValue("sex" + userId, "2");

                Intent intent = new Intent();
                intent.putExtra("sex", 1);
                // Forwards the current avatar filter so the caller receives it together with the
                // sex choice.
                intent.putExtra("avatarstatus", preferenceHelper.getIntValue("avatarstatus"));
                setActivityResult(-1, intent);
                closeActivity();
            } else if (v.getId() == R.id.sex_button_boy) {
        
                preferenceHelper.setStringValue("sex" + userId, "1");

                selectSexView(sexBoyButton);
                unselectView(sexGirlButton);
                unselectView(sexNoLimitButton);

                Intent intent = new Intent();
                intent.putExtra("sex", 2);
                intent.putExtra("avatarstatus", preferenceHelper.getIntValue("avatarstatus"));
                setActivityResult(-1, intent);
                closeActivity();

            } else if (v.getId() == R.id.sex_button_nolimit) {
                preferenceHelper.setStringValue("sex" + userId, "0");

                selectSexView(sexNoLimitButton);
                unselectView(sexBoyButton);
                unselectView(sexGirlButton);

                Intent intent = new Intent();
                intent.putExtra("sex", 3);
                setActivityResult(-1, intent);
                closeActivity();
            } else if (v.getId() == R.id.leftButton) {
                closeActivity();
            } else if (v.getId() == com.makx.liv.R.id.search_button) {
                // 立即搜索
                if (AppInfo2.isNetworkAvailable()) {
                    // Shows a loading dialog before starting AsyncSearchTask with the typed ID;
                    // the dialog is closed in onSuccess or onFailure.
                    loadingDialog = new WaitDialog(nearActivity);
                    loadingDialog.init();
                    loadingDialog.showLoading();
                    AsyncSearchTask asyncSearchTask = new AsyncSearchTask(SearchSampleFragment.this);

                    asyncSearchTask.execute(new String[]{searchEdit.getText().toString()});
                } else {
                    // Without a network connection no request is made; a notice is shown and the
                    // screen stays open.
                    CustomObdarioDialog tipDialog = new CustomObdarioDialog(nearActivity);
                    tipDialog.setTitle("温馨提示");
                    tipDialog.setCenteredMessage("网络异常，请检查网络");
                    tipDialog.setButtonType(DialogEnum.DialogType.ok);
                    tipDialog.setButtonTexts("知道了", "", "");
                    tipDialog.show();
                }
            } else if (v.getId() == R.id.city_button) {
                // Records a button event before storing the same-city flag that initViews reads
                // back to choose the highlighted city button.
                StatisticsUtil.trackButtonEvent(73);
                preferenceHelper.setIntValue("onecity", 1, "selected_onecity", 1);

                selectSexView(cityButton);
                unselectView(cityNoLimitButton);
                Intent intent = new Intent();
                // Maps sexSelect into the result's coding: 1 sends 2, 2 sends 1, and anything else
                // sends 3, the same swap the sex buttons use.
                if (sexSelect == 1) {
                    intent.putExtra("sex", 2);
                } else if (sexSelect == 2) {
                    intent.putExtra("sex", 1);
                } else {
                    intent.putExtra("sex", 3);
                }
                setActivityResult(-1, intent);
                closeActivity();
            } else if (v.getId() == R.id.city_button_nolimit) {
                // Stores 0 for "show all cities"; initViews highlights the no-limit city button
                // whenever the stored value is not 1.
                preferenceHelper.setIntValue("onecity", 0, "selected_onecity", 1);

                selectSexView(cityNoLimitButton);
                unselectView(cityButton);
                Intent intent = new Intent();
                if (sexSelect == 1) {
                    intent.putExtra("sex", 2);
                } else if (sexSelect == 2) {
                    intent.putExtra("sex", 1);
                } else {
                    intent.putExtra("sex", 3);
                }
                setActivityResult(-1, intent);
                closeActivity();
            }

            else if (v.getId() == R.id.photo_button_all) {
                // Both photo buttons set the shared clicked flag and save the avatar filter (0 for
                // all, 1 for photos only) under "avatarstatus".
                PreferenceManager2.getInstance().putIntSync("common_key_auth_clicked",1);
                preferenceHelper.setIntValue("avatarstatus", 0);
                unselectView(photoButton);
                selectSexView(photoAllButton);
                Intent intent = new Intent();
                // The sex extra is 2 only when the stored "sex" is "1"; any other stored value
                // sends 1.
                intent.putExtra("sex", "1".equals(preferenceHelper.getStringValue("sex" + userId)) ? 2 : 1);
                intent.putExtra("avatarstatus", 0);
                setActivityResult(-1, intent);
                closeActivity();
            } else if (v.getId() == R.id.photo_button) {
                PreferenceManager2.getInstance().putIntSync("common_key_auth_clicked",1);
                preferenceHelper.setIntValue("avatarstatus", 1);
                unselectView(photoAllButton);
                selectSexView(photoButton);
                Intent intent = new Intent();
                intent.putExtra("sex", "1".equals(preferenceHelper.getStringValue("sex" + userId)) ? 2 : 1);
                intent.putExtra("avatarstatus", 1);
                setActivityResult(-1, intent);
                closeActivity();
            }
        }
    };

    /**
     * Puts the result on the host activity; callers pass -1, which equals Activity.RESULT_OK, and
     * call closeActivity immediately afterwards.
     */
    public final void setActivityResult(int resultCode, Intent data) {
        nearActivity.setResult(resultCode, data);
    }

    /**
     * 显示年龄或地区选择弹窗
     * @param fromAge 开始年龄
     * @param toAge 结束年龄
     * @param requestCode 类型：5 年龄，4 地区
     */
    public final void showAgePicker(String fromAge, String toAge, final String requestCode) {
        // requestCode "5" opens a two-column age picker and "4" opens the area picker; any other
        // code does nothing. fromAge and toAge preselect the age wheels, while the area picker
        // ignores them.
        if ("5".equals(requestCode)) {
            // 年龄选择
            if (ListUtil2.isNotEmpty(ageOptions)) {

                // Builds the second column so the maximum can never be below the minimum: row i
                // lists ages from i to the end. For example, row 3 ("20岁") lists 20..80, which is
                // 61 entries. Row 0 ("不限") gets a single "不限" entry.
                List<List<SearchParameterEntity.OptionsEntity>> temp = new ArrayList<>();
                for (int i = 0; i < ageOptions.size(); i++) {
                    if (!"不限".equals(ageOptions.get(i).getName())) {
                        List<SearchParameterEntity.OptionsEntity> temp2 = new ArrayList<>();
                        for (int m = i; m < ageOptions.size(); m++) {
                            temp2.add(ageOptions.get(m));
                        }
                        temp.add(temp2);
                    } else {
                        List<SearchParameterEntity.OptionsEntity> temp2 = new ArrayList<>();
                        SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                        optionsEntity.setName("不限");
                        optionsEntity.setValue(String.valueOf(18));
                        temp2.add(optionsEntity);
                        temp.add(temp2);
                    }
                }

                final OptionsPicker.Builder optionsBuilder = new OptionsPicker.Builder(getActivity(), new OptionsPicker.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is the first-column index into ageOptions and option2 indexes
                        // temp[options1]; choosing row 3 and sub-row 5 gives minAge "20" and
                        // maxAge "25".
                        if (ageOptions.size() > options1) {
                            SearchParameterEntity.OptionsEntity entity = ageOptions.get(options1);
                            // Picking "不限" resets the range to the full 18..80 and records the
                            // no-limit flag, which onClick checks the next time the picker opens.
                            if ("不限".equals(entity.getName())) {
                                //不限
                                minAge = "18";
                                maxAge = "80";
                                setAgeText(ageMinText, minAge);
                                setAgeText(ageMaxText, maxAge);
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_select_no_limit_" + AppConfig.getInstance().getLoginUserId(), "1");
                            } else {
                                SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_select_no_limit_" + AppConfig.getInstance().getLoginUserId(), "0");
                                // Records that a concrete range was chosen, so the next opening
                                // preselects by minAge and maxAge rather than the no-limit row.
                                minAge = StringUtils.nullToEmpty(ageOptions.get(options1).getValue());
                                setAgeText(ageMinText, minAge);
                                if (temp.size() > options1) {
                                    List<SearchParameterEntity.OptionsEntity> entities = temp.get(options1);
                                    if (entities != null) {
                                        if (entities.size() > option2) {
                                            SearchParameterEntity.OptionsEntity entity2 = entities.get(option2);
                                            maxAge = StringUtils.nullToEmpty(entity2.getValue());
                                            setAgeText(ageMaxText, maxAge);
                                        }
                                    }
                                }
                            }
                        }

                        // Saved as "min|max", the format applySearchStyles splits on "|" when the
                        // screen is built again, and also returned to the caller as the "age"
                        // extra.
                        String ageString = StringUtils.nullToEmpty(minAge) + "|" + StringUtils.nullToEmpty(maxAge);
                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_" + AppConfig.getInstance().getLoginUserId(), ageString);

                        Intent intent = new Intent();
                        intent.putExtra("sex", "1".equals(preferenceHelper.getStringValue("sex" + userId)) ? 2 : 1);
                        intent.putExtra("age", ageString);
                        setActivityResult(-1, intent);
                        closeActivity();
                    }
                });
                applyOptionsPickerStyle(optionsBuilder);

                // Both indexes default to 0, the "不限" row, when fromAge matches no real value; for
                // example fromAge "不限" matches nothing because every value is numeric.
                int defaultIndex = 0;
                int defaultSubIndex = 0;

                for (int i = 0; i < ageOptions.size(); i++) {
                    SearchParameterEntity.OptionsEntity optionsEntity = ageOptions.get(i);
                    if (StringUtils.nullToEmpty(optionsEntity.getValue()).equals(fromAge)) {
                        // The name check skips "不限", whose value "18" would otherwise capture a
                        // fromAge of "18"; so "18" resolves to index 1, and toAge "25" to
                        // sub-index 7 in temp[1].
                        if (!"不限".equals(optionsEntity.getName())) {
                            defaultIndex = i;
                            if (temp.size() > defaultIndex) {
                                List<SearchParameterEntity.OptionsEntity> entities = temp.get(defaultIndex);
                                for (int m = 0; m < entities.size(); m++) {
                                    SearchParameterEntity.OptionsEntity entity = entities.get(m);
                                    if (entity != null) {
                                        if (StringUtils.nullToEmpty(entity.getValue()).equals(toAge)) {
                                            if (!"不限".equals(entity.getName())) {
                                                defaultSubIndex = m;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }

                // The selection is set on the builder before build and setPicker supply the data
                // lists.
                optionsBuilder.setSelection(defaultIndex, defaultSubIndex, 0);
                final OptionsPicker optionPicker = optionsBuilder.build();

                optionPicker.setPicker(ageOptions, temp);
                optionPicker.show();
            }
        } else if ("4".equals(requestCode)) {
            // The area callback reads cityNames and districtNames filled by onCityDistrictLoaded,
            // checking each position against the list size before indexing.
            AreaPicker.Builder builder = new AreaPicker.Builder(getActivity(), new AreaPicker.OnAreaSelectListener() {
                @Override
                public void onAreaSelect(int cityPosition, int districtPosition, int sectionPosition, View v) {
                    String mCity = "";
                    if (cityNames.size() > cityPosition) {
                        mCity = cityNames.get(cityPosition);
                    }
                    String mProvince = "";
                    if (districtNames.size() > cityPosition) {
                        List<String> tempDistricts = districtNames.get(cityPosition);
                        if (ListUtil2.isNotEmpty(tempDistricts)) {
                            if (tempDistricts.size() > districtPosition) {
                                mProvince = tempDistricts.get(districtPosition);
                            }

                        }
                    }

                    cityText.setText(StringUtils.nullToEmpty(mProvince));
                    provinceText.setText(StringUtils.nullToEmpty(mCity));

                    // The area is saved as "city|district" using the picker's first and second
                    // columns, and returned as the "area" extra.
                    String areaString = StringUtils.nullToEmpty(mCity) + "|" + StringUtils.nullToEmpty(mProvince);
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_area_" + AppConfig.getInstance().getLoginUserId(), areaString);
                    Intent intent = new Intent();
                    intent.putExtra("sex", "1".equals(preferenceHelper.getStringValue("sex" + userId)) ? 2 : 1);
                    intent.putExtra("area", areaString);
                    setActivityResult(-1, intent);
                    closeActivity();
                }
            });

            // Styling is applied before build so it takes effect on the created picker.
            applyPickerStyle(builder);

            final AreaPicker optionPicker = builder.build();
            optionPicker.setPicker(cityNames, districtNames);
            optionPicker.show();
        }
    }

    /**
     * Two-column height picker built like the age picker. A fromVal of "不限" skips the search and
     * preselects the no-limit row, and a confirmed pick is saved as "min|max" before the screen
     * closes.
     */
    public final void showHeightPicker(String fromVal, String toVal) {
        if (ListUtil2.isNotEmpty(heightOptions)) {

            // Row i of the second column lists heights from i to the end, so maximum ≥ minimum;
            // for example row 11 ("160cm") lists 160..200. The "不限" row holds one entry with an
            // empty value.
            List<List<SearchParameterEntity.OptionsEntity>> temp = new ArrayList<>();
            for (int i = 0; i < heightOptions.size(); i++) {
                if (!"不限".equals(heightOptions.get(i).getName())) {
                    List<SearchParameterEntity.OptionsEntity> temp2 = new ArrayList<>();
                    for (int m = i; m < heightOptions.size(); m++) {
                        temp2.add(heightOptions.get(m));
                    }
                    temp.add(temp2);
                } else {
                    List<SearchParameterEntity.OptionsEntity> temp2 = new ArrayList<>();
                    SearchParameterEntity.OptionsEntity optionsEntity = new SearchParameterEntity.OptionsEntity();
                    optionsEntity.setName("不限");
                    optionsEntity.setValue("");
                    temp2.add(optionsEntity);
                    temp.add(temp2);
                }
            }

            final OptionsPicker.Builder optionsBuilder = new OptionsPicker.Builder(getActivity(), new OptionsPicker.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    if (heightOptions.size() > options1) {
                        SearchParameterEntity.OptionsEntity entity = heightOptions.get(options1);
                        // Picking "不限" stores the full 150..200 range together with the no-limit
                        // flag; onClick turns 150/200 back into "不限" when the picker is opened
                        // again.
                        if ("不限".equals(entity.getName())) {
                            //不限
                            minHeight = "150";
                            maxHeight = "200";
                            setHeightText(heightMinText, minHeight);
                            setHeightText(heightMaxText, maxHeight);
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_select_no_limit_" + AppConfig.getInstance().getLoginUserId(), "1");
                        } else {
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_select_no_limit_" + AppConfig.getInstance().getLoginUserId(), "0");
                            minHeight = StringUtils.nullToEmpty(heightOptions.get(options1).getValue());
                            setHeightText(heightMinText, minHeight);
                            if (temp.size() > options1) {
                                List<SearchParameterEntity.OptionsEntity> entities = temp.get(options1);
                                if (entities != null) {
                                    if (entities.size() > option2) {
                                        SearchParameterEntity.OptionsEntity entity2 = entities.get(option2);
                                        maxHeight = StringUtils.nullToEmpty(entity2.getValue());
                                        setHeightText(heightMaxText, maxHeight);
                                    }
                                }
                            }
                        }
                    }

                    // The same "min|max" string that applySearchStyles reads back, for example
                    // "160|175".
                    String heightString = StringUtils.nullToEmpty(minHeight) + "|" + StringUtils.nullToEmpty(maxHeight);
                    SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_" + AppConfig.getInstance().getLoginUserId(), heightString);
                    Intent intent = new Intent();
                    intent.putExtra("sex", "1".equals(preferenceHelper.getStringValue("sex" + userId)) ? 2 : 1);
                    setActivityResult(-1, intent);
                    closeActivity();
                }
            });
            applyOptionsPickerStyle(optionsBuilder);

            int defaultIndex = 0;
            int defaultSubIndex = 0;

            // Lookup by value is only tried for real numbers; for example fromVal "160" and toVal
            // "175" give index 11 and sub-index 15.
            if (!"不限".equals(fromVal)) {

                for (int i = 0; i < heightOptions.size(); i++) {
                    SearchParameterEntity.OptionsEntity optionsEntity = heightOptions.get(i);
                    if (StringUtils.nullToEmpty(optionsEntity.getValue()).equals(fromVal)) {
                        if (!"不限".equals(optionsEntity.getName())) {
                            defaultIndex = i;
                            if (temp.size() > defaultIndex) {
                                List<SearchParameterEntity.OptionsEntity> entities = temp.get(defaultIndex);
                                for (int m = 0; m < entities.size(); m++) {
                                    SearchParameterEntity.OptionsEntity entity = entities.get(m);
                                    if (entity != null) {
                                        if (StringUtils.nullToEmpty(entity.getValue()).equals(toVal)) {
                                            if (!"不限".equals(entity.getName())) {
                                                defaultSubIndex = m;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }

            }

            // The selection is set on the builder before the data lists are attached.
            optionsBuilder.setSelection(defaultIndex, defaultSubIndex, 0);
            final OptionsPicker optionPicker = optionsBuilder.build();

            optionPicker.setPicker(heightOptions, temp);
            optionPicker.show();
        }

    }

    /**
     * Single-column picker for education (type 1) or income (type 2). It preselects the entry
     * whose name matches the label's current text, and on confirm saves the chosen value and name
     * under the type's keys before closing the screen.
     */
    public final void showOptionsPicker(final int type, final List<SearchParameterEntity.OptionsEntity> options, String value) {
        if (ListUtil2.isNotEmpty(options)) {

            OptionsPicker.Builder optionsBuilder = new OptionsPicker.Builder(getActivity(), new OptionsPicker.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // A "不限" choice stores "不限" as both value and name, so applySearchStyles can
                    // show the name key directly.
                    if (options.size() > options1) {
                        SearchParameterEntity.OptionsEntity entity = options.get(options1);
                        String val = entity.getValue();
                        String name = entity.getName();
                        // 选中项的值和名称
                        if ("不限".equals(name)) {
                            val = "不限";
                            name = "不限";
                        } else {
                            educationText.setText(entity.getName());
                        }
                        // Types other than 1 or 2 save nothing but still return a result and close
                        // the screen.
                        if (type == 1) {
                            incomeText.setText(name);
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_" + AppConfig.getInstance().getLoginUserId(), val);
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_" + AppConfig.getInstance().getLoginUserId(), name);
                        } else if (type == 2) {
                            incomeText.setText(name);
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_" + AppConfig.getInstance().getLoginUserId(), val);
                            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_" + AppConfig.getInstance().getLoginUserId(), name);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("sex", "1".equals(preferenceHelper.getStringValue("sex" + userId)) ? 2 : 1);
                        setActivityResult(-1, intent);
                        closeActivity();
                    }
                }
            });

            applyOptionsPickerStyle(optionsBuilder);

            // Matching is by display name against the passed-in text; a "不限" label never matches,
            // so it leaves the default at 0.
            int defaultIndex = 0;
            for (int i = 0; i < options.size(); i++) {
                SearchParameterEntity.OptionsEntity optionsEntity = options.get(i);
                if (StringUtils.nullToEmpty(optionsEntity.getName()).equals(value)) {
                    if (!"不限".equals(optionsEntity.getName())) {
                        defaultIndex = i;
                        break;
                    }
                }
            }

            optionsBuilder.setSelection(defaultIndex, 0, 0);

            final OptionsPicker optionPicker = optionsBuilder.build();
            // Only the first column is supplied, so the picker shows a single wheel.
            optionPicker.setPickerSingle(options, null, null);
            optionPicker.show();

        }
    }

    /**
     * Handles picker labels, hiding the soft keyboard first so it does not cover the picker.
     */
    @Override
    public void onClick(View v) {
        KeyboardUtil.hide(ApplicationBase.instance, searchEdit);
        switch (v.getId()) {
            // Both area labels open the same picker; the age arguments are unused for request "4".
            case R.id.tv_province:
            case R.id.tv_city:
                showAgePicker("", "", "4");
                break;
            // When the saved no-limit flag is "1", the picker opens on the "不限" row; otherwise it
            // opens only if both bounds are known, and a tap with either bound empty does nothing.
            case R.id.tv_age_max:
            case R.id.tv_age_min:
                // 点击年龄选择器
                String selectNoLimit=SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("key_search_age_select_no_limit_" + AppConfig.getInstance().getLoginUserId(), "0");
                // 检查不限状态
                if ("1".equals(selectNoLimit)) {
                    // 不限状态下以"不限"作为起始值
                    showAgePicker("不限", maxAge, "5");
                } else {
                    // minAge and maxAge come from the saved "min|max" in applySearchStyles or from
                    // the previous confirm.
                    if (!TextUtils.isEmpty(minAge) && !TextUtils.isEmpty(maxAge)) {
                        showAgePicker(minAge, maxAge, "5");
                    }
                }
                break;
            case R.id.tv_height_max:
            case R.id.tv_height_min:
                // 150 and 200 are the full range stored after a "不限" pick, so they are turned back
                // into "不限" to preselect that row; any other range is passed through unchanged.
                if ("150".equals(minHeight) && "200".equals(maxHeight)){
                    minHeight = "不限";
                    maxHeight = "不限";
                }
                showHeightPicker(minHeight, maxHeight);
                break;
            // Both option pickers need the server search configuration; when it is null the tap is
            // ignored.
            case R.id.tv_education_value:
                if (ApplicationBase.getAfterBean().getSearch_conf() != null) {
                    showOptionsPicker(1, ApplicationBase.getAfterBean().getSearch_conf().getSearch_education_style(), educationText.getText().toString());
                }
                break;
            case R.id.tv_money_value:
                if (ApplicationBase.getAfterBean().getSearch_conf() != null) {
                    showOptionsPicker(2, ApplicationBase.getAfterBean().getSearch_conf().getSearch_income_style(), incomeText.getText().toString());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only logs when the fragment becomes visible.
     */
    @Override
    public void onLazyLoadVisible() {
        AppLog.debugTag("SearchSampleFragment", "onLazyLoadVisible");
    }

    /**
     * Hides the soft keyboard and drops focus from the ID field so neither remains once the
     * fragment is off screen.
     */
    @Override
    public void onLazyLoadInvisible() {
        AppLog.debugTag("SearchSampleFragment", "onLazyLoadInvisible");
        ResourceUtils.hideInput(getActivity(), searchEdit);
        searchEdit.clearFocus();
    }

    /**
     * Passes each event to the base class first; key "EVENT_CODE_0007" is only logged here.
     */
    @EventSubscriber
    @Override
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
        if ("EVENT_CODE_0007".equals(eventMessage.getKey())) {
            AppLog.debugTag("SearchSampleFragment", "收");
        }
    }


}
