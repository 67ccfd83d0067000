/*
 * Shows a screen of four search conditions (age, height, education, income) that the user fills in
 * through picker dialogs, then saves the choices per logged-in user and closes. onCreate reads the
 * popup configuration and an optional icon position from the Intent, builds the list, and seeds
 * its rows. Each row keeps a display name and a stored "value", and updateCondition is the one
 * place where both are written. Tapping a row opens the matching picker, whose callback turns the
 * selection into a name/value pair and writes it back. On submit the stored values go to
 * preferences, events are sent, and the screen closes, animating toward the icon when a position
 * was given.
 */
package com.obdario.nearby.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makx.liv.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.model.MarriageConditionListData;
import com.obdario.nearby.model.MarriageConditionsPopupData;
import com.obdario.nearby.model.binder.MarriageConditionBinder;
import com.obdario.nearby.view.fragment.SearchSampleFragmentNew;
import com.obdario.view.BaseObdaRioActivity;
import com.dorrerel.tools.SharePreferenceHelp;
import com.misadex.StringUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.PickerDialogHelper;
import com.misadex.StatusBarUtil;
import com.misadex.StringUtils2;
import com.misadex.UserSession;
import com.misadex.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as the row click listener for its own list, so every row tap comes back to OnItemClick on
 * this activity.
 */
public class MarriageConditionActivity extends BaseObdaRioActivity implements MarriageConditionBinder.ItemClickListener {
    public RelativeLayout activityLayout;
    public RelativeLayout dialogLayout;
    public TextView titleView;
    public TextView tipsView;
    /**
     * The adapter wraps this same Items instance, so changing it and then calling
     * notifyDataSetChanged is how the list is refreshed.
     */
    public Items items = new Items();
    public MultiTypeAdapter adapter;
    /**
     * Must be non-null before initView runs, because initView reads its show_close flag without a
     * null check.
     */
    public MarriageConditionsPopupData popupData;

    /**
     * Static, so it holds the position passed to the most recent onCreate. It is used only when it
     * holds exactly two ints, read as x and y in window coordinates.
     */
    public static int[] iconLocation;

    //筛选项的值
    public SearchSampleFragmentNew.FilterPrefs searchParams = new SearchSampleFragmentNew.FilterPrefs();
    /**
     * Its label comes from the popup data's button text, and its click triggers
     * submitSearchConditions.
     */
    public TextView applyButton;

    // 身高选项列表
    public List<String> heightOptions;

    /**
     * Setup order matters: popupData must be checked before initView, and heightOptions must be
     * built before any height picker opens.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marriage_condition);

        // 设置状态栏透明
        StatusBarUtil.setStatusBarTransparent(this);

        // Without this configuration extra the screen has nothing to show, so the null branch
        // below finishes at once.
        popupData = (MarriageConditionsPopupData) getIntent().getSerializableExtra("KEY_MARRIAGE_CONFIG_DATA");
        iconLocation = getIntent().getIntArrayExtra("KEY_NEARBY_SEARCH_ICON_LOCATION");

        if (popupData == null) {
            finish();
            return;
        }

        // 初始化身高选项列表
        initHeightOptions();

        // bindPopupData needs the views and adapter that initView creates, so it must run second.
        initView();
        bindPopupData();
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
        // With the back key ignored, the screen can only be left through the close icon, the apply
        // button, or missing popup data. When show_close is "0" only the apply button remains.
        return;
    }


    /**
     * 资料项点击回调
     *
     * @param data 点击的数据项
     */
    @Override
    public void OnItemClick(MarriageConditionListData data) {
        // Dispatches on the row's key string, which must not be null because a Java switch on a
        // null String throws. Keys other than the four listed are ignored.
        switch (data.getKey()) {
            case "age":
                showAgePicker();
                break;
            case "height":
                showHeightPicker();
                break;
            case "education":
                showEducationPicker();
                break;
            case "income":
                showIncomePicker();
                break;
        }
    }

    public final void initView() {
        // 初始化视图组件
        activityLayout = findViewById(R.id.activity_layout);
        dialogLayout = findViewById(R.id.dialog_layout);
        titleView = findViewById(R.id.tv_title);
        tipsView = findViewById(R.id.tv_tips);

        // 初始化列表
        RecyclerView recyclerView = findViewById(R.id.rv_data);
        // Rows are MarriageConditionListData objects registered to one binder, which forwards taps
        // to this activity.
        adapter = new MultiTypeAdapter(items);
        MarriageConditionBinder binder = new MarriageConditionBinder();
        binder.setOnItemClickListener(this);
        adapter.register(MarriageConditionListData.class, binder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 设置提交按钮点击事件
        applyButton = findViewById(R.id.tv_apply);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSearchConditions();
            }
        });

        ImageView closeIcon = findViewById(R.id.iv_close);
        // Only the exact string "0" hides the icon. Any other value, including null, keeps it
        // visible, and its click still finishes without setting a result.
        if ("0".equals(popupData.getShow_close())) {
            closeIcon.setVisibility(View.GONE);
        }
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 绑定弹窗数据
     */
    public final void bindPopupData() {
        // Rebuilds the four rows from scratch and clears any earlier rows first, so calling it
        // again does not duplicate them.
        if (popupData != null) {
            // 设置标题和描述
            titleView.setText(StringUtils2.nullToEmpty(popupData.getTitle()));
            tipsView.setText(StringUtils2.nullToEmpty(popupData.getDesc()));
            applyButton.setText(StringUtils2.nullToEmpty(popupData.getButton_text()));
        }

        // 清空现有数据
        items.clear();

        // 添加资料项数据
        MarriageConditionListData ageData;
        // Only age can start with a value. Its row shows the formatted text and keeps the raw
        // string as its value. For example, "20|30" displays as "20岁~30岁" and is stored as
        // "20|30".
        String defaultAge = popupData != null ? popupData.getDefault_age() : "";
        if (StringUtils2.isNotEmpty(defaultAge)) {
            ageData = new MarriageConditionListData("age", "年龄", formatValue(defaultAge, "age"), defaultAge);
        } else {
            ageData = new MarriageConditionListData("age", "年龄", "", "");
        }
        // Height, education, and income always start empty, so submit skips them unless the user
        // picks something.
        MarriageConditionListData heightData = new MarriageConditionListData("height", "身高", "", "");
        MarriageConditionListData educationData = new MarriageConditionListData("education", "学历", "", "");
        MarriageConditionListData incomeData = new MarriageConditionListData("income", "年收入", "", "");

        // The insertion order here sets the on-screen order of the rows.
        items.add(ageData);
        items.add(heightData);
        items.add(educationData);
        items.add(incomeData);

        // 通知适配器数据变化
        adapter.notifyDataSetChanged();
    }

    /**
     * 格式化显示值
     *
     * @param originalValue 原始值
     * @param key           条件key
     * @return 格式化后的显示值
     */
    public final String formatValue(String originalValue, String key) {
        // 处理空值或"不限"的情况
        if (StringUtils2.isBlank(originalValue) || "不限".equals(originalValue)) {
            // Blank input and the plain "不限" choice pass through unchanged. A value without "|" is
            // also returned as-is by every case below.
            return originalValue;
        }

        String result = originalValue;

        // An unknown key keeps the original string.
        switch (key) {
            case "age":
                // 处理年龄范围格式 18|22 -> 18岁~22岁 或 18岁(当最小值=最大值时)，18|80视为不限
                if (originalValue.contains("|")) {
                    String[] ageParts = originalValue.split("\\|");
                    String minAge = "";
                    String maxAge = "";
                    if (ObjectUtils.isNotEmpty(ageParts) && ageParts.length >= 2) {
                        minAge = ageParts[0];
                        maxAge = ageParts[1];
                    }
                    // The string "18|80" is the stored form of "不限" (see submitSearchConditions),
                    // so it displays as "不限" instead of a range. For example, "25|25" becomes
                    // "25岁" and "22|35" becomes "22岁~35岁".
                    if ("不限".equals(minAge) || ("18".equals(minAge) && "80".equals(maxAge))) {
                        result = "不限";
                    } else if (StringUtils2.nullToEmpty(minAge).equals(maxAge)) {
                        // 当最小值=最大值时，只显示一个年龄
                        result = minAge + "岁";
                    } else {
                        result = minAge + "岁~" + maxAge + "岁";
                    }
                }
                break;
            case "height":
                // 处理身高范围格式 170|180 -> 170cm~180cm 或 170cm(当最小值=最大值时)
                if (originalValue.contains("|")) {
                    String[] heightParts = originalValue.split("\\|");
                    String minHeight = "";
                    String maxHeight = "";
                    // If fewer than two parts come out of the split, both ends stay empty, equal
                    // each other, and the result is an empty string. "170|180" becomes
                    // "170cm~180cm".
                    if (ObjectUtils.isNotEmpty(heightParts) && heightParts.length >= 2) {
                        minHeight = heightParts[0] + "cm";
                        maxHeight = heightParts[1] + "cm";
                    }
                    // 当最小值=最大值时，只显示一个身高
                    if (StringUtils2.nullToEmpty(minHeight).equals(maxHeight)) {
                        result = minHeight;
                    } else {
                        result = minHeight + "~" + maxHeight;
                    }
                }
                break;
            case "education":
                // 处理学历格式 value|name -> name
                if (originalValue.contains("|")) {
                    String[] eduParts = originalValue.split("\\|");
                    // For "a|b" the text after the separator is shown, and a single part gives an
                    // empty result.
                    result = "";
                    if (ObjectUtils.isNotEmpty(eduParts) && eduParts.length >= 2) {
                        result = eduParts[1];
                    }
                }
                break;
            case "income":
                // 处理收入格式 value|name -> name
                if (originalValue.contains("|")) {
                    String[] incomeParts = originalValue.split("\\|");
                    // Same rule as education: "a|b" shows "b".
                    result = "";
                    if (ObjectUtils.isNotEmpty(incomeParts) && incomeParts.length >= 2) {
                        result = incomeParts[1];
                    }
                }
                break;
        }

        return result;
    }

    /**
     * 显示年龄选择器
     */
    public final void showAgePicker() {
        // Reads the row's stored "min|max" value so the dialog can open on the current choice. A
        // missing or malformed value opens it with empty strings.
        MarriageConditionListData data = findItemByKey("age");

        // 获取当前已选择的值用于回显
        String currentMinAge = "";
        String currentMaxAge = "";

        if (data != null && StringUtils2.isNotEmpty(data.getValue())) {
            String value = data.getValue();
            if (value.contains("|")) {
                String[] ageParts = value.split("\\|");
                if (ObjectUtils.isNotEmpty(ageParts) && ageParts.length >= 2) {
                    currentMinAge = ageParts[0];
                    currentMaxAge = ageParts[1];
                }
            }
        }

        // The callback receives the picker's second-column data as a nested list in which each
        // first-column index has its own list of maximum options.
        PickerDialogHelper.getInstance().showAgeDialog(this, getWindow(), currentMinAge, currentMaxAge, new PickerDialogHelper.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(Object object, int option1, int option2, int option3, View v) {
                // Guards against an index outside the singleton's age option list before reading
                // it.
                if (PickerDialogHelper.getInstance().getAgeOptions().size() > option1) {
                    String type = "";
                    String year = "";

                    //不限时，最小值和最大值都取不限
                    if ("不限".equals(PickerDialogHelper.getInstance().getAgeOptions().get(option1).getName())) {
                        // Choosing "不限" in the first column sets both ends to "不限", which produces
                        // the stored value "不限|不限".
                        year = "不限";
                        type = "不限";
                    } else {
                        year = StringUtils2.nullToEmpty(PickerDialogHelper.getInstance().getAgeOptions().get(option1).getValue());
                        // The maximum stays empty if the callback object is not a list or the
                        // indexes fall outside it.
                        if (object instanceof List) {
                            List<List<SearchParameterEntity.OptionsEntity>> options = (List<List<SearchParameterEntity.OptionsEntity>>) object;
                            if (options.size() > option1) {
                                List<SearchParameterEntity.OptionsEntity> secondOptions = options.get(option1);
                                if (secondOptions != null && secondOptions.size() > option2) {
                                    type = StringUtils2.nullToEmpty(secondOptions.get(option2).getValue());
                                }
                            }
                        }
                    }

                    // 构建显示用的名称和存储用的值
                    String displayName;
                    // Equal ends collapse to one label. For example, min 25 and max 25 give "25岁",
                    // "不限" for both gives "不限", and 20 with 30 gives "20岁~30岁".
                    if (StringUtils2.nullToEmpty(year).equals(type)) {
                        if ("不限".equals(year)) {
                            displayName = year;
                        } else {
                            displayName = year + "岁";
                        }
                    } else {
                        displayName = year + "岁~" + type + "岁";
                    }
                    // The stored form is always "min|max", which is what showAgePicker parses and
                    // submit persists.
                    String valueStr = year + "|" + type;
                    updateCondition("age", displayName, valueStr);
                }
            }
        });
    }

    /**
     * 显示学历选择器
     */
    public final void showEducationPicker() {
        // The option list and the name-to-value lookup both come from popupData.
        if (popupData == null) return;

        MarriageConditionListData educationData = findItemByKey("education");
        String initialOptionItem = educationData != null && StringUtils2.isNotEmpty(educationData.getName())
                ? educationData.getName() : "";

        // The option list lives in the shared PickerDialogHelper instance and is filled from
        // education_map names only while it is empty. A list that is already filled is reused as
        // it stands.
        if (PickerDialogHelper.getInstance().getEducationOptions().size() <= 0 && ObjectUtils.isNotEmpty(popupData.getEducation_map())) {
            for (MarriageConditionsPopupData.ConfigData configData : popupData.getEducation_map()) {
                PickerDialogHelper.getInstance().getEducationOptions().add(configData.getName());
            }
        }
        // 显示选择器
        PickerDialogHelper.getInstance().showEducationDialog(this, getWindow(),
                initialOptionItem,
                new PickerDialogHelper.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(Object o, int option1, int option2, int option3, View v) {
                        // The picker reports an index into that shared list, and it is mapped back
                        // to the configured value.
                        if (PickerDialogHelper.getInstance().getEducationOptions().size() > option1) {
                            String selectedName = PickerDialogHelper.getInstance().getEducationOptions().get(option1);
                            // If the name has no match in education_map, mapValue returns the name
                            // itself as the value.
                            String convertedValue = mapValue(selectedName, "education");
                            updateCondition("education", selectedName, convertedValue);
                        }
                    }
                });

    }

    /**
     * 显示身高选择器
     */
    public final void showHeightPicker() {

        // The stored value has no unit, so "cm" is added back when the dialog opens. For example,
        // "170|180" preselects "170cm" and "180cm", matching the entries in heightOptions.
        MarriageConditionListData data = findItemByKey("height");
        // 获取当前已选择的值用于回显
        String currentMinHeight = "";
        String currentMaxHeight = "";

        if (data != null && StringUtils2.isNotEmpty(data.getValue())) {
            String value = data.getValue();
            if (value.contains("|")) {
                String[] heightParts = value.split("\\|");
                if (ObjectUtils.isNotEmpty(heightParts) && heightParts.length >= 2) {
                    currentMinHeight = heightParts[0] + "cm";
                    currentMaxHeight = heightParts[1] + "cm";
                }
            }
        }
        // 显示选择器
        PickerDialogHelper.getInstance().showHeightDialog(this, getWindow(),
                currentMinHeight,
                currentMaxHeight,
                heightOptions,
                new PickerDialogHelper.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(Object o, int option1, int option2, int option3, View v) {
                        // The minimum comes from this activity's own heightOptions list. The
                        // maximum comes from the nested per-minimum lists that the picker passes
                        // in.
                        String minHeight = "";
                        if (heightOptions.size() > option1) {
                            minHeight = heightOptions.get(option1);
                        }
                        String maxHeight = "";
                        if (o instanceof List) {
                            List<List<String>> options = (List<List<String>>) o;
                            if (options.size() > option1) {
                                List<String> secondOptions = options.get(option1);
                                if (ObjectUtils.isNotEmpty(secondOptions) && secondOptions.size() > option2) {
                                    maxHeight = secondOptions.get(option2);
                                }
                            }
                        }
                        String displayName;
                        // Equal ends show a single label, such as "170cm". Otherwise the label is
                        // a range, such as "165cm~175cm".
                        if (StringUtils.emptyIfNull(minHeight).equals(maxHeight)) {
                            displayName = minHeight;
                        } else {
                            displayName = minHeight + "~" + maxHeight;
                        }
                        // The unit is stripped for storage, so "165cm" and "175cm" become
                        // "165|175". A "不限" selection carries no unit and stays as "不限".
                        String valueStr = minHeight.replace("cm", "") + "|" + maxHeight.replace("cm", "");
                        updateCondition("height", displayName, valueStr);
                    }
                });


    }

    /**
     * 显示收入选择器
     */
    public final void showIncomePicker() {
        if (popupData == null) return;

        MarriageConditionListData incomeData = findItemByKey("income");
        String initialOptionItem = incomeData != null && StringUtils2.isNotEmpty(incomeData.getName())
                ? incomeData.getName() : "";

        // Same pattern as education: the shared income list is filled from income_map names only
        // while empty.
        if (PickerDialogHelper.getInstance().getIncomeOptions().size() <= 0 && ObjectUtils.isNotEmpty(popupData.getIncome_map())) {
            for (MarriageConditionsPopupData.ConfigData configData : popupData.getIncome_map()) {
                PickerDialogHelper.getInstance().getIncomeOptions().add(configData.getName());
            }
        }

        // 显示选择器
        PickerDialogHelper.getInstance().showIncomeDialog(this, getWindow(),
                initialOptionItem,
                new PickerDialogHelper.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(Object o, int option1, int option2, int option3, View v) {
                        // The chosen name becomes the display text, and its configured value, or
                        // the name itself if unmatched, becomes the stored value.
                        if (PickerDialogHelper.getInstance().getIncomeOptions().size() > option1) {
                            String selectedName = PickerDialogHelper.getInstance().getIncomeOptions().get(option1);
                            String convertedValue = mapValue(selectedName, "income");
                            updateCondition("income", selectedName, convertedValue);
                        }
                    }
                });


    }

    /**
     * 提交搜索条件
     */
    public final void submitSearchConditions() {
        // 获取当前填写的数据
        String ageValue = "";
        String heightValue = "";
        String incomeName = "";
        String incomeValue = "";
        String educationName = "";
        String educationValue = "";

        // Reads back each row, but only rows with a non-empty value count. Education and income
        // also keep their display names for storage.
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (!(object instanceof MarriageConditionListData)) {
                continue;
            }

            MarriageConditionListData data = (MarriageConditionListData) object;
            // A condition the user never set is skipped, so its earlier saved preference is left
            // unchanged.
            if (StringUtils2.isNotEmpty(data.getValue())) {
                switch (data.getKey()) {
                    case "age":
                        ageValue = data.getValue();
                        break;
                    case "height":
                        heightValue = data.getValue();
                        break;
                    case "income":
                        incomeValue = data.getValue();
                        incomeName = data.getName();
                        break;
                    case "education":
                        educationValue = data.getValue();
                        educationName = data.getName();
                        break;
                }
            }
        }

        // Marks, per logged-in user, that a search has been made. This is written even when no
        // condition was chosen.
        PreferenceHelper2.getInstance().putIntSync("key_is_search_" + UserSession.getInstance().getLoginUserId(), 1);

        // 重置搜索参数
        searchParams.resetToDefaults();

        // 应用年龄筛选
        if (StringUtils2.isNotEmpty(ageValue)) {
            // 将"不限"转换为默认值
            if ("不限|不限".equals(ageValue)) {
                // Stores "不限" as the full 18–80 range. formatValue displays "18|80" as "不限" again,
                // so the choice round-trips.
                ageValue = "18|80";
            }
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_age_selected_" + UserSession.getInstance().getLoginUserId(), ageValue);
        }

        // 应用身高筛选
        if (StringUtils2.isNotEmpty(heightValue)) {
            // 将"不限"转换为默认值
            if ("不限|不限".equals(heightValue)) {
                // "不限" for height becomes the full 150–200 range, the same span heightOptions
                // offers.
                heightValue = "150|200";
            }
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_height_selected_" + UserSession.getInstance().getLoginUserId(), heightValue);
        }

        // 应用收入筛选
        if (StringUtils2.isNotEmpty(incomeValue)) {
            // Income keeps both the value and the display name under separate per-user keys.
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_" + UserSession.getInstance().getLoginUserId(), StringUtils2.nullToEmpty(incomeValue));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_income_selected_name_" + UserSession.getInstance().getLoginUserId(), StringUtils2.nullToEmpty(incomeName));
        }

        // 应用学历筛选
        if (StringUtils2.isNotEmpty(educationValue)) {
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_" + UserSession.getInstance().getLoginUserId(), StringUtils2.nullToEmpty(educationValue));
            SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("key_search_education_selected_name_" + UserSession.getInstance().getLoginUserId(), StringUtils2.nullToEmpty(educationName));
        }
        // Three events are sent before closing starts, so listeners get them while the animation,
        // if any, is still running.
        EventSender.getInstance().sendEvent(new EventMessage<>(
                "nearby_EVENT_CODE_007"));

        EventSender.getInstance().sendEvent(new EventMessage<>(
                "nearby_EVENT_CODE_008", "5"));
        EventSender.getInstance().sendEvent(new EventMessage<>(
                "nearby_EVENT_CODE_004", null));
        // The result is set only on this path or in the animation's end callback. Closing through
        // the icon finishes without setting a result.
        closeWithAnimation();
    }

    /**
     * 更新指定条件的显示名称
     *
     * @param key   条件key
     * @param name  显示名称
     * @param value 实际值
     */
    public final void updateCondition(String key, String name, String value) {
        // Both row fields are updated together, so the display text and the stored value always
        // come from the same selection.
        MarriageConditionListData data = findItemByKey(key);
        if (data != null) {
            data.setName(name);
            data.setValue(value);
            // Redraws the whole list, since the row's position is not tracked.
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 关闭Activity并执行动画效果
     */
    public final void closeWithAnimation() {
        // 如果有图标位置信息，执行缩小到图标的动画
        if (iconLocation != null && iconLocation.length == 2) {
            // With a valid icon position, the background is made transparent, and the result and
            // finish are left to the end of animateToIcon, about 800 ms later (250 + 150 + 400).
            activityLayout.setBackgroundColor(Color.TRANSPARENT);
            playShrinkAnimation();
            return;
        }

        // 无图标位置信息，直接关闭
        setResult(Activity.RESULT_OK);

        // Without an icon position the screen closes at once with RESULT_OK.
        finish();
    }


    // 收缩到中心但不消失的动画
    public final void playShrinkAnimation() {
        // The first stage scales the dialog to half size around its pivot over 250 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.5f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.5f);

        ObjectAnimator shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(dialogLayout, scaleX, scaleY);
        shrinkAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        shrinkAnimator.setDuration(250);

        // Chains the second stage 150 ms after this one ends. Posting the call on the dialog view
        // ties it to that view's handler.
        shrinkAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 延迟150毫秒后执行缩放到图标的动画
                dialogLayout.postDelayed(MarriageConditionActivity.this::animateToIcon, 150);
            }
        });

        shrinkAnimator.start();
    }

    /**
     * The second stage shrinks the dialog to 1% and moves it toward the icon over 400 ms, then
     * sets RESULT_OK and finishes.
     */
    public final void animateToIcon() {
        // 缩放动画
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.01f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.01f);

        // 平移动画
        int[] loc = iconLocation;
        int toX = loc[0];
        int toY = loc[1];

        // 获取对话框在窗口中的位置
        int[] dialogLocation = new int[2];
        // Measured after the first stage ends, so the position reflects the dialog as it is at
        // that moment.
        dialogLayout.getLocationInWindow(dialogLocation);

        // 根据对话框的实际位置调整目标坐标
        int adjustedX = toX - dialogLocation[0] - dialogLayout.getWidth() / 4;
        // The target is the icon minus the dialog's position minus a quarter of its size. For
        // example, an icon at x=900 with the dialog at x=60 and width 960 gives 900 − 60 − 240 =
        // 600.
        int adjustedY = toY - dialogLocation[1] - dialogLayout.getHeight() / 4;

        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", adjustedX);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", adjustedY);

        // Scale and translation run together in one animator, so the dialog shrinks while it
        // moves.
        ObjectAnimator finalAnimator = ObjectAnimator.ofPropertyValuesHolder(dialogLayout, scaleX, scaleY, translationX, translationY);
        finalAnimator.setInterpolator(new LinearInterpolator());
        finalAnimator.setDuration(400);

        // Finishing happens only when this animator ends, so the screen stays open for the whole
        // sequence.
        finalAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        finalAnimator.start();
    }

    /**
     * 根据key查找对应的数据项
     *
     * @param key 数据项key
     * @return 找到的数据项；未找到时返回最后一个数据项，列表为空或key为空时返回null
     */
    public final MarriageConditionListData findItemByKey(String key) {
        // Non-row objects in items are skipped, and a blank key or an empty list returns null
        // straight away.
        MarriageConditionListData data = null;
        if (items.size() > 0 && !StringUtils2.isBlank(key)) {
            for (int i = 0; i < items.size(); i++) {
                Object object = items.get(i);
                if (!(object instanceof MarriageConditionListData)) {
                    continue;
                }

                // The variable keeps the last row checked, which is what gets returned when the
                // loop ends without a match.
                data = (MarriageConditionListData) object;
                if (key.equals(data.getKey())) {
                    return data;
                }
            }
        }
        return data;
    }

    /**
     * 将搜索条件的文字值转换为对应的value
     *
     * @param originalValue 原始值
     * @param key           条件key
     * @return 转换后的value
     */
    public final String mapValue(String originalValue, String key) {
        // A blank name is returned unchanged, so an empty selection stays empty.
        if (StringUtils2.isBlank(originalValue)) {
            return originalValue;
        }

        String result = originalValue;

        // Only education and income are mapped. Any other key returns the input unchanged.
        switch (key) {
            case "education":
                // 学历映射: 学历名称 -> 学历值
                if (popupData != null && ObjectUtils.isNotEmpty(popupData.getEducation_map())) {
                    for (MarriageConditionsPopupData.ConfigData eduData : popupData.getEducation_map()) {
                        // The first entry whose name matches exactly supplies the value. With no
                        // match the name itself is returned.
                        if (originalValue.equals(eduData.getName())) {
                            result = eduData.getValue();
                            break;
                        }
                    }
                }
                break;
            case "income":
                // 收入映射: 收入名称 -> 收入值
                if (popupData != null && ObjectUtils.isNotEmpty(popupData.getIncome_map())) {
                    for (MarriageConditionsPopupData.ConfigData incomeData : popupData.getIncome_map()) {
                        if (originalValue.equals(incomeData.getName())) {
                            result = incomeData.getValue();
                            break;
                        }
                    }
                }
                break;
        }

        return result;
    }

    /**
     * 初始化身高选项
     */
    public final void initHeightOptions() {
        // Builds 52 entries: "不限" at index 0, then "150cm" through "200cm".
        heightOptions = new ArrayList<>();
        heightOptions.add("不限");
        // The upper bound 201 is exclusive, so 200cm is the last entry, which matches the
        // "150|200" range used for "不限" on submit.
        for (int i = 150; i < 201; i++) {
            heightOptions.add(i + "cm");
        }
    }


}
