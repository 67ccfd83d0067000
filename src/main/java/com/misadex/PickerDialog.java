package com.misadex;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * A bottom dialog to pick one of a list of texts on a wheel: a title, the wheel and a confirm
 * button (the caller's click listener). confirmSelection stores the wheel's index in
 * PickerDialogHelper.selectedIndex.
 */
public class PickerDialog extends Dialog {
    public final NumberPicker picker;

    public PickerDialog(Context context, List<String> items, String title, View.OnClickListener onConfirm) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        int pad = DeviceUtils2.dpToPx(context, 16);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(16);
        root.addView(titleView);

        picker = new NumberPicker(context);
        String[] values = items.toArray(new String[0]);
        picker.setMinValue(0);
        // An empty list still gets the range 0..0, because NumberPicker refuses a maximum below
        // zero.
        picker.setMaxValue(Math.max(values.length - 1, 0));
        // Displayed values are set only when there are items, since NumberPicker refuses an array
        // shorter than max - min + 1.
        if (values.length > 0) {
            picker.setDisplayedValues(values);
        }
        picker.setWrapSelectorWheel(false);
        // Keeps focus off the wheel's inner edit field, so no keyboard opens and the value changes
        // only by scrolling.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        root.addView(picker);

        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(onConfirm);
        root.addView(confirm);

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Docked at the bottom, full width, as tall as its content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Stores the index shown on the wheel as the picked one. */
    public void confirmSelection() {
        // A static field that the dismiss listener reads, so this must run before the dialog
        // closes.
        PickerDialogHelper.selectedIndex = picker.getValue();
    }
}
