/*
 * Shows a vertical list of search filters for a nearby-user search, lets the user edit each one
 * through option pickers, an occupation screen or a text dialog, and hands the edited list to a
 * presenter and a results screen. The presenter fills the shared parameters list through onVipInfo
 * and supplies city and district names through onCityDistrictLoaded. The adapter displays that
 * same list object, so changing an entry and then calling notifyItemChanged refreshes its row. An
 * item click stores currentParameter and selectedIndex, and the picker, dialog and activity-result
 * callbacks later write into them. The host must be a NearBySearchActivity, since onAttach casts
 * the context to it.
 */
package com.obdario.nearby.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makx.liv.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.me.model.bean.VipInfoBean;
import com.obdario.nearby.adapter.NearBySearchParameterAdapter;
import com.obdario.nearby.entity.SearchParameterEntity;
import com.obdario.nearby.entity.SearchUserBean;
import com.obdario.nearby.view.NearBySearchActivity;
import com.obdario.nearby.view.NearBySearchListActivity;
import com.obdario.view.activity.OccupationActivity;
import com.misadex.AppLog;
import com.misadex.OptionsPicker;
import com.misadex.NearbySearchContract;
import com.misadex.PreferenceHelper;
import com.misadex.ErrorToast;
import com.misadex.SearchView2;
import com.misadex.StringUtils;
import com.misadex.NearbySearchPresenter;
import com.misadex.TypeMarker2;
import com.misadex.EventSender;
import com.misadex.EventMessage;
import com.misadex.AccostRepository;
import com.misadex.ApiError;
import com.misadex.StringUtils2;
import com.misadex.ListUtil2;
import com.misadex.EventSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.misadex.CommonUtils;
import com.misadex.ActivityNavigator;

@TypeMarker2
public class SearchLevelFragment extends BaseLazyFragment implements SearchView2 {
    /**
     * Bundle keys for the two optional string arguments that onCreate reads.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;
    /**
     * Set in onAttach and cleared in onDetach. It is used only in onLazyLoadVisible, which checks
     * it for null first.
     */
    public NearBySearchActivity nearBySearchActivity;

    /**
     * Backing list of the adapter. It is cleared and refilled in place rather than replaced, so
     * the adapter keeps showing the current entries.
     */
    public List<SearchParameterEntity> parameters = new ArrayList<>();
    public NearBySearchParameterAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Options of the entry being picked. setOptions stores them before showOptionPicker runs for
     * types 1 and 2, and both findOptionIndex and the picker read them.
     */
    public List<SearchParameterEntity.OptionsEntity> options;

    public NearbySearchContract presenter;
    public TextView resetButton;
    public TextView completeButton;
    /**
     * Entry last tapped; the edit callbacks write into it. It is assigned before the click gates,
     * while selectedIndex, its adapter position used for notifyItemChanged, is assigned only after
     * them.
     */
    public SearchParameterEntity currentParameter;
    public int selectedIndex;

    /**
     * Columns of the city picker for type 4: secondLevelNames.get(i) holds the districts for
     * firstLevelNames.get(i).
     */
    public List<String> firstLevelNames;
    public List<List<String>> secondLevelNames;
    public LiveTipsFragmentDialog tipsDialog = null;
    /**
     * Second column for type 2, rebuilt by showOptionPicker. Row i holds the options from i
     * onward, so the upper bound of a range can't fall below the lower bound.
     */
    public List<List<SearchParameterEntity.OptionsEntity>> secondLevelOptions;
    /**
     * Stored by onVipInfo. When it carries buttons, tapping a level 1 entry opens the VIP rights
     * screen instead of an editor.
     */
    public DialogButton dialogButton;

    public SearchLevelFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other kind of host.
        nearBySearchActivity = (NearBySearchActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }

        // The next line calls start() on the presenter field. setPresenter is the only place in
        // this class that assigns that field, so the object built here must call it during
        // construction.
        new NearbySearchPresenter(this);
        presenter.start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept across onCreateView calls. When it is reused, it is first
        // removed from its old parent, because a view can have only one parent.
        if (view == null) {
            view = inflater.inflate(R.layout.ms_fragment_search_level, container, false);
            initViews();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the adapter already exists if the presenter reports back
        // straight away.
        presenter.onAgeChanged("2");
        presenter.onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The presenter null check covers a presenter that never registered itself.
        this.nearBySearchActivity = null;

        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    @Override
    public void setPresenter(@NonNull NearbySearchContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUserSearched(SearchUserBean bean) {
    }

    @Override
    public void onVipInfo(DialogButton buttonInfo, VipInfoBean vipInfoBean, List<SearchParameterEntity> parameterEntities, List<SearchParameterEntity> conditions) {
        // Read later by isDialogButtonHidden.
        dialogButton = buttonInfo;

        // The adapter shows this same list: the ordinary items first, then the senior (level 1) ones.
        parameters.clear();
        parameters.addAll(parameterEntities);
        parameters.addAll(conditions);
        // The whole list is refreshed because both the count and the order of the entries can
        // change.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAccostEvent(ApiError error) {
        // handleErrorAction is inherited from the base fragment.
        handleErrorAction(error);
    }

    @Override
    public void onCityDistrictLoaded(List<String> leftName, List<List<String>> rightName) {
        this.firstLevelNames = leftName;
        this.secondLevelNames = rightName;
    }

    @Override
    public void onLazyLoadVisible() {
        // Clears a first-visit flag, asks the host to redraw its red dot, and then broadcasts an
        // event.
        PreferenceHelper.getInstance().putBoolean("common_key_search_new_first_point", false);

        if (this.nearBySearchActivity != null) {
            nearBySearchActivity.refreshRedPoint();
        }

        EventMessage eventMessage = new EventMessage<Object>("EVENT_CODE_0006", null);
        EventSender.getInstance().sendEvent(eventMessage);
    }

    @Override
    public void onLazyLoadInvisible() {

    }

    @Override
    @EventSubscriber
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);

        String key = eventMessage.getKey();

        // Lets another component push the current filters to the presenter. Unlike the complete
        // button, this opens no screen.
        if ("EVENT_CODE_0005".equals(key)) {
            submitParameters();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled occupation screen may return no intent at all.
        if (data == null) {
            return;
        }

        // Compares the result code with 18004, the same number used as the request code when the
        // occupation screen is launched. An empty job leaves the entry unchanged.
        switch (resultCode) {
            //点击职业返回
            case 18004:

                String job = data.getStringExtra("job");
                if (!TextUtils.isEmpty(job)) {
                    currentParameter.setName(job);
                    currentParameter.setValue(job);
                    adapter.notifyItemChanged(selectedIndex);
                }
                break;
        }
    }

    /**
     * Returns true when there is no button info or its button list is empty. In that case level 1
     * entries are edited like any other entry.
     */
    public final boolean isDialogButtonHidden() {
        return dialogButton == null || !ListUtil2.isNotEmpty(dialogButton.getButton());
    }

    /**
     * Returns true when the gender entry's value equals the user's own gender, or when its name is
     * "不限". It returns false when the user's gender is blank or the gender entry differs from it.
     * The loop stops at the first gender entry that matches.
     */
    public final boolean isSameGenderSelected() {
        String selfGender = ApplicationBase.getUserInfo().getGender();
        AppLog.debugTag("SearchLevelFragment", "用户自己性别:" + selfGender);
        if (StringUtils2.isBlank(selfGender)) {
            return false;
        }
        boolean sameGenderSelected = false;
        for (SearchParameterEntity searchParameterEntity : parameters) {
            if ("gender".equals(searchParameterEntity.getKey())) {
                String sp = searchParameterEntity.getValue();
                if (sp.equals(selfGender) || "不限".equals(searchParameterEntity.getName())) {
                    sameGenderSelected = true;
                    AppLog.debugTag("SearchLevelFragment", "目前选择的性别是是:" + searchParameterEntity.getValue());
                    break;
                }
            }
        }
        AppLog.debugTag("SearchLevelFragment", "目前选择是同性吗:" + sameGenderSelected);
        return sameGenderSelected;
    }

    public final void initViews() {
        recyclerView = view.findViewById(R.id.recyclerView);
        resetButton = view.findViewById(R.id.textViewReset);
        completeButton = view.findViewById(R.id.textViewComplete);

        // The adapter wraps the parameters list itself, not a copy made here.
        adapter = new NearBySearchParameterAdapter(parameters);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores every entry to its default name and value, only on screen. Nothing
                // reaches the presenter until the user taps complete.
                for (SearchParameterEntity searchParameterEntity : parameters) {
                    searchParameterEntity.setName(searchParameterEntity.getNameDefault());
                    searchParameterEntity.setValue(searchParameterEntity.getValueDefault());
                }
                adapter.notifyDataSetChanged();
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter receives the full list, while the results screen receives only the
                // entries that getSelectableParameters keeps.
                presenter.onParametersLoaded(parameters);

                Intent intent = new Intent(getActivity(), NearBySearchListActivity.class);
                intent.putExtra("KEY_DATA", (Serializable)getSelectableParameters());
                startActivity(intent);
            }
        });

        // Checks run in a fixed order: first the VIP gate, then the shape gate, and only then an
        // editor chosen by key and type.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentParameter = (SearchParameterEntity) adapter.getData().get(position);

                // A level 1 entry with buttons present opens the VIP rights screen and is left
                // unedited.
                if (!isDialogButtonHidden() && 1 == currentParameter.getLevel()) {
                    openPicker();
                    return;
                }

                // Shape can't be edited while the selected gender is the user's own or "不限". A
                // toast explains this, and selectedIndex keeps its old value.
                if ("shape".equals(currentParameter.getKey())) {
                    AppLog.debugTag("SearchLevelFragment", "选择的" + currentParameter.getName());
                    if (isSameGenderSelected()) {
                        ErrorToast.show("选择异性方可使用该选项");
                        return;
                    }
                }

                selectedIndex = position;

                // The "job" key wins over the entry's type. Its result comes back in
                // onActivityResult under code 18004.
                if ("job".equals(currentParameter.getKey())) {
                    Intent intent = new Intent(getActivity(), OccupationActivity.class);
                    intent.putExtra("edit_text", "");
                    intent.putExtra("KEY_SHOWCUSTOM", 0);
                    SearchLevelFragment.this.startActivityForResult(intent, 18004);
                } else {
                    String name = currentParameter.getName();
                    String type = currentParameter.getType();
                    // Type 1 is a single column, 2 is a range, 4 is a city and district pair and 3
                    // is free text. Any other type does nothing.
                    switch (type) {
                        case "1":
                            if (ListUtil2.isEmpty(currentParameter.getOptions())) {
                                break;
                            }
                            setOptions(currentParameter.getOptions());
                            try {
                                // Passes the entry's name as the current choice, so the picker
                                // opens on the option with that name.
                                showOptionPicker(0, name, "1");
                            } catch (Exception e) {

                            }
                            break;
                        case "2":
                            if (ListUtil2.isEmpty(currentParameter.getOptions())) {
                                break;
                            }
                            setOptions(currentParameter.getOptions());
                            try {
                                showOptionPicker(0, name, "2");
                            } catch (Exception e) {

                            }
                            break;
                        case "4":
                            // Passes the value rather than the name, because for type 4 the value
                            // holds both columns joined by "|".
                            String content = currentParameter.getValue();

                            try {
                                showOptionPicker(0, content, "4");
                            } catch (Exception e) {

                            }
                            break;
                        case "3":
                            showInputDialog();
                            break;
                    }
                }
            }
        });
    }

    /**
     * 打开LiveTipsFragmentDialog输入框
     */
    public final void showInputDialog() {
        tipsDialog = new LiveTipsFragmentDialog();
        // Builds a text input dialog limited to 10 characters, with the entry's hint as
        // placeholder.
        tipsDialog.setTitleText("请输入您要搜索的" + currentParameter.getTitle());
        tipsDialog.setInputType("INPUT");
        tipsDialog.setCancelText("取消");
        tipsDialog.setConfirmText("确定");
        tipsDialog.setTextColor(Color.parseColor("#000000"));
        tipsDialog.setMaxLength(10);
        tipsDialog.setInputHint(currentParameter.getHintString());

        tipsDialog.setOnTipsClickListener(new LiveTipsFragmentDialog.OnTipsClickListener() {
            @Override
            public void onConfirm(String input) {
                // Empty input resets the entry to the name "不限" with an empty value. Focus then
                // moves to the complete button in both cases.
                if (!StringUtils.isEmpty(input)) {
                    currentParameter.setName(input);
                    currentParameter.setValue(input);
                    adapter.notifyItemChanged(selectedIndex);
                } else {
                    currentParameter.setName("不限");
                    currentParameter.setValue("");
                    adapter.notifyItemChanged(selectedIndex);
                }
                completeButton.setFocusable(true);
                completeButton.setFocusableInTouchMode(true);
                completeButton.requestFocus();
            }

            @Override
            public void cancel() {

            }
        });
        // Without an activity the dialog is still built and kept in tipsDialog, but it is not
        // shown.
        if (getActivity() == null) {
            return;
        }
        tipsDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
    }

    /**
     * Must run before showOptionPicker for types 1 and 2, because findOptionIndex and setPicker
     * read options.
     */
    public final void setOptions(List<SearchParameterEntity.OptionsEntity> option) {
        options = option;
    }

    public final void openPicker() {
        Activity activity = getActivity();
        ActivityNavigator.openVipRights(activity);
    }

    /**
     * Builds the picker, works out the starting indexes, loads the column data and shows it.
     * initialIndex matters only as the fallback inside findOptionIndex.
     */
    public final void showOptionPicker(int initialIndex, final String currentChoice, final String type) {
        OptionsPicker.Builder builder = new OptionsPicker.Builder(getActivity(), new OptionsPicker.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                AppLog.debugTag("SearchLevelFragment", "options1：" + options1);
                // options1 indexes the entry's own options, the same list that setOptions stored
                // before the picker opened.
                if ("1".equals(type)) {
                    SearchParameterEntity.OptionsEntity optionsEntity = currentParameter.getOptions().get(options1);

                    currentParameter.setName(optionsEntity.getName());
                    currentParameter.setValue(optionsEntity.getValue());
                    adapter.notifyItemChanged(selectedIndex);

                    // Choosing the user's own gender or "不限" resets shape to its first option,
                    // matching the shape gate in the click handler. Choosing the other gender
                    // returns early.
                    if ("gender".equals(currentParameter.getKey())) {
                        AppLog.debugTag("SearchLevelFragment", "name:" + currentParameter.getName());
                        boolean sameGenderSelected = isSameGenderSelected();

                        if (!sameGenderSelected && !"不限".equals(currentParameter.getName())) {
                            return;
                        }

                        // 选择同性或不限时，把体型重置为第一项
                        for (int i = 0; i < parameters.size(); i++) {
                            if ("shape".equals(parameters.get(i).getKey())) {
                                parameters.get(i).setValue(parameters.get(i).getOptions().get(0).getValue());
                                parameters.get(i).setName(parameters.get(i).getOptions().get(0).getName());
                                adapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                } else if ("2".equals(type)) {
                    SearchParameterEntity.OptionsEntity optionsEntity1 = currentParameter.getOptions().get(options1);
                    SearchParameterEntity.OptionsEntity optionsEntity2 = secondLevelOptions.get(options1).get(option2);

                    // With options [不限, 150, 160], row 0 holds only 不限, so picking column 0 and
                    // row 0's last item stores "不限" as both name and value.
                    if ((secondLevelOptions.get(options1).size() - 1 == option2) && options1 == 0) {
                        currentParameter.setName("不限");
                        currentParameter.setValue("不限");
                    } else {
                        // When both ends are the same option, the name appears once and its value
                        // is doubled, for example value a gives "a|a".
                        if (optionsEntity1.getName().equals(optionsEntity2.getName())) {
                            currentParameter.setName(optionsEntity1.getName());
                            currentParameter.setValue(optionsEntity1.getValue() + "|" + optionsEntity1.getValue());
                        } else {
                            // The unit is stripped from the left text only. For example, unit
                            // "cm", left "160cm" and right "170cm" give the name "160-170cm" and
                            // the value v1|v2.
                            String leftText = optionsEntity1.getName();

                            if (StringUtils2.isNotEmpty(leftText) && StringUtils2.isNotEmpty(currentParameter.getUnit())) {
                                if (leftText.contains(currentParameter.getUnit())) {
                                    leftText = leftText.substring(0, leftText.indexOf(currentParameter.getUnit()));
                                }
                            }

                            currentParameter.setName(leftText + "-" + optionsEntity2.getName());
                            currentParameter.setValue(optionsEntity1.getValue() + "|" + optionsEntity2.getValue());
                        }
                    }

                    adapter.notifyItemChanged(selectedIndex);
                } else if ("4".equals(type)) {
                    // A district of "不限" becomes the city name, so the entry shows the city alone.
                    // For city A that gives the name "A" and the value "A|不限", and a district
                    // named like its city gives the same result.
                    String lName = firstLevelNames.get(options1);
                    String rName = secondLevelNames.get(options1).get(option2);
                    if ("不限".equals(rName)) {
                        rName = lName;
                    }
                    currentParameter.setName(rName);
                    if (lName.equals(rName)) {
                        currentParameter.setValue(lName + "|不限");
                    } else {
                        currentParameter.setValue(lName + "|" + rName);
                    }
                    adapter.notifyItemChanged(selectedIndex);
                }
            }
        });


        builder.setSubmitText("确定");
        builder.setCancelText("");
        builder.setTitleSize(14);
        builder.setTitleColor(Color.BLACK);
        builder.setSubmitColor(Color.BLUE);
        builder.setCancelColor(Color.BLUE);
        builder.setTitleBgColor(0xFFF3F3F3);
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(14);
        builder.setRestoreItem(false);
        builder.setCyclic(false, false, false);
        builder.setCenterLabel(true);
        builder.setDecorView((ViewGroup) getActivity().getWindow().getDecorView());
        builder.setDialog(false);


        // This index, found in options, is kept for type 1. Types 2 and 4 recompute it below.
        String indexContent = currentChoice;
        int index = -1;

        index = findOptionIndex(initialIndex, indexContent, builder);

        int rightIndex = 0;

        if ("2".equals(type)) {
            // With options [不限, 150, 160, 170], the rows are [不限], [150,160,170], [160,170] and
            // [170].
            secondLevelOptions = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                List<SearchParameterEntity.OptionsEntity> list = new ArrayList<>();
                if ("不限".equals(options.get(i).getName())) {
                    list.add(options.get(i));
                } else {
                    for (int j = i; j < options.size(); j++) {
                        list.add(options.get(j));
                    }
                }

                secondLevelOptions.add(list);
            }

            String leftName = indexContent;
            String rightName = "";

            // Splits a stored range name back into its two ends and adds the unit back to the left
            // end, because option names include it. For example, "160-170cm" with unit "cm" gives
            // the left name "160cm" and the right name "170cm".
            if (indexContent.contains("-")) {
                String splits[] = indexContent.split("-");
                leftName = splits[0];
                rightName = splits[1];
                AppLog.debugTag("SearchLevelFragment", "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + currentParameter.getUnit());

                if (!leftName.contains(currentParameter.getUnit())) {
                    leftName = leftName + currentParameter.getUnit();
                }
            }

            index = findOptionIndex(initialIndex, leftName, builder);

            AppLog.debugTag("SearchLevelFragment", "二级联动 第一项 最终Index:" + index);
            AppLog.debugTag("SearchLevelFragment", "listWheelChild size:" + secondLevelOptions.size());
            AppLog.debugTag("SearchLevelFragment", "listWheel size:" + options.size());

            // The right column starts at 0 when no option in the chosen row has rightName.
            for (int j = 0; j < secondLevelOptions.get(index).size(); j++) {
                if (rightName.equals(secondLevelOptions.get(index).get(j).getName())) {
                    rightIndex = j;
                    break;
                }
            }
        } else if ("4".equals(type)) {
            builder.setLinkage(false);
            indexContent = currentChoice;

            String leftName = indexContent;
            String rightName = "";

            // Splits a stored "city|district" value. A value with no "|" is taken as a city alone,
            // and its right column starts at 0.
            if (indexContent.contains("|")) {
                String splits[] = indexContent.split("\\|");
                leftName = splits[0];
                rightName = splits[1];
                AppLog.debugTag("SearchLevelFragment", "LeftName:" + leftName + ",rightName:" + rightName + " 单位:" + currentParameter.getUnit());
            }

            // The index comes from the first-level names, not from options. If the name is absent,
            // indexOf returns -1, and the picker then starts at the first entry.
            index = firstLevelNames.indexOf(leftName);
            if (index < 0) {
                index = 0;
            }

            AppLog.debugTag("SearchLevelFragment", "二级联动 第一项 最终Index:" + index);
            AppLog.debugTag("SearchLevelFragment", "listWheelChild size:" + firstLevelNames.size());
            AppLog.debugTag("SearchLevelFragment", "listWheel size:" + secondLevelNames.size());

            for (int j = 0; j < secondLevelNames.get(index).size(); j++) {
                if (rightName.equals(secondLevelNames.get(index).get(j))) {
                    rightIndex = j;
                    break;
                }
            }
        }

        // Only two columns are used, so the third index is always 0.
        builder.setSelectOptions(index, rightIndex, 0);

        OptionsPicker pickerView = builder.build();

        if ("1".equals(type)) {
            // defalutPosition is only logged. The starting position was already set through
            // setSelectOptions.
            int defalutPosition = findOptionIndex(initialIndex, indexContent, builder);
            AppLog.debugTag("SearchLevelFragment", "strIndex:" + defalutPosition + "," + "indexContent:" + indexContent);
            if (ListUtil2.isEmpty(options)) {
                AppLog.debugTag("SearchLevelFragment", "==== NULL");
                return;
            }
            pickerView.setPicker(options, null, null);
        } else if ("2".equals(type)) {
            if (ListUtil2.isEmpty(options)) {
                AppLog.debugTag("SearchLevelFragment", "==== NULL");
                return;
            }
            pickerView.setLinkedPicker(options, secondLevelOptions, null);
        } else if ("4".equals(type)) {
            if (ListUtil2.isEmpty(firstLevelNames) || ListUtil2.isEmpty(secondLevelNames)) {
                return;
            }
            // Type 4 loads plain name lists, not option entities.
            pickerView.setLinkedPicker(firstLevelNames, secondLevelNames, null);
        }

        pickerView.show();
    }

    /**
     * Returns the position of the option whose name equals indexContent. Failing that,
     * initialIndex 5 or 6 gives options.size()/3 (9 options give 3) and anything else gives 0. It
     * returns -1 only when options is empty.
     */
    public final int findOptionIndex(int initialIndex, String indexContent, OptionsPicker.Builder builder) {
        int index = -1;
        if (ListUtil2.isEmpty(options)) {
            return -1;
        }

        if (!TextUtils.isEmpty(indexContent)) {
            AppLog.debugTag("SearchLevelFragment", "indexContent:" + indexContent);
            for (int i = 0; i < options.size(); i++) {
                AppLog.debugTag("SearchLevelFragment", "NAME:" + options.get(i).getName());
                if (indexContent.equals(options.get(i).getName())) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                return index;
            }
        }

        if (index < 0) {
            switch (initialIndex) {
                case -1:
                    break;

                case 5:
                    index = options.size() / 3;
                    break;

                case 6:
                    index = options.size() / 3;
                    break;
            }
        }

        if (index < 0) {
            index = 0;
        }

        return index;
    }

    /**
     * Drops each entry whose name is "不限" and also equal to its default name. Every other entry is
     * kept, including one set back to "不限" when its default is something else.
     */
    public final List<SearchParameterEntity> getSelectableParameters() {
        List<SearchParameterEntity> selectableParameters = new ArrayList<>();

        for (SearchParameterEntity parameter : parameters) {
            if (!("不限".equals(parameter.getName()) && parameter.getName().equals(parameter.getNameDefault()))) {
                selectableParameters.add(parameter);
            }
        }

        return selectableParameters;
    }

    /**
     * Makes the same presenter call as the complete button, without opening the results screen.
     */
    public void submitParameters() {
        presenter.onParametersLoaded(parameters);
    }
}
