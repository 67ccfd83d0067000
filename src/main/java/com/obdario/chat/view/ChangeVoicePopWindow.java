/*
 * Builds a bottom popup with a grid of voice-change choices: original, male, female, child, tomcat
 * and KTV. The constructor zips three parallel resource arrays into ChangeVoiceEntity items for a
 * ChangeVoiceAdapter. After the grid's first layout it spreads the items evenly across its width
 * by computing horizontal spacing from one measured item. Callers handle selections through
 * setOnItemClickListener and can reach the grid and adapter directly.
 */
package com.obdario.chat.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import lib.core.voice.adapter.ChangeVoiceAdapter;
import com.misadex.VersionUtils;

import com.obdario.R;
import com.obdario.chat.entity.ChangeVoiceEntity;
import com.obdario.control.tools.AppLogs;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：变声弹出框
 */
public class ChangeVoicePopWindow implements View.OnClickListener {
    public static final String TAG = "ChangeVoicePopWindow";
    /**
     * Shared by all instances and filled once by the static block below with the indices 0 to 5,
     * positions 1 and 2 swapped.
     */
    public static final List<Integer> sortOrder = new ArrayList<>();
    public PopupWindow popupWindow;
    public GridView gridView;
    public Context context;
    public ChangeVoiceAdapter adapter;
    /**
     * logoResIds, titleResIds and selectedLogoResIds are read by the same index, so they must keep
     * the same length and order; the loop runs over logoResIds.length, and a shorter partner array
     * would throw ArrayIndexOutOfBoundsException.
     */
    public final int[] logoResIds = {
            R.drawable.change_voice_original_sound_selector,
            R.drawable.change_voice_male_sound_selector,
            R.drawable.change_voice_female_sound_selector,
            R.drawable.change_voice_child_sound_selector,
            R.drawable.change_voice_tomcat_sound_selector,
            R.drawable.change_voice_ktv_sound_selector,

    };
    public final int[] titleResIds = {
            R.string.original_sound,
            R.string.male_sound,
            R.string.female_sound,
            R.string.child_sound,
            R.string.tomcat_sound,
            R.string.KTV,
    };
    public final int[] selectedLogoResIds = {
            R.drawable.change_original_icon_solid,
            R.drawable.change_man_icon_solid,
            R.drawable.change_woman_icon_solid,
            R.drawable.change_child_icon_solid,
            R.drawable.change_cat_icon_solid,
            R.drawable.change_ktv_icon_solid,
    };

    /**
     * Two parallel three-entry arrays pairing a tag name with the view id of the logo, title and
     * new-badge views in an item.
     */
    public final String[] logoTags = {"logo", "title", "new"};
    public final int[] itemViewIds = {R.id.iv_change_voice_logoImageView, R.id.tv_change_voice_titleTextView, R.id.iv_change_voice_newImageView};

    static {
        sortOrder.add(0);
        sortOrder.add(2);
        sortOrder.add(1);
        sortOrder.add(3);
        sortOrder.add(4);
        sortOrder.add(5);
    }

    public ChangeVoicePopWindow(Context context) {
        this.context = context;

        //提供布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_change_voice, null);
        ImageView closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(this);
        gridView = view.findViewById(R.id.gv_change_voice);
        // 按照上面的映射关系,拼装自定义列表数据
        List<ChangeVoiceEntity> list = new ArrayList<>();
        for (int i = 0; i < logoResIds.length; i++) {
            ChangeVoiceEntity changeVoiceEntity = new ChangeVoiceEntity();
            changeVoiceEntity.logoResId = logoResIds[i];
            changeVoiceEntity.titleResId = titleResIds[i];
            changeVoiceEntity.selctedLogoResId = selectedLogoResIds[i];
            list.add(changeVoiceEntity);
        }

        adapter = new ChangeVoiceAdapter(ChangeVoicePopWindow.this.context, list);
        gridView.setAdapter(adapter);
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                // 自适应图标之间的间距
                try {
                    // Item 0 is measured without constraints to learn its natural width; the list
                    // built above always has six items, so position 0 exists. Any exception in
                    // this block is swallowed, leaving the grid's own spacing.
                    View itemView = adapter.getView(0, null, gridView);
                    itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int itemViewWidth = itemView.getMeasuredWidth();
                    AppLogs.log(TAG, "itemViewWidth:" + itemViewWidth);
                    // The width left after padding and all the items is shared among the gaps
                    // between columns, rounded to the nearest pixel. Example: width 1080, padding
                    // 30 on each side and 4 columns of 200 give (1080 - 60 - 800) / 3 = 73.3, plus
                    // 0.5, cast to 73.
                    int horizontalSpacing = (int) (1.0f * (gridView.getWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight() - gridView.getNumColumns() * itemViewWidth) /
                            (gridView.getNumColumns() - 1) + 0.5);
                    AppLogs.log(TAG, "HorizontalSpacing:" + horizontalSpacing);
                    gridView.setHorizontalSpacing(horizontalSpacing);
                } catch (Exception e) {
                }

                // The listener removes itself whether or not the spacing step failed, so the
                // adjustment runs only after the first layout pass; the removal method was renamed
                // at API 16, hence the version check.
                if (VersionUtils.isApi16OrLater()) {
                    gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        // Full width, as tall as its content and focusable; the empty ColorDrawable background
        // goes with it so outside touches can close the popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.BigExpressPopupWindow);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
    }

    public GridView getGridView() {
        return gridView;
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public ChangeVoiceAdapter getAdapter() {
        return adapter;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.popupWindow.setOnDismissListener(dismissListener);
    }

    /**
     * Item clicks go straight to the grid; the popup does not track the chosen voice itself.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.gridView.setOnItemClickListener(onItemClickListener);
    }
}
