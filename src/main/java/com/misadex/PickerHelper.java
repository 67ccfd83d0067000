package com.misadex;

import android.content.Context;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile editor's two-level wheel pickers: the linked picker over the region lists (first
 * level and, per first-level item, its second level) that the profile presenter loads, and the
 * occupation picker (groups and their jobs). The region lists stay here, so the picker open while
 * they arrive is refreshed with them.
 */
public class PickerHelper {
    public static PickerHelper instance;
    public List<String> firstOptions = new ArrayList<>();
    public List<List<String>> secondOptions = new ArrayList<>();
    /** The linked region picker last shown, refreshed when new lists arrive. */
    public OptionPicker<String> linkagePicker;

    /**
     * Synchronized so that two threads making the first call still share one helper and one set of
     * region lists.
     */
    public static synchronized PickerHelper getInstance() {
        if (instance == null) {
            instance = new PickerHelper();
        }
        return instance;
    }

    public List<String> getFirstOptions() {
        return firstOptions;
    }

    public void setFirstOptions(List<String> options) {
        // A null list becomes an empty one, so showPicker's indexOf and size calls never see null.
        firstOptions = options != null ? options : new ArrayList<>();
    }

    public List<List<String>> getSecondOptions() {
        return secondOptions;
    }

    public void setSecondOptions(List<List<String>> options) {
        // Same null rule as setFirstOptions.
        secondOptions = options != null ? options : new ArrayList<>();
    }

    /** Hands the current lists to the region picker shown last, if any. */
    public void refreshPicker() {
        if (linkagePicker != null) {
            linkagePicker.setPicker(firstOptions, secondOptions);
        }
    }

    /**
     * Shows the linked region picker with the current lists, its wheels on default1 / default2
     * (the first item where a value is not in the lists).
     */
    public OptionPicker<String> showLinkagePicker(Context context, Window window, String default1, String default2,
                                                  String title, OnPickerSelectListener listener) {
        linkagePicker = showPicker(context, window, title, firstOptions, secondOptions, default1, default2,
                (options1, option1, option2, option3, v) -> {
                    if (listener != null) {
                        // Passes firstOptions as it stands at selection time. If the lists were
                        // replaced after opening, the listener gets the new list, not the one the
                        // wheels were built from.
                        listener.onSelect(firstOptions, option1, option2, option3, v);
                    }
                });
        return linkagePicker;
    }

    /** Shows the occupation picker over the groups and their jobs, its wheels on the given job. */
    public OptionPicker<String> showJobPicker(Context context, Window window, String job, List<String> names,
                                              List<List<String>> jobs, OnPickerSelectListener listener) {
        String group = null;
        // The first group whose job list holds the job wins, and a job list with no name at the
        // same index is skipped. When nothing matches, group stays null and both wheels start at
        // 0.
        for (int i = 0; i < jobs.size() && group == null; i++) {
            if (jobs.get(i) != null && jobs.get(i).contains(job) && i < names.size()) {
                group = names.get(i);
            }
        }
        return showPicker(context, window, "", names, jobs, group, job, listener);
    }

    public final OptionPicker<String> showPicker(Context context, Window window, String title, List<String> first,
                                                 List<List<String>> second, String default1, String default2,
                                                 OnPickerSelectListener listener) {
        // indexOf gives -1 for a value not in the list, null included, and that is clamped to 0.
        // For example, default1 "x" with the list ["a","b"] puts the first wheel on "a".
        int index1 = Math.max(0, first.indexOf(default1));
        int index2 = 0;
        // The second wheel is placed only when the chosen first item has a non-null second-level
        // list; otherwise it starts at 0.
        if (index1 < second.size() && second.get(index1) != null) {
            index2 = Math.max(0, second.get(index1).indexOf(default2));
        }
        OptionPicker.OptionPickerBuilder builder = OptionPicker.OptionPickerBuilder.create(context,
                (option1, option2, option3, view) -> {
                    if (listener != null) {
                        // Receives the first list this picker was opened with.
                        listener.onSelect(first, option1, option2, option3, view);
                    }
                }, window);
        builder.setTitleText(title);
        // There are only two levels, so the third wheel always starts at 0.
        builder.setSelectOptions(index1, index2, 0);
        @SuppressWarnings("unchecked")
        OptionPicker<String> picker = builder.build();
        picker.setPicker(first, second);
        picker.show();
        return picker;
    }

    /** The picked indexes; options1 is the first-level list they index. */
    public interface OnPickerSelectListener {
        void onSelect(Object options1, int option1, int option2, int option3, View v);
    }
}
