/*
 * Shows an editable list of partner requirements (hometown, age, height, education, income,
 * marital status, smoking, drinking, children) and saves each change as soon as the user picks a
 * value. onCreate builds the local age and height choices, sets up the title bar and a
 * RecyclerView over the shared items list, then creates the presenter and fills one BaseInfoBean
 * row per requirement from the bean passed in the launching Intent. Tapping a row routes by its
 * type code to the region picker or an option picker, and the selection callback updates
 * requirementsBean, rewrites the row text and sends a map of changed fields to the presenter. The
 * presenter feeds back server option lists through setUserExtConf and province/city lists through
 * setPickerOptions, and finish reports whether any submit was attempted.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.makx.liv.R;
import com.obdario.common.view.CommonTitleView;
import com.obdario.me.model.bean.BaseInfoBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.model.binder.BaseInfoBinder;
import com.obdario.nearby.model.binder.userinfo.KXQUserInfoRequirementsBinder;
import com.obdario.view.BaseObdaRioActivity;
import com.misadex.ToastUtil;
import com.misadex.OptionPicker;
import com.misadex.MateSelectionPresenter;
import com.misadex.MateSelectionPresenterImpl;
import com.misadex.MateSelectionView;
import com.misadex.StringUtils;
import com.misadex.ApiError;
import com.misadex.AppInfo2;
import com.misadex.ListUtil2;
import com.misadex.PickerHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts both as the view for MateSelectionPresenter and as the click listener for the rows drawn by
 * BaseInfoBinder.
 */
public class MateSelectionActivity extends BaseObdaRioActivity implements BaseInfoBinder.OnItemClickListener, MateSelectionView {

    public CommonTitleView titleView;

    public RecyclerView recyclerView;

    /**
     * Current requirements being edited: read from the "key_mate_selection" extra, or a fresh
     * empty bean when that is absent, and updated in place by every picker callback so the rows
     * and later submits stay in step.
     */
    public KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean requirementsBean;

    /**
     * Server-supplied option lists for drinking, smoking, income, marital status and children;
     * null until the presenter calls setUserExtConf, and the pickers for those rows do not open
     * while it or the needed list is missing.
     */
    public UserExtConfBean userExtConf;

    /**
     * Set when a submit is handed to the presenter, not when it succeeds; finish passes it back to
     * the caller and then clears it.
     */
    public boolean userInfoUpdated = false;
    public MultiTypeAdapter adapter;
    public BaseInfoBinder baseInfoBinder;
    /**
     * Backing list shared with the adapter; rows are found and edited in place by type, so its
     * order is the display order set in initData.
     */
    public Items items = new Items();

    public List<String> ageOptions = new ArrayList<>();
    /**
     * Parallel to ageOptions: entry i holds the upper-bound choices once ageOptions entry i is
     * picked as the lower bound.
     */
    public List<List<String>> ageSubLists = new ArrayList<>();
    public List<String> heightOptions = new ArrayList<>();
    public List<List<String>> heightSubLists = new ArrayList<>();
    public final List<String> educationOptions = Arrays.asList("初中","中专","高中","大专","本科","双学士","硕士","博士");

    public MateSelectionPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxq_activity_mate_selection);
        initOptionData();
        initTitle();
        initView();
        initData();
    }

    /**
     * Runs after initView so the adapter already wraps items when the rows are added; the null
     * check at the end only matters if that order changes.
     */
    public final void initData() {
        // the presenter registers itself through setPresenter
        new MateSelectionPresenterImpl(this);
        // Both loads depend on presenter having been assigned by the constructor call above;
        // calling them before that would throw a NullPointerException.
        presenter.loadUserExtConf();
        presenter.loadRegionData();
        requirementsBean = (KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean)getIntent().getSerializableExtra("key_mate_selection");
        if (requirementsBean == null)
            requirementsBean = new KXQUserInfoRequirementsBinder.KXQUserInfoRequirementsBean();
        // Hometown shows the province alone when it equals the city, otherwise "province·city",
        // the same format showRegionPicker writes after a selection.
        addItem("家乡",24, StringUtils.nullToEmpty(requirementsBean.getMarriage_province()).equals(requirementsBean.getMarriage_city()) ?
                requirementsBean.getMarriage_province() : requirementsBean.getMarriage_province() + "·" + requirementsBean.getMarriage_city(),items);
        addItem("年龄",28,requirementsBean.getMarriage_age(),items);
        addItem("身高",26,requirementsBean.getMarriage_height(),items);
        addItem("学历",29,requirementsBean.getMarriage_education(),items);
        addItem("收入",30,requirementsBean.getMarriage_income(),items);
        addItem("婚姻情况",35,requirementsBean.getMarriage_marital(),items);
        addItem("抽烟情况",15,requirementsBean.getMarriage_smoke(),items);
        addItem("喝酒情况",14,requirementsBean.getMarriage_drink(),items);
        addItem("子女情况",36,requirementsBean.getMarriage_children(),items);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Each row is marked as the user's own and tagged with its type code, which OnItemClick and
     * findItemBean use to tell rows apart.
     */
    public final void addItem(String name, int type, String value, Items list) {
        BaseInfoBean itemBean = new BaseInfoBean();
        itemBean.setName(name);
        itemBean.setType(type);
        itemBean.setValue(value);
        itemBean.setSelf(true);
        list.add(itemBean);
    }

    public final void initTitle() {
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("择偶标准");

        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Registering both BaseInfoBean and SpaceBean lets items hold either kind; only BaseInfoBean
     * rows react to clicks here.
     */
    public final void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.conditions_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter(items);
        baseInfoBinder = new BaseInfoBinder();
        baseInfoBinder.setOnItemClickListener(this);
        adapter.register(BaseInfoBean.class, baseInfoBinder);
        adapter.register(SpaceBean.class,new CommonSpaceBinder());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setPresenter(MateSelectionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAction(ApiError error) {

    }

    /**
     * Passes findItemBean's result on; setBeanValue skips a null row, so with an empty list
     * requirementsBean is still updated but nothing is redrawn.
     */
    public final void setItemValue(int type, String value) {
        BaseInfoBean bean = findItemBean(type);
        setBeanValue(bean, value);
    }

    public final void setBeanValue(BaseInfoBean bean, String value) {
        if (bean != null) {
            bean.setValue(value);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans items in order and returns the first BaseInfoBean whose type matches; an empty list
     * returns null at once, and non-BaseInfoBean entries such as spacers are skipped.
     */
    public final BaseInfoBean findItemBean(int type) {
        if (items.size() <= 0)
            return null;
        BaseInfoBean bean = null;
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object instanceof BaseInfoBean) {
                bean = (BaseInfoBean) object;
                if (bean.getType() == type)
                    return bean;
            }
        }
        return bean;
    }

    /**
     * Blank or null messages are dropped, so callers can pass text without checking it first.
     */
    public final void showToast(String msg) {
        if (!StringUtils.isBlank(msg))
            ToastUtil.showCenter(StringUtils.nullToEmpty(msg));
    }

    /**
     * Opens a two-level province/city picker starting at the values already in requirementsBean;
     * the lists it shows and the callback reads come from the PickerHelper singleton filled by
     * setPickerOptions.
     */
    public final void showRegionPicker(String name) {
        PickerHelper.getInstance().showLinkagePicker(this,getWindow(),requirementsBean.getMarriage_province(),requirementsBean.getMarriage_city(),name,new PickerHelper.OnPickerSelectListener() {
            @Override
            public void onSelect(Object data, int optionsPosition, int options2Position, int options3Position, View v) {
                String province = "";
                // Positions are bounds-checked against the singleton lists because those may still
                // be empty when the user selects; any out-of-range level falls back to an empty
                // string.
                if (PickerHelper.getInstance().getFirstOptions().size() > optionsPosition) {
                    province = PickerHelper.getInstance().getFirstOptions().get(optionsPosition);
                }
                String city = "";
                if (PickerHelper.getInstance().getSecondOptions().size() > optionsPosition) {
                    List<String> cities = PickerHelper.getInstance().getSecondOptions().get(optionsPosition);
                    if (ListUtil2.isNotEmpty(cities) && cities.size() > options2Position) {
                        city = cities.get(options2Position);
                    }
                }
                HashMap<String,String> updateMap = new HashMap<>();
                requirementsBean.setMarriage_province(province);
                requirementsBean.setMarriage_city(city);
                // When the city equals the province, the server gets an empty marriage_city and
                // the row shows the province alone; otherwise both are sent and shown as
                // "province·city".
                if (StringUtils.nullToEmpty(province).equals(city)) {
                    updateMap.put("marriage_province", requirementsBean.getMarriage_province());
                    updateMap.put("marriage_city", "");
                    setItemValue(24,requirementsBean.getMarriage_province());
                } else {
                    updateMap.put("marriage_province", requirementsBean.getMarriage_province());
                    updateMap.put("marriage_city", requirementsBean.getMarriage_city());
                    setItemValue(24,requirementsBean.getMarriage_province() + "·" + requirementsBean.getMarriage_city());
                }
                submitConditions(updateMap);
            }
        });
    }

    /**
     * 初始化选项数据
     */
    public final void initOptionData() {
        // Age lower bounds are "不限" plus 18岁 to 80岁, 64 entries in all.
        ageOptions.add("不限");
        for (int i = 18; i < 81; i ++) {
            ageOptions.add(i + "岁");
        }
        List<String> optionTemp;
        // For each lower bound the upper bounds are that bound and every later one, so index 1
        // ("18岁") gets 18岁 to 80岁, 63 entries, "80岁" gets only itself, and "不限" gets just "不限".
        for (int i = 0; i < ageOptions.size(); i ++) {
            optionTemp = new ArrayList<>();
            if ("不限".equals(ageOptions.get(i))) {
                optionTemp.add(ageOptions.get(i));
            } else {
                for (int j = i; j < ageOptions.size(); j ++) {
                    optionTemp.add(ageOptions.get(j));
                }
            }
            ageSubLists.add(optionTemp);
        }

        // Heights are "不限" plus 150cm to 200cm, 52 entries, with upper-bound lists built the same
        // way as for age.
        heightOptions.add("不限");
        for (int i = 150; i < 201; i ++) {
            heightOptions.add(i + "cm");
        }
        for (int i = 0; i < heightOptions.size(); i ++) {
            optionTemp = new ArrayList<>();
            if ("不限".equals(heightOptions.get(i))) {
                optionTemp.add(heightOptions.get(i));
            } else {
                for (int j = i; j < heightOptions.size(); j ++) {
                    optionTemp.add(heightOptions.get(j));
                }
            }
            heightSubLists.add(optionTemp);
        }
    }

    /**
     * Builds the picker and its selection handler first, then loads the list for the given type;
     * for the server-driven types it returns without showing anything when userExtConf or its list
     * is missing or empty.
     */
    public final void showOptionPicker(final int type, int options1, int options2, String name) {
        OptionPicker.OptionPickerBuilder optionPicker = OptionPicker.OptionPickerBuilder.create(this,new OptionPicker.OnOptionSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                // Each case writes one key into the map, mirrors the value into requirementsBean
                // and the matching row, and the map is submitted once after the switch.
                HashMap<String,String> updateMap = new HashMap<>();
                switch (type) {
                    case 14:
                        //喝酒选项
                        String drink = userExtConf.getData().getExt_drink().get(option1);
                        requirementsBean.setMarriage_drink(drink);
                        updateMap.put("marriage_drink",drink);
                        setItemValue(14,drink);
                        break;
                    case 15:
                        //抽烟选项
                        String smoke = userExtConf.getData().getExt_smoke().get(option1);
                        requirementsBean.setMarriage_smoke(smoke);
                        updateMap.put("marriage_smoke",smoke);
                        setItemValue(15,smoke);
                        break;
                    case 26:
                        String height = "";
                        // Equal bounds collapse to one value: picking "150cm" then the first upper
                        // entry "150cm" stores "150cm", while "150cm" then upper entry 20
                        // ("170cm") stores "150cm-170cm"; "不限" only pairs with itself and stores
                        // "不限".
                        if (TextUtils.equals(heightOptions.get(option1),heightSubLists.get(option1).get(option2))) {
                            height = heightOptions.get(option1);
                        } else {
                            height = heightOptions.get(option1) + "-" + heightSubLists.get(option1).get(option2);
                        }
                        requirementsBean.setMarriage_height(height);
                        updateMap.put("marriage_height",height);
                        setItemValue(26,height);
                        break;
                    case 28:
                        String age = "";
                        // Same rule as height, for example "18岁" with upper bound "25岁" stores
                        // "18岁-25岁".
                        if (TextUtils.equals(ageOptions.get(option1),ageSubLists.get(option1).get(option2))) {
                            age = ageOptions.get(option1);
                        } else {
                            age = ageOptions.get(option1) + "-" + ageSubLists.get(option1).get(option2);
                        }
                        requirementsBean.setMarriage_age(age);
                        updateMap.put("marriage_age",age);
                        setItemValue(28,age);
                        break;
                    case 29:
                        String education = educationOptions.get(option1);
                        requirementsBean.setMarriage_education(education);
                        updateMap.put("marriage_education",education);
                        setItemValue(29,education);
                        break;
                    case 30:
                        //收入选项
                        String income = userExtConf.getData().getExt_income().get(option1);
                        requirementsBean.setMarriage_income(income);
                        updateMap.put("marriage_income",income);
                        setItemValue(30,income);
                        break;
                    case 35:
                        //婚姻选项
                        String marriage = userExtConf.getData().getExt_marital().get(option1);
                        requirementsBean.setMarriage_marital(marriage);
                        updateMap.put("marriage_marital",marriage);
                        setItemValue(35,marriage);
                        break;
                    case 36:
                        //子女选项
                        String children = userExtConf.getData().getExt_children().get(option1);
                        requirementsBean.setMarriage_children(children);
                        updateMap.put("marriage_children",children);
                        setItemValue(36,children);
                        break;
                }
                submitConditions(updateMap);
            }
        },getWindow());
        optionPicker.setTitleText(name);
        OptionPicker picker = optionPicker.build();
        // Types 26, 28 and 29 use the lists built locally in initOptionData or the fixed education
        // list, so they always open.
        switch (type) {
            case 14:
                if (userExtConf == null || userExtConf.getData() == null || !ListUtil2.isNotEmpty(userExtConf.getData().getExt_drink()))
                    return;
                picker.setPicker(userExtConf.getData().getExt_drink());
                break;
            case 15:
                if (userExtConf == null || userExtConf.getData() == null || !ListUtil2.isNotEmpty(userExtConf.getData().getExt_smoke()))
                    return;
                picker.setPicker(userExtConf.getData().getExt_smoke());
                break;
            case 26:
                picker.setPicker(heightOptions, heightSubLists);
                break;
            case 28:
                picker.setPicker(ageOptions, ageSubLists);
                break;
            case 29:
                picker.setPicker(educationOptions);
                break;
            case 30:
                if (userExtConf == null || userExtConf.getData() == null || !ListUtil2.isNotEmpty(userExtConf.getData().getExt_income()))
                    return;
                picker.setPicker(userExtConf.getData().getExt_income());
                break;
            case 35:
                if (userExtConf == null || userExtConf.getData() == null || !ListUtil2.isNotEmpty(userExtConf.getData().getExt_marital()))
                    return;
                picker.setPicker(userExtConf.getData().getExt_marital());
                break;
            case 36:
                if (userExtConf == null || userExtConf.getData() == null || !ListUtil2.isNotEmpty(userExtConf.getData().getExt_children()))
                    return;
                picker.setPicker(userExtConf.getData().getExt_children());
                break;
        }
        picker.show();
    }

    /**
     * The flag is raised before the request is made, whatever its outcome; with no network nothing
     * is sent and a toast is shown, yet requirementsBean and the row already hold the new value.
     */
    public void submitConditions(HashMap<String,String> map) {
        if (AppInfo2.isNetworkAvailable()) {
            userInfoUpdated = true;
            presenter.submitConditions(map);
        } else {
            showToast("网络异常，请检查网络");
        }
    }

    @Override
    public void OnItemClick(BaseInfoBean bean) {
        // Type 24 opens the region picker and the other listed types open option pickers; any
        // other type is ignored.
        switch (bean.getType()) {
            case 14:
                //喝酒
                showOptionPicker(14,0,0,bean.getName());
                break;
            case 15:
                //抽烟
                showOptionPicker(15,0,0,bean.getName());
                break;
            case 24:
                //家乡
                showRegionPicker(bean.getName());
                break;
            case 26:
                //身高
                showOptionPicker(26,0,0,bean.getName());
                break;
            case 28:
                //年龄
                showOptionPicker(28,0,0,bean.getName());
                break;
            case 29:
                //学历
                showOptionPicker(29,0,0,bean.getName());
                break;
            case 30:
                //收入
                showOptionPicker(30,0,0,bean.getName());
                break;
            case 35:
                //婚姻
                showOptionPicker(35,0,0,bean.getName());
                break;
            case 36:
                //孩子
                showOptionPicker(36,0,0,bean.getName());
                break;
        }
    }

    @Override
    public void setUserExtConf(UserExtConfBean userExtConf) {
        this.userExtConf = userExtConf;
    }

    @Override
    public void setPickerOptions(List<String> provinces, List<List<String>> cities) {
        PickerHelper.getInstance().setFirstOptions(provinces);
        PickerHelper.getInstance().setSecondOptions(cities);
        PickerHelper.getInstance().refreshPicker();
    }

    /**
     * 返回
     */
    @Override
    public void finish() {
        // The result code is always RESULT_CANCELED; the caller learns whether anything was
        // submitted from the "isUpdateUserInfo" boolean instead. The flag is cleared after being
        // copied into the Intent, so a second finish would report false.
        Intent intent = new Intent();
        intent.putExtra("isUpdateUserInfo",userInfoUpdated);
        setResult(RESULT_CANCELED,intent);
        userInfoUpdated = false;
        super.finish();
    }
}
