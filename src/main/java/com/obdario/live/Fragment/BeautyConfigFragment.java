/*
 * A bottom panel for live-stream beauty settings, with three tabs for skin-beauty parameters,
 * filters and preset styles, each shown as a horizontal list. onCreateView inflates the layout
 * once and calls initData. That runs loadConfig to fill the lists and the working beautyConfig,
 * then initViews to bind views and listeners. Tab changes, list taps and slider drags all edit
 * beautyConfig and report each change through the optional CheckListener with numeric event codes.
 * A recover button restores the saved defaults after confirmation, and its selected state is kept
 * in preferences. onDestroyView caches the working config as JSON.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.im.data.avc.beauty.BeautyConfigBean;
import com.rensavio.im.data.avc.beauty.BeautyInfoBean;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.misadex.AppUtils;
import com.misadex.AppEnv;
import com.misadex.AppLog;
import com.misadex.BroadcastActions;
import com.misadex.BeautyConfigStore;
import com.misadex.CustomObdarioDialog;
import com.misadex.CacheManager;
import com.misadex.CheckListener;
import com.misadex.CommonDialog;
import com.misadex.GsonHolder;
import com.misadex.ItemSelectListener;
import com.misadex.ObjectUtils;
import com.misadex.PreferenceHelper2;
import com.misadex.PrefsUtils;
import com.misadex.ToastUtil2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.faceunity.nama.ui.CheckBoxCompat;
import com.faceunity.nama.ui.CheckGroup;
import com.faceunity.nama.ui.TouchStateImageView;
import com.makx.liv.R;
import com.obdario.common.activity.BeautySettingActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.adapter.BeautyAdapter;
import com.obdario.live.streaming.entity.BeautyConfig;
import com.obdario.live.view.SeekSlider;
import com.dorrerel.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles view clicks itself, and as an ItemSelectListener it records the last non-empty selection
 * in currentType.
 */
public class BeautyConfigFragment extends Fragment implements View.OnClickListener, ItemSelectListener {

    /**
     * Tab keys are compared with TextUtils.equals in showTab and in the item-click handler; they
     * are public static but not final.
     */
    public static String TYPE_BEAUTY = "beauty";
    public static String TYPE_FILTER = "filter";
    public static String TYPE_STYLE = "style";
    /**
     * KEY_BEAUTY_CONFIG names the CacheManager entry written in onDestroyView; KEY_BEAUTY_MODIFY
     * names the preference flag kept in step with the recover icon's selected state.
     */
    public static String KEY_BEAUTY_CONFIG = "key_beauty_config";
    public static String KEY_BEAUTY_MODIFY = "key_beauty_modify";

    /**
     * Filled by loadConfig only with entries whose show value is "1"; the click and slider
     * handlers index these lists by adapter position, so each list must stay in step with its
     * adapter's data.
     */
    public List<BeautyConfigBean> styleList = new ArrayList<>();
    public List<BeautyInfoBean> beautyList = new ArrayList<>();
    public List<BeautyInfoBean> filterList = new ArrayList<>();
    public CheckGroup radioGroup;
    public RecyclerView skinRecyclerView;
    public RecyclerView filterRecyclerView;
    public RecyclerView styleRecyclerView;
    public BeautyAdapter skinAdapter;
    public BeautyAdapter filterAdapter;
    public BeautyAdapter styleAdapter;
    public LinearLayout bottomView;
    public FragmentManager fragmentManager;
    /**
     * Stays null when the store has nothing; resetBeautyConfig then leaves beautyConfig unchanged.
     */
    public BeautyConfigBean savedConfig; //默认美颜配置，恢复时使用
    public CheckBoxCompat skinBeautyCheck;
    public CheckBoxCompat filterCheck;
    public CheckBoxCompat faceShapeCheck;
    public ImageView recoverIcon;
    public TextView recoverText;
    public LinearLayout recoverLayout;
    /**
     * Optional receiver of every change; each call site checks it for null first.
     */
    public CheckListener listener;
    public ImageView indicator1;
    public ImageView indicator2;
    public ImageView indicator3;
    public View rootView;

    /**
     * Press-and-hold button that temporarily switches the effect off for comparison; see the touch
     * listener in initViews.
     */
    public TouchStateImageView compareView;
    public Group seekbarGroup;
    public SeekSlider seekSlider;

    /**
     * 美颜配置实体类
     **/
    public BeautyConfigBean beautyConfig = new BeautyConfigBean();

    /**
     * 当前选中项
     */
    public String currentType;

    /**
     * 绑定控件
     */
    private void initViews(View view) {
        // Must run after loadConfig, because the emptiness of styleList decides here whether the
        // style tab and its adapter exist at all.
        compareView = view.findViewById(R.id.iv_compare);
        seekbarGroup = view.findViewById(R.id.group_seekbar);
        seekSlider = view.findViewById(R.id.beauty_seek_bar);
        bottomView = view.findViewById(R.id.fyt_bottom_view);
        radioGroup = view.findViewById(R.id.beauty_radio_group);
        skinBeautyCheck = view.findViewById(R.id.beauty_radio_skin_beauty);
        filterCheck = view.findViewById(R.id.beauty_radio_filter);
        faceShapeCheck = view.findViewById(R.id.beauty_radio_face_shape);
        recoverLayout = view.findViewById(R.id.lyt_beauty_recover);
        recoverIcon = view.findViewById(R.id.iv_beauty_recover);
        recoverText = view.findViewById(R.id.tv_beauty_recover);

        indicator1 = view.findViewById(R.id.ivChecked1);
        indicator2 = view.findViewById(R.id.ivChecked2);
        indicator3 = view.findViewById(R.id.ivChecked3);
        skinRecyclerView = view.findViewById(R.id.recycler_view_beauty);
        filterRecyclerView = view.findViewById(R.id.recycler_view_filter);
        styleRecyclerView = view.findViewById(R.id.recycler_view_style);
        // The slider container and bottom area get listeners that fall to the default branch of
        // onClick, so taps on them are consumed and do nothing.
        view.findViewById(R.id.csl_seekbar).setOnClickListener(this);
        bottomView.setOnClickListener(this);
        skinBeautyCheck.setOnClickListener(this);
        filterCheck.setOnClickListener(this);
        faceShapeCheck.setOnClickListener(this);
        recoverLayout.setOnClickListener(this);
        view.findViewById(R.id.live_beauty_set).setOnClickListener(this);

        // The radio listener reads skinAdapter and seekbarGroup, so the first radioGroup.check
        // below is placed after both are set up.
        initRadioListener();

        setupSeekBar();

        // setupRecyclerAdapter returns the adapter it creates, so the result must be assigned back
        // to the field.
        skinAdapter = setupRecyclerAdapter(skinAdapter, skinRecyclerView, beautyList, R.layout.list_item_control_title_image_circle, TYPE_BEAUTY);

        filterAdapter = setupRecyclerAdapter(filterAdapter, filterRecyclerView, filterList, R.layout.list_item_control_title_image_circle, TYPE_FILTER);

        // With no visible styles, styleAdapter stays null and the face-shape tab and its list are
        // hidden.
        if (ObjectUtils.isNotEmpty(styleList)) {
            faceShapeCheck.setVisibility(View.VISIBLE);
            styleAdapter = setupRecyclerAdapter(styleAdapter, styleRecyclerView, styleList, R.layout.list_item_control_title_image_circle, TYPE_STYLE);
        } else {
            faceShapeCheck.setVisibility(View.GONE);
            styleRecyclerView.setVisibility(View.GONE);
        }
        // Starts on the skin-beauty tab; this goes through the same path as a user tab switch.
        radioGroup.check(R.id.beauty_radio_skin_beauty);

        // Pressing sends code 0 with "BeautyOff" and releasing sends code 1 with "BeautyOn";
        // returning true keeps the gesture so the release arrives here.
        compareView.setOnTouchStateListener(new TouchStateImageView.OnTouchStateListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (listener != null) {
                            listener.onItemChanged(0, "BeautyOff", null, null);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (listener != null) {
                            listener.onItemChanged(1, "BeautyOn", null, null);
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // The icon starts unselected, so a stored false changes nothing, while a stored true
        // selects it and writes the flag again.
        updateRecoverState(PreferenceHelper2.getInstance().getBoolean3(KEY_BEAUTY_MODIFY, false));
    }

    /**
     * Creates the adapter when it is null, then returns it unbound if there is no RecyclerView,
     * the layout id is -1 or the activity is destroyed. Otherwise it attaches a horizontal layout
     * and a click handler whose behavior depends on type.
     */
    public final BeautyAdapter setupRecyclerAdapter(BeautyAdapter mRecyclerAdapter, RecyclerView mRecyclerView, List mItemList, @IdRes int layoutId, final String type) {
        if (mRecyclerAdapter == null) {
            mRecyclerAdapter = new BeautyAdapter(layoutId, mItemList);
        }

        if (mRecyclerView == null) {
            return mRecyclerAdapter;
        }

        if (layoutId == -1) {
            return mRecyclerAdapter;
        }

        if (AppUtils.isContextDestroyed(getActivity())) {
            return mRecyclerAdapter;
        }

        // With no item animator, the notifyItemChanged calls below redraw the selection highlight
        // without change animations.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setAdapter(mRecyclerAdapter);

        mRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view1, int position) {
                BeautyAdapter tmpAdapter = (BeautyAdapter) adapter;
                if (tmpAdapter == null) return;
                // Both the new row and the previously selected row are refreshed; the old index is
                // bounds-checked because -1 means nothing was selected.
                int lastIndex = tmpAdapter.getSelectedPosition();
                tmpAdapter.setSelectedPosition(position);
                tmpAdapter.notifyItemChanged(position);
                if (lastIndex >= 0 && lastIndex < adapter.getData().size()) tmpAdapter.notifyItemChanged(lastIndex);

                if (TextUtils.equals(TYPE_BEAUTY, type)) {
                    // Moves the slider to the stored intensity for this key, for example 0.35 to
                    // progress 35, then reports the whole config with code 100001.
                    BeautyInfoBean beautyInfo = beautyList.get(position);
                    float paramIntensity = beautyConfig.getParamIntensity(beautyInfo.getKey());
                    setIntensity(paramIntensity);
                    if (listener != null)
                        listener.onItemChanged(100001, beautyConfig, null, null);
                    seekbarGroup.setVisibility(View.VISIBLE);

                } else if (TextUtils.equals(TYPE_FILTER, type)) {
                    BeautyInfoBean beautyFilter = filterList.get(position);
                    // Only a switch to a different filter resets its strength to
                    // default_value/100, so a default of 60 gives 0.6 and slider 60; tapping the
                    // current filter again keeps the edited filter_num.
                    float defaultFilter_num = beautyConfig.getFilter_num();
                    if (!TextUtils.equals(beautyConfig.getFilter_type(), beautyFilter.getKey())) {
                        beautyConfig.setFilter_type(beautyFilter.getKey());
                        defaultFilter_num = StringUtil.cInt(beautyFilter.getDefault_value())/100f;
                        beautyConfig.setFilter_num(defaultFilter_num);
                    }

                    // The filter keyed "origin" hides the slider; any other filter shows it at the
                    // current strength.
                    if ("origin".equals(beautyFilter.getKey())) {
                        seekbarGroup.setVisibility(View.GONE);
                    } else {
                        seekbarGroup.setVisibility(View.VISIBLE);
                        setIntensity(defaultFilter_num);
                    }
                    if (listener != null)
                        listener.onItemChanged(100002, beautyFilter.getKey(), defaultFilter_num, null);
                    // Any filter tap marks the settings as modified, even a tap on the filter
                    // already in use.
                    updateRecoverState(true);

                } else if (TextUtils.equals(TYPE_STYLE, type)) {
                    // The Gson round trip builds a new bean from the style entry, so later edits
                    // to beautyConfig do not touch styleList; this path does not change the
                    // recover state.
                    beautyConfig = GsonHolder.gson.fromJson(GsonHolder.gson.toJson(styleList.get(position)), BeautyConfigBean.class);
                    if (listener != null)
                        listener.onItemChanged(100001, beautyConfig, null, null);
                }
            }
        });
        return mRecyclerAdapter;
    }

    public final void setupSeekBar() {
        // The slider works in whole percent, 0 to 100, and onProgressChanged maps it to
        // intensities from 0.0 to 1.0.
        seekSlider.setMax(100);
        seekSlider.setProgressLeftColor(Color.parseColor("#FFFF1556"));
        seekSlider.setThumbColor(Color.WHITE);
        seekSlider.setTextSize(16);
        seekSlider.setThumbRadius(8);
        seekSlider.setShowText(true);
        seekSlider.setProgressRightColor(Color.parseColor("#80FFFFFF"));

        seekSlider.setOnProgressChangeListener(new SeekSlider.ProgressChangeListener() {
            @Override
            public void onProgressChanged(SeekSlider seekSlider, int progress, boolean fromUser) {
                AppLog.errorTag("BeautyConfigFragment", progress+"");
                // Every change is logged, but only user-driven changes edit the config.
                if (!fromUser) return;

                // For example, progress 45 becomes 0.45.
                float value = progress * 1.0f / 100;
                // The checked tab picks the target; the face-shape branch is empty, so dragging
                // there changes nothing.
                if (radioGroup.getCheckedCheckBoxId() == R.id.beauty_radio_skin_beauty) {
                    int activatedIndex = skinAdapter.getSelectedPosition();
                    // Ignores the drag when no item in the active list is selected.
                    if (activatedIndex < 0 || skinAdapter.getData().size() <= activatedIndex) return;

                    BeautyInfoBean beautyInfo = beautyList.get(activatedIndex);
                    beautyConfig.setParamIntensity(beautyInfo.getKey(), value);

                    if (listener != null)
                        listener.onItemChanged(100001, beautyInfo.getKey(), value, beautyConfig.getParamRate(beautyInfo.getKey()));
                    updateRecoverState(true);
                } else if (radioGroup.getCheckedCheckBoxId() == R.id.beauty_radio_filter) {
                    int activatedIndex = filterAdapter.getSelectedPosition();
                    if (activatedIndex < 0 || filterAdapter.getData().size() <= activatedIndex) return;

                    BeautyInfoBean beautyInfo = filterList.get(activatedIndex);
                    // Filter drags pass the selected filter key together with the new strength.
                    beautyConfig.setFilterIntensity(beautyInfo.getKey(), value);
                    if (listener != null)
                        listener.onItemChanged(100002, beautyInfo.getKey(), value, null);
                    updateRecoverState(true);
                } else if (radioGroup.getCheckedCheckBoxId() == R.id.beauty_radio_face_shape) {
                }
            }
        });
    }

    public final void initData() {
        // loadConfig has to come first, since initViews builds the adapters and tab visibility
        // from the lists it fills.
        loadConfig();
        initViews(rootView);
    }

    @Override
    public String getSelectedItem() {
        // Returns the value last stored by onItemClick, or null before any non-empty selection.
        return currentType;
    }

    /**
     * 加载美颜配置
     */
    public final void loadConfig() {
        // When no saved config is available, this shows a centered toast and stops, leaving all
        // three lists empty and beautyConfig as the initial empty bean.
        savedConfig = BeautyConfigStore.loadBeautyConfig();
        if (savedConfig == null) {
            ToastUtil2.showCenter("网络开小差，请回到首页后再重试");
            return;
        }
        beautyConfig = BeautyConfigStore.getCurrentBeautyConfig();
        // The list sources come from the static LiveListFragment.beautyConfig; when it is null the
        // lists stay empty. Entries are appended without clearing, and this runs once per fragment
        // because onCreateView calls initData only while rootView is null.
        BeautyConfig mBeautyConfig = LiveListFragment.beautyConfig;
        if (mBeautyConfig != null) {
            List<BeautyInfoBean> mBeautyList = mBeautyConfig.getBeauty_list_config();
            for (BeautyInfoBean config : mBeautyList) {
                if (TextUtils.equals(config.getShow(), "1")) {
                    beautyList.add(config);
                }
            }
            ArrayList<BeautyInfoBean> mFilterList = LiveListFragment.beautyConfig.getFilter_list_config();
            if (ObjectUtils.isNotEmpty(mFilterList)) {
                for (BeautyInfoBean config : mFilterList) {
                    if (TextUtils.equals(config.getShow(), "1")) {
                        filterList.add(config);
                    }
                }
            }
            List<BeautyConfigBean> mStyleList = LiveListFragment.beautyConfig.getStyle_list_config();
            if (ObjectUtils.isNotEmpty(mStyleList)) {
                for (BeautyConfigBean configBean : mStyleList) {
                    if (TextUtils.equals(configBean.getShow(), "1")) {
                        styleList.add(configBean);
                    }
                }
            }
        }
    }

    public final void initRadioListener() {
        // Each tab switch updates the list and indicator through showTab, sets the slider for the
        // current selection and reports to the listener.
        radioGroup.setOnCheckedChangeListener(new CheckGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CheckGroup group, @IdRes int checkedId) {
                // This can be null after a style entry, since those assignments replace
                // beautyConfig with a copy of a list element.
                if (beautyConfig == null) return;
                // On the skin tab the slider is hidden until an item is selected; otherwise it
                // shows that item's stored intensity.
                if (R.id.beauty_radio_skin_beauty == checkedId) {
                    showTab(TYPE_BEAUTY);
                    int activatedIndex = skinAdapter.getSelectedPosition();
                    if (activatedIndex < 0 || skinAdapter.getData().size() <= activatedIndex) {
                        seekbarGroup.setVisibility(View.GONE);
                        return;
                    } else {
                        seekbarGroup.setVisibility(View.VISIBLE);
                    }
                    BeautyInfoBean beautyInfo = beautyList.get(activatedIndex);
                    float paramIntensity = beautyConfig.getParamIntensity(beautyInfo.getKey());
                    setIntensity(paramIntensity);
                    if (listener != null)
                        listener.onItemChanged(100001, beautyConfig, null, null);
                } else if (R.id.beauty_radio_filter == checkedId) {
                    showTab(TYPE_FILTER);
                    // Unlike an item tap, entering the filter tab always resets filter_type and
                    // filter_num to the selected item's default, replacing any strength set with
                    // the slider.
                    int activatedIndex = filterAdapter.getSelectedPosition();
                    if (activatedIndex < 0 || filterAdapter.getData().size() <= activatedIndex) {
                        seekbarGroup.setVisibility(View.GONE);
                        return;
                    }
                    BeautyInfoBean beautyFilter = filterList.get(activatedIndex);
                    beautyConfig.setFilter_type(beautyFilter.getKey());
                    float defaultFilter_num = StringUtil.cInt(beautyFilter.getDefault_value())/100f;
                    beautyConfig.setFilter_num(defaultFilter_num);
                    if ("origin".equals(beautyFilter.getKey())) {
                        seekbarGroup.setVisibility(View.GONE);
                    } else {
                        seekbarGroup.setVisibility(View.VISIBLE);
                        setIntensity(defaultFilter_num);
                    }
                    if (listener != null)
                        listener.onItemChanged(100002, beautyFilter.getKey(), defaultFilter_num, null);

                } else if (R.id.beauty_radio_face_shape == checkedId) {
                    // The style tab never shows the slider; it re-applies a fresh copy of the
                    // selected style and marks the settings as modified.
                    seekbarGroup.setVisibility(View.GONE);
                    showTab(TYPE_STYLE);
                    int activatedIndex = styleAdapter.getSelectedPosition();
                    if (activatedIndex < 0 || styleAdapter.getData().size() <= activatedIndex) return;
                    beautyConfig = GsonHolder.gson.fromJson(GsonHolder.gson.toJson(styleList.get(activatedIndex)), BeautyConfigBean.class);
                    if (listener != null && beautyConfig != null)
                        listener.onItemChanged(100001, beautyConfig, null, null);

                    updateRecoverState(true);
                }
            }
        });
    }

    /**
     * Can be set at any time; a null listener only turns off the change reports.
     */
    public void setListener(CheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The tab buttons route through radioGroup.check, so the tab logic runs in one place,
            // the radio listener.
            case R.id.beauty_radio_skin_beauty:
            case R.id.beauty_radio_filter:
            case R.id.beauty_radio_face_shape:
                radioGroup.check(view.getId());
                break;
            case R.id.live_beauty_set:
                // Closing broadcasts first, then pops and removes this fragment, but only when a
                // FragmentManager was given through setFragmentManager; inside
                // BeautySettingActivity it also shows that activity's functionLayout again.
                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.CLOSE_BEAUTY_CONFIG_FRAGMENT));
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(this);
                    fragmentTransaction.commitAllowingStateLoss();

                    if (getActivity() instanceof BeautySettingActivity){
                        LinearLayout llPreviewTab = ((BeautySettingActivity) getActivity()).functionLayout;
                        if(llPreviewTab != null) {
                            llPreviewTab.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.lyt_beauty_recover:
                // Works only while the icon is selected, meaning settings were changed; confirming
                // restores savedConfig, reports the whole config and clears the modified flag.
                if (recoverIcon.isSelected()) {
                    CustomObdarioDialog confirmDialog = new CustomObdarioDialog(getActivity());
                    confirmDialog.setMessageWithService("确认将所有的参数恢复到默认吗？");
                    confirmDialog.setTitle("温馨提示");
                    confirmDialog.setButtonTexts("确认", "取消", null);
                    confirmDialog.setButtons(DialogEnum.DialogType.ok_cancel, (pick, dialog, data, clickedView) -> {
                        if (DialogEnum.DialogPick.ok.equals(pick)) {
                            resetBeautyConfig();
                            if (listener != null)
                                listener.onItemChanged(100001, beautyConfig, null, null);
                            updateRecoverState(false);
                            // After a reset on the skin tab, the slider follows the restored
                            // intensity and the filter selection is cleared. On the filter tab the
                            // slider is hidden and the selection cleared, and the style tab gets
                            // no extra refresh.
                            if (skinRecyclerView.getVisibility() == View.VISIBLE) {
                                int activatedIndex = skinAdapter.getSelectedPosition();
                                // This return leaves only the dialog callback, skipping the
                                // filter-selection clearing below.
                                if (activatedIndex < 0 || skinAdapter.getData().size() <= activatedIndex) return;
                                BeautyInfoBean beautyInfo = beautyList.get(activatedIndex);
                                float paramIntensity = beautyConfig.getParamIntensity(beautyInfo.getKey());
                                setIntensity(paramIntensity);

                                int lastIndex = filterAdapter.getSelectedPosition();
                                if (lastIndex >= 0) {
                                    filterAdapter.setSelectedPosition(-1);
                                    filterAdapter.notifyItemChanged(lastIndex);
                                }
                            } else if (filterRecyclerView.getVisibility() == View.VISIBLE) {
                                seekbarGroup.setVisibility(View.GONE);
                                int lastIndex = filterAdapter.getSelectedPosition();
                                filterAdapter.setSelectedPosition(-1);
                                if (lastIndex >= 0 && filterAdapter.getData().size() > lastIndex)
                                    filterAdapter.notifyItemChanged(lastIndex);
                            }
                        }
                    });
                    confirmDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation; it is detached from its old parent so the
        // framework can attach it again, and initData runs only on first inflation.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.view_beauty_set_layout, container, false);
            initData();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Writes the working config as JSON under KEY_BEAUTY_CONFIG each time the view is torn
        // down.
        CacheManager.getInstance().putJson(KEY_BEAUTY_CONFIG, GsonHolder.gson.toJson(beautyConfig));
        super.onDestroyView();
        if (AppEnv.debugFlag) AppLog.warnTag("BeautyConfigFragment", "onDestroyView: 保存美颜数据：" + beautyConfig + "");
    }

    @Override
    public void onItemClick(String data) {
        // The value is written to preferences before the empty and duplicate checks, so even empty
        // or repeated values are stored.
        PrefsUtils.putString("filtertype_", data);
        if (TextUtils.isEmpty(data))
            return;

        if (data.equals(currentType))
            return;

        currentType = data;
    }

    public final void resetBeautyConfig() {
        if (savedConfig == null) return;
        // Deep copy through JSON, so later edits to beautyConfig cannot change savedConfig.
        String jsonString = GsonHolder.gson.toJson(savedConfig);
        beautyConfig = GsonHolder.gson.fromJson(jsonString, BeautyConfigBean.class);
    }

    public final void updateRecoverState(boolean value) {
        // Returns early when the state is unchanged, which also skips the preference write.
        if (recoverIcon.isSelected() == value) return;
        recoverIcon.setSelected(value);
        if (value) {
            // getContext needs the fragment to be attached when this runs.
            recoverText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            recoverText.setTextColor(ContextCompat.getColor(getContext(), R.color.translucent_white_40));
        }
        PreferenceHelper2.getInstance().putBooleanAsync(KEY_BEAUTY_MODIFY, value);
    }

    public final void setIntensity(float value) {
        // The cast truncates rather than rounds, so 0.456 becomes progress 45.
        int progress = (int) (value * 100);
        seekSlider.setProgress(progress);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public final void showTab(String tab) {
        // Indicators become INVISIBLE and keep their space, while lists become GONE; an unknown
        // tab string hides all three lists.
        indicator1.setVisibility(TextUtils.equals(tab, TYPE_BEAUTY) ? View.VISIBLE : View.INVISIBLE);
        skinRecyclerView.setVisibility(TextUtils.equals(tab, TYPE_BEAUTY) ? View.VISIBLE : View.GONE);

        indicator2.setVisibility(TextUtils.equals(tab, TYPE_FILTER) ? View.VISIBLE : View.INVISIBLE);
        filterRecyclerView.setVisibility(TextUtils.equals(tab, TYPE_FILTER) ? View.VISIBLE : View.GONE);

        indicator3.setVisibility(TextUtils.equals(tab, TYPE_STYLE) ? View.VISIBLE : View.INVISIBLE);
        styleRecyclerView.setVisibility(TextUtils.equals(tab, TYPE_STYLE) ? View.VISIBLE : View.GONE);

        // The recover button appears only on the skin-beauty and filter tabs.
        recoverLayout.setVisibility( (TextUtils.equals(tab, TYPE_BEAUTY) || TextUtils.equals(tab, TYPE_FILTER))? View.VISIBLE : View.GONE);
    }
}
