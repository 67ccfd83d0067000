/*
 * Builds the bottom sheet by hand. The Builder only gathers text, colors, sizes, flags and start
 * indexes, and the constructor turns them into a vertical layout: a button bar (or a custom view)
 * above three WheelViews that start hidden. A setPicker variant then fills columns through
 * show(column, ...), the only place a wheel is made visible. In linked mode, the wheel listeners
 * refill the later columns from items2/items3 when an earlier wheel settles. show() must be called
 * after filling to display the sheet, and current reads the chosen index of each column.
 */
package com.misadex;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of up to three option wheels with a cancel / title / submit bar (the picker of
 * the profile and search screens). setPicker shows independent columns; setLinkedPicker makes the
 * second (and third) column follow the choice in the one before it. Submit reports the chosen
 * indexes to the builder's listener.
 */
public class OptionsPicker {

    /** Told the chosen index of each column (0 for a column that is not shown) and the submit view. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View view);
    }

    /** The same listener under the name the PK gift list uses. */
    public interface OnSelectListener extends OnOptionsSelectListener {
    }

    /**
     * Plain mutable settings that the picker keeps a reference to. Most fields are read once in
     * the constructor, but linkage and option1-3 are read again each time a setPicker method runs.
     */
    public static class Builder {
        public final Context context;
        public final OnOptionsSelectListener listener;
        public String submitText = "确定";
        public String cancelText = "取消";
        public String titleText = "";
        public int submitColor = Color.BLUE;
        public int cancelColor = Color.BLUE;
        public int titleColor = Color.BLACK;
        public int titleBgColor = 0xFFF3F3F3;
        public int bgColor = Color.WHITE;
        /**
         * The button and title sizes are applied in sp by text(); contentTextSize goes straight to
         * each WheelView.setTextSize.
         */
        public int buttonTextSize = 17;
        public int titleSize = 18;
        public int contentTextSize = 18;
        public int textColorOut = 0xFFA8A8A8;
        public int textColorCenter = 0xFF2A2A2A;
        public int dividerColor = 0xFFD5D5D5;
        /**
         * Wraparound per column: cyclic1 is the first wheel, cyclic2 the second, cyclic3 the
         * third.
         */
        public boolean cyclic1;
        public boolean cyclic2;
        public boolean cyclic3;
        public boolean cancelable = true;
        public boolean outsideCancelable = true;
        /**
         * When false, setLinkedPicker shows only the first sublist of options2 and drops options3.
         */
        public boolean linkage = true;
        /**
         * Start index per column; show replaces an out-of-range value with 0.
         */
        public int option1;
        public int option2;
        public int option3;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) { submitText = text; return this; }
        public Builder setCancelText(String text) { cancelText = text; return this; }
        public Builder setTitleText(String text) { titleText = text; return this; }
        public Builder setSubmitColor(int color) { submitColor = color; return this; }
        public Builder setCancelColor(int color) { cancelColor = color; return this; }
        public Builder setTitleColor(int color) { titleColor = color; return this; }
        public Builder setTitleBgColor(int color) { titleBgColor = color; return this; }
        public Builder setBgColor(int color) { bgColor = color; return this; }
        public Builder setBackgroundColor(int color) { bgColor = color; return this; }
        public Builder setButtonTextSize(int size) { buttonTextSize = size; return this; }
        public Builder setSubmitSize(int size) { buttonTextSize = size; return this; }
        public Builder setSubCalSize(int size) { buttonTextSize = size; return this; }
        public Builder setTitleSize(int size) { titleSize = size; return this; }
        public Builder setContentTextSize(int size) { contentTextSize = size; return this; }
        public Builder setTextSize(int size) { contentTextSize = size; return this; }
        public Builder setTextColorOut(int color) { textColorOut = color; return this; }
        public Builder setTextColorCenter(int color) { textColorCenter = color; return this; }
        public Builder setTextColor(int color) { textColorCenter = color; return this; }
        public Builder setDividerColor(int color) { dividerColor = color; return this; }
        public Builder setCyclic(boolean cyclic) { return setCyclic(cyclic, cyclic, cyclic); }
        public Builder setCyclic(boolean c1, boolean c2, boolean c3) { cyclic1 = c1; cyclic2 = c2; cyclic3 = c3; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder setOutsideCancelable(boolean cancelable) { outsideCancelable = cancelable; return this; }
        public Builder setOutSideCancelable(boolean cancelable) { outsideCancelable = cancelable; return this; }
        public Builder setLinkage(boolean linkage) { this.linkage = linkage; return this; }
        /**
         * The two-index form resets the third column's start index to 0.
         */
        public Builder setSelection(int o1, int o2) { return setSelectOptions(o1, o2, 0); }
        public Builder setSelection(int o1, int o2, int o3) { return setSelectOptions(o1, o2, o3); }
        public Builder setSelectOptions(int o1, int o2, int o3) { option1 = o1; option2 = o2; option3 = o3; return this; }
        // Appearance switches of the original picker that this sheet does not vary.
        public Builder isDialog(boolean dialog) { return this; }
        public Builder setDialog(boolean dialog) { return this; }
        public Builder setDecorView(ViewGroup decorView) { return this; }
        public Builder setCenterLabel(boolean centerLabel) { return this; }
        public Builder setRestoreItem(boolean restore) { return this; }
        public Builder setLabels(boolean l1, boolean l2, boolean l3) { return this; }
        public Builder setDrawDivider(boolean draw) { return this; }

        /** Custom top layout (pickerview's setLayoutRes): it replaces the cancel/title/submit bar. */
        public int layoutRes;
        public CustomLayoutListener customListener;

        /**
         * Puts the given layout where the cancel/title/submit bar would be and hands its view to
         * the listener once inflated; the listener wires its own buttons (returnData/dismiss).
         */
        public Builder setLayoutRes(int res, CustomLayoutListener listener) {
            // Zero means no custom layout; any other value makes the constructor inflate it
            // instead of adding the bar.
            layoutRes = res;
            customListener = listener;
            return this;
        }

        public OptionsPicker build() {
            return new OptionsPicker(this);
        }
    }

    /** A wheel's items. */
    public static class ListAdapter implements WheelAdapter<Object> {
        public final List<?> items;

        public ListAdapter(List<?> items) {
            // A null list becomes an empty one, so getItemsCount answers 0 rather than throwing.
            this.items = items == null ? new ArrayList<>() : items;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            // An out-of-range index (for example -1 or items.size()) yields an empty string
            // instead of an exception.
            return index >= 0 && index < items.size() ? items.get(index) : "";
        }

        @Override
        public int indexOf(Object o) {
            // Matches by equals and answers -1 when absent.
            return items.indexOf(o);
        }
    }

    public final Builder builder;
    public final Dialog dialog;
    /**
     * Always three wheels; the array index is the column number passed to show and current.
     */
    public final WheelView[] wheels = new WheelView[3];
    /**
     * items1-3 are set only by setLinkedPicker with linkage on; fillLinked and fillThird read
     * items2 and items3.
     */
    public List<?> items1;
    public List<? extends List<?>> items2;
    public List<? extends List<? extends List<?>>> items3;
    /**
     * When true, the first two wheels' listeners rebuild the columns after them; setPickerSingle
     * turns it off.
     */
    public boolean linked;

    public OptionsPicker(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back-key cancel is on when either flag is set; with cancelable true and
        // outsideCancelable false, touches outside leave the sheet open.
        dialog.setCancelable(builder.cancelable || builder.outsideCancelable);
        dialog.setCanceledOnTouchOutside(builder.outsideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(builder.titleBgColor);
        // 12dp of padding on every side of each bar text.
        int pad = dp(context, 12);
        TextView cancel = text(context, builder.cancelText, builder.cancelColor, builder.buttonTextSize, pad);
        TextView title = text(context, builder.titleText, builder.titleColor, builder.titleSize, pad);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, builder.submitText, builder.submitColor, builder.buttonTextSize, pad);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // In this branch the bar is never added, so the cancel and submit listeners set below sit
        // on views that are not on screen. The custom view has to call returnData and dismiss
        // itself. customLayout runs during construction, before any column is filled.
        if (builder.layoutRes != 0) {
            View custom = android.view.LayoutInflater.from(context).inflate(builder.layoutRes, root, false);
            root.addView(custom);
            if (builder.customListener != null) {
                builder.customListener.customLayout(custom);
            }
        } else {
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        // Each wheel's cyclic flag is taken by index from this array.
        boolean[] cyclic = {builder.cyclic1, builder.cyclic2, builder.cyclic3};
        for (int i = 0; i < 3; i++) {
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(cyclic[i]);
            wheel.setTextSize(builder.contentTextSize);
            wheel.setTextColorOut(builder.textColorOut);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setDividerColor(builder.dividerColor);
            // Hidden until show gives the wheel a list, so unfilled columns take no room and
            // current reports 0 for them.
            wheel.setVisibility(View.GONE);
            wheels[i] = wheel;
            // Each wheel has weight 1 and width 0, so the visible wheels split the width equally;
            // each is 200dp tall.
            columns.addView(wheel, new LinearLayout.LayoutParams(0, dp(context, 200), 1f));
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);

        cancel.setOnClickListener(v -> dismiss());
        // The three positions are read before dismiss; a hidden column is reported as 0.
        submit.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onOptionsSelect(current(0), current(1), current(2), v);
            }
            dismiss();
        });
        // In linked mode, moving the first wheel refills the second and third columns under the
        // new item and puts both back at index 0.
        wheels[0].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linked) {
                    fillLinked(index, 0, 0);
                }
            }
        });
        // The third column is rebuilt from the first wheel's current index and the second wheel's
        // new index.
        wheels[1].setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linked) {
                    fillThird(current(0), index, 0);
                }
            }
        });
    }

    /** One column. */
    public void setPicker(List<?> options1) {
        setPickerSingle(options1, null, null);
    }

    /** Linked columns (see setLinkedPicker); a null list leaves its column out. */
    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        setLinkedPicker(options1, options2, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        setLinkedPicker(options1, options2, options3);
    }

    /** Independent columns: each given list is one column; a null list leaves its column out. */
    public void setPickerSingle(List<?> options1, List<?> options2, List<?> options3) {
        // linked is cleared first, so later wheel moves no longer rebuild columns from stale
        // items2/items3.
        linked = false;
        List<?>[] lists = new List<?>[]{options1, options2, options3};
        int[] selection = {builder.option1, builder.option2, builder.option3};
        for (int i = 0; i < 3; i++) {
            show(i, lists[i], selection[i]);
        }
    }

    /** Linked columns: options2.get(i) are the choices under options1's item i, and so on. */
    public void setLinkedPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        // With linkage off, for example options1 = [A, B] and options2 = [[a1, a2], [b1]], the
        // columns become A/B and a1/a2, moving independently. An empty or null options2 hides the
        // second column.
        if (!builder.linkage) {
            setPickerSingle(options1, options2 == null || options2.isEmpty() ? null : options2.get(0), null);
            return;
        }
        linked = true;
        items1 = options1;
        items2 = options2;
        items3 = options3;
        show(0, options1, builder.option1);
        // Columns two and three are derived from the first column's start index, not from the
        // wheel, because the wheel was positioned just above.
        fillLinked(builder.option1, builder.option2, builder.option3);
    }

    public final void fillLinked(int index1, int index2, int index3) {
        // An index1 outside items2 hides column two. For example, with two sublists, index1 = 5
        // hides it and current(1) then gives 0.
        show(1, items2 != null && index1 >= 0 && index1 < items2.size() ? items2.get(index1) : null, index2);
        fillThird(index1, index2, index3);
    }

    public final void fillThird(int index1, int index2, int index3) {
        // third stays null, hiding column three, if items3 is absent, index1 or index2 is out of
        // range, or the sublist is null.
        List<?> third = null;
        if (items3 != null && index1 >= 0 && index1 < items3.size()) {
            List<? extends List<?>> under = items3.get(index1);
            if (under != null && index2 >= 0 && index2 < under.size()) {
                third = under.get(index2);
            }
        }
        show(2, third, index3);
    }

    public final void show(int column, List<?> items, int selection) {
        WheelView wheel = wheels[column];
        // Only null hides a column; an empty list still makes the wheel visible, with an adapter
        // of zero items.
        if (items == null) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setAdapter(new ListAdapter(items));
        // Out-of-range selections fall back to 0. For example, five items with selection 7 open at
        // index 0.
        wheel.setCurrentItem(selection >= 0 && selection < items.size() ? selection : 0);
        wheel.setVisibility(View.VISIBLE);
    }

    public final int current(int column) {
        WheelView wheel = wheels[column];
        // A hidden wheel keeps its last adapter and position, so visibility is checked rather than
        // trusting getCurrentItem.
        return wheel.getVisibility() == View.VISIBLE ? wheel.getCurrentItem() : 0;
    }

    public void show() {
        // The window is adjusted after each show: transparent background, docked to the bottom and
        // full width.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Reports the wheels' current positions to the select listener (a custom layout's submit). */
    public void returnData() {
        if (builder.listener != null) {
            // Unlike submit, this passes no view and does not dismiss the sheet.
            builder.listener.onOptionsSelect(current(0), current(1), current(2), null);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private static TextView text(Context context, String text, int color, int sizeSp, int pad) {
        TextView view = new TextView(context);
        // TextUtils.isEmpty also catches null, so a null label shows as empty text.
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static int dp(Context context, int dp) {
        // Rounds to the nearest pixel. For example, 12dp at density 2.625 is 31.5 + 0.5, giving
        // 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
