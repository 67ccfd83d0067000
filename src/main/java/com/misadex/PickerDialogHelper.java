package com.misadex;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.obdario.nearby.entity.SearchParameterEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The marriage condition pickers (one shared instance): age and height as a from/to pair of wheels
 * (the second wheel starting at the first one's pick; its lists reach the listener as the object),
 * education and income over the lists the screen fills from its config.
 * <p>
 * Shows a PickerDialog over an activity. The choice is shared through two static fields: the
 * confirm click sets confirmed and confirmSelection stores selectedIndex; the dismiss listener
 * reads them and resets them for the next picker.
 */
public class PickerDialogHelper {
    /**
     * Both fields are shared by every PickerDialog, so only one picker's choice is held at a time.
     */
    public static boolean confirmed;
    public static int selectedIndex;

    public static PickerDialog showPicker(Activity activity, List<String> items, String title,
                                          View.OnClickListener onConfirm, final OnPickerDismissListener onDismiss) {
        final PickerDialog dialog = new PickerDialog(activity, items, title, onConfirm);
        // The listener gets the dialog itself, so it can still read the wheel after the dialog has
        // closed.
        dialog.setOnDismissListener(d -> {
            if (onDismiss != null) {
                onDismiss.onDismiss(dialog);
            }
        });
        // Over a missing or finishing activity the dialog is built and returned but never shown.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static final int MIN_AGE = 18;
    public static final int MAX_AGE = 80;

    public static PickerDialogHelper instance;
    public final List<SearchParameterEntity.OptionsEntity> ageOptions = new ArrayList<>();
    public final List<String> educationOptions = new ArrayList<>();
    public final List<String> incomeOptions = new ArrayList<>();

    public static synchronized PickerDialogHelper getInstance() {
        if (instance == null) {
            instance = new PickerDialogHelper();
        }
        return instance;
    }

    /** 不限, then the ages MIN_AGE..MAX_AGE (name "n岁", value "n"). */
    public List<SearchParameterEntity.OptionsEntity> getAgeOptions() {
        // Filled only on the first call and then cached in the shared instance: 1 + (80 - 18 + 1)
        // = 64 entries.
        if (ageOptions.isEmpty()) {
            ageOptions.add(ageOption(SearchParameterEntity.OptionsEntity.DEFAULT_NAME, SearchParameterEntity.OptionsEntity.DEFAULT_NAME));
            for (int age = MIN_AGE; age <= MAX_AGE; age++) {
                ageOptions.add(ageOption(age + "岁", String.valueOf(age)));
            }
        }
        return ageOptions;
    }

    public List<String> getEducationOptions() {
        return educationOptions;
    }

    public List<String> getIncomeOptions() {
        return incomeOptions;
    }

    /** The age range: from minAge, to an age not below it (不限 pairs with 不限 only). */
    public void showAgeDialog(Activity activity, Window window, String minAge, String maxAge, OnOptionsSelectListener listener) {
        List<SearchParameterEntity.OptionsEntity> first = getAgeOptions();
        List<List<SearchParameterEntity.OptionsEntity>> second = new ArrayList<>();
        int index1 = 0;
        for (int i = 0; i < first.size(); i++) {
            // 不限 pairs only with itself. For age i the second wheel is the tail from i on, so "to"
            // is never below "from". These are subList views of the cached list.
            second.add(i == 0 ? first.subList(0, 1) : first.subList(i, first.size()));
            // If nothing matches, or minAge is null, the first wheel stays on 不限. The last match
            // wins.
            if (first.get(i).getValue().equals(minAge)) {
                index1 = i;
            }
        }
        int index2 = 0;
        List<SearchParameterEntity.OptionsEntity> to = second.get(index1);
        for (int i = 0; i < to.size(); i++) {
            // maxAge is looked up inside the chosen tail, so its index is relative: from 20 to 25
            // gives index 5.
            if (to.get(i).getValue().equals(maxAge)) {
                index2 = i;
            }
        }
        show(activity, window, first, second, index1, index2, listener);
    }

    /** The height range over the screen's heights (不限 first): to a height not below the from one. */
    public void showHeightDialog(Activity activity, Window window, String minHeight, String maxHeight, List<String> heights, OnOptionsSelectListener listener) {
        List<List<String>> second = new ArrayList<>();
        for (int i = 0; i < heights.size(); i++) {
            second.add(i == 0 ? heights.subList(0, 1) : heights.subList(i, heights.size()));
        }
        // indexOf gives -1 for an unknown or null height, and that is clamped to the first item.
        int index1 = Math.max(0, heights.indexOf(minHeight));
        // Guards an empty height list, where second has no row to search.
        int index2 = index1 < second.size() ? Math.max(0, second.get(index1).indexOf(maxHeight)) : 0;
        show(activity, window, heights, second, index1, index2, listener);
    }

    public void showEducationDialog(Activity activity, Window window, String selected, OnOptionsSelectListener listener) {
        // One wheel only, so the listener's object is null. An unknown selection opens on the
        // first entry.
        show(activity, window, educationOptions, null, Math.max(0, educationOptions.indexOf(selected)), 0, listener);
    }

    public void showIncomeDialog(Activity activity, Window window, String selected, OnOptionsSelectListener listener) {
        show(activity, window, incomeOptions, null, Math.max(0, incomeOptions.indexOf(selected)), 0, listener);
    }

    @SuppressWarnings("unchecked")
    private static <T> void show(Activity activity, Window window, List<T> first, final List<List<T>> second,
                                 int index1, int index2, final OnOptionsSelectListener listener) {
        OptionPicker.OptionPickerBuilder builder = OptionPicker.OptionPickerBuilder.create(activity,
                (option1, option2, option3, view) -> {
                    if (listener != null) {
                        listener.onOptionsSelect(second, option1, option2, option3, view);
                    }
                }, window);
        builder.setSelectOptions(index1, index2, 0);
        OptionPicker<T> picker = builder.build();
        if (second != null) {
            picker.setPicker(first, second);
        } else {
            picker.setPicker(first);
        }
        picker.show();
    }

    private static SearchParameterEntity.OptionsEntity ageOption(String name, String value) {
        SearchParameterEntity.OptionsEntity option = new SearchParameterEntity.OptionsEntity();
        option.setName(name);
        option.setValue(value);
        return option;
    }

    /** The picked indexes; object is the second wheel's lists (null for a one-wheel picker). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(Object object, int option1, int option2, int option3, View v);
    }
}
