/*
 * Shows and edits the live-stream beauty settings: five level buttons (0–4), seven seek bars with
 * number labels, and a horizontal filter list. When the view is first built, it reads the saved
 * level, or the default level from LiveListFragment.beautyConfig. It then either restores the
 * user's last saved slider values from prefs or loads that level's preset. Slider changes and
 * level clicks both end in applyBeautyValue, which updates the label, writes the value and the
 * "seted_level__" flag to prefs, and forwards it to beautyListener. The chosen filter lives in
 * filterType, which the filter items read through getSelectedItem and which notifyFilterChanged
 * reports. beautyListener and fragmentManager are never assigned here, so the host must set them.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.makx.liv.R;
import com.obdario.common.activity.BeautySettingActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.fragment.LiveListFragment;
import com.obdario.live.entity.ItemData;
import com.obdario.live.recyclerview.MyRecycleAdapter;
import com.obdario.live.streaming.entity.BeautyLevel;
import com.misadex.BroadcastActions;
import com.misadex.CheckListener;
import com.misadex.ObjectUtils;
import com.misadex.FilterItemBinder;
import com.misadex.ItemBinder2;
import com.misadex.ItemSelectListener;
import com.misadex.PrefsUtils;
import com.misadex.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 美颜配置
 */
public class LiveBeautyConfigFragment extends Fragment implements View.OnClickListener, ItemSelectListener {
    /**
     * Starts at 3 but is overwritten in initViews by loadCurrentLevel, which can return -1; the
     * reset button re-applies whatever level this holds.
     */
    public int currentLevel = 3;
    /**
     * Cached so the layout, listeners and tabs are built only once, even if onCreateView runs
     * again for the same fragment instance.
     */
    public View rootView;
    // 滤镜列表
    public static String[] FILTER_NAMES = {"原图", "棉花糖", "清晰"};
    /**
     * Parallel to FILTER_NAMES by index; initFilterItems reads both arrays at the same position
     * for each name, so this array must be at least as long as FILTER_NAMES.
     */
    public static String[] FILTER_TYPES = {"YUANTU", "KJMianHuaTang", "KJQingXi"};

    public RecyclerView recyclerView;
    public MyRecycleAdapter adapter;
    /**
     * Receives every value change as a numeric code plus a value, a level preset or a filter type;
     * every use is null-checked, so nothing is reported until the host sets it.
     */
    public CheckListener beautyListener;

    public TabLayout tabLayout;
    public LinearLayout layoutBeautySetDown;
    public LinearLayout filterSetLayout;    // 滤镜设置一栏目
    public LinearLayout beautySetLayout;    //美颜设置栏目

    public TextView levelZeroText;
    public TextView levelOneText;
    public TextView levelTwoText;
    public TextView levelThreeText;
    public TextView levelFourText;
    public LinearLayout levelDefaultLayout;    //等级切换
    public TextView resetText;

    public LinearLayout liveBeautySetLayout;
    public SeekBar filterSeekBar;      // 滤镜SeekBar
    public SeekBar pinkSeekBar;        // 粉嫩SeekBar
    public SeekBar reddenSeekBar;      // 红润SeekBar
    public SeekBar beautySeekBar1;     // 美颜SeekBar
    public SeekBar beautySeekBar2;     // 美白SeekBar
    public SeekBar beautySeekBar3;     // 大眼SeekBar
    public SeekBar beautySeekBar4;     // 瘦脸SeekBar

    public TextView filterText;        // 滤镜
    public TextView pinkText;          // 粉嫩
    public TextView reddenText;        // 红润
    public TextView beautyText;        // 美颜
    public TextView whittenText;       // 美白
    public TextView bigEyeText;        // 大眼
    public TextView thinFaceText;      // 瘦脸

    /**
     * Used only by the close click; if null, that click only sends the close broadcast and the
     * fragment stays attached.
     */
    public FragmentManager fragmentManager;

    /**
     * Current filter type string, set from a level preset, from prefs or from a list click; stays
     * null until one of these runs.
     */
    public String filterType;
    public List<ItemBinder2> filterItems;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A reused root view may still be attached to its previous container, and a View can have
        // only one parent, so it is detached before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.view_live_beauty_set_layout, container, false);
            setupViews();
        }
        return rootView;
    }

    public final void setupViews() {
        // 初始化其他视图
        initViews(rootView);
    }

    /**
     * Order matters: the adapter exists before applyBeautyLevel so notifyFilterChanged can refresh
     * it, and the seek-bar listeners are attached only after the saved values have been loaded.
     */
    private void initViews(View view) {
        filterSetLayout = view.findViewById(R.id.ll_filter_set);
        beautySetLayout = view.findViewById(R.id.ll_beauty_set);
        tabLayout = view.findViewById(R.id.tab_layout);
        levelDefaultLayout = view.findViewById(R.id.ll_level_default);

        // 初始化RecyclerView
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Must run before the adapter is built, because the adapter is handed the filterItems
        // list.
        initFilterItems();
        adapter = new MyRecycleAdapter(getActivity(), filterItems);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        liveBeautySetLayout = view.findViewById(R.id.live_beauty_set);
        layoutBeautySetDown = view.findViewById(R.id.layout_beauty_set_down);
        // 美颜等级设置
        levelZeroText = view.findViewById(R.id.tv_set_beauty_level_0);
        levelOneText = view.findViewById(R.id.tv_set_beauty_level_1);
        levelTwoText = view.findViewById(R.id.tv_set_beauty_level_2);
        levelThreeText = view.findViewById(R.id.tv_set_beauty_level_3);
        levelFourText = view.findViewById(R.id.tv_set_beauty_level_4);
        resetText = view.findViewById(R.id.tv_set_beauty_level_reset);

        filterSeekBar = view.findViewById(R.id.live_filter_seekbar);                // 滤镜
        pinkSeekBar = view.findViewById(R.id.live_pink_seekbar1);                   // 粉嫩
        reddenSeekBar = view.findViewById(R.id.live_redden_seekbar2);               // 红润
        beautySeekBar1 = view.findViewById(R.id.live_beauty_seekbar1);              // 美颜
        beautySeekBar2 = view.findViewById(R.id.live_beauty_seekbar2);              // 美白
        beautySeekBar3 = view.findViewById(R.id.live_beauty_seekbar3);              // 大眼
        beautySeekBar4 = view.findViewById(R.id.live_beauty_seekbar4);              // 瘦脸

        filterText = view.findViewById(R.id.tv_filter);      //滤镜
        beautyText = view.findViewById(R.id.tv_beauty);
        whittenText = view.findViewById(R.id.tv_whitten);
        pinkText = view.findViewById(R.id.tv_pink);
        reddenText = view.findViewById(R.id.tv_redden);
        bigEyeText = view.findViewById(R.id.tv_big_eye);
        thinFaceText = view.findViewById(R.id.tv_thin_face);

        // 读取当前美颜等级并应用
        currentLevel = loadCurrentLevel();
        applyBeautyLevel(currentLevel);

        // All these clicks go to onClick, which switches on the view id; ids it does not list are
        // ignored.
        liveBeautySetLayout.setOnClickListener(this);
        layoutBeautySetDown.setOnClickListener(this);
        levelZeroText.setOnClickListener(this);
        levelOneText.setOnClickListener(this);
        levelTwoText.setOnClickListener(this);
        levelThreeText.setOnClickListener(this);
        levelFourText.setOnClickListener(this);
        resetText.setOnClickListener(this);
        filterSeekBar.setOnClickListener(this);
        pinkSeekBar.setOnClickListener(this);
        reddenSeekBar.setOnClickListener(this);;
        beautySeekBar1.setOnClickListener(this);;
        beautySeekBar2.setOnClickListener(this);;
        beautySeekBar3.setOnClickListener(this);;
        beautySeekBar4.setOnClickListener(this);;

        // Bars 1–4 map to types 1–4 in applyBeautyValue. Only these bars get change listeners;
        // pink, redden and filter values reach applyBeautyValue only through setSeekbarClick.
        bindSeekBar(beautySeekBar1, 1);
        bindSeekBar(beautySeekBar2, 2);
        bindSeekBar(beautySeekBar3, 3);
        bindSeekBar(beautySeekBar4, 4);
        bindSeekBar(beautySeekBar4, 4);

        // The labels are filled in directly because applyBeautyLevel set the progress before any
        // change listener was attached, so no listener updated them.
        filterText.setText("" + filterSeekBar.getProgress());
        whittenText.setText("" + beautySeekBar2.getProgress());
        reddenText.setText("" + reddenSeekBar.getProgress());      // 红润
        beautyText.setText("" + beautySeekBar1.getProgress());     // 美颜
        pinkText.setText("" + pinkSeekBar.getProgress());          // 粉嫩
        bigEyeText.setText("" + beautySeekBar3.getProgress());     // 大眼
        thinFaceText.setText("" + beautySeekBar4.getProgress());    // 瘦脸

        // 初始化TabLayout
        initTabs();
    }

    /**
     * Type 0 attaches nothing. fromUser is not checked, so code calls to setProgress that change
     * the value also run applyBeautyValue and overwrite the saved prefs.
     */
    public final void bindSeekBar(SeekBar seekbar, int type) {
        if (type == 0)
            return;
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                applyBeautyValue(type, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Presets are matched by their name string against the decimal level, e.g. level 2 matches
     * name "2". The first match wins, and the result is null when the config is missing or empty
     * or no name matches.
     */
    public static BeautyLevel findBeautyLevel(int level) {
        if (LiveListFragment.beautyConfig != null && ObjectUtils.isNotEmpty(LiveListFragment.beautyConfig.getBeauty())) {
            for (BeautyLevel tmpBleauty : LiveListFragment.beautyConfig.getBeauty()) {
                if (String.valueOf(level).equals(tmpBleauty.getName())) {
                    return tmpBleauty;
                }
            }
        }
        return null;
    }

    /**
     * Both loadCurrentLevel and onClick append "_" to this prefix, so the stored key is prefix
     * plus "_"; any new reader must build the key the same way.
     */
    private static final String BEAYTU_LEVEL = "beauty_current_level_click_";

    /**
     * -1 is the "never saved" sentinel. Only then is the server default_level parsed, and -1 is
     * returned if the config or its default is missing.
     */
    public static int loadCurrentLevel() {
        int beautyLevel = PrefsUtils.getInt(BEAYTU_LEVEL + "_", -1);
        if (beautyLevel == -1 && LiveListFragment.beautyConfig != null && StringUtils.isNotEmpty(LiveListFragment.beautyConfig.getDefault_level()))
            beautyLevel = StringUtils.parseInt(LiveListFragment.beautyConfig.getDefault_level());
        return beautyLevel;
    }

    /**
     * For levels above 0, a "seted_level__" flag of 1 means the user's values were saved, so they
     * are restored from prefs; otherwise the preset fills the sliders. Levels 0 and below clear
     * all sliders and the filter type.
     */
    public final void applyBeautyLevel(int level) {
        if (level > 0) {
            BeautyLevel currentBeautyLevel = selectBeautyLevel(level);
            if (PrefsUtils.getInt("seted_level__", 0) == 1) {
                beautySeekBar1.setProgress(PrefsUtils.getInt("meiyan_", 0));
                beautySeekBar2.setProgress(PrefsUtils.getInt("meibai_", 0));
                beautySeekBar3.setProgress(PrefsUtils.getInt("dayan_", 0));
                beautySeekBar4.setProgress(PrefsUtils.getInt("shoulian_", 0));

                pinkSeekBar.setProgress(PrefsUtils.getInt("pink_", 0));
                reddenSeekBar.setProgress(PrefsUtils.getInt("redden_", 0));
                filterSeekBar.setProgress(PrefsUtils.getInt("filter_", 0));

                filterType = PrefsUtils.getString("filtertype_", "");
            }
             else if (currentBeautyLevel != null) {
                // Preset strengths are fractions scaled to 0–100 and truncated, e.g. "0.456"
                // becomes 45; the filter amount is parsed as a whole number without scaling.
                beautySeekBar1.setProgress((int) (StringUtils.parseFloat(currentBeautyLevel.getBeautify()) * 100));
                beautySeekBar2.setProgress((int) (StringUtils.parseFloat(currentBeautyLevel.getWhiten()) * 100));
                beautySeekBar3.setProgress((int) (StringUtils.parseFloat(currentBeautyLevel.getBigeye()) * 100));
                beautySeekBar4.setProgress((int) (StringUtils.parseFloat(currentBeautyLevel.getSmallface()) * 100));

                 pinkSeekBar.setProgress((int)(StringUtils.parseFloat(currentBeautyLevel.getPink())*100));
                 reddenSeekBar.setProgress((int)(StringUtils.parseFloat(currentBeautyLevel.getRedden())*100));
                 filterSeekBar.setProgress(StringUtils.parseInt(currentBeautyLevel.getFilter_num()));

                 filterType = currentBeautyLevel.getFilter_type();
            }
            // When a preset exists, its filter type replaces the one restored from "filtertype_"
            // in the branch above.
            if (currentBeautyLevel != null) {
                filterType = currentBeautyLevel.getFilter_type();
                // A saved filter value of 0 counts as unset, so the preset's filter amount is
                // written to prefs and shown on the bar.
                if (PrefsUtils.getInt("filter_", 0) == 0 && !TextUtils.isEmpty(currentBeautyLevel.getFilter_num())) {
                    PrefsUtils.putInt("filter_", StringUtils.parseInt(currentBeautyLevel.getFilter_num()));
                    filterSeekBar.setProgress(StringUtils.parseInt(currentBeautyLevel.getFilter_num()));
                }
            }
        } else {
            beautySeekBar1.setProgress(0);
            beautySeekBar2.setProgress(0);
            beautySeekBar3.setProgress(0);
            beautySeekBar4.setProgress(0);

            pinkSeekBar.setProgress(0);
            reddenSeekBar.setProgress(0);
            filterSeekBar.setProgress(0);

            filterType = "";
        }

        // notifyFilterChanged also refreshes the adapter, so the highlighted filter item follows
        // the filterType chosen above.
        updateLevelSelection(level);
        notifyFilterChanged(filterType);
    }

    /**
     * Looks up the preset and records it as current on beautyConfig. If beautyConfig is null, the
     * setCurBeautyLevel call throws, the catch swallows it, and null is returned.
     */
    public static BeautyLevel selectBeautyLevel(int level) {
        BeautyLevel currentBlueLevel = null;
        try {
            if (LiveListFragment.beautyConfig != null && LiveListFragment.beautyConfig.getBeauty() != null)
                currentBlueLevel = findBeautyLevel(level);
            LiveListFragment.beautyConfig.setCurBeautyLevel(currentBlueLevel);
        } catch (Exception e) {
        }
        return currentBlueLevel;
    }
    
    /**
     * Runs for level clicks and reset. It loads the preset for selectLevel (zeros if none), sets
     * all seven bars, highlights the button and pushes all seven values through applyBeautyValue.
     * It returns the preset so onClick can pass it to the listener.
     */
    private BeautyLevel setSeekbarClick(int selectLevel) {
        BeautyLevel currentBlueLevel = null;
        try {
            if (LiveListFragment.beautyConfig != null && LiveListFragment.beautyConfig.getBeauty() != null)
                currentBlueLevel = findBeautyLevel(selectLevel);
            LiveListFragment.beautyConfig.setCurBeautyLevel(currentBlueLevel);
        } catch (Exception e) {
        }

        // All values default to 0, so a level with no preset clears every slider; filterType then
        // keeps its previous value.
        int beautify = 0, whiten = 0, bigEye = 0, thinFaceShape = 0, pink = 0, redden = 0, filter_num = 0;
        if (currentBlueLevel != null) {
            filter_num = StringUtils.parseInt(currentBlueLevel.getFilter_num());
            beautify = (int) (StringUtils.parseFloat(currentBlueLevel.getBeautify()) * 100);
            pink = (int) (StringUtils.parseFloat(currentBlueLevel.getPink()) * 100);
            redden = (int) (StringUtils.parseFloat(currentBlueLevel.getRedden()) * 100);
            whiten = (int) (StringUtils.parseFloat(currentBlueLevel.getWhiten()) * 100);
            bigEye = (int) (StringUtils.parseFloat(currentBlueLevel.getBigeye()) * 100);
            thinFaceShape = (int) (StringUtils.parseFloat(currentBlueLevel.getSmallface()) * 100);

            filterType = currentBlueLevel.getFilter_type();
        }

            // For bars 1–4, a changed progress here already runs applyBeautyValue through the
            // bar's listener; the explicit calls below repeat it and also cover the bars without
            // listeners.
            filterSeekBar.setProgress(filter_num);
            pinkSeekBar.setProgress(pink);
            reddenSeekBar.setProgress(redden);
            beautySeekBar1.setProgress(beautify);
            beautySeekBar2.setProgress(whiten);
            beautySeekBar3.setProgress(bigEye);
            beautySeekBar4.setProgress(thinFaceShape);

            updateLevelSelection(selectLevel);
            AppLogs.e("BeautyUtils", "beautify==" + beautify + "==pink==" + pink + "==whiten==" + whiten + "==redden==" + redden + "==bigeye==" + bigEye + "==smallface==" + thinFaceShape + "==filter==" + filter_num
                    + "==filtertype==" + filterType);

        // Each call also sets "seted_level__" back to 1, so after a reset the preset values become
        // the saved user values.
        applyBeautyValue(1, beautify);
        applyBeautyValue(2, whiten);
        applyBeautyValue(3, bigEye);
        applyBeautyValue(4, thinFaceShape);
        applyBeautyValue(5, pink);
        applyBeautyValue(6, redden);
        applyBeautyValue(7, filter_num);
        notifyFilterChanged(filterType);
        return currentBlueLevel;
    }

    /**
     * Builds one binder per filter name with its index. The fragment itself is passed as the
     * ItemSelectListener, so the binders call back into onItemClick and getSelectedItem.
     */
    public final void initFilterItems() {
        filterItems = new ArrayList<>();
        for (int position = 0; position < FILTER_NAMES.length; position++) {
            ItemData itemData = new ItemData();
            itemData.filterName = FILTER_NAMES[position];
            itemData.filterType = FILTER_TYPES[position];
            itemData.position = position;
            filterItems.add(new FilterItemBinder(getActivity(), itemData, this));
        }
    }

    /**
     * Ids 1–7 are beautify, whiten, big eye, thin face, pink, redden and filter; any other id does
     * nothing. Example: (5, 30) sets the pink label to "30", stores "pink_"=30 with
     * "seted_level__"=1, and reports 9110 with 30.
     */
    public final void applyBeautyValue(int id, int value) {
        String valueStr = value + "";
        switch (id) {
            case 1:
                beautyText.setText(valueStr);
                PrefsUtils.putInts("meiyan_", value, "seted_level__", 1);
                //美颜的水平值  1
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9101, value);
                }
                break;
            case 2:
                whittenText.setText(valueStr);
                PrefsUtils.putInts("meibai_", value, "seted_level__", 1);
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9102, value);
                }
                break;
            case 3:
                bigEyeText.setText(valueStr);
                PrefsUtils.putInts("dayan_", value, "seted_level__", 1);
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9103, value);
                }
                break;
            case 4:
                thinFaceText.setText(valueStr);
                PrefsUtils.putInts("shoulian_", value, "seted_level__", 1);
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9104, value);
                }
                break;
            case 5:
                pinkText.setText(valueStr);
                PrefsUtils.putInts("pink_", value, "seted_level__", 1);
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9110, value);
                }
                break;
            case 6:
                reddenText.setText(valueStr);
                PrefsUtils.putInts("redden_", value, "seted_level__", 1);
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9111, value);
                }
                break;
            case 7:
                filterText.setText(valueStr);
                PrefsUtils.putInts("filter_", value, "seted_level__", 1);
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9113, value);
                }
                break;
        }
    }

    /**
     * Lets the filter binders see which type is current; it may be null before any level or click
     * has set it.
     */
    @Override
    public String getSelectedItem() {
        return filterType;
    }

    /**
     * Reports the type under code 9112, then redraws the whole filter list so the selection mark
     * moves.
     */
    public final void notifyFilterChanged(String filterType) {
        if (beautyListener != null)
            beautyListener.onItemChecked(9112, filterType);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * The type is saved to prefs before the checks, so an empty string is stored too. Clicking the
     * type that is already current saves it but sends no notification.
     */
    @Override
    public void onItemClick(String s) {
        PrefsUtils.putString("filtertype_", s);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (s.equals(filterType)) {
            return;
        }
        filterType = s;
        notifyFilterChanged(s);
    }

    /**
     * Each level button saves the level together with "seted_level__"=1 and reports the preset
     * under its own code. setSeekbarClick runs only inside the listener check, so without a
     * listener a level click changes currentLevel and prefs but not the sliders.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_beauty_level_0:
                currentLevel = 0;
                PrefsUtils.putInts(BEAYTU_LEVEL + "_", 0, "seted_level__", 1);
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9105, setSeekbarClick(0));
                }
                break;
            case R.id.tv_set_beauty_level_1:
                currentLevel = 1;
                PrefsUtils.putInts(BEAYTU_LEVEL + "_", 1, "seted_level__", 1);
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9106, setSeekbarClick(1));
                }
                break;
            case R.id.tv_set_beauty_level_2:
                currentLevel = 2;
                PrefsUtils.putInts(BEAYTU_LEVEL + "_", 2, "seted_level__", 1);
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9107, setSeekbarClick(2));
                }
                break;
            case R.id.tv_set_beauty_level_3:
                currentLevel = 3;
                PrefsUtils.putInts(BEAYTU_LEVEL + "_", 3, "seted_level__", 1);
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9108, setSeekbarClick(3));
                }
                break;
            case R.id.tv_set_beauty_level_4:
                currentLevel = 4;
                PrefsUtils.putInts(BEAYTU_LEVEL + "_", 4, "seted_level__", 1);
                if (beautyListener != null) {
                    beautyListener.onItemChecked(9109, setSeekbarClick(4));
                }
                break;
            // Clears the saved-values flag, then re-applies the preset for currentLevel whether or
            // not a listener is set.
            case R.id.tv_set_beauty_level_reset:
                PrefsUtils.putInt("seted_level__", 0);
                setSeekbarClick(currentLevel);
                break;
            // Closing sends the broadcast first. With a manager, it pops the back stack and also
            // removes this fragment; commitAllowingStateLoss avoids the exception a normal commit
            // throws after the activity's state has been saved.
            case R.id.live_beauty_set:  // 美颜
                ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.CLOSE_BEAUTY_CONFIG_FRAGMENT));
                if (fragmentManager != null) {
                    fragmentManager.popBackStack();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(this);
                    fragmentTransaction.commitAllowingStateLoss();
                    // In BeautySettingActivity, its functionLayout is made visible again once this
                    // panel is removed.
                    if (getActivity() instanceof BeautySettingActivity) {
                        LinearLayout linearLayout = ((BeautySettingActivity) getActivity()).functionLayout;
                        if (linearLayout != null) {
                            linearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Selects exactly one button for levels 0–4; any other value, such as -1, leaves the current
     * selection untouched.
     */
    public final void updateLevelSelection(int level) {
        switch (level) {
            case 0:
                levelZeroText.setSelected(true);
                levelOneText.setSelected(false);
                levelTwoText.setSelected(false);
                levelThreeText.setSelected(false);
                levelFourText.setSelected(false);
                break;
            case 1:
                levelZeroText.setSelected(false);
                levelOneText.setSelected(true);
                levelTwoText.setSelected(false);
                levelThreeText.setSelected(false);
                levelFourText.setSelected(false);
                break;
            case 2:
                levelZeroText.setSelected(false);
                levelOneText.setSelected(false);
                levelTwoText.setSelected(true);
                levelThreeText.setSelected(false);
                levelFourText.setSelected(false);
                break;
            case 3:
                levelZeroText.setSelected(false);
                levelOneText.setSelected(false);
                levelTwoText.setSelected(false);
                levelThreeText.setSelected(true);
                levelFourText.setSelected(false);
                break;
            case 4:
                levelZeroText.setSelected(false);
                levelOneText.setSelected(false);
                levelTwoText.setSelected(false);
                levelThreeText.setSelected(false);
                levelFourText.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * The loop runs for i = 0 only, so a single "美颜" tab is added, shown as selected with white
     * text and a white underline.
     */
    public final void initTabs() {
        for (int i = 0; i < 1; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.item_tab_beauty);

            TextView beautyTabTextView = tab.getCustomView().findViewById(R.id.tv_tab);
            if (i == 0) {
                beautyTabTextView.setText("美颜");
                beautyTabTextView.setTextColor(getResources().getColor(R.color.white));
                tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(R.color.white);
            } else {
                beautyTabTextView.setText("滤镜");
                beautyTabTextView.setTextColor(getResources().getColor(R.color.white_50));
                tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(0);
            }
            tabLayout.addTab(tab);
        }

        // The starting visibility matches that single tab: the level row and beauty sliders are
        // shown, and the filter panel and list are hidden.
        levelDefaultLayout.setVisibility(View.VISIBLE);
        beautySetLayout.setVisibility(View.VISIBLE);
        filterSetLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        // The panel to show or hide is chosen by the tab's text: "美颜" controls the level row and
        // beauty sliders, and any other text controls the filter panel and list.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) return;
                // 获取自定义布局中的 TextView
                TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_tab);
                // Selected tabs get white text and a white underline; onTabUnselected reverts both
                // to the dimmed colour with no underline.
                tabTextView.setTextColor(LiveBeautyConfigFragment.this.getResources().getColor(R.color.white));
                tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(R.color.white);
                if ("美颜".equals(tabTextView.getText().toString())) {
                    levelDefaultLayout.setVisibility(View.VISIBLE);
                    beautySetLayout.setVisibility(View.VISIBLE);
                } else {
                    filterSetLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) return;
                TextView tabTextView = tab.getCustomView().findViewById(R.id.tv_tab);
                tabTextView.setTextColor(LiveBeautyConfigFragment.this.getResources().getColor(R.color.white_50));
                tab.getCustomView().findViewById(R.id.view_line).setBackgroundResource(0);
                if ("美颜".equals(tabTextView.getText().toString())){
                    levelDefaultLayout.setVisibility(View.GONE);
                    beautySetLayout.setVisibility(View.GONE);
                }
                else {
                    filterSetLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
